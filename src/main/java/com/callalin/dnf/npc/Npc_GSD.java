/*
 * Builds an NPC with id 20 whose dialog is one of three multi-line variants picked at
 * construction. Its constructor creates an animated sprite on the game layer, runs init() and then
 * attaches a forever-repeating delay. The delay's callback plays one of two idle sounds when the
 * role is close and isTriggered is false. Unlike the idle path, trigger() plays no sound and only
 * delegates.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_GSD extends Npc {
		
	/**
	 * load gsd.
	 */
	public Npc_GSD(GameLayer gameLayer) {
		id						= 20;
		// Yields 0, 1 or 2; the else branch in displayDialog handles 2.
		talkID					= (int) (Math.random()*3);
		this.name 				= "G.S.D"; 
		this.width 				= DP(73);
		this.height 			= DP(106);
		this.head				= R.drawable.task_head_gsd;
		this.textureId			= R.drawable.npc_gsd;
		this.animationId		= R.raw.npc_gsd;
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
				// Returns early when the role is beyond DP(160) in summed x and y distance, for
				// example gaps of 30 and 40 give 70 - DP(160), or once isTriggered is set.
				if(dist > 0 || isTriggered) return;
				if(Math.random() > 0.5)
					playEffect(R.raw.effect_gsd_1);
				else
					playEffect(R.raw.effect_gsd_2);				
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
		super.trigger();
	}
	
	@Override
	public void displayDialog() {
		// The array length follows the variant, 4, 3 or 2 lines, and it is rebuilt on each call,
		// so its size matches the current talkID.
		if(talkID == 0) {
			dialogContent = new String[4];
			dialogContent[0] = "我的眼睛能透出我的渴望，如果换做别人，早因眼睛失明惊慌失措、深感挫折了······可我不这样。";
			dialogContent[1] = "因为我觉得，研究无视外界，才能把注意力集中到手上，我渴望中的力量也才会应运而生。";
			dialogContent[2] = "呵呵，虽然我失去了视力，但是我不后悔，因为我是渴望强大力量的鬼剑士！";
			dialogContent[3] = "哈哈，如果有下辈子，也许我会选择不同的方式生活，唉······";
		} else if(talkID == 1) {
			dialogContent = new String[3];
			dialogContent[0] = "呵呵，呆在这漆黑有乱糟糟的后巷，很多人会觉得我只是个瞎了眼的可怜老头，虽然我用手指头就能让那些无名小辈丧命······";
			dialogContent[1] = "唉。我很久没有遇到对手了，除了西岚······那家伙应该还在四处冒险吧？你知道他吧，他是一个喜欢说方言、不苟言笑的人。";
			dialogContent[2] = "如果你碰到这样的一个人，不防问问他是不是西岚。不过，千万别和他较量。他要是生气了，后果很可能是把你送到另一个世界！";
		} else {
			dialogContent = new String[2];
			dialogContent[0] = "你从谁那里打听到我的？······哦，你的左臂也出现了卡赞鬼神？唉，又一个命运悲惨的年轻人。";
			dialogContent[1] = "以后······如果你想更深入的了解鬼神，就来找我吧。";
		}
		// dialogContent is assigned before the base call runs.
		super.displayDialog();		
	}
	
	@Override
	public void unDisplayDialog() {
		super.unDisplayDialog();
	}
	
}
