/*
 * Builds an NPC with a fixed id, size and images, and adds its looping animated sprite to the game
 * layer. A 10-second delay repeated forever checks on each pass how close the player's role is.
 * While the NPC is not triggered, a close role hears one of two voice effects, chosen at random.
 * Its dialog is always the same single line, and trigger only delegates to the superclass.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_Ximona extends Npc {
	public Npc_Ximona(GameLayer g) {
		id = 26;
		name = "占卜师希莫娜";
		width = DP(65);
		height = DP(128);
		
		head = R.drawable.task_head_ximona;
		textureId = R.drawable.npc_ximona;
		animationId = R.raw.npc_ximona;
		
		gameLayer = g;
		
		layer = gameLayer.getGameLayer();

        mwSprite = MWSprite.make(animationId, 0,
                (Texture2D) Texture2D.makePNG(textureId).autoRelease());
        mwSprite.autoRelease();
        mwSprite.setLoopCount(-1);
		mwSprite.setUnitInterval(0.15f);
		
		layer.addChild(mwSprite);
		init();
		
		DelayTime dt = DelayTime.make(10.0f);
		dt.autoRelease();
		dt.setCallback(new Action.Callback() {

			@Override
			public void onStop(int tag) {
				float m = gameLayer.role.getPositionX();
				float n = gameLayer.role.getPositionY();
				// The gap is measured as horizontal plus vertical distance between the sprite and
				// the role. Once isTriggered is set, no more sounds play.
				if (Math.abs(mwSprite.getPositionX() - m) + Math.abs(mwSprite.getPositionY() - n) <= DP(160)
						&& !isTriggered) {
					// Values above 0.5 pick the first effect, and anything at or below 0.5 picks
					// the second, so each is about equally likely.
					if(Math.random()>0.5)
				    playEffect(R.raw.effect_ximona_1);
					else
						playEffect(R.raw.effect_ximona_2);
				}
			}

			@Override
			public void onStart(int tag) {

			}

			@Override
			public void onUpdate(int tag, float dt) {

			}

		});
		RepeatForever rf = RepeatForever.make(dt);
		rf.autoRelease();
		mwSprite.runAction(rf);
	}
	
	@Override
	public void trigger() {
		super.trigger();
	}
	
	@Override
	public void displayDialog() {
		// No talkID is drawn for this NPC, so the array is rebuilt with the same one line each
		// time.
		dialogContent = new String[1];
		dialogContent[0] = "我不能通晓过去，但能看到未来。虽然只是幻影，但是你的未来似乎充满坎坷······小心啊！勇士~";
		super.displayDialog();
	}
	
	@Override
	public void unDisplayDialog() {
		super.unDisplayDialog();
	}

}
