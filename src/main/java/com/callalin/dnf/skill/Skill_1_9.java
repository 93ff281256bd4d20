/*
 * Plays a skill whose effect appears after a short delay. use() checks its gates, starts the
 * cooldown, sets the role's flags and animation, then runs a 0.06 s DelayTime on the game layer.
 * When the delay stops, a sprite is created at the role's position, flipped for direction 3, and
 * the tick is scheduled. The sprite's end callback plays animation 1 after animation 0 ends, with
 * a sound and a shorter frame interval, and removes the sprite once animation 1 ends.
 */
package com.callalin.dnf.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class Skill_1_9 extends Skill {

	private MWSprite roleSprite;// 角色
	
	public Skill_1_9(Role role) {
		this.id = 9;
		this.role = role;
		this.layer = role.getGameLayer();	
		this.rightIndex = 28;
		this.leftIndex = 39;
		this.needLevel = 5;
		this.cd = 15f;
		this.needMagic = 72f;
	}
	
	@Override
	public void use(int i) {
		if(mwSprite != null){
			return;
		}
		
		if(!avaliable){
			return;
		}
		
		if(role.isSkilling()){
			return;
		}
		if(role.isAttacking()){
			return;
		}
		if (!isCanUse()) {
			return;
		}

		startCd(i);
		AudioManager.playEffect(R.raw.role1_skill_9_1);
		role.setAttacking(true);// 设置攻击状态
		role.setSkilling(true);// 技能开始使用
		role.setCanStandby(false);
		// Final so the delay callback can read it after use() returns.
		final int direction = role.getLandscapeDirection();
		role.setSkillDirection(direction);
		roleSprite = role.getMwSprite(); 
		roleSprite.setUnitInterval(0.06f);
		if(direction == 4){
			roleSprite.playAnimation(rightIndex);
		}else{
			roleSprite.playAnimation(leftIndex);
		}
		DelayTime delayTime = DelayTime.make(0.06f);
		delayTime.autoRelease();
		delayTime.setCallback(new Action.Callback() {
			
			@Override
			public void onUpdate(int arg0, float arg1) {
				
			}
			
			@Override
			public void onStop(int arg0) {
				AudioManager.playEffect(R.raw.role1_skill_9_2);
				mwSprite = MWSprite.make(R.raw.skill1_8, 0,
						(Texture2D) Texture2D.makePNG(R.drawable.skill1_8_1).autoRelease(), 
						(Texture2D) Texture2D.makePNG(R.drawable.skill1_8_2).autoRelease(), 
						(Texture2D) Texture2D.makePNG(R.drawable.skill1_8_3).autoRelease(), 
						(Texture2D) Texture2D.makePNG(R.drawable.skill1_8_4).autoRelease(), 
						(Texture2D) Texture2D.makePNG(R.drawable.skill1_8_5).autoRelease());
				mwSprite.autoRelease();
				if(direction == 3){
					mwSprite.setFlipX(true);
				}
				mwSprite.setUnitInterval(0.06f);
				mwSprite.setLoopCount(0);	
				// Skill_1_9.this is needed here because a bare this would be the Action.Callback.
				mwSprite.setAFCSpriteCallback(Skill_1_9.this);
				mwSprite.setPosition(role.getPositionX(), role.getPositionY());
				mwSprite.playAnimation(0);
				layer.getGameLayer().addChild(mwSprite, role.getMwSprite().getZOrder());
				layer.getGameLayer().schedule(tickSelector);
			}
			
			@Override
			public void onStart(int arg0) {
				
			}
		});
		layer.getGameLayer().runAction(delayTime);
	}

	@Override
	public void onAFCAnimationEnded(int index) {
		switch(this.mwSprite.getCurrentAnimationIndex()){
		case 0:
			AudioManager.playEffect(R.raw.role1_skill_9_2);
			// The interval drops from 0.06 s to 0.05 s per frame for the second animation.
			mwSprite.setUnitInterval(0.05f);
			this.mwSprite.playAnimation(1);
			break;
		case 1:
			if(tickSelector != null){
				this.layer.getGameLayer().unschedule(tickSelector);
			}
			this.layer.getGameLayer().removeChild(mwSprite, true);
			// Clearing mwSprite reopens the gate at the top of use().
			mwSprite = null;
			roleSprite = null;
			break;
		default:break;
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int index) {
		
	}
}
