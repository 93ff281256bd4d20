/*
 * Builds an NPC with id 12: stores its sizes and resource ids, creates its animated sprite and
 * adds it to the game layer, then calls init() once all those fields are set. trigger() plays one
 * of two sound effects before delegating, and displayDialog() supplies a single line.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_Dafuni extends Npc {

	/**
	 * load dafuni.
	 */
	public Npc_Dafuni(GameLayer gameLayer) {
		id						= 12;
		this.name 				= "达芙妮";
		this.width 				= DP(37);
		this.height				= DP(119);
		this.head				= R.drawable.task_head_dafuni;
		this.textureId			= R.drawable.npc_dafuni;
		this.animationId		= R.raw.npc_dafuni;
		this.gameLayer			= gameLayer;
		this.layer				= gameLayer.getGameLayer();
		this.mwSprite 			= MWSprite.make(animationId,
								         0,
								         (Texture2D) Texture2D.makePNG(textureId).autoRelease());
		mwSprite.autoRelease();
		mwSprite.setLoopCount(-1);
		mwSprite.setUnitInterval(0.15f);
		layer.addChild(mwSprite);			
		init();
	}
	
	@Override
	public void trigger() {
		// Math.random() lies in [0,1), so each effect is picked about half the time; exactly 0.5
		// takes the second.
		if(Math.random() > 0.5)
			playEffect(R.raw.effect_dafuni_1);
		else
			playEffect(R.raw.effect_dafuni_2);
		super.trigger();
	}
	
	@Override
	public void displayDialog() {
		dialogContent = new String[1];
		dialogContent[0] = "我叫达芙妮，你要找材料吗？那找罗杰先生吧。我太忙了，今天内要完成自己的工作，得暂时走开一会。";
		super.displayDialog();		
	}
	
	@Override
	public void unDisplayDialog() {
		super.unDisplayDialog();
	}
	
}
