/*
 * Starts a skill that only sets up the role. use() checks its gates, starts the cooldown, plays a
 * sound, registers itself as the role's current skill, sets the attacking and skilling flags and
 * plays the directional role animation. Its animation callbacks and tick are empty, so the skill
 * adds no sprite of its own.
 */
package com.callalin.dnf.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.sound.AudioManager;

public class Skill_2_1 extends Skill {

	private boolean isEnd = true;
	
	public Skill_2_1(Role role) {
		this.id = 2;
		this.role = role;
		this.layer = role.getGameLayer();	
		this.rightIndex = 22;
		this.leftIndex = 34;
		this.needLevel = 0;
		this.cd = 8f;
		this.needMagic = 50f;
		// Both sounds are loaded once, when the skill is built, before any cast.
		AudioManager.preloadEffect(R.raw.role2_skill_2_1, 3);
		AudioManager.preloadEffect(R.raw.role2_skill_2_2, 3);
	}
	
	@Override
	public void use(int i) {
		if(!isEnd){
			return;
		}
		
		if(!this.avaliable){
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
		AudioManager.playEffect(R.raw.role2_skill_2_1, 3);
		// 设置角色的状态
		role.setCurrentSkill(this);
		role.setAttacking(true);
		role.setSkilling(true);
		role.setCanStandby(false);
		int direction = role.getLandscapeDirection();
		role.setSkillDirection(direction);
		MWSprite roleSprite = role.getMwSprite(); 
		if(direction == 4){
			roleSprite.playAnimation(rightIndex);
		}else{
			roleSprite.playAnimation(leftIndex);
		}
		
		role.setSkillMoving(false);
	}

	@Override
	public void onAFCAnimationFrameChanged(int arg0) {
		
	}

	@Override
	public void onAFCAnimationEnded(int index) {
		
	}

	@Override
	public void tick(float dt) {
		
	}
}
