/*
 * Drives one melee monster on a layer. The constructor fixes its hitbox, speed, sounds and
 * animation indices (0–5 for facing direction 1, 6–11 for the other), then builds the sprite and
 * starts standby and the layer tick. Frame callbacks shift the sprite by its frame offsets, shrink
 * the hitbox during a fall and publish attack rectangles. Animation-end callbacks pick what plays
 * next. generalFSM chooses between following and attacking from the distance to its target.
 */
package com.callalin.dnf.monster;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class Monster_niutou_qianfeng extends Monster {
    /**
     * Static, so one injured sound mutes the injured sound of every instance of this class until
     * resumeEffect sets it back.
     */
    private static boolean canPlayEffect = true;

	public Monster_niutou_qianfeng(Layer layer) {
		
		this.layer      = layer;
		this.width	    = DP(30);
		this.height     = DP(77);
		this.speed      = DP(100);
		this.boomIndex  = 2;
	    this.boomScale  = 1.2f;
	    this.effectScale = 0.3f;
	    this.headIndex  = R.drawable.m_head_niutouqianfeng;
	    
	    this.standby_right = 0;
	    this.standby_left  = 6;
	    this.move_right = 1;
	    this.move_left  = 7;
	    this.fall_right = 3;
	    this.fall_left  = 9;
	    this.attack_right = 5;
	    this.attack_left  = 11;
	    this.injured_right = 2;
	    this.injured_left  = 8;
	    this.getup_right = 4;
	    this.getup_left  = 10;
	    
	    this.effect_shout    = R.raw.m_niutou_shout;
	    this.effect_attack   = R.raw.m_niutou_attack;
	    this.effect_injured  = R.raw.m_niutou_injured;
	    this.effect_dead     = R.raw.m_niutou_dead;
	    
	    // Random facing: direction 1 starts on standby animation 0, direction 2 on animation 6.
	    if(Math.random() > 0.5) {
	    	this.landscapeDirection = 1;
	    } else {
	    	this.landscapeDirection = 2;
	    }
	    
	    Texture2D t1=Texture2D.makePNG(R.drawable.m_niutou_qianfeng_1);
		Texture2D t2=Texture2D.makePNG(R.drawable.m_niutou_qianfeng_2);
		Texture2D t3=Texture2D.makePNG(R.drawable.m_niutou_qianfeng_3);
		Texture2D t4=Texture2D.makePNG(R.drawable.m_niutou_qianfeng_4);
		Texture2D t5=Texture2D.makePNG(R.drawable.m_niutou_qianfeng_5);
		Texture2D t6=Texture2D.makePNG(R.drawable.m_niutou_qianfeng_6);
		Texture2D t7=Texture2D.makePNG(R.drawable.m_niutou_qianfeng_7);
		Texture2D t8=Texture2D.makePNG(R.drawable.m_niutou_qianfeng_8);
		Texture2D t9=Texture2D.makePNG(R.drawable.m_niutou_qianfeng_9);
		t1.autoRelease();
		t2.autoRelease();
		t3.autoRelease();
		t4.autoRelease();
		t5.autoRelease();
		t6.autoRelease();
		t7.autoRelease();
		t8.autoRelease();
		t9.autoRelease();		
		// The nine textures go to the sprite in this order; the start animation follows the facing
		// chosen above.
		mwSprite = MWSprite.make(R.raw.m_niutou_qianfeng, (landscapeDirection == 1 ? 0 : 6), t1, t2, t3, t4, t5, t6, t7, t8, t9);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		// The sprite does not apply frame offsets itself; onAFCAnimationFrameChanged adds their
		// deltas to the position instead.
		mwSprite.setIgnoreFrameOffset(true);
		this.layer.addChild(mwSprite, 1);
		
		this.delta_standby = 0.08f;
		
		this.setCurrentState(new MonsterState_Standby());
		this.init();
		this.layer.schedule(tickSelector);
	}
   
    @Override
    public void onAFCAnimationEnded(int previousAnimationIndex) {
    	if (!isDead && mwSprite != null && mwSprite.isRunning()) {
	        // Offsets of a new animation count from zero, so the stored ones are cleared here.
	        preOffestX = 0f;
	        preOffestY = 0f;
	            
	        switch (mwSprite.getCurrentAnimationIndex()) {
	        case 0:
	        case 6:
	        	// Standby ended: unblock the state, and if there is no target, loop standby
	        	// forever (loop count -1) in the current facing.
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
	        	// Fall ended and not flung: with zero or less blood it dies; otherwise need_GetUp
	        	// gets rand * 0.001, from 0 to 0.099, so a roll of 57 gives 0.057.
	        	if (!isFling) {
					if (blood <= 0) {
						dead();
					} else {
						int rand = random.nextInt(100);
						need_GetUp(rand * 0.001f);
					}
				}
	        	break;
	        case 4:
	        case 10:
	        	// Get-up ended: restore the standing 30 by 77 hitbox and clear the fall flags
	        	// before standby.
	        	this.width = DP(30);
	        	this.height = DP(77);
	        	this.isFall = false;
	        	isFling = false;
	        	state.unBlock();
    			standby();
	        	
	        	break;
	        case 5:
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
    public void onAFCAnimationFrameChanged(int frameIndex) {
    	if (!isDead && mwSprite != null && mwSprite.isRunning()) {
	        float afcOffsetX = mwSprite.getFrameOffset().x;
	        float afcOffsetY = mwSprite.getFrameOffset().y;
	        
	        // frame offsets are ignored by the sprite, so apply their change to the position by hand
	        if (((afcOffsetX - preOffestX != 0.0f) || (afcOffsetY - preOffestY != 0.0f)) && ((afcOffsetX != 0.0f) || (afcOffsetY != 0.0f))) {
	                mwSprite.setPosition(mwSprite.getPositionX() + (afcOffsetX - preOffestX), mwSprite.getPositionY() + (afcOffsetY - preOffestY));
	                preOffestX = afcOffsetX;
	                preOffestY = afcOffsetY;
	        }
	        
	        switch (mwSprite.getCurrentAnimationIndex()) {
	        case 3:
	        case 9:
	        	// From fall frame 4 the monster lies down, and its hitbox becomes 90 wide and 35
	        	// high.
	        	if (mwSprite.getCurrentFrame() == 4) {
	        		isFall = true;
	        		width = DP(90);
		        	height = DP(35);
	        	}
	        	
	        	break;
	        case 5:
	        case 11:
	        	switch (mwSprite.getCurrentFrame()) {
	        	// Frames 2 to 4 are the hit window. Each one plays the attack sound and sends the
	        	// world rectangle of collision rect 1 to observers; any other frame clears
	        	// attackRect.
	        	case 2:
	        	case 3:
	        	case 4:
	        		if (effect_attack != 0) {
	        			AudioManager.playEffect(effect_attack);
	        		}
	        		
	        		attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
	         
	                this.setChanged();
	                this.notifyObservers(new AttackInfo(this, attackRect));   
	                
	                break;
	            default:
	                attackRect = null;
	        	}
	        	
	        	break;
	        default:
	                break;
	        }
    	}
    }
    
    @Override
    public void generalFSM(float deltaTime) {
    	if (biological != null) {
        	if (state != null && !state.isBlock()) {
                // Distances run from the target to this monster; a jumping Role is measured at its
                // jump height instead.
                float dx = mwSprite.getPositionX() - biological.getPositionX();
                float dy = mwSprite.getPositionY() - biological.getPositionY();
                
                if (biological instanceof Role) {
                	Role role = ((Role)biological);
                	float jumpY = role.getJumpPosY();
                	if (jumpY != 0) {
                		dy = mwSprite.getPositionY() - jumpY;
                	}
                }
                
                switch (state.getId()) {
                // Out of reach means |dx| of at least 90 dp or |dy| of at least 20 dp. Out of
                // reach it calls follow(1) 80% of the time and attacks 20%; in reach it attacks
                // 20% and calls follow(2) 80%.
                case 1:
                {
                    if (Math.abs(dx) >= DP(90) || Math.abs(dy) >= DP(20)) {
                        if (Math.random() < 0.8f) {
                        	follow(1);
                        } else {
                        	attack();
                        }
                    } else {
                        if (Math.random() < 0.2f) {
                        	attack();
                        } else {
                        	follow(2);
                        }
                    }
                	
                	break;
                }
                case 2:
                {
                    // State 2 only attacks, and only once the target is inside both limits.
                    if (Math.abs(dx) <= DP(90) && Math.abs(dy) <= DP(20)) {
                    	attack();
                    }
                	
                	break;
                }
                case 3:
                {
                	// State 3 switches back to follow(1) once the target leaves reach.
                	if (Math.abs(dx) >= DP(90) || Math.abs(dy) >= DP(20)) {
                		follow(1);
                	}
                	
                	break;
                }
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

	@Override
	protected void playInjuredSoundEffect() {
		// Plays the injured sound at most once until the flag is reset: it clears the flag and
		// schedules playEffectSelector once, 1.5 s later.
		if (canPlayEffect) {
			canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
		
	}
	
	@Override
	public void resumeEffect(float dt) {
		// Re-enables the injured sound for all instances of this class.
		canPlayEffect = true;
	}
}
