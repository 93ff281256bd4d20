/*
 * Pet using the p_jinmaoqiu animation that only idles and follows the role.
 */
package com.callalin.dnf.pet;

import com.callalin.dnf.R;
import com.callalin.dnf.pet.state.PetState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;

public class Pet_Jinmaoqiu extends Pet{  
	
	public Pet_Jinmaoqiu(Layer layer ,Role role ) {
		this.layer=layer;
	 	this.role=role; 
		this.speed=DP(180);
		
	 	this.rightStandby=1;this.leftStandby=3;
	 	this.rightMove=0;this.leftMove=2;
	
 
		// The sprite loops at 0.06 s per frame, reports to this pet and is added at layer order 1
		// before init() places it and starts its schedules.
		mwSprite = MWSprite.make(R.raw.p_jinmaoqiu,0, (Texture2D)Texture2D.makePNG(R.drawable.p_jinmaoqiu).autoRelease());  
		mwSprite.autoRelease(true);  
		mwSprite.setUnitInterval(0.06f);   
		mwSprite.setLoopCount(-1);  
		//注册监听
		mwSprite.setAFCSpriteCallback(this);
		
		layer.addChild(mwSprite,1);
		
		//初始化, 初始状态，挂载心跳，状态机
		init();
	} 
	 
	/**
	 * 待机
	 */
	@Override
	protected void standby(){
		if(isDead) return;
		
		// Overrides the base standby to drop the random timer, so this pet never switches to the
		// action state by itself; no action indices are set and its end callback is empty.
		if(this.setCurrentState(new PetState_Standby())){
			if(landscapeDirection==4){ //朝右
				mwSprite.playAnimation(rightStandby); 
			}else{ //朝左
				mwSprite.playAnimation(leftStandby);
			 }
		}
		//待机后不切换
		
	}
	
	/**
	 * 攻击动作完毕
	 */
	@Override
	public void onAFCAnimationEnded(int pAnimationIndex) { 
	}
	
	@Override
	public void onAFCAnimationFrameChanged(int pFrameIndex) {
	} 
}
