// Stand-in for WiEngine's DelayTime: waits its duration.
package com.wiyun.engine.actions;

public class DelayTime extends IntervalAction {
	private DelayTime(float d) { super(d); }

	public static DelayTime make(float duration) { return new DelayTime(duration); }
}
