// Stand-in for WiEngine's Button: sized by its normal-state node; pressed while a touch is down inside it; fires its
// down selector on press and its click selector on release inside (the Director's touch routing drives it).
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

public class Button extends Node {
	Node normal, selected, disabled, focused;
	TargetSelector down, up;
	boolean pressed, multiTouch;

	private static Sprite sprite(int id) { return id == 0 ? null : Sprite.make(id); }

	public static Button make(Node normal, Node selected, Node disabled, Node focused, TargetSelector down, TargetSelector up) {
		Button b = new Button();
		b.normal = normal;
		b.selected = selected;
		b.disabled = disabled;
		b.focused = focused;
		b.down = down;
		b.up = up;
		return b;
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, TargetSelector click) {
		return make(normal, selected, disabled, focused, null, click);
	}

	public static Button make(int normal, int selected, int disabled, int focused, TargetSelector down, TargetSelector up) {
		return make(sprite(normal), sprite(selected), sprite(disabled), sprite(focused), down, up);
	}

	public static Button make(int normal, int selected, int disabled, int focused, TargetSelector click) {
		return make(normal, selected, disabled, focused, null, click);
	}

	public static Button make(int normal, int selected, int disabled, int focused) {
		return make(normal, selected, disabled, focused, null, null);
	}

	public static Button make(int normal, int selected, Object target, String selector) {
		return make(normal, selected, 0, 0, null, new TargetSelector(target, selector, null));
	}

	public void setMultiTouchClickable(boolean m) { multiTouch = m; }

	/** Replaces the click selector (a Dialog routes its buttons through this). */
	public void wySetClick(TargetSelector click) { up = click; }

	@Override
	public float getWidth() { return normal == null ? super.getWidth() : normal.getWidth(); }

	@Override
	public float getHeight() { return normal == null ? super.getHeight() : normal.getHeight(); }

	boolean hit(WYPoint p) { return p != null && getBoundingBoxRelativeToWorld().containsPoint(p); }
}
