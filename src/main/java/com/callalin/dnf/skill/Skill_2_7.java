/*
 * Runs a single-animation effect skill: use() checks readiness, starts the cooldown, pauses the
 * role sprite on its skill pose and adds an effect sprite just below the role, which is ticked
 * through the inherited tickSelector. Frame callbacks send hits on frames 5, 7, 8 and 9. Frame 5
 * also plays the third sound and unpauses the role sprite. When the effect animation ends, the
 * tick is unscheduled, the sprite is removed and isEnd lets use() run again.
 */
package com.callalin.dnf.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class Skill_2_7 extends Skill {

	public Skill_2_7(Role role) {
		id = 7;
		layer = role.getGameLayer();
		this.role = role;
		rightIndex = 28;
		leftIndex = 40;
		needLevel = 1;
		cd = 30;
		needMagic = 120;
		AudioManager.preloadEffect(R.raw.role2_skill_7_1, 3);
		AudioManager.preloadEffect(R.raw.role2_skill_7_2, 3);
		AudioManager.preloadEffect(R.raw.role2_skill_7_3, 3);
	}

	private boolean isEnd = true;

	@Override
	public void use(int index) {
		if (!isEnd)
			return;
		if (avaliable && !role.isSkilling() && !role.isAttacking()
				&& isCanUse()) {
			startCd(index);
			AudioManager.playEffect(R.raw.role2_skill_7_1, 3);
			isEnd = false;
			role.setCurrentSkill(this);
			role.setSkilling(true);
			role.setAttacking(true);
			role.setCanStandby(false);
			int skillDirection = role.getLandscapeDirection();
			role.setSkillDirection(skillDirection);
			MWSprite mws = role.getMwSprite();
			mws.setUnitInterval(0.04f);
			if (skillDirection == 4) {
				mws.playAnimation(rightIndex);
			} else {
				mws.playAnimation(leftIndex);
			}
			role.setSkillMoving(false);
			mws.setPaused(true);
			mwSprite = MWSprite.make(R.raw.skill2_7, 0,
					(Texture2D) Texture2D.makePNG(R.drawable.skill2_7_1).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.skill2_7_2).autoRelease());
			mwSprite.autoRelease();
			mwSprite.setAFCSpriteCallback(this);
			mwSprite.setLoopCount(0);
			mwSprite.setUnitInterval(0.08f);
			// Placed 30% of the role's height below the role; for a height of 100, the effect sits
			// 30 units lower.
			mwSprite.setPosition(role.getPositionX(), role.getPositionY()
					- role.getHeight() * 0.3f);
			layer.getGameLayer().addChild(mwSprite,
					role.getMwSprite().getZOrder());
			AudioManager.playEffect(R.raw.role2_skill_7_2, 3);
			// Direction 4 plays effect animation 0; any other direction plays animation 1.
			if (skillDirection == 4) {
				mwSprite.playAnimation(0);
			} else {
				mwSprite.playAnimation(1);
			}
			layer.getGameLayer().schedule(tickSelector);
		}
	}

	@Override
	public void onAFCAnimationEnded(int type) {
		if (tickSelector != null)
			layer.getGameLayer().unschedule(tickSelector);
		// isEnd is cleared only when a sprite was present, so a repeated end call changes nothing.
		if (mwSprite != null) {
			layer.getGameLayer().removeChild(mwSprite, true);
			mwSprite = null;
			isEnd = true;
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int type) {
		int currentFrame = mwSprite.getCurrentFrame();
		// Frame 6 sends no hit. Each listed frame sends one AttackInfo with multiple 2, built from
		// collision rect 0 in world space and the role sprite's z-order.
		switch (currentFrame) {
		case 5:
		case 7:
		case 8:
		case 9:// 攻击帧
			if (currentFrame == 5) {
				AudioManager.playEffect(R.raw.role2_skill_7_3, 3);
				role.getMwSprite().setPaused(false);
			}
			role.changed();
			AttackInfo attks = new AttackInfo(role, mwSprite
					.getCollisionRectRelativeToWorld(0));
			attks.setzOrder(role.getMwSprite().getZOrder());
			attks.setMultiple(2f);
			role.notifyObservers(attks);
			break;
		}
	}

	@Override
	public void tick(float dt) {
		if (mwSprite != null)
			mwSprite.tick(dt);
	}

}
