/*
 * Creates an animated NPC sprite on the game layer and gives it a repeating 10-second timer. The
 * timer plays one of two voice clips when the player's role is within range and the NPC is not
 * triggered. A talkID chosen once at construction selects one of two texts, which displayDialog
 * writes into dialogContent before delegating to the base Npc.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_Aofeiliya extends Npc{	

	
	public Npc_Aofeiliya(GameLayer gl) {
		
		id = 30;
		// Truncating Math.random()*2 yields only 0 or 1. For example, 0.3 gives 0.6, which becomes
		// 0.
		talkID = (int) (Math.random()*2);
		//****************Npc名字*********************//
		name = "奥菲利亚·贝伊兰斯";
		//**************Npc宽和高**********************//
		width = DP(41);
		height = DP(111);
		//设置任务头像，弹出窗口时候需要使用
		head = R.drawable.task_head_aofeiliya;
		
		
		
		//******设置纹理和动画id**************//
		textureId = R.drawable.npc_aofeiliya;
		animationId = R.raw.npc_aofeiliya;
		
		
		//设置游戏界面
		this.gameLayer = gl;
		//得到图层资源
		layer = gameLayer.getGameLayer();
		mwSprite = MWSprite.make(animationId,0,(Texture2D) Texture2D.makePNG(textureId).autoRelease());
		mwSprite.autoRelease();
		mwSprite.setLoopCount(-1);
		mwSprite.setUnitInterval(0.15f);
		layer.addChild(mwSprite);
		
		
		//**************调用初始化方法********************//
		init();
		//**************说话间隔********************//
		DelayTime delayTime = DelayTime.make(10f);
		delayTime.autoRelease();
		delayTime.setCallback(new Action.Callback() {
			
			@Override
			public void onUpdate(int step, float t) {
				
			}
			
			@Override
			public void onStop(int step) {
				// The distance check adds the absolute x and y offsets between the sprite and the
				// role and compares the sum with DP(160).
				float x = gameLayer.role.getPositionX();
				float y = gameLayer.role.getPositionY();
				
				//播放语音区域
				if(Math.abs(mwSprite.getPositionX()-x) 
						+ Math.abs(mwSprite.getPositionY()-y) <= DP(160)&& isTriggered == false){
					if((Math.random()) > 0.5)
						playEffect(R.raw.effect_aofeiliya_1);
					else
						playEffect(R.raw.effect_aofeiliya_2);
					
				}	
			}
			
			@Override
			public void onStart(int step) {
				
			}
		});
		
		Action rf = RepeatForever.make(delayTime);
        rf.autoRelease();
        mwSprite.runAction(rf);
	}

	@Override
	public void trigger() {
		// Unlike the base call order in trigger overrides that call super first, this clip starts
		// before super.trigger() runs.
		playEffect(R.raw.effect_aofeiliya_3);
		super.trigger();
	}

	@Override
	public void displayDialog() {
		
		//对话内容
		if (talkID == 0) {
			dialogContent = new String[2];
			dialogContent[0] = "Grand······Blue Lore······";
			dialogContent[1] = "你好啊！欢迎来探索伟大的蓝色真理！只要是对学问研究和知识探索有兴趣的，我们GBL教都欢迎哦，你也来试试吧？";
			
		}
		else{
			// This branch covers talkID 1, the only other value the constructor can produce.
			dialogContent = new String[3];
			dialogContent[0] = "我们GBL教创立的初衷，是为了颂扬伟大的探索家莱斯利大人。莱斯利大人是最早把宫殿建在天帷巨兽背上的伟大学者，也是追求知识真理的嫌弃。";
			dialogContent[1] = "他去世后，学者们继承了他的遗志，创建了以探索知识为基本的宗教组织Grand Blue Lore。";
			dialogContent[2] = "GBL教不只是一个简单的宗教组织，它的建教宗旨是通过知识的积累使人更接近完美！啊！对了，你们不要把GBL教的名字和某些绿色皮肤的生物名字混淆喔。";
		}
		
		super.displayDialog();
	}

	@Override
	public void unDisplayDialog() {
		super.unDisplayDialog();
	}

}
