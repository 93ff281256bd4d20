/*
 * Builds an NPC with a looping sprite on the game layer. A repeating 10-second timer plays one of
 * two ambient clips at random when the role is near and the NPC is not triggered. Triggering plays
 * a third clip first, and the dialog is a single line chosen from two by talkID.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_Muguan extends Npc {
	public Npc_Muguan(final GameLayer gameLayer) {
		id = 13;
		// The multiplier 2 gives talkID 0 or 1 only.
		talkID = (int)(Math.random()*2);
		name = "木罐";
		width = DP(41);
		height = DP(124);
		head = R.drawable.task_head_muguan;
		textureId = R.drawable.npc_muguan;
		animationId = R.raw.npc_muguan;
		this.gameLayer = gameLayer;
		layer = gameLayer.getGameLayer();
		mwSprite = MWSprite.make(animationId, 0, (Texture2D)Texture2D.makePNG(textureId).autoRelease());
		mwSprite.autoRelease();
		mwSprite.setLoopCount(-1);
		mwSprite.setUnitInterval(0.15f);
		layer.addChild(mwSprite);
		init();
		// Every 10 seconds, play a voice line if the role is nearby and the NPC is not triggered
		DelayTime dt = DelayTime.make(10);
		dt.autoRelease();
		dt.setCallback(new Action.Callback(){

			public void onStart(int tag) {
				
			}

			public void onStop(int tag) {
				float rPositionX = Npc_Muguan.this.gameLayer.role.getPositionX();
				float rPositionY = Npc_Muguan.this.gameLayer.role.getPositionY();
				float mPositionX = Npc_Muguan.this.mwSprite.getPositionX();
				float mPositionY = Npc_Muguan.this.mwSprite.getPositionY();
				// Manhattan distance: gaps of 80 and 60 give 140, which is compared with DP(160).
				float distance = Math.abs(mPositionX - rPositionX) + Math.abs(mPositionY - rPositionY);
				if(distance <= Npc_Muguan.this.DP(160) && !Npc_Muguan.this.isTriggered){
					double temp = Math.random();
					// Values above 0.5 pick effect_guanzi_1 and all others pick effect_guanzi_3;
					// effect_guanzi_2 plays only on trigger.
					if(temp > 0.5){
						Npc_Muguan.this.playEffect(R.raw.effect_guanzi_1);
					}else{
						Npc_Muguan.this.playEffect(R.raw.effect_guanzi_3);
					}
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
		playEffect(R.raw.effect_guanzi_2);
		super.trigger();
	}

	@Override
	public void displayDialog() {
		// One slot is enough because each branch fills only index 0; any talkID other than 0 takes
		// the second line.
		dialogContent = new String[1];
		if(talkID == 0){
			dialogContent[0] = "我的袖珍罐，都是高等级的好宝物哦，它特别适合那些积累了一定经验的冒险家，你要不要买一个试试？";
		}else{
			dialogContent[0] = "我叫木罐，是土罐部队的第三个成员！以后请多多光顾我这里！";
		}
		super.displayDialog();
	}

	@Override
	public void unDisplayDialog() {
		super.unDisplayDialog();
	}
}
