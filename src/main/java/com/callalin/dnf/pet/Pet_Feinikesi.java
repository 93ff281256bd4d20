/*
 * Pet using the p_feinikesi animation over two textures. It only follows and idles: its standby
 * override drops the base random timer and its end callback does nothing, so it never enters the
 * action state by itself.
 */
package com.callalin.dnf.pet;

import com.callalin.dnf.R;
import com.callalin.dnf.pet.state.PetState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;

public class Pet_Feinikesi extends Pet{  
	
	public Pet_Feinikesi(Layer layer ,Role role ) {
		this.layer=layer;
	 	this.role=role; 
		this.speed=DP(180);
		
	 	this.rightStandby=1;this.leftStandby=3;
	 	this.rightMove=0;this.leftMove=2;
	
 
		// Both textures go to one sprite, which loops at 0.06 s per frame and is added at layer
		// order 1 before init().
		mwSprite = MWSprite.make(R.raw.p_feinikesi,1, 
				(Texture2D)Texture2D.makePNG(R.drawable.p_feinikesi_1).autoRelease()
				,(Texture2D)Texture2D.makePNG(R.drawable.p_feinikesi_2).autoRelease()
			);  
		mwSprite.autoRelease(true);  
		mwSprite.setUnitInterval(0.06f);   
		mwSprite.setLoopCount(-1);  
		//注册监听
		mwSprite.setAFCSpriteCallback(this);
		
		layer.addChild(mwSprite,1);
		
		//初始化, 初始状态，挂载心跳，状态机
		init();
	
	} 
	
 	//待机时不执行动作
 	@Override
 	protected void standby() {
		if(isDead) return;
		 
		// Same as the base standby without the delayed action() call; the state change must still
		// be accepted before the animation switches.
		if(this.setCurrentState(new PetState_Standby())){
			if(landscapeDirection==4){ //朝右
				mwSprite.playAnimation(rightStandby); 
			}else{ //朝左
				mwSprite.playAnimation(leftStandby);
			}
		}
		//待机后不切换到动作状态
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
