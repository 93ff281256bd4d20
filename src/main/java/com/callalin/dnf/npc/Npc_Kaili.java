/*
 * Constructs a single NPC and adds its looping animation to the game layer. A ten-second repeating
 * delay checks whether the player's role is within DP(160) by Manhattan distance while isTriggered
 * is false. If so, it plays one of three voice clips using a weighted random choice. trigger adds
 * nothing beyond the base class, and displayDialog fills dialogContent from talkID.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_Kaili extends Npc {
	
	public Npc_Kaili(GameLayer gameLayer){
		id = 5;															// id
		// The value is 0 or 1; 0 gives the one-line text and 1 gives the two-line text.
		talkID = (int) (Math.random()*2);										// 对话ID
		name = "凯丽";
		width = DP(44);
		height = DP(147);
		head = R.drawable.task_head_kaili;
		textureId = R.drawable.npc_kaili;
		animationId = R.raw.npc_kaili;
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
        			// This is a two-stage pick: about 70% of checks play effect_kaili_1. The
        			// remaining 30% split evenly, so roughly 15% each go to effect_kaili_2 and
        			// effect_kaili_3.
        			if(Math.random()>0.3f)
        				playEffect(R.raw.effect_kaili_1);
        			else{
        				if(Math.random()>0.5)
        					playEffect(R.raw.effect_kaili_2);
        				else
        					playEffect(R.raw.effect_kaili_3);
        			}
        		}
			}
		});
		RepeatForever repeatForever = RepeatForever.make(delayTime);
		repeatForever.autoRelease();
		mwSprite.runAction(repeatForever);	
	}	
	
	// 触发NPC效果
	public void trigger(){
		// No clip of its own plays here; the override only defers to the base trigger.
		super.trigger();
	}	
	
	// 显示对话
	public void displayDialog(){
		if(talkID==0){
	    	dialogContent = new String[1];
	    	dialogContent[0] = "嗨，你好啊，我是从天界来的凯丽！阿拉德大陆真是个好地方啊，有魔法······也有念气！一切都好神奇哦······";
		}
		else{
			dialogContent = new String[2];
			dialogContent[0] = "你问我怎么从天界来到阿拉德大陆的？唉，说来话长，我不是通过天空之城来的······";
			dialogContent[1] = "呃，我是从天界坠落到阿拉德大陆的······不要什么都问！以后我会慢慢告诉你的······嘘！";
		}	
		super.displayDialog();
	}	

	// 结束显示对话
	public void unDisplayDialog(){
		super.unDisplayDialog();
	}	
}
