/*
 * Pet using the p_hongsexiongmao animation, with standby, move and attack per facing. Standby
 * leads to an attack after a random delay, and the attack's end returns the pet to standby.
 */
package com.callalin.dnf.pet;

import com.callalin.dnf.R;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;

public class Pet_HongseXiongMao extends Pet{  
	
	public Pet_HongseXiongMao(Layer layer ,Role role ) {
		this.layer=layer;
	 	this.role=role; 
		this.speed=DP(180);
		
	 	//攻击
	 	this.rightAction=1;this.leftAction=4;
	 	this.rightStandby=2;this.leftStandby=5;
	 	this.rightMove=0;this.leftMove=3;
	
 
		// The sprite loops at 0.06 s per frame, sends end callbacks to this pet and is added at
		// layer order 1 before init() runs.
		mwSprite = MWSprite.make(R.raw.p_hongsexiongmao,1, (Texture2D)Texture2D.makePNG(R.drawable.p_hongsexiongmao).autoRelease()); 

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
		
		// 1 and 4 are the right and left attack indices, so only an attack ending restarts
		// standby.
		switch(mwSprite.getCurrentAnimationIndex()){
			case 1: case 4://攻击动作完毕
				
				this.standby();
				break;
		} 
	}


	@Override
	public void onAFCAnimationFrameChanged(int pFrameIndex) {
	 
		
	}

}
