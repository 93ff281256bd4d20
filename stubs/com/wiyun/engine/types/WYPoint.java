// Stand-in for WiEngine's WYPoint: a plain 2D point.
package com.wiyun.engine.types;

public class WYPoint {
	public float x, y;

	public WYPoint(float x, float y) { this.x = x; this.y = y; }

	public static WYPoint makeZero() { return new WYPoint(0, 0); }
}
