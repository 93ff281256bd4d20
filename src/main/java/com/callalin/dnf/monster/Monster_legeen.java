/*
 * Defines a melee monster whose behaviour is driven by sprite animation callbacks and a per-tick
 * decision routine. generalFSM chooses follow, attack or attack2 only while the current state is
 * unblocked. Each of those actions blocks the state and starts an animation, and
 * onAFCAnimationEnded later unblocks it or chains the next animation, so a new decision comes once
 * an animation finishes. onAFCAnimationFrameChanged moves the sprite by the animation's frame
 * offsets, publishes attack rectangles to observers and marks the fall. Once health reaches a
 * third, the stant flag switches actions to stance animations 16/17 and the later attack variants,
 * and hits no longer go through damageCalculation.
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
import com.wiyun.engine.sound.AudioManager;

public class Monster_legeen extends Monster{
	
	/**
	 * Becomes true the first time injured() sees blood at or below maxblood/3; nothing here sets
	 * it back to false.
	 */
	private boolean stant = false;
	/**
	 * Animation indices of the low-health stance loop, one after the left attack block 12-15.
	 */
	private int standy2Right = 16;
	private int standy2Left = 17;
	/**
	 * Pending action for when a stance animation (16/17) ends: 0 keeps looping it, 1 (set by
	 * follow) unblocks and returns to standby, 2 (set by injured) returns to standby.
	 */
	private int data = 0;
	
	public Monster_legeen(Layer l){
		this.layer = l;
		speed = DP(100.0f);
		width = DP(43);
		height = DP(98);
		boomIndex = 3;
		boomScale = 0.7f;
		effectScale = 0.4f;
		headIndex = R.drawable.m_head_legeen;
		
		// Direction 1 faces right and 2 faces left everywhere in this class.
		if(Math.random() > 0.5){
			landscapeDirection = 1;
		}else{
			landscapeDirection = 2;
		}
		
		// Left-facing indices are the right-facing ones plus 8, so animations 0-7 face right and
		// 8-15 face left.
		standby_right=0;   
		standby_left=8;   
		move_left=9;
		move_right=1;

		
		fall_right=3;
		fall_left=11;
		attack_right=4;
		attack_left=12;
		injured_right=2;
		injured_left=10;
		// Getting up reuses the standby animations; onAFCAnimationEnded tells the two apart
		// through ishavefall.
		getup_right=0;
		getup_left=8;
		
		effect_shout = R.raw.m_jiangshi_shout;
		effect_attack = R.raw.m_jiangshi_attack;
		effect_injured = R.raw.m_jiangshi_injured;
		effect_dead = R.raw.m_jiangshi_dead;
		
		Texture2D texture1 = Texture2D.makePNG(R.drawable.m_legeen_1);
		Texture2D texture2 = Texture2D.makePNG(R.drawable.m_legeen_2);
		Texture2D texture3 = Texture2D.makePNG(R.drawable.m_legeen_3);
		Texture2D texture4 = Texture2D.makePNG(R.drawable.m_legeen_4);
		Texture2D texture5 = Texture2D.makePNG(R.drawable.m_legeen_5);
		Texture2D texture6 = Texture2D.makePNG(R.drawable.m_legeen_6);
		texture1.autoRelease();
		texture2.autoRelease();
		texture3.autoRelease();
		texture4.autoRelease();
		texture5.autoRelease();
		texture6.autoRelease();
		

		// The starting animation (0 or 8) is the standby that matches the random direction chosen
		// above.
		mwSprite = MWSprite.make(
				R.raw.m_legeen,
				landscapeDirection == 1?0:8, 
				texture1,
				texture2,
				texture3,
				texture4,
				texture5,
				texture6
				);
		mwSprite.autoRelease();
		mwSprite.setAFCSpriteCallback(this);
		// Frame offsets are ignored by the sprite itself and applied to its position by hand in
		// onAFCAnimationFrameChanged.
		mwSprite.setIgnoreFrameOffset(true);
		
		layer.addChild(mwSprite,1);
		
		delta_standby = 0.16f;
		// The state is set before the tick is scheduled, so generalFSM never runs with a null
		// state from this constructor.
		setCurrentState(new MonsterState_Standby());
		
		init();
		
		layer.schedule(tickSelector);
	}
	
	
	@Override
	public void onAFCAnimationEnded(int animationIndex) {
		// Clearing the previous offset makes the next animation's first frame offset count in full
		// from zero.
		if(!isDead && mwSprite != null && mwSprite.isRunning()){
			preOffestX = 0.0f;
			preOffestY = 0.0f;
			
			switch(mwSprite.getCurrentAnimationIndex()){
			case 0:
			case 8:
				// Without ishavefall this is an ordinary standby loop; with it, the animation was
				// the get-up, so the standing hitbox and fall flags are restored first.
				if(!ishavefall){				
					state.unBlock();
					if(landscapeDirection == 1 ){ mwSprite.playAnimation(standby_right);
					}else{ mwSprite.playAnimation(standby_left);}
					mwSprite.setLoopCount(-1);
				}else{
					width = DP(43);
					height = DP(98);
					isFall = false;
					isFling = false;
					state.unBlock();
					ishavefall = false;
					standby(); //站起。
				}
				break;
			case 1:
			// Unblocking before standby() lets the next generalFSM tick choose a new action after
			// each walk cycle.
			case 9:		
				state.unBlock();
				standby();
				break;
			case 2:
			case 10:
				standby();
				break;
			// Fall animation: a target that has landed (not flung) either dies or gets up, with
			// need_GetUp given flyDistance*0.001f, so a flyDistance of 500 passes 0.5.
			case 3:
			case 11: //果跌到地，就會被起身。
				if(!isFling){
					if(blood <= 0){
						dead();
					}else{
						need_GetUp(flyDistance*0.001f);
					}
				}
				break;
			// All four attack animations of each side end the same way, by unblocking and
			// returning to standby.
			case 4:
			case 5:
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
		    	// data says whether the stance animation was a plain loop, a follow step or a hit
		    	// reaction.
		    	switch(data){
		    	case 0:
		    		state.unBlock();
					if(landscapeDirection == 1){ mwSprite.playAnimation(standy2Right);
					}else{ mwSprite.playAnimation(standy2Left);
					}
					mwSprite.setLoopCount(-1);
		    		break;
		    	case 1:
		    		data = 0;
		    		state.unBlock();
				    standby();
		    		break;
		    	case 2:
		    		data = 0;
		    		standby();
		    		break;
		    	}
		    	if(isFall){
		    		isFall = false;
		    	}
		    	break;
			}
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int frameIndex) {
		if(!isDead && mwSprite != null && mwSprite.isRunning()){
			float newOffsetX = mwSprite.getFrameOffset().x;
			float newOffsetY = mwSprite.getFrameOffset().y;
			// The sprite only moves when the offset changes and is not (0,0). For example, offsets
			// 5, then 0, then 8 move it +5, then nothing, then +3, because a zero frame leaves
			// preOffestX at 5.
			if((newOffsetX - preOffestX != 0 || newOffsetY - preOffestY != 0) && !(newOffsetX == 0 && newOffsetY == 0)){
				mwSprite.setPosition(mwSprite.getPositionX() + (newOffsetX - preOffestX), mwSprite.getPositionY() + (newOffsetY - preOffestY));
				preOffestX = newOffsetX;
				preOffestY = newOffsetY;
			}
			
			switch(mwSprite.getCurrentAnimationIndex()){
			case 3:
			case 11:
				// On frame 4 of the fall the hitbox turns into the lying shape, 112 by 37 dp
				// instead of 43 by 98.
				if(mwSprite.getCurrentFrame() == 4){
					isFall = true;
					width = DP(112);
					height = DP(37);
				}
				break;
			case 4:
			case 12:
				// Frames 1 and 2 are the hitting frames: the world-space collision rect 1 is sent
				// to observers on each, so a single swing can notify twice; other frames clear
				// attackRect.
				switch(mwSprite.getCurrentFrame()){
					case 1:
					case 2:
						if(effect_attack != 0){
							AudioManager.playEffect(effect_attack);
						}
						attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
						setChanged();
						notifyObservers(new AttackInfo(this,attackRect));
						break;
					default:attackRect=null;
					break;
				}
				break;
			case 5:
			case 13:
				switch(mwSprite.getCurrentFrame()){
					case 1:
					case 2:
						attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
						setChanged();
						notifyObservers(new AttackInfo(this,attackRect));
						break;
					default:attackRect=null;
					break;
				}
				break;
			case 6:
			case 14:
				switch(mwSprite.getCurrentFrame()){
					case 1:
					case 2:
						attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
						setChanged();
						notifyObservers(new AttackInfo(this,attackRect));
						break;
					default:attackRect=null;
					break;
				}
				break;
			case 7:
			case 15:
				// The last stance attack has a longer active window, frames 1 to 3.
				switch(mwSprite.getCurrentFrame()){
					case 1:
					case 2:
					case 3: 
						attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
						setChanged();
						notifyObservers(new AttackInfo(this,attackRect));
						break;
					default:attackRect=null;
					break;
				}
				break;
			default:
				break;
			}			
		}
		

	}
	
	@Override
	public void generalFSM(float interval) {	
		
		// Without a target the monster idles, and the loop count -1 keeps the standby animation
		// repeating.
		if(biological != null){
			if(state != null && !state.isBlock()){	
				float distanceX = mwSprite.getPositionX() - biological.getPositionX();
				float distanceY = mwSprite.getPositionY() - biological.getPositionY();
				
				
				// While the role is jumping, its recorded jump Y stands in for its current Y, so
				// height gained in the air does not count as vertical distance.
				if( biological instanceof Role){
					Role r = (Role)biological;
					float temp = r.getJumpPosY();
					if(temp != 0){
						distanceY = mwSprite.getPositionY() - temp;
					}
				}
				
				
				switch(state.getId()){
				case 1:
					// Far away (more than 60 dp across or at least 20 dp vertically): 80%
					// follow(1), else attack or attack2 at 10% each. Close: 25% attack, 25%
					// attack2, 50% follow(2).
					if(Math.abs(distanceX) > DP(60) || Math.abs(distanceY) >= DP(20)){
						if(Math.random() < 0.8f){
							follow(1);
						}else {
							if(Math.random() < 0.5){
								attack();
							}else{
								attack2();
							}
						}
					}else{
						if(Math.random() < 0.5){
							if(Math.random() < 0.5){
								attack();
							}else{
								attack2();
							}
						}else{
							follow(2);
						}
						
					}
					break;
				case 3:
					// In this state follow(1) is only chosen when the target is far on both axes
					// at once.
					if( Math.abs(distanceX) >= DP(60) && Math.abs(distanceY) >= DP(20)){
						follow(1);
					}
					break;
				case 2:
					if( Math.abs(distanceX) <= DP(60) && Math.abs(distanceY) <= DP(20)){
						if(Math.random() < 0.5){
							attack();
						}else{
							attack2();
						}
					}
					break;
				}			
			}
		}else{
			standby();
			if(mwSprite != null) mwSprite.setLoopCount(-1);
		}
	}		
	
	@Override
	protected void attack(){
		if(mwSprite != null && !isDead){
			// setCurrentState returns false when the switch is refused, and then nothing is
			// played.
			if(setCurrentState(new MonsterState_Attack())){
				// Blocking keeps generalFSM from choosing again until onAFCAnimationEnded unblocks
				// the state.
				state.block();
				float sprite_x = mwSprite.getPositionX();
				float biological_x = biological.getPositionX();
				if(biological_x - sprite_x > 0){
					landscapeDirection = 1;
				}else{
					landscapeDirection = 2;
				}
				// In the stance the +2 variant plays, index 6 or 14 instead of 4 or 12.
				if(!stant){
					if(landscapeDirection == 1){
						mwSprite.playAnimation(attack_right);
					}else{
						mwSprite.playAnimation(attack_left);
					}
				}else{
					if(landscapeDirection == 1){
						mwSprite.playAnimation(attack_right+2);
					}else{
						mwSprite.playAnimation(attack_left+2);
					}
				}
			}
		}
	}
	
	protected void attack2(){  //另一招。
		if(mwSprite != null && !isDead){
			if(setCurrentState(new MonsterState_Attack())){
				state.block();
				float sprite_x = mwSprite.getPositionX();
				float biological_x = biological.getPositionX();
				if(biological_x - sprite_x > 0){
					landscapeDirection = 1;
				}else{
					landscapeDirection = 2;
				}
				// This move is the +1 variant (5 or 13), or +3 (7 or 15) in the stance.
				if(!stant){
					if(landscapeDirection == 1){
						mwSprite.playAnimation(attack_right+1);
					}else{
						mwSprite.playAnimation(attack_left+1);
					}
				}else{
					if(landscapeDirection == 1){
						mwSprite.playAnimation(attack_right+3);
					}else{
						mwSprite.playAnimation(attack_left+3);
					}
				}
			}
		}
	}
	
	@Override
	protected void injured(Biological biological, float motion) {
		if(mwSprite != null && !isDead){
			boolean update = false;
			// The block is cleared first so a hit can interrupt any animation that is still
			// running.
			state.unBlock();
			if(setCurrentState(new MonsterState_Injured())){
				if(isCanInjured){
					float sprite_x = mwSprite.getPositionX();
					float biological_x = biological.getPositionX();
					if(biological_x - sprite_x > 0){
						landscapeDirection = 1;
					}else{
						landscapeDirection = 2;
					}
					
					// The stance is decided before damage, so the hit that first finds blood at a
					// third or less is already handled by the stance branch.
					if(getBlood() <= maxblood/3 && !stant){
						stant = true;
					}
					
					Role rolebiological = (Role)biological;
					rolebiological.displayRepel();
					
					if(!isFall && !stant){
						damageCalculation(rolebiological, motion);
						update = true;
						
						// Attack types 0 and 1 (1 only 70% of the time) play the flinch without
						// restarting it if it is already on, types 2 and 4 knock down, and type 3
						// calls jumpTo.
						switch(biological.getAttackType()){
						case 0:
							if(landscapeDirection == 1){
								if(mwSprite.getCurrentAnimationIndex() != injured_right){
									mwSprite.playAnimation(injured_right);
								}
							}else{
								if(mwSprite.getCurrentAnimationIndex() != injured_left){
									mwSprite.playAnimation(injured_left);
								}
							}		
							break;
						case 1:
							double a = Math.random();
							if(a > 0.7f){
								fall(biological); //幾率會bear倒。。
							}else{
								if(landscapeDirection == 1){
									if(mwSprite.getCurrentAnimationIndex() != injured_right){
										mwSprite.playAnimation(injured_right);
									}
								}else{
									if(mwSprite.getCurrentAnimationIndex() != injured_left){
										mwSprite.playAnimation(injured_left);
									}
								}		
							}							
							break;
						case 2:
						case 4:
							fall(biological);
							break;
						case 3:
							jumpTo(biological);
							break;
						}	
						playInjuredSoundEffect();
						int cutType = rolebiological.getCutType();
						playInjuredEffect(cutType);
					}else if(isFall && !stant){
						// Type 4 hits a fallen monster without damage and without the bounce.
						if(biological.getAttackType() != 4){ //用倒連復一拳不會受到傷害。
							damageCalculation(rolebiological, motion);
							update = true;
							
							JumpBy move;
							if(landscapeDirection == 1){
								// The bounce carries the monster 5-9 dp away from the attacker
								// (leftward when facing right) over 0.2 s, with a height of 8-17
								// dp and one jump.
								move = JumpBy.make(0.2f,-DP(random.nextInt(5)+5),0,DP(random.nextInt(10)+8),1);
							}else{
								move = JumpBy.make(0.2f,DP(random.nextInt(5)+5),0,DP(random.nextInt(10)+8),1);
							}
							move.autoRelease();
							move.setCallback(new Action.Callback() {
								
								@Override
								public void onUpdate(int index, float time) {
									
								}
								
								@Override
								public void onStop(int tag) {
									// Death or getting up waits until the bounce ends, which is
									// why the check at the end of injured() skips fallen monsters.
									if(blood <= 0){
										dead(); 
									}else{
										isCanInjured = true;
										need_GetUp(0.5f+flyDistance*0.001f);
									}
								}
								
								@Override
								public void onStart(int tag) {
									// Further hits are ignored while the bounce runs, and each
									// bounce adds to fallCombo.
									isCanInjured = false;
									fallCombo++;
								}
							});
							mwSprite.runAction(move);
							
							displayBlood(random.nextInt(1000),false);
							
							playInjuredSoundEffect();
							int cutType = rolebiological.getCutType();
							playInjuredEffect(cutType);
						}
					}else if(stant){
						// In the stance, hits only replay the stance animation and refresh the
						// health display; data = 2 sends it back to standby when that animation
						// ends.
						update = true;
						data = 2;
						if(landscapeDirection == 1){
							if(mwSprite.getCurrentAnimationIndex() != standy2Right){
								mwSprite.playAnimation(standy2Right);
							}
						}else{
							if(mwSprite.getCurrentAnimationIndex() != standy2Left){
								mwSprite.playAnimation(standy2Left);
							}
						}	
					}
					
					if(update){
						gameLayer.displayMonsterInfo(headIndex,blood,maxblood);				
						if(blood <= 0 && !isFall){
							dead();
						}
					}
				}
			}
		}

	}
	
	@Override
	protected void follow(int ai) {
		if(mwSprite != null && !isDead){
			if(setCurrentState(new MonsterState_Movement())){
				state.block();
				
				float sprite_x = mwSprite.getPositionX();
				float sprite_y = mwSprite.getPositionY();
				float biological_x = biological.getPositionX();
				float biological_y = biological.getPositionY();
				
				if( biological instanceof Role){
					Role r = (Role)biological;
					float temp = r.getJumpPosY();
					if(temp != 0){
						biological_y = temp;
					}
				}
				
				// Velocity points at the target with magnitude speed; for example dx 30, dy 40
				// (distance 50) and speed 100 give speedX 60 and speedY 80.
				speedX = (float) ((speed * (biological_x-sprite_x))/Math.sqrt((biological_x-sprite_x)*(biological_x-sprite_x) + (biological_y-sprite_y)*(biological_y-sprite_y)));
				speedY = (float) ((speed * (biological_y-sprite_y))/Math.sqrt((biological_x-sprite_x)*(biological_x-sprite_x) + (biological_y-sprite_y)*(biological_y-sprite_y)));
				

				// The right bound is the visible right edge (negated parallax min X plus screen
				// width) plus 50 dp.
				if((sprite_x < -DP(50) || sprite_x > -(currentBarrier.getParallax().getMinX()) + s.width + DP(50)) && !stant){ //超出屏幕范围时强制进入追击。
					ai = 1;
				}
				
				
				if(ai == 1 && !stant){
					if(biological_x - sprite_x > 0){
						landscapeDirection = 1;
					}else{
						landscapeDirection = 2;
					}
					
					// In pursuit, 20% of steps reverse the horizontal heading and 20% flip the
					// vertical one, so the approach wanders.
					if(Math.random() > 0.8f){
						if(landscapeDirection == 1){
							landscapeDirection = 2;
						}else{
							landscapeDirection = 1;
						}
						speedX = -speedX;
					}
					
					if(Math.random() > 0.8f){
						speedY = -speedY;
					}
				
				}else if(ai == 2 && !stant){
					// Retreat: the monster faces away, reverses speedX and moves diagonally with
					// speedY set to plus or minus that speed.
					if(biological_x - sprite_x > 0){
						landscapeDirection = 2;
					}else{
						landscapeDirection = 1;
					}

					speedX = -speedX;
					speedY = Math.random()>0.5?speedX:-speedX;
				}else if(stant){
					if(biological_x - sprite_x > 0){
						landscapeDirection = 1;
					}else{
						landscapeDirection = 2;
					}
					// In the stance the monster turns toward the target but stays in place, and
					// data = 1 ends this step through standby.
					speedX = 0;
					speedY = 0;
				}
				
				
				if(!stant){
					if(landscapeDirection == 1){
						mwSprite.playAnimation(move_right);
					}else{
						mwSprite.playAnimation(move_left);
					}
				}else{
					data = 1;
					if(landscapeDirection == 1){
						mwSprite.playAnimation(standy2Right);
					}else{
						mwSprite.playAnimation(standy2Left);
					}
				}
			}
		}

	}
	
	@Override
	protected void standby() {
		if(mwSprite != null && !isDead){
			if(setCurrentState(new MonsterState_Standby())){
				// A shout plays on roughly 10% of standby entries.
				if(Math.random() > 0.9f){
					AudioManager.playEffect(effect_shout);
				}
				state.block();
				if(!stant){
					if(landscapeDirection == 1){
						mwSprite.playAnimation(standby_right);
					}else{
						mwSprite.playAnimation(standby_left);
					}
				}else{
					if(landscapeDirection == 1){
						mwSprite.playAnimation(standy2Right);
					}else{
						mwSprite.playAnimation(standy2Left);
					}
				}
				
			}
		}
		
	}
	
	/**
	 * The empty body means the playInjuredSoundEffect calls in injured() play nothing for this
	 * monster.
	 */
	@Override
	protected void playInjuredSoundEffect(){
	}

}
