/*
 * A ranged monster built on Monster. The constructor sets its hitbox, speed, per-facing animation
 * indices and sounds, builds the sprite facing a random side, and schedules tickSelector on the
 * layer. generalFSM compares the horizontal and vertical gaps to biological and chooses between
 * follow and attack. The sprite callbacks then drive the state: frame changes move the sprite by
 * the animation's frame offsets and, on frame 4 of the attack, fire a projectile through stone().
 * Animation ends unblock the state and lead back to standby, to getting up, or to death.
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

public class Monster_diaoshu_mofashi_huo extends Monster {

	/**
	 * Static, so it is shared by every monster of this class: set false when an injured sound
	 * plays and set true again by resumeEffect, so overlapping hits on several of them give one
	 * sound.
	 */
	private static boolean canPlayEffect = true;
	
	public Monster_diaoshu_mofashi_huo(Layer layer) {

		this.layer = layer;

		width = DP(30);
		height = DP(77);
		speed = DP(100);
		boomIndex = 3;// 爆炸特效编号
		boomScale = 0.6f;
		effectScale = 0.3f;

		headIndex = R.drawable.m_head_mofashidiaoxiang;

		// Right-facing animations are 0–4 and left-facing are 5–9 in the same order, so each left
		// index is the right one plus 5; getting up reuses the standby animation.
		standby_right = 0;
		standby_left = 5;
		move_right = 1;
		move_left = 6;
		fall_right = 3;
		fall_left = 8;
		attack_right = 4;
		attack_left = 9;
		injured_right = 2;
		injured_left = 7;
		getup_right = 0;
		getup_left = 5;

		effect_shout = R.raw.m_gelinbustrang_shout;// 吼叫声音
		effect_attack = R.raw.m_gelinbustrang_attack;// 攻击音效
		effect_injured = R.raw.m_gelinbustrang_injured;// 受击音效
		effect_dead = R.raw.m_gelinbustrang_dead;// 死亡音效

		// 只有在左边和右边,没有站立不动
		if (Math.random() > 0.5) {
			landscapeDirection = 1;
		} else {
			landscapeDirection = 2;
		}

		Texture2D t1 = Texture2D.makePNG(R.drawable.m_diaoshu_mofashi_1);
		Texture2D t2 = Texture2D.makePNG(R.drawable.m_diaoshu_mofashi_2);
		t1.autoRelease();
		t2.autoRelease();

		mwSprite = MWSprite.make(R.raw.m_diaoshu_mofashi, landscapeDirection == 1 ? 0 : 5,
				 t1, t2);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		// The engine leaves frame offsets alone; onAFCAnimationFrameChanged applies them to the
		// position as deltas instead.
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite, 1);

		delta_standby = 0.08f;

		setCurrentState(new MonsterState_Standby());

		init();
		layer.schedule(tickSelector);
	}

	@Override
	public void onAFCAnimationEnded(int animationIndex) {
		if (!isDead && mwSprite != null && mwSprite.isRunning()) {
			// Resetting the stored offsets means the next animation's first offset is measured
			// from zero, not from the last frame of the animation that just ended.
			preOffestX = 0;
			preOffestY = 0;
			switch (mwSprite.getCurrentAnimationIndex()) {
			case 0:
			case 5:
				// ishavefall marks a standby animation played after a fall, so its end restores
				// the standing 30x77 hitbox and clears the fall flags before normal standby.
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
						// With no target, standby replays on an endless loop (loop count -1) in
						// the current facing.
						if (biological == null) {
							if (landscapeDirection == 1) {
								mwSprite.playAnimation(0);
							} else {
								mwSprite.playAnimation(5);
							}
							mwSprite.setLoopCount(-1);
						}
					}
				}
				break;
			case 1:
			case 6:
				if (state != null) {
					state.unBlock();
					standby();
				}
				break;
			case 2:
			case 7:
				standby();
				break;
			case 3:
			case 8:
				// While still flung nothing happens; otherwise zero blood means death, else
				// getting up with flyDistance*0.001 (flyDistance 500 gives 0.5).
				if (!isFling) {
					if (blood <= 0) {
						dead(); // 血为0才会死亡
					} else {
						need_GetUp(flyDistance * 0.001f);
					}
				}
				break;
			case 4:
			case 9:
				if (state != null) {
					state.unBlock();
					standby();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int animationIndex) {
		if (!isDead&&mwSprite != null && mwSprite.isRunning()) {
			float offestx = mwSprite.getFrameOffset().x;
			float offesty = mwSprite.getFrameOffset().y;
			// Moves only by the change in offset, e.g. previous (10,0) and current (25,0) shift
			// the sprite 15 px right; a frame whose offset is (0,0) is skipped and keeps the
			// stored offset.
			if ((offestx - preOffestX != 0 || offesty - preOffestY != 0) && (offestx!=0||offesty!=0)) {
				//休正在攻击时,对象的位移;休息或移动时,不需要这个
				mwSprite.setPosition(mwSprite.getPositionX()
						+ (offestx - preOffestX), mwSprite.getPositionY()
						+ (offesty - preOffestY));

				preOffestX = offestx;
				preOffestY = offesty;
			}
			switch (mwSprite.getCurrentAnimationIndex()) {
			case 3:
			case 8:
				// From frame 4 of the fall, the hitbox becomes the lying 90x35 shape.
				if (mwSprite.getCurrentFrame() == 4) {
					isFall = true;
					width = DP(90);
					height = DP(35);
				}
				break;
			case 4:
			case 9:
				// One projectile per attack, fired on frame 4.
				if (mwSprite.getCurrentFrame() == 4) {
					stone();
				}
				break;
			default:
				break;
			}
		}
	}
	@Override
	public void generalFSM(float delta) {
		if (biological != null) {
			if (state != null && !state.isBlock()) {
				float hkl = mwSprite.getPositionX() - biological.getPositionX();
				float hkh = mwSprite.getPositionY() - biological.getPositionY();

				if(biological instanceof Role) {
					// When the target is a Role with a nonzero jump Y, the vertical gap is
					// measured to that Y instead of its position.
					float pY = ((Role) biological).getJumpPosY();
					if(pY != 0) {
						hkh = mwSprite.getPositionY() - pY;
					}
				}

				switch (state.getId()) {
				case 1:

					// In state 1, within 100 dp horizontally and 40 dp vertically: attack 20%,
					// follow(2) 80%; farther away: follow(1) 80%, attack 20%.
					if (Math.abs(hkl) < DP(100) && Math.abs(hkh) < DP(40)) {

						if (Math.random() < 0.2f) {
							attack(); // 只有一个攻击
						} else {
							follow(2);
						}
					} else {
						if (Math.random() < 0.8f) {
							follow(1);
						} else {
							attack(); // 只有一个攻击
						}
					}
					break;
				case 2: // 移动

					if (Math.abs(hkl) <= DP(100) && Math.abs(hkh) <= DP(40)) {
						attack(); // 只有一个攻击
					}

					break;
				case 3: //攻击
					// In state 3 it acts only once the target is out of range, with a 20% chance
					// of attacking again from range.
					if (Math.abs(hkl) >= DP(100) || Math.abs(hkh) >= DP(40)) {
						if (Math.random() < 0.2f) {
							attack(); // 只有一个攻击
						} else {
							follow(1);
						}
					}

					break;

				default:
					break;
				}
			}
		} else {
			// Without a target it falls back to standby, looping the animation.
			standby();
			if (mwSprite != null) {
				mwSprite.setLoopCount(-1);
			}
		}
	
	}

	@Override
	protected void playInjuredSoundEffect() {

		if (Monster_diaoshu_mofashi_huo.canPlayEffect) {
			Monster_diaoshu_mofashi_huo.canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}

	}
	
	@Override
	public void resumeEffect(float delta){
		canPlayEffect = true;
	}
	
	
	
	
	
	
	
	public void stone(){
		
		// Projectile uses animation 0 for right and 1 for left, starts 50 dp ahead of the monster
		// at half its height, and shares its z order.
		final MWSprite  stone	= MWSprite
		.make(R.raw.m_nanguapao, landscapeDirection == 1 ? 0 : 1,(Texture2D) Texture2D
				.makePNG(R.drawable.m_nanguapao).autoRelease());
		
		stone.autoRelease();
		stone.setLoopCount(-1);
		stone.setUnitInterval(0.08f);
		 
		stone.setPosition(landscapeDirection == 1 ?   mwSprite.getPositionX()
				+ DP(50) :  mwSprite.getPositionX() - DP(50), mwSprite.getPositionY()
				+ height / 2);

		layer.addChild(stone, mwSprite.getZOrder());
		// t_effects holds the projectile until its move ends.
		t_effects.add(stone);
		
		stone.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			@Override
			public void onAFCAnimationFrameChanged(int animationIndex) {
				// Each animation frame reports the projectile's current collision rect to
				// observers as RangedInfo.
				RangedInfo rangedInfo = new RangedInfo();
				rangedInfo.setMwSprite(stone);
				rangedInfo.setAttackRect(stone.getCollisionRectRelativeToWorld(0));
				rangedInfo.setZOrder(stone.getZOrder());
				setChanged();
				notifyObservers(rangedInfo);
			}

			@Override
			public void onAFCAnimationEnded(int animationIndex) {
			}
		});

		// 500 dp over 2 seconds, so 250 dp per second in the facing direction.
		MoveBy moveBy = MoveBy.make(2.0f, landscapeDirection == 1 ? DP(500)
				: -DP(500), 0);

		moveBy.autoRelease();
		moveBy.setCallback(new Action.Callback() {

			@Override
			public void onStop(int arg0) {
				Action action = Action.from(arg0);

				// Clearing the callback first stops RangedInfo reports once the final hit report
				// is sent.
				stone.setAFCSpriteCallback(null);

				attackRect = stone.getCollisionRectRelativeToWorld(0);

				setChanged();
				// The final AttackInfo uses the projectile's last rect and type 1 for ranged.
				AttackInfo attackInfo = new AttackInfo(Monster_diaoshu_mofashi_huo.this, attackRect);
				attackInfo.setType(1);//远程
				attackInfo.setzOrder(stone.getZOrder());
				notifyObservers(attackInfo);

				// A finished move removes the projectile at once. A move stopped early hides it,
				// and RemoveTask removes it on the next frame.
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
			public void onStart(int arg0) {
			}

			@Override
			public void onUpdate(int arg0, float arg1) {
			}
		});

		stone.runAction(moveBy);
	}
	
	/**
	 * Same removal as RemoveTask for a given sprite, taking a scheduler-style delta.
	 */
	public void remove(float delta , MWSprite mwSprite) {
		Log.i("info", "remove");
		if (t_effects != null) {
			t_effects.remove(mwSprite);
		}
		layer.removeChild(mwSprite, true);
		
	}
	
	
	
	
	/**
	 * Drops the projectile from t_effects and from the layer on the next frame.
	 */
	class RemoveTask extends TimerTask{

		private MWSprite stone;
		
		
		public RemoveTask(MWSprite stone) {
			this.stone =stone;
		}
		
		@Override
		public void run() {
			if (t_effects != null) {
				t_effects.remove(stone);
			}
			layer.removeChild(stone, true);
			
		}
		
	}
	
	
	
}
