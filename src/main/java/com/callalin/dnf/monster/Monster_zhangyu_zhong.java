/*
 * Defines a melee monster whose behaviour comes from sprite animation callbacks plus a per-tick
 * state machine. The constructor sets the standing hitbox, the animation indices, the sounds and a
 * random facing, then adds the sprite to the layer and schedules ticking. generalFSM picks
 * following or one of two attacks from the distance to the target. Frame callbacks shift the
 * sprite by frame offsets and publish attack rectangles to observers. End-of-animation callbacks
 * unblock the state and return to standby, get up or die.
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

public class Monster_zhangyu_zhong extends Monster {
	
	/**
	 * Static, so the injured-sound throttle is shared by every instance of this monster, not kept
	 * per monster.
	 */
	private static boolean canPlayEffect = true;

	public Monster_zhangyu_zhong(Layer _layer) {
		super();
		
		layer = _layer;
		
		width = DP(30.0f);
		height = DP(77.0f);
		
		speed = DP(100);
		
		boomIndex = 0;
		
		boomScale = 0.4f;
		effectScale = 0.3f;
		
		headIndex = R.drawable.m_head_zhangyuguai;
		
		// Each left-facing animation is its right-facing index plus 6, and getting up reuses the
		// standby animations.
		standby_right = 0;
		standby_left = 6;
		move_right = 1;
		move_left = 7;
		fall_right = 5;
		fall_left = 11;
		attack_right = 2;
		attack_left = 8;
		injured_right = 4;
		injured_left = 10;
		getup_right = 0;
		getup_left = 6;
		
		effect_shout = R.raw.m_zhangyu_attack;
		effect_attack = R.raw.m_zhangyu_attack;
		effect_injured = R.raw.m_zhangyu_injured;
		effect_dead = R.raw.m_zhangyu_dead;
		
		// Direction 1 faces right and 2 faces left; this encoding chooses between the right and
		// left animation indices throughout.
		if (Math.random() > 0.5) {
			landscapeDirection = 1;
		} else {
			landscapeDirection = 2;
		}
		Texture2D t = Texture2D.makePNG(R.drawable.m_zhangyu_zhong);
		t.autoRelease();
		mwSprite = MWSprite.make(R.raw.m_zhangyu_zhong, landscapeDirection == 1 ? standby_right : standby_left, t);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		// 要做角色移动动作效果在此行代码之后加
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite, 1);
		
		delta_standby = 0.08f;
		
		setCurrentState(new MonsterState_Standby());
		
		init();
		
		layer.schedule(tickSelector);
	}

	@Override
	public void onAFCAnimationEnded(int sprite) {
		if (isDead) {
			return;
		}
		if (mwSprite != null && mwSprite.isRunning()) {
			// Resetting the previous offsets makes the next animation's frame offsets apply from
			// zero instead of from the last offset of this one.
			preOffestX = 0;
			preOffestY = 0;
			switch (mwSprite.getCurrentAnimationIndex()) {
			case 0:
			case 6:
				// A finished fall leads into a standby clip, and ishavefall marks it as the getup,
				// which restores the standing hitbox that frame 1 of the fall replaced.
				if (ishavefall) {
					ishavefall = false;
					width = DP(30.0f);
					height = DP(77.0f);
					isFall = false;
					isFling = false;
					state.unBlock();
					standby();
				} else {
					if (state != null) {
						state.unBlock();
						// With no target, the standby clip is restarted and looped indefinitely.
						if (biological == null) {
							if (landscapeDirection == 1) {
								mwSprite.playAnimation(0);
							} else {
								mwSprite.playAnimation(6);
							}
							mwSprite.setLoopCount(-1);
						}
					}
				}
				break;
			case 1:
			case 7:
				if (state != null) {
					state.unBlock();
					standby();
				}
				break;
			case 2:
			case 3:
			case 8:
			case 9:
				if (state != null) {
					state.unBlock();
					standby();
				}
				break;
			case 4:
			case 10:
				standby();
				break;
			case 5:
			case 11:
				// Only when not flung does the end of a fall choose between death and getting up;
				// the getup delay is 0 to 0.099 s.
				if (!isFling) {
					if (blood <= 0) {
						dead();
					} else {
						need_GetUp(random.nextInt(100) * 0.001f);
					}
				} 
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int sprite) {
		if (isDead) {
			return;
		}
		if (mwSprite != null && mwSprite.isRunning()) {
			float tox = mwSprite.getFrameOffset().x;
			float toy = mwSprite.getFrameOffset().y;
			// Only the change in offset moves the sprite, so offsets 4 then 10 shift it by 6. A
			// zero offset is skipped and never moves the sprite back.
			if (tox - preOffestX != 0 || toy - preOffestY != 0) {
				if (tox != 0 || toy != 0) {
					mwSprite.setPosition(mwSprite.getPositionX() + (tox - preOffestX), mwSprite.getPositionY()
							+ (toy - preOffestY));
					preOffestX = tox;
					preOffestY = toy;
				}
			}
			
			switch (mwSprite.getCurrentAnimationIndex()) {
			case 2:
			case 8:
				// The first attack hits on frames 3 to 9, sending the world collision rect to
				// observers on each of those frames; other frames clear the rect.
				switch (mwSprite.getCurrentFrame()) {
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
					if (effect_attack != 0) {
						AudioManager.playEffect(effect_attack);
					}
					attackRect = mwSprite.getCollisionRectRelativeToWorld(0);
					setChanged();
					notifyObservers(new AttackInfo(this, attackRect));
					break;
				default:
					attackRect = null;
					break;
				}
				break;
			case 3:
			case 9:
				// The second attack hits on frame 5 only.
				if (mwSprite.getCurrentFrame() == 5) {
					if (effect_attack != 0) {
						AudioManager.playEffect(effect_attack);
					}
					attackRect = mwSprite.getCollisionRectRelativeToWorld(0);
					setChanged();
					notifyObservers(new AttackInfo(this, attackRect));
				} else {
					attackRect = null;
				}
				break;
			case 5:
			case 11:
				// Frame 1 of the fall swaps in a lying hitbox of 90 by 35 dp.
				if (mwSprite.getCurrentFrame() == 1) {
					isFall = true;
					width = DP(90.0f);
					height = DP(35.0f);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void generalFSM(float dt) {
		if (biological != null) {
			if (state != null && !state.isBlock()) {
				// While the target Role has a nonzero jump Y, that value replaces its position Y,
				// so its vertical distance is measured against the jump Y.
				float xoffset = mwSprite.getPositionX() - biological.getPositionX();
				float yoffset = mwSprite.getPositionY() - biological.getPositionY();
				if (biological instanceof Role) {
					Role role = (Role) biological;
					float jumpPosY = role.getJumpPosY();
					if (jumpPosY != 0) {
						yoffset = mwSprite.getPositionY() - jumpPosY;
					}
				}
				// In state 1, far means at least 90 dp across or 20 dp vertically: 80% follow(1),
				// otherwise attack or attack2 at 60/40. When near: 20% attack, split 40/60,
				// otherwise follow(2).
				switch (state.getId()) {
				case 1:
					if (Math.abs(xoffset) >= DP(90.0f) || Math.abs(yoffset) >= DP(20.0f)) {
						if (Math.random() < 0.8f) {
							follow(1);
						} else {
							if (Math.random() < 0.6f) {
								attack();
							} else {
								attack2();
							}
						}
					} else {
						if (Math.random() < 0.2f) {
							if (Math.random() < 0.4f) {
								attack();
							} else {
								attack2();
							}
						} else {
							follow(2);
						}
					}
					break;
				case 2:
					// State 2 attacks only inside the 90 by 20 dp window, split evenly between the
					// two attacks.
					if (Math.abs(xoffset) <= DP(90.0f) && Math.abs(yoffset) <= DP(20.0f)) {
						if (Math.random() < 0.5f) {
							attack();
						} else {
							attack2();
						}
					}
					break;
				case 3:
					if (Math.abs(xoffset) >= DP(90.0f) || Math.abs(yoffset) >= DP(20.0f)) {
						follow(1);
					}
					break;
				default:
					break;
				}
			}
		} else {
			standby();
			if (mwSprite != null) {
				mwSprite.setLoopCount(-1);
			}
		}
	}

	protected void attack2() {
		// Blocking stops generalFSM from choosing again until the attack animation's end unblocks
		// the state. The monster turns toward the target before playing animation 3 or 9.
		if (mwSprite != null && !isDead && setCurrentState(new MonsterState_Attack())) {
			state.block();
			float x1 = mwSprite.getPositionX();
			float x2 = biological.getPositionX();
			if (x2 - x1 > 0.0f) {
				landscapeDirection = 1;
			} else {
				landscapeDirection = 2;
			}
			if (landscapeDirection == 1) {
				mwSprite.playAnimation(3);
			} else {
				mwSprite.playAnimation(9);
			}
		}
	}

	@Override
	protected void playInjuredSoundEffect() {
		if (canPlayEffect) {
			canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			// The flag stays false until resumeEffect sets it back, which limits the sound to
			// roughly once per 1.5 s.
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}

	@Override
	public void resumeEffect(float dt) {
		canPlayEffect = true;
	}

}
