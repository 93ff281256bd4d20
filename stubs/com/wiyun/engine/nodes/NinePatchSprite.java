// Stand-in for WiEngine's NinePatchSprite: sized by its texture until setContentSize stretches it.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class NinePatchSprite extends Node {
	public static NinePatchSprite make(Texture2D texture, WYRect patchRect) {
		NinePatchSprite s = new NinePatchSprite();
		s.wySetSizeTexture(texture);
		return s;
	}
}
