/*
 * Builds an animated NPC sprite from its texture and animation resources and adds it to the game
 * layer. It then runs a repeating 10-second timer that may play one of two voice clips when the
 * player's role is close. A talkID picked at random in the constructor decides which of four texts
 * displayDialog puts into dialogContent before handing off to the base Npc.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_Ailisi extends Npc{	

	
	public Npc_Ailisi(GameLayer gl) {
		
		id = 28;
		// Math.random() is in [0,1), so multiplying by 4 and truncating gives 0 to 3. For example,
		// 0.8 gives 3.2 and talkID 3, which falls to the last else branch of displayDialog.
		// Nothing in this class reassigns it afterwards.
		talkID = (int) (Math.random()*4);
		//****************Npc名字*********************//
		name = "吟游诗人艾丽丝";
		//**************Npc宽和高**********************//
		width = DP(71);
		height = DP(119);
		//设置任务头像，弹出窗口时候需要使用
		head = R.drawable.task_head_ailisi;
		
		
		
		//******设置纹理和动画id**************//
		textureId = R.drawable.npc_ailisi;
		animationId = R.raw.npc_ailisi;
		
		
		//设置游戏界面
		this.gameLayer = gl;
		//得到图层资源
		layer = gameLayer.getGameLayer();
		// The sprite is made only after gameLayer and layer are set, and it is added to that layer
		// before init() runs.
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
				// This runs each time the delay ends. The range adds the x and y distances, so a
				// role placed diagonally from the sprite must be closer than one placed straight
				// along an axis.
				float x = gameLayer.role.getPositionX();
				float y = gameLayer.role.getPositionY();
				
				//播放语音区域
				if(Math.abs(mwSprite.getPositionX()-x) 
						+ Math.abs(mwSprite.getPositionY()-y) <= DP(160) && isTriggered == false){
					if((Math.random()) > 0.5)
						playEffect(R.raw.effect_ailisi_2);
					else
						playEffect(R.raw.effect_ailisi_3);
					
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
		// The base trigger runs first, and then this NPC's own greeting clip plays.
		super.trigger();
		playEffect(R.raw.effect_ailisi_1);
	}

	@Override
	public void displayDialog() {
		
		//对话内容
		if (talkID == 0) {
			dialogContent = new String[3];
			dialogContent[0] = "你想打听使徒的消息吗？所谓的使徒，是指魔界中的强大生命体。";
			dialogContent[1] = "魔界在异空间飘荡时，很多生命体通过各种方式来到了魔界。他们和魔界的生命体混合，最终把魔界变成了强者的竞技场······";
			dialogContent[2] = "因此也可以说，魔界是一个聚集了全宇宙和异空间最强生命体的不幸世界。";
		}
		else if (talkID == 1) {
			dialogContent = new String[1];
			dialogContent[0] = "我是艾丽丝，我是随风传播故事的吟游诗人，同时也是占卜师。";
			
		}
		else if (talkID == 2){
			dialogContent = new String[2];
			dialogContent[0] = "好奇这世界为什么会变成这样吗？其实这都是那些叫使徒的强大存在引起的。";
			dialogContent[1] = "仔细想想吧，这世界开始变得扭曲，正是从使徒希洛克出现在悲鸣洞穴时开始的。所以想要稳定这个世界的能量，就必须消灭全部的使徒。";
		}
		else{
			dialogContent = new String[4];
			dialogContent[0] = "好奇异变现象是什么吗？";
			dialogContent[1] = "虽然我也没办法说明，但是可以肯定的是，“异变”现象是由异空间的分裂引起的。";
			dialogContent[2] = "换句话说，就是不存在时空限制的异空间和阿拉德大陆的分界区发生了能量分裂。";
			dialogContent[3] = "如果我们没办法阻止这种分裂，那么将来肯定会有更可怕的事情发生。";
		}
		
		// dialogContent is replaced on every call with an array sized to the chosen text, and only
		// then does the base method run.
		super.displayDialog();
	}

	@Override
	public void unDisplayDialog() {
		super.unDisplayDialog();
	}

}
