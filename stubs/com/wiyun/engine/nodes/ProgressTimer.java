// Stand-in for WiEngine's ProgressTimer: sized by its texture; keeps its percentage (0-100) and style.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class ProgressTimer extends Node {
	private float percentage;
	private int style;

	public static ProgressTimer make(Texture2D texture) {
		ProgressTimer p = new ProgressTimer();
		p.wySetSizeTexture(texture);
		return p;
	}

	public void setPercentage(float p) { percentage = p; }

	public float getPercentage() { return percentage; }

	public void setStyle(int s) { style = s; }
}
