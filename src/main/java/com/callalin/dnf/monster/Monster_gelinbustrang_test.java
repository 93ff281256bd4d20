/*
 * A melee variant of Monster_hegemony with 500 blood, the same animation index layout and the same
 * callback-driven state flow as the stone thrower. It hits through collision rect 1 of its own
 * sprite on frame 2 of the attack animation, so no projectile is involved. attack() turns the
 * monster toward the target before playing the attack animation. Its ranges are tighter, at DP(90)
 * and DP(20), and it attacks more readily up close. The constructor also calls addHegemony after
 * scheduling the tick.
 */
package com.callalin.dnf.monster;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.monster.state.MonsterState_Attack;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class Monster_gelinbustrang_test extends Monster_hegemony {

	/**
	 * 构造函数
	 */
	public Monster_gelinbustrang_test(Layer layer) {
		this.layer = layer;
		this.width = DP(30);
		this.height = DP(77);
		this.speed = DP(100);
		this.boomIndex = 0;
		this.effectScale = 0.3f;
		this.headIndex = R.drawable.m_head_gebulin;
		this.scale_hegemony = 0.5f;

		this.standby_right = 0;
		this.standby_left = 6;
		this.move_right = 3;
		this.move_left = 9;
		this.fall_right = 4;
		this.fall_left = 10;
		this.attack_right = 1;
		this.attack_left = 7;
		this.injured_right = 2;
		this.injured_left = 8;
		this.getup_right = 5;
		this.getup_left = 11;

		this.blood = 500;

		this.effect_shout = R.raw.m_gelinbustrang_shout;
		this.effect_attack = R.raw.m_gelinbustrang_attack;
		this.effect_injured = R.raw.m_gelinbustrang_injured;
		this.effect_dead = R.raw.m_gelinbustrang_dead;

		if (Math.random() > 0.5f) {
			this.landscapeDirection = 1;
		} else {
			this.landscapeDirection = 2;
		}

		mwSprite = MWSprite.make(R.raw.m_gelinbustrang,
				this.landscapeDirection == 1 ? 0 : 6, (Texture2D) Texture2D
						.makePNG(R.drawable.m_gelinbustrang).autoRelease());

		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite, 1);

		this.delta_standby = 0.08f;
		this.setCurrentState(new MonsterState_Standby());
		this.init();
		layer.schedule(tickSelector);
		this.addHegemony();
	}

	@Override
	public void onAFCAnimationEnded(int animationIndex) {
		if (!this.isDead) {
			preOffestX = 0.0f;
			preOffestY = 0.0f;

			switch (mwSprite.getCurrentAnimationIndex()) {
			case 0:
				// 站立动画结束
			case 6:
				if (state != null) {
					state.unBlock();
					if (this.biological == null) {
						if (landscapeDirection == 1) {
							mwSprite.playAnimation(0);
						} else {
							mwSprite.playAnimation(6);
						}
						mwSprite.setLoopCount(-1);
					}
				}
				break;
			case 1:
				// 普通攻击
			case 7:
				if (state != null) {
					state.unBlock();
					standby();
				}
				break;
			case 2:
				// 受伤动画结束
			case 8:
				standby();
				break;
			case 3:
				// 移动动画结束
			case 9:
				if (state != null) {
					state.unBlock();
					standby();
				}
				break;
			case 4:
				// 击飞或者浮空动作结束
			case 10:
				if (!this.isFling) {
					if (blood <= 0) {
						this.dead();
					} else {
						this.need_GetUp(this.flyDistance * 0.001f);
					}
				}
				break;
			case 5:
				// 起身动作结束
			case 11:
				this.width = DP(30);
				this.height = DP(77);
				this.isFall = false;
				this.isFling = false;
				state.unBlock();
				this.standby();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int frameIndex) {
		if (!this.isDead) {
			float offestX = mwSprite.getFrameOffset().x;
			float offestY = mwSprite.getFrameOffset().y;

			if (offestX - preOffestX != 0 || offestY - preOffestY != 0) {
				if (offestX != 0 || offestY != 0) {
					mwSprite.setPosition(mwSprite.getPositionX()
							+ (offestX - preOffestX),
							mwSprite.getPositionY() + (offestY - preOffestY));

					preOffestX = offestX;
					preOffestY = offestY;
				}
			}

			switch (mwSprite.getCurrentAnimationIndex()) {
			case 1:
			case 7:
				if (mwSprite.getCurrentFrame() == 2) {
					// An effect_attack of 0 means no sound. The hit rect exists only on frame 2
					// and is reported once as AttackInfo; every other attack frame clears
					// attackRect.
					if (effect_attack != 0) {
						AudioManager.playEffect(this.effect_attack);
					}
					// 活动帧
					attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
					this.setChanged();
					this.notifyObservers(new AttackInfo(this, attackRect));
				} else {
					attackRect = null;
				}
				break;
			// 击飞
			case 4:
			case 10:
				// Frame 4 of the knockback swaps to the lying 90x35 hitbox, which is restored when
				// the get-up animation ends.
				if (mwSprite.getCurrentFrame() == 4) {
					this.isFall = true;
					this.width = DP(90);
					this.height = DP(35);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void generalFSM(float delta) {
		if (!this.isDead) {
			if (this.biological != null) {
				if (state != null && !state.isBlock()) {
					float xOffest = mwSprite.getPositionX()
							- this.biological.getPositionX();
					float yOffest = mwSprite.getPositionY()
							- this.biological.getPositionY();

					if (biological instanceof Role) {
						Role role = (Role) biological;
						float jumpOffestY = role.getJumpPosY();
						if (jumpOffestY != 0) {
							yOffest = mwSprite.getPositionY() - jumpOffestY;
						}
					}

					switch (state.getId()) {
					// In state 1, a target at least DP(90) away horizontally or DP(20) vertically
					// gets follow(1) 80% of the time and attack 20%. A closer target gets an even
					// split between attack and follow(2).
					case 1:
						if (Math.abs(xOffest) >= DP(90)
								|| Math.abs(yOffest) >= DP(20)) {
							if (Math.random() < 0.8f) {
								this.follow(1);
							} else {
								// 转为攻击
								this.attack();
							}
						} else {
							// 转为攻击
							if (Math.random() < 0.5f) {
								this.attack();
							} else {
								this.follow(2);
							}
						}
						break;
					case 2:
						if (Math.abs(xOffest) <= DP(90)
								&& Math.abs(yOffest) <= DP(20)) {
							this.attack();
						}
						break;
					// State 3 only follows when the target leaves range; unlike state 1 it never
					// attacks from here.
					case 3:
						if (Math.abs(xOffest) >= DP(90)
								|| Math.abs(yOffest) >= DP(20)) {
							this.follow(1);
						}
						break;
					default:
						break;
					}
				}
			} else {
				// 无攻击目标，直接休闲
				this.standby();
				mwSprite.setLoopCount(-1);
			}
		}
	}

	@Override
	protected void attack() {
		if (!this.isDead) {
			// Runs only if setCurrentState accepts the attack state. Blocking it stops generalFSM
			// from deciding again until the attack animation ends and onAFCAnimationEnded unblocks
			// it.
			if (this.setCurrentState(new MonsterState_Attack())) {
				this.state.block();

				// 面向攻击目标
				float xOffest = this.biological.getPositionX()
						- mwSprite.getPositionX();
				// The monster faces the target's side. A target at x 300 with the monster at 200
				// gives +100, so direction 1 and animation 1. An equal x gives 0, which faces
				// left.
				if (xOffest > 0) {
					landscapeDirection = 1;
				} else {
					landscapeDirection = 2;
				}

				if (landscapeDirection == 1) {
					mwSprite.playAnimation(1);
				} else {
					mwSprite.playAnimation(7);
				}
			}
		}
	}

	@Override
	protected void playInjuredSoundEffect() {
		if (this.canPlayEffect) {
			this.canPlayEffect = false;
			AudioManager.playEffect(this.effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}

	/**
	 * This static flag is shared by all instances of this class; the stone thrower keeps its own
	 * flag.
	 */
	private static boolean canPlayEffect = true;

	@Override
	public void resumeEffect(float d) {
		canPlayEffect = true;
	}
}
