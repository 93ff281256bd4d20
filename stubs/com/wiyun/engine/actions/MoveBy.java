// Stand-in for WiEngine's MoveBy: moves the node by (dx, dy) over its duration.
package com.wiyun.engine.actions;

public class MoveBy extends IntervalAction {
	private final float dx, dy;
	private float last;

	private MoveBy(float d, float dx, float dy) { super(d); this.dx = dx; this.dy = dy; }

	public static MoveBy make(float duration, float dx, float dy) { return new MoveBy(duration, dx, dy); }

	@Override
	void started() { last = 0; }

	@Override
	void update(float t) {
		target.setPosition(target.getPositionX() + dx * (t - last), target.getPositionY() + dy * (t - last));
		last = t;
	}

	public MoveBy reverse() { return new MoveBy(duration, -dx, -dy); }
}
