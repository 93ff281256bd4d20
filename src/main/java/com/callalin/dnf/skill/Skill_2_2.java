/*
 * Runs a strike in two phases. use() checks that no earlier strike is still active, starts the
 * cooldown, plays the role's animation for its facing and a single pass of effect animation 0 near
 * the role, then schedules tick(). When animation 0 ends, onAFCAnimationEnded() plays the second
 * sound, unpauses the role sprite and switches to a faster follow-up animation: 1 for right, 2 for
 * left. Each frame change of the follow-up sends a hit to the role's observers, and its end
 * removes the sprite and frees the skill.
 */
package com.callalin.dnf.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class Skill_2_2 extends Skill {
	/**
	 * False from use() until the follow-up animation ends, which blocks a new cast during either
	 * phase.
	 */
	private boolean isEnd = true;

	public Skill_2_2(Role role) {

		id = 2;
		this.role = role;
		layer = role.getGameLayer();
		rightIndex = 23;
		leftIndex = 35;
		needLevel = 1;

		cd = 9f;
		needMagic = 53;

		AudioManager.preloadEffect(R.raw.role2_skill_2_1, 3);
		AudioManager.preloadEffect(R.raw.role2_skill_2_2, 3);
	}

	@Override
	public void use(int n) {
		if (isEnd && avaliable && !role.isSkilling() && !role.isAttacking()
				&& isCanUse()) {
			// 开始CD
			startCd(n);
			AudioManager.playEffect(R.raw.role2_skill_2_1, 3);
			isEnd = false;

			role.setCurrentSkill(this);
			role.setAttacking(true);
			role.setSkilling(true);
			role.setCanStandby(false);
			int direction = role.getLandscapeDirection();
			role.setSkillDirection(direction);
			MWSprite clipSprite = role.getMwSprite();
			// 4 表示朝右
			if (direction == 4) {
				clipSprite.playAnimation(rightIndex);
			} else {
				clipSprite.playAnimation(leftIndex);
			}
			role.setSkillMoving(false);

			mwSprite = MWSprite.make(R.raw.skill2_2, 0,
					(Texture2D) Texture2D.makePNG(R.drawable.skill2_2_1)
							.autoRelease());

			mwSprite.autoRelease();
			mwSprite.setAFCSpriteCallback(this);
			// Loop count 0 lets animation 0 end, and that end is what starts the second phase.
			mwSprite.setLoopCount(0);
			mwSprite.setUnitInterval(0.08f);

			if (direction == 4) {
				mwSprite.setPosition(role.getPositionX(),
						role.getPositionY());

			} else {
				// Facing left, the effect moves 0.4 role widths to the right; a role 100 wide puts
				// it 40 units right of the role.
				mwSprite.setPosition(
						role.getPositionX() + role.getWidth() * 0.4f,
						role.getPositionY());

			}

			layer.getGameLayer().addChild(mwSprite,
					role.getMwSprite().getZOrder());

			mwSprite.playAnimation(0);

			// 计时器
			layer.getGameLayer().schedule(tickSelector);
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int index) {
		// Reacts to every frame change of the listed animations rather than to chosen frames, so
		// each follow-up frame sends a hit with multiple 4.14; animation 0 sends none.
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 1:
		case 2:
		case 4:

			role.changed();
			AttackInfo atk = new AttackInfo(role,
					mwSprite.getCollisionRectRelativeToWorld(0));
			atk.setzOrder(role.getMwSprite().getZOrder());
			atk.setMultiple(4.14f);
			role.notifyObservers(atk);
			break;
		}
	}

	@Override
	public void onAFCAnimationEnded(int index) {
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 0:
			AudioManager.playEffect(R.raw.role2_skill_2_2, 3);
			role.getMwSprite().setPaused(false);
			mwSprite.setUnitInterval(0.06f);
			// Reads the direction saved in use(), so the follow-up keeps the facing from the cast
			// even if the role has turned since.
			int direction = role.getSkillDirection();
			if (direction == 4) {
				mwSprite.playAnimation(1);
			} else {
				mwSprite.playAnimation(2);
			}
			break;
		case 1:
		case 2:
			if (tickSelector != null) {
				layer.getGameLayer().unschedule(tickSelector);
			}

			if (mwSprite != null) {
				layer.getGameLayer().removeChild(mwSprite, true);
				mwSprite = null;
				isEnd = true;

			}
			break;
		}

	}

	@Override
	public void tick(float dt) {
		if (mwSprite != null) {
			mwSprite.tick(dt);
		}

	}

}
