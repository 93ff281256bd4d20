/*
 * Runs one boss monster. The constructor loads eleven textures into an animated sprite, picks a
 * random facing and schedules the tick callback. After that, generalFSM picks either a follow or
 * one of two melee attacks, based on the distance to the target. Animation indices come in
 * right/left pairs six apart (0/6 up to 5/11). Frame callbacks move the sprite by its frame
 * offsets and send AttackInfo to observers on striking frames. End-of-animation callbacks unblock
 * the state and return to standby, and dead() handles experience, barrier bookkeeping and task
 * counting once.
 */
package com.callalin.dnf.monster;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.monster.state.MonsterState_Attack;
import com.callalin.dnf.monster.state.MonsterState_Dead;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.callalin.dnf.task.Task;
import com.callalin.dnf.task.Task_Barrier;
import com.callalin.dnf.task.Task_KillMonsters;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.utils.TargetSelector;

public class Monster_Darkevilspirit_boss extends Monster {

	/**
	 * Static, so one throttle is shared by every instance of this class: while it is false,
	 * injured sounds from any of them are skipped.
	 */
	private static boolean canPlayEffect = true;

	public Monster_Darkevilspirit_boss(Layer gL) {
		layer = gL;
		width = DP(30);
		height = DP(77);
		speed = DP(100);
		boomIndex = 0;
		effectScale = .3f;

		headIndex = R.drawable.m_head_heianelin;

		standby_right = 0;
		standby_left = 6;

		move_right = 1;
		move_left = 7;

		fall_right = 0;
		fall_left = 6;

		attack_right = 4;
		attack_left = 10;

		injured_right = 2;
		injured_left = 8;

		getup_right = 0;
		getup_left = 6;

		effect_shout = R.raw.m_gelinbustrang_shout;
		effect_attack = R.raw.m_gelinbustrang_attack;
		effect_injured = R.raw.m_gelinbustrang_injured;
		effect_dead = R.raw.m_gelinbustrang_dead;

		// Random initial facing: 1 faces right and selects animation 0, 2 faces left and selects
		// animation 6.
		if (Math.random() > 0.5) {
			landscapeDirection = 1;
		} else {
			landscapeDirection = 2;
		}

		Texture2D texture2D_1 = Texture2D
				.makePNG(R.drawable.m_darkevilspirite_1);
		Texture2D texture2D_2 = Texture2D
				.makePNG(R.drawable.m_darkevilspirite_2);
		Texture2D texture2D_3 = Texture2D
				.makePNG(R.drawable.m_darkevilspirite_3);
		Texture2D texture2D_4 = Texture2D
				.makePNG(R.drawable.m_darkevilspirite_4);
		Texture2D texture2D_5 = Texture2D
				.makePNG(R.drawable.m_darkevilspirite_5);
		Texture2D texture2D_6 = Texture2D
				.makePNG(R.drawable.m_darkevilspirite_6);
		Texture2D texture2D_7 = Texture2D
				.makePNG(R.drawable.m_darkevilspirite_7);
		Texture2D texture2D_8 = Texture2D
				.makePNG(R.drawable.m_darkevilspirite_8);
		Texture2D texture2D_9 = Texture2D
				.makePNG(R.drawable.m_darkevilspirite_9);
		Texture2D texture2D_10 = Texture2D
				.makePNG(R.drawable.m_darkevilspirite_10);
		Texture2D texture2D_11 = Texture2D
				.makePNG(R.drawable.m_darkevilspirite_11);
		texture2D_1.autoRelease();
		texture2D_2.autoRelease();
		texture2D_3.autoRelease();
		texture2D_4.autoRelease();
		texture2D_5.autoRelease();
		texture2D_6.autoRelease();
		texture2D_7.autoRelease();
		texture2D_8.autoRelease();
		texture2D_9.autoRelease();
		texture2D_10.autoRelease();
		texture2D_11.autoRelease();

		// The sprite starts on the standby animation that matches the chosen facing, and the
		// eleven textures are passed in numbered order.
		mwSprite = MWSprite.make(R.raw.m_darkevilspirite_boss,
				(landscapeDirection == 1) ? 0 : 6, texture2D_1, texture2D_2,
				texture2D_3, texture2D_4, texture2D_5, texture2D_6,
				texture2D_7, texture2D_8, texture2D_9, texture2D_10,
				texture2D_11);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite, 1);

		delta_standby = 0.08f;

		setCurrentState(new MonsterState_Standby());
		init();

		// Scheduling comes last, once the sprite, the state and init() are all set up.
		layer.schedule(tickSelector);
	}

	@Override
	public void onAFCAnimationEnded(int idx) {

		if (this.isDead == false && mwSprite != null) {
			if (mwSprite.isRunning()) {
				// Offsets are zeroed so the next animation's frame offsets are measured from zero,
				// not from where this one stopped.
				preOffestX = 0;
				preOffestY = 0;

				switch (mwSprite.getCurrentAnimationIndex()) {
				// Move animation finished: release the block and fall back to standby.
				case 1:
				case 7:
					if (state != null) {
						state.unBlock();
						standby();
					}
					break;
				// Injured animation: with no blood left, deadover runs after 1.0 s instead of
				// calling dead() immediately; otherwise the monster returns to standby.
				case 2:
				case 8:
					if (blood <= 0) {
						layer.scheduleOnce(new TargetSelector(this,
								"deadover(float)", new Object[] { 0f }), 1.0f);
					} else {
						standby();
					}
					break;
				// Finishing animation 3 or 9 calls clear() directly.
				case 3:
				case 9:
					clear();
					break;
				// Both attack pairs (4/10 and 5/11) end the same way, unblocking so generalFSM can
				// decide again.
				case 4:
				case 5:
				case 10:
				case 11:
					if (state != null) {
						state.unBlock();
						standby();
					}
					break;
				// Standby ended. Without a pending fall, the state is unblocked and, with no
				// target, standby restarts looping indefinitely (-1). After a fall, the hitbox is
				// restored to 30x77 dp and the fall flags are cleared before standby.
				case 0:
				case 6:
					if (!ishavefall) {
						if (state != null) {
							state.unBlock();
							if (biological == null) {
								if (landscapeDirection == 1) {
									mwSprite.playAnimation(0);
								} else {
									mwSprite.playAnimation(6);
								}

								mwSprite.setLoopCount(-1);
							}
						}
					} else {
						ishavefall = false;
						width = DP(30);
						height = DP(77);
						isFall = false;
						isFling = false;
						state.unBlock();
						standby();
					}
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int idx) {

		if (isDead == false && mwSprite != null) {
			if (mwSprite.isRunning()) {
				// The sprite ignores frame offsets, so its position is shifted by each change in
				// offset instead. For example, x offsets 0, 5, 12 move it by 5 then 7. An all-zero
				// offset moves nothing and keeps the previous values.
				float cx = mwSprite.getFrameOffset().x;
				float cy = mwSprite.getFrameOffset().y;
				if (cx - preOffestX != 0 || cy - preOffestY != 0) {
					if (cx != 0 || cy != 0) {
						mwSprite.setPosition(
								mwSprite.getPositionX() + (cx - preOffestX),
								mwSprite.getPositionY() + (cy - preOffestY));
						preOffestX = cx;
						preOffestY = cy;
					}
				}

				// Striking frames are 6, 7, 9 and 10 of the first attack (4/10) and 2 to 5 of
				// attack2 (5/11). They play the attack sound and publish collision rect 1 in world
				// coordinates; on every other frame of those animations attackRect is null.
				switch (mwSprite.getCurrentAnimationIndex()) {
				case 4:
				case 10:
					switch (mwSprite.getCurrentFrame()) {
					case 6:
					case 7:
					case 9:
					case 10:
						if (effect_attack != 0)
							AudioManager.playEffect(effect_attack);

						this.attackRect = mwSprite
								.getCollisionRectRelativeToWorld(1);
						setChanged();
						notifyObservers(new AttackInfo(this, attackRect));
						break;
					default:
						this.attackRect = null;
						break;
					}
					break;
				case 5:
				case 11:
					switch (mwSprite.getCurrentFrame()) {
					case 2:
					case 3:
					case 4:
					case 5:
						if (effect_attack != 0)
							AudioManager.playEffect(effect_attack);

						this.attackRect = mwSprite
								.getCollisionRectRelativeToWorld(1);
						setChanged();
						notifyObservers(new AttackInfo(this, attackRect));
						break;
					default:
						this.attackRect = null;
						break;
					}
					break;
				default:
					break;
				}

			}
		}
	}

	@Override
	public void generalFSM(float dt) {
		// With no target, the monster stays in standby, loops it indefinitely and makes no
		// decision.
		if (biological == null) {
			standby();
			if (mwSprite != null) {
				mwSprite.setLoopCount(-1);
			}
			return;
		}

		// A blocked state suppresses new decisions until an animation-end callback unblocks it.
		if (state != null && !state.isBlock()) {

			// cx and cy are the monster's offset from the target; while the role has a non-zero
			// jump Y, that value replaces its position Y.
			float cx = mwSprite.getPositionX() - biological.getPositionX();
			float cy = mwSprite.getPositionY() - biological.getPositionY();

			if (biological instanceof Role) {
				Role role = (Role) biological;
				float role_jumpPosY = role.getJumpPosY();
				if (role_jumpPosY != 0) {
					cy = mwSprite.getPositionY() - role_jumpPosY; // 调整怪物和人物跳跃时Y差距
				}
			}

			// Close means |cx| < 90 dp and |cy| < 20 dp. In state 1, close gives a 30% chance of
			// attacking (split evenly between attack and attack2) and 70% follow(2). Far gives 80%
			// follow(1) and 20% an attack. The roll is repeated on every call.
			switch (state.getId()) {
			case 1:
				if ((Math.abs(cx) < DP(90)) && Math.abs(cy) < DP(20)) {
					if (Math.random() < 0.3f) {
						if (Math.random() < 0.5f) {
							attack();
						} else {
							attack2();
						}
					} else {
						follow(2);
					}
				} else {
					if (Math.random() < 0.8f) {
						follow(1);
					} else {
						if (Math.random() < 0.5f) {
							attack();
						} else {
							attack2();
						}
					}
				}
				break;
			// State 2 attacks only within range (inclusive bounds), and state 3 switches to
			// follow(1) only once out of range.
			case 2:
				if ((Math.abs(cx) <= DP(90)) && Math.abs(cy) <= DP(20)) {
					if (Math.random() < 0.5f) {
						attack();
					} else {
						attack2();
					}
				}
				break;
			case 3:
				if ((Math.abs(cx) >= DP(90)) || Math.abs(cy) >= DP(20)) {
					follow(1);
				}
				break;
			}
		}
	}

	protected void attack2() {
		if (mwSprite != null && !isDead) {
			// Runs only if the attack state is accepted. Blocking keeps generalFSM out until the
			// 5/11 animation ends. A target exactly level in x counts as left (direction 2).
			if (setCurrentState(new MonsterState_Attack())) {
				state.block();
				float cx = mwSprite.getPositionX();
				float cx2 = biological.getPositionX();
				if (cx2 - cx > 0) {
					landscapeDirection = 1;
				} else {
					landscapeDirection = 2;
				}
				if (landscapeDirection == 1) {
					mwSprite.playAnimation(5);
				} else {
					mwSprite.playAnimation(11);
				}
			}
		}
	}

	/**
	 * Target of the one-second scheduleOnce in the injured-animation handler; dt is unused.
	 */
	public void deadover(float dt) {
		dead();
	}

	@Override
	public void dead() {
		// The isDead guard makes rewards and counts happen once. Any block is cleared before the
		// dead state is requested.
		if (mwSprite != null && !isDead) {
			state.unBlock();
			if (setCurrentState(new MonsterState_Dead())) {
				isDead = true;
				// The monster is removed from the barrier's monster list before experience is
				// granted and the barrier is told of the death.
				currentBarrier.getMonsters().remove(this);
				if (effect_dead != 0)
					AudioManager.playEffect(effect_dead);
				gameLayer.role.addExp(experience);

				currentBarrier.monsterDead();
				gameLayer.setUnDisplayMonsterBlood(true);

				// Kill-monster tasks are checked first, barrier tasks otherwise. Each counts this
				// class only when the task's needed barrier class is the current barrier's class
				// or a subclass of it.
				Task task = gameLayer.role.getCurrentTask();
				if (task != null
						&& Task_KillMonsters.class.isAssignableFrom(task
								.getClass())) {
					Task_KillMonsters task_KillMonsters = (Task_KillMonsters) task;
					if (currentBarrier.getClass().isAssignableFrom(
							task_KillMonsters.getNeedBarrier())) {
						task_KillMonsters.count(this.getClass());
					}
				} else if (task != null
						&& Task_Barrier.class.isAssignableFrom(task.getClass())) {
					Task_Barrier task_Barrier = (Task_Barrier) task;
					if (currentBarrier.getClass().isAssignableFrom(
							task_Barrier.getNeedBarrier())) {
						task_Barrier.count(this.getClass());
					}
				}
				clear();
			}
		}
	}

	@Override
	protected void playInjuredSoundEffect() {
		// The first injured sound plays, then further ones are skipped until resumeEffect runs; a
		// one-shot callback is scheduled 1.5 s later.
		if (canPlayEffect) {
			canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}

	@Override
	public void resumeEffect(float dt) {
		// Re-enables injured sounds for every instance of this class, since the flag is static.
		canPlayEffect = true;
	}

}
