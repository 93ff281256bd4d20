/*
 * Town door: shows a static sprite anchored at its bottom edge and schedules tick, which each
 * frame switches the town scene to cityId once the role is near and moving in vertical direction
 * code 2.
 */
package com.callalin.dnf.goods;

import com.callalin.dnf.R;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

//资料室（下）
public class Goods_CityDoor_ArchiveRoom_Down extends Goods_CityDoor{
	
	public Goods_CityDoor_ArchiveRoom_Down(Layer layer) {
		
		gameLayer=layer;
		Texture2D tex = (Texture2D)Texture2D.makePNG(R.drawable.city_updoor).autoRelease();
		sprite=Sprite.make(tex);
		sprite.autoRelease();
		sprite.setAnchorY(0);
		gameLayer.addChild(sprite);
		layer.schedule(tickSelector);
		
	}
	/**
	 * 每帧刷新
	 */
	public void tick(float dt) {
		if(isReplacing==false && sprite!=null && role!=null){
			float goodsX=sprite.getPositionX();
			float goodsY=sprite.getPositionY();
			
			float roleX=role.getPositionX();
			float roleY=role.getPositionY();
			
			// The trigger box is 50 dp either side horizontally but only 20 dp vertically.
			if(Math.abs(goodsX-roleX)<DP(50) && Math.abs(goodsY-roleY)<DP(20)){
				if(role.isVerticalMoving() && role.getVerticalDirection() ==2){
					//切换至某一城镇
					isReplacing=true;
					currentCity.replaceScene(cityId);
				}
			}
		}
	}
}
