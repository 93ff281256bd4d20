// Stand-in for WiEngine's RotateBy: turns the node by an angle (degrees) over its duration.
package com.wiyun.engine.actions;

public class RotateBy extends IntervalAction {
	private final float angle;
	private float last;

	private RotateBy(float d, float angle) { super(d); this.angle = angle; }

	public static RotateBy make(float duration, float angle) { return new RotateBy(duration, angle); }

	@Override
	void started() { last = 0; }

	@Override
	void update(float t) {
		target.setRotation(target.getRotation() + angle * (t - last));
		last = t;
	}
}
