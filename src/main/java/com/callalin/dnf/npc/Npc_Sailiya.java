/*
 * Builds an NPC with a looping sprite and three voice clip ids. The first plays once at
 * construction, the second on trigger and the third when the dialog is dismissed, each before the
 * base method. With no talkID or ambient timer, its three dialog lines never change.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_Sailiya extends Npc {
	/**
	 * Resource ids of the three clips, assigned in the constructor before init and playback.
	 */
	private int dialogueEffect_1;
	private int dialogueEffect_2;
	private int dialogueEffect_3;
	
	public Npc_Sailiya(GameLayer gameLayer) {
		id = 1;
		name = "赛利亚";
		width = DP(54);
		height = DP(111);
		head = R.drawable.task_head_sailiya;
		textureId = R.drawable.npc_saliya;
		animationId = R.raw.npc_saliya;
		this.gameLayer = gameLayer;
		layer = gameLayer.getGameLayer();
		mwSprite = MWSprite.make(animationId, 0, (Texture2D)Texture2D.makePNG(textureId).autoRelease());
		mwSprite.autoRelease();
		mwSprite.setLoopCount(-1);
		mwSprite.setUnitInterval(0.15f);
		layer.addChild(mwSprite);
		dialogueEffect_1 = R.raw.effect_sailiya_1;
		dialogueEffect_2 = R.raw.effect_sailiya_2;
		dialogueEffect_3 = R.raw.effect_sailiya_3;
		init();
		// This clip plays only once, after init, because no repeating action is set up.
		playEffect(dialogueEffect_1);
	}
	
	public void trigger(){
		playEffect(dialogueEffect_2);
		super.trigger();
	}
	public void displayDialog(){
		dialogContent = new String[3];
		dialogContent[0] = "你好！我是赛利亚";  
		dialogContent[1] = "常来看看哦";  
		dialogContent[2] = "欢迎下次再来！亲爱的勇士！";  
		super.displayDialog();
	}
	public void unDisplayDialog(){
		playEffect(dialogueEffect_3);
		super.unDisplayDialog();
	}
}
