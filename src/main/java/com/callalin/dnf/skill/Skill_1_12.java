/*
 * Runs a charge skill. use speeds up the role, marks it colliding and moving, and places a looping
 * effect one role width ahead, which tick keeps pinned there while the role is colliding.
 * collideEnd switches the effect to a one-shot animation. When that animation ends the skill
 * cleans up, calls role.skillEnd and sets the speed multiple to 1.4.
 */
package com.callalin.dnf.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class Skill_1_12 extends Skill {
	/**
	 * Guards use; it is set false once the effect is built and set true again when the closing
	 * animation ends.
	 */
	protected boolean isEnd = true;
	
	public Skill_1_12(Role role) {
		id = 12;
		this.role = role;
		layer = role.getGameLayer();
		rightIndex = 32;
		leftIndex = 43;
		isSkillMoving = true;
		needLevel = 1;
		cd = 30f;
		needMagic = 120;
	}
	@Override
	public void use(int keyIndex) {
		if(isEnd && avaliable && !role.isSkilling() && !role.isAttacking() && isCanUse()){
			startCd(keyIndex);
			AudioManager.playEffect(R.raw.role1_skill_12_1);
			role.setCurrentSkill(this);
			role.setAttacking(true);
			role.setSkilling(true);
			role.setCanStandby(false);
			role.setColliding(true);
			// The 1.8 speed multiple holds for the charge; the end handler sets it to 1.4.
			role.setSpeedMultiple(1.8f);
			int direction = role.getLandscapeDirection();
			role.setSkillDirection(direction);
			MWSprite roleSprite = role.getMwSprite();
			roleSprite.setUnitInterval(0.075f);
			if(direction == 4)
				roleSprite.playAnimation(rightIndex);
			else
				roleSprite.playAnimation(leftIndex);
			role.setSkillMoving(true);
			mwSprite = MWSprite.make(R.raw.skill1_12, 0, (Texture2D) Texture2D.makePNG(R.drawable.skill1_12_1).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.skill1_12_2).autoRelease());
			mwSprite.autoRelease(true);
			mwSprite.setAFCSpriteCallback(this);
			mwSprite.setUnitInterval(0.1f);
			// Loop count -1 keeps the charge animation (1 or 5) running until collideEnd replaces
			// it.
			mwSprite.setLoopCount(-1);
			if(role.getLandscapeDirection() == 4){
				mwSprite.setPosition(role.getPositionX() + role.getWidth(), role.getPositionY());
				mwSprite.playAnimation(1);
			}else{
				mwSprite.setPosition(role.getPositionX() - role.getWidth(), role.getPositionY());
				mwSprite.playAnimation(5);
			}
			isEnd = false;
			layer.getGameLayer().addChild(mwSprite, role.getMwSprite().getZOrder());
			layer.getGameLayer().schedule(tickSelector);
		}
	}
	/**
	 * Must be called after use and before the skill ends, because it dereferences mwSprite.
	 * Switching to loop count 0 with animation 0 or 4 is what lets onAFCAnimationEnded fire and
	 * finish the skill.
	 */
	public void collideEnd() {
		mwSprite.setLoopCount(0);
		mwSprite.setUnitInterval(0.06f);
		if(role.getSkillDirection() == 4)
			mwSprite.playAnimation(0);
		else
			mwSprite.playAnimation(4);
		AudioManager.playEffect(R.raw.role1_skill_12_2);
	}
	@Override
	public void onAFCAnimationFrameChanged(int arg0) {
		
	}
	@Override
	public void onAFCAnimationEnded(int index) {
		// Only the closing animations 0 and 4 end the skill; ends reported for other indices are
		// ignored.
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 0:
		case 4:
			if(tickSelector != null){
				isEnd = true;
				layer.getGameLayer().unschedule(tickSelector);
			}
			layer.getGameLayer().removeChild(mwSprite, true);
			mwSprite = null;
			role.skillEnd();
			role.setCurrentSkill(null);
			role.setSpeedMultiple(1.4f);
			break;
		}
	}
	@Override
	public void tick(float dt) {
		if(isEnd == false){
			mwSprite.tick(dt);
			// The effect is re-placed each tick so it stays one role width ahead of the moving
			// role; once colliding is cleared, it stays where it was last put.
			if(role.isColliding()){
				if(role.getSkillDirection() == 4)
					mwSprite.setPosition(role.getPositionX() + role.getWidth(), role.getPositionY());
				else
					mwSprite.setPosition(role.getPositionX() - role.getWidth(), role.getPositionY());
			}
		}
	}
}
