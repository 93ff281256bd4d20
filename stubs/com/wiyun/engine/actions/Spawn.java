// Stand-in for WiEngine's Spawn: runs its actions at the same time; done when all are.
package com.wiyun.engine.actions;

public class Spawn extends IntervalAction {
	private final Action[] actions;

	private Spawn(Action[] actions) {
		super(0);
		this.actions = actions;
		for (Action a : actions) duration = Math.max(duration, a.duration);
	}

	public static Spawn make(Action... actions) { return new Spawn(actions); }

	@Override
	void started() { for (Action a : actions) a.begin(target); }

	@Override
	float advance(float dt) {
		elapsed += dt;
		boolean all = true;
		for (Action a : actions) if (!a.done) all &= a.advance(dt) >= 0;
		if (!all) return -1;
		complete();
		return Math.max(0, elapsed - duration);
	}

	@Override
	void halted() { for (Action a : actions) a.halt(); }
}
