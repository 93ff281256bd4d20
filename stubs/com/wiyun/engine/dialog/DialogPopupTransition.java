// Stand-in for WiEngine's DialogPopupTransition: a show/dismiss animation marker (nothing is drawn).
package com.wiyun.engine.dialog;

import com.wiyun.engine.BaseWYObject;

public class DialogPopupTransition extends BaseWYObject {
	public static DialogPopupTransition make() { return new DialogPopupTransition(); }
}
