// Stand-in for WiEngine's JumpTo: hops the node from (startX, startY) to (endX, endY).
package com.wiyun.engine.actions;

public class JumpTo extends IntervalAction {
	private final float sx, sy, ex, ey, height;
	private final int jumps;

	private JumpTo(float d, float sx, float sy, float ex, float ey, float height, int jumps) {
		super(d); this.sx = sx; this.sy = sy; this.ex = ex; this.ey = ey; this.height = height; this.jumps = jumps;
	}

	public static JumpTo make(float duration, float startX, float startY, float endX, float endY, float height, int jumps) {
		return new JumpTo(duration, startX, startY, endX, endY, height, jumps);
	}

	@Override
	void update(float t) { target.setPosition(sx + (ex - sx) * t, sy + (ey - sy) * t + JumpBy.hop(t, height, jumps)); }
}
