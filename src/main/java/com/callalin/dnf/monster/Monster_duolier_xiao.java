/*
 * Drives one melee monster that dashes at its target. The constructor sets size, speed, animation
 * indices and sounds, builds the sprite and schedules the tick; generalFSM then chooses between
 * following and attacking by the distance to the target. attack() stores a dash direction in
 * move_where and plays the attack animation, and the first frame change of that animation calls
 * move_attack, which slides the sprite and notifies observers with an AttackInfo once the slide
 * stops. onAFCAnimationEnded resets preOffestX/Y so the next animation's frame offsets start from
 * zero, then returns the monster to standby or, after an injury with no blood left, to death.
 */
package com.callalin.dnf.monster;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.monster.state.MonsterState_Attack;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;

public class Monster_duolier_xiao extends Monster{
	
	public Monster_duolier_xiao(Layer layer) {
		this.layer  = layer;
		width 		= DP(30.0f);
		height 		= DP(77.0f);
		speed 		= DP(100.0f);
		boomIndex 	= 3;
		boomScale	= 0.8f;
		effectScale = 0.3f;
		headIndex = R.drawable.m_head_duonier_ex;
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
		effect_shout	= R.raw.m_gelinbustrang_shout;
		effect_attack	= R.raw.m_gelinbustrang_attack;
		effect_injured	= R.raw.m_gelinbustrang_injured;
		effect_dead		= R.raw.m_gelinbustrang_dead;
		// Picks the starting facing at random, 1 for right and 2 for left; the same value chooses
		// standby_right or standby_left as the sprite's first animation.
		if (Math.random() > 0.5) {
			landscapeDirection = 1;
		} else {
			landscapeDirection = 2;
		}
		Texture2D t11 = Texture2D.makePNG(R.drawable.m_duolier_xiao);
		t11.autoRelease();
		mwSprite = MWSprite.make(R.raw.m_duolierxiao,landscapeDirection == 1 ? standby_right : standby_left,t11);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		// The sprite does not apply frame offsets itself; onAFCAnimationFrameChanged moves the
		// sprite by them instead.
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite,1);

		delta_standby 	= 0.08f;

		// The state is set before init() and before the tick is scheduled, so generalFSM always
		// finds a state to read.
		setCurrentState( new MonsterState_Standby() );
		init();
		layer.schedule( tickSelector );
		
	}

	public void onAFCAnimationEnded(int animation) {
		if(isDead)
			return;
		preOffestX = 0.0f;
		preOffestY = 0.0f;
		// Indices follow the constructor: 0/4 serve standby, fall and getup, 1/5 moving, 2/6
		// injured, 3/7 attack, right then left.
		switch(mwSprite.getCurrentAnimationIndex()) {
		case 0:
		case 4:
			// A finished fall restores the standing size, clears the fall flags and unblocks the
			// state before going back to standby.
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
				// With no target, standby is replayed with loop count -1 so it repeats without
				// end.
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
			if(blood > 0) {
				standby();
			} else{
				dead();
			}
			break;
		case 3:
		case 7:
			// Clears the red tint that attack() applied.
			mwSprite.setColor(new WYColor3B(255, 255, 255));
			if(state != null) {
				state.unBlock();
				standby();
			}
			break;
		}
	}

	/**
	 * Dash direction stored by attack(), 1 right or 2 left; it is reset to 0 after one use so
	 * later frames of the same attack start no second MoveBy.
	 */
	private int move_where = 0;
	public void onAFCAnimationFrameChanged(int animation) {
		
		if(isDead)
			return;
		
		float frameOffestX = mwSprite.getFrameOffset().x;
		float frameOffestY = mwSprite.getFrameOffset().y;
		// Moves by the change in offset only: offsets 5 then 8 move the sprite 5 and then 3, while
		// a frame whose offset is (0,0) moves nothing and keeps the old offset.
		if(((frameOffestX - preOffestX) != 0 || (frameOffestY - preOffestY) != 0) && (frameOffestX != 0 || frameOffestY != 0)) {
			mwSprite.setPosition(mwSprite.getPositionX() + (frameOffestX - preOffestX), mwSprite.getPositionY() + (frameOffestY - preOffestY));
			preOffestX = frameOffestX;
			preOffestY = frameOffestY;
		}
		switch(mwSprite.getCurrentAnimationIndex()) {
		// The first frame change of each attack animation starts the MoveBy.
		case 3:
		case 7:
			if(move_where != 0) {
				move_attack();
				move_where = 0;
			}
			break;
		}

	}
	
	@Override
	public void generalFSM(float dt) {
		if(isDead)
			return;
		if( biological != null )
		{
			if( state != null && !state.isBlock() )
			{
				float x = mwSprite.getPositionX() - biological.getPositionX();
				float y = mwSprite.getPositionY() - biological.getPositionY();
				
				if( biological instanceof Role ) {
					Role mBiological = (Role)biological;
					float jumpy = mBiological.getJumpPosY();
					if( jumpy != 0 ) {
						// While the Role is jumping, the vertical gap is measured to its jump
						// height instead of its position.
						y = mwSprite.getPositionY() - jumpy;
					}
				}

				switch( state.getId() )
				{
				case 0:
					break;
				case 1:
					// Example: with x = DP(50) and y = DP(10), both gaps are inside range, so it
					// attacks half the time and otherwise calls follow(2).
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
						if( Math.random() < 0.5 ) {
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
			mwSprite.setLoopCount( -1 );
		}
	
	}

	@Override
	protected void attack() {
		if(!isDead) {
			// If the state change is refused, nothing else happens: no facing change, tint or
			// dash.
			if( !setCurrentState( new MonsterState_Attack() ) )
				return;
			// Blocking stops generalFSM from deciding anything until onAFCAnimationEnded unblocks
			// the state.
			state.block();
			float x = mwSprite.getPositionX();
			float bx = biological.getPositionX();
			// A target at exactly the same x counts as left.
			if(( bx - x) > 0) {
				landscapeDirection = 1;
			} else {
				landscapeDirection = 2;
			}
			mwSprite.setColor(new WYColor3B(255, 0, 0));
			if(landscapeDirection == 1) {
				move_where = landscapeDirection;
				mwSprite.playAnimation(attack_right);
			} else {
				move_where = landscapeDirection;
				mwSprite.playAnimation(attack_left);
			}
		}
		
	}
	
	protected void move_attack() {
		// Slides DP(300) toward the stored side with a duration of 1.
		MoveBy moveby = MoveBy.make(1,move_where == 1 ? DP(300.0f):-DP(300.0f),0);
		moveby.autoRelease();
		moveby.setCallback(new Action.Callback() {
			
			@Override
			public void onUpdate(int arg0, float arg1) {
			}
			
			@Override
			public void onStop(int arg0) {
				// The hit area is collision rect 0, taken where the slide ends and sent as type 1
				// with the sprite's z order.
				attackRect = mwSprite.getCollisionRectRelativeToWorld(0);
				setChanged();
				AttackInfo ai = new AttackInfo(Monster_duolier_xiao.this, attackRect);
				ai.setType(1);
				ai.setzOrder(mwSprite.getZOrder());
				notifyObservers(ai);
			}
			
			@Override
			public void onStart(int arg0) {
				
			}
		});
		mwSprite.runAction(moveby);
		// Checks the position just after the action starts and moves a sprite left of x = 0 to
		// DP(20).
		if(mwSprite.getPositionX() < 0) {
			mwSprite.setPosition(DP(20.0f),mwSprite.getPositionY());
		}
	}
	
	
	/**
	 * Static, so one flag serves every instance of this class and limits the injured sound to once
	 * per 1.5 seconds across all of them.
	 */
	private static boolean canPlayEffect = true;
	protected void playInjuredSoundEffect() {
		if(canPlayEffect) {
			canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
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
