// Stand-in for WiEngine's AtlasLabel: keeps its text; sized by the CharMap glyphs of its characters.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class AtlasLabel extends Node {
	private String text;
	private CharMap map;

	public static AtlasLabel make(String text, Texture2D texture, CharMap map) {
		AtlasLabel l = new AtlasLabel();
		l.map = map;
		l.setText(text);
		return l;
	}

	public void setText(String t) {
		text = t == null ? "" : t;
		float w = 0, h = 0;
		for (char c : text.toCharArray()) {
			WYRect r = map.glyphs.get(c);
			if (r != null) { w += r.width; h = Math.max(h, r.height); }
		}
		setContentSize(w, h);
	}

	public String getText() { return text; }
}
