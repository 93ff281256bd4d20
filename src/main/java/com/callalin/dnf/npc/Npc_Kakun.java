/*
 * Sets up the Kakun NPC. The constructor fills in the base-class fields, builds an endlessly
 * looping animated sprite on the game layer, and then starts a repeating ten-second timer. When
 * the timer fires, a voice clip plays if the player's role is near and the NPC is not triggered.
 * trigger plays its own clip before the base behaviour, and displayDialog picks one of two scripts
 * by talkID.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_Kakun extends Npc {

	public Npc_Kakun(GameLayer gameLayer) {
		
		//npc初始化
		id = 10;
		// Math.random() is in [0,1), so multiplying by 2 and truncating gives 0 or 1, which
		// chooses the script displayDialog shows.
		this.talkID = (int)(Math.random() * 2);
		name = "卡坤";
		width = DP(60);
		height = DP(137);		
		head = R.drawable.task_head_kakun;
		textureId = R.drawable.npc_kakun;
		animationId = R.raw.npc_kakun;
		
		//create sprite
		this.gameLayer = gameLayer;
		layer = gameLayer.getGameLayer();
		mwSprite = MWSprite.make(animationId, 0, (Texture2D)Texture2D.makePNG(textureId).autoRelease());
		mwSprite.autoRelease();
		mwSprite.setLoopCount(-1);
		mwSprite.setUnitInterval(0.15f);
		layer.addChild(mwSprite);
		
		init();
		
		DelayTime delay = DelayTime.make(10.0f);
		delay.autoRelease();
		delay.setCallback(new Action.Callback() {
			public void onStop(int nTag) {
				float roleX = Npc_Kakun.this.gameLayer.role.getPositionX();
				float roleY = Npc_Kakun.this.gameLayer.role.getPositionY();
				// Distance here is the horizontal gap plus the vertical gap. For example, a sprite
				// at (300,200) and a role at (380,260) give 80+60=140, which is compared against
				// DP(160). No clip plays while isTriggered is set.
				if (Math.abs(mwSprite.getPositionX() - roleX) + Math.abs(mwSprite.getPositionY() - roleY) <= DP(160) && !isTriggered) {
					playEffect(R.raw.effect_kakun_2);
				}
			}
			
			public void onStart(int nTag) {}
			public void onUpdate(int nTag, float fProgress) {}
		});
		RepeatForever repeat = RepeatForever.make(delay);
		repeat.autoRelease();
		mwSprite.runAction(repeat);
	}
	
	public void trigger() {		
		playEffect(R.raw.effect_kakun_1);
		super.trigger();
	}

	public void displayDialog() {
		if (this.talkID == 0) {
			dialogContent = new String[1];
			dialogContent[0] = "我最讨厌做事拖拖拉拉！特别是杀怪的时候，让它慢慢的死，还不如一刀解决痛快！你也这么想的吧？什么！你不这么想？你这家伙还想挨揍吗？";
		} else {
			dialogContent = new String[2];
			dialogContent[0] = "你干什么呢！别老在我面前晃，没事就赶紧消失吧！";
			dialogContent[1] = "呃？你想让我帮你修理武器？怎么不早说？因为我的眼神太可怕，所以不敢和我说话？你这家伙找打啊，我有这么可怕吗？";
		}
		super.displayDialog();
	}

	public void unDisplayDialog() {
		super.unDisplayDialog();
	}
	
}
