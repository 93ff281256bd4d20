// Stand-in for WiEngine's Blink: toggles the node's visibility `times` times, then restores it.
package com.wiyun.engine.actions;

public class Blink extends IntervalAction {
	private final int times;
	private boolean wasVisible;

	private Blink(float d, int times) { super(d); this.times = times; }

	public static Blink make(float duration, int times) { return new Blink(duration, times); }

	@Override
	void started() { wasVisible = target.isVisible(); }

	@Override
	void update(float t) { target.setVisible((t * times) % 1f >= 0.5f); }

	@Override
	void ended() { target.setVisible(wasVisible); }
}
