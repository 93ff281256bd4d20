/*
 * Defines NPC 19, a sprite-based NPC built the same way as its neighbours. Unlike them, it sets
 * shadowType before init(). Its repeating 10-second timer always plays the same idle sound, with
 * no random pick, when the player is near and the NPC is untriggered. Triggering plays a separate
 * sound first, and displayDialog shows one of two two-line dialogs chosen by talkID.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_Suoxiya extends Npc {

	public Npc_Suoxiya(GameLayer gameLayer) {

		id = 19;
		talkID = (int) (Math.random() * 2);

		name = "索西雅";

		width = DP(48);
		height = DP(137);

		head = R.drawable.task_head_suoxiya;
		textureId = R.drawable.npc_suoxiya;
		animationId = R.raw.npc_suoxiya;

		// Set before init() so that init() runs with this value already in place.
		shadowType = 1;
		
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
				float x = Npc_Suoxiya.this.gameLayer.role.getPositionX();
				float y = Npc_Suoxiya.this.gameLayer.role.getPositionY();
				// This is the x gap plus the y gap. A player 120 across and 30 up is 150 away,
				// which counts as near only if DP(160) is at least 150.
				float dist = Math.abs(mwSprite.getPositionX() - x)
						+ Math.abs(mwSprite.getPositionY()
								- y);
				if (dist <= DP(160) && !isTriggered) {
					// There is only one idle sound here, so every qualifying tick plays the same
					// clip.
					playEffect(R.raw.effect_suoxiya_1);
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
		playEffect(R.raw.effect_suoxiya_2);
		super.trigger();
	}

	@Override
	public void displayDialog() {
		// Both talkID branches fill both slots, so displayDialog in the base class receives a full
		// two-line array.
		dialogContent = new String[2];
		if (talkID == 0) {
			dialogContent[0] = "嗯，欢迎光临，来喝酒的吗？呵呵，算你来对地方了，我们月光酒馆的酒是阿拉德最好的。";
			dialogContent[1] = "如果你在冒险中感到疲惫，随时都可以来喝一杯哦，我会免费陪你聊天的，呵呵。";
		} else {
			dialogContent[0] = "呵呵，我酒馆里最有趣的就是客人间的决斗了。这时候，我会为帅气的客人加油，哈，那样决斗就会更加激烈。";
			dialogContent[1] = "当然，对应决斗时造成的破损赔偿，我是一个子儿也不会少的。反正决斗总会发生的嘛，呵呵。";
		}
		super.displayDialog();
	}

	@Override
	public void unDisplayDialog() {
		super.unDisplayDialog();
	}

}
