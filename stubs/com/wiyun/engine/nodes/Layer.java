// Stand-in for WiEngine's Layer: a window-sized node whose position is its bottom-left corner.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYSize;

public class Layer extends Node {
	public Layer() {
		relativeAnchor = false;
		WYSize s = Director.getInstance().getWindowSize();
		setContentSize(s.width, s.height);
	}

	public static Layer make() { return new Layer(); }
}
