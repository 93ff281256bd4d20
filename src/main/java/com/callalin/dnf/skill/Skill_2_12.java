/*
 * Casts a ring of ten effects around the role, plus a central effect shifted toward the side the
 * role faces. use() requires that no cast is active, then starts the cooldown and plays the sounds
 * and the role's animation for its facing. It builds all the sprites with the animation for that
 * direction (0 for right, 1 for left) and schedules tick(), which advances the central sprite and
 * each ring sprite that still exists. Only ring sprite 0 has this skill as its callback. When its
 * single play ends, onAFCAnimationEnded() unschedules the tick and removes every sprite, which
 * also makes the skill usable again.
 */
package com.callalin.dnf.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class Skill_2_12 extends Skill {
	/**
	 * True while no cast is active; use() clears it, and it is set again only when cleanup finds
	 * the central sprite still present.
	 */
	private boolean isEnd = true;
	/**
	 * Fixed at ten slots, one for each ring position set in use(). tick() and cleanup address each
	 * index by hand, so changing the count means changing both.
	 */
	private MWSprite effesSprite[];

	public Skill_2_12(Role role) {
		effesSprite = new MWSprite[10];
		id = 12;
		this.role = role;
		layer = role.getGameLayer();
		rightIndex = 33;
		leftIndex = 45;
		needLevel = 1;
		cd = 30f;
		needMagic = 120f;
		AudioManager.preloadEffect(R.raw.role2_skill_12_1, 3);
		AudioManager.preloadEffect(R.raw.role2_skill_12_2, 3);
	}

	@Override
	public void use(int n) {
		if (isEnd && avaliable && !role.isAttacking() && !role.isSkilling()
				&& isCanUse()) {
			// 开始CD
			startCd(n);

			AudioManager.playEffect(R.raw.role2_skill_12_1, 3);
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

			mwSprite = MWSprite.make(R.raw.skill2_12, 0,
					(Texture2D) Texture2D.makePNG(R.drawable.skill2_12_1)
							.autoRelease());
			mwSprite.autoRelease();
			// The central effect is stretched to 1.2 times its height. It has no callback
			// attached, so it never triggers the cleanup itself.
			mwSprite.setScaleY(1.2f);
			mwSprite.setLoopCount(-1);
			mwSprite.setUnitInterval(0.08f);
			AudioManager.playEffect(R.raw.role2_skill_12_2, 3);
			// Shifted a tenth of the role's width toward its facing and a tenth of its height
			// down. With the role at (500, 300) and 100 by 100 in size, facing right puts it at
			// (510, 290) and facing left at (490, 290).
			if (direction == 4) {
				mwSprite.setPosition(role.getPositionX() + role.getWidth()
						* 0.1f, role.getPositionY() - role.getHeight() * 0.1f);
				mwSprite.playAnimation(0);
			} else {
				mwSprite.setPosition(role.getPositionX() - role.getWidth()
						* 0.1f, role.getPositionY() - role.getHeight() * 0.1f);
				mwSprite.playAnimation(1);
			}

			layer.getGameLayer().addChild(mwSprite,
					role.getGameLayer().getZOrder() + 100);

			// 计时器
			layer.getGameLayer().schedule(tickSelector);

			for (int i = 0; i < 10; i++) {
				effesSprite[i] = MWSprite.make(
						R.raw.skill2_12,
						0,
						(Texture2D) Texture2D.makePNG(R.drawable.skill2_12_1)
								.autoRelease());
				if (direction == 4) {
					effesSprite[i].playAnimation(0);
				} else {
					effesSprite[i].playAnimation(1);
				}
				effesSprite[i].autoRelease();
				// Loop count 0 sets the ring apart from the central sprite's loop count of -1, so
				// the end of ring sprite 0 can serve as the cleanup signal.
				effesSprite[i].setLoopCount(0);
				effesSprite[i].setUnitInterval(0.1f);
				layer.getGameLayer().addChild(effesSprite[i],
						role.getGameLayer().getZOrder() + 100);

			}

			// 第一个特效结束时清理全部特效
			effesSprite[0].setAFCSpriteCallback(this);

			// The ten offsets form a ring mirrored across the role's vertical axis: the pairs 0
			// and 1, 2 and 9, 3 and 8, 4 and 7, and 5 and 6 differ only in the sign of x. With the
			// role at (500, 300) and 100 by 100 in size, sprite 0 sits at (420, 380), sprite 3 at
			// (780, 300) and sprite 8 at (220, 300).
			effesSprite[0].setPosition(
					role.getPositionX() - (role.getWidth() * 0.8f),
					role.getPositionY() + (role.getHeight() * 0.8f));
			effesSprite[1].setPosition(
					role.getPositionX() + (role.getWidth() * 0.8f),
					role.getPositionY() + (role.getHeight() * 0.8f));
			effesSprite[2].setPosition(
					role.getPositionX() + (role.getWidth() * 1.8f),
					role.getPositionY() + (role.getHeight() * 0.6f));
			effesSprite[3].setPosition(
					role.getPositionX() + (role.getWidth() * 2.8f),
					role.getPositionY());
			effesSprite[4].setPosition(
					role.getPositionX() + (role.getWidth() * 1.8f),
					role.getPositionY() - (role.getHeight() * 0.8f));
			effesSprite[5].setPosition(
					role.getPositionX() + (role.getWidth() * 0.8f),
					role.getPositionY() - (role.getHeight() * 1.3f));
			effesSprite[6].setPosition(
					role.getPositionX() - (role.getWidth() * 0.8f),
					role.getPositionY() - (role.getHeight() * 1.3f));
			effesSprite[7].setPosition(
					role.getPositionX() - (role.getWidth() * 1.8f),
					role.getPositionY() - (role.getHeight() * 0.8f));
			effesSprite[8].setPosition(
					role.getPositionX() - (role.getWidth() * 2.8f),
					role.getPositionY());
			effesSprite[9].setPosition(
					role.getPositionX() - (role.getWidth() * 1.8f),
					role.getPositionY() + (role.getHeight() * 0.6f));
			AudioManager.playEffect(R.raw.role2_skill_12_2, 3);
		}

	}

	@Override
	public void onAFCAnimationFrameChanged(int index) {

	}

	@Override
	public void onAFCAnimationEnded(int index) {
		// Each removal is guarded by a null check and followed by clearing the reference, so
		// tick() skips removed sprites and a repeated call only unschedules again.
		if (tickSelector != null) {
			layer.getGameLayer().unschedule(tickSelector);
		}

		if (mwSprite != null) {
			layer.getGameLayer().removeChild(mwSprite, true);
			mwSprite = null;
			// isEnd is reset only inside this branch, so a cast whose central sprite reference is
			// already null leaves the skill blocked.
			isEnd = true;

		}
		if (effesSprite[0] != null) {
			layer.getGameLayer().removeChild(effesSprite[0], true);
			effesSprite[0] = null;
		}
		if (effesSprite[1] != null) {
			layer.getGameLayer().removeChild(effesSprite[1], true);
			effesSprite[1] = null;
		}
		if (effesSprite[2] != null) {
			layer.getGameLayer().removeChild(effesSprite[2], true);
			effesSprite[2] = null;
		}

		if (effesSprite[3] != null) {
			layer.getGameLayer().removeChild(effesSprite[3], true);
			effesSprite[3] = null;
		}

		if (effesSprite[4] != null) {
			layer.getGameLayer().removeChild(effesSprite[4], true);
			effesSprite[4] = null;
		}

		if (effesSprite[5] != null) {
			layer.getGameLayer().removeChild(effesSprite[5], true);
			effesSprite[5] = null;
		}

		if (effesSprite[6] != null) {
			layer.getGameLayer().removeChild(effesSprite[6], true);
			effesSprite[6] = null;
		}
		if (effesSprite[7] != null) {
			layer.getGameLayer().removeChild(effesSprite[7], true);
			effesSprite[7] = null;
		}
		if (effesSprite[8] != null) {
			layer.getGameLayer().removeChild(effesSprite[8], true);
			effesSprite[8] = null;
		}
		if (effesSprite[9] != null) {
			layer.getGameLayer().removeChild(effesSprite[9], true);
			effesSprite[9] = null;
		}
	}

	@Override
	public void tick(float dt) {
		// The null checks let tick() keep running safely between removals and the unschedule
		// within cleanup.
		if (mwSprite != null) {
			mwSprite.tick(dt);
		}
		if (effesSprite[0] != null) {
			effesSprite[0].tick(dt);
		}
		if (effesSprite[1] != null) {
			effesSprite[1].tick(dt);
		}
		if (effesSprite[2] != null) {
			effesSprite[2].tick(dt);
		}
		if (effesSprite[3] != null) {
			effesSprite[3].tick(dt);
		}
		if (effesSprite[4] != null) {
			effesSprite[4].tick(dt);
		}
		if (effesSprite[5] != null) {
			effesSprite[5].tick(dt);
		}
		if (effesSprite[6] != null) {
			effesSprite[6].tick(dt);
		}
		if (effesSprite[7] != null) {
			effesSprite[7].tick(dt);
		}
		if (effesSprite[8] != null) {
			effesSprite[8].tick(dt);
		}
		if (effesSprite[9] != null) {
			effesSprite[9].tick(dt);
		}

	}

}
