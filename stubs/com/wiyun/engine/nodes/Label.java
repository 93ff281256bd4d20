// Stand-in for WiEngine's Label: keeps its text; its size is estimated from the text and font size (nothing is drawn).
package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseWYObject;

public class Label extends Node {
	private String text;
	private float fontSize;

	private Label(String text, float fontSize) {
		this.text = text == null ? "" : text;
		this.fontSize = fontSize;
	}

	public static Label make(String text) { return new Label(text, 16); }

	public static Label make(String text, float fontSize, int style) { return new Label(text, fontSize); }

	/**
	 * style, fontPath and lineWidth are ignored here, so text never wraps, unlike the engine's
	 * Label, which lays text out with them.
	 */
	public static Label make(String text, float fontSize, int style, String fontPath, float lineWidth) {
		return new Label(text, fontSize);
	}

	public static Label from_3(int pointer) { return (Label) BaseWYObject.wyFromPointer(pointer); }

	public void setText(String t) { text = t == null ? "" : t; }

	public String getText() { return text; }

	public void setFontSize(float s) { fontSize = s; }

	@Override
	public float getWidth() {
		float widest = 0, line = 0;
		for (char c : text.toCharArray()) {
			if (c == '\n') line = 0;
			else line += c < 128 ? fontSize * 0.55f : fontSize;
			widest = Math.max(widest, line);
		}
		return widest;
	}

	@Override
	public float getHeight() { return fontSize * 1.2f * (text.split("\n", -1).length); }
}
