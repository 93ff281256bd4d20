/*
 * Drives a melee monster that strikes where it stands. The constructor sets size, speed, animation
 * indices and sounds, builds the sprite from three textures and schedules the tick. generalFSM
 * chooses follow or attack from the distance to the target. onAFCAnimationFrameChanged moves the
 * sprite by the animation's frame offsets and, on attack frames 1 to 3, plays the attack sound and
 * notifies observers with an AttackInfo built from collision rect 1. onAFCAnimationEnded returns
 * the monster to standby after each animation, or to death when an injury ends with no blood left.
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

public class Monster_fuyoujuren extends Monster {

	public Monster_fuyoujuren(Layer layer) {
		
		this.layer  = layer;
		width 		= DP(30.0f);
		height 		= DP(77.0f);
		speed 		= DP(100.0f);
		boomIndex 	= 3;
		boomScale	= 1.2f;
		effectScale = 0.3f;
		headIndex = R.drawable.m_head_shijuren;
		standby_right	= 0;
		standby_left	= 4;
		move_right		= 1;
		move_left		= 5;
		fall_right		= 0;
		fall_left		= 4;
		attack_right	= 3;
		attack_left		= 7;
		injured_right	= 2;
		injured_left	= 6;
		getup_right		= 0;
		getup_left		= 4;
		effect_shout	= R.raw.m_shijuren_shout;
		effect_attack	= R.raw.m_shijuren_attack;
		effect_injured	= R.raw.m_shijuren_shout;
		effect_dead		= R.raw.m_shijuren_dead;
		// Random starting facing, 1 for right and 2 for left, which picks the first standby
		// animation.
		if (Math.random() > 0.5) {
			landscapeDirection = 1;
		} else {
			landscapeDirection = 2;
		}
		Texture2D t1 = Texture2D.makePNG(R.drawable.m_fuyoujuren_1);
		Texture2D t2 = Texture2D.makePNG(R.drawable.m_fuyoujuren_2);
		Texture2D t3 = Texture2D.makePNG(R.drawable.m_fuyoujuren_3);
		t1.autoRelease();
		t2.autoRelease();
		t3.autoRelease();
		// All three textures go to one sprite, so the animation data can draw frames from any of
		// them.
		mwSprite = MWSprite.make(R.raw.m_fuyoujuren,landscapeDirection == 1 ? standby_right : standby_left,t1,t2,t3);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite,1);

		delta_standby 	= 0.08f;

		setCurrentState( new MonsterState_Standby() );
		init();
		layer.schedule( tickSelector );
	}

	public void onAFCAnimationEnded(int animation) {
		if(isDead)
			return;
		// Callbacks are ignored once the sprite is gone or has stopped running.
		if(mwSprite == null || !mwSprite.isRunning())
			return;
		preOffestX = 0.0f;
		preOffestY = 0.0f;
		switch(mwSprite.getCurrentAnimationIndex()) {
		case 0:
		case 4:
			// After a fall, restores the standing size and fall flags and unblocks the state
			// before standby.
			if(ishavefall) {
				ishavefall = false;
				width 		= DP(30.0f);
				height 		= DP(77.0f);
				isFall 		= false;
				isFling 	= false;
				state.unBlock();
				standby();
		    	return;
			}
			if(state != null) {
				state.unBlock();
				if( biological == null ) {
					if(landscapeDirection == 1)
						mwSprite.playAnimation(standby_right);
					else
						mwSprite.playAnimation(standby_left);
					mwSprite.setLoopCount( -1 );
				}
			}
			break;
		case 1:
		case 5:
			if(state != null) {
				state.unBlock();
				standby();
			}
			break;
		case 2:
		case 6:
			// An injury ends in standby while blood remains, otherwise in death.
			if(blood > 0) {
				standby();
			} else{
				dead();
			}
			break;
		case 3:
		case 7:
			if(state != null) {
				state.unBlock();
				standby();
			}
			break;
		}
	}

	public void onAFCAnimationFrameChanged(int animation) {
		if(isDead)
			return;
		if(mwSprite == null || !mwSprite.isRunning())
			return;
		float frameOffestX = mwSprite.getFrameOffset().x;
		float frameOffestY = mwSprite.getFrameOffset().y;
		// Applies only the change since the previous frame's offset, so offsets 4 then 10 move the
		// sprite 4 and then 6; a (0,0) offset moves nothing.
		if(((frameOffestX - preOffestX) != 0 || (frameOffestY - preOffestY) != 0) && (frameOffestX != 0 || frameOffestY != 0)) {
			mwSprite.setPosition(mwSprite.getPositionX() + (frameOffestX - preOffestX), mwSprite.getPositionY() + (frameOffestY - preOffestY));
			preOffestX = frameOffestX;
			preOffestY = frameOffestY;
		}
		switch(mwSprite.getCurrentAnimationIndex()) {
		case 3:
		case 7:
			// Each of frames 1 to 3 plays the sound and sends its own hit; any other attack frame
			// clears attackRect.
			switch(mwSprite.getCurrentFrame()) {
			case 1:
			case 2:
			case 3:
				// A sound id of 0 means no attack sound.
				if( effect_attack != 0 ) {
					AudioManager.playEffect( effect_attack );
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
		}
	}

	@Override
	public void generalFSM(float dt) {
		if( biological != null )
		{
			if( state != null && !state.isBlock() )
			{
				float x = mwSprite.getPositionX() - biological.getPositionX();
				float y = mwSprite.getPositionY() - biological.getPositionY();
				
				if( biological instanceof Role ) {
					Role mBiological = (Role)biological;
					float jumpy = mBiological.getJumpPosY();
					// A jumping Role is measured by its jump height rather than its position.
					if( jumpy != 0 ) {
						y = mwSprite.getPositionY() - jumpy;
					}
				}

				switch( state.getId() )
				{
				case 0:
					break;
				// Out of range, it follows with an 80% chance and otherwise attacks.
				case 1:
					if( Math.abs( x ) >= DP(90.0f)||
						Math.abs( y ) >= DP(20.0f) )
					{
						if(Math.random() < 0.8f) {
							follow( 1 );
						}else {
							attack();
						};
					}else 
					{
						// Within DP(90) across and DP(20) up or down, it attacks only 20% of the
						// time and otherwise calls follow(2).
						if( Math.random() < 0.2f ) {
							attack();
						} else {
							follow( 2 );
						}
					}
					break;
				case 2:
					if( Math.abs( x ) <= DP(90.0f) &&
						Math.abs( y ) <= DP(20.0f) )
					{
						attack();
					}
					break;
				case 3:
					if( Math.abs( x ) >= DP (90.0f) ||
						Math.abs( y ) >= DP (20.0f))
					{
						follow( 1 );
					}
					break;
				}
			}
		}else{
			standby();
			// The sprite is checked for null here before the loop count is set.
			if(mwSprite != null)
				mwSprite.setLoopCount( -1 );
		}
	}
	
	/**
	 * Static and shared by every instance, so all of these monsters together play the injured
	 * sound at most once per 1.5 seconds.
	 */
	private static boolean canPlayEffect = true;
	protected void playInjuredSoundEffect() {
		if(canPlayEffect) {
			canPlayEffect = false;
			AudioManager.playEffect( effect_injured );
			layer.scheduleOnce(playEffectSelector,1.5f);
		}
	}
	
	/**
	 * Sets the shared flag back so the next injury can play its sound.
	 */
	public void resumeEffect(float dt) {
		canPlayEffect = true;
	}
}
