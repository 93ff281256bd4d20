/*
 * Pet using the p_chongwulong animation, with standby, move and attack per facing. The base
 * standby timer starts the attack, and the end of the attack returns the pet to standby.
 */
package com.callalin.dnf.pet;

import com.callalin.dnf.R;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;

public class Pet_ChongWuLong extends Pet{  
	
	public Pet_ChongWuLong(Layer layer ,Role role ) { 
		this.layer=layer;
	 	this.role=role; 
		this.speed=DP(180);
		
	 	//攻击
	 	this.rightAction=2;this.leftAction=5;
	 	this.rightStandby=0;this.leftStandby=3;
	 	this.rightMove=1;this.leftMove=4;
	
 
		// Creates a looping sprite at 0.06 s per frame, registers for end callbacks and adds the
		// sprite at layer order 1; init() must come after this.
		mwSprite = MWSprite.make(R.raw.p_chongwulong,2, (Texture2D)Texture2D.makePNG(R.drawable.p_chongwulong).autoRelease());  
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
		
		// Indices 2 and 5 are rightAction and leftAction, so finishing an attack restarts standby
		// and its random timer, a repeating standby–attack cycle.
		switch(mwSprite.getCurrentAnimationIndex()){ 
			case 2: case 5://攻击动作完毕
				this.standby();
				break;
		} 
	}


	@Override
	public void onAFCAnimationFrameChanged(int pFrameIndex) {
	 
		
	}

}
