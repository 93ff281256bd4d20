// Stand-in for WiEngine's Timer: a selector and its interval (0 = every frame) for the Scheduler.
package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.utils.TargetSelector;

public class Timer extends BaseWYObject {
	final TargetSelector selector;
	final float interval;

	public Timer(TargetSelector selector, float interval) {
		this.selector = selector;
		this.interval = interval;
	}
}
