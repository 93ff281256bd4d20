/*
 * Casts an effect built from two sprites of one animation file. use() checks that no earlier cast
 * is still active, starts the cooldown, plays both sounds and the role's animation for its facing,
 * then places one sprite in front at the role and one behind it lower down, and schedules the
 * tick. tick() only advances both sprites and never moves them, so they stay where they were cast.
 * collideEnd() unschedules the tick, removes both sprites, stops the second sound and makes the
 * skill ready again.
 */
package com.callalin.dnf.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class Skill_2_11 extends Skill {

	private MWSprite effesSprite;
	/**
	 * True while no cast is active; use() clears it and only collideEnd() sets it back, so the
	 * skill cannot be cast again until that cleanup runs.
	 */
	private boolean isEnd = true;

	public Skill_2_11(Role role) {
		id = 11;
		this.role = role;
		layer = role.getGameLayer();
		rightIndex = 32;
		leftIndex = 44;
		needLevel = 1;
		cd = 20f;
		needMagic = 90;

		// 提前加载音效
		AudioManager.preloadEffect(R.raw.role2_skill_11_1, 3);
		AudioManager.preloadEffect(R.raw.role2_skill_11_2, 3);

	}

	@Override
	public void use(int n) {
		if (isEnd && avaliable && !role.isAttacking() && !role.isSkilling()
				&& isCanUse()) {
			// 开始CD
			startCd(n);
			AudioManager.playEffect(R.raw.role2_skill_11_1, 3);
			AudioManager.playEffect(R.raw.role2_skill_11_2, 3);
			isEnd = false;
			role.setCurrentSkill(this);
			role.setAttacking(true);
			role.setSkilling(true);
			role.setCanStandby(false);
			int direction = role.getLandscapeDirection();
			role.setSkillDirection(direction);
			MWSprite sprite = role.getMwSprite();
			sprite.setUnitInterval(0.1f);
			// 4 表示朝右
			if (direction == 4) {
				sprite.playAnimation(rightIndex);
			} else {
				sprite.playAnimation(leftIndex);
			}
			role.setSkillMoving(false);
			mwSprite = MWSprite.make(R.raw.skill2_11, 0,
					(Texture2D) Texture2D.makePNG(R.drawable.skill2_11_2)
							.autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.skill2_11_1)
							.autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.skill2_11_3)
							.autoRelease());
			mwSprite.autoRelease();
			mwSprite.setAFCSpriteCallback(this);
			mwSprite.setLoopCount(-1);
			mwSprite.setUnitInterval(0.08f);
			mwSprite.setPosition(role.getPositionX(), role.getPositionY());
			// Drawn 100 above the game layer's own z order, so it sits in front of the lower
			// effect, which is added at that order.
			layer.getGameLayer().addChild(mwSprite,
					role.getGameLayer().getZOrder() + 100);
			mwSprite.playAnimation(1);

			effesSprite = MWSprite.make(R.raw.skill2_11, 0,
					(Texture2D) Texture2D.makePNG(R.drawable.skill2_11_2)
							.autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.skill2_11_1)
							.autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.skill2_11_3)
							.autoRelease());
			effesSprite.autoRelease();
			effesSprite.setAFCSpriteCallback(this);
			effesSprite.setLoopCount(-1);
			effesSprite.setUnitInterval(0.08f);
			effesSprite.setPosition(role.getPositionX(),
					role.getPositionY() - role.getHeight() * 0.4f);
			layer.getGameLayer().addChild(effesSprite,
					role.getGameLayer().getZOrder());
			effesSprite.playAnimation(0);

			// 计时器
			layer.getGameLayer().schedule(tickSelector);

		}

	}

	public void collideEnd() {
		if (tickSelector != null) {
			layer.getGameLayer().unschedule(tickSelector);
		}

		if (mwSprite != null) {
			layer.getGameLayer().removeChild(mwSprite, true);
			mwSprite = null;

		}

		if (effesSprite != null) {
			layer.getGameLayer().removeChild(effesSprite, true);
			effesSprite = null;
			AudioManager.stopEffect(R.raw.role2_skill_11_2);
		}
		isEnd = true;

	}

	@Override
	public void tick(float dt) {
		if (mwSprite != null) {
			mwSprite.tick(dt);
		}
		if (effesSprite != null) {
			effesSprite.tick(dt);
		}
	}
}
