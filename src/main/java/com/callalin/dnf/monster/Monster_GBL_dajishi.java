/*
 * Runs a ranged monster that throws a projectile. The constructor builds a single-texture animated
 * sprite with a random facing. generalFSM picks a follow or an attack from the distance to the
 * target, and frame 2 of the attack animation launches the projectile. Animations are right/left
 * pairs six apart, including a fall (4/10) and a get-up (5/11). The projectile publishes
 * RangedInfo on every frame while it flies 600 dp. When its move stops, it sends a final type-1
 * AttackInfo and is then removed from the layer and t_effects.
 */
package com.callalin.dnf.monster;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.biological.RangedInfo;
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

public class Monster_GBL_dajishi extends Monster {

	/**
	 * Static throttle shared by all instances of this class; each class has its own flag.
	 */
	private static boolean canPlayEffect = true;

	public Monster_GBL_dajishi(Layer gL) {
		layer = gL;
		width = DP(30);
		height = DP(77);
		speed = DP(100);
		boomIndex = 3;

		boomScale = .5f;

		effectScale = 0.3f;

		headIndex = R.drawable.m_head_dajisi;

		standby_right = 0;
		standby_left = 6;

		move_left = 7;
		move_right = 1;

		fall_right = 4;
		fall_left = 10;

		attack_right = 2;
		attack_left = 8;

		injured_right = 3;
		injured_left = 9;

		getup_right = 5;
		getup_left = 11;

		effect_shout = R.raw.m_gbl_shout;
		effect_attack = R.raw.m_gbl_attack;
		effect_injured = R.raw.m_gbl_injure;
		effect_dead = R.raw.m_gbl_dead;

		if (Math.random() > 0.5) {
			landscapeDirection = 1;
		} else {
			landscapeDirection = 2;
		}

		// The sprite starts on the standby animation for the random facing (0 right, 6 left).
		Texture2D t_GBL_jishi = (Texture2D) Texture2D.makePNG(
				R.drawable.m_gbl_jishi).autoRelease();
		mwSprite = MWSprite.make(R.raw.m_gbl_jishi,
				(landscapeDirection == 1) ? 0 : 6, t_GBL_jishi);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		mwSprite.setIgnoreFrameOffset(true); // 忽略AFC帧偏移值
		layer.addChild(mwSprite, 1);

		delta_standby = 0.08f;

		setCurrentState(new MonsterState_Standby());
		init();

		layer.schedule(tickSelector);
	}

	@Override
	public void onAFCAnimationEnded(int idx) {

		if (this.isDead == false && mwSprite != null) {
			if (mwSprite.isRunning()) {
				preOffestX = 0;
				preOffestY = 0;

				switch (mwSprite.getCurrentAnimationIndex()) {
				case 1:
				case 7:
					if (state != null) {
						state.unBlock();
						standby();
					}
					break;
				// The attack ends like a move: unblock and return to standby.
				case 2:
				case 8:
					if (state != null) {
						state.unBlock();
						standby();
					}
					break;
				// The injured animation returns to standby without unblocking the state.
				case 3:
				case 9:
					standby();
					break;
				// Fall animation ended. While still flung, nothing happens. On landing, no blood
				// means dead() at once; otherwise need_GetUp gets flyDistance scaled by 0.001 (500
				// gives 0.5).
				case 4:
				case 10:
					if (!this.isFling) {
						if (blood <= 0) { // 空中死亡直接播放死亡动画
							dead();
						} else {
							// 受伤可以倒地等待
							need_GetUp(flyDistance * 0.001f);
						}
					}
					break;
				// Get-up finished: the hitbox goes back to 30x77 dp and the fall flags are cleared
				// before standby.
				case 5:
				case 11:
					width = DP(30);
					height = DP(77);
					isFall = false;
					isFling = false;
					state.unBlock();
					standby();
					break;
				// With no target, the standby animation restarts looping indefinitely.
				case 0:
				case 6:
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
				// Frame offsets are applied by hand as deltas from the previous frame, because the
				// sprite ignores them; the baseline resets at each animation end.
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

				switch (mwSprite.getCurrentAnimationIndex()) {
				case 2:
				case 8:
					// Frame 2 of the attack plays the sound and launches a projectile.
					if (mwSprite.getCurrentFrame() == 2) {
						if (effect_attack != 0)
							AudioManager.playEffect(effect_attack);
						stone();
					}
					break;
				case 4:
				case 10:
					// From frame 3 of the fall the monster counts as lying down: isFall is set and
					// the hitbox becomes 90x35 dp until the get-up ends.
					if (mwSprite.getCurrentFrame() == 3) {
						if (effect_injured != 0)
							AudioManager.playEffect(effect_injured);
						isFall = true;
						width = DP(90);
						height = DP(35);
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
		if (biological == null) {
			standby();
			if (mwSprite != null) {
				mwSprite.setLoopCount(-1);
			}
			return;
		}

		if (state != null && !state.isBlock()) {

			float cx = mwSprite.getPositionX() - biological.getPositionX();
			float cy = mwSprite.getPositionY() - biological.getPositionY();

			if (biological instanceof Role) {
				Role role = (Role) biological;
				float role_jumpPosY = role.getJumpPosY();
				if (role_jumpPosY != 0) {
					cy = mwSprite.getPositionY() - role_jumpPosY; // 调整怪物和人物跳跃时Y差距
				}
			}

			// In range means |cx| < 100 dp and |cy| < 40 dp. State 1 in range gives 20% attack and
			// 80% follow(2); out of range it gives 80% follow(1) and 20% attack. State 2 attacks
			// only in range. State 3 out of range attacks 20% of the time and otherwise calls
			// follow(1).
			switch (state.getId()) {
			case 1:
				if ((Math.abs(cx) < DP(100)) && Math.abs(cy) < DP(40)) {
					if (Math.random() < 0.2f) {
						attack();
					} else {
						follow(2);
					}
				} else {
					if (Math.random() < 0.8f) {
						follow(1);
					} else {
						attack();
					}
				}
				break;
			case 2:
				if ((Math.abs(cx) <= DP(100)) && Math.abs(cy) <= DP(40)) {
					attack();
				}
				break;
			case 3:
				if ((Math.abs(cx) >= DP(100)) || Math.abs(cy) >= DP(40)) {
					if (Math.random() < 0.2f) {
						attack();
					} else {
						follow(1);
					}
				}
				break;
			}
		}
	}

	@Override
	protected void playInjuredSoundEffect() {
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

	public void stone() {

		Texture2D t_feidao = (Texture2D) Texture2D.makePNG(R.drawable.m_feidao)
				.autoRelease();

		// The projectile plays animation 0 facing right and 1 facing left, loops at 0.08 s per
		// frame and starts half the monster's height above its position. It uses the monster's
		// z-order, and t_effects tracks it so it can be removed later.
		final MWSprite stone = MWSprite.make(R.raw.m_feidao, 0, t_feidao);

		if (landscapeDirection == 1) {
			stone.playAnimation(0);
		} else {
			stone.playAnimation(1);
		}

		stone.autoRelease();
		stone.setLoopCount(-1);
		stone.setUnitInterval(0.08f);
		stone.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY()
				+ height / 2);
		layer.addChild(stone, mwSprite.getZOrder());
		t_effects.add(stone);

		// Every frame of flight publishes a RangedInfo with the projectile's collision rect 0 in
		// world coordinates and its z-order.
		stone.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {

			@Override
			public void onAFCAnimationFrameChanged(int animationIdx) {
				RangedInfo rangedInfo = new RangedInfo();
				rangedInfo.setMwSprite(stone);
				rangedInfo.setAttackRect(stone.getCollisionRectRelativeToWorld(
						0));
				rangedInfo.setZOrder(stone.getZOrder());
				setChanged();
				notifyObservers(rangedInfo);
			}

			@Override
			public void onAFCAnimationEnded(int animationIdx) {

			}
		});

		// The projectile travels 600 dp horizontally over 2 s in the facing direction, with no
		// vertical change.
		MoveBy moveBy = MoveBy.make(2f,
				(landscapeDirection == 1) ? DP(600) : -DP(600), 0);

		moveBy.autoRelease();
		moveBy.setCallback(new Action.Callback() {

			@Override
			public void onUpdate(int actionPointer, float delta) {

			}

			@Override
			public void onStop(int actionPointer) {
				final Action action = Action.from(actionPointer);

				// Detaching the frame callback first stops further RangedInfo before the final
				// type-1 AttackInfo is sent from where the projectile stopped.
				stone.setAFCSpriteCallback(null);
				attackRect = stone.getCollisionRectRelativeToWorld(0);
				setChanged();
				AttackInfo attackInfo = new AttackInfo(Monster_GBL_dajishi.this,
						attackRect);
				attackInfo.setType(1);
				attackInfo.setzOrder(stone.getZOrder());
				notifyObservers(attackInfo);

				// A completed move removes the stone at once. A stopped one is hidden now and
				// removed by RemoveTask on the next frame.
				if (action.isDone()) {
					if (t_effects != null)
						t_effects.remove(stone);
					layer.removeChild(stone, true);
				} else {
					stone.setVisible(false);
					Director.getInstance().runOnGLThread(new RemoveTask(stone));
				}
			}

			@Override
			public void onStart(int actionPointer) {

			}
		});
		stone.runAction(moveBy);

	}

	/**
	 * Removes a projectile from t_effects and from the layer; dt is unused.
	 */
	public void remove(float dt, MWSprite stone) {
		if (t_effects != null)
			t_effects.remove(stone);
		layer.removeChild(stone, true);
	}

	/**
	 * Used as a Runnable handed to the GL thread, so removal runs there instead of inside the
	 * action's stop callback.
	 */
	class RemoveTask extends TimerTask {

		private MWSprite stone;

		public RemoveTask(MWSprite stone) {
			this.stone = stone;
		}

		@Override
		public void run() {
			if (t_effects != null)
				t_effects.remove(stone);
			layer.removeChild(stone, true);
		}

	}

}
