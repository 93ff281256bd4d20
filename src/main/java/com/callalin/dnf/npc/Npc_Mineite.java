/*
 * Builds an NPC with a looping sprite on the game layer and one of three randomly chosen dialog
 * sets. A repeating 10-second timer plays a single ambient voice clip when the role is close and
 * the NPC is not triggered. Triggering plays a second clip before the base trigger logic runs.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_Mineite extends Npc {
	public Npc_Mineite(final GameLayer gameLayer) {
		id = 24;
		// talkID is 0, 1 or 2 and stays fixed for this instance; for example, random 0.4 gives
		// 1.2, which truncates to 1.
		talkID = (int)(Math.random()*3);
		name = "米内特";
		width = DP(43);
		height = DP(133);
		head = R.drawable.task_head_mineite;
		textureId = R.drawable.npc_mineite;
		animationId = R.raw.npc_mineite;
		this.gameLayer = gameLayer;
		layer = gameLayer.getGameLayer();
		mwSprite = MWSprite.make(animationId, 0, (Texture2D)Texture2D.makePNG(textureId).autoRelease());
		mwSprite.autoRelease();
		mwSprite.setLoopCount(-1);
		mwSprite.setUnitInterval(0.15f);
		layer.addChild(mwSprite);
		// Called only after mwSprite is created and added to the layer.
		init();
		// Every 10 seconds, play a voice line if the role is nearby and the NPC is not triggered
		DelayTime dt = DelayTime.make(10);
		dt.autoRelease();
		dt.setCallback(new Action.Callback(){

			public void onStart(int tag) {
				
			}

			public void onStop(int tag) {
				float rPositionX = Npc_Mineite.this.gameLayer.role.getPositionX();
				float rPositionY = Npc_Mineite.this.gameLayer.role.getPositionY();
				float mPositionX = Npc_Mineite.this.mwSprite.getPositionX();
				float mPositionY = Npc_Mineite.this.mwSprite.getPositionY();
				// Sum of the absolute x and y gaps, so a role 120 across and 30 up is at 150,
				// which is compared with DP(160).
				float distance = Math.abs(mPositionX - rPositionX) + Math.abs(mPositionY - rPositionY);
				// While isTriggered is true, the ambient clip is skipped even when the role is
				// near.
				if(distance <= Npc_Mineite.this.DP(160) && !Npc_Mineite.this.isTriggered){
					Npc_Mineite.this.playEffect(R.raw.effect_mineite_1);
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
		// The clip starts before super.trigger(), so it plays on every trigger call.
		playEffect(R.raw.effect_mineite_2);
		super.trigger();
	}

	@Override
	public void displayDialog() {
		// The sets hold 5, 4 and 6 lines, and each array is sized exactly to its lines, so no
		// entry is left null.
		if(talkID == 0){
			dialogContent = new String[5];
			dialogContent[0] = "众所周知暗精灵世界分为两个阵营。";
			dialogContent[1] = "一个是跟随年轻聪慧女王的阵营，一个是跟随势力强大的元老院阵营。";
			dialogContent[2] = "你认为哪个阵营是对的呢？";
			dialogContent[3] = "哪个阵营无所谓。谁都有信念嘛。";
			dialogContent[4] = "我？我保持中立。只是宏观的视野关注一下。";
		}else if(talkID == 1){
			dialogContent = new String[4];
			dialogContent[0] = "比起你所看到的其暗藏内幕才是重要的。";
			dialogContent[1] = "真正的人形往往隐蔽在面具之下。";
			dialogContent[2] = "如果都带上面具，你也带上就好了。";
			dialogContent[3] = "结局就是所有关系都是在赤裸裸的欺骗中结成的啊。";
		}else{
			dialogContent = new String[6];
			dialogContent[0] = "嘘，你有什么事？";
			dialogContent[1] = "嗯？想了解我？";
			dialogContent[2] = "呃······虽然我会很多东西，但也没什么打不了的。";
			dialogContent[3] = "只是出身和人生经历特别一些罢了。";
			dialogContent[4] = "详细的就别问了，或许会对你造成伤害。";
			dialogContent[5] = "总之，和我有关的事情最好不要在别的地方讲。";
		}
		super.displayDialog();
	}

	@Override
	public void unDisplayDialog() {
		super.unDisplayDialog();
	}
}
