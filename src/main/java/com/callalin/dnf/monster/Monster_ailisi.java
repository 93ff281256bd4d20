/*
 * A monster type that sets up its animation indices, sounds, size and sprite sheet, then drives
 * its behaviour through animation callbacks and a per-tick state machine. generalFSM uses random
 * rolls and the distance to the target to choose between standby, following, a melee attack and a
 * second attack. The melee attack notifies observers with an AttackInfo on a single frame. The
 * second attack spawns an effect sprite at frame 4, and that sprite's frame 3 launches a moving
 * projectile, which reports RangedInfo on every frame and a final AttackInfo when its move stops.
 * Effect sprites are kept in t_effects until they are removed from the layer.
 */
package com.callalin.dnf.monster;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.biological.RangedInfo;
import com.callalin.dnf.monster.state.MonsterState_Attack;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

import java.util.TimerTask;

public class Monster_ailisi extends Monster {
	/**
	 * 攻击方式2的动画索引
	 */
	private int	attack2_right	= 2;
	/**
	 * Left-facing counterpart of attack2_right; attack2 plays one or the other depending on
	 * landscapeDirection.
	 */
	private int	attack2_left	= 9;

	/**
	 * Static, so one throttle window is shared by every instance of this class:
	 * playInjuredSoundEffect clears it and resumeEffect sets it again.
	 */
	private static boolean	canPlayEffect	= true;

	public Monster_ailisi(Layer layer) {
		this.layer = layer;
		this.width = DP(30);
		this.height = DP(77);
		this.speed = DP(100);

		this.boomIndex = 0;
		this.boomScale = 0.8f;
		this.effectScale = 0.3f;

		this.headIndex = R.drawable.m_head_ailisi;

		// Each right-facing index is 0 to 6 and its left-facing partner is that index plus 7; the
		// two animation callbacks switch on these same numbers written out literally.
		this.standby_right = 0;
		this.standby_left = 7;
		this.move_right = 4;
		this.move_left = 11;
		this.fall_right = 5;
		this.fall_left = 12;
		this.attack_right = 3;
		this.attack_left = 10;
		this.injured_right = 1;
		this.injured_left = 8;
		this.getup_right = 6;
		this.getup_left = 13;

		this.effect_shout = R.raw.m_yecha_shout;
		this.effect_attack = R.raw.m_yecha_attack;
		this.effect_injured = R.raw.m_yecha_injured;
		this.effect_dead = R.raw.m_yecha_dead;

		// Random starting facing, where 1 selects the right-facing animations and 2 the
		// left-facing ones.
		if (Math.random() > 0.5f) {
			this.landscapeDirection = 1;
		} else {
			this.landscapeDirection = 2;
		}

		Texture2D texture2D_1 = Texture2D.makePNG(R.drawable.m_ailisi_1);
		Texture2D texture2D_2 = Texture2D.makePNG(R.drawable.m_ailisi_2);
		Texture2D texture2D_3 = Texture2D.makePNG(R.drawable.m_ailisi_3);
		Texture2D texture2D_4 = Texture2D.makePNG(R.drawable.m_ailisi_4);
		Texture2D texture2D_5 = Texture2D.makePNG(R.drawable.m_ailisi_5);
		Texture2D texture2D_6 = Texture2D.makePNG(R.drawable.m_ailisi_6);
		texture2D_1.autoRelease();
		texture2D_2.autoRelease();
		texture2D_3.autoRelease();
		texture2D_4.autoRelease();
		texture2D_5.autoRelease();
		texture2D_6.autoRelease();
		// The second argument picks the first animation played, standby right (0) or standby left
		// (7), to match the facing.
		this.mwSprite = MWSprite.make(R.raw.m_ailisi, (landscapeDirection == 1 ? 0 : 7),
				texture2D_1, texture2D_2, texture2D_3, texture2D_4, texture2D_5, texture2D_6);
		this.mwSprite.autoRelease(true);
		this.mwSprite.setAFCSpriteCallback(this);
		// Frame offsets are applied by hand in onAFCAnimationFrameChanged, which moves the sprite
		// by the change in offset.
		this.mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(this.mwSprite, 1);

		this.delta_standby = 0.08f;
		// The standby state is set before the tick selector is scheduled, so generalFSM has a
		// state to work with from the first tick.
		setCurrentState(new MonsterState_Standby());
		this.init();

		layer.schedule(tickSelector);
	}

	@Override
	public void onAFCAnimationEnded(int index) {
		// Callbacks that arrive after death or after the sprite stops running are ignored. The
		// stored offsets reset to zero so the next animation tracks its offsets from a fresh
		// start.
		if (!this.isDead && mwSprite != null && mwSprite.isRunning()) {
			preOffestX = 0;
			preOffestY = 0;

			switch (mwSprite.getCurrentAnimationIndex()) {

			case 0: // 站立
			case 7:
				if (this.state != null) {
					this.state.unBlock();
					// With no target, the standby animation restarts in the current facing and its
					// loop count is set to all ones.
					if (this.biological == null) {
						// 如果没有目标生物，执行站立动画
						if (landscapeDirection == 1)
							mwSprite.playAnimation(0);
						else
							mwSprite.playAnimation(7);
						mwSprite.setLoopCount(0xffffffff);
					}
				}

				break;

			case 1: // 受伤
			case 8:
				standby();
				break;

			case 2: // 攻击方式2
			case 9: // 攻击方式2
				if (this.state != null) {
					this.state.unBlock();
					standby();
				}
				break;

			case 3: // 攻击
			case 10: // 攻击
				if (this.state != null) {
					this.state.unBlock();
					standby();
				}
				break;

			case 4: // 移动
			case 11:
				if (this.state != null) {
					this.state.unBlock();
					standby();
				}
				break;

			case 5: // 倒地
			case 12:
				// While still flung nothing happens. Otherwise, blood at or below zero leads to
				// dead(), and any other value calls need_GetUp with a delay scaled from
				// flyDistance, so a flyDistance of 500 gives 0.5.
				if (!isFling)
					if (this.blood <= 0) {
						dead();
					} else {
						float delta = flyDistance * 0.001f;
						need_GetUp(delta);
					}
				break;

			case 6: // 起立
			case 13:
				// Restores the standing hit box that the fall animation widened to 90 by 35 DP.
				width = DP(30);
				height = DP(77);
				isFall = false;
				isFling = false;
				this.state.unBlock();
				standby();
				break;
			}
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int frame) {
		if (!this.isDead && mwSprite != null && mwSprite.isRunning()) {
			float offsetX = mwSprite.getFrameOffset().x;
			float offsetY = mwSprite.getFrameOffset().y;

			// Moves the sprite by how much the frame offset changed, so offsets of 10 and then 14
			// shift X by 4. A frame whose offset is zero is skipped and leaves the stored offsets
			// unchanged.
			if ((offsetX - preOffestX != 0 || offsetY - preOffestY != 0) && (offsetX != 0 || offsetY != 0)) {
				mwSprite.setPosition(mwSprite.getPositionX() + (offsetX - preOffestX),
						mwSprite.getPositionY() + (offsetY - preOffestY));
				preOffestX = offsetX;
				preOffestY = offsetY;
			}

			switch (mwSprite.getCurrentAnimationIndex()) {
			case 2: // 攻击方式2
			case 9: // 攻击方式2
				if (mwSprite.getCurrentFrame() == 4) {
					// 攻击准备
					attackreading();
				}
				break;

			case 3: // 攻击
			case 10: // 攻击
				// Only frame 3 of the melee attack has a hit box: it plays the sound, takes
				// collision rect 1 in world space and notifies observers, while every other frame
				// clears attackRect.
				if (mwSprite.getCurrentFrame() == 3) {
					// 攻击
					if (effect_attack != 0)
						AudioManager.playEffect(effect_attack);
					attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
					setChanged();
					notifyObservers(new AttackInfo(this, attackRect));
				} else {
					attackRect = null;
				}
				break;

			case 5: // 倒地
			case 12:
				// From frame 3 of the fall the hit box is wide and low, and it stays that way
				// until the get-up animation ends.
				if (mwSprite.getCurrentFrame() == 3) {
					isFall = true;
					width = DP(90);
					height = DP(35);
				}
				break;
			}
		}
	}

	@Override
	public void generalFSM(float delta) {
		if (this.biological != null) {
			if (this.state != null && !this.state.isBlock()) {
				// Distances are the monster's position minus the target's. When the target is a
				// Role in mid-jump, its jump Y is used in place of its Y position.
				float distanceX = mwSprite.getPositionX() - this.biological.getPositionX();
				float distanceY = mwSprite.getPositionY() - this.biological.getPositionY();
				if (this.biological instanceof Role) {
					Role role = (Role) this.biological;
					float jmpY = role.getJumpPosY();
					if (jmpY != 0) {
						distanceY = mwSprite.getPositionY() - jmpY;
					}
				}

				// In state 1 within range, the roll gives melee 0.8*0.7 = 56%, attack2 24% and
				// follow(2) 20%. Out of range, it gives follow(1) 80%, attack2 0.2*0.7 = 14% and
				// melee 6%.
				switch (this.state.getId()) {
				case 1:
					if (Math.abs(distanceX) < DP(90) && Math.abs(distanceY) < DP(20)) {
						// 攻击
						if (Math.random() < 0.8f) {
							if (Math.random() < 0.7f)
								attack();
							else
								attack2();
						} else {
							follow(2);
						}
					} else {
						if (Math.random() < 0.8f) {
							follow(1);
						} else {
							if (Math.random() < 0.7f)
								attack2();
							else
								attack();
						}
					}
					break;
				case 2:
					// Here the range test uses <=, so a target exactly 90 DP away counts as in
					// range, which it does not in state 1.
					if (Math.abs(distanceX) <= DP(90) && Math.abs(distanceY) <= DP(20)) {
						if (Math.random() < 0.5f)
							attack2();
						else
							attack();
					}
					break;
				case 3:
					if (Math.abs(distanceX) >= DP(90) || Math.abs(distanceY) >= DP(20))
						follow(1);
					break;
				}
			}
		} else {
			standby();
			if (mwSprite != null) {
				mwSprite.setLoopCount(0xffffffff);
			}
		}
	}

	/**
	 * 攻击方式2
	 */
	protected void attack2() {
		if (mwSprite == null || this.isDead)
			return;
		// Runs only when the attack state is accepted. The state stays blocked until an animation
		// end unblocks it, and the monster turns to face the target; a target at the same X makes
		// it face left.
		if (this.setCurrentState(new MonsterState_Attack())) {
			this.state.block();
			float posX = mwSprite.getPositionX();
			float targetPosX = this.biological.getPositionX();
			if (targetPosX - posX > 0) {
				landscapeDirection = 1;
			} else {
				landscapeDirection = 2;
			}
			if (landscapeDirection == 1)
				mwSprite.playAnimation(attack2_right);
			else
				mwSprite.playAnimation(attack2_left);
		}
	}

	protected void attackreading() {
		// Placed 90 DP right of the monster when facing right, or 50 DP left of it when facing
		// left. Its frame 3 launches attackfuck, and when it ends it removes itself from t_effects
		// and from the layer.
		final MWSprite koushui = MWSprite.make(R.raw.m_koushui_qian, (landscapeDirection == 1 ? 0
				: 1),
				(Texture2D) Texture2D.makePNG(R.drawable.m_koushui_qian).autoRelease());
		koushui.autoRelease();
		koushui.setLoopCount(0);
		koushui.setUnitInterval(0.08f);

		if (landscapeDirection == 1)
			koushui.setPosition(mwSprite.getPositionX() + DP(90), mwSprite.getPositionY());
		else {
			koushui.setPosition(mwSprite.getPositionX() - DP(50), mwSprite.getPositionY());
		}
		layer.addChild(koushui, mwSprite.getZOrder());
		this.t_effects.add(koushui);

		koushui.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {

			@Override
			public void onAFCAnimationFrameChanged(int index) {
				if (koushui.getCurrentFrame() == 3) {
					attackfuck();
				}
			}

			@Override
			public void onAFCAnimationEnded(int index) {
				koushui.setAFCSpriteCallback(null);
				if (t_effects != null)
					t_effects.remove(koushui);
				layer.removeChild(koushui, true);
			}
		});
	}

	protected void attackfuck() {
		// Starts 140 DP right (or 100 DP left) of the monster and 70 DP above it, loops its
		// animation, and is moved 600 DP in the facing direction over one second.
		final MWSprite tandan = MWSprite.make(R.raw.m_koushui_hou, (landscapeDirection == 1 ? 0
				: 1),
				(Texture2D) Texture2D.makePNG(R.drawable.m_koushui_hou).autoRelease());
		tandan.autoRelease();
		tandan.setLoopCount(0xffffffff);
		tandan.setUnitInterval(0.08f);
		if (landscapeDirection == 1)
			tandan.setPosition(mwSprite.getPositionX() + DP(140), mwSprite.getPositionY() + DP(70));
		else
			tandan.setPosition(mwSprite.getPositionX() - DP(100), mwSprite.getPositionY() + DP(70));
		layer.addChild(tandan, mwSprite.getZOrder());
		this.t_effects.add(tandan);

		tandan.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {

			@Override
			public void onAFCAnimationFrameChanged(int index) {
				// Every frame reports the projectile's current world hit box and z order, so
				// observers can test for hits along its whole path.
				RangedInfo rInfo = new RangedInfo();
				rInfo.setMwSprite(tandan);
				rInfo.setAttackRect(tandan.getCollisionRectRelativeToWorld(0));
				rInfo.setZOrder(tandan.getZOrder());
				setChanged();
				notifyObservers(rInfo);
			}

			@Override
			public void onAFCAnimationEnded(int index) {
			}
		});

		MoveBy moveBy = MoveBy.make(1f, (landscapeDirection == 1 ? DP(600)
				: (-DP(600))), 0);
		moveBy.autoRelease();
		moveBy.setCallback(new Action.Callback() {
			@Override
			public void onUpdate(int actionPointer, float delta) {
			}

			@Override
			public void onStop(int actionPointer) {
				Action action = Action.from(actionPointer);

				// The frame callback is cleared first, then one last AttackInfo of type 1 is sent
				// with the projectile's final hit box before the sprite is removed.
				tandan.setAFCSpriteCallback(null);
				attackRect = tandan.getCollisionRectRelativeToWorld(0);
				setChanged();
				AttackInfo aInfo = new AttackInfo(Monster_ailisi.this, attackRect);
				aInfo.setType(1);
				aInfo.setzOrder(tandan.getZOrder());
				notifyObservers(aInfo);

				// A finished move removes the sprite at once. A move stopped early hides it and
				// removes it on the next frame.
				if (action.isDone()) {
					if (t_effects != null)
						t_effects.remove(tandan);
					layer.removeChild(tandan, true);
				} else {
					tandan.setVisible(false);
					Director.getInstance().runOnGLThread(new RemoveTask(tandan));
				}
			}

			@Override
			public void onStart(int actionPointer) {
			}
		});

		tandan.runAction(moveBy);
	}

	/**
	 * Posted to the GL thread to remove a hidden projectile from t_effects and from the layer.
	 */
	class RemoveTask extends TimerTask {
		private MWSprite	wad;

		public RemoveTask(MWSprite spites) {
			wad = spites;
		}

		public void run() {
			if (t_effects != null)
				t_effects.remove(wad);
			layer.removeChild(wad, true);
		}
	}

	/**
	 * Performs the same removal as RemoveTask, but with a scheduler-style signature.
	 */
	public void remove(float dt, MWSprite t) {
		if (t_effects != null)
			t_effects.remove(t);
		layer.removeChild(t, true);
	}

	@Override
	protected void playInjuredSoundEffect() {
		// The first injured hit plays the sound and schedules playEffectSelector once, 1.5 s
		// later. Further hits from any instance stay silent until resumeEffect sets the flag
		// again.
		if (canPlayEffect) {
			canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}

	@Override
	public void resumeEffect(float dt) {
		canPlayEffect = true;
	}
}
