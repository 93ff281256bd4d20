/*
 * Runs one AI-controlled monster. The constructor picks a random facing, builds the animated
 * sprite, registers itself for the sprite's callbacks and schedules its tick on the layer. Frame
 * callbacks move the sprite and broadcast attack rectangles to observers. End-of-animation
 * callbacks choose the next action, and generalFSM picks follow or attack from the distance to the
 * target.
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

/**
 *	杜馬大王
 */
public class Monster_cat_boss extends Monster {
	
	/**
	 * Static, so one injured sound mutes this sound for every instance of the class until
	 * resumeEffect sets the flag back.
	 */
	private static boolean canPlayEffect = true;
	
	public Monster_cat_boss(Layer layer){
		this.layer = layer;
		this.width = DP(30);
		this.height = DP(77);
		this.speed = DP(100);
		
		this.boomIndex = 2;
		this.boomScale = 0.4f;
		this.effectScale = 0.3f;
		this.headIndex = R.drawable.m_head_dumaowang;
		
		this.standby_right = 0;
		this.standby_left = 6;
		this.move_right = 5;
		this.move_left = 11;
		this.fall_right = 3;
		this.fall_left = 9;
		this.attack_right = 1;
		this.attack_left = 7;
		this.injured_right = 2;
		this.injured_left = 8;
		this.getup_right = 4;
		this.getup_left = 10;
		
		this.effect_shout = R.raw.m_cat_shout;
		this.effect_attack = R.raw.m_cat_attack;
		this.effect_injured = R.raw.m_cat_injured;
		this.effect_dead = R.raw.m_cat_dead;
		
		// Direction 1 starts on animation 0 (the standby_right value), and direction 2 starts on 6
		// (standby_left).
		if(Math.random()>0.5){
			this.landscapeDirection = 1;
		}else{
			this.landscapeDirection = 2;	
		}
		this.mwSprite = MWSprite.make(R.raw.m_cat_boss,
				(landscapeDirection==1)?0:6,
				(Texture2D)Texture2D.makePNG(R.drawable.m_cat_boss_1).autoRelease(),
				(Texture2D)Texture2D.makePNG(R.drawable.m_cat_boss_2).autoRelease());
		this.mwSprite.autoRelease(true);
		this.mwSprite.setAFCSpriteCallback(this);
		// The sprite does not apply frame offsets itself; onAFCAnimationFrameChanged adds them to
		// the position by hand.
		this.mwSprite.setIgnoreFrameOffset(true);
		this.layer.addChild(mwSprite, 1);

		this.delta_standby = 0.08f;
		setCurrentState(new MonsterState_Standby());
		init();
		
		layer.schedule(tickSelector);
	}
	
	@Override
	public void onAFCAnimationEnded(int animation_index) {
		if(this.isDead)return;
		if(mwSprite==null || !mwSprite.isRunning())return;
		
		// Offsets are measured from the previous frame of the running animation, so they restart
		// at zero when any animation ends.
		preOffestX = 0;
		preOffestY = 0;
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 0:
		case 6:
			if(state!=null){
				state.unBlock();
				if(this.biological == null){
					if(landscapeDirection==1){
						mwSprite.playAnimation(0);
					}else{
						mwSprite.playAnimation(6);
					}
					mwSprite.setLoopCount(-1);
				}
			}
			break;
		case 1:
		case 7:
			if(state!=null){	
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
			if(this.isFling)break;
			if(blood<=0){
				dead();
			}else{
				// The get-up argument is the fly distance scaled by 0.001; for example, 500 gives
				// 0.5.
				need_GetUp(flyDistance*0.001f);
			}
			
			break;
		case 4:
		case 10:
			// Restores the upright 30x77 hit box that fall frame 4 replaced.
			this.width = DP(30);
			this.height = DP(77);
			this.isFall = false;
			this.isFling = false;
			state.unBlock();
			standby();
			break;
		case 5:
		case 11:
			if(state!=null){	
				state.unBlock();
				standby();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int frame_index) {
		if(this.isDead)return;
		if(mwSprite==null || !mwSprite.isRunning())return;
		
		float offestX = mwSprite.getFrameOffset().x;
		float offestY = mwSprite.getFrameOffset().y;
		// Moves by the change since the last frame: offsets (10,0) then (15,0) shift the sprite 10
		// and then 5 units. An unchanged or all-zero offset leaves both the position and the
		// stored offsets as they are.
		if(!(offestX-preOffestX==0 && offestY-preOffestY==0) 
				&& !(offestX==0 && offestY==0)){
			mwSprite.setPosition(mwSprite.getPositionX()+ (offestX-preOffestX), 
					mwSprite.getPositionY()+ (offestY-preOffestY));
			preOffestX = offestX;
			preOffestY = offestY;
		}
		
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 1:
		case 7:
			switch (mwSprite.getCurrentFrame()) {
			// Frames 2, 3 and 5 each play the attack sound and send observers collision rectangle
			// 1 in world coordinates. Every other attack frame clears attackRect.
			case 2:
			case 3:
			case 5:
				if(effect_attack!=0){
					AudioManager.playEffect(effect_attack);
				}
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				this.setChanged();
	            this.notifyObservers(new AttackInfo(this, attackRect));
				break;
			default:
				attackRect = null;
				break;
			}
			break;
		case 3:
		case 9:
			// From frame 4 of the fall the monster counts as fallen, with a flat 90x35 hit box.
			if(mwSprite.getCurrentFrame()==4){
				this.isFall = true;
				this.width = DP(90);
				this.height = DP(35);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void generalFSM(float delta) {
		if(biological!=null){
			if(state!=null && !state.isBlock()){
				float offestX = mwSprite.getPositionX()-biological.getPositionX();
				float offestY = mwSprite.getPositionY()-biological.getPositionY();
				if(this.biological instanceof Role){
					Role role = (Role)this.biological;
					float roleJumpPosY = role.getJumpPosY();
					// A nonzero jump height replaces the role's Y, so vertical range is measured
					// against it.
					if(roleJumpPosY!=0){
						offestY = mwSprite.getPositionY()-roleJumpPosY;
					}
				}
				
				switch (state.getId()) {
				// Outside the 90 by 20 DP range there is an 80% chance of follow(1) and 20% of
				// attack. Inside it there is a 20% chance of attack and 80% of follow(2).
				case 1:
					if(Math.abs(offestX)>=DP(90) || Math.abs(offestY)>=DP(20)){
						if(Math.random()<0.8f){
							follow(1);
						}else{
							attack();
						}
					}else if(Math.random()<0.2f){
						attack();
					}else{
						follow(2);
					}
					break;
				case 2:
					if(Math.abs(offestX)<=DP(90) && Math.abs(offestY)<=DP(20)){
						attack();
					}
					break;
				case 3:
					if(Math.abs(offestX)>=DP(90) || Math.abs(offestY)>=DP(20)){
						follow(1);
					}
					break;
				default:
					break;
				}
			}
		}else{
			// With no target the monster stands by and loops its animation without end.
			standby();
			if(mwSprite!=null){
				mwSprite.setLoopCount(-1);
			}
		}
	}

	@Override
	protected void playInjuredSoundEffect() {
		if(canPlayEffect){
			canPlayEffect = false;
			
			AudioManager.playEffect(effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}
	
	@Override
	public void resumeEffect(float delta){
		canPlayEffect = true;
	}
}
