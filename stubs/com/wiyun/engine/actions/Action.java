// Stand-in for WiEngine's Action: runs on a node in Director frames, calls Callback onStart/onUpdate/onStop with its handle
// (onStop also when stopped early, then isDone() is false); also the running-action list the Director steps.
package com.wiyun.engine.actions;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;

import java.util.ArrayList;

public class Action extends BaseWYObject {
	public interface Callback {
		void onStart(int action);

		void onStop(int action);

		void onUpdate(int action, float t);
	}

	private static final ArrayList<Action> RUNNING = new ArrayList<>();
	Node target;
	Callback callback;
	int tag = -1;
	boolean done, running;
	float duration, elapsed;

	Action(float duration) { this.duration = duration; }

	public static Action from(int pointer) { return (Action) BaseWYObject.wyFromPointer(pointer); }

	public boolean isDone() { return done; }

	public void setCallback(Callback c) { callback = c; }

	public void setTag(int t) { tag = t; }

	void begin(Node t) {
		target = t;
		done = false;
		elapsed = 0;
		started();
		if (callback != null) callback.onStart(getPointer());
	}

	void started() {}

	void update(float t) {}

	/** Advances by dt; returns the time left over if the action completed in this call, else -1. */
	float advance(float dt) {
		elapsed += dt;
		float t = duration <= 0 ? 1 : Math.min(1, elapsed / duration);
		update(t);
		if (callback != null) callback.onUpdate(getPointer(), t);
		if (elapsed + 1e-4f < duration) return -1;
		complete();
		return Math.max(0, elapsed - duration);
	}

	void complete() {
		done = true;
		ended();
		if (callback != null) callback.onStop(getPointer());
	}

	/** Restores what the action changes only temporarily (Blink, Shake). */
	void ended() {}

	/** Stops an unfinished action early: onStop with isDone() false. */
	void halt() {
		if (done || target == null) return;
		halted();
		if (callback != null) callback.onStop(getPointer());
	}

	void halted() { ended(); }

	// ---- the running-action list, driven by Node and the Director; guarded by the Director's lock because the game's
	// java.util.Timer threads call into the engine too ----

	public static void wyRun(Node node, Action a) {
		synchronized (Director.getInstance()) {
			if (a.running) RUNNING.remove(a);
			a.running = true;
			RUNNING.add(a);
			a.begin(node);
		}
	}

	public static void wyStepAll(float dt) {
		synchronized (Director.getInstance()) {
			for (Action a : new ArrayList<>(RUNNING)) {
				if (a.running && a.advance(dt) >= 0) {
					a.running = false;
					RUNNING.remove(a);
				}
			}
		}
	}

	private static void stop(Action a) {
		a.running = false;
		RUNNING.remove(a);
		a.halt();
	}

	public static void wyStopByTag(Node node, int tag) {
		synchronized (Director.getInstance()) {
			for (Action a : RUNNING) {
				if (a.target == node && a.tag == tag) {
					stop(a);
					return;
				}
			}
		}
	}

	public static void wyStopAll(Node node) {
		synchronized (Director.getInstance()) {
			for (Action a : new ArrayList<>(RUNNING)) if (a.running && a.target == node) stop(a);
		}
	}

	/** Drops every running action without callbacks (Director.end). */
	public static void wyClearAll() {
		synchronized (Director.getInstance()) {
			for (Action a : RUNNING) a.running = false;
			RUNNING.clear();
		}
	}
}
