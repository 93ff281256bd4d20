/*
 * Builds an NPC with id 4 that has an animated sprite on the game layer and one of two dialog
 * lines chosen at construction. A repeating delay on the sprite plays one idle sound whenever the
 * role is within DP(160) Manhattan distance and isTriggered is false; trigger() plays a different
 * effect before delegating.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_Fupangpang extends Npc {
		
	/**
	 * load fupangpang.
	 */
	public Npc_Fupangpang(GameLayer gameLayer) {
		id						= 4;
		// talkID is 0 or 1, since Math.random() stays below 1.
		talkID					= (int) (Math.random()*2);
		this.name 				= "福胖胖"; 
		this.width 				= DP(40);
		this.height 			= DP(71);
		this.head				= R.drawable.task_head_fupangpang;
		this.textureId			= R.drawable.npc_fupangpang;
		this.animationId		= R.raw.npc_fupangpang;
		this.gameLayer			= gameLayer;
		this.layer				= gameLayer.getGameLayer();
		this.mwSprite 			= MWSprite.make(animationId,
								         0,
								         (Texture2D) Texture2D.makePNG(textureId).autoRelease());
		mwSprite.autoRelease();
		mwSprite.setLoopCount(-1);
		mwSprite.setUnitInterval(0.15f);
		layer.addChild(mwSprite);
		init();
		
		////////音效处理//////////
		DelayTime delayTime = DelayTime.make(10);
		delayTime.autoRelease();
		delayTime.setCallback(new Action.Callback() {
			@Override
			public void onStop(int arg0) {
				float targetX = gameLayer.role.getPositionX();
				float targetY = gameLayer.role.getPositionY();
				float dist = Math.abs(mwSprite.getPositionX() - targetX)
						+ Math.abs(mwSprite.getPositionY() - targetY) - DP(160);
				// A positive dist means the combined x and y gap to the role exceeds DP(160).
				if(dist > 0 || isTriggered) return;
				playEffect(R.raw.effect_fupangpang_1);
			}
			@Override
			public void onStart(int arg0) {}
			@Override
			public void onUpdate(int arg0, float arg1) {}	
			});
		RepeatForever action = RepeatForever.make(delayTime);
		action.autoRelease();
		mwSprite.runAction(action);
	}
	
	@Override
	public void trigger() {
		playEffect(R.raw.effect_fupangpang_2);
		super.trigger();
	}
	
	@Override
	public void displayDialog() {
		dialogContent = new String[1];
		// Both branches fill the same one-element array, and any talkID other than 0 takes the
		// second line.
		if(talkID == 0) {
			dialogContent[0] = "我搓我搓~葫芦大仙快点出来啊!我要许愿~我有好多好多愿望啊！";
		} else {
			dialogContent[0] = "你想买我的宝葫芦？哼~我才不卖呢！除非、除非你拿糖葫芦来换！";
		}
		super.displayDialog();		
	}
	
	@Override
	public void unDisplayDialog() {
		super.unDisplayDialog();
	}
	
}
