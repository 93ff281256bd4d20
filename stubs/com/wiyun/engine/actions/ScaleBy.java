// Stand-in for WiEngine's ScaleBy: multiplies the node's scale by a factor over its duration.
package com.wiyun.engine.actions;

public class ScaleBy extends IntervalAction {
	private final float factor;
	private float sx, sy;

	private ScaleBy(float d, float factor) { super(d); this.factor = factor; }

	public static ScaleBy make(float duration, float factor) { return new ScaleBy(duration, factor); }

	@Override
	void started() { sx = target.getScaleX(); sy = target.getScaleY(); }

	@Override
	void update(float t) {
		float k = 1 + (factor - 1) * t;
		target.setScale(sx * k, sy * k);
	}
}
