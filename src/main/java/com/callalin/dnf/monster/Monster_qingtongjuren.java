/*
 * Drives one melee monster on a layer that has ten sprite animations: 0–4 for facing direction 1
 * and 5–9 for the other. The constructor sets hitbox, speed, sounds and indices, builds the sprite
 * from four textures and starts standby and the layer tick. Frame callbacks move the sprite by its
 * offsets, shrink the hitbox during a fall and publish attack rectangles. Animation-end callbacks
 * choose the next step, using the ishavefall flag because standby doubles as the get-up.
 * generalFSM picks following or attacking from the distance to the target.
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

public class Monster_qingtongjuren extends Monster {
    /**
     * Static and shared by all instances of this class: one injured sound mutes the rest until
     * resumeEffect runs.
     */
    private static boolean canPlayEffect = true;

	public Monster_qingtongjuren(Layer layer) {
		
		this.layer      = layer;
		this.width	    = DP(30);
		this.height     = DP(77);
		this.speed      = DP(100);
		this.boomIndex  = 1;
	    this.boomScale  = 1.2f;
	    this.effectScale = 0.3f;
	    this.headIndex  = R.drawable.m_head_qingtongshijuren;
	    
	    this.standby_right = 0;
	    this.standby_left  = 5;
	    this.move_right = 1;
	    this.move_left  = 6;
	    this.fall_right = 3;
	    this.fall_left  = 8;
	    this.attack_right = 4;
	    this.attack_left  = 9;
	    this.injured_right = 2;
	    this.injured_left  = 7;
	    // no separate get-up animation; standby is reused
	    this.getup_right = 0;
	    this.getup_left  = 5;
	    
	    this.effect_shout    = R.raw.m_shijuren_shout;
	    this.effect_attack   = R.raw.m_shijuren_attack;
	    // The shout resource also serves as the injured sound.
	    this.effect_injured  = R.raw.m_shijuren_shout;
	    this.effect_dead     = R.raw.m_shijuren_dead;
	    
	    // Random facing: direction 1 starts on animation 0, direction 2 on animation 5.
	    if(Math.random() > 0.5) {
	    	this.landscapeDirection = 1;
	    } else {
	    	this.landscapeDirection = 2;
	    }
	    
	    Texture2D t1=Texture2D.makePNG(R.drawable.m_shijuren_1);
		Texture2D t2=Texture2D.makePNG(R.drawable.m_shijuren_2);
		Texture2D t3=Texture2D.makePNG(R.drawable.m_shijuren_3);
		Texture2D t4=Texture2D.makePNG(R.drawable.m_shijuren_4);
		t1.autoRelease();
		t2.autoRelease();
		t3.autoRelease();
		t4.autoRelease();
		mwSprite = MWSprite.make(R.raw.m_shijuren, (landscapeDirection == 1 ? 0 : 5), t1, t2, t3, t4);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		// Frame offsets are applied by hand in onAFCAnimationFrameChanged.
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite, 1);
		
		this.delta_standby = 0.08f;
		
		this.setCurrentState(new MonsterState_Standby());
		this.init();
		this.layer.schedule(tickSelector);
	}
   
    @Override
    public void onAFCAnimationEnded(int previousAnimationIndex) {
    	if (!isDead && mwSprite != null && mwSprite.isRunning()) {
	        // A new animation's offsets count from zero, so the stored ones are cleared.
	        preOffestX = 0f;
	        preOffestY = 0f;
	            
	        switch (mwSprite.getCurrentAnimationIndex()) {
	        case 0:
	        case 5:
	        	// Without a pending fall, a finished standby unblocks the state and, if there is
	        	// no target, loops standby forever.
	        	if (!ishavefall) {
	        		if (state != null) {
		        		state.unBlock();
		        		if (biological == null) {
				            if (landscapeDirection == 1) {
				                mwSprite.playAnimation(0);
				            } else {
				                mwSprite.playAnimation(5);
				            }
				            mwSprite.setLoopCount(-1);
		        		}
		        	}
	        	} else {
	        		// standby after a fall acts as the get-up animation
	        		ishavefall = false;
	        		// Restore the standing 30 by 77 hitbox and clear the fall flags; ishavefall is
	        		// cleared first, so the next standby end takes the normal branch.
	        		this.width = DP(30);
	        		this.height = DP(77);
	        		this.isFall = false;
	        		isFling = false;
	        		state.unBlock();
        			standby();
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
	        	// Fall ended and not flung: with zero or less blood it dies; otherwise need_GetUp
	        	// gets rand * 0.001, from 0 to 0.099, so a roll of 30 gives 0.03.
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
	        case 8:
	        	// From fall frame 2 the monster lies down, with a 90 by 35 hitbox.
	        	if (mwSprite.getCurrentFrame() == 2) {
	        		isFall = true;
	        		width = DP(90);
		        	height = DP(35);
	        	}
	        	
	        	break;
	        case 4:
	        case 9:
	        	switch (mwSprite.getCurrentFrame()) {
	        	// Frames 2 and 3 are the hit window. Each plays the attack sound and sends
	        	// collision rect 1 in world space to observers; other frames clear attackRect.
	        	case 2:
	        	case 3:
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
                // jump height.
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
                case 1:
                {
                    // Out of reach (|dx| of at least 90 dp or |dy| of at least 20 dp) it calls
                    // follow(1) 80% of the time and attacks 20%; in reach it attacks 20% and calls
                    // follow(2) 80%.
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
                    // State 2 attacks only once the target is inside both limits.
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
    		// Without a target it stays in looping standby.
    		standby();
            if (mwSprite != null) {
            	mwSprite.setLoopCount(-1);
            }
    	}
    }

	@Override
	protected void playInjuredSoundEffect() {
		// It clears the flag and schedules playEffectSelector once, 1.5 s later.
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
