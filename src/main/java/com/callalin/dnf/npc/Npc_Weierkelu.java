/*
 * Defines NPC 14. It builds its looping sprite on the game layer like the other NPCs but starts no
 * idle timer, so it makes sound only when triggered, picking one of two voice lines at random.
 * displayDialog shows one of two four-line dialogs chosen by talkID, which is rolled once in the
 * constructor.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_Weierkelu extends Npc {

	public Npc_Weierkelu(GameLayer gameLayer) {

		id = 14;
		// 0 or 1, fixed for this instance.
		talkID = (int) (Math.random() * 2);

		name = "维尔·克鲁";

		width = DP(44);
		height = DP(131);

		head = R.drawable.task_head_weierkelu;
		textureId = R.drawable.npc_weierkeilu;
		animationId = R.raw.npc_weierkelu;

		this.gameLayer = gameLayer;

		layer = gameLayer.getGameLayer();

		mwSprite = MWSprite.make(animationId, 0, (Texture2D) Texture2D
				.makePNG(textureId).autoRelease());
		mwSprite.autoRelease();
		mwSprite.setLoopCount(-1);
		mwSprite.setUnitInterval(0.15f);

		layer.addChild(mwSprite);

		init();
	}

	@Override
	public void trigger() {
		// Roughly half the time this plays the first voice line and otherwise the second, always
		// before super.trigger() runs.
		if (Math.random() > 0.5f) {
			playEffect(R.raw.effect_weierkenu_1);
		} else {
			playEffect(R.raw.effect_weierkenu_2);
		}
		super.trigger();
	}

	@Override
	public void displayDialog() {
		// Both branches fill all four slots.
		dialogContent = new String[4];
		if (talkID == 0) {
			dialogContent[0] = "你听说过佩鲁斯帝国吗？";
			dialogContent[1] = "它其实是德洛斯帝国的前身，当年它的实力强大到几乎要统一整个阿拉德。可惜后来因为“血之诅咒”，整个帝国逐渐土崩瓦解······";
			dialogContent[2] = "300多年前，在坎特温，也就是现在的竞技场，佩鲁斯帝国内部爆发了最后一场战役，后世称为“末日之战”······";
			dialogContent[3] = "你想去看看那场战役遗留下的痕迹吗？现在那个地方已经作为竞技场向各位勇士开放。如果想要亲身体会，可以在规定时间内过来报名。";
		} else {
			dialogContent[0] = "我和身旁这位格林·林德是德洛斯帝国的使节。";
			dialogContent[1] = "我们代表帝国，诚邀各位冒险家来这里参与竞技大赛。";
			dialogContent[2] = "抵达竞技场后，参赛者之间可以任意选择对手进行决斗。直到场内剩下最后一人，本次大赛才会宣告结束。不过有时候也会一些例外······";
			dialogContent[3] = "竞技大赛冠军的等身铜像，会在城镇中展示一周。这可是至高无上的荣耀，努力吧，勇士们！";
		}
		super.displayDialog();
	}

	@Override
	public void unDisplayDialog() {
		super.unDisplayDialog();
	}

}
