// Stand-in for WiEngine's TiledSprite: sized by its texture until setContentSize gives the tiled area.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class TiledSprite extends Node {
	private boolean stretch, tileX, tileY;

	public static TiledSprite make(Texture2D texture) {
		TiledSprite s = new TiledSprite();
		s.wySetSizeTexture(texture);
		return s;
	}

	public void setStretch(boolean s) { stretch = s; }

	public void setTileDirection(boolean horizontal, boolean vertical) { tileX = horizontal; tileY = vertical; }
}
