/*
 * A ranged monster that picks a random facing, drives its behaviour from animation callbacks and
 * throws a stone at a target on its attack animation. The constructor maps each action to a pair
 * of animation indices (right 0–5, left 6–11), adds the sprite to the layer, enters standby and
 * schedules tickSelector. generalFSM uses the distance to the target to choose between follow and
 * attack. The frame callback moves the sprite by frame offsets and spawns a stone on attack frame
 * 2. The end callback unblocks the state and returns to standby. Stones are kept in t_effects and
 * report their collision rect to observers while flying and once more when their move stops.
 */
package com.callalin.dnf.monster;

import android.util.Log;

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

public class Monster_gelinbustrang_pulage extends Monster {
	/*
	 * 0和6 站立 动画循环播放 1和7 普通攻击动作(发出石头), 动画播放一轮结束之后回到站立状态 2和8 受伤动作, 动画播放一轮结束之后回到站立状态 3和9 移动
	 * 动画循环播放 4和10 击飞动作，播放完成后进入受身动作 5和11 起身动作, 动画播放一轮结束之后回到站立状态
	 */

	/**
	 * 构造函数
	 */
	public Monster_gelinbustrang_pulage(Layer layer) {
		this.layer = layer;
		this.width = DP(30);
		this.height = DP(77);
		this.speed = DP(100);
		this.boomIndex = 2;
		this.boomScale = 0.4f;
		this.effectScale = 0.3f;
		this.headIndex = R.drawable.m_head_pulage;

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

		this.effect_shout = R.raw.m_gelinbustrang_shout;
		this.effect_attack = R.raw.m_gelinbustrang_attack;
		this.effect_injured = R.raw.m_gelinbustrang_injured;
		this.effect_dead = R.raw.m_gelinbustrang_dead;

		// Equal odds of direction 1 (right) or 2 (left); the direction also picks the first
		// standby animation, 0 or 6.
		if (Math.random() > 0.5f) {
			this.landscapeDirection = 1;
		} else {
			this.landscapeDirection = 2;
		}

		mwSprite = MWSprite.make(R.raw.m_pulage, this.landscapeDirection == 1 ? 0
				: 6, (Texture2D) Texture2D.makePNG(R.drawable.m_pulage)
				.autoRelease());

		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		// Built-in frame offsets are ignored; onAFCAnimationFrameChanged applies them by moving
		// the sprite by each frame's change in offset.
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite, 1);

		this.delta_standby = 0.08f;
		this.setCurrentState(new MonsterState_Standby());
		this.init();
		layer.schedule(tickSelector);
	}

	@Override
	public void onAFCAnimationEnded(int animationIndex) {
		if (!this.isDead) {
			if (mwSprite != null && mwSprite.isRunning()) {
				// Resetting the previous offset makes the next animation's first offset count from
				// zero instead of from the last frame of this one.
				preOffestX = 0.0f;
				preOffestY = 0.0f;

				switch (mwSprite.getCurrentAnimationIndex()) {
				case 0:
					// 站立动画结束
				case 6:
					if (state != null) {
						state.unBlock();
						// With no target, the standby animation for the current facing restarts
						// and loops with no end (-1).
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
					// While isFling is still set nothing happens. Otherwise the monster dies at
					// zero blood, or gets up with a delay scaled from flyDistance (500 gives 0.5).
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
					// Restores the standing hitbox after frame 4 of the knockback set the lying
					// 90x35 box.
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
	}

	@Override
	public void onAFCAnimationFrameChanged(int frameIndex) {
		if (!this.isDead) {
			if (mwSprite != null && mwSprite.isRunning()) {
				float offestX = mwSprite.getFrameOffset().x;
				float offestY = mwSprite.getFrameOffset().y;

				// Moves by the change in offset, not the offset itself. For example, offsets 5
				// then 8 move the sprite +5 and then +3. A frame whose offset is (0,0) leaves both
				// the position and the stored offset unchanged.
				if (offestX - preOffestX != 0 || offestY - preOffestY != 0) {
					if (offestX != 0 || offestY != 0) {
						mwSprite.setPosition(mwSprite.getPositionX()
								+ (offestX - preOffestX), mwSprite
								.getPositionY()
								+ (offestY - preOffestY));
						preOffestX = offestX;
						preOffestY = offestY;
					}
				}

				switch (mwSprite.getCurrentAnimationIndex()) {
				case 1:
				case 7:
					// Frame 2 of the attack animation launches the stone, so each pass of that
					// animation throws one.
					if (mwSprite.getCurrentFrame() == 2) {
						stone();
					}
					break;
				// 击飞
				case 4:
				case 10:
					// Frame 4 of the knockback marks the monster as fallen and switches to a wide,
					// low hitbox.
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
	}

	@Override
	public void generalFSM(float delta) {
		if (this.biological != null) {
			if (state != null && !state.isBlock()) {
				float xOffest = mwSprite.getPositionX()
						- this.biological.getPositionX();
				float yOffest = mwSprite.getPositionY()
						- this.biological.getPositionY();

				if (biological instanceof Role) {
					Role role = (Role) biological;
					float jumpOffestY = role.getJumpPosY();
					// While the role is jumping, the vertical distance is measured to its jump
					// height rather than to its position.
					if (jumpOffestY != 0) {
						yOffest = mwSprite.getPositionY() - jumpOffestY;
					}
				}

				// In state 1, a target at least DP(100) away horizontally or DP(40) vertically
				// gets follow(1) 80% of the time and attack 20%. A closer target gets attack 20%
				// and follow(2) 80%. State 2 attacks once the target is inside both bounds. State
				// 3, when out of range, attacks 20% of the time and otherwise calls follow(1).
				switch (state.getId()) {
				case 1:
					if (Math.abs(xOffest) >= DP(100)
							|| Math.abs(yOffest) >= DP(40)) {
						if (Math.random() < 0.8f) {
							this.follow(1);
						} else {
							// 转为攻击
							this.attack();
						}
					} else {
						// 转为攻击
						if (Math.random() < 0.2f) {
							this.attack();
						} else {
							this.follow(2);
						}
					}
					break;
				case 2:
					if (Math.abs(xOffest) <= DP(100) && Math.abs(yOffest) <= DP(40)) {
						this.attack();
					}
					break;
				case 3:
					if (Math.abs(xOffest) >= DP(100)
							|| Math.abs(yOffest) >= DP(40)) {
						// 转为攻击
						if (Math.random() < 0.2f) {
							this.attack();
						} else {
							this.follow(1);
						}
					}
					break;
				default:
					break;
				}
			}
		} else {
			// 无攻击目标，直接休闲
			this.standby();
			if (mwSprite != null) {
				mwSprite.setLoopCount(-1);
			}
		}
	}

	@Override
	protected void playInjuredSoundEffect() {
		// canPlayEffect is static, so this throttle is shared by every instance of this class.
		// After one injured sound, the others stay silent until resumeEffect sets the flag again;
		// playEffectSelector is scheduled once 1.5 s later.
		if (this.canPlayEffect) {
			this.canPlayEffect = false;
			AudioManager.playEffect(this.effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}

	private static boolean canPlayEffect = true;

	@Override
	public void resumeEffect(float d) {
		canPlayEffect = true;
	}

	/**
	 * The stone starts at the monster's x, half its height up, on the monster's z-order. It loops
	 * its animation at 0.08 s per frame and is tracked in t_effects so it can be found and
	 * removed.
	 */
	public void stone() {
		final MWSprite stone = MWSprite.make(R.raw.m_gebuling_stone, 0,
				(Texture2D) Texture2D.makePNG(R.drawable.m_gebuling_stone)
						.autoRelease());
		stone.autoRelease();
		stone.setLoopCount(-1);
		stone.setUnitInterval(0.08f);
		stone.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY()
				+ height / 2.0f);
		layer.addChild(stone, mwSprite.getZOrder());

		t_effects.add(stone);

		stone.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {

			@Override
			public void onAFCAnimationFrameChanged(int frameIndex) {
				// Each stone frame sends its collision rect 0 as RangedInfo, so observers can test
				// for hits along the whole flight.
				RangedInfo info = new RangedInfo();
				info.setMwSprite(stone);
				info.setAttackRect(stone.getCollisionRectRelativeToWorld(0));
				info.setZOrder(stone.getZOrder());
				setChanged();
				notifyObservers(info);
			}

			@Override
			public void onAFCAnimationEnded(int animationIndex) {
			}
		});

		// The stone travels DP(600) in 2 s, which is 300 DP per second, rightward for direction 1
		// and leftward otherwise.
		MoveBy action = MoveBy.make(2.0f,
				landscapeDirection == 1 ? DP(600) : -DP(600), 0);
		action.autoRelease();
		action.setCallback(new Action.Callback() {

			@Override
			public void onUpdate(int who, float percent) {
			}

			@Override
			public void onStop(int who) {
				Action action = Action.from(who);
				// Clearing the frame callback stops further RangedInfo reports before the final
				// AttackInfo of type 1 is sent with the stone's last rect.
				stone.setAFCSpriteCallback(null);
				attackRect = stone.getCollisionRectRelativeToWorld(0);
				setChanged();
				AttackInfo attackInfo = new AttackInfo(
						Monster_gelinbustrang_pulage.this, attackRect);
				attackInfo.setType(1);
				attackInfo.setzOrder(stone.getZOrder());
				notifyObservers(attackInfo);
				// A finished move removes the stone at once. A stopped move hides it and removes
				// it on the next frame.
				if (action.isDone()) {
					if (t_effects != null) {
						t_effects.remove(stone);
					}
					layer.removeChild(stone, true);
				} else {
					stone.setVisible(false);
					Director.getInstance().runOnGLThread(new RemoveTask(stone));
				}
			}

			@Override
			public void onStart(int who) {
			}
		});
		stone.runAction(action);
	}

	/**
	 * This runs on the GL thread through runOnGLThread, removing the hidden stone from t_effects
	 * and from the layer.
	 */
	class RemoveTask extends TimerTask {
		private MWSprite stone;

		public RemoveTask(MWSprite stone) {
			this.stone = stone;
		}

		@Override
		public void run() {
			if (t_effects != null) {
				t_effects.remove(stone);
			}
			layer.removeChild(stone, true);
		}
	}

	/**
	 * Does the same removal as RemoveTask and also writes a log line.
	 */
	public void remove(float d, MWSprite stone) {
		Log.i("info", "remove");
		if (t_effects != null) {
			t_effects.remove(stone);
		}
		layer.removeChild(stone, true);
	}
}
