/*
 * Animated town door: builds a looping MWSprite from an animation resource and schedules tick.
 * Each frame tick advances the animation, then switches the town scene to cityId when the role is
 * within 50 dp on both axes and moving in vertical direction code 1.
 */
package com.callalin.dnf.goods;

import com.callalin.dnf.R;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;

//资料室（上）
public class Goods_CityDoor_ArchiveRoom_Up extends Goods_CityDoor{
	private MWSprite mwSprite;
	
	public Goods_CityDoor_ArchiveRoom_Up(Layer layer) {
		gameLayer=layer;
		mwSprite=MWSprite.make(R.raw.archive_door, 0, (Texture2D)Texture2D.makePNG(R.drawable.archive_door).autoRelease());
		mwSprite.autoRelease();
		mwSprite.setUnitInterval(0.08f);
		mwSprite.setScale(0.8f);
		// Loop count -1 keeps the door animation repeating instead of stopping after one pass.
		mwSprite.setLoopCount(-1);
		gameLayer.addChild(mwSprite);
		layer.schedule(tickSelector);
	}
	
	/**
	 * 清理对象
	 */
	@Override
	public void clear() {
		// Remove the animated sprite from the layer before the shared cleanup in the parent runs.
		if(mwSprite!=null){
			gameLayer.removeChild(mwSprite, true);
			mwSprite=null;
		}
		super.clear();
	}
	
	/**
	 * 每帧刷新
	 */
	public void tick(float dt) {
		// The animation only advances when tick is called, so this runs even after the door has
		// fired.
		if(mwSprite!=null)mwSprite.tick(dt);
		if(isReplacing==false && mwSprite!=null && role!=null){
			float goodsX=mwSprite.getPositionX();
			float goodsY=mwSprite.getPositionY();
			
			float roleX=role.getPositionX();
			float roleY=role.getPositionY();
			
			if(Math.abs(goodsX-roleX)<DP(50) && Math.abs(goodsY-roleY)<DP(50)){
				if(role.isVerticalMoving() && role.getVerticalDirection()==1){
					//切换至某一城镇
					isReplacing=true;
					currentCity.replaceScene(cityId);
				}
			}
		}
	}
	
	public MWSprite getMwSprite() {
		return mwSprite;
	}
	public void setMwSprite(MWSprite mwSprite) {
		this.mwSprite = mwSprite;
	}
}
