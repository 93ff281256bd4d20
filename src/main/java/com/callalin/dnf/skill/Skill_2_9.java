/*
 * Runs a dash skill in which the role collides forward with effect sprites attached to it. use()
 * checks readiness, marks the role as colliding and skill-moving, and adds a looping effect sprite
 * two role widths ahead and one height below, ticked through the inherited tickSelector.
 * addtexiao2() adds a second looping sprite behind the role, ticked through tick2 by its own
 * selector. While role.isColliding() holds, both ticks move their sprites to follow the role.
 * collideEnd() unschedules and removes both sprites, clears the role's current skill and resets
 * isEnd, which lets use() run again.
 */
package com.callalin.dnf.skill;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.utils.TargetSelector;

public class Skill_2_9 extends Skill {

	public Skill_2_9(Role role) {
		id = 9;
		this.role = role;
		layer = role.getGameLayer();
		rightIndex = 30;
		leftIndex = 42;
		needLevel = 1;
		cd = 15;
		needMagic = 72;
		AudioManager.preloadEffect(R.raw.role2_skill_9_1, 3);
		AudioManager.preloadEffect(R.raw.role2_skill_9_2, 3);
	}

	private boolean isEnd = true;
	/**
	 * Trailing effect sprite created by addtexiao2(); null until then, and null again after
	 * collideEnd2().
	 */
	private MWSprite texiao2;
	/**
	 * Schedules tick2 for texiao2, separately from the inherited tickSelector.
	 */
	private TargetSelector scendSelector;

	@Override
	public void use(int index) {
		if (!isEnd)
			return;
		if (avaliable && !role.isSkilling() && !role.isAttacking()
				&& isCanUse()) {
			startCd(index);
			AudioManager.playEffect(R.raw.role2_skill_9_1);
			role.setCurrentSkill(this);
			role.setAttacking(true);
			role.setSkilling(true);
			role.setCanStandby(false);
			role.setColliding(true);
			int skillDirection = role.getLandscapeDirection();
			role.setSkillDirection(skillDirection);
			MWSprite mws = role.getMwSprite();
			mws.setUnitInterval(0.06f);
			if (skillDirection == 4) {
				mws.playAnimation(rightIndex);
			} else {
				mws.playAnimation(leftIndex);
			}
			role.setSkillMoving(true);
			Texture2D t1 = Texture2D.makePNG(R.drawable.skill2_9_1_1);
			Texture2D t2 = Texture2D.makePNG(R.drawable.skill2_9_1_2);
			Texture2D t3 = Texture2D.makePNG(R.drawable.skill2_9_1_3);
			t1.autoRelease();
			t2.autoRelease();
			t3.autoRelease();
			mwSprite = MWSprite.make(R.raw.skill2_9_1, 0, t1, t2, t3);
			mwSprite.autoRelease();
			mwSprite.setAFCSpriteCallback(this);
			mwSprite.setUnitInterval(0.04f);
			// With loop count -1, ending the skill is left to collideEnd(); onAFCAnimationEnded
			// does nothing.
			mwSprite.setLoopCount(-1);
			AudioManager.playEffect(R.raw.role2_skill_9_2);
			if (role.getLandscapeDirection() == 4) {
				mwSprite.setPosition(role.getPositionX() + role.getWidth() * 2,
						role.getPositionY() - role.getHeight());
				mwSprite.playAnimation(0);
			} else {
				mwSprite.setPosition(role.getPositionX() - role.getWidth() * 2,
						role.getPositionY() - role.getHeight());
				mwSprite.playAnimation(1);
			}
			// Cleared only after setup, so use() stays blocked until collideEnd() finds
			// tickSelector non-null and resets it.
			isEnd = false;
			layer.getGameLayer().addChild(mwSprite,
					role.getMwSprite().getZOrder());
			layer.getGameLayer().schedule(tickSelector);
		}
	}

	public void addtexiao2() {
		texiao2 = MWSprite.make(R.raw.skill2_9_2, 0, (Texture2D) Texture2D.makePNG(
				R.drawable.skill2_9_2).autoRelease());
		texiao2.autoRelease();
		texiao2.setUnitInterval(0.03f);
		texiao2.setLoopCount(-1);
		// Placed half a role width behind the role: for a width of 60, that is 30 units left of it
		// at direction 4 and 30 right otherwise.
		if (role.getLandscapeDirection() == 4) {
			texiao2.setPosition(role.getPositionX() - role.getWidth() / 2f, role
					.getPositionY());
			texiao2.playAnimation(0);
		} else {
			texiao2.setPosition(role.getPositionX() + role.getWidth() / 2f, role
					.getPositionY());
			texiao2.playAnimation(1);
		}

		// "tick2(float)" is resolved by name, keep tick2 in sync
		scendSelector = new TargetSelector(this, "tick2(float)",
				new Object[] { Float.valueOf(0f) });
		layer.getGameLayer().addChild(texiao2,
				role.getMwSprite().getZOrder());
		layer.getGameLayer()
				.schedule(scendSelector);
	}

	public void collideEnd() {
		if (tickSelector != null) {
			isEnd = true;
			layer.getGameLayer().unschedule(tickSelector);
		}
		if (mwSprite != null) {
			layer.getGameLayer().removeChild(mwSprite, true);
			mwSprite = null;
			// The role's current skill is cleared only when the main sprite still existed.
			role.setCurrentSkill(null);
		}
		collideEnd2();
	}

	public void collideEnd2() {
		if (scendSelector != null) {
			layer.getGameLayer().unschedule(scendSelector);
		}
		if (texiao2 != null) {
			layer.getGameLayer().removeChild(texiao2, true);
			texiao2 = null;
		}
	}

	@Override
	public void onAFCAnimationEnded(int type) {
	}

	@Override
	public void onAFCAnimationFrameChanged(int type) {
		// Each of frames 0 to 5 of animation 0 or 1 sends a hit with multiple 2, so one pass sends
		// six AttackInfo objects built from collision rect 0.
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 0:
		case 1:
			switch (mwSprite.getCurrentFrame()) {
			case 0:// 攻击帧
			case 1:// 攻击帧
			case 2:// 攻击帧
			case 3:// 攻击帧
			case 4:// 攻击帧
			case 5:// 攻击帧
				role.changed();
				AttackInfo attks = new AttackInfo(role, mwSprite
						.getCollisionRectRelativeToWorld(0));
				attks.setzOrder(role.getMwSprite().getZOrder());
				attks.setMultiple(2f);
				role.notifyObservers(attks);
				break;
			}
			break;
		}
	}

	public void tick2(float dt) {
		if (texiao2 != null) {
			texiao2.tick(dt);
			// Follows the role only while it is colliding; otherwise the sprite keeps its last
			// position.
			if (role.isColliding()) {
				if (role.getSkillDirection() == 4) {
					texiao2.setPosition(role.getPositionX() - role.getWidth()
							/ 2f, role.getPositionY());
				} else {
					texiao2.setPosition(role.getPositionX() + role.getWidth()
							/ 2f, role.getPositionY());
				}
			}
		}
	}

	@Override
	public void tick(float dt) {
		if (mwSprite != null && !isEnd) {
			mwSprite.tick(dt);
			// Reuses the placement from use(), two widths ahead and one height below, so the
			// sprite stays in front of the moving role.
			if (role.isColliding()) {
				if (role.getSkillDirection() == 4) {
					mwSprite.setPosition(role.getPositionX() + role.getWidth()
							* 2, role.getPositionY() - role.getHeight());
				} else {
					mwSprite.setPosition(role.getPositionX() - role.getWidth()
							* 2, role.getPositionY() - role.getHeight());
				}
			}
		}
	}

}
