// Stand-in for WiEngine's RotateTo: turns the node from one angle to another (degrees).
package com.wiyun.engine.actions;

public class RotateTo extends IntervalAction {
	private final float from, to;

	private RotateTo(float d, float from, float to) { super(d); this.from = from; this.to = to; }

	public static RotateTo make(float duration, float from, float to) { return new RotateTo(duration, from, to); }

	@Override
	void update(float t) { target.setRotation(from + (to - from) * t); }
}
