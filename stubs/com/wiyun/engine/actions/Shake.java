// Stand-in for WiEngine's Shake: jitters the node's position within a radius, then puts it back.
package com.wiyun.engine.actions;

public class Shake extends IntervalAction {
	private final float radius;
	private float ox, oy;

	private Shake(float d, float radius) { super(d); this.radius = radius; }

	public static Shake make(float duration, float radius) { return new Shake(duration, radius); }

	@Override
	void started() { ox = oy = 0; }

	@Override
	void update(float t) { offset(t >= 1 ? 0 : radius * (float) Math.sin(elapsed * 97), t >= 1 ? 0 : radius * (float) Math.cos(elapsed * 71)); }

	private void offset(float x, float y) {
		target.setPosition(target.getPositionX() + x - ox, target.getPositionY() + y - oy);
		ox = x;
		oy = y;
	}

	@Override
	void ended() { offset(0, 0); }
}
