/*
 * Builds the blacksmith NPC: its fields, a looping sprite on the game layer, and a ten-second
 * repeating check. When the role is within DP(160) by summed axis distance and the NPC is not
 * triggered, the check plays one of two idle clips. Its dialog has three scripts, one of them a
 * four-line controls tutorial.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_Linnasi extends Npc {

	public Npc_Linnasi(GameLayer gameLayer) {
		
		//npc初始化
		id = 2;
		// Multiplying Math.random() by 3 and truncating yields 0, 1 or 2, one for each dialog
		// branch below; 2 falls to the final else.
		this.talkID = (int)(Math.random() * 3);
		name = "铁匠·林纳斯";
		width = DP(72);
		height = DP(132);		
		head = R.drawable.task_head_lingnashi;
		textureId = R.drawable.npc_linnashi;
		animationId = R.raw.npc_linnashi;
		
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
				float roleX = Npc_Linnasi.this.gameLayer.role.getPositionX();
				float roleY = Npc_Linnasi.this.gameLayer.role.getPositionY();
				if (Math.abs(mwSprite.getPositionX() - roleX) + Math.abs(mwSprite.getPositionY() - roleY) <= DP(160) && !isTriggered) {
					// A value above 0.5 picks effect_linnasi_2, about half the time; 0.5 itself
					// and anything lower pick effect_linnasi_3.
					if (Math.random() > 0.5) {
						playEffect(R.raw.effect_linnasi_2);
					} else {
						playEffect(R.raw.effect_linnasi_3);
					}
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
		playEffect(R.raw.effect_linnasi_1);
		super.trigger();
	}

	/**
	 * dialogContent is replaced with a new array sized to the chosen script and filled before the
	 * hand-off to super.displayDialog(), so lines from an earlier script do not carry over.
	 */
	public void displayDialog() {
		if (this.talkID == 0) {
			dialogContent = new String[1];
			dialogContent[0] = "喂！你第一次来格兰之森吧？看你晃来晃去的样子就知道你对这个世界很陌生！如果想打听什么，就来问我吧，阿拉德大陆没有我不知道的事呢！";
		} else if (this.talkID == 1) {
			dialogContent = new String[4];
			dialogContent[0] = "年轻人！你对这个世界很迷惑吧？别担心，我会帮你的。首先，请你记住下面的操作方式。";
			dialogContent[1] = "如果你想右、左、上、下移动，就按屏幕左下方对应的方向键。";
			dialogContent[2] = "另外，【圆圈】键是普通攻击，【三角】键是跳跃攻击，【方块】键是施放技能键。";
			dialogContent[3] = "嗯，了解基本的操作方式了吧？那就去试试吧！";
		} else {
			dialogContent = new String[3];
			dialogContent[0] = "最近哥布林安份了不少，它们不再像以前一样骚扰艾尔文防线的居民了，难道是因为冒险家多起来了······";
			dialogContent[1] = "在其他冒险家的帮助下，洛兰的混乱局面已经得到缓解了，你不用去那了。如果你要帮忙，就去赫顿玛尔附近的丛林吧，听说那里出现了比哥布林更恐怖的怪物！";
			dialogContent[2] = "我本来想亲自去收拾它们的，但很多冒险家让我帮忙修理武器，我抽不出时间。你帮我收拾它们吧，我绝对不是因为害怕才让你去的，绝对不是！";
		}
		super.displayDialog();
	}

	public void unDisplayDialog() {
		super.unDisplayDialog();
	}
	
}
