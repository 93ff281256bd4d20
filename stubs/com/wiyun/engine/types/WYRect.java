// Stand-in for WiEngine's WYRect: an axis-aligned rectangle (origin bottom-left) with hit tests.
package com.wiyun.engine.types;

public class WYRect {
	public float x, y, width, height;

	public WYRect(float x, float y, float width, float height) {
		this.x = x; this.y = y; this.width = width; this.height = height;
	}

	public static WYRect make(float x, float y, float width, float height) { return new WYRect(x, y, width, height); }

	public boolean containsPoint(WYPoint p) {
		return p.x >= x && p.x <= x + width && p.y >= y && p.y <= y + height;
	}

	public boolean isEmpty() { return width <= 0 || height <= 0; }

	public boolean isIntersect(WYRect r) {
		return !isEmpty() && !r.isEmpty() && x < r.x + r.width && r.x < x + width && y < r.y + r.height && r.y < y + height;
	}
}
