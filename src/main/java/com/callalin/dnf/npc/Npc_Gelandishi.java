/*
 * Builds one NPC on the game layer. The constructor fills the inherited fields, creates the
 * looping sprite animation and adds it to the layer. It then attaches a ten-second repeating timer
 * that plays a voice clip when the player's role is close and the NPC has not been triggered.
 * trigger plays a different clip before running the base behaviour. displayDialog fills
 * dialogContent according to talkID and then hands display to the superclass.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_Gelandishi extends Npc {

	public Npc_Gelandishi(GameLayer gameLayer){
		id = 16;															// id
		// Math.random() is in [0,1), so multiplying by 3 and truncating gives 0, 1 or 2. That
		// value is drawn once per instance and picks one of the three branches in displayDialog.
		talkID = (int) (Math.random()*3);										// 对话ID
		name = "歌兰蒂斯·格拉西亚";
		width = DP(83);
		height = DP(119);
		head = R.drawable.task_head_gelandishi;
		textureId = R.drawable.npc_gelandishi;
		animationId = R.raw.npc_gelandishi;
		this.gameLayer = gameLayer;
		layer = this.gameLayer.getGameLayer();
		mwSprite = MWSprite.make(animationId,0,(Texture2D) Texture2D.makePNG(textureId).autoRelease());			// 创建NPC动画
		mwSprite.autoRelease();
		mwSprite.setLoopCount(-1);
		mwSprite.setUnitInterval(0.15f);
		layer.addChild(mwSprite);
	    init();
		// 每10秒检查一次，主角靠近且未触发时播放语音
		DelayTime delayTime = DelayTime.make(10);
		delayTime.autoRelease();
		delayTime.setCallback(new Action.Callback() {
			public void onStart(int tag){}
			public void onUpdate(int tag, float elapsed) {}
			public void onStop(int tag) {
				float rolePosX = gameLayer.role.getPositionX();
				float rolePosY = gameLayer.role.getPositionY();
        		// Nearness is a Manhattan distance: with the sprite at (100,50) and the role at
        		// (200,80), 100+30=130, which is within DP(160), so the clip plays unless
        		// isTriggered is set.
        		if(Math.abs(mwSprite.getPositionX() - rolePosX) + Math.abs(mwSprite.getPositionY() - rolePosY) <= DP(160) && !isTriggered){
					playEffect(R.raw.effect_gelandisi_2);
        		}
			}
		});
		RepeatForever repeatForever = RepeatForever.make(delayTime);
		repeatForever.autoRelease();
		mwSprite.runAction(repeatForever);	
	}	
	
	// 触发NPC效果
	public void trigger(){
		playEffect(R.raw.effect_gelandisi_1);
		super.trigger();
	}	
	
	// 显示对话
	public void displayDialog(){
		if(talkID==0){
	    	dialogContent = new String[1];
	    	dialogContent[0] = "您是神指引来的吗？我叫歌兰蒂斯，为了把圣职者引向光明，我从雷米迪亚来到了赫顿玛尔。我希望那些受过神谕并能对抗邪恶的有志之士加入我们。";
		}
		else if(talkID==1){
			dialogContent = new String[2];
			dialogContent[0] = "我们圣职者经过训练后，不仅能分辨出伪装者，还能感知到邪恶怪物的气息。";
			dialogContent[1] = "听说使徒希洛克和罗特斯出现时，大主教就曾感觉到他们的气息。";
		}
		else {
			dialogContent = new String[2];
			dialogContent[0] = "圣职者有四种转职职业，分别为：圣骑士、蓝拳圣使、驱魔师和复仇者。";
			dialogContent[1] = "关于转职的职业说明，我会在日后告诉你。祷告的时间到了，我得走开一会。";
		}	
		super.displayDialog();
	}	

	// 结束显示对话
	public void unDisplayDialog(){
		super.unDisplayDialog();
	}	
	
}
