/*
 * A boss monster that starts with a random facing and runs a per-tick decision routine,
 * generalFSM, that chooses between following its target, a melee swing and a fireball cast, based
 * on distance and chance. Animation callbacks from mwSprite drive the state changes. An
 * animation's end unblocks the state and usually returns to standby. Frame changes apply frame
 * offsets, resize the hitbox during falls and broadcast attack rectangles to observers. The
 * fireball is a second sprite, huoattack, spawned at frame 4 of the cast animation. It plays an
 * intro, flies to the target with a MoveTo, plays a finishing animation and removes itself. The
 * flags onlyone and right connect these steps.
 */
package com.callalin.dnf.monster;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.monster.state.MonsterState_Attack;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class Monster_Jinjiao_boss extends Monster {
	/**
	 * The current fireball sprite, rebuilt on each cast; only one exists at a time because casting
	 * waits on onlyone.
	 */
	private MWSprite huoattack;
	/**
	 * True while no fireball is active. MagicAttack clears it and the fireball's finish-end
	 * callback sets it back; generalFSM picks attack2 only while it is true.
	 */
	private boolean onlyone = true;
	/**
	 * Facing captured at cast time (1 or 2); move_huo and move_attack pick fireball animation
	 * indices from it.
	 */
	private int right=0;
	public Monster_Jinjiao_boss(Layer layer) {
		this.layer = layer;

		// Standing hitbox; frame 4 of a fall swaps it to 90x35 and the post-fall standby end
		// restores these values.
		width = DP(30);
		height = DP(77);
		speed = DP(100);

		boomIndex = 3;
		boomScale = 1.2f;
		effectScale = 0.3f;

		headIndex = R.drawable.m_head_weibo;

		// Sprite animation indices: each left-facing index is the right-facing one plus 6, and
		// get-up reuses the standby animations.
		standby_right = 0 ;
		standby_left = 6 ;

		move_right = 1 ;
		move_left = 7 ;

		fall_right = 3 ;
		fall_left = 9 ;

		attack_right = 4;
		attack_left = 10;

		injured_right = 2 ;
		injured_left = 8;

		getup_right = 0 ;
		getup_left = 6 ;

		effect_shout = R.raw.m_gelinbustrang_shout;
		effect_attack = R.raw.m_gelinbustrang_attack;
		effect_injured = R.raw.m_gelinbustrang_injured;
		effect_dead = R.raw.m_gelinbustrang_dead;

		// Each facing has about a 50% chance; 1 starts on animation 0 and 2 on animation 6.
		if ( Math.random() > 0.5 ) {
			landscapeDirection = 1;
		} else {
			landscapeDirection = 2;
		}
		Texture2D t1 = Texture2D.makePNG(R.drawable.m_jinjiao_1);
		Texture2D t2 = Texture2D.makePNG(R.drawable.m_jinjiao_2);
		Texture2D t3 = Texture2D.makePNG(R.drawable.m_jinjiao_3);
		Texture2D t4 = Texture2D.makePNG(R.drawable.m_jinjiao_4);
		Texture2D t5 = Texture2D.makePNG(R.drawable.m_jinjiao_5);
		Texture2D t6 = Texture2D.makePNG(R.drawable.m_jinjiao_6);
		Texture2D t7 = Texture2D.makePNG(R.drawable.m_jinjiao_7);
		t1.autoRelease();
		t2.autoRelease();
		t3.autoRelease();
		t4.autoRelease();
		t5.autoRelease();
		t6.autoRelease();
		t7.autoRelease();
		mwSprite = MWSprite.make(R.raw.m_jinjiao_boss, landscapeDirection
				== 1 ? 0 : 6, t1, t2, t3, t4, t5,t6,t7);
		mwSprite.autoRelease(true);// 设置为自动释放相关的纹理
		mwSprite.setAFCSpriteCallback(this);
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite, 1);

		delta_standby = 0.08f;

		setCurrentState(new MonsterState_Standby());
		init();

		// Scheduled last so that ticks begin only after the sprite and state exist.
		layer.schedule(tickSelector);
	}

	@Override
	public void onAFCAnimationEnded(int animationIndex) {
		if (isDead || mwSprite == null || !mwSprite.isRunning()) {
			return;
		}
		
		// Offset tracking restarts with each animation, because onAFCAnimationFrameChanged moves
		// the sprite by the difference from these values.
		preOffestX = 0f;
		preOffestY = 0f;
		
		switch (mwSprite.getCurrentAnimationIndex()) {
			case 0 :
			case 6 :
				// Because get-up reuses standby, a standby end after a fall restores the standing
				// hitbox and flags. Without a fall and with no target, standby replays in the
				// current facing and loops forever.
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
			case 1 :
			case 7 :
				if (state != null) {
					state.unBlock();
					standby();
				} 
				break;
				
			case 2 :
			case 8 :
				standby();
				break;
				
			case 3 :
			case 9 :
				// A body still being flung waits for the next end. Otherwise zero or less blood
				// kills it, or it gets up after 0.001 times flyDistance, e.g. 300 gives 0.3.
				if (!isFling) {
					if (blood <= 0) {
						dead();
					} else {
						need_GetUp(0.001f * flyDistance);
					}
				}
				
				break;
				
			// Indices 5 and 11 are the fireball-cast animations; they end the same way as melee.
			case 4 :
			case 5 :
			case 10:
			case 11:
				// 攻击动作完成，回到待机
				if (state != null) {
					state.unBlock();
					standby();
				}
				break;
				
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int animationIndex) {
		if (isDead || mwSprite == null || !mwSprite.isRunning()) {
			return;
		}
		
		// 调整坐标位置
		float offsetX = mwSprite.getFrameOffset().x;
		float offsetY = mwSprite.getFrameOffset().y;
		// Moves only when the offset changed and is nonzero, e.g. offsets 10 then 14 shift the
		// sprite by 4. Zero-offset frames leave preOffest untouched, so the next delta is measured
		// from the last nonzero offset.
		if ((offsetX - preOffestX != 0 || offsetY - preOffestY != 0) && 
				!(offsetX == 0 && offsetY == 0)) {
			mwSprite.setPosition(mwSprite.getPositionX() + (offsetX - preOffestX),
					mwSprite.getPositionY() + (offsetY - preOffestY));
			preOffestX = offsetX;
			preOffestY = offsetY;
		}
		
		switch (mwSprite.getCurrentAnimationIndex()) {
			case 3:
			case 9:
				// At frame 4 of a fall the body is down, so the hitbox becomes wide and low.
				if (mwSprite.getCurrentFrame() == 4) {
					isFall = true;
					width = DP(90);
					height = DP(35);
				}
				break;
		case 4:
		case 10:
			switch (mwSprite.getCurrentFrame()) {
			// Frames 4 to 7 of the melee swing are active; each one plays the sound and broadcasts
			// collision rect 1, and every other frame clears attackRect.
			case 4:
			case 5:
			case 6:
			case 7:
				if (effect_attack != 0) // 攻击音效
					AudioManager.playEffect(effect_attack);
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				setChanged();
				notifyObservers(new AttackInfo(this, attackRect));
				break;
			

			default:
				attackRect = null;
			}
			break;
		case 5:
		case 11:
			switch (mwSprite.getCurrentFrame()) {
			case 4:
				// Frame 4 of the cast spawns the fireball.
				MagicAttack();
				break;
			
			default:
			}
			break;
			
			
		default:
		}
		
		
	}

	@Override
	public void generalFSM(float delta) {
		


		if (biological != null) {
			
			// A blocked state means an animation is still running; decisions wait until its end
			// callback unblocks it.
			if (state == null || state.isBlock()) {
				return ;
			}
			
			float offsetX = mwSprite.getPositionX() - biological.getPositionX();
			float offsetY = mwSprite.getPositionY() - biological.getPositionY();
			
			if (biological instanceof Role) {
				Role role = (Role) biological;
				// While the target is jumping, vertical distance uses its jump height instead of
				// its position.
				float roleJumpY = role.getJumpPosY();
				if (roleJumpY != 0) {
					offsetY = mwSprite.getPositionY() - roleJumpY;
				}
			}
			
			switch (state.getId()) {
				case 1 :
					// Far means at least DP(90) horizontally or DP(20) vertically. Here the draws
					// are separate: 0.8 follow, 0.1 melee, and 0.1 fireball, or melee if a
					// fireball is already out.
					if (Math.abs(offsetX) >= DP(90) || Math.abs(offsetY) >= DP(20)) {
						
						if (Math.random() < 0.8f) {
							follow(1);
						} else if (Math.random() < 0.5f) {
							attack();
						} else if (onlyone) {
							attack2();
						} else {
							attack();
						}
						
					} else {
						
						// When near: 0.25 melee, 0.25 fireball (or melee), 0.5 follow(2).
						if (Math.random() < 0.5f) {
							if (Math.random() < 0.5f) {
								attack();
							} else if (onlyone){
								attack2();
							}else {
								attack();
							}
						} else {
							follow(2);
						}
						
					}
					break;
					
				case 2 :
					// Uses <= so exactly DP(90) counts as near here but far in case 1.
					if (Math.abs(offsetX) <= DP(90) && Math.abs(offsetY) <= DP(20)) {
						if (Math.random() < 0.5f) {
							attack();
						} else if (onlyone){
							attack2();
						}else {
							attack();
						}
					}
					
					break;
				case 3 :
					if (Math.abs(offsetX) >= DP(90) || Math.abs(offsetY) >= DP(20)) {
						follow(1);
					}
					break;
			}
		} else {
			// With no target, stay in looping standby.
			standby();
			if (mwSprite != null) {
				mwSprite.setLoopCount(-1);
			}
		}
	}
	
	protected void attack2() {
		if (mwSprite == null || isDead) {
			return;
		}
	
		// setCurrentState reports whether the change was accepted; only then is the state blocked
		// and the boss turned.
		if (setCurrentState(new MonsterState_Attack())) {
			state.block();
			
			float x = mwSprite.getPositionX();
			float roleX = biological.getPositionX();
			// Faces 1 only when the target is strictly to the right; equal x gives 2.
			if (roleX - x > 0) {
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

	
	protected void MagicAttack() {
		
		// Cleared first so that generalFSM cannot cast again until this fireball finishes.
		onlyone = false;
		
		
		Texture2D t1 = Texture2D.makePNG(R.drawable.m_yandan_1);
		Texture2D t2 = Texture2D.makePNG(R.drawable.m_yandan_2);
		Texture2D t3 = Texture2D.makePNG(R.drawable.m_yandan_3);
		Texture2D t4 = Texture2D.makePNG(R.drawable.m_yandan_4);
		Texture2D t5 = Texture2D.makePNG(R.drawable.m_yandan_5);
		Texture2D t6 = Texture2D.makePNG(R.drawable.m_yandan_6);
		Texture2D t7 = Texture2D.makePNG(R.drawable.m_yandan_7);
		Texture2D t8 = Texture2D.makePNG(R.drawable.m_yandan_8);
		Texture2D t9 = Texture2D.makePNG(R.drawable.m_yandan_9);
		Texture2D t10= Texture2D.makePNG(R.drawable.m_yandan_10);
		Texture2D t11 = Texture2D.makePNG(R.drawable.m_yandan_11);
		Texture2D t12 = Texture2D.makePNG(R.drawable.m_yandan_12);
		Texture2D t13 = Texture2D.makePNG(R.drawable.m_yandan_13);
		Texture2D t14 = Texture2D.makePNG(R.drawable.m_yandan_14);
		Texture2D t15 = Texture2D.makePNG(R.drawable.m_yandan_15);
		Texture2D t16 = Texture2D.makePNG(R.drawable.m_yandan_16);
		Texture2D t17 = Texture2D.makePNG(R.drawable.m_yandan_17);
		Texture2D t18 = Texture2D.makePNG(R.drawable.m_yandan_18);
		
		t1.autoRelease();
		t2.autoRelease();
		t3.autoRelease();
		t4.autoRelease();
		t5.autoRelease();
		t6.autoRelease();
		t7.autoRelease();
		t8.autoRelease();
		t9.autoRelease();
		t10.autoRelease();
		t11.autoRelease();
		t12.autoRelease();
		t13.autoRelease();
		t14.autoRelease();
		t15.autoRelease();
		t16.autoRelease();
		t17.autoRelease();
		t18.autoRelease();
		
		// The intro is animation 0 for facing 1 and 3 otherwise; the callbacks treat 1 and 4 as
		// flight and 2 and 5 as finish.
		huoattack = MWSprite.make(R.raw.m_yandan_boss, landscapeDirection == 1 ? 0 : 
    		
			3,t1,t2,t3,t4,t5,t6,t7,t8,t9,t10,t11,t12,t13,t14,t15,t16,t17,t18);
		huoattack.autoRelease();
		huoattack.setScale(0.5f);
		huoattack.setUnitInterval(0.08f);
    	huoattack.setLoopCount(0);
    	// layerX moves screen coordinates into the scrolled layer. The spawn point is DP(100) in
    	// from the right of s.width when facing 1, DP(100) from the left otherwise, and DP(50)
    	// below s.height.
    	float layerX = -currentBarrier.getParallax().getOffsetX();
    		if (landscapeDirection == 1) {
    	    	right = 1;
    	    	
    	    } else {
    	    	right = 2;
    	    }
    		
    		huoattack.setPosition(landscapeDirection == 1 ? s.width + layerX - DP(100) : DP(100) + layerX, 
        			s.height - DP(50));
    		
    	layer.addChild(huoattack, mwSprite.getZOrder());
		// Tracked in t_effects until the finish-end callback removes it.
		t_effects.add(huoattack);
		
		huoattack.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			@Override
			public void onAFCAnimationFrameChanged(int animationIndex) {
				
				switch (huoattack.getCurrentAnimationIndex()) {
				// Every flight frame broadcasts collision rect 0 with the fireball's z-order, so
				// hits are checked against its depth.
				case 1:
				case 4:
			    	attackRect = huoattack.getCollisionRectRelativeToWorld(0);
					setChanged();
					AttackInfo attackInfo = new AttackInfo(Monster_Jinjiao_boss.this, attackRect);
					attackInfo.setzOrder(huoattack.getZOrder());
					notifyObservers(attackInfo);
					break;
				case 2:
				case 5:
					huoattack.setLoopCount(0);
					// Finish frame 8 enlarges the fireball from 0.5 to 0.7 scale, widening its
					// collision rect.
					if (huoattack.getCurrentFrame() == 8) {
						huoattack.setScale(0.7f);
					}
					attackRect = huoattack.getCollisionRectRelativeToWorld(0);
					setChanged();
					AttackInfo attackInfo2 = new AttackInfo(Monster_Jinjiao_boss.this, attackRect);
					attackInfo2.setzOrder(huoattack.getZOrder());
					notifyObservers(attackInfo2);
					break;
				default:
					break;
				}

			}
			
			@Override
			public void onAFCAnimationEnded(int animationIndex) {
				switch (huoattack.getCurrentAnimationIndex()) {
				// Intro end starts the flight. Finish end detaches the callback, untracks and
				// removes the sprite, and allows the next cast.
				case 0:
				case 3:
					move_huo();
					break;
				
				case 2:
				case 5:
					huoattack.setAFCSpriteCallback(null);
					if (t_effects != null) {
						t_effects.remove(huoattack);
					}
					layer.removeChild(huoattack, true);
					onlyone = true;
					break;
				
				default:
					break;
				}
			}
		});
		
		
		
	}

	
	
protected void move_huo() {
		// Without a target the fireball skips flight and finishes where it is.
		if (biological == null) {
			move_attack();
			return;
		}
		if (right == 1) {
			huoattack.playAnimation(4);
		} else {
    	    huoattack.playAnimation(1);
    	    
    	}
		// Flight loops until the MoveTo stops; the move lasts 1 and aims at the target's position
		// at launch without tracking it afterwards.
		huoattack.setLoopCount(-1);
		MoveTo moveTo = MoveTo.make(1, huoattack.getPositionX(),huoattack.getPositionY() ,biological.getPositionX(), biological.getPositionY());
		moveTo.autoRelease();
		moveTo.setCallback(new Action.Callback() {
			@Override
			public void onUpdate(int id, float t) {
				
			}
			
			@Override
			public void onStop(int id) {
				// Arrival starts the finish animation, whose end removes the fireball.
				move_attack();
			}
			
			@Override
			public void onStart(int id) {
				
				
			}
		});
		huoattack.runAction(moveTo);
		
}
protected void move_attack() {
	// The finish animation index uses the same right-based choice as move_huo.
	if (right == 1) {
		huoattack.playAnimation(5);
	} else {
	    huoattack.playAnimation(2);
	    
	}
}
/**
 * Static, so the gate is shared by every instance: at most one injured sound per 1.5 delay across
 * all these bosses until resumeEffect reopens it.
 */
private static boolean canPlayEffect = true;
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


}
