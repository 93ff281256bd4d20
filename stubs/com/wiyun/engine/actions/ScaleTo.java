// Stand-in for WiEngine's ScaleTo: scales the node from one scale to another.
package com.wiyun.engine.actions;

public class ScaleTo extends IntervalAction {
	private final float from, to;

	private ScaleTo(float d, float from, float to) { super(d); this.from = from; this.to = to; }

	public static ScaleTo make(float duration, float from, float to) { return new ScaleTo(duration, from, to); }

	@Override
	void update(float t) { target.setScale(from + (to - from) * t); }
}
