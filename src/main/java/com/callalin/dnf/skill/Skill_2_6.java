/*
 * Runs a two-stage effect skill: use() starts the cooldown, pauses the role sprite on its skill
 * pose and adds an effect sprite at the role's position, which tick advances through the inherited
 * tickSelector. The effect sprite's callbacks drive the rest. The opening animation (0 or 3)
 * releases the role sprite and hits once on frame 5, then chains into the closing animation (2 or
 * 5), which hits on frames 1 and 2. isEnd blocks reuse until change() runs with an action id other
 * than 2 and removes the sprite.
 */
package com.callalin.dnf.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class Skill_2_6 extends Skill {

	public Skill_2_6(Role role) {
		id = 6;
		this.role = role;
		layer = role.getGameLayer();
		rightIndex = 27;
		leftIndex = 39;
		needLevel = 1;
		cd = 12;
		needMagic = 62;
		AudioManager.preloadEffect(R.raw.role2_skill_6_1, 3);
		AudioManager.preloadEffect(R.raw.role2_skill_6_2, 3);
	}

	/**
	 * False from a successful use() until change() removes the effect sprite; while false, use()
	 * returns at once.
	 */
	private boolean isEnd = true;

	@Override
	public void use(int index) {
		if (!isEnd)
			return;
		// Does nothing unless the skill is available, isCanUse() holds and the role is neither
		// skilling nor attacking.
		if (avaliable && !role.isSkilling() && !role.isAttacking()
				&& isCanUse()) {
			startCd(index);
			AudioManager.playEffect(R.raw.role2_skill_6_1, 3);
			isEnd = false;
			role.setCurrentSkill(this);
			role.setAttacking(true);
			role.setSkilling(true);
			role.setCanStandby(false);
			// Direction 4 picks rightIndex and effect animation 0; any other value picks leftIndex
			// and effect animation 3.
			int skillDirection = role.getLandscapeDirection();
			role.setSkillDirection(skillDirection);
			MWSprite mws = role.getMwSprite();
			mws.setUnitInterval(0.1f);
			if (skillDirection == 4) {
				mws.playAnimation(rightIndex);
			} else {
				mws.playAnimation(leftIndex);
			}
			role.setSkillMoving(false);
			// The role sprite stays paused until the effect reaches frame 3 or 5 of its opening
			// animation, or until the closing animation ends.
			mws.setPaused(true);
			mwSprite = MWSprite.make(R.raw.skill2_6, 0, (Texture2D) Texture2D
					.makePNG(R.drawable.skill2_6_1).autoRelease());
			mwSprite.autoRelease();
			mwSprite.setAFCSpriteCallback(this);
			mwSprite.setLoopCount(2);
			mwSprite.setUnitInterval(0.06f);
			mwSprite.setPosition(role.getPositionX(), role.getPositionY());
			layer.getGameLayer().addChild(mwSprite,
					role.getMwSprite().getZOrder());
			if (skillDirection == 4) {
				mwSprite.playAnimation(0);
			} else {
				mwSprite.playAnimation(3);
			}
			layer.getGameLayer().schedule(tickSelector);
		}
	}

	public void change(int actionId) {
		switch (actionId) {
		case 2:
			AudioManager.playEffect(R.raw.role2_skill_6_2, 3);
			if (role.getLandscapeDirection() == 4) {
				mwSprite.playAnimation(2);
			} else {
				mwSprite.playAnimation(5);
			}
			break;
		default:
			if (tickSelector != null)
				layer.getGameLayer().unschedule(tickSelector);
			// isEnd is restored only when an effect sprite existed, so a repeated call changes
			// nothing.
			if (mwSprite != null) {
				layer.getGameLayer().removeChild(mwSprite, true);
				mwSprite = null;
				isEnd = true;
			}
			break;
		}
	}

	@Override
	public void onAFCAnimationEnded(int type) {
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 0:
		case 3:
			AudioManager.playEffect(R.raw.role2_skill_6_2, 3);
			if (role.getLandscapeDirection() == 4) {
				mwSprite.playAnimation(2);
			} else {
				mwSprite.playAnimation(5);
			}
			break;
		case 2:
		case 5:
			role.getMwSprite().setPaused(false);
			break;
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int type) {
		// Frame 5 of animation 0 or 3 sends a hit with multiple 3 and returns; frames 1 and 2 of
		// animation 2 or 5 send hits with multiple 2. Each hit is an AttackInfo built from
		// collision rect 0 in world space, carries the role sprite's z-order and goes to the
		// role's observers.
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 0:
		case 3:
			switch (mwSprite.getCurrentFrame()) {
			case 3:
				role.getMwSprite().setPaused(false);
				break;
			case 5:
				role.changed();
				AttackInfo attks = new AttackInfo(role, mwSprite
						.getCollisionRectRelativeToWorld(0));
				attks.setzOrder(role.getMwSprite().getZOrder());
				attks.setMultiple(3f);
				role.notifyObservers(attks);
				role.getMwSprite().setPaused(false);
				return;
			}
			break;
		case 1:
		case 4:
			break;
		case 2:
		case 5:
			switch (mwSprite.getCurrentFrame()) {// 攻击帧
			case 1:
			case 2:
				role.changed();
				AttackInfo attks = new AttackInfo(role, mwSprite
						.getCollisionRectRelativeToWorld(0));
				attks.setzOrder(role.getMwSprite().getZOrder());
				attks.setMultiple(2f);
				role.notifyObservers(attks);
				break;
			}
			return;
		default:
			return;
		}
		// animations 1 and 4 hit on frame 5 and release the role sprite; 0 and 3 hit above
		switch (mwSprite.getCurrentFrame()) {
		case 5:
			role.changed();
			AttackInfo attks = new AttackInfo(role, mwSprite
					.getCollisionRectRelativeToWorld(0));
			attks.setzOrder(role.getMwSprite().getZOrder());
			attks.setMultiple(3f);
			role.notifyObservers(attks);
			role.getMwSprite().setPaused(false);
			break;
		}
	}

	@Override
	public void tick(float dt) {
		if (mwSprite != null)
			mwSprite.tick(dt);
	}

}
