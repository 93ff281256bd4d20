/*
 * A melee monster with two attacks, using the same constructor pattern and callbacks as the other
 * monster classes. Right-facing animations are 0–5 and left-facing 6–11, with attack on 4/10 and
 * attack2 on 5/11. On each attack's hit frame, the frame callback plays the attack sound, takes
 * collision rect 1 as attackRect and notifies observers with an AttackInfo; other frames clear
 * attackRect. generalFSM picks follow or one of the two attacks, 50/50 between them, using a 90 by
 * 20 dp range.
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

public class Monster_diaoshu_nvquan extends Monster {

	/**
	 * Separate from the other class's flag, so each monster type throttles its own injured sound.
	 */
	private static boolean canPlayEffect = true;
	
	public Monster_diaoshu_nvquan(Layer layer) {

		this.layer = layer;

		width = DP(30);
		height = DP(77);
		speed = DP(100);
		boomIndex = 3;// 爆炸特效编号
		boomScale = 0.6f;
		effectScale = 0.3f;

		headIndex = R.drawable.m_head_gedoujiadiaoxiang;

		// Left-facing indices are the right ones plus 6; getting up reuses standby.
		standby_right = 0;
		standby_left = 6;
		move_right = 1;
		move_left = 7;
		fall_right = 3;
		fall_left = 9;
		attack_right = 4;
		attack_left = 10;
		injured_right = 2;
		injured_left = 8;
		getup_right = 0;
		getup_left = 6;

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

		Texture2D t1 = Texture2D.makePNG(R.drawable.m_diaoshu_nvquan_1);
		Texture2D t2 = Texture2D.makePNG(R.drawable.m_diaoshu_nvquan_2);
		t1.autoRelease();
		t2.autoRelease();

		mwSprite = MWSprite.make(R.raw.m_diaoshu_nvquan, landscapeDirection == 1 ? 0 : 6,
				 t1, t2);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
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
			preOffestX = 0;
			preOffestY = 0;
			switch (mwSprite.getCurrentAnimationIndex()) {
			case 0:
			case 6:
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
			case 8:
				standby();
				break;
			case 3:
			case 9:
				if (!isFling) {
					if (blood <= 0) {
						dead(); // 血为0才会死亡
					} else {
						need_GetUp(flyDistance * 0.001f);
					}
				}
				break;
			case 4:
			// The ends of both attack animations unblock the state and return to standby.
			case 5:
			case 10:
			case 11:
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
			case 9:
				if (mwSprite.getCurrentFrame() == 4) {
					isFall = true;
					width = DP(90);
					height = DP(35);
				}
				break;
			case 4:
			case 10:
				// First attack hits only on frame 3; every other frame sets attackRect to null, so
				// the hit rect exists for one frame.
				if (mwSprite.getCurrentFrame() == 3) { 
					if (effect_attack != 0) {
						AudioManager.playEffect(effect_attack);
					}
					attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
					setChanged();
					// 矩形自身动画为有效帧时返回 attackInfo
					AttackInfo attackInfo = new AttackInfo(Monster_diaoshu_nvquan.this,attackRect);
					
					notifyObservers(attackInfo);
				 
				} else {
					attackRect = null;
				}
				break;
			case 5:
			case 11:
				// Second attack hits earlier, on frame 1.
				if (mwSprite.getCurrentFrame() == 1) {  
					if (effect_attack != 0) {
						AudioManager.playEffect(effect_attack);
					}
					attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
					setChanged();
					// 矩形自身动画为有效帧时返回 attackInfo
					AttackInfo attackInfo = new AttackInfo(Monster_diaoshu_nvquan.this,attackRect);
					
					notifyObservers(attackInfo);
				 
				} else {
					attackRect = null;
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
					float pY = ((Role) biological).getJumpPosY();
					if(pY != 0) {
						hkh = mwSprite.getPositionY() - pY;
					}
				}

				switch (state.getId()) {
				case 1:
					// Within range: 20% chance to attack, split evenly so 10% each attack, else
					// follow(2); out of range: follow(1) 80%, each attack 10%.
					if (Math.abs(hkl) < DP(90) && Math.abs(hkh) < DP(20)) {

						if (Math.random() < 0.2f) {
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
				case 2: // 移动
					if (Math.abs(hkl) <= DP(90) && Math.abs(hkh) <= DP(20)) {
						if (Math.random() < 0.5f) {
							attack(); 
						} else {
							attack2(); 
						}
					}
					break;
				case 3:  //攻击
					// In the attack state, leaving range always leads to follow(1), never to
					// another attack.
					if (Math.abs(hkl) >= DP(90) || Math.abs(hkh) >= DP(20)) {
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
	
	 
	
	// 特殊攻击2
		protected void attack2() {// 攻击

			// Acts only if setCurrentState accepts the attack state; blocking it stops generalFSM
			// deciding until the animation's end unblocks it. biological must be non-null, which
			// holds when generalFSM calls this.
			if (mwSprite != null && !isDead) {
				if (setCurrentState(new MonsterState_Attack())) {
					state.block();

					float x1 = mwSprite.getPositionX();
					float x2 = biological.getPositionX();
					// Faces right only when the target is strictly to the right; equal X turns it
					// left.
					if (x2 - x1 > 0) {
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

	 
	@Override
	protected void playInjuredSoundEffect() {

		// Allows one injured sound until resumeEffect sets the flag back, with the reset scheduled
		// 1.5 s later.
		if (Monster_diaoshu_nvquan.canPlayEffect) {
			Monster_diaoshu_nvquan.canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}

	}
	
	
	@Override
	public void resumeEffect(float delta){
		canPlayEffect = true;
	}
	
	
	
}
