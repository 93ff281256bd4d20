/*
 * Runs a jump skill in two steps: use() checks that the skill can be used, starts the cooldown,
 * binds this skill to the role and plays the role's animation for its facing. addjump() then
 * creates the effect sprite, raises the role's attacking and skilling flags and makes the role
 * sprite jump for one second. While the effect is shown, tick() keeps it on the role, and its
 * early frames send hits to the role's observers. The jump's onStop callback clears the role's
 * state, and collideEnd() unschedules the tick and removes the effect.
 */
package com.callalin.dnf.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.JumpBy;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class Skill_2_10 extends Skill {

	private MWSprite roleSprite;
	/**
	 * True while a jump started by addjump() is still running; it blocks a second jump until the
	 * JumpBy onStop callback sets it back to false.
	 */
	private boolean isEnd = false;

	public Skill_2_10(Role role) {
		id = 10;
		this.role = role;
		layer = role.getGameLayer();
		rightIndex = 31;
		leftIndex = 43;
		needLevel = 1;
		cd = 15f;
		needMagic = 87;
		// 提前加载音效
		AudioManager.preloadEffect(R.raw.role2_skill_10_1, 3);
		AudioManager.preloadEffect(R.raw.role2_skill_10_2, 3);

	}

	@Override
	public void use(int n) {
		// The attacking and skilling flags checked here are raised only in addjump(), not in this
		// method.
		if (avaliable && !role.isSkilling() && !role.isAttacking() && isCanUse()) {
			// 开始CD
			startCd(n);
			AudioManager.playEffect(R.raw.role2_skill_10_1);
			// 该角色绑定当前技能
			role.setCurrentSkill(this);
			role.setCanStandby(false);

			int direction = role.getLandscapeDirection();
			role.setSkillDirection(direction);
			roleSprite = role.getMwSprite();
			roleSprite.setUnitInterval(0.08f);

			// 4 表示朝右
			if (direction == 4) {
				roleSprite.playAnimation(rightIndex);
			} else {
				roleSprite.playAnimation(leftIndex);
			}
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

	}

	@Override
	public void onAFCAnimationFrameChanged(int index) {
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 0:
			// Frames 0 through 6 of animation 0 each send a hit with multiple 3, so one pass
			// through them sends up to seven AttackInfo objects; later frames send nothing.
			switch (mwSprite.getCurrentFrame()) {
			// 游戏音效
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				AudioManager.playEffect(R.raw.role2_skill_10_2);
				role.changed();
				AttackInfo atk = new AttackInfo(role,
						mwSprite.getCollisionRectRelativeToWorld(0));
				atk.setzOrder(roleSprite.getZOrder());
				atk.setMultiple(3f);
				role.notifyObservers(atk);

				break;
			}
			break;
		}
	}

	@Override
	public void onAFCAnimationEnded(int index) {

	}

	public void addjump() {
		if (role.getMwSprite() != null && !isEnd) {

			role.setAttacking(true);
			role.setSkilling(true);
			mwSprite = MWSprite.make(
					R.raw.skill2_10,
					0,
					(Texture2D) Texture2D.makePNG(R.drawable.skill2_10_1)
							.autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.skill2_10_2)
							.autoRelease());
			mwSprite.autoRelease();
			mwSprite.setAFCSpriteCallback(this);
			mwSprite.setUnitInterval(0.06f);
			mwSprite.setLoopCount(-1);

			mwSprite.setPosition(role.getPositionX(),
					role.getPositionY() - mwSprite.getHeight() * 1.2f);
			mwSprite.playAnimation(0);
			isEnd = true;
			layer.getGameLayer().addChild(mwSprite,
					role.getMwSprite().getZOrder());
			// 计时器
			layer.getGameLayer().schedule(tickSelector);
			// One jump three role heights high over one second with no net movement, so the role
			// lands where it started; a role 80 high rises 240.
			JumpBy action = JumpBy.make(1f, 0f, 0f, role.getHeight() * 3f, 1);
			action.autoRelease();
			action.setCallback(new Action.Callback() {
				@Override
				public void onUpdate(int type, float t) {

				}

				@Override
				public void onStop(int type) {
					isEnd = false;

					// Restores the 0.06 frame interval on the role sprite, which use() set to
					// 0.08.
					roleSprite.setUnitInterval(0.06f);
					role.setCurrentSkill(null);
					role.setAttacking(false);
					role.setSkilling(false);
					role.skillReset(0);
				}

				@Override
				public void onStart(int type) {

				}
			});
			role.getMwSprite().runAction(action);
		}

	}

	@Override
	public void tick(float dt) {
		if (mwSprite != null) {
			mwSprite.tick(dt);
			mwSprite.setPosition(role.getPositionX(), role.getPositionY());
		}

	}
}
