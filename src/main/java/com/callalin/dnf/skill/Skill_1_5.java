/*
 * Fires a projectile that hits, then pushes, enemies ahead of the role. use() checks that the
 * skill can fire, starts the cooldown, locks the role into skill state and plays its animation.
 * After a 0.2 s delay it creates the projectile sprite at the role's position and schedules tick.
 * The class is the sprite's own animation callback. When animation 0 ends, it loops animation 1
 * and moves the sprite 220 DP along the skill direction over 1.2 s; when that move stops, it
 * removes the sprite and unschedules tick. Each hit frame sends an AttackInfo to the role's
 * observers, and frames 2 to 4 of animation 1 also send a MoveInfo.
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
 * 雷鸣：对敌方直线前方全体怪物造成攻击，并将敌方怪物向前推开
 * 
 */
public class Skill_1_5 extends Skill {

	private MWSprite roleSprite;
	/**
	 * False from use() until the projectile's move ends. It blocks a second cast while the sprite
	 * is alive.
	 */
	private boolean isEnd = true;

	public Skill_1_5(Role role) {
		this.id = 5;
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

		if (isEnd && avaliable && !role.isSkilling() && !role.isAttacking()
				&& isCanUse()) {
			startCd(index);

			AudioManager.playEffect(R.raw.role1_skill_5_1);
			
			isEnd = false;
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

			// Final copy so the anonymous delay callback can read the direction.
			final int direction = d;
			DelayTime delay = DelayTime.make(0.2f);
			delay.autoRelease();
			delay.setCallback(new Action.Callback() {

				@Override
				public void onUpdate(int arg0, float arg1) {
				}

				@Override
				public void onStop(int arg0) {

					AudioManager.playEffect(R.raw.role1_skill_5_2);
					mwSprite = MWSprite.make(R.raw.skill1_7, 0,
							(Texture2D) Texture2D.makePNG(R.drawable.skill1_7_1).autoRelease(),
							(Texture2D) Texture2D.makePNG(R.drawable.skill1_7_2).autoRelease());
					mwSprite.autoRelease();

					mwSprite.setPosition(roleSprite.getPositionX(),
							roleSprite.getPositionY());

					mwSprite.setUnitInterval(0.06f);
					mwSprite.setLoopCount(0);
					mwSprite.setAFCSpriteCallback(Skill_1_5.this);
					layer.getGameLayer().addChild(mwSprite,
							roleSprite.getZOrder());

					if (direction == 3) {
						mwSprite.setFlipX(true);
						mwSprite.playAnimation(0);
					}

					// tick drives the projectile's frames, which in turn fire the frame and end
					// callbacks below.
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
	public void onAFCAnimationEnded(int arg0) {
		// Only the end of animation 0 is handled. Cleanup comes from the move's onStop, not from
		// the end of animation 1.
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 0:
			roleSprite.setPaused(false);
			mwSprite.setLoopCount(-1);
			mwSprite.playAnimation(1);

			int dir = role.getSkillDirection();
			// Moves +DP(220) when the direction is 4 and -DP(220) otherwise, over 1.2 s.
			MoveBy moveBy = MoveBy.make(1.2f, dir == 4 ? DP(220) : -DP(220),
					0);
			moveBy.autoRelease();
			moveBy.setCallback(new Action.Callback() {

				@Override
				public void onUpdate(int arg0, float arg1) {
				}

				@Override
				public void onStop(int arg0) {

					isEnd = true;

					if (tickSelector != null) {
						layer.getGameLayer().unschedule(tickSelector);
					}
					layer.getGameLayer().removeChild(mwSprite, true);
					mwSprite = null;
					roleSprite = null;

				}

				@Override
				public void onStart(int arg0) {
				}
			});
			mwSprite.runAction(moveBy);

			break;
		}

	}

	@Override
	public void onAFCAnimationFrameChanged(int arg0) {

		AttackInfo info;
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 0:
			switch (mwSprite.getCurrentFrame()) {
			case 2:
			case 3:
			case 4:
			case 5:
				// Every notifyObservers call in these skills is preceded by role.changed().
				role.changed();
				info = new AttackInfo(role,
						mwSprite.getCollisionRectRelativeToWorld(0));
				info.setzOrder(mwSprite.getZOrder());
				// Frames 2 to 5 of animation 0 each send one hit at multiplier 0.8.
				info.setMultiple(0.8f);
				role.notifyObservers(info);

				break;

			default:
				break;
			}
			break;
		case 1:
			switch (mwSprite.getCurrentFrame()) {
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				// Frames 2, 3 and 4 push enemies; frames 2 through 8 all deal damage.
				if (mwSprite.getCurrentFrame() < 5) {
					role.changed();
					// The push speed DP(220)/1.2 matches the projectile's own move. For example,
					// if DP(220) is 220, the speed is about 183.3 per second. The target x is the
					// sprite's current x plus or minus DP(220).
					MoveInfo moveInfo = new MoveInfo(
							mwSprite.getCollisionRectRelativeToWorld(0),
							mwSprite.getZOrder(), DP(220) / 1.2f,
							mwSprite.getPositionX()
									+ (role.getSkillDirection() == 4 ? DP(220)
											: -DP(220)), true);
					moveInfo.setSpecialType(1);
					moveInfo.setSpecialDelta(2f);

					role.notifyObservers(moveInfo);
				}

				role.changed();
				info = new AttackInfo(role,
						mwSprite.getCollisionRectRelativeToWorld(0));
				info.setzOrder(mwSprite.getZOrder());
				info.setMultiple(0.8f);
				role.notifyObservers(info);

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

	}

}
