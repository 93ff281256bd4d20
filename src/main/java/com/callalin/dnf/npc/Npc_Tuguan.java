/*
 * Defines NPC 3 in the same pattern: identity and art fields, a looping sprite on the game layer,
 * then init(). A repeating 10-second timer picks between two idle sounds when the player is within
 * DP(160) by x-plus-y distance and isTriggered is false. Triggering plays a third sound before the
 * base trigger. Unlike the other NPCs here, displayDialog sizes the array per branch, so the two
 * talkID values give dialogs of different lengths.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_Tuguan extends Npc {

	public Npc_Tuguan(GameLayer gameLayer) {

		id = 3;
		// Gives 0 or 1 with equal odds. Both displayDialog branches rely on this range.
		talkID = (int) (Math.random() * 2);

		name = "土罐";

		width = DP(44);
		height = DP(119);

		head = R.drawable.task_head_tuguan;
		textureId = R.drawable.npc_tuguan;
		animationId = R.raw.npc_tuguan;

		this.gameLayer = gameLayer;

		layer = gameLayer.getGameLayer();

		mwSprite = MWSprite.make(animationId, 0, (Texture2D) Texture2D
				.makePNG(textureId).autoRelease());
		mwSprite.autoRelease();
		mwSprite.setLoopCount(-1);
		mwSprite.setUnitInterval(0.15f);

		layer.addChild(mwSprite);

		init();

		// Every 10 seconds, play an idle voice line if the player is nearby
		DelayTime action1 = DelayTime.make(10.0f);
		action1.autoRelease();
		action1.setCallback(new Action.Callback() {

			public void onUpdate(int arg0, float arg1) {
			}

			public void onStop(int arg0) {
				float x = Npc_Tuguan.this.gameLayer.role.getPositionX();
				float y = Npc_Tuguan.this.gameLayer.role.getPositionY();
				float dist = Math.abs(mwSprite.getPositionX() - x)
						+ Math.abs(mwSprite.getPositionY()
								- y);
				if (dist <= DP(160) && !isTriggered) {
					// When above 0.5 it plays the first sound, otherwise the third, so each is
					// picked about half the time.
					if (Math.random() > 0.5f) {
						playEffect(R.raw.effect_guanzi_1);
					} else {
						playEffect(R.raw.effect_guanzi_3);
					}
				}
			}

			public void onStart(int arg0) {
			}

		});

		RepeatForever action = RepeatForever.make(action1);
		action.autoRelease();
		mwSprite.runAction(action);
	}

	@Override
	public void trigger() {
		// Played before super.trigger() so the sound starts ahead of the base trigger handling.
		playEffect(R.raw.effect_guanzi_2);
		super.trigger();
	}

	@Override
	public void displayDialog() {
		// The array is sized inside each branch: two lines for talkID 0 and one line otherwise, so
		// no slot is left null.
		if (talkID == 0) {
			dialogContent = new String[2];
			dialogContent[0] = "来吧！觉得人生无聊、爱做白日梦的人，都来我这里吧！我这里有精灵时代的古老袖珍罐，绝对能让你实现远大的梦想！";
			dialogContent[1] = "我可以用我的人格担保，这些袖珍罐绝对没有空的，你就放心的购买吧！哇哈！";
		} else {
			dialogContent = new String[1];
			dialogContent[0] = "拜托你多多关照我的小弟们，他们是阿拉德大陆最棒的袖珍罐商人，你会喜欢他们的袖珍罐的。";
		}
		super.displayDialog();
	}

	@Override
	public void unDisplayDialog() {
		super.unDisplayDialog();
	}

}
