/*
 * Sets up an animated NPC on the game layer with a repeating 10-second timer. Each time the timer
 * fires, it picks one of two voice clips at random and plays it if the player's role is near and
 * the NPC has not been triggered. The constructor draws a talkID of 0 to 2, and displayDialog
 * fills dialogContent with one of three texts for that value before the base Npc shows it.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_Aolanlailai extends Npc{	

	
	public Npc_Aolanlailai(GameLayer gl) {
		
		id = 23;
		// Math.random()*3 truncated gives 0, 1 or 2. For example, 0.9 gives 2.7, which becomes 2
		// and selects the three-line else branch.
		talkID = (int) (Math.random()*3);
		//****************Npc名字*********************//
		name = "奥兰奶奶";
		//**************Npc宽和高**********************//
		width = DP(43);
		height = DP(93);
		//设置任务头像，弹出窗口时候需要使用
		head = R.drawable.task_head_aolanlailai;
		
		
		
		//******设置纹理和动画id**************//
		textureId = R.drawable.npc_aolanlailai;
		animationId = R.raw.npc_aolanlailai;
		
		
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
				// The role position is read fresh on every tick, so moving into range takes effect
				// at the next 10-second boundary.
				float x = gameLayer.role.getPositionX();
				float y = gameLayer.role.getPositionY();
				
				//播放语音区域
				if(Math.abs(mwSprite.getPositionX()-x) 
						+ Math.abs(mwSprite.getPositionY()-y) <= DP(160)&& isTriggered == false){
					if((Math.random()) > 0.5)
						playEffect(R.raw.effect_aolannainai_1);
					else
						playEffect(R.raw.effect_aolannainai_2);
					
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
		// This override adds nothing to the base trigger and plays no extra clip.
		super.trigger();
	}

	@Override
	public void displayDialog() {
		
		//对话内容
		if (talkID == 0) {
			dialogContent = new String[1];
			dialogContent[0] = "你问我是做什么的？我这老太婆专门收养没有主人照顾的宠物，呵呵。"
					+ "你的宠物要好好照顾了，如果让它饿着或不管它，那可不行，啧啧······";
			
		}
		else if (talkID == 1){
			dialogContent = new String[1];
			dialogContent[0] = "我告诉你一些关于宠物装备的知识吧，宠物装备是穿戴在宠物身上的考验提高宠物能力的道具。"
					+ "它考验分为红、蓝、绿三类，至于各类装备的功能，我以后会一一告诉你。";
		}
		else{
			// The else branch handles talkID 2, and its array length of 3 matches the three lines
			// assigned.
			dialogContent = new String[3];
			dialogContent[0] = "一般来说，红色宠物装备考验提高宠物的物理攻击力。不过，不是所有的红色宠物装备都能提高宠物的物理攻击力，一定要仔细确认后再给宠物穿戴。";
			dialogContent[1] = "蓝色宠物装备会提高宠物的魔法攻击力，可以把它给那些使用魔法攻击的宠物穿戴。";
			dialogContent[2] = "不过，不是所有的蓝色宠物装备都能提高宠物的魔法攻击力，一定要仔细确认后再给宠物穿戴。";
		}
		
		super.displayDialog();
	}

	@Override
	public void unDisplayDialog() {
		super.unDisplayDialog();
	}

}
