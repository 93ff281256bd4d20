/*
 * Runs a skill in which the role dashes while two overlay animations follow it. use() checks that
 * the skill can fire, starts the cooldown, puts the role into attacking, skilling and skill-moving
 * state at double speed, records this skill as the current one and plays the role animation for
 * its direction. effect_1 and effect_2 then add their overlays at the role's position, and tick()
 * advances both and moves them to the role each frame. Both read roleSprite, so use() must run
 * first. Each overlay's end callback unschedules tick only once the other overlay has already
 * ended.
 */
package com.callalin.dnf.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

/**
 * 破晓：对敌方直线前方全体怪物造成攻击
 * 
 */
public class Skill_1_4 extends Skill {

	/**
	 * Second overlay, added by effect_2 and set to null when its animation ends; effect_1's end
	 * callback checks it before unscheduling tick.
	 */
	private MWSprite effect;
	private MWSprite roleSprite;
	/**
	 * False from effect_1 until its overlay ends. While false, use() refuses to start again and
	 * tick keeps running.
	 */
	private boolean isEnd = true;

	public Skill_1_4(Role role) {
		this.id = 4;
		this.role = role;
		this.layer = role.getGameLayer();
		this.rightIndex = 25;

		this.leftIndex = 36;
		this.needLevel = 5;
		this.cd = 5;
		this.needMagic = 59;
	}

	@Override
	public void use(int index) {
		// All five checks must pass. Otherwise the call does nothing and no cooldown starts.
		if (isEnd && avaliable && !role.isSkilling() && !role.isAttacking()
				&& isCanUse()) {
			startCd(index);

			AudioManager.playEffect(R.raw.role1_skill_4_1);
			role.setAttacking(true);
			role.setSkilling(true);
			role.setCanStandby(false);
			role.setSkillMoving(true);
			// Paired with setSkillMoving(true), so the role moves at twice its normal speed during
			// the dash.
			role.setSpeedMultiple(2f);
			// Cleared again only in effect_1's end callback.
			role.setCurrentSkill(this);
			int d = role.getLandscapeDirection();
			role.setSkillDirection(d);
			roleSprite = role.getMwSprite();
			roleSprite.setUnitInterval(0.05f);
			// A direction of 4 selects rightIndex; any other value selects leftIndex.
			if (d == 4) {

				roleSprite.playAnimation(rightIndex);
			} else {
				roleSprite.playAnimation(leftIndex);
			}
		}

	}

	public void effect_1() {
		isEnd = false;

		mwSprite = MWSprite.make(R.raw.skill1_4_1, 0, (Texture2D) Texture2D.makePNG(
				R.drawable.skill1_4_1).autoRelease());
		mwSprite.autoRelease();

		mwSprite.setPosition(roleSprite.getPositionX(),
				roleSprite.getPositionY());

		mwSprite.setUnitInterval(0.025f);
		mwSprite.setLoopCount(0);
		layer.getGameLayer().addChild(mwSprite, roleSprite.getZOrder());

		mwSprite.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {

			@Override
			public void onAFCAnimationFrameChanged(int arg0) {
			}

			@Override
			public void onAFCAnimationEnded(int arg0) {
				isEnd = true;

				// If effect is still playing, its own end callback unschedules tick later.
				if (tickSelector != null && effect == null) {
					layer.getGameLayer().unschedule(tickSelector);
				}
				layer.getGameLayer().removeChild(mwSprite, true);
				mwSprite = null;
				roleSprite = null;
				// roleSprite becomes null here, which is why tick checks it before moving effect.
				role.setCurrentSkill(null);

			}
		});

		// Only the flipped case calls playAnimation(0) explicitly.
		if (role.getSkillDirection() == 3) {
			mwSprite.setFlipX(true);
			mwSprite.playAnimation(0);
		}

		// tick() only runs while scheduled; the end callbacks unschedule it once both effects have ended.
		layer.getGameLayer().schedule(tickSelector);
	}

	public void effect_2() {

		AudioManager.playEffect(R.raw.role1_skill_4_2);
		
		effect = MWSprite.make(R.raw.skill1_4_2, 0, (Texture2D) Texture2D.makePNG(
				R.drawable.skill1_4_2).autoRelease());
		effect.autoRelease();

		effect.setPosition(roleSprite.getPositionX(),
				roleSprite.getPositionY());

		effect.setUnitInterval(0.05f);
		effect.setLoopCount(0);
		// One z level below the role, so this overlay is drawn behind it.
		layer.getGameLayer().addChild(effect, roleSprite.getZOrder() - 1);

		effect.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {

			@Override
			public void onAFCAnimationFrameChanged(int arg0) {
			}

			@Override
			public void onAFCAnimationEnded(int arg0) {
				layer.getGameLayer().removeChild(effect, true);
				effect = null;
				// Unschedules only if the first overlay has already ended.
				if (mwSprite == null && tickSelector != null) {
					layer.getGameLayer().unschedule(tickSelector);
				}
			}
		});

		if (role.getSkillDirection() == 3) {
			effect.setFlipX(true);
			effect.playAnimation(0);
		}

	}

	@Override
	public void tick(float dt) {
		if (!isEnd || effect != null) {
			if (mwSprite != null) {
				mwSprite.tick(dt);
				// Checked again because tick can fire the end callback, which sets mwSprite to
				// null.
				if (mwSprite != null) {
					mwSprite.setPosition(roleSprite.getPositionX(),
							roleSprite.getPositionY());
				}

			}

			if (effect != null) {
				effect.tick(dt);

				if (effect != null && roleSprite != null) {
					effect.setPosition(roleSprite.getPositionX(),
							roleSprite.getPositionY());
				}

			}
		}

	}

}
