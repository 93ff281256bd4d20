/*
 * Pet using the p_hualifu animation over two textures; like the other attacking pets, it cycles
 * between standby and an attack.
 */
package com.callalin.dnf.pet;

import com.callalin.dnf.R;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;

public class Pet_Hualifu extends Pet{  
	
	public Pet_Hualifu(Layer layer ,Role role ) {
		this.layer=layer;
	 	this.role=role; 
		this.speed=DP(180);
		
	 	//攻击
	 	this.rightAction=1;this.leftAction=3;
	 	this.rightStandby=0;this.leftStandby=2;
	 	// Move and standby share index 0 on the right and 2 on the left, so following and idling
	 	// play the same animation for each facing.
	 	this.rightMove=0;this.leftMove=2;
	
 
		// Both textures feed one sprite, which loops at 0.06 s per frame and is added at layer
		// order 1 before init().
		mwSprite = MWSprite.make(R.raw.p_hualifu,1, 
				(Texture2D)Texture2D.makePNG(R.drawable.p_hualifu_1).autoRelease()
				,(Texture2D)Texture2D.makePNG(R.drawable.p_hualifu_2).autoRelease()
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
	 
	//攻击结束后of注册回调
 	@Override
 	public void onAFCAnimationEnded(int pAnimationIndex) {
	    if(isDead) return;  
		
		// Only the end of attack index 1 or 3 sends the pet back to standby.
		switch(mwSprite.getCurrentAnimationIndex()){ 
			case 1: case 3://攻击动作完毕
				this.standby();
				break;
		} 
	}



	@Override
	public void onAFCAnimationFrameChanged(int pFrameIndex) {
	 
		
	}

}
