/*
 * Defines NPC 27. The constructor sets its identity, size and art fields, builds a looping
 * animated sprite on the game layer, and then calls init(). A repeating 10-second timer on that
 * sprite plays one of two idle voice lines when the player is close and the NPC is not triggered.
 * talkID is rolled once in the constructor and fixes which two-line dialog displayDialog shows for
 * the life of the object.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_Shalan extends Npc {

	public Npc_Shalan(GameLayer gameLayer) {

		id = 27;
		// Math.random() is in [0,1), so doubling and truncating gives 0 or 1 with equal odds.
		talkID = (int) (Math.random() * 2);

		name = "莎兰";

		width = DP(61);
		height = DP(148);

		head = R.drawable.task_head_shalan;
		textureId = R.drawable.npc_shanlan;
		animationId = R.raw.npc_shanlan;

		this.gameLayer = gameLayer;

		layer = gameLayer.getGameLayer();

		mwSprite = MWSprite.make(animationId, 0, (Texture2D) Texture2D
				.makePNG(textureId).autoRelease());
		mwSprite.autoRelease();
		mwSprite.setLoopCount(-1);
		mwSprite.setUnitInterval(0.15f);

		layer.addChild(mwSprite);

		// init() runs only after every field above and the sprite are set and the sprite is on the
		// layer.
		init();

		// Every 10 seconds, play an idle voice line if the player is nearby
		DelayTime action1 = DelayTime.make(10.0f);
		action1.autoRelease();
		action1.setCallback(new Action.Callback() {

			public void onUpdate(int arg0, float arg1) {
			}

			public void onStop(int arg0) {
				float x = Npc_Shalan.this.gameLayer.role.getPositionX();
				float y = Npc_Shalan.this.gameLayer.role.getPositionY();
				// Distance is the sum of the x and y gaps, not a straight line. A player 100 units
				// across and 50 up is 150 away.
				float dist = Math.abs(mwSprite.getPositionX() - x)
						+ Math.abs(mwSprite.getPositionY()
								- y);
				if (dist <= DP(160) && !isTriggered) {
					if (Math.random() > 0.5f) {
						playEffect(R.raw.effect_shalan_1);
					} else {
						playEffect(R.raw.effect_shalan_2);
					}
				}
			}

			public void onStart(int arg0) {
			}
		});

		// RepeatForever restarts the delay each time it ends, so onStop runs every 10 seconds for
		// as long as the sprite keeps this action.
		RepeatForever action = RepeatForever.make(action1);
		action.autoRelease();
		mwSprite.runAction(action);

	}

	@Override
	public void trigger() {
		super.trigger();
	}

	@Override
	public void displayDialog() {
		dialogContent = new String[2];
		if (talkID == 0) {
			dialogContent[0] = "传说第一次把魔法带到阿拉德大陆的，是一位没有名字的伟大魔族。他把魔法带到阿拉德大陆后，暗精灵和人类便学会了如何使用魔法。";
			dialogContent[1] = "和那位伟大的魔族人相比，我所掌握的魔法是小巫见大巫！";
		} else {
			dialogContent[0] = "你是感觉到魔法的气息才来这里的？很高兴见到你！我是贝尔玛公国魔法公会的会长莎兰！";
			dialogContent[1] = "我可以让你更深入地了解魔法和感受各种魔法气息，想试试吗？";
		}
		super.displayDialog();
	}

	@Override
	public void unDisplayDialog() {
		super.unDisplayDialog();
	}

}
