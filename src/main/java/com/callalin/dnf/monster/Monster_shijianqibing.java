/*
 * A monster that picks between chasing, two attack variants and standing by in generalFSM, and
 * moves from one animation to the next through the sprite's end and frame callbacks. Animation
 * indices come in right/left pairs offset by 8 (for example 4/12). Each action blocks the state,
 * and the animation-end handler unblocks it so the next decision can run. The frame handler
 * applies frame offsets to the sprite's position and sends attack rectangles to observers on
 * active frames. Once an injury leaves blood at a third of maxblood or less, stant switches it to
 * a stationary second mode that uses animations 16/17 and shifted attack indices.
 */
package com.callalin.dnf.monster;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.biological.Biological;
import com.callalin.dnf.monster.state.MonsterState_Attack;
import com.callalin.dnf.monster.state.MonsterState_Injured;
import com.callalin.dnf.monster.state.MonsterState_Movement;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.JumpBy;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class Monster_shijianqibing extends Monster {

	/**
	 * Second-mode flag. It is set once in injured and never cleared in this class, and it changes
	 * how standby, attack, follow and injured behave.
	 */
	private boolean stant = false;

	private int standy2Right = 16;

	private int standy2Left = 17;

	/**
	 * Tells the 16/17 end handler why that animation started: 0 loops it, 1 is set by follow and 2
	 * by injured. Cases 1 and 2 reset it to 0 and return to standby.
	 */
	private int data = 0;

	public Monster_shijianqibing(Layer layer) {
		super();
		this.layer = layer;
		speed = DP(100);
		width = DP(43);
		height = DP(98);
		boomIndex = 3;
		boomScale = 0.8f;
		effectScale = 0.4f;
		headIndex = R.drawable.m_head_tianzhiquzhuzhe;
		// Facing convention used throughout: 1 faces right, 2 faces left.
		if (Math.random() > 0.5)
			landscapeDirection = 1; // 横向
		else
			landscapeDirection = 2;
		// Get-up reuses the standby indices, so the end handler's 0/8 case tells the two apart
		// through ishavefall.
		standby_right = 0;
		standby_left = 8;
		move_left = 9;
		move_right = 1;
		fall_right = 3;
		fall_left = 11;
		attack_right = 4;
		attack_left = 12;
		injured_right = 2;
		injured_left = 10;
		getup_right = 0;
		getup_left = 8;

		effect_shout = R.raw.m_jiangshi_shout;
		effect_attack = R.raw.m_jiangshi_attack;
		effect_injured = R.raw.m_jiangshi_injured;
		effect_dead = R.raw.m_jiangshi_dead;

		final Texture2D p1 = Texture2D.makePNG(R.drawable.m_shijianqibing_1);
		final Texture2D p2 = Texture2D.makePNG(R.drawable.m_shijianqibing_2);
		final Texture2D p3 = Texture2D.makePNG(R.drawable.m_shijianqibing_3);
		final Texture2D p4 = Texture2D.makePNG(R.drawable.m_shijianqibing_4);
		final Texture2D p5 = Texture2D.makePNG(R.drawable.m_shijianqibing_5);
		final Texture2D p6 = Texture2D.makePNG(R.drawable.m_shijianqibing_6);
		p1.autoRelease();
		p2.autoRelease();
		p3.autoRelease();
		p4.autoRelease();
		p5.autoRelease();
		p6.autoRelease();
		mwSprite = MWSprite.make(R.raw.m_shijianqibing, landscapeDirection == 1 ? standby_right : standby_left, p1, p2, p3, p4, p5, p6);
		mwSprite.autoRelease();
		mwSprite.setAFCSpriteCallback(this);
		// Frame offsets are applied by hand in onAFCAnimationFrameChanged, which moves the
		// sprite's position instead.
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite, 1);

		delta_standby = 0.16f;
		setCurrentState(new MonsterState_Standby());
		init();

		// The tick is scheduled only after the sprite, state and init are ready.
		layer.schedule(tickSelector);
	}

	@Override
	public void onAFCAnimationEnded(int animationIndex) {
		if (!isDead) {
			if (mwSprite == null || !mwSprite.isRunning()) {
				return;
			}

			// The new animation's offsets start from its own origin, so the baseline used for
			// frame deltas is reset here.
			preOffestX = 0;
			preOffestY = 0;

			switch (mwSprite.getCurrentAnimationIndex()) {
			case 0:
			case 8:
				// A plain standby loop is restarted looping. After a fall this was the get-up, so
				// the standing hit box and fall flags are restored before standby.
				if (!ishavefall) {
					state.unBlock();
					if (landscapeDirection == 1)
						mwSprite.playAnimation(standby_right);
					else
						mwSprite.playAnimation(standby_left);
					mwSprite.setLoopCount(-1);
					break;
				} else {
					width = DP(43);
					height = DP(98);
					isFall = false;
					isFling = false;
					state.unBlock();
					ishavefall = false;
					standby();
				}
				break;
			case 1:
			case 9:
				state.unBlock();
				standby();
				break;
			case 2:
			case 10:
				standby();
				break;
			case 3:
			case 11:
				// The fall ended on the ground: the monster dies if blood is gone, otherwise it
				// gets up with a random value from 0 to 0.099.
				if (!isFling) {
					if (blood <= 0)
						dead();
					else
						need_GetUp(random.nextInt(100) * 0.001f);
				} // 如果是倒下状态
				break;
			// Every attack animation, normal (4/12, 5/13) and second mode (6/14, 7/15), ends back
			// in standby.
			case 4:
			case 5:
			case 6:
			case 7:
			case 12:
			case 13:
			case 14:
			case 15:
				state.unBlock();
				standby();
				break;

			case 16:
			case 17:
				// With data 2 the state is not unblocked here, only replaced by standby.
				switch (data) {
				case 0:
					state.unBlock();
					if (landscapeDirection == 1)
						mwSprite.playAnimation(standy2Right);
					else
						mwSprite.playAnimation(standy2Left);
					mwSprite.setLoopCount(-1);
					break;
				case 1:
					data = 0;
					state.unBlock();
					standby();
					break;
				case 2:
					data = 0;
					standby();
					break;
				}
				if (isFall)
					isFall = false;
				break;
			}

		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int animationIndex) {
		if (!isDead) {
			if (mwSprite == null || !mwSprite.isRunning()) {
				return;
			}
			float offsetX = mwSprite.getFrameOffset().x;
			float offsetY = mwSprite.getFrameOffset().y;

			// The sprite moves by the change between this frame's offset and the last one, and
			// zero offsets are skipped. Example: offsets (0,0), then (6,0), then (10,0) move it 6
			// and then 4 to the right.
			if (!(offsetX - preOffestX == 0 && offsetY - preOffestY == 0)
					&& !(offsetX == 0 && offsetY == 0)) {
				mwSprite.setPosition(mwSprite.getPositionX()
						+ (offsetX - preOffestX), mwSprite.getPositionY()
						+ (offsetY - preOffestY));
				preOffestX = offsetX;
				preOffestY = offsetY;
			} // 判断是否有帧偏差

			switch (mwSprite.getCurrentAnimationIndex()) {
			case 3:
			case 11:
				// Frame 4 of the fall sets the lying hit box and isFall, so injured switches to
				// its knocked-down branch.
				if (mwSprite.getCurrentFrame() == 4) {
					isFall = true;
					width = DP(112);
					height = DP(37);
				}
				break;
			case 4:
			case 12:
				// On frames 1 and 2, collision rect 1 in world coordinates is sent to observers as
				// the hit area. Other frames clear attackRect.
				switch (mwSprite.getCurrentFrame()) {
				case 1:
				case 2:
					attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
					setChanged();
					notifyObservers(new AttackInfo(this, attackRect));
					break;
				default:
					attackRect = null;
				}
				break;
			case 5:
			case 13:
				switch (mwSprite.getCurrentFrame()) {
				case 1:
				case 2:
					attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
					setChanged();
					notifyObservers(new AttackInfo(this, attackRect));
					break;
				default:
					attackRect = null;
				}
				break;
			case 6:
			case 14:
				switch (mwSprite.getCurrentFrame()) {
				case 1:
				case 2:
					attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
					setChanged();
					notifyObservers(new AttackInfo(this, attackRect));
					break;
				default:
					attackRect = null;
				}
				break;
			case 7:
			case 15:
				// The second-mode second attack stays active one frame longer, on frames 1 to 3.
				switch (mwSprite.getCurrentFrame()) {
				case 1:
				case 2:
				case 3:
					attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
					setChanged();
					notifyObservers(new AttackInfo(this, attackRect));
					break;
				default:
					attackRect = null;
				}
				break;
			}
		}
	}

	@Override
	public void generalFSM(float delta) {
		float x, y;
		if (biological != null) {
			// A blocked state means an action animation is still running, so no new decision is
			// made.
			if (state == null || state.isBlock())
				return;
			x = mwSprite.getPositionX() - biological.getPositionX();
			y = mwSprite.getPositionY() - biological.getPositionY();
			if (biological instanceof Role) {
				Role role = (Role) biological;
				float z = role.getJumpPosY();
				// While the role is jumping, its jump Y is compared instead of its current Y.
				if (z != 0)
					y = mwSprite.getPositionY() - z;
			}
			switch (state.getId()) {

			case 1:
				// Far means more than 60dp horizontally or at least 20dp vertically. When far: 80%
				// chase, else one of two attacks, each at 50%. When near: 20% attack, else
				// follow(2), which backs away. Example: x=100dp, y=0 is far.
				if (Math.abs(x) > DP(60) || Math.abs(y) >= DP(20)) {
					if (Math.random() < 0.8f) {
						follow(1);
					} else {
						if (Math.random() < 0.5)
							attack();
						else
							attack2();
					}
				} else {
					if (Math.random() < 0.2f) {
						if (Math.random() < 0.5)
							attack();
						else
							attack2();
					} else {
						follow(2);
					}
				}
				break;

			case 2:
				// Attacks only within 60dp by 20dp, otherwise it keeps its current movement.
				if (Math.abs(x) <= DP(60) && Math.abs(y) <= DP(20)) {
					if (Math.random() < 0.5)
						attack();
					else
						attack2();
				}
				break;
			case 3:
				// Both distances must be exceeded here, unlike case 1.
				if (Math.abs(x) >= DP(60) && Math.abs(y) >= DP(20))
					follow(1);
				break;
			default:
				break;

			}

		} else {
			standby();
			if (mwSprite != null)
				mwSprite.setLoopCount(-1);
		}
	}

	@Override
	protected void playInjuredSoundEffect() {

	}

	@Override
	protected void attack() {
		if (mwSprite == null || isDead)
			return;
		if (!setCurrentState(new MonsterState_Attack()))
			return; // 判断状态值是否相同
		// The block lasts until the attack animation ends and the end handler unblocks it.
		state.block();
		float x = mwSprite.getPositionX();
		float z = biological.getPositionX();
		// It turns to face the target, and equal X counts as left.
		if (z - x > 0)
			landscapeDirection = 1;
		else
			landscapeDirection = 2;
		// Normal mode uses 4/12 and second mode uses 6/14. attack2 uses the next index of each
		// pair (5/13, 7/15).
		if (!stant) {
			if (landscapeDirection == 1)
				mwSprite.playAnimation(attack_right);
			else
				mwSprite.playAnimation(attack_left);
		} else {
			if (landscapeDirection == 1)
				mwSprite.playAnimation(attack_right + 2);
			else
				mwSprite.playAnimation(attack_left + 2);
		}

	}

	protected void attack2() {
		if (mwSprite == null || isDead)
			return;
		if (!setCurrentState(new MonsterState_Attack()))
			return; // 判断状态值是否相同
		state.block();
		float x = mwSprite.getPositionX();
		float z = biological.getPositionX();
		if (z - x > 0)
			landscapeDirection = 1;
		else
			landscapeDirection = 2;
		if (!stant) {
			if (landscapeDirection == 1)
				mwSprite.playAnimation(attack_right + 1);
			else
				mwSprite.playAnimation(attack_left + 1);
		} else {
			if (landscapeDirection == 1)
				mwSprite.playAnimation(attack_right + 3);
			else
				mwSprite.playAnimation(attack_left + 3);
		}

	}

	@Override
	protected void standby() {
		if (mwSprite == null || isDead)
			return;
		if (!setCurrentState(new MonsterState_Standby()))
			return; // 判断状态值是否相同

		// Shouts about 10% of the time.
		if (Math.random() > 0.9f)
			AudioManager.playEffect(effect_shout);
		state.block();
		if (!stant) {
			if (landscapeDirection == 1)
				mwSprite.playAnimation(standby_right);
			else
				mwSprite.playAnimation(standby_left);
		} else {
			if (landscapeDirection == 1)
				mwSprite.playAnimation(standy2Right);
			else
				mwSprite.playAnimation(standy2Left);
		}

	}

	@Override
	protected void injured(Biological target, float attack_force) {
		if (mwSprite == null || isDead)
			return;
		// The state is unblocked first so that a hit can interrupt a blocked attack or movement
		// before changing to the injured state.
		state.unBlock();
		if (!setCurrentState(new MonsterState_Injured()))
			return; // 判断状态值是否相同

		// Cleared during a knockdown bounce, so hits while it is airborne are ignored.
		if (!isCanInjured)
			return;
		boolean display = false;
		float x = mwSprite.getPositionX();
		float z = target.getPositionX();
		if (z - x > 0)
			landscapeDirection = 1;
		else
			landscapeDirection = 2;

		// Example: with maxblood 300, the first hit that leaves blood at 100 or less enables the
		// second mode.
		if (getBlood() <= maxblood / 3 && !stant) {
			stant = true;
		}

		// The attacker is assumed to be a Role.
		Role role = (Role) target;
		role.displayRepel();
		if (!isFall && !stant) {
			damageCalculation(role, attack_force);
			display = true;
			int type = target.getAttackType();
			// Attack type 0 flinches, 1 knocks down 30% of the time and otherwise flinches, 2 and
			// 4 always knock down, and 3 calls jumpTo. The flinch animation is only restarted if
			// it is not already playing.
			switch (type) {
			case 0:
				if (landscapeDirection == 1) {
					if (mwSprite.getCurrentAnimationIndex() != injured_right)
						mwSprite.playAnimation(injured_right);
				} else {
					if (mwSprite.getCurrentAnimationIndex() != injured_left)
						mwSprite.playAnimation(injured_left);
				}
				break;
			case 1:
				if (Math.random() > 0.7f)
					fall(target);
				else {
					if (landscapeDirection == 1) {
						if (mwSprite.getCurrentAnimationIndex() != injured_right)
							mwSprite.playAnimation(injured_right);
					} else {
						if (mwSprite.getCurrentAnimationIndex() != injured_left)
							mwSprite.playAnimation(injured_left);
					}
				}
				break;

			case 2: // 直接倒下
			case 4:
				fall(target);
				break;
			case 3:
				jumpTo(target);
				break;

			}
			playInjuredSoundEffect();
			int type_ = role.getCutType();
			playInjuredEffect(type_);
		} else if (isFall && !stant) // 如果是倒下状态
		{
			// Type 4 hits do nothing to a downed monster. Other hits bounce it once in 0.2s, 5–9dp
			// away from the attacker's side and 8–17dp high.
			if (target.getAttackType() != 4) {
				display = true;
				JumpBy jump = null;
				damageCalculation(role, attack_force);
				if (landscapeDirection == 1)
					jump = JumpBy.make(0.2f, -DP(random.nextInt(5) + 5),
							(0f),
							DP(random.nextInt(10) + 8), 1);
				else
					jump = JumpBy.make(0.2f, DP(random.nextInt(5) + 5), (0f),
							DP(random.nextInt(10) + 8), 1);
				jump.autoRelease();
				jump.setCallback(new Action.Callback() {

					@Override
					public void onUpdate(int arg0, float arg1) {

					}

					@Override
					public void onStop(int arg0) {
						// After the bounce it dies or gets up after 0.2 to 0.499, and hits are
						// allowed again.
						if (blood <= 0)
							dead();
						else {
							isCanInjured = true;
							need_GetUp(0.2f + random.nextInt(300) * 0.001f);
						}
					}

					@Override
					public void onStart(int arg0) {
						isCanInjured = false;
						fallCombo++;
					}
				});
				mwSprite.runAction(jump);
				playInjuredSoundEffect();
				int type_ = role.getCutType();
				playInjuredEffect(type_);
			}
		} else if (stant) // 切换到第二中状态
		{
			// The second mode never falls or bounces. It takes damage and plays 16/17, and data 2
			// sends it back to standby when that animation ends.
			display = true;
			damageCalculation(role, attack_force);
			data = 2;
			if (landscapeDirection == 1) {
				if (mwSprite.getCurrentAnimationIndex() != standy2Right)
					mwSprite.playAnimation(standy2Right);
			} else {
				if (mwSprite.getCurrentAnimationIndex() != standy2Left)
					mwSprite.playAnimation(standy2Left);
			}
			displayBlood(random.nextInt(1000), false);
			playInjuredSoundEffect();
			int type_ = role.getCutType();
			playInjuredEffect(type_);
		}
		if (display) {
			gameLayer.displayMonsterInfo(headIndex, blood, maxblood);
			// A fallen monster dies here only if not down. Otherwise death comes when its fall or
			// bounce ends.
			if (blood <= 0 && !isFall)
				dead();
		}
	}

	@Override
	protected void follow(int type) {
		if (mwSprite == null || isDead)
			return;
		if (!setCurrentState(new MonsterState_Movement()))
			return; // 判断状态值是否相同
		state.block();

		float x = mwSprite.getPositionX();
		float y = mwSprite.getPositionY();
		float z = biological.getPositionX();
		float w = biological.getPositionY();
		if (biological instanceof Role) {
			Role role = (Role) biological;
			float jumpz = role.getJumpPosY();
			if (jumpz != 0)
				w = jumpz;
		}

		// The velocity is speed times the unit vector toward the target. Example: speed 100dp with
		// dx=30 and dy=40 gives speedX 60 and speedY 80.
		this.speedX = (float) (speed * (z - x) / (Math.sqrt((z - x) * (z - x)
				+ (w - y) * (w - y))));
		this.speedY = (float) (speed * (w - y) / (Math.sqrt((z - x) * (z - x)
				+ (w - y) * (w - y))));

		// Being more than 50dp outside the visible horizontal span forces type 1, which heads
		// roughly toward the target.
		if ((x < -DP(50)
				|| x > -currentBarrier.getParallax().getMinX() + s.width
						+ DP(50)) && !stant) {
			type = 1;
		}
		// Type 1 faces the target. It reverses horizontally 20% of the time and, independently,
		// vertically 20% of the time.
		if (type == 1 && !stant) {
			if (z - x > 0)
				landscapeDirection = 1;
			else
				landscapeDirection = 2;
			if (Math.random() > 0.8f) {
				if (landscapeDirection == 1)
					landscapeDirection = 2;
				else
					landscapeDirection = 1;
				speedX = -speedX;
			}
			if (Math.random() * 1 > 0.8f)
				speedY = -speedY;
		} else if (type == 2 && !stant) {
			if (z - x > 0)
				landscapeDirection = 2;
			else
				landscapeDirection = 1;
			speedX = -speedX;
			if (Math.random() * 1 > 0.5f)
				speedY = speedX;
			else
				speedY = -speedX;
		} else if (stant) {
			// The second mode only turns to face the target and does not move.
			if (z - x > 0)
				landscapeDirection = 1;
			else
				landscapeDirection = 2;
			speedX = 0;
			speedY = 0;
		}

		if (!stant) {
			if (landscapeDirection == 1)
				mwSprite.playAnimation(move_right);
			else
				mwSprite.playAnimation(move_left);
		} else {
			// Tells the end handler to unblock and return to standby once this 16/17 animation
			// finishes.
			data = 1;
			if (landscapeDirection == 1)
				mwSprite.playAnimation(standy2Right);
			else
				mwSprite.playAnimation(standy2Left);
		}

	}

}
