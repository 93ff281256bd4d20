/*
 * Casts a projectile that slides forward, then grows into a large burst that hits enemies several
 * times. use() checks that the skill can fire and is not already active, then plays the role
 * animation. After 0.16 s it creates the sprite and schedules tick. The end of each animation
 * starts the next stage. At the end of animation 0, animation 1 plays while the sprite moves 220
 * DP in 0.42 s, and frames 0 to 5 send MoveInfo. At the end of animation 1, the sprite is scaled
 * up and shifted, and animation 2 plays with a second ground sprite and a screen vibration. Frames
 * 0, 2, 4 and 6 of animation 2 send AttackInfo at multiplier 2. At the end of animation 2, both
 * sprites are removed and tick is unscheduled.
 */
package com.callalin.dnf.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.biological.MoveInfo;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

/**
 * 篝火，中心圆圈，对圆圈内造成持续的杀伤
 * 
 */
public class Skill_1_6 extends Skill {

	/**
	 * Ground sprite added when animation 2 starts. It has no callback of its own and is removed
	 * together with mwSprite.
	 */
	private MWSprite effect;
	private MWSprite roleSprite;
	/**
	 * The sprite's x before its slide. MoveInfo targets are measured from here, so they stay fixed
	 * while the sprite moves.
	 */
	private float startPosX;

	public Skill_1_6(Role role) {
		this.id = 6;
		this.role = role;
		this.layer = role.getGameLayer();
		this.rightIndex = 26;

		this.leftIndex = 37;

		this.needLevel = 5;
		this.cd = 12;
		this.needMagic = 62;
	}

	@Override
	public void use(int index) {

		// A non-null mwSprite means an earlier cast is still running, so the call does nothing.
		if (mwSprite == null && avaliable && !role.isSkilling()
				&& !role.isAttacking() && isCanUse()) {
			startCd(index);

			AudioManager.playEffect(R.raw.role1_skill_6_1);
			role.setAttacking(true);
			role.setSkilling(true);
			role.setCanStandby(false);
			int d = role.getLandscapeDirection();
			role.setSkillDirection(d);
			roleSprite = role.getMwSprite();
			roleSprite.setUnitInterval(0.08f);
			if (d == 4) {

				roleSprite.playAnimation(rightIndex);
			} else {
				roleSprite.playAnimation(leftIndex);
			}

			final int direction = d;
			DelayTime delay = DelayTime.make(0.16f);
			delay.autoRelease();
			delay.setCallback(new Action.Callback() {

				@Override
				public void onUpdate(int arg0, float arg1) {
				}

				@Override
				public void onStop(int arg0) {

					mwSprite = MWSprite.make(R.raw.skill1_5, 0,
							(Texture2D) Texture2D.makePNG(R.drawable.skill1_5_1).autoRelease(),
							(Texture2D) Texture2D.makePNG(R.drawable.skill1_5_2).autoRelease(),
							(Texture2D) Texture2D.makePNG(R.drawable.skill1_5_3).autoRelease(),
							(Texture2D) Texture2D.makePNG(R.drawable.skill1_5_4).autoRelease(),
							(Texture2D) Texture2D.makePNG(R.drawable.skill1_5_5).autoRelease(),
							(Texture2D) Texture2D.makePNG(R.drawable.skill1_5_6).autoRelease(),
							(Texture2D) Texture2D.makePNG(R.drawable.skill1_5_7).autoRelease(),
							(Texture2D) Texture2D.makePNG(R.drawable.skill1_5_10).autoRelease(),
							(Texture2D) Texture2D.makePNG(R.drawable.skill1_5_11).autoRelease(),
							(Texture2D) Texture2D.makePNG(R.drawable.skill1_5_14).autoRelease());
					mwSprite.autoRelease();

					mwSprite.setPosition(roleSprite.getPositionX(),
							roleSprite.getPositionY());

					mwSprite.setUnitInterval(0.06f);
					mwSprite.setLoopCount(0);
					mwSprite.setAFCSpriteCallback(Skill_1_6.this);
					layer.getGameLayer().addChild(mwSprite,
							roleSprite.getZOrder());

					if (direction == 3) {
						mwSprite.setFlipX(true);
						mwSprite.playAnimation(0);
					}

					layer.getGameLayer().schedule(tickSelector);

				}

				@Override
				public void onStart(int arg0) {
				}
			});
			layer.runAction(delay);

		}

	}

	@Override
	public void onAFCAnimationEnded(int index) {
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 0:
			mwSprite.setUnitInterval(0.08f);

			mwSprite.playAnimation(1);

			// Must be read before runAction starts the slide.
			startPosX = mwSprite.getPositionX();
			MoveBy move = MoveBy.make(0.42f, role.getSkillDirection() == 4 ? DP(220) : -DP(220), 0);
			move.autoRelease();
			mwSprite.runAction(move);
			break;
		case 1:
			mwSprite.setScale(1.8f);

			mwSprite.setUnitInterval(0.1f);
			// Shifts the burst 50 DP further along the skill direction. For example, at x = 400
			// with direction 4 and DP(50) = 50, it lands at 450.
			mwSprite.setPosition(mwSprite.getPositionX()
					+ (role.getSkillDirection() == 4 ? DP(50) : -DP(50)),
					mwSprite.getPositionY());

			mwSprite.playAnimation(2);
			roleSprite.setPaused(false);

			AudioManager.playEffect(R.raw.role1_skill_6_2);
			
			effect = MWSprite.make(R.raw.skill1_5_2, 0,
					(Texture2D) Texture2D.makePNG(R.drawable.skill1_5_12).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.skill1_5_13).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.skill1_5_8).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.skill1_5_9).autoRelease());
			effect.autoRelease();
			effect.setUnitInterval(0.1f);
			effect.setLoopCount(0);
			effect.setScale(1.1f);
			// Placed 30 DP below the burst at scale 1.1.
			effect.setPosition(mwSprite.getPositionX(),
					mwSprite.getPositionY() - DP(30));
			layer.getGameLayer()
					.addChild(effect, mwSprite.getZOrder() + 1);
			
			// Reads mwSprite's z before the change, so the effect and the burst end up at the same
			// z, one above the original.
			layer.getGameLayer().reorderChild(mwSprite, mwSprite.getZOrder() + 1);

			layer.vibration();
			
			
			break;
		case 2:


			if (tickSelector != null) {
				layer.getGameLayer().unschedule(tickSelector);
			}
			// Also removes effect, which was added when animation 2 started.
			layer.getGameLayer().removeChild(mwSprite, true);
			layer.getGameLayer().removeChild(effect, true);

			mwSprite = null;
			effect = null;
			roleSprite = null;
			break;
		}

	}

	@Override
	public void onAFCAnimationFrameChanged(int index) {

		switch (mwSprite.getCurrentAnimationIndex()) {
		case 1:
			switch (mwSprite.getCurrentFrame()) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				// The speed DP(220)/0.42 matches the slide. The target is startPosX plus or minus
				// DP(260), 40 DP past where the slide stops.
				MoveInfo moveInfo = new MoveInfo(mwSprite
						.getCollisionRectRelativeToWorld(0), mwSprite
						.getZOrder(), DP(220) / 0.42f, startPosX
						+ (role.getSkillDirection() == 4 ? DP(260) : -DP(260)),
						false);

				role.changed();
				role.notifyObservers(moveInfo);
				break;

			default:
				break;
			}
			break;
		case 2:
			switch (mwSprite.getCurrentFrame()) {
			// Only even frames hit, giving four hits at multiplier 2.
			case 0:
			case 2:
			case 4:
			case 6:
				
				role.changed();
				AttackInfo aInfo = new AttackInfo(role, mwSprite
						.getCollisionRectRelativeToWorld(0));
				aInfo.setzOrder(mwSprite.getZOrder());
				aInfo.setMultiple(2f);
				role.notifyObservers(aInfo);

				break;

			default:
				break;
			}

			break;
		}
	}

	@Override
	public void tick(float dt) {

		if (mwSprite != null) {

			mwSprite.tick(dt);
		}
		// effect has no callback, so it is advanced here until animation 2's end handler removes
		// it.
		if (effect != null) {

			effect.tick(dt);
		}

	}

}
