/*
 * Pet using the p_bobi animation with one texture and a speed of DP(180); it sets only move and
 * standby indices.
 */
package com.callalin.dnf.pet;

import com.callalin.dnf.R;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;

public class Pet_BoBi extends Pet{  
	
	public Pet_BoBi(Layer layer ,Role role ) { 
		this.layer=layer;
	 	this.role=role; 
 	 	this.layer=layer;
		this.role=role; 
		this.speed=DP(180);
		
	 	this.rightStandby=1;this.leftStandby=3;
	 	this.rightMove=0;this.leftMove=2;
	
 
		// Builds a looping sprite at 0.06 s per frame, registers this pet for callbacks and adds
		// the sprite at layer order 1 before init(), which needs it there.
		mwSprite = MWSprite.make(R.raw.p_bobi,1, (Texture2D)Texture2D.makePNG(R.drawable.p_bobi).autoRelease());  
		mwSprite.autoRelease(true);  
		mwSprite.setUnitInterval(0.06f);   
		mwSprite.setLoopCount(-1);  
		//注册监听
		mwSprite.setAFCSpriteCallback(this);
		
		layer.addChild(mwSprite,1);
		
		//初始化, 初始状态，挂载心跳，状态机
		init();
	
	} 
	
	
  	
	@Override
 	public void onAFCAnimationEnded(int pAnimationIndex) {
	    if(isDead) return;  
		
		// Ending animation 1 or 4 sends the pet to standby; other animations are ignored.
		switch(mwSprite.getCurrentAnimationIndex()){ 
			case 1:case 4: //动作完毕
				this.standby();
				break;
		} 
	}



	@Override
	public void onAFCAnimationFrameChanged(int pFrameIndex) {
	 
		
	}

}
