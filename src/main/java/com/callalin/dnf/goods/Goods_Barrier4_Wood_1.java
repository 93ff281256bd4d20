package com.callalin.dnf.goods;

import com.callalin.dnf.R;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class Goods_Barrier4_Wood_1 extends Goods {
	public Goods_Barrier4_Wood_1(Layer layer) {
		gameLayer = layer;
		
		// 加载图片
		Texture2D texture = Texture2D.makePNG(R.drawable.g_barrier4_wood_1);
		texture.autoRelease();
		sprite = Sprite.make(texture);
		sprite.autoRelease(true);
		// Anchor a tenth up the image, so changeZOrder layers it by that point's y.
		sprite.setAnchorY(0.1f);
		layer.addChild(sprite);
	}
}
