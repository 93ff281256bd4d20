/*
 * A touch-enabled sprite that swallows touches landing on it, so nodes beneath it do not respond
 * while it is shown.
 */
package com.callalin.dnf;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

/**
 * 遮挡精灵: 加载画面, 开场图片, 背包页. 显示时接收落在它上面的触摸, 下面的节点不再响应;
 * 它自己的子节点和在它上面的按钮照常响应.
 */
public class LoadingSprite extends Sprite {

	private GameLayer layer;

	public LoadingSprite(Texture2D tex) {
		super(tex);
		setTouchEnabled(true);
	}

	public void setLayer(GameLayer layer) {
		this.layer = layer;
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// Screen coordinates are converted to GL ones before testing against the sprite's world
		// bounds; returning true claims the touch.
		WYPoint point = Director.getInstance().convertToGL(event.getX(),
				event.getY());
		return getBoundingBoxRelativeToWorld().containsPoint(point);
	}
}
