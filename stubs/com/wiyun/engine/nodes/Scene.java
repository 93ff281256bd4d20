// Stand-in for WiEngine's Scene: the root node the Director runs.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYSize;

public class Scene extends Node {
	public Scene() {
		relativeAnchor = false;
		WYSize s = Director.getInstance().getWindowSize();
		setContentSize(s.width, s.height);
	}

	public static Scene make() { return new Scene(); }
}
