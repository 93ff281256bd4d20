// Stand-in for WiEngine's FadeIn: raises the node's alpha from 0 to 255.
package com.wiyun.engine.actions;

public class FadeIn extends IntervalAction {
	private FadeIn(float d) { super(d); }

	public static FadeIn make(float duration) { return new FadeIn(duration); }

	@Override
	void update(float t) { target.setAlpha((int) (255 * t)); }
}
