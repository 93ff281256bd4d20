/*
 * Runs one monster that faces right (1) or left (2) at random and throws a spinning blade as its
 * ranged attack. The constructor loads a 12-animation sprite and schedules the tick. The engine's
 * frame and animation-end callbacks, together with generalFSM, then move the monster through the
 * inherited standby, follow, attack, fall and get-up steps. Each blade reports its collision
 * rectangle to observers on every frame as a RangedInfo, and once more as an AttackInfo when its
 * flight stops, before it leaves the layer and t_effects. The injured-sound throttle is a static
 * flag shared by every instance of this class.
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

public class Monster_GBLxintu_feidao extends Monster {
	/**
	 * Static, so one instance playing its injured sound mutes that sound for all instances of this
	 * class until resumeEffect runs.
	 */
	private static boolean canPlayEffect = true;
	
	public Monster_GBLxintu_feidao(Layer layer) {
		this.layer = layer;

		width = DP(30.0f);
		height = DP(77.0f);
		speed = DP(100.0f);
		boomIndex = 0;
		boomScale = 0.5f;
		effectScale = 0.3f;
		headIndex = R.drawable.m_head_xintu;
		// Animation indices in the sprite file: each left-facing index is its right-facing one
		// plus 6, which is why the callbacks handle the cases in pairs such as 2 and 8.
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

		// Equal odds for either facing; later code reads 1 as right and any other value as left.
		double random = Math.random();
		if (random > 0.5) {
			landscapeDirection = 1;
		} else {
			landscapeDirection = 2;
		}

		mwSprite = MWSprite
				.make(R.raw.m_gbl_xintu,
						landscapeDirection == 1 ? standby_right : standby_left,
						(Texture2D) Texture2D
								.makePNG(R.drawable.m_gbl_xintu_1)
								.autoRelease());
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		// Frame offsets are instead added to the position by hand in onAFCAnimationFrameChanged.
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite, 1);

		delta_standby = 0.08f;
		setCurrentState(new MonsterState_Standby());
		init();
		layer.schedule(tickSelector);
	}

	public void onAFCAnimationEnded(int animationIndex) {
		if (isDead) {
			return;
		}
		if (mwSprite == null || !mwSprite.isRunning()) {
			return;
		}

		// Resets offset tracking so the next animation's offsets are measured from zero again.
		preOffestX = 0;
		preOffestY = 0;

		switch (mwSprite.getCurrentAnimationIndex()) {
		case 0: // standby
		case 6:
			if (state != null) {
				state.unBlock();
				// Without a target, standby replays forever (loop count -1) in the current facing.
				if (biological == null) {
					if (landscapeDirection == 1) {
						mwSprite.playAnimation(standby_right);
					} else {
						mwSprite.playAnimation(standby_left);
					}
					mwSprite.setLoopCount(-1);
				}
			}
			break;
		case 1: // move
		case 7:
			if (state != null) {
				state.unBlock();
				standby();
			}
			break;
		case 2: // attack
		case 8:
			if (state != null) {
				state.unBlock();
				standby();
			}
			break;
		case 3: // injured
		case 9:
			standby();
			break;
		// Waits while still being flung; then the monster dies at zero blood or gets up with
		// flyDistance scaled down, so 500 gives 0.5f.
		case 4: // fly
		case 10:
			if (!isFling) {
				if (blood <= 0) {
					dead();
				} else {
					need_GetUp(flyDistance * 0.001f);
				}
			}
			break;
		case 5: // getup
		case 11:
			// Restores the standing hitbox that frame 3 of the fall animation flattened.
			width = DP(30.0f);
			height = DP(77.0f);
			isFall = false;
			isFling = false;
			state.unBlock();
			standby();
			break;
		}
	}

	public void onAFCAnimationFrameChanged(int frameIndex) {
		if (isDead) {
			return;
		}
		if (mwSprite == null || !mwSprite.isRunning()) {
			return;
		}
		float offestX = mwSprite.getFrameOffset().x;
		float offestY = mwSprite.getFrameOffset().y;
		// Only the change since the last applied offset moves the sprite, so offsets of 10 then 14
		// shift it by 10 then 4; an all-zero offset is skipped and leaves the stored offset as it
		// was.
		if (offestX - preOffestX != 0 || offestY - preOffestY != 0) {
			if (!(offestX == 0 && offestY == 0)) {
				float deltaX = offestX - preOffestX;
				float deltaY = offestY - preOffestY;
				mwSprite.setPosition(mwSprite.getPositionX() + deltaX,
						mwSprite.getPositionY() + deltaY);
				preOffestX = offestX;
				preOffestY = offestY;
			}
		}

		switch (mwSprite.getCurrentAnimationIndex()) {
		case 2:
		case 8:
			// The blade and attack sound are released on frame 2 of either attack animation.
			if (mwSprite.getCurrentFrame() == 2) {
				if (effect_attack != 0) {
					AudioManager.playEffect(effect_attack);
				}
				stone();
			}
			break;
		case 4:
		case 10:
			if (mwSprite.getCurrentFrame() == 3) {
				if (effect_injured != 0) {
					AudioManager.playEffect(effect_injured);
				}
				isFall = true;
				width = DP(90.0f);
				height = DP(35.0f);
			}
			break;
		}
	}
	
	public void generalFSM(float dt) {
		if (biological != null) {
			if (state != null && !state.isBlock()) {
				// Distance to the target, with a jumping Role's jump height used in place of its
				// position when that height is non-zero.
				float deltaX = mwSprite.getPositionX() - biological.getPositionX();
				float deltaY = mwSprite.getPositionY() - biological.getPositionY();
				if (biological instanceof Role) {
					Role role = (Role) biological;
					float jumpPosY = role.getJumpPosY();
					if (jumpPosY != 0) {
						deltaY = mwSprite.getPositionY() - jumpPosY;
					}
				}

				// State 1 within 100 by 40 DP attacks 20% of the time and otherwise calls
				// follow(2); outside that box it calls follow(1) 80% of the time. State 2 attacks
				// once inside the box, edges included. State 3 acts only after the target leaves
				// the box.
				switch (state.getId()) {
				case 1:
					if (Math.abs(deltaX) < DP(100.0f) && Math.abs(deltaY) < DP(40.0f)) {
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
					if (Math.abs(deltaX) <= DP(100.0f) && Math.abs(deltaY) <= DP(40.0f)) {
						attack();
					}
					break;
				case 3:
					if (Math.abs(deltaX) >= DP(100.0f) || Math.abs(deltaY) >= DP(40.0f)) {
						if (Math.random() < 0.2f) {
							attack();
						} else {
							follow(1);
						}
					}
					break;
				}
			}
		} else {
			standby();
			if (mwSprite != null)
				mwSprite.setLoopCount(-1);
		}
	}
	
	@Override
	protected void playInjuredSoundEffect() {
		if (canPlayEffect) {
			canPlayEffect = false;
			
			AudioManager.playEffect(effect_injured);
			// The flag is reset only when playEffectSelector fires, 1.5 seconds later.
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}

	public void resumeEffect(float dt) {
		canPlayEffect = true;
	}

	public void stone() {
		final MWSprite stone = MWSprite
				.make(R.raw.m_feidao, 0, (Texture2D) Texture2D
						.makePNG(R.drawable.m_feidao).autoRelease());
		if (landscapeDirection == 1) {
			stone.playAnimation(0);
		} else {
			stone.playAnimation(1);
		}
		stone.autoRelease();
		stone.setLoopCount(-1);
		stone.setUnitInterval(0.08f);
		// The blade starts halfway up the monster's height, at the monster's z-order, and is
		// tracked in t_effects until it is removed.
		stone.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY() + height
				/ 2);
		layer.addChild(stone, mwSprite.getZOrder());
		t_effects.add(stone);

		stone.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {

			public void onAFCAnimationEnded(int arg0) {

			}

			public void onAFCAnimationFrameChanged(int arg0) {
				RangedInfo rangedInfo = new RangedInfo();
				rangedInfo.setMwSprite(stone);
				rangedInfo.setAttackRect(stone.getCollisionRectRelativeToWorld(0));
				rangedInfo.setZOrder(stone.getZOrder());
				setChanged();
				notifyObservers(rangedInfo);
			}
		});
		// The blade travels 600 DP horizontally in 2 seconds, in the monster's facing, while its
		// spin animation loops.
		MoveBy moveBy = MoveBy.make(2.0f,
				landscapeDirection == 1 ? DP(600.0f) : -DP(600.0f), 0.0f);
		moveBy.autoRelease();
		moveBy.setCallback(new Action.Callback() {
			public void onUpdate(int arg0, float arg1) {

			}

			public void onStart(int arg0) {

			}

			public void onStop(int arg0) {
				final Action action = Action.from(arg0);
				// Clearing the frame callback first stops further RangedInfo reports, so the
				// type-1 AttackInfo is the blade's last report.
				stone.setAFCSpriteCallback(null);
				attackRect = stone.getCollisionRectRelativeToWorld(0);
				setChanged();
				AttackInfo info = new AttackInfo(Monster_GBLxintu_feidao.this, attackRect);
				info.setType(1);
				info.setzOrder(stone.getZOrder());
				notifyObservers(info);
				// A finished move removes the blade at once. An interrupted move hides it and
				// removes it on the next frame through RemoveTask.
				if (action.isDone()) {
					if (t_effects != null)
						t_effects.remove(stone);
					layer.removeChild(stone, true);
				} else {
					stone.setVisible(false);
					Director.getInstance().runOnGLThread(new RemoveTask(stone));
				}
			}
		});
		stone.runAction(moveBy);
	}

	/**
	 * Drops the sprite from t_effects and the layer, as RemoveTask does.
	 */
	public void remove(float dt, MWSprite sprite) {
		Log.i("info", "remove");
		if (t_effects != null)
			t_effects.remove(sprite);
		layer.removeChild(sprite, true);
	}
	
	/**
	 * Handed to runOnGLThread as a runnable, so the removal runs on the GL thread.
	 */
	class RemoveTask extends TimerTask {
		private MWSprite stone;

		public RemoveTask(MWSprite sprite) {
			stone = sprite;
		}

		@Override
		public void run() {
			if (t_effects != null)
				t_effects.remove(stone);
			layer.removeChild(stone, true);
		}
	}
}
