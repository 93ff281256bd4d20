/*
 * Runs a skill in three stages around one effect sprite. use pauses the role's cast animation and
 * plays the effect's opening animation, 1 or 2 depending on direction. At frame 7 of the opening,
 * the role resumes, skill moving is enabled, and the effect is hidden and paused. playEffect then
 * shows the effect following the role. boom places it DP(95) ahead and plays the damaging
 * animation 0, whose end clears the skill. playEffect and boom dereference mwSprite, so they must
 * run after use and before animation 0 ends.
 */
package com.callalin.dnf.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class Skill_1_3 extends Skill {
	/**
	 * Cached role sprite; tick reads it while isFollow is set, and it is nulled when the skill
	 * ends.
	 */
	private MWSprite roleSprite;
	/**
	 * Set by playEffect and cleared by boom; while it is set, tick copies the role sprite's
	 * position onto the effect.
	 */
	private boolean isFollow;
	protected boolean isEnd = true;

	public Skill_1_3(Role role) {
		id = 3;
		this.role = role;
		layer = role.getGameLayer();
		rightIndex = 24;
		leftIndex = 35;
		needLevel = 5;
		cd = 8f;
		needMagic = 57;
	}
	@Override
	public void use(int keyIndex) {
		if (isEnd && avaliable && !role.isSkilling() && !role.isAttacking() && isCanUse()) {
			startCd(keyIndex);
			AudioManager.playEffect(R.raw.role1_skill_3_1);
			isEnd = false;
			role.setCurrentSkill(this);
			role.setAttacking(true);
			role.setSkilling(true);
			role.setCanStandby(false);
			role.setSkillMoving(false);
			int direction = role.getLandscapeDirection();
			role.setSkillDirection(direction);
			roleSprite = role.getMwSprite();
			roleSprite.setUnitInterval(0.014f);
			if(direction == 4)
				roleSprite.playAnimation(rightIndex);
			else
				roleSprite.playAnimation(leftIndex);
			// The role's cast animation stays paused until the effect reaches frame 7 of its
			// current animation.
			roleSprite.setPaused(true);
			mwSprite = MWSprite.make(
					R.raw.skill1_3, 
					direction == 4 ? 1 : 2, 
					(Texture2D) Texture2D.makePNG(R.drawable.skill1_3_1).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.skill1_3_2).autoRelease(), 
					(Texture2D) Texture2D.makePNG(R.drawable.skill1_3_3).autoRelease(), 
					(Texture2D) Texture2D.makePNG(R.drawable.skill1_3_4).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.skill1_3_5).autoRelease(), 
					(Texture2D) Texture2D.makePNG(R.drawable.skill1_3_6).autoRelease(), 
					(Texture2D) Texture2D.makePNG(R.drawable.skill1_3_7).autoRelease(), 
					(Texture2D) Texture2D.makePNG(R.drawable.skill1_3_8).autoRelease());
			mwSprite.autoRelease();
			mwSprite.setUnitInterval(0.03f);
			mwSprite.setLoopCount(0);
			mwSprite.setAFCSpriteCallback(this);
			mwSprite.setPosition(roleSprite.getPositionX(), roleSprite.getPositionY());
			layer.getGameLayer().addChild(mwSprite, roleSprite.getZOrder());
			layer.getGameLayer().schedule(tickSelector);
		}
	}
	public void playEffect() {
		isFollow = true;
		mwSprite.setVisible(true);
		mwSprite.setPaused(false);
		mwSprite.setUnitInterval(0.014f);
	}
	public void boom() {
		AudioManager.playEffect(R.raw.role1_skill_3_2);
		isFollow = false;
		mwSprite.setPaused(false);
		// The slower 0.08 interval applies to the final animation 0.
		mwSprite.setUnitInterval(0.08f);
		if(role.getSkillDirection() == 3)
		{
			mwSprite.setFlipX(true);
			// Direction 3 mirrors the effect and puts it DP(95) below the role's x; other
			// directions put it DP(95) above.
			mwSprite.setPosition(role.getPositionX() - DP(95), role.getPositionY());
		}else
			mwSprite.setPosition(role.getPositionX() + DP(95), role.getPositionY());
		mwSprite.playAnimation(0);
	}
	@Override
	public void onAFCAnimationFrameChanged(int index) {
		int currentFrame = mwSprite.getCurrentFrame();
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 0:
			switch (currentFrame) {
			// At frame 7 of animation 0 the role animation is unpaused.
			case 7:
				roleSprite.setPaused(false);
				break;
			// Six frames each send a hit on the effect's collision box, with no multiple set.
			case 11:
			case 12:
			case 13:
			case 14:
			case 17:
			case 18:
				//伤害信息
				role.changed();
				AttackInfo attackInfo = new AttackInfo(role, mwSprite.getCollisionRectRelativeToWorld(0));
				attackInfo.setzOrder(mwSprite.getZOrder());
				role.notifyObservers(attackInfo);
				break;
			}
			break;
		case 1:
		case 2:
			switch (currentFrame) {
			// Frame 7 of the opening hands control back to the role and hides the effect until
			// playEffect shows it again.
			case 7:
				roleSprite.setPaused(false);
				role.setSkillMoving(true);
				mwSprite.setVisible(false);
				mwSprite.setPaused(true);
				break;
			}
			break;
		}
	}
	@Override
	public void onAFCAnimationEnded(int arg0) {
		// Only the end of animation 0 finishes the skill; ends of animations 1 and 2 are ignored.
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 0:
			isEnd = true;
			if(tickSelector != null)
				layer.getGameLayer().unschedule(tickSelector);
			layer.getGameLayer().removeChild(mwSprite, true);
			mwSprite = null;
			role.setCurrentSkill(null);
			roleSprite = null;
			break;
		}
	}
	@Override
	public void tick(float dt) {
		// Does nothing once mwSprite has been nulled at the end of animation 0.
		if(mwSprite != null){
			mwSprite.tick(dt);
			if(isFollow)
				mwSprite.setPosition(roleSprite.getPositionX(), roleSprite.getPositionY());
		}
	}
	

}
