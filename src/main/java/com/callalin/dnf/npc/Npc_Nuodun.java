/*
 * Builds an NPC with a looping sprite and a single ambient clip that plays every 10 seconds when
 * the role is near and the NPC is untriggered. It plays a second clip on trigger and a third when
 * the dialog is dismissed, each before the base class method. Its dialog is one of two sets, of 2
 * or 4 lines, chosen by talkID.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_Nuodun extends Npc {
	public Npc_Nuodun(final GameLayer gameLayer) {
		id = 6;
		// talkID is 0 or 1, set once per instance.
		talkID = (int)(Math.random()*2);
		name = "诺顿";
		width = DP(46);
		height = DP(100);
		head = R.drawable.task_head_nuodun;
		textureId = R.drawable.npc_nuodun;
		animationId = R.raw.npc_nuodun;
		this.gameLayer = gameLayer;
		layer = gameLayer.getGameLayer();
		mwSprite = MWSprite.make(animationId, 0, (Texture2D)Texture2D.makePNG(textureId).autoRelease());
		mwSprite.autoRelease();
		mwSprite.setLoopCount(-1);
		mwSprite.setUnitInterval(0.15f);
		layer.addChild(mwSprite);
		// init follows the sprite's creation and its addition to the layer.
		init();
		// Every 10 seconds, play a voice line if the role is nearby and the NPC is not triggered
		DelayTime dt = DelayTime.make(10);
		dt.autoRelease();
		dt.setCallback(new Action.Callback(){

			public void onStart(int tag) {
				
			}

			public void onStop(int tag) {
				float rPositionX = Npc_Nuodun.this.gameLayer.role.getPositionX();
				float rPositionY = Npc_Nuodun.this.gameLayer.role.getPositionY();
				float mPositionX = Npc_Nuodun.this.mwSprite.getPositionX();
				float mPositionY = Npc_Nuodun.this.mwSprite.getPositionY();
				// Manhattan distance: a role 160 straight to the left gives 160, while a role 100
				// across and 100 up gives 200.
				float distance = Math.abs(mPositionX - rPositionX) + Math.abs(mPositionY - rPositionY);
				if(distance <= Npc_Nuodun.this.DP(160) && !Npc_Nuodun.this.isTriggered){
					Npc_Nuodun.this.playEffect(R.raw.effect_nuodun_1);
				}
			}

			public void onUpdate(int tag, float percent) {
				
			}
			
		});
		RepeatForever rf = RepeatForever.make(dt);
		rf.autoRelease();
		mwSprite.runAction(rf);
	}

	@Override
	public void trigger() {
		playEffect(R.raw.effect_nuodun_2);
		super.trigger();
	}

	@Override
	public void displayDialog() {
		if (talkID == 0) {
			dialogContent = new String[2];
			dialogContent[0] = "你好，我是炼金术师诺顿。人们都说魔法很了不起，但我不这样认为，我觉得照耀世界的应该是科学，而不是魔法！";
			dialogContent[1] = "你想和我聊聊科学的问题啊？好啊，跟我一起去喝一杯吧，我最喜欢边喝酒边谈科学了，呵呵。";
		} else {
			dialogContent = new String[4];
			dialogContent[0] = "分解装备是得到晶块的主要途径，我可以告诉你几个关键点。";
			dialogContent[1] = "分解白色的普通装备，可以得到无色小晶块；分解蓝色的高级装备，可以得到无色和有色两种小晶块。希望你运气不错哦。";
			dialogContent[2] = "分解紫色的稀有装备、可以得到无色小晶块和元素结晶哦。";
			dialogContent[3] = "每个材料都可以用于设计图的合成，希望你能多多收集！";
		}
		super.displayDialog();
	}

	@Override
	public void unDisplayDialog() {
		// The closing clip starts before the base teardown, on every dismissal.
		playEffect(R.raw.effect_nuodun_3);
		super.unDisplayDialog();
	}
}
