/*
 * Builds the Kanila shop NPC the same way: fields first, then a looping sprite on the game layer,
 * then a repeating idle voice check. Triggering and dialog follow a two-way talkID split.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_Kanila extends Npc {

	public Npc_Kanila(GameLayer gameLayer) {
		
		//npc初始化
		id = 22;
		this.talkID = (int)(Math.random() * 2);
		name = "杂货店的卡妮娜";
		width = DP(35);
		height = DP(105);		
		head = R.drawable.task_head_kanila;
		textureId = R.drawable.npc_kanila;
		animationId = R.raw.npc_kanila;
		
		//create sprite
		this.gameLayer = gameLayer;
		layer = gameLayer.getGameLayer();
		mwSprite = MWSprite.make(animationId, 0, (Texture2D)Texture2D.makePNG(textureId).autoRelease());
		mwSprite.autoRelease();
		// A loop count of -1 keeps the idle animation cycling with no end, and each animation unit
		// lasts 0.15.
		mwSprite.setLoopCount(-1);
		mwSprite.setUnitInterval(0.15f);
		layer.addChild(mwSprite);
		
		init();
		
		// onStop fires each time the ten-second delay finishes. Wrapping the delay in
		// RepeatForever restarts it, so the distance check runs once every ten seconds for as long
		// as the sprite runs the action.
		DelayTime delay = DelayTime.make(10.0f);
		delay.autoRelease();
		delay.setCallback(new Action.Callback() {
			public void onStop(int nTag) {
				float roleX = Npc_Kanila.this.gameLayer.role.getPositionX();
				float roleY = Npc_Kanila.this.gameLayer.role.getPositionY();
				if (Math.abs(mwSprite.getPositionX() - roleX) + Math.abs(mwSprite.getPositionY() - roleY) <= DP(160) && !isTriggered) {
					playEffect(R.raw.effect_kanina_1);
				}
			}
			
			public void onStart(int nTag) {}
			public void onUpdate(int nTag, float fProgress) {}
		});
		RepeatForever repeat = RepeatForever.make(delay);
		repeat.autoRelease();
		mwSprite.runAction(repeat);
	}

	public void trigger() {
		// The effect is played before super.trigger(), so it starts ahead of whatever the base
		// class does on trigger.
		playEffect(R.raw.effect_kanina_2);
		super.trigger();
	}
	
	public void displayDialog() {	
		if (this.talkID == 0) {
			dialogContent = new String[1];
			dialogContent[0] = "欢迎光临，您想要点什么？我的店铺里有初级冒险家最喜欢的首饰物品哦，物美价廉，您一定会喜欢的！挑选一件吧？";
		} else {
			dialogContent = new String[2];
			dialogContent[0] = "你说我店铺的物品有点贵？我倒一点也不觉得。";
			dialogContent[1] = "你想想，如果我给你降价，那么我就得用更低的价进货。我现在的进货价已经是阿拉德大陆最低的，所有一分钱也不能再少了。";
		}
		super.displayDialog();
	}

	public void unDisplayDialog() {
		super.unDisplayDialog();
	}
	
}
