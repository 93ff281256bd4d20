package com.callalin.dnf.goods;

import com.callalin.dnf.R;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class Goods_Barrier3_Pillar_4 extends Goods {
	public Goods_Barrier3_Pillar_4(Layer layer) {
		gameLayer = layer;
		
		// 加载图片
		Texture2D texture = Texture2D.makePNG(R.drawable.g_barrier3_pillar_4);
		texture.autoRelease();
		sprite = Sprite.make(texture);
		sprite.autoRelease(true);
		// Anchor at the image bottom, so changeZOrder layers it by its base's y.
		sprite.setAnchorY(0.0f);
		layer.addChild(sprite);
	}
}
