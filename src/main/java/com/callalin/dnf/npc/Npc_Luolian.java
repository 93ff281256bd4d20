/*
 * Builds one NPC on the game layer. It sets the NPC's id, name, size and resource ids, creates a
 * looping sprite animation and adds it to the layer, then attaches a repeating 10-second timer
 * that may play one of two voice clips. Its dialog comes from one of three sets, picked at random
 * once at construction through talkID. trigger and unDisplayDialog only delegate to the base
 * class.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_Luolian extends Npc {
	public Npc_Luolian(final GameLayer gameLayer) {
		id = 9;
		// Math.random() is in [0,1), so talkID is 0, 1 or 2; for example 0.7*3 = 2.1 truncates to
		// 2.
		talkID = (int)(Math.random()*3);
		name = "罗莉安";
		width = DP(77);
		height = DP(106);
		head = R.drawable.task_head_luolian;
		textureId = R.drawable.npc_luolian;
		animationId = R.raw.npc_luolian;
		this.gameLayer = gameLayer;
		layer = gameLayer.getGameLayer();
		mwSprite = MWSprite.make(animationId, 0, (Texture2D)Texture2D.makePNG(textureId).autoRelease());
		mwSprite.autoRelease();
		mwSprite.setLoopCount(-1);
		mwSprite.setUnitInterval(0.15f);
		layer.addChild(mwSprite);
		// init runs only after every field, including mwSprite, has been assigned.
		init();
		// Every 10 seconds, play a voice line if the role is nearby and the NPC is not triggered
		DelayTime dt = DelayTime.make(10);
		dt.autoRelease();
		dt.setCallback(new Action.Callback(){

			public void onStart(int tag) {
				
			}

			public void onStop(int tag) {
				float rPositionX = Npc_Luolian.this.gameLayer.role.getPositionX();
				float rPositionY = Npc_Luolian.this.gameLayer.role.getPositionY();
				float mPositionX = Npc_Luolian.this.mwSprite.getPositionX();
				float mPositionY = Npc_Luolian.this.mwSprite.getPositionY();
				// Manhattan distance, not straight-line: a role 100 across and 50 up from the
				// sprite is at 150, which is compared with DP(160).
				float distance = Math.abs(mPositionX - rPositionX) + Math.abs(mPositionY - rPositionY);
				if(distance <= Npc_Luolian.this.DP(160) && !Npc_Luolian.this.isTriggered){
					double temp = Math.random();
					// A value of exactly 0.5 falls to the second clip, so each clip has about even
					// odds.
					if(temp > 0.5){
						Npc_Luolian.this.playEffect(R.raw.effect_luolian_1);
					}else{
						Npc_Luolian.this.playEffect(R.raw.effect_luolian_2);
					}
				}
			}

			public void onUpdate(int tag, float percent) {
				
			}
			
		});
		RepeatForever rf = RepeatForever.make(dt);
		rf.autoRelease();
		// The timer runs as an action on the sprite, so it needs mwSprite to exist first.
		mwSprite.runAction(rf);
	}
	

	@Override
	public void trigger() {
		super.trigger();
	}

	@Override
	public void displayDialog() {
		// talkID, fixed at construction, selects an array of 3, 2 or 1 lines before the base
		// display runs.
		if(talkID == 0){
			dialogContent = new String[3];
			dialogContent[0] = "哦！天！你干嘛盯着我？我太漂亮了吗？咦，你怎么了？脸色好难看啊，好像营养不良。嘻嘻······";
			dialogContent[1] = "我是西海岸最漂亮的罗莉安！我喜欢制作各种漂亮的首饰，欢迎你随时光顾哦！";
			dialogContent[2] = "唉，好讨厌哦，那些来我店铺的人都喜欢盯着我看，弄得人家怪不好意思的，嘻嘻······";
		}else if(talkID == 1){
			dialogContent = new String[2];
			dialogContent[0] = "问我旁边的小龙是什么？哈哈，这是我的宠物，叫丁卡斯。它本来是只小狗，我用魔法把它变成了可爱的小龙。";
			dialogContent[1] = "嘻嘻，别看我现在在卖首饰，我在魔法学校时的成绩可是很优秀的。我也把你变成小龙，怎么样？";
		}else{
			dialogContent = new String[1];
			dialogContent[0] = "我告诉你，卡坤是一个很低俗的人！前不久，他还向赛丽亚示爱······";
		}
		super.displayDialog();
	}

	@Override
	public void unDisplayDialog() {
		super.unDisplayDialog();
	}
}
