// Stand-in for WiEngine's CharMap: glyph rects of an AtlasLabel's texture by character.
package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.types.WYRect;

import java.util.HashMap;

public class CharMap extends BaseWYObject {
	final HashMap<Character, WYRect> glyphs = new HashMap<>();

	public static CharMap make() { return new CharMap(); }

	public void mapChar(WYRect rect, char c) { glyphs.put(c, rect); }
}
