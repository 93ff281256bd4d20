/*
 * Sets up one NPC: an id, a talk variant drawn at random when it is built, its size, head image,
 * texture and animation, and then an animated sprite that is added to the game layer. A delay on
 * that sprite repeats forever and checks each time whether the player's role is close and the NPC
 * is not yet triggered; if so, it plays a voice effect. Triggering plays a second effect and then
 * passes to the superclass. The dialog lines shown depend on the talk variant.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_Xialuoke extends Npc {
	public Npc_Xialuoke(GameLayer g) {
		id = 25;
		// Casting truncates Math.random()*3 to 0, 1 or 2. For example, 0.7 gives 2.1, which
		// becomes 2 and selects the two-line greeting in displayDialog.
		talkID = (int)(Math.random() * 3);
		name = "夏洛克";
		width = DP(61);
		height = DP(90);
		
		head = R.drawable.task_head_xialuoke;
		textureId = R.drawable.npc_xialuoke;
		animationId = R.raw.npc_xialuoke;
		
		gameLayer = g;
		
		layer = gameLayer.getGameLayer();

        mwSprite = MWSprite.make(animationId, 0,
                (Texture2D) Texture2D.makePNG(textureId).autoRelease());
        mwSprite.autoRelease();
        mwSprite.setLoopCount(-1);
		mwSprite.setUnitInterval(0.15f);

		layer.addChild(mwSprite);
		init();
		
		// Because this delay is wrapped in RepeatForever, onStop runs at the end of every
		// 10-second wait, and that is what makes the proximity check periodic.
		DelayTime dt = DelayTime.make(10.0f);
		dt.autoRelease();
		dt.setCallback(new Action.Callback() {

			@Override
			public void onStop(int tag) {
				float m = gameLayer.role.getPositionX();
				float n = gameLayer.role.getPositionY();
				// Closeness is the sum of the horizontal and vertical gaps, not the straight-line
				// distance. Once isTriggered is set, the check never plays the sound.
				if (Math.abs(mwSprite.getPositionX() - m) + Math.abs(mwSprite.getPositionY() - n) <= DP(160)
						&& !isTriggered) {
					playEffect(R.raw.effect_xialuoke_1);
				}
			}

			@Override
			public void onStart(int tag) {

			}

			@Override
			public void onUpdate(int tag, float dt) {

			}

		});
		RepeatForever rf = RepeatForever.make(dt);
		rf.autoRelease();
		mwSprite.runAction(rf);
	}
	
	@Override
	public void trigger() {
		// This effect plays before the superclass trigger runs.
		playEffect(R.raw.effect_xialuoke_2);
		super.trigger();
	}
	
	@Override
	public void displayDialog() {
		if (talkID == 0){
			dialogContent = new String[3];
			dialogContent[0] = "你见过女哥布林吗？可能没有吧。女哥布林和那些好战的男哥布林不同，她们往往比较温顺。";
			dialogContent[1] = "她们平日的工作，主要是在小棚屋里照顾孩子，或者为无知的男哥布林收拾残局。";
			dialogContent[2] = "但如果他们的孩子遇到危险，那些女哥布林会变得比男哥布林更凶残。";
		}else if (talkID == 1){
			dialogContent = new String[3];
			dialogContent[0] = "你问我为什么讨厌哥布林？你知道吗？它们都是蠢货！虽然我也是哥布林，但是我是唯一的天才。（嘿嘿）";
			dialogContent[1] = "唉，神是公平的，虽然我有天才的智商，但是我的身体很单薄。在蛮力为勇的哥布林部族里，我受到了那些蠢货的歧视和欺压。";
			dialogContent[2] = "后来我想方设法逃离了那里，再后来我成了一个生意人，过着幸福的生活。但一想到那时的经历，我就怒火中烧，气得两眼都要冒火了！";
		}else{
			dialogContent = new String[2];
			dialogContent[0] = "欢迎光临！在我这儿！你能找到任何物品，除了整个世界，啊哈。";
			dialogContent[1] = "如果您想找世界上独一无二的物品，就交给我吧。因为这个世界上，只有我才能找到最好的物品！不过您得给我丰厚的报酬，嘿嘿嘿！";
		}
		// dialogContent is replaced first, and then the superclass method is called.
		super.displayDialog();
	}
	
	@Override
	public void unDisplayDialog() {
		super.unDisplayDialog();
	}

}
