/*
 * Creates one NPC: it sets the inherited fields, builds and adds the looping sprite, and starts a
 * repeating ten-second proximity check. When the player's role is near and isTriggered is false,
 * the check plays one of two voice clips at random. trigger plays a third clip and then runs the
 * base trigger. displayDialog picks one of two one-line texts from talkID.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_Huoguan extends Npc {
	
	public Npc_Huoguan(GameLayer gameLayer){
		id = 8;															// id
		// The value is 0 or 1, fixed at construction, so this instance always shows the same
		// dialog text.
		talkID = (int) (Math.random()*2);										// 对话ID
		name = "火罐";
		width = DP(47);
		height = DP(128);
		head = R.drawable.task_head_huoguan;
		textureId = R.drawable.npc_huoguan;
		animationId = R.raw.npc_huoguan;
		this.gameLayer = gameLayer;
		layer = this.gameLayer.getGameLayer();
		mwSprite = MWSprite.make(animationId,0,(Texture2D) Texture2D.makePNG(textureId).autoRelease());			// 创建NPC动画
		mwSprite.autoRelease();
		mwSprite.setLoopCount(-1);
		mwSprite.setUnitInterval(0.15f);
		layer.addChild(mwSprite);
	    init();
		// 每10秒检查一次，主角靠近且未触发时播放语音
		DelayTime delayTime = DelayTime.make(10);
		delayTime.autoRelease();
		delayTime.setCallback(new Action.Callback() {
			public void onStart(int tag){}
			public void onUpdate(int tag, float elapsed) {}
			public void onStop(int tag) {
				float rolePosX = gameLayer.role.getPositionX();
				float rolePosY = gameLayer.role.getPositionY();
        		if(Math.abs(mwSprite.getPositionX() - rolePosX) + Math.abs(mwSprite.getPositionY() - rolePosY) <= DP(160) && !isTriggered){
        			// Math.random()>0.5 chooses between the two clips with roughly equal odds;
        			// effect_guanzi_2 is kept for trigger.
        			if(Math.random()>0.5)
        				playEffect(R.raw.effect_guanzi_1);
        			else
        				playEffect(R.raw.effect_guanzi_3);
        		}
			}
		});
		RepeatForever repeatForever = RepeatForever.make(delayTime);
		repeatForever.autoRelease();
		mwSprite.runAction(repeatForever);	
	}	
	
	// 触发NPC效果
	public void trigger(){
		// The clip is started before super.trigger(), so it plays alongside whatever the base
		// behaviour does.
		playEffect(R.raw.effect_guanzi_2);
		super.trigger();
	}	
	
	// 显示对话
	public void displayDialog(){
		if(talkID==0){
	    	dialogContent = new String[1];
	    	dialogContent[0] = "我们是帝国传承道具挖掘团的成员，我们对古代的传承道具很感兴趣，所以我们的国王把我们派到阿拉德大陆寻找古代袖珍罐。";
		}
		else{
			dialogContent = new String[1];
			dialogContent[0] = "我出售初级冒险家喜欢的袖珍罐！嘘，偷偷告诉你，我的袖珍罐绝对没有空的，趁卖光前赶紧选一个吧！";
		}
		super.displayDialog();
	}	

	// 结束显示对话
	public void unDisplayDialog(){
		super.unDisplayDialog();
	}	
}
