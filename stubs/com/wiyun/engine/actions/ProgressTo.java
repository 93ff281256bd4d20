// Stand-in for WiEngine's ProgressTo: moves a ProgressTimer's percentage from one value to another.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.ProgressTimer;

public class ProgressTo extends IntervalAction {
	private final float from, to;

	private ProgressTo(float d, float from, float to) { super(d); this.from = from; this.to = to; }

	public static ProgressTo make(float duration, float from, float to) { return new ProgressTo(duration, from, to); }

	@Override
	void update(float t) {
		if (target instanceof ProgressTimer) ((ProgressTimer) target).setPercentage(from + (to - from) * t);
	}
}
