/*
 * Builds an NPC with id 7 that picks one of three dialog variants at construction, puts its
 * animated sprite on the game layer and attaches a repeating timer to that sprite. Each time the
 * timer ends, it plays a random idle sound, but only while the player's role is near and
 * isTriggered is false. trigger() plays a fixed effect, and displayDialog() loads the chosen
 * variant before delegating to the base class.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_Fengzhen extends Npc {
		
	/**
	 * load fengzhen.
	 */
	public Npc_Fengzhen(GameLayer gameLayer) {
		id						= 7;
		// Math.random() stays below 1, so talkID is 0, 1 or 2; for example, 0.7 gives 2.1, which
		// the cast truncates to 2.
		talkID					= (int) (Math.random()*3);
		this.name 				= "风振"; 
		this.width 				= DP(46);
		this.height 			= DP(132);
		this.head				= R.drawable.task_head_fengzhen;
		this.textureId			= R.drawable.npc_fengzhen;
		this.animationId		= R.raw.npc_fengzhen;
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
				// This is the Manhattan distance to the role minus DP(160); gaps of 100 and 50
				// give 150 - DP(160), so a positive value means the role is farther away than
				// DP(160).
				float dist = Math.abs(mwSprite.getPositionX() - targetX)
						+ Math.abs(mwSprite.getPositionY() - targetY) - DP(160);
				// Stays silent when the role is out of range or when isTriggered is set.
				if(dist > 0 || isTriggered) return;
				if(Math.random() > 0.5)
					playEffect(R.raw.effect_fengzhen_2);
				else
					playEffect(R.raw.effect_fengzhen_3);
			}
			@Override
			public void onStart(int arg0) {}
			@Override
			public void onUpdate(int arg0, float arg1) {}	
			});
		// RepeatForever restarts the delay, so onStop fires once per cycle; running it on mwSprite
		// binds the timer to this sprite.
		RepeatForever action = RepeatForever.make(delayTime);
		action.autoRelease();
		mwSprite.runAction(action);
	}
	
	@Override
	public void trigger() {
		playEffect(R.raw.effect_fengzhen_1);
		super.trigger();
	}
	
	@Override
	public void displayDialog() {
		if(talkID == 0) { 
			dialogContent = new String[1];
			dialogContent[0] = "你是跟随风的气息来的吧？我是风拳流馆主风振，如果" +
					           "你对格斗感兴趣，随时可以来找我。";
		} else if(talkID == 1) {
			// Each variant builds a new array sized to its number of lines before filling it.
			dialogContent = new String[2];
			dialogContent[0] = "我个人觉得，最有趣的格斗是用念气进行的。因为" +
					           "念气有一种不为人知的神奇力量，虽然表面上看不出来······" +
					           "呵呵，这也许和我的虚祖出身有关，又或者是我对念气太" +
					           "执着了······";
			dialogContent[1] = "你是来修炼念气的吧？那你肯定有机会察觉它的神奇力量了。";
		} else {
			dialogContent = new String[4];
			dialogContent[0] = "我和撒勒决斗时，有过这样的经历。那时，我始终" +
					           "坚信以念气为本的气功师是最强的，帝国的散打根本" +
					           "无法和虚祖的气功师相比，但我的判断是错误的。";
			dialogContent[1] = "我不经思考来帝国找撒勒，撒勒没有我想象中的高大，" +
					           "但当我的目光和他对视时，从他身体流露出的斗志让我" +
					           "感到无法动弹。";
			dialogContent[2] = "至于决斗过程，我就不细说了，反正当我使出念气罩" +
					           "想从危机中脱离时，没想到念气罩被寸拳一击而破，我" +
					           "的战意也随之丧失了······";
			dialogContent[3] = "战败的瞬间，我顿时领悟到体力和肌肉的锻炼对格斗家" +
									           "而言是多么重要，希望你能吸取我的教训。";		
		}
		super.displayDialog();		
	}
	
	@Override
	public void unDisplayDialog() {
		super.unDisplayDialog();
	}
	
}
