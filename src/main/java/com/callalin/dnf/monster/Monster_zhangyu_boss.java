/*
 * Builds a monster that loads a six-texture animated sprite, faces a random side, enters standby
 * and schedules tickSelector on its layer. The sprite's animation callbacks drive the states. When
 * an animation ends, the current state is unblocked and the monster returns to standby, or gets up
 * or dies after a fall. Frame changes move the sprite by the animation's own offsets and, on set
 * attack frames, send an AttackInfo to observers. generalFSM chooses between following and two
 * attacks from the distance to the target. A static flag limits the injured sound across all
 * instances.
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

public class Monster_zhangyu_boss extends Monster {

	/**
	 * Static, so one monster of this class playing its injured sound silences every other one
	 * until resumeEffect sets it back.
	 */
	private static boolean canPlayEffect = true;

	public Monster_zhangyu_boss(Layer layer) {
		this.layer = layer;
		this.width = DP(30);
		this.height = DP(77);
		this.speed = DP(100);
		boomIndex = 2;
		boomScale = 1.3f;
		effectScale = 0.3f;

		headIndex = R.drawable.m_head_zhangyuguai;

		// Sprite animation indices: right-facing ones are 0 to 5 and each left one is its right
		// index plus 6; getup reuses standby, and 3/9 is the second attack used by attack2.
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

		// 1 faces right, 2 faces left
		if (Math.random() > 0.5) {
			landscapeDirection = 1;
		} else {
			landscapeDirection = 2;
		}

		Texture2D t1 = Texture2D.makePNG(com.callalin.dnf.R.drawable.m_zhangyu_boss_1);
		Texture2D t2 = Texture2D.makePNG(com.callalin.dnf.R.drawable.m_zhangyu_boss_2);
		Texture2D t3 = Texture2D.makePNG(com.callalin.dnf.R.drawable.m_zhangyu_boss_3);
		Texture2D t4 = Texture2D.makePNG(com.callalin.dnf.R.drawable.m_zhangyu_boss_4);
		Texture2D t5 = Texture2D.makePNG(com.callalin.dnf.R.drawable.m_zhangyu_boss_5);
		Texture2D t6 = Texture2D.makePNG(com.callalin.dnf.R.drawable.m_zhangyu_boss_6);
		t1.autoRelease();
		t2.autoRelease();
		t3.autoRelease();
		t4.autoRelease();
		t5.autoRelease();
		t6.autoRelease();
		// Textures are handed to the sprite in order t1 to t6, and the first animation is the
		// standby matching the random facing.
		mwSprite = MWSprite.make(R.raw.m_zhangyu_boss, (landscapeDirection == 1) ? standby_right : standby_left, t1, t2, t3, t4, t5, t6);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite, 1);
		delta_standby = 0.08f;

		// The state must exist before ticking starts, because generalFSM returns early on a null
		// state once a target is set.
		setCurrentState(new MonsterState_Standby());
		init();
		layer.schedule(tickSelector);
	}

	@Override
	public void onAFCAnimationEnded(int arg0) {
		if (isDead || mwSprite == null || !mwSprite.isRunning()) {
			return;
		}
		// Frame changes move the sprite by the difference from the previous offset, so the stored
		// offset must restart at zero for each new animation or the sprite would jump.
		preOffestX = 0;
		preOffestY = 0;

		switch (mwSprite.getCurrentAnimationIndex()) {
		case 0:
		case 6:
			// After a fall, the end of the standby/getup animation restores the 30x77 standing box
			// that frame 1 of the fall animation swapped for 90x35.
			if (ishavefall) {
				ishavefall = false;
				width = DP(30);
				height = DP(77);
				isFall = false;
				isFling = false;
				state.unBlock();
				standby();
			} else {
				if (state != null) {
					state.unBlock();
					// With no target the standby animation is set to loop forever (loop count -1).
					if (biological == null) {
						if (landscapeDirection == 1) {
							mwSprite.playAnimation(standby_right);
						} else {
							mwSprite.playAnimation(standby_left);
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
			// Nothing happens here while the monster is still flung.
			if (!isFling) {
				if (blood <= 0) {
					dead();
				} else {
					// Get-up delay runs from 0.100 to 0.299: nextInt(200) gives 0 to 199, scaled
					// by 0.001.
					need_GetUp(0.100f + (random.nextInt(200) * 0.001f));
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int arg0) {
		if (isDead || mwSprite == null || !mwSprite.isRunning()) {
			return;
		}
		float thisTimeOffsetX = mwSprite.getFrameOffset().x;
		float thisTimeOffsetY = mwSprite.getFrameOffset().y;
		// Applies only the change in frame offset, for example previous x 4 and current x 10 moves
		// the sprite 6. A frame whose offset is (0,0) neither moves the sprite nor updates the
		// stored offset.
		if (thisTimeOffsetX - preOffestX != 0 || thisTimeOffsetY - preOffestY != 0) {
			if (thisTimeOffsetX != 0 || thisTimeOffsetY != 0) {
				mwSprite.setPosition(mwSprite.getPositionX() + (thisTimeOffsetX - preOffestX),
						mwSprite.getPositionY() + (thisTimeOffsetY - preOffestY));
				preOffestX = thisTimeOffsetX;
				preOffestY = thisTimeOffsetY;
			}
		}

		switch (mwSprite.getCurrentAnimationIndex()) {
		case 2:
		case 8:
			// Frames 3 to 9 of the main attack each play the sound and notify observers, so one
			// swing can report a hit up to seven times; other frames clear attackRect.
			switch (mwSprite.getCurrentFrame()) {
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				if (effect_attack != 0)
					AudioManager.playEffect(effect_attack);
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
			// The second attack reports a hit on frame 5 only.
			if (mwSprite.getCurrentFrame() == 5) {
				if (effect_attack != 0)
					AudioManager.playEffect(effect_attack);
				attackRect = mwSprite.getCollisionRectRelativeToWorld(0);
				setChanged();
				notifyObservers(new AttackInfo(this, attackRect));
			} else
				attackRect = null;
			break;
		case 5:
		case 11:
			if (mwSprite.getCurrentFrame() == 1) {
				isFall = true;
				width = DP(90);
				height = DP(35);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void generalFSM(float delta) {
		if (biological == null) {
			standby();
			if (mwSprite != null) {
				mwSprite.setLoopCount(-1);
			}
		} else {
			if (state == null || state.isBlock()) {
				return;
			}
			// For a Role in a jump, its jump Y takes the place of its position Y in the vertical
			// distance.
			float relX = mwSprite.getPositionX() - biological.getPositionX();
			float relY = mwSprite.getPositionY() - biological.getPositionY();
			if (biological instanceof Role) {
				float jumpY = ((Role) biological).getJumpPosY();
				if (jumpY != 0) {
					relY = mwSprite.getPositionY() - jumpY;
				}
			}
			// In state 1, out of range (|dx| >= 90dp or |dy| >= 20dp) gives follow(1) 80%, attack
			// 12%, attack2 8%. In range it gives attack 8%, attack2 12%, follow(2) 80%.
			switch (state.getId()) {
			case 1:
				if (Math.abs(relX) >= DP(90) || Math.abs(relY) >= DP(20)) {
					if (Math.random() < 0.8f) {
						follow(1);
					} else if (Math.random() < 0.6f) {
						attack();
					} else {
						attack2();
					}
				} else if (Math.random() < 0.2f) {
					if (Math.random() < 0.4f) {
						attack();
					} else {
						attack2();
					}
				} else {
					follow(2);
				}
				break;
			case 2:
				// Uses > rather than >=, so a target exactly 90dp or 20dp away still counts as in
				// range here.
				if (Math.abs(relX) > DP(90) || Math.abs(relY) > DP(20)) {
					break;
				}
				if (Math.random() < 0.5f) {
					attack();
				} else {
					attack2();
				}
				break;
			case 3:
				if (Math.abs(relX) >= DP(90) || Math.abs(relY) >= DP(20)) {
					follow(1);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Turns toward the target, then plays animation 3 or 9 with the state blocked until
	 * onAFCAnimationEnded unblocks it. A target at the same x leaves the monster facing left. It
	 * reads biological without a null check, and generalFSM only calls it when a target is set.
	 */
	protected void attack2() {
		if (mwSprite == null || isDead) {
			return;
		}
		if (setCurrentState(new MonsterState_Attack())) {
			state.block();
			float posX = mwSprite.getPositionX();
			float oldPosX = biological.getPositionX();
			float delta_x = oldPosX - posX;
			if (delta_x > 0) {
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
		// The first call plays the sound and arms a one-shot 1.5 timer; calls until then are
		// ignored.
		if (canPlayEffect) {
			canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5F);
		}
	}

	@Override
	public void resumeEffect(float delta) {
		canPlayEffect = true;
	}

}
