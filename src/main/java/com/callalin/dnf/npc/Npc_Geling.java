/*
 * Sets up a single NPC and places its looping animation on the game layer. A repeating ten-second
 * timer plays a voice clip whenever the player's role stands near the NPC and it has not yet been
 * triggered. trigger plays a second clip and then defers to the base class. displayDialog loads
 * one of two fixed texts, chosen by talkID, before the superclass shows it.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_Geling extends Npc {
	
	public Npc_Geling(GameLayer gameLayer){
		id = 15;															// id
		// This yields 0 or 1; 0 selects the three-line text and any other value selects the
		// five-line text.
		talkID = (int) (Math.random()*2);										// 对话ID
		name = "格林·林德";
		width = DP(52);
		height = DP(134);
		head = R.drawable.task_head_geling;
		textureId = R.drawable.npc_geling;
		animationId = R.raw.npc_geling;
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
		// onStop runs when each ten-second delay ends. Because the delay is wrapped in
		// RepeatForever, it restarts, so the proximity check runs once every ten seconds for as
		// long as the sprite runs the action.
		delayTime.setCallback(new Action.Callback() {
			public void onStart(int tag){}
			public void onUpdate(int tag, float elapsed) {}
			public void onStop(int tag) {
				float rolePosX = gameLayer.role.getPositionX();
				float rolePosY = gameLayer.role.getPositionY();
        		if(Math.abs(mwSprite.getPositionX() - rolePosX) + Math.abs(mwSprite.getPositionY() - rolePosY) <= DP(160) && !isTriggered){
					playEffect(R.raw.effect_gelin_1);
        		}
			}
		});
		RepeatForever repeatForever = RepeatForever.make(delayTime);
		repeatForever.autoRelease();
		mwSprite.runAction(repeatForever);	
	}	
	
	// 触发NPC效果
	public void trigger(){
		playEffect(R.raw.effect_gelin_2);
		super.trigger();
	}	
	
	// 显示对话
	public void displayDialog(){
		if(talkID==0){
			// The array is sized to exactly the number of lines assigned below, so every slot
			// holds a string.
			dialogContent = new String[3];
			dialogContent[0] = "你知道德洛斯帝国的前身是佩鲁斯吗？虽然佩鲁斯帝国当时也很强大，可是我最喜欢的还是现在的德洛斯。";
			dialogContent[1] = "当年佩鲁斯帝国的皇帝眼光太狭隘了，一心只想巩固自己的地位，才会让两位英雄——卡赞和奥兹玛变成现在这样，而自己的帝国也因为那次内乱而开始走向灭亡。";
			dialogContent[2] = "可我们德洛斯就不同了，现在帝国的力量正在不断向外延伸，相信总有一天会统一整个阿拉德大陆的！";
		}
		else {
			dialogContent = new String[5];
			dialogContent[0] = "竞技大赛会在每周日下午的五点到六点举行，欢迎各位到时候来参加啊！";
			dialogContent[1] = "竞技大赛要求每位参赛者必须达到LV30，并且决斗等级要在3段以上，可不是随便谁都能参加的。";
			dialogContent[2] = "只有前一百位报名者，可以参与竞技大赛，所以大家报名要趁早啊！";
			dialogContent[3] = "竞技大赛冠军的等身铜像，会在城镇中展示一周。这可是非常光荣的事，我都好想有个铜像······";	
			dialogContent[4] = "竞技大赛与街头争霸不同，禁止服用药剂，一切以实力说话！";
		}	
		super.displayDialog();
	}	

	// 结束显示对话
	public void unDisplayDialog(){
		super.unDisplayDialog();
	}	
}
