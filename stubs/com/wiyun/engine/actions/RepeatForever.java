// Stand-in for WiEngine's RepeatForever: restarts its action each time it ends (its callbacks fire every round); never done.
package com.wiyun.engine.actions;

public class RepeatForever extends IntervalAction {
	private final Action inner;

	private RepeatForever(Action inner) { super(Float.MAX_VALUE); this.inner = inner; }

	public static RepeatForever make(IntervalAction action) { return new RepeatForever(action); }

	@Override
	void started() { inner.begin(target); }

	@Override
	float advance(float dt) {
		while (true) {
			float left = inner.advance(dt);
			if (left < 0) return -1;
			inner.begin(target);
			if (inner.duration <= 0 || left <= 0) return -1;
			dt = left;
		}
	}

	@Override
	void halted() { inner.halt(); }
}
