// Stand-in for WiEngine's FadeOut: lowers the node's alpha (and its descendants' if asked) from 255 to 0.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class FadeOut extends IntervalAction {
	private final boolean children;

	private FadeOut(float d, boolean children) { super(d); this.children = children; }

	public static FadeOut make(float duration) { return new FadeOut(duration, false); }

	public static FadeOut make(float duration, boolean fadeChildren) { return new FadeOut(duration, fadeChildren); }

	@Override
	void update(float t) { fade(target, (int) (255 * (1 - t))); }

	private void fade(Node n, int alpha) {
		n.setAlpha(alpha);
		if (children) for (Node c : n.getChildren()) fade(c, alpha);
	}
}
