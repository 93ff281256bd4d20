// Stand-in for WiEngine's Sequence: runs its actions one after another (each with its own callbacks).
package com.wiyun.engine.actions;

public class Sequence extends IntervalAction {
	private final Action[] actions;
	private int current;

	private Sequence(Action[] actions) {
		super(0);
		this.actions = actions;
		for (Action a : actions) duration += a.duration;
	}

	public static Sequence make(Action... actions) { return new Sequence(actions); }

	@Override
	void started() {
		current = 0;
		if (actions.length > 0) actions[0].begin(target);
	}

	@Override
	float advance(float dt) {
		elapsed += dt;
		while (current < actions.length) {
			float left = actions[current].advance(dt);
			if (left < 0) {
				if (callback != null) callback.onUpdate(getPointer(), Math.min(1, elapsed / duration));
				return -1;
			}
			if (++current < actions.length) actions[current].begin(target);
			dt = left;
		}
		complete();
		return dt;
	}

	@Override
	void halted() {
		if (current < actions.length) actions[current].halt();
	}
}
