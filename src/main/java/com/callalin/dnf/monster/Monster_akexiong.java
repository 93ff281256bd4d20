/*
 * Runs one monster through sprite animation callbacks and a per-tick decision routine. The
 * constructor sets its size, animation indices, sounds and a six-texture sprite, then schedules
 * tickSelector on the layer. Whenever the current state is not blocked, generalFSM uses the
 * distance to the target to pick follow, attack or attack2. Each of these sets a MonsterState and
 * blocks it; onAFCAnimationEnded later unblocks it and goes back to standby.
 * onAFCAnimationFrameChanged moves the sprite by frame offsets and sends attack rectangles to
 * observers, and once stant is set by injured, attacks, follow and standby switch to a second set
 * of animations.
 */
package com.callalin.dnf.monster;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.biological.Biological;
import com.callalin.dnf.monster.state.MonsterState_Attack;
import com.callalin.dnf.monster.state.MonsterState_Injured;
import com.callalin.dnf.monster.state.MonsterState_Movement;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.JumpBy;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;

public class Monster_akexiong extends Monster{
	/**
	 * Set in injured once blood is at or below a third of maxblood, and never cleared in this
	 * class; while true, attacks use animations 6, 7, 14 and 15, standby uses 16 and 17, and
	 * follow stops moving.
	 */
	private boolean stant=false;
	private int standy2Right=16;
	private int standy2Left=17;
	
	/**
	 * Read by onAFCAnimationEnded when animation 16 or 17 ends: 0 loops it again, 1 (set by
	 * follow) and 2 (set by injured) reset it to 0 and go to standby, and only 1 also unblocks the
	 * state.
	 */
	private int data=0;

	public Monster_akexiong(Layer layer) {
		this.layer=layer;
		speed=DP(100);
		width=DP(43);
		height=DP(98);
		boomIndex=0;
		boomScale=0.6f;
		effectScale=0.4f;
		// Facing is 1 for right and 2 for left; it also picks the first animation, 0 or 8, for
		// MWSprite.make below.
		if(Math.random()>0.5)
			landscapeDirection=1;
		else 
			landscapeDirection=2;
		// Left animations are the right ones plus 8, e.g. move_right 1 and move_left 9; getup
		// reuses the standby indices, so onAFCAnimationEnded treats the end of 0 or 8 after a fall
		// as the end of getting up.
		standby_right=0;
		standby_left=8;
		move_right=1;
		move_left=9;
		fall_right=3;
		fall_left=11;
		attack_right=4;
		attack_left=12;
		injured_right=2;
		injured_left=10;
		getup_right=0;
		getup_left=8;
		
		blood=500;
		maxblood=blood;
		
		headIndex=R.drawable.m_head_akexiong;
		
		effect_shout=R.raw.m_jiangshi_shout;
		effect_attack=R.raw.m_jiangshi_attack;
		effect_injured=R.raw.m_jiangshi_injured;
		effect_dead=R.raw.m_jiangshi_dead;
		
		Texture2D t0=Texture2D.makePNG(R.drawable.m_akexiong_1);
		Texture2D t1=Texture2D.makePNG(R.drawable.m_akexiong_2);
		Texture2D t2=Texture2D.makePNG(R.drawable.m_akexiong_3);
		Texture2D t3=Texture2D.makePNG(R.drawable.m_akexiong_4);
		Texture2D t4=Texture2D.makePNG(R.drawable.m_akexiong_5);
		Texture2D t5=Texture2D.makePNG(R.drawable.m_akexiong_6);
		t0.autoRelease();
    	t1.autoRelease();
    	t2.autoRelease();
    	t3.autoRelease();
    	t4.autoRelease();
    	t5.autoRelease();
    	mwSprite = MWSprite.make(R.raw.m_akexiong,landscapeDirection==1?0:8,t0,t1,t2,t3,t4,t5);
		mwSprite.autoRelease();
		// Makes the sprite deliver animation-end and frame-change events to the two onAFC methods
		// below.
		mwSprite.setAFCSpriteCallback(this);
		// Frame offsets are not applied by the sprite; onAFCAnimationFrameChanged adds them to the
		// position itself.
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite,1);
		
		delta_standby=0.16f;
		
		// A state exists before the tick is scheduled, so generalFSM never starts with a null
		// state from this constructor.
		setCurrentState(new MonsterState_Standby());
		init();
		layer.schedule(tickSelector);
	}
	
	@Override
	public void onAFCAnimationEnded(int arg0){
		if(isDead||mwSprite==null||!mwSprite.isRunning()) return;
		// Resetting the previous offsets makes the next animation's offsets count from zero.
		preOffestX=0;
		preOffestY=0;
		switch(mwSprite.getCurrentAnimationIndex()){
		case 0:
		case 8:
			// Without a prior fall the standby animation just loops forever; after a fall it marks
			// the end of getting up, so the upright 43 by 98 hitbox is restored and the fall flags
			// are cleared.
			if(!ishavefall){
				state.unBlock();
				if(landscapeDirection==1)
					mwSprite.playAnimation(0);
				else
					mwSprite.playAnimation(8);
				mwSprite.setLoopCount(-1);
			}else{
				width=DP(43);
				height=DP(98);
				isFall = false;
				isFling = false;
				state.unBlock();
				ishavefall = false;
				standby();
			}
			break;
		case 1:
		case 9:
			state.unBlock();
			standby();
			break;
		case 2:
		case 10:
			// Unlike the other cases, the end of the injured animation goes to standby without
			// calling unBlock.
			standby();
			break;
		case 3:
		case 11:
			// While isFling, the end of the fall is ignored; otherwise the monster dies or gets up
			// with a delay scaled from flyDistance, e.g. 300 gives 0.3.
			if(!isFling){
				if(blood<=0){
					dead();
				}else{
					need_GetUp(flyDistance*0.001f);
				}
			}
			break;
		// Cases 4 to 7 and 12 to 15 fall through, so every attack animation ends the same way.
		case 4:
			//跳起攻击
		case 5:
			//下跪攻击
		case 6:
		case 7:
		case 12:
		case 13:
		case 14:
		case 15:
			state.unBlock();
			standby();
			break;
		case 16:
		case 17:
			//假死
			switch(data){
			case 0:
				state.unBlock();
				if(landscapeDirection==1)
					mwSprite.playAnimation(16);
				else
					mwSprite.playAnimation(17);
				mwSprite.setLoopCount(-1);
				break;
			case 1:
				data=0;
				state.unBlock();
				standby();
				break;
			case 2:
				data=0;
				standby();
				break;
			}
			if(isFall){
				isFall=false;
			}
			break;
		}
	}
	
	@Override
	public void onAFCAnimationFrameChanged(int arg0){
		if(isDead||mwSprite==null||!mwSprite.isRunning()) return;
		float offsetX=mwSprite.getFrameOffset().x;
		float offsetY=mwSprite.getFrameOffset().y;
		// The sprite moves by the change in offset, e.g. 10 to 25 moves it 15; a frame with offset
		// (0,0) is skipped and leaves preOffest unchanged, so the sprite is not pulled back.
		if((offsetX-preOffestX)!=0||(offsetY-preOffestY)!=0){
			if(offsetX==0&&offsetY==0){}
			else{
				mwSprite.setPosition(mwSprite.getPositionX()+(offsetX-preOffestX),mwSprite.getPositionY()+(offsetY-preOffestY));
				preOffestX=offsetX;
				preOffestY=offsetY;
			}
		}
		switch(mwSprite.getCurrentAnimationIndex()){
		
		case 3:
		case 11:
			// At frame 4 the monster is lying down, so the hitbox becomes 112 by 37 and isFall is
			// set, which sends later hits to injured's ground branch.
			if(mwSprite.getCurrentFrame()==4){
				isFall=true;
				width=DP(112);
				height=DP(37);
			}
			break;
		case 4:
			//跳起攻击
		case 12:
			// In each attack animation, frames 1 and 2 (1 to 3 for animations 7 and 15) send
			// collision rect 1 in world coordinates to observers as an AttackInfo; any other frame
			// clears attackRect.
			switch(mwSprite.getCurrentFrame()){
				case 1:
				case 2:
					attackRect=mwSprite.getCollisionRectRelativeToWorld(1);
					setChanged();
					notifyObservers(new AttackInfo(this,attackRect));
					break;
				default:
					attackRect=null;
			}
			break;
		case 5:
			//下跪攻击
		case 13:
			switch(mwSprite.getCurrentFrame()){
				case 1:
				case 2:
					attackRect=mwSprite.getCollisionRectRelativeToWorld(1);
					setChanged();
					notifyObservers(new AttackInfo(this,attackRect));
					break;
				default:
					attackRect=null;
			}
			break;
		case 6:
		case 14:
			switch(mwSprite.getCurrentFrame()){
				case 1:
				case 2:
					attackRect=mwSprite.getCollisionRectRelativeToWorld(1);
					setChanged();
					notifyObservers(new AttackInfo(this,attackRect));
					break;
				default:
					attackRect=null;
			}
			break;
		case 7:
		case 15:
			switch(mwSprite.getCurrentFrame()){
				case 1:
				case 2:
				case 3:
					attackRect=mwSprite.getCollisionRectRelativeToWorld(1);
					setChanged();
					notifyObservers(new AttackInfo(this,attackRect));
					break;
				default:
					attackRect=null;
			}
			break;
		}
	}
	
	@Override
	protected void playInjuredSoundEffect(){
		
	}
	
	@Override
	protected void attack(){
		// If the attack state cannot be entered, nothing happens; blocking it stops generalFSM
		// from choosing again until onAFCAnimationEnded unblocks it.
		if(mwSprite!=null&&!isDead&&setCurrentState(new MonsterState_Attack())){
			state.block();
			float p1x=mwSprite.getPositionX();
			float p2x=biological.getPositionX();
			// Turns to face the target: a positive x difference faces right, and an equal or
			// smaller x faces left.
			if((p2x-p1x)>0){
				landscapeDirection=1;
			}else{
				landscapeDirection=2;
			}
			if(!stant){
				if(landscapeDirection==1){
					mwSprite.playAnimation(4);
				}else{
					mwSprite.playAnimation(12);
				}
			}else{
				//假死 攻击
				if(landscapeDirection==1){
					mwSprite.playAnimation(6);
				}else{
					mwSprite.playAnimation(14);
				}
			}
		}
	}
	
	/**
	 * 攻击2
	 **/
	protected void attack2(){
		// Follows the same steps as attack but plays animations 5 and 13, or 7 and 15 in stant.
		if(mwSprite!=null&&!isDead&&setCurrentState(new MonsterState_Attack())){
			state.block();
			float p1x=mwSprite.getPositionX();
			float p2x=biological.getPositionX();
			if((p2x-p1x)>0){
				landscapeDirection=1;
			}else{
				landscapeDirection=2;
			}
			if(!stant){
				if(landscapeDirection==1){
					mwSprite.playAnimation(5);
				}else{
					mwSprite.playAnimation(13);
				}
			}else{
				//假死 攻击
				if(landscapeDirection==1){
					mwSprite.playAnimation(7);
				}else{
					mwSprite.playAnimation(15);
				}
			}
		}
	}
	
	@Override
	protected void injured(Biological target,float injuredMultiple){
		if(mwSprite==null||isDead) return;
		// Unblocking first lets a hit interrupt a blocked action; if the injured state is refused
		// or isCanInjured is false, the hit is dropped after the unblock.
		state.unBlock();
		if(!setCurrentState(new MonsterState_Injured())||!isCanInjured) return;
		boolean isInjured=false;
		float p1x=mwSprite.getPositionX();
		float p2x=target.getPositionX();
		if((p2x-p1x)>0){
			landscapeDirection=1;
		}else{
			landscapeDirection=2;
		}
		// This check runs before damageCalculation, so the hit that takes blood below a third is
		// still handled in normal mode, and stant applies from the next hit.
		if(getBlood()<=(maxblood/3)){
			if(!stant)
				stant=true;
		}
		Role role=(Role)target;
		role.displayRepel();
		if(!isFall&&!stant){
			/**被击退*/
			damageCalculation(role,injuredMultiple);
			isInjured=true;
			int attackType=target.getAttackType();
			// Type 0 staggers, type 1 falls with 30% chance when frozen_num is 0 and staggers
			// otherwise, types 2 and 4 fall, and type 3 calls jumpTo; an injured animation is only
			// started if it is not already playing.
			switch(attackType){
			case 0:
				/**被击加硬直**/
				if(landscapeDirection==1){
					if(mwSprite.getCurrentAnimationIndex()!=injured_right)
						mwSprite.playAnimation(injured_right);
				}else{
					if(mwSprite.getCurrentAnimationIndex()!=injured_left)
						mwSprite.playAnimation(injured_left);
				}
				break;
			case 1:
				/**击退*/
				if(Math.random()>0.7f&&frozen_num==0){
					fall(target);
				}else{
					if(landscapeDirection==1){
						if(mwSprite.getCurrentAnimationIndex()!=injured_right)
							mwSprite.playAnimation(injured_right);
					}else{
						if(mwSprite.getCurrentAnimationIndex()!=injured_left)
							mwSprite.playAnimation(injured_left);
					}
				}
				break;
			case 2:
				/**倒地*/
			case 4:
				fall(target);
				break;
			case 3:
				/**击飞*/
				jumpTo(target);
				break;
			}
			playInjuredSoundEffect();
			int cutType=role.getCutType();
			playInjuredEffect(cutType);
		}else if(isFall&&!stant){
			// On the ground, attack type 4 does no damage; any other type bounces the monster for
			// 0.2 s, 5 to 9 DP away from the target and 8 to 17 DP high.
			if(target.getAttackType()!=4){
				damageCalculation(role,injuredMultiple);
				isInjured=true;
				/**倒地时被击中,短距离弹起**/
				JumpBy jump;
				if(landscapeDirection==1){
					jump=JumpBy.make(0.2f,-DP(random.nextInt(5)+5),0,DP(random.nextInt(10)+8),1);
				}else{
					jump=JumpBy.make(0.2f,DP(random.nextInt(5)+5),0,DP(random.nextInt(10)+8),1);
				}
				jump.autoRelease();
				jump.setCallback(new Action.Callback(){
					@Override
					public void onStart(int actionTag){
						// For the length of the bounce, hits are refused by the isCanInjured check
						// in injured, and fallCombo counts the bounces.
						isCanInjured=false;
						fallCombo++;
					}
				
					@Override
					public void onStop(int actionTag){
						if(blood<=0){
							dead();
						}else{
							isCanInjured=true;
							// A bounce adds 0.5 to the get-up delay used after a normal fall.
							need_GetUp(0.5f+flyDistance*0.001f);
						}
					}
				
					@Override
					public void onUpdate(int step,float progress){
						
					}
				});
				mwSprite.runAction(jump);
				displayBlood(random.nextInt(1000),false);
				playInjuredSoundEffect();
				int cutType=role.getCutType();
				playInjuredEffect(cutType);
			}
		}else if(stant){
			isInjured=true;
			// data 2 makes the end of animation 16 or 17 go back to standby.
			data=2;
			damageCalculation(role,injuredMultiple);
			if(landscapeDirection==1){
				if(mwSprite.getCurrentAnimationIndex()!=standy2Right)
					mwSprite.playAnimation(standy2Right);
			}else{
				if(mwSprite.getCurrentAnimationIndex()!=standy2Left)
					mwSprite.playAnimation(standy2Left);
			}
			displayBlood(random.nextInt(1000),false);
			playInjuredSoundEffect();
			int cutType=role.getCutType();
			playInjuredEffect(cutType);
		}
		if(isInjured){
			gameLayer.displayMonsterInfo(headIndex,blood,maxblood);
			// A fallen monster does not die here; the fall end or the bounce stop calls dead
			// instead.
			if(blood<=0&&!isFall)
				dead();
		}
	}
	
	/**
	 * @param followType:锁定类型1 随机 2背向人物
	 * **/
	@Override
	protected void follow(int followType){
		if(mwSprite==null||isDead||!setCurrentState(new MonsterState_Movement())) return;
		state.block();
		float p1x=mwSprite.getPositionX();
		float p1y=mwSprite.getPositionY();
		float p2x=biological.getPositionX();
		float p2y=biological.getPositionY();
		if(biological instanceof Role){
			Role role=(Role)biological;
			float jumpY=role.getJumpPosY();
			if(jumpY!=0){
				p2y=jumpY;
			}
		}
	    // The step toward the target is scaled to length speed, e.g. dx 30, dy 40 and speed 100
	    // give speedX 60 and speedY 80.
	    speedX=(float)(speed*(p2x-p1x)/(Math.sqrt((p2x-p1x)*(p2x-p1x)+(p2y-p1y)*(p2y-p1y))));
	    speedY=(float)(speed*(p2y-p1y)/(Math.sqrt((p2x-p1x)*(p2x-p1x)+(p2y-p1y)*(p2y-p1y))));
		/**下列限制用于防止怪物超出边界**/
		if((p1x<-DP(50)||p1x>(-currentBarrier.getParallax().getMinX()+s.width+DP(50)))&&!stant){
			followType=1;
		}
		/**如果人在怪物右边,怪物向右
    	 * 如果人在怪物左边,怪物向左
    	 * **/
		if(followType==1&&!stant){
			if((p2x-p1x)>0){
				landscapeDirection=1;
			}else{
				landscapeDirection=2;
			}
			// There is a 20% chance to turn away, flipping both facing and speedX, and a separate
			// 20% chance to flip speedY.
			if(Math.random()>0.8f){
				if(landscapeDirection==1){
					landscapeDirection=2;
				}else{
					landscapeDirection=1;
				}
				speedX=-speedX;
			}
			if(Math.random()>0.8f){
				speedY=-speedY;
			}
		}else if(followType==2&&!stant){
			// Type 2 faces and moves away from the target, and speedY gets speedX's value with a
			// random sign.
			if((p2x-p1x)>0){
				landscapeDirection=2;
			}else{
				landscapeDirection=1;
			}
			speedX=-speedX;
			speedY=Math.random()>0.5f?speedX:-speedX;
		}else if(stant){
			/**变成静止状态**/
			if((p2x-p1x)>0){
				landscapeDirection=1;
			}else{
				landscapeDirection=2;
			}
			speedX=0;
			speedY=0;
		}
		/**设置动画**/
		if(!stant){
			if(landscapeDirection==1){
				mwSprite.playAnimation(move_right);
			}else{
				mwSprite.playAnimation(move_left);
			}
		}else{
			// data 1 makes the end of animation 16 or 17 unblock the state and go to standby.
			data=1;
			if(landscapeDirection==1){
				mwSprite.playAnimation(16);
			}else{
				mwSprite.playAnimation(17);
			}
		}
	}
	
	@Override
	protected void standby(){
		if(mwSprite!=null&&!isDead&&setCurrentState(new MonsterState_Standby())){
			state.block();
			if(!stant){
				if(landscapeDirection==1){
					mwSprite.playAnimation(standby_right);
				}else{
					mwSprite.playAnimation(standby_left);
				}
			}else{
				/**假死状态*/
				if(landscapeDirection==1){
					mwSprite.playAnimation(standy2Right);
				}else{
					mwSprite.playAnimation(standy2Left);
				}
			}
		}
	}

	@Override
	public void resumeEffect(float dt){
		
	}
	
	@Override
	public void generalFSM(float dt){
		if(biological!=null){
			// A blocked state means an action is still playing, so no new choice is made this
			// tick.
			if(state==null||state.isBlock()) return;
			float p1x=mwSprite.getPositionX();
			float p1y=mwSprite.getPositionY();
			float p2x=biological.getPositionX();
			float p2y=biological.getPositionY();
			if(biological instanceof Role){
				Role role=(Role)biological;
				float jumpY=role.getJumpPosY();
				if(jumpY!=0){
				    p2y=jumpY;
				}
			}
			switch(state.getId()){
			case 1:
				// Far (more than 60 DP in x or at least 20 in y): 80% follow, 10% attack, 10%
				// attack2; near: 40% attack, 40% attack2, 20% follow(2).
				if(Math.abs(p1x-p2x)>DP(60)||Math.abs(p1y-p2y)>=DP(20)){
					if(Math.random()<0.8f){
						follow(1);
					}else if(Math.random()<0.5f){
						attack();
					}else{
						attack2();
					}
				}else{
					if(Math.random()<0.8f){
						if(Math.random()<0.5f){
							attack();
						}else{
							attack2();
						}
					}else{
						follow(2);
					}
				}
				break;
			case 2:
				// In state 2 it attacks only within range, half attack and half attack2.
				if(Math.abs(p1x-p2x)<=DP(60)&&Math.abs(p1y-p2y)<=DP(20)){
					if(Math.random()<0.5f){
						attack();
					}else{
						attack2();
					}
				}
				break;
			case 3:
				// In state 3 it follows only when both the x and the y distance reach their
				// limits.
				if(Math.abs(p1x-p2x)>=DP(60)&&Math.abs(p1y-p2y)>=DP(20)){
					follow(1);
				}
				break;
			default:
				break;
			}
		}else{
			// With no target, the monster stays in standby with its animation set to loop.
			standby();
			/**循环播放**/
			if(mwSprite!=null){
				mwSprite.setLoopCount(-1);
			}
		}
	}
}
