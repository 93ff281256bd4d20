/*
 * Drives one melee cat monster. The constructor builds a two-texture animated sprite facing a
 * random side and starts the tick, and generalFSM chooses between following and attacking while
 * the state is unblocked. The sprite callbacks shift the sprite by frame-offset changes, publish
 * hits as AttackInfo notifications to observers, and end each attack or move by unblocking the
 * state and returning to standby. That unblocking is what lets generalFSM pick the next move.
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

public class Monster_cat_1 extends Monster {

	/**
	 * Static, so every instance of this class shares one injured-sound gate.
	 */
	private static boolean canPlayEffect = true;
	
public Monster_cat_1(Layer layer) {

	this.layer = layer;
	width = DP(30f);
	height = DP(77f);
	speed = DP(100);
	boomIndex = 0;
	boomScale = 0.4f;
	effectScale = 0.3f;
	headIndex = R.drawable.m_head_maoyao;
	
	standby_right = 0;
	// In this class the index pairs are 1/7 attack, 2/8 injured, 3/9 fall, 4/10 get up and 5/11
	// move. Both callbacks switch on these numbers directly.
	standby_left = 6;
	move_right = 5;
	move_left = 11;
	fall_right = 3;
	fall_left = 9;
	attack_right = 1;
	attack_left = 7;
	injured_right = 2;
	injured_left = 8;
	getup_right = 4;
	getup_left = 10;
	
	effect_shout = R.raw.m_cat_shout;
	effect_attack = R.raw.m_cat_attack;
	effect_injured= R.raw.m_cat_injured;
	effect_dead= R.raw.m_cat_dead;
	
	
	if(Math.random()>0.5){
		landscapeDirection = 1;
	}else{
		landscapeDirection = 2;
	}
	
	Texture2D t1=
		(Texture2D)Texture2D.makePNG(R.drawable.m_cat_1_1).autoRelease();
	
	Texture2D t2=
		(Texture2D)Texture2D.makePNG(R.drawable.m_cat_1_2).autoRelease();

	
	
	mwSprite=
		MWSprite.make(
				R.raw.m_cat_1,
				(landscapeDirection==1)?standby_right:standby_left,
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
	public void onAFCAnimationEnded(int prevAnimationId) {
		
		
		// Callbacks are ignored once the monster is dead or the sprite has stopped. Offsets reset
		// so the next animation is measured from zero.
		if(isDead==false&&mwSprite!=null&&mwSprite.isRunning()){
			preOffestX = 0;
			preOffestY = 0;
			switch (mwSprite.getCurrentAnimationIndex()) {
			case 0:
			case 6:
				
				
				if(state!=null){
					state.unBlock();
					if(biological==null){
						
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
				if(state!=null){
					state.unBlock();
					standby();
				}
				break;
			case 2:
			case 8:

				// When the injured animation ends, the monster returns to standby without
				// unblocking.
				standby();
				break;
			case 3:
			case 9:
				
				// Nothing happens while the monster is flung. At blood <= 0 it dies; otherwise the
				// get-up input is flyDistance times 0.001, so 300 gives 0.3f.
				if(isFling==false){
					if(blood<=0){
						dead();
					}else{
						need_GetUp(flyDistance*0.001f);
					}
				}
				break;
			case 4:
			case 10:
				
				// Restores the standing box that fall frame 4 widened.
				width = DP(30f);
				height = DP(77f);
				
				isFall = false;
				isFling = false;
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
			}
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int index) {
		
		if(isDead==false&&mwSprite!=null&&mwSprite.isRunning()){
			float offestX = mwSprite.getFrameOffset().x;
			float offestY = mwSprite.getFrameOffset().y;
			// Applies only the change in frame offset; for example, offsets of 0, 10 and 14 move
			// the sprite +10 and then +4.
			if ((offestX - preOffestX != 0 || offestY - preOffestY != 0)
					&& (offestX != 0 || offestY != 0)) {
				mwSprite.setPosition(mwSprite.getPositionX()
						+ (offestX - preOffestX), mwSprite.getPositionY()
						+ (offestY - preOffestY));

				preOffestX = offestX;
				preOffestY = offestY;
			}
			
			switch (mwSprite.getCurrentAnimationIndex()) {
			case 1:
			case 7:	
				
				// Frames 2, 3 and 5 each play the sound and publish rect 1, so one swing can land
				// up to three hits. Other frames clear attackRect.
				switch(mwSprite.getCurrentFrame()){
				case 2:
				case 3:
				case 5:
					if(effect_attack!=0){
						AudioManager.playEffect(effect_attack);
					}
					
					attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
					setChanged();
					notifyObservers(new AttackInfo(this,attackRect));
					break;
				default:
					attackRect = null;
					break;
				}
				break;
			case 3:
			case 9:			
				switch(mwSprite.getCurrentFrame()){
				// From frame 4 of the fall the cat lies flat, so the box becomes 90x35 and isFall
				// is set.
				case 4:
					isFall = true;
					width = DP(90f);
					height = DP(35f);
					break;
				}
				break;
			}
		}
	}

	
	@Override
	public void generalFSM(float delta) {
		
		if(biological!=null){
			
			if(state!=null&&!state.isBlock()){
				

				float disX = mwSprite.getPositionX() - biological.getPositionX();
				float disY = mwSprite.getPositionY() - biological.getPositionY();
				if(biological instanceof Role){
					Role role = (Role)biological;
					
					// A non-zero jump height replaces the role's position for the vertical gap.
					float tempH = role.getJumpPosY();
					if(tempH!=0){
						disY = mwSprite.getPositionY() - tempH;
					}
				}
				// For id 1, out of range (|disX| >= DP(90) or |disY| >= DP(20)) gives 80%
				// follow(1) and 20% attack. In range gives only 20% attack and 80% follow(2).
				switch(state.getId()){
				case 1:
					
						// 移动攻击区域
						if (Math.abs(disX) >= DP(90f)
								|| Math.abs(disY) >= DP(20f)) {
							if (Math.random() < 0.8f) {
								follow(1);
							} else {
								// 攻击
								attack();
							}

						}
						// 攻击区域
						else {
							if (Math.random() < 0.2f) {
								// 攻击
								attack();
							} else {
								follow(2);
							}
						
						}
					
					break;
				// Id 3 closes in only when out of range.
				case 3:
					if (Math.abs(disX) >= DP(90f)
							|| Math.abs(disY) >= DP(20f)) {
							follow(1);
						}
					
					break;
				// Id 2 attacks only within range.
				case 2:
					if (Math.abs(disX) <= DP(90f)
							&& Math.abs(disY) <= DP(20f)) {
						attack();
						
					}
					break;
				}
			}
		}else{
			// With no target, standby loops forever.
			standby();
			if(mwSprite!=null){
				mwSprite.setLoopCount(-1);
			}
		}
	
	}
	
	@Override
	protected void playInjuredSoundEffect(){
		// Allows at most one injured sound per 1.5-second window across all instances.
		// resumeEffect reopens the gate.
		if(canPlayEffect){
			canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}
	@Override
	public void resumeEffect(float dt){
		canPlayEffect = true;
	}
	
}
