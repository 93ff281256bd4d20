// Stand-in for WiEngine's IntervalAction: an action with a duration.
package com.wiyun.engine.actions;

public class IntervalAction extends Action {
	IntervalAction(float duration) { super(duration); }
}
