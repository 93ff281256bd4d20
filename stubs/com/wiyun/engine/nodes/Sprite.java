// Stand-in for WiEngine's Sprite: a node sized by its texture (or texture sub-rect); renders nothing.
package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class Sprite extends Node {
	private Texture2D texture;

	public Sprite(Texture2D texture) { setTexture(texture); }

	public static Sprite make(Texture2D texture) { return new Sprite(texture); }

	public static Sprite make(int resId) { return new Sprite(Texture2D.makePNG(resId)); }

	/**
	 * Here rect only sets the size; WiEngine's Sprite also draws just that part of the texture.
	 */
	public static Sprite make(Texture2D texture, WYRect rect) {
		Sprite s = new Sprite(texture);
		s.setContentSize(rect.width, rect.height);
		return s;
	}

	public static Sprite from(int pointer) { return (Sprite) BaseWYObject.wyFromPointer(pointer); }

	public static Sprite from_3(int pointer) { return from(pointer); }

	public void setTexture(Texture2D t) {
		texture = t;
		wySetSizeTexture(t);
	}

	public void setDither(boolean d) {}

	public void setClipRect(WYRect r) {}
}
