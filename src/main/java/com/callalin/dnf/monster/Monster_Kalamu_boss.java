/*
 * Runs a boss monster from an AFC sprite whose right-facing animations are indices 0–5 and whose
 * left-facing ones are 6–11, each left index being the right one plus 6. The constructor builds
 * the sprite, registers this object for its animation callbacks, enters standby and schedules the
 * tick selector on the layer. generalFSM picks following or one of two attacks from the distance
 * to the target. The frame callback moves the sprite by each frame's offset and publishes attack
 * hit boxes. The end callback unblocks the state and moves on to standby, get-up or death.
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

public class Monster_Kalamu_boss extends Monster {
	/**
	 * Static, so the injured-sound cooldown is shared by every instance of this class rather than
	 * kept per monster.
	 */
	private static boolean canPlayEffect = true;
	
	public Monster_Kalamu_boss(Layer layer) {
		this.layer = layer;
		
		width  = DP(30);
		height = DP(77);
		speed  = DP(100);
		this.boomIndex = 3;//普通攻击时的爆炸动画纹理id
		this.boomScale = 0.9f;//普通攻击时的爆炸动画纹理缩放
		this.effectScale = 0.3f;
		
		this.headIndex = R.drawable.m_head_kamula;
		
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
		
		effect_shout = R.raw.m_gelinbustrang_shout;
		effect_attack = R.raw.m_gelinbustrang_attack;
		effect_injured = R.raw.m_gelinbustrang_injured;
		effect_dead = R.raw.m_gelinbustrang_dead;
		
		// Picks the starting facing at random: 1 is right and 2 is left, matching the choice of
		// animation 0 or 6 below.
		if(Math.random()>0.5){
			landscapeDirection = 1;
		}else {
			landscapeDirection = 2;
		}
		Texture2D t1 = Texture2D.makePNG(R.drawable.m_kalamu_1);
		Texture2D t2 = Texture2D.makePNG(R.drawable.m_kalamu_2);	
		Texture2D t3 = Texture2D.makePNG(R.drawable.m_kalamu_3);
		Texture2D t4 = Texture2D.makePNG(R.drawable.m_kalamu_4);
		Texture2D t5 = Texture2D.makePNG(R.drawable.m_kalamu_5);
		Texture2D t6 = Texture2D.makePNG(R.drawable.m_kalamu_6);
		Texture2D t7 = Texture2D.makePNG(R.drawable.m_kalamu_7);
		Texture2D t8 = Texture2D.makePNG(R.drawable.m_kalamu_8);
		Texture2D t9 = Texture2D.makePNG(R.drawable.m_kalamu_9);
		
		t1.autoRelease();
		t2.autoRelease();
		t3.autoRelease();
		t4.autoRelease();
		t5.autoRelease();
		t6.autoRelease();
		t7.autoRelease();
		t8.autoRelease();
		t9.autoRelease();
		
		// The nine textures go to the animation resource in order, and the first animation played
		// is standby in the chosen facing.
		mwSprite = MWSprite.make(R.raw.m_kalamu_boss, landscapeDirection==1?0:6, t1,t2,t3,t4,t5,t6,t7,t8,t9);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		// The sprite does not apply frame offsets itself; onAFCAnimationFrameChanged adds them to
		// the position by hand.
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite,1);
		
		delta_standby = 0.08f; 
		setCurrentState(new MonsterState_Standby());
		init();
		layer.schedule(tickSelector);
	}

	@Override
	public void onAFCAnimationEnded(int dwID) {
		if ((!isDead) && mwSprite != null&&mwSprite.isRunning()) {
			preOffestX = 0;
			preOffestY = 0;
			switch (mwSprite.getCurrentAnimationIndex()) {
			case 0: // 向右待机
			case 6:
				// Get-up reuses the standby animations, so when ishavefall is set the end of
				// standby also ends the get-up and restores the standing 30x77 hit box.
				if (ishavefall) {
					ishavefall = false;
					width  = DP(30);
					height = DP(77); // 设置宽度和高度
					isFall = false;
					isFling = false;
					state.unBlock();
					standby();
					break;
				}
				if (state != null) {
					state.unBlock();
					if (biological == null) {
						// With no target, standby in the current facing is replayed with loop
						// count -1.
						if (landscapeDirection == 1)
							mwSprite.playAnimation(0);
						else
							mwSprite.playAnimation(6);
						mwSprite.setLoopCount(-1);
					}
				}
				break;
			case 1: // 向右走路
			case 7:
				if (state != null) {
					state.unBlock();
					standby();
				}
				break;

			case 2: // 受伤
			case 8:
				standby();
				break;
			case 3: // 向右挨打（击飞）
			case 9: // 向左挨打（击飞）
				// While still flying the monster neither dies nor gets up; once landed it dies at
				// zero or less blood, otherwise it gets up after a delay.
				if (!isFling) {
					if (blood <= 0) {
						dead();
					} else {
						// The delay grows with the knock-back distance: a flyDistance of 500 waits
						// 0.5 s.
						need_GetUp(flyDistance *0.001f); // 延迟后起立
					}
				}
				break;
			case 4: // 攻击
			case 5: // 攻击
			case 10:
			case 11:
				if (state != null) {
					state.unBlock();
					standby();
				}
				break;

			default:
				break;
			}// switch
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int frameIndex) {
		if ((!isDead) && mwSprite != null&&mwSprite.isRunning()) {
			// 让动画按预设偏移值动
			float nowOffsetX = mwSprite.getFrameOffset().x;
			float nowOffsetY = mwSprite.getFrameOffset().y;
			// Moves the sprite by the change since the last applied offset. An all-zero offset is
			// skipped and leaves the previous values in place; those are reset to zero at the end
			// of each animation.
			if (  (nowOffsetX - preOffestX != 0) || (nowOffsetY - preOffestY != 0)   )
				if (!((nowOffsetX == 0) && (nowOffsetY == 0)))
				{
					mwSprite.setPosition(mwSprite.getPositionX()
							+ (nowOffsetX - preOffestX), mwSprite.getPositionY()
							+ (nowOffsetY - preOffestY));
					preOffestX = nowOffsetX;
					preOffestY = nowOffsetY;
				}
			switch (mwSprite.getCurrentAnimationIndex()) {
			case 3:
			case 9:
				// From frame 3 of the knock-back animation the monster counts as fallen and gets a
				// wide, low 90x35 hit box.
				if (mwSprite.getCurrentFrame() == 3) {
					isFall = true;
					width  = DP(90);
					height = DP(35); // 设置宽度和高度
				}
				break;
			case 4:
			case 10:
				switch(mwSprite.getCurrentFrame())
				{
				// Frames 2–7 of the first attack are active: each plays the attack sound and
				// notifies observers with world collision rectangle 1. Every other frame clears
				// attackRect.
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					if(effect_attack!=0){
				      AudioManager.playEffect(effect_attack);
					}
					attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
					setChanged();
					notifyObservers(new AttackInfo(this, attackRect));
					break;
				default:
					attackRect = null;
					break;
			}
			break;
			case 5:
			case 11:
				switch(mwSprite.getCurrentFrame())
				{
				// The second attack is active on frames 1–6.
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
					if(effect_attack!=0){
				      AudioManager.playEffect(effect_attack);
					}
					attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
					setChanged();
					notifyObservers(new AttackInfo(this, attackRect));
					break;
				default:
					attackRect = null;
					break;
			}
			break;
			default:
				break;
			}// switch
		}
	}
	
	
	@Override
	public void generalFSM(float tick) {
		// 设定怪物的状态
		if (biological != null) {
			if (state != null && !state.isBlock()) {
				float dx = mwSprite.getPositionX() - biological.getPositionX();
				float dy;
				// A role with a non-zero jumpPosY is measured from that jump height instead of its
				// position, so a jumping role can fall outside the 20 dp vertical range.
				if (biological instanceof Role) {
					Role role = (Role) biological;
					float jumpPosY = role.getJumpPosY();
					if (jumpPosY != 0) {
						dy = mwSprite.getPositionY() - jumpPosY;
					} else {
						dy = mwSprite.getPositionY()
								- biological.getPositionY();
					}
				} else {
					dy = mwSprite.getPositionY() - biological.getPositionY();
				}

				switch (state.getId()) {
				case 1: // 待机
					// Far means |dx| ≥ 90 dp or |dy| ≥ 20 dp; for example, dx of 100 dp is far
					// whatever dy is. When far, 80% of calls follow(1) and 10% each go to attack
					// or attack2. When near, 25% each go to attack or attack2 and 50% to
					// follow(2).
					if(Math.abs(dx)>= DP(90) || Math.abs(dy)>=DP(20)){
						    if(Math.random()<0.8f){
						    	 follow(1);	
						    }else{
								  if(Math.random()<0.5){
									  attack();
								  }else{
									  attack2();  
								  }	 
						    }
				   }else if (Math.random() < 0.5) {
						  if(Math.random()<0.5){
							  attack();
						  }else{
							  attack2();  
						  }
					  }else{
						    follow(2);
					  }
					break;
				case 2: // 移动
					 // Both limits are inclusive here, so a target at exactly 90 dp counts as near
					 // in the move state but as far in standby.
					 if(Math.abs(dx)<= DP(90) && Math.abs(dy)<=DP(20)){
						  if(Math.random()<0.5){
							  attack();
						  }else{
							  attack2();  
						  }
                     }
					break;
				case 3:
					if(Math.abs(dx)>= DP(90) || Math.abs(dy)>=DP(20)){
						follow(1);
                   }
					break;

				default:
					break;
				}
			}
		}else{
				// Without a target the monster stands by with its animation set to loop count -1.
				standby();
				if(mwSprite!=null){
				  mwSprite.setLoopCount(-1);
				}
		}
	}
	
	
	/**
	 * Plays the second attack after turning toward the target. It does nothing if the monster is
	 * dead or the change to the attack state is refused. It reads biological without a null check;
	 * generalFSM only calls it with a target set.
	 */
	protected void attack2(){
		if (mwSprite != null && !isDead) {
			if (setCurrentState(new MonsterState_Attack())) {
				state.block();
				float nowX = mwSprite.getPositionX();
				float x = biological.getPositionX();
				if (x - nowX > 0) {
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
		// The first injury plays the sound and clears the shared flag, and later injuries stay
		// silent until resumeEffect sets it again. A one-shot callback is scheduled 1.5 s later.
		if (canPlayEffect) {
			canPlayEffect = false;
			AudioManager.playEffect(effect_injured); // 受伤时的音效
			layer.scheduleOnce(playEffectSelector,1.5f);
		}
	}

	@Override
	public void resumeEffect(float delta) {
		canPlayEffect = true;
	}
}
