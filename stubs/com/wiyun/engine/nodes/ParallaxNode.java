// Stand-in for WiEngine's ParallaxNode: an offset clamped to [min, max]; each child sits at its added position plus
// the offset times its ratio.
package com.wiyun.engine.nodes;

import java.util.HashMap;

public class ParallaxNode extends Node {
	private final HashMap<Node, float[]> ratios = new HashMap<>();
	private float offsetX, offsetY, minX = -Float.MAX_VALUE, maxX = Float.MAX_VALUE, minY = -Float.MAX_VALUE, maxY = Float.MAX_VALUE;

	public static ParallaxNode make() { return new ParallaxNode(); }

	public void addChild(Node child, int z, float ratioX, float ratioY) {
		addChild(child, z);
		ratios.put(child, new float[] { ratioX, ratioY, child.x, child.y });
		place(child);
	}

	private void place(Node c) {
		float[] r = ratios.get(c);
		c.setPosition(r[2] + offsetX * r[0], r[3] + offsetY * r[1]);
	}

	public void offsetBy(float dx, float dy) {
		offsetX = Math.max(minX, Math.min(maxX, offsetX + dx));
		offsetY = Math.max(minY, Math.min(maxY, offsetY + dy));
		for (Node c : ratios.keySet()) place(c);
	}

	public float getOffsetX() { return offsetX; }

	public float getMinX() { return minX; }

	public void setMinX(float v) { minX = v; }

	public void setMaxX(float v) { maxX = v; }

	public void setMinY(float v) { minY = v; }

	public void setMaxY(float v) { maxY = v; }
}
