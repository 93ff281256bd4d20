/*
 * Builds the Luojie merchant NPC: its fields, then a looping sprite added to the game layer, and
 * then init(). Unlike the others it sets up no timed voice check, so sound plays only on trigger,
 * picked at random from two clips.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_Luojie extends Npc {

	public Npc_Luojie(GameLayer gameLayer) {
		
		//npc初始化
		id = 11;
		// Gives talkID 0 or 1, selecting either the two-line shop greeting or the three-line port
		// talk in displayDialog.
		this.talkID = (int)(Math.random() * 2);
		name = "生产商罗杰";
		width = DP(60);
		height = DP(140);		
		head = R.drawable.task_head_luojie;
		textureId = R.drawable.npc_luojie;
		animationId = R.raw.npc_luojie;
		
		//create sprite
		this.gameLayer = gameLayer;
		layer = gameLayer.getGameLayer();
		mwSprite = MWSprite.make(animationId, 0, (Texture2D)Texture2D.makePNG(textureId).autoRelease());
		mwSprite.autoRelease();
		mwSprite.setLoopCount(-1);
		mwSprite.setUnitInterval(0.15f);
		layer.addChild(mwSprite);
		
		init();
	}

	public void trigger() {
		// About half of triggers play effect_luojie_1 and the rest play effect_luojie_2, before
		// super.trigger().
		if (Math.random() > 0.5) {
			playEffect(R.raw.effect_luojie_1);
		} else {
			playEffect(R.raw.effect_luojie_2);
		}
		super.trigger();
	}
	
	public void displayDialog() {
		if (this.talkID == 0) {
			dialogContent = new String[2];
			dialogContent[0] = "欢迎光临勒西商店！我这儿的材料可以说是整个阿拉德大陆最齐全的。哈哈，只要你说出想要的东西，我会用最快的速度给你找来噢。";
			dialogContent[1] = "哈哈，来选一些你喜欢的材料吧，我可以给你贵宾价。";
		} else {
			dialogContent = new String[3];
			dialogContent[0] = "贝尔玛公国8%以上的收入都是通过西海岸港口获得的。";
			dialogContent[1] = "因为它临近5个国家，又是大陆唯一的摩伽陀停泊港口。每天都有超过3000艘船和150艘摩伽陀出入。";
			dialogContent[2] = "我从外航船那购买了一些贵金属和香料，也赚了不少钱呢。";
		}
		super.displayDialog();
	}

	public void unDisplayDialog() {
		super.unDisplayDialog();
	}
	
}
