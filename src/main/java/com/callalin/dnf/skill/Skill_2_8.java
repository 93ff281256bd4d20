/*
 * Runs a two-phase effect skill that is gated by the effect sprite itself: use() refuses while
 * mwSprite is non-null, so the skill is free again only once the sprite is removed. Effect
 * animation 0 plays first, beside the role. When it ends, the role sprite is unpaused, the
 * interval slows to 0.08 and a direction-specific animation (1 or 2) plays. Frame 2 of that
 * animation sends one hit with multiple 4, and its end unschedules the tick and removes the
 * sprite.
 */
package com.callalin.dnf.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class Skill_2_8 extends Skill {

	public Skill_2_8(Role role) {
		id = 8;
		this.role = role;
		layer = role.getGameLayer();
		rightIndex = 29;
		leftIndex = 41;
		needLevel = 1;
		cd = 15;
		needMagic = 67;
		AudioManager.preloadEffect(R.raw.role2_skill_8_1, 3);
		AudioManager.preloadEffect(R.raw.role2_skill_8_2, 3);
	}

	/**
	 * Set in use() from the role's landscape direction; the end callback reads the direction back
	 * from role.getSkillDirection() instead.
	 */
	private int skillDirection;

	@Override
	public void use(int index) {
		if (mwSprite != null)
			return;
		if (avaliable && !role.isSkilling() && !role.isAttacking()
				&& isCanUse()) {
			startCd(index);
			AudioManager.playEffect(R.raw.role2_skill_8_1, 3);
			role.setCurrentSkill(this);
			role.setSkilling(true);
			role.setAttacking(true);
			role.setCanStandby(false);
			skillDirection = role.getLandscapeDirection();
			role.setSkillDirection(skillDirection);
			MWSprite mws = role.getMwSprite();
			mws.setUnitInterval(0.04f);
			if (skillDirection == 4) {
				mws.playAnimation(rightIndex);
			} else {
				mws.playAnimation(leftIndex);
			}
			role.setSkillMoving(false);
			mwSprite = MWSprite.make(R.raw.skill2_8, 0,
					(Texture2D) Texture2D.makePNG(R.drawable.skill2_8_1).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.skill2_8_2).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.skill2_8_3).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.skill2_8_4).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.skill2_8_5).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.skill2_8_6).autoRelease());
			mwSprite.autoRelease();
			mwSprite.setAFCSpriteCallback(this);
			mwSprite.setLoopCount(0);
			mwSprite.setUnitInterval(0.07f);
			// The effect is offset a quarter of the role width forward and a fifth of its height
			// down; with width 80 and height 100, that is 20 units sideways and 20 down.
			if (skillDirection == 4) {
				mwSprite.setPosition(role.getPositionX() + role.getWidth()
						* 0.25f, role.getPositionY() - role.getHeight() * 0.2f);
			} else {
				mwSprite.setPosition(role.getPositionX() - role.getWidth()
						* 0.25f, role.getPositionY() - role.getHeight() * 0.2f);
			}
			layer.getGameLayer().addChild(mwSprite,
					role.getMwSprite().getZOrder());
			mwSprite.playAnimation(0);
			layer.getGameLayer().schedule(tickSelector);
		}
	}

	@Override
	public void onAFCAnimationEnded(int type) {
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 0:
			role.getMwSprite().setPaused(false);
			mwSprite.setUnitInterval(0.08f);
			AudioManager.playEffect(R.raw.role2_skill_8_2, 3);
			// Direction 4 plays animation 1; any other direction plays animation 2.
			if (role.getSkillDirection() == 4) {
				mwSprite.playAnimation(1);
			} else {
				mwSprite.playAnimation(2);
			}
			break;
		case 1:
		case 2:
			if (tickSelector != null)
				layer.getGameLayer().unschedule(tickSelector);
			if (mwSprite != null) {
				layer.getGameLayer().removeChild(mwSprite, true);
				// Setting the field to null is what lets use() start the skill again.
				mwSprite = null;
			}
			break;
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int type) {
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 1:
		case 2:
			switch (mwSprite.getCurrentFrame()) {
			// Builds the hit from collision rect 0 in world coordinates, with the role sprite's
			// z-order.
			case 2:// 攻击帧
				role.changed();
				AttackInfo attks = new AttackInfo(role, mwSprite
						.getCollisionRectRelativeToWorld(0));
				attks.setzOrder(role.getMwSprite().getZOrder());
				attks.setMultiple(4f);
				role.notifyObservers(attks);
				break;
			}
			break;
		}
	}

	@Override
	public void tick(float dt) {
		if (mwSprite != null)
			mwSprite.tick(dt);
	}

}
