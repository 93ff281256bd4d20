// Stand-in for WiEngine's JumpBy: moves the node by (dx, dy) in `jumps` parabolic hops of the given height.
package com.wiyun.engine.actions;

public class JumpBy extends IntervalAction {
	private final float dx, dy, height;
	private final int jumps;
	private float lastX, lastY;

	private JumpBy(float d, float dx, float dy, float height, int jumps) {
		super(d); this.dx = dx; this.dy = dy; this.height = height; this.jumps = jumps;
	}

	public static JumpBy make(float duration, float dx, float dy, float height, int jumps) {
		return new JumpBy(duration, dx, dy, height, jumps);
	}

	static float hop(float t, float height, int jumps) {
		float f = (t * jumps) % 1f;
		return height * 4 * f * (1 - f);
	}

	@Override
	void started() { lastX = lastY = 0; }

	@Override
	void update(float t) {
		float ox = dx * t, oy = dy * t + hop(t, height, jumps);
		target.setPosition(target.getPositionX() + ox - lastX, target.getPositionY() + oy - lastY);
		lastX = ox;
		lastY = oy;
	}
}
