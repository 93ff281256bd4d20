/*
 * Barrier decoration: loads a wood PNG into a sprite anchored a tenth of the way up its height,
 * then adds it to the given layer.
 */
package com.callalin.dnf.goods;

import com.callalin.dnf.R;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class Goods_Barrier4_Wood_7 extends Goods {
	
	public Goods_Barrier4_Wood_7(Layer layer) {
		gameLayer=layer;
		Texture2D tex=(Texture2D)Texture2D.makePNG(R.drawable.g_barrier4_wood_7).autoRelease();
		sprite=Sprite.make(tex);
		sprite.autoRelease(true);
		sprite.setAnchorY(0.1f);
		gameLayer.addChild(sprite);
	}
}
