/*
 * Creates an NPC with one of two dialog variants, picked at random when it is constructed, and
 * adds its looping animated sprite to the game layer. A delay repeated forever runs a check at the
 * end of every 10-second wait. If the player's role is close and the NPC has not been triggered,
 * one of two voice effects plays at random. Trigger and closing the dialog are left entirely to
 * the superclass.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_Xinda extends Npc {
	public Npc_Xinda(GameLayer g) {
		id = 21;
		
		// Truncating Math.random()*2 gives 0 or 1. For example, 0.4 becomes 0.8 and then 0, which
		// shows the single-line dialog; 0.6 becomes 1.2 and then 1, which shows the four-line
		// advice.
		talkID = (int)(Math.random()*2);
		
		name = "辛达";
		width = DP(83);
		height = DP(102);
		
		head = R.drawable.task_head_xinda;
		textureId = R.drawable.npc_xinda;
		animationId = R.raw.npc_xinda;
		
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
				// The sum of the absolute x and y gaps is compared with the limit. The isTriggered
				// test turns the sound off after triggering.
				if (Math.abs(mwSprite.getPositionX() - m) + Math.abs(mwSprite.getPositionY() - n) <= DP(160)
						&& !isTriggered) {
					// A value of exactly 0.5 falls to the second effect.
					if (Math.random() > 0.5)
						playEffect(R.raw.effect_xinda_1);
					else
						playEffect(R.raw.effect_xinda_2);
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
		// talkID is fixed at construction, so every opening of this NPC's dialog shows the same
		// variant.
		if(talkID == 0){
			dialogContent = new String[1];
			dialogContent[0] = "铁匠的祖师？是说我吗？在赫顿玛尔，就数我的手艺最好了！只要是破损的装备，我都能修好！不相信？那就赶紧给我消失！我可不想听这样的话！哼！";
		}else{
			dialogContent = new String[4];
			dialogContent[0] = "不知道穿什么？呵呵，一看就知道是初级冒险家，让我告诉你吧。";
			dialogContent[1] = "仔细看技能栏中的通用技能，其中有精通技能，看到了吗？那个就是你掌握的技能唉。";
			dialogContent[2] = "换句话说，就是如果你穿戴的装备符合你掌握的属性，就可以得到相应的属性加成。";
			dialogContent[3] = "当然，你也可以穿别的防具，但这样的话，就得不到属性加成。希望你仔细考虑后，再选择防具的种类。";
		}
		super.displayDialog();
	}
	
	@Override
	public void unDisplayDialog() {
		super.unDisplayDialog();
	}
}
