// Stand-in for WiEngine's Scheduler: fires node selectors and Timers once per Director frame with the elapsed time.
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class Scheduler {
	private static final Scheduler INSTANCE = new Scheduler();

	private static final class Entry {
		Node owner;
		TargetSelector sel;
		Timer timer;
		float interval, elapsed;
		boolean once, dead;
	}

	private final ArrayList<Entry> entries = new ArrayList<>();
	/** The one engine lock (the game's java.util.Timer threads call into the engine too). */
	private final Object lock = Director.getInstance();

	public static Scheduler getInstance() { return INSTANCE; }

	public void schedule(Timer t) {
		synchronized (lock) {
			add(null, t.selector, t.interval, false).timer = t;
		}
	}

	public void unschedule(Timer t) {
		synchronized (lock) {
			for (Entry e : new ArrayList<>(entries)) if (e.timer == t) kill(e);
		}
	}

	Entry add(Node owner, TargetSelector sel, float interval, boolean once) {
		synchronized (lock) {
			for (Entry e : entries) {
				if (owner != null && e.owner == owner && e.sel == sel) {
					e.interval = interval;
					e.once = once;
					return e;
				}
			}
			Entry e = new Entry();
			e.owner = owner;
			e.sel = sel;
			e.interval = interval;
			e.once = once;
			entries.add(e);
			return e;
		}
	}

	void remove(TargetSelector sel) {
		synchronized (lock) {
			for (Entry e : new ArrayList<>(entries)) if (e.sel == sel && e.timer == null) kill(e);
		}
	}

	void removeAll(Node owner) {
		synchronized (lock) {
			for (Entry e : new ArrayList<>(entries)) if (e.owner == owner) kill(e);
		}
	}

	private void kill(Entry e) {
		e.dead = true;
		entries.remove(e);
	}

	void step(float dt) {
		synchronized (lock) {
			for (Entry e : new ArrayList<>(entries)) {
				if (e.dead) continue;
				e.elapsed += dt;
				if (e.interval > 0 && e.elapsed < e.interval - 1e-4f) continue;
				float elapsed = e.elapsed;
				e.elapsed = 0;
				if (e.once) kill(e);
				e.sel.invoke(elapsed);
			}
		}
	}

	void clear() {
		synchronized (lock) {
			for (Entry e : entries) e.dead = true;
			entries.clear();
		}
	}
}
