// Stand-in for WiEngine's VirtualJoystick: sized by its background; a touch inside starts navigation and the offset from
// its centre gives the 8-way direction codes the game reads (-1 centre, -2 N, -3 S, -4 E, -5 W, -6 NE, -7 NW, -8 SE, -9 SW).
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

public class VirtualJoystick extends Node {
	public interface IVirtualJoystickCallback {
		void onVJDirectionChanged(int pointer, int direction);

		void onVJNavigationStarted(int pointer);

		void onVJNavigationEnded(int pointer);
	}

	/** Direction codes by 45-degree sector counter-clockwise from east. */
	private static final int[] SECTORS = { -4, -6, -2, -7, -5, -9, -3, -8 };
	private Node background;
	private IVirtualJoystickCallback callback;
	private int eventStyle, direction;

	public static VirtualJoystick make(Sprite background, Sprite rocker) {
		VirtualJoystick vj = new VirtualJoystick();
		vj.background = background;
		return vj;
	}

	public void setCallback(IVirtualJoystickCallback c) { callback = c; }

	public void setEventStyle(int style) { eventStyle = style; }

	@Override
	public float getWidth() { return background.getWidth(); }

	@Override
	public float getHeight() { return background.getHeight(); }

	void begin(WYPoint p) {
		direction = 0;
		if (callback != null) callback.onVJNavigationStarted(getPointer());
		move(p);
	}

	void move(WYPoint p) {
		WYPoint c = wyToWorld(getWidth() / 2, getHeight() / 2);
		float dx = p.x - c.x, dy = p.y - c.y;
		WYRect r = getBoundingBoxRelativeToWorld();
		int d = Math.hypot(dx, dy) < r.width / 8 ? -1
				: SECTORS[Math.floorMod(Math.round(Math.toDegrees(Math.atan2(dy, dx)) / 45), 8)];
		if (d != direction) {
			direction = d;
			if (callback != null) callback.onVJDirectionChanged(getPointer(), d);
		}
	}

	void end() {
		direction = 0;
		if (callback != null) callback.onVJNavigationEnded(getPointer());
	}
}
