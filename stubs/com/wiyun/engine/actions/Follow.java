// Stand-in for WiEngine's Follow: each frame moves the node it runs on (the world layer) so that the followed node is
// centred on the window, kept within the bounds rect; never done.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYSize;

public class Follow extends Action {
	private final Node followed;
	private final float bx, by, bw, bh;

	private Follow(Node followed, float x, float y, float w, float h) {
		super(0);
		this.followed = followed;
		bx = x; by = y; bw = w; bh = h;
	}

	public static Follow make(Node followed, int x, int y, int width, int height) { return new Follow(followed, x, y, width, height); }

	private static float clamp(float v, float lo, float hi) { return hi <= lo ? hi : Math.max(lo, Math.min(hi, v)); }

	@Override
	void started() { advance(0); }

	@Override
	float advance(float dt) {
		WYSize s = Director.getInstance().getWindowSize();
		target.setPosition(clamp(s.width / 2 - followed.getPositionX(), s.width - bx - bw, -bx),
				clamp(s.height / 2 - followed.getPositionY(), s.height - by - bh, -by));
		return -1;
	}
}
