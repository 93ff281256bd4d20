/*
 * Defines NPC 29 with the same constructor pattern: identity and art fields, a looping sprite
 * added to the game layer, then init(). A repeating 10-second timer plays one of two idle sounds
 * at random when the player is within DP(160) by x-plus-y distance and the NPC is not triggered.
 * Triggering plays a third sound before the base trigger runs. displayDialog shows a single line
 * picked by talkID.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_Shuiguan extends Npc {

	public Npc_Shuiguan(GameLayer gameLayer) {

		id = 29;
		// Gives 0 or 1, fixed for this instance, and used by displayDialog.
		talkID = (int) (Math.random() * 2);

		name = "水罐";

		width = DP(39);
		height = DP(120);

		head = R.drawable.task_head_shuiguan;
		textureId = R.drawable.npc_shuiguan;
		animationId = R.raw.npc_shuiguan;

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

			// Runs as each 10-second delay ends. RepeatForever then starts the next delay.
			public void onStop(int arg0) {
				float x = Npc_Shuiguan.this.gameLayer.role.getPositionX();
				float y = Npc_Shuiguan.this.gameLayer.role.getPositionY();
				float dist = Math.abs(mwSprite.getPositionX() - x)
						+ Math.abs(mwSprite.getPositionY()
								- y);
				// isTriggered skips the idle sound while the NPC is in its triggered state.
				if (dist <= DP(160) && !isTriggered) {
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
		// The trigger sound starts before super.trigger(), so it plays no matter what the base
		// method does afterwards.
		playEffect(R.raw.effect_guanzi_2);
		super.trigger();
	}

	@Override
	public void displayDialog() {
		// Each talkID branch fills exactly one slot, matching this array length of 1.
		dialogContent = new String[1];
		if (talkID == 0) {
			dialogContent[0] = "我是······是帝国······传承道······具挖掘团土······土罐部队的第四······个成员······我······叫水罐······。";
		} else {
			dialogContent[0] = "金······罐很讨厌我······如······如果我说······说话······金······金罐就会······很······很生气······";
		}
		super.displayDialog();
	}

	@Override
	public void unDisplayDialog() {
		super.unDisplayDialog();
	}

}
