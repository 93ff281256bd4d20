/*
 * NPC with id 18 that picks one of two dialogues at random when built. It builds its looping
 * sprite on the game layer and calls init. Every 10 seconds it plays one of two voice effects if
 * the role is within 160 dp in Manhattan distance and no dialogue is open.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Npc_Aerbo extends Npc {
	
	public Npc_Aerbo( GameLayer gameLayer )
	{
		id = 18;
		// Math.random()*2 truncates to 0 or 1, which fixes the dialogue this instance uses.
		talkID = (int) (Math.random() * 2);
		name = "阿尔伯特·伯恩斯坦";
		width = DP( 42 );
		height = DP( 114 );
		
		head = R.drawable.task_head_aerbo;
		textureId = R.drawable.npc_aerbo;
		animationId = R.raw.npc_aerbo;
		this.gameLayer = gameLayer;
		
		layer = gameLayer.getGameLayer();
		mwSprite = MWSprite.make( animationId, 0, (Texture2D) Texture2D.makePNG( textureId ).autoRelease() );
		mwSprite.autoRelease();
		mwSprite.setLoopCount( -1 );
		mwSprite.setUnitInterval( 0.15f );
		
		layer.addChild( mwSprite );
		
		init();
		
		// A 10-second delay repeated forever acts as a timer, and onStop runs the check each time
		// a delay ends.
		DelayTime delay = DelayTime.make( 10 );
		delay.autoRelease();
		delay.setCallback( new Action.Callback() {
			
			@Override
			public void onUpdate(int arg0, float arg1) {
			}
			
			@Override
			public void onStop(int arg0) {
				float playerX = Npc_Aerbo.this.gameLayer.role.getPositionX();
				float playerY = Npc_Aerbo.this.gameLayer.role.getPositionY();
				
				// Distance is |dx| + |dy|; for example, dx 100 dp and dy 50 dp give 150, which is
				// within 160, so a sound plays.
				if(Math.abs(mwSprite.getPositionX() - playerX) + Math.abs(mwSprite.getPositionY() - playerY) <= DP( 160 ) && !isTriggered)
				{
					// Each of the two effects has an even chance.
					if(Math.random() > 0.5)
						playEffect( R.raw.effect_aerbo_1 );
					else
						playEffect( R.raw.effect_aerbo_3 );
				}
			}
			
			@Override
			public void onStart(int arg0) {
			}
		} );
		
		RepeatForever repeat = RepeatForever.make( delay );
		repeat.autoRelease();
		mwSprite.runAction( repeat );
		
	}
	
	@Override
	public void trigger()
	{
		// The greeting effect plays before the dialogue opens.
		playEffect( R.raw.effect_aerbo_2 );
		super.trigger();
	}
	
	@Override
	public void displayDialog()
	{
		// The lines are rebuilt on every open, because unDisplayDialog sets dialogContent to null.
		if(talkID == 0)
		{
			dialogContent = new String[3];
			dialogContent[0] = "嗯？找我什么事？是不是想从我这里得到什么？我从你的眼神看出来了······";
			dialogContent[1] = "不过，别妄想！我的技能不是人人都有资格接受的，何况是没有规矩的人。";
			dialogContent[2] = "你能证明你不是那种人吗？如果不能的话，就赶紧从我眼前消失！";
		}
		else
		{
			dialogContent = new String[4];
			dialogContent[0] = "如果有人向你提起阿尔伯特，一定会说他是一个天才吧？哈，我正是他，记住了！";
			dialogContent[1] = "看你那鄙夷的表情，似乎不相信？没关系，在不久的将来，你也会需要我的。";
			dialogContent[2] = "再说，我对你的表情完全能理解。因为你没有我这样的能力，妒忌也是正常的，但你在情绪处理上能不能收敛点？";
			dialogContent[3] = "如果你总是喜欢用这种表情来掩饰你的妒忌，我懒得理你，我喜欢的是崇拜的眼神。";
		}
		
		super.displayDialog();
	}
	
	@Override
	public void unDisplayDialog()
	{
		super.unDisplayDialog();
	}
}
