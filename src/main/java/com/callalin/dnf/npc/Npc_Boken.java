/*
 * Creates an animated NPC sprite on the game layer and a repeating 10-second timer that may play
 * one of two voice clips when the role is close and the NPC is untriggered. A random talkID of 0
 * or 1 selects one single-line text that displayDialog stores in dialogContent before calling the
 * base Npc.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_Boken extends Npc{	

	
	public Npc_Boken(GameLayer gl) {
		
		id = 117;
		// Truncating Math.random()*2 gives 0 or 1, and that value fixes which line displayDialog
		// shows.
		talkID = (int) (Math.random()*2);
		//****************Npc名字*********************//
		name = "博肯";
		//**************Npc宽和高**********************//
		width = DP(59);
		height = DP(153);
		//设置任务头像，弹出窗口时候需要使用
		head = R.drawable.task_head_boken;
		
		
		
		//******设置纹理和动画id**************//
		textureId = R.drawable.npc_boken;
		animationId = R.raw.npc_boken;
		
		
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
				// Proximity is the sum of the x and y gaps between the sprite and the role,
				// checked against DP(160).
				float x = gameLayer.role.getPositionX();
				float y = gameLayer.role.getPositionY();
				
				//播放语音区域
				if(Math.abs(mwSprite.getPositionX()-x) 
						+ Math.abs(mwSprite.getPositionY()-y) <= DP(160)&& isTriggered == false){
					if((Math.random()) > 0.5)
						playEffect(R.raw.effect_boken_1);
					else
						playEffect(R.raw.effect_boken_2);
					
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
		super.trigger();
	}

	@Override
	public void displayDialog() {
		// Both texts are a single line, so the one-element array is allocated before branching,
		// and each branch fills index 0.
		dialogContent = new String[1];
		if (talkID == 0) {
			dialogContent[0] = "我不会轻易透露我的身份，不过你放心，到了该让你中的的时候我会告诉你的。";
			
		}
		else{
			dialogContent[0] = "想了解怪物的弱点？这不是件容易的事，通常需要和它们战斗并不断积累经验。如果你要尝试，就多和它们较量并找出它们的弱点吧！";
		}
		
		super.displayDialog();
	}

	@Override
	public void unDisplayDialog() {
		super.unDisplayDialog();
	}

}
