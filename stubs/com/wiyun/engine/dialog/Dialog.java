// Stand-in for WiEngine's Dialog: a modal node shown at the window centre on top of the running scene. Its buttons are
// ordinary Buttons (find them with getButton, press them through the view); a click runs the button's selector, or
// only closes the dialog when the selector is null. The back key clicks the back-key-equivalent button.
package com.wiyun.engine.dialog;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.NinePatchSprite;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class Dialog extends Node {
	private final ArrayList<Button> buttons = new ArrayList<>();
	private final ArrayList<TargetSelector> selectors = new ArrayList<>();
	private Node content;
	private float padLeft, padTop, padRight, padBottom;
	private int backIndex = -1;

	public static Dialog make_3() { return new Dialog(); }

	public Dialog setBackground(NinePatchSprite background) { return this; }

	public Dialog setBackgroundPadding(float left, float top, float right, float bottom) {
		padLeft = left; padTop = top; padRight = right; padBottom = bottom;
		return this;
	}

	public Dialog setContent(Node n) {
		if (content != null) removeChild(content, true);
		content = n;
		addChild(n);
		return this;
	}

	public Dialog addTwoColumnsButton(Button b1, Label l1, TargetSelector s1, Button b2, Label l2, TargetSelector s2) {
		addButton(b1, l1, s1);
		addButton(b2, l2, s2);
		return this;
	}

	private void addButton(Button b, Label l, TargetSelector s) {
		b.wySetClick(new TargetSelector(this, "wyPress(int)", new Object[] { buttons.size() }));
		buttons.add(b);
		selectors.add(s);
		addChild(b);
		if (l != null) b.addChild(l);
	}

	public Dialog setTransition(DialogPopupTransition t) { return this; }

	public Dialog setBackKeyEquivalentButtonIndex(int index) {
		backIndex = index;
		return this;
	}

	/** Lays the dialog out (content above, buttons side by side below) and shows it on top of the running scene. */
	public void show(boolean animated) {
		float cw = content == null ? 0 : content.getWidth(), ch = content == null ? 0 : content.getHeight(), bw = 0, bh = 0;
		for (Button b : buttons) { bw += b.getWidth() + padLeft; bh = Math.max(bh, b.getHeight()); }
		float w = Math.max(cw, bw) + padLeft + padRight, h = padTop + ch + padBottom + bh + padBottom;
		setContentSize(w, h);
		WYSize s = Director.getInstance().getWindowSize();
		setPosition(s.width / 2, s.height / 2);
		if (content != null) content.setPosition(w / 2, h - padTop - ch / 2);
		float col = (w - padLeft - padRight) / Math.max(1, buttons.size());
		for (int i = 0; i < buttons.size(); i++) {
			Button b = buttons.get(i);
			b.setPosition(padLeft + col * (i + 0.5f), padBottom + bh / 2);
			for (Node l : b.getChildren()) l.setPosition(b.getWidth() / 2, b.getHeight() / 2);
		}
		Scene scene = Director.getInstance().getRunningScene();
		if (scene != null) scene.addChild(this, Integer.MAX_VALUE);
		Director.getInstance().wyDialogShown(this, true);
	}

	public void dismiss(boolean animated) {
		if (getParent() != null) getParent().removeChild(this, true);
		Director.getInstance().wyDialogShown(this, false);
	}

	/** Button i (0-based, in the order added); press it through the view at its world bounds. */
	public Button getButton(int i) { return buttons.get(i); }

	/** A click on button i: its selector, or just dismiss when it has none. */
	public void wyPress(int i) {
		TargetSelector s = selectors.get(i);
		if (s == null) dismiss(true);
		else s.invoke();
	}

	/** The back key: clicks the back-key-equivalent button, if any. */
	public void wyBackKey() {
		if (backIndex >= 0 && backIndex < buttons.size()) wyPress(backIndex);
	}
}
