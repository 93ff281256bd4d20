/*
 * Drives one melee monster on the wiyun engine: it builds the monster's animated sprite from six
 * textures and runs its behaviour from three inputs, namely the per-tick generalFSM, the sprite's
 * animation-end callback and its frame-change callback. generalFSM picks standby, follow or one of
 * two attacks by the distance to the target. The animation callbacks unblock the state and chain
 * back to standby, emit attack hit boxes on chosen frames and resize the body when it falls. The
 * shared flag stant switches on once blood drops to a third of maxblood. From then on the monster
 * stops moving, no longer falls, and uses animations 16/17 and a second pair of attack animations.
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

public class Monster_tianquzhuzhe extends Monster {

	/**
	 * Latched to true in injured once blood is at or below maxblood / 3, and never reset by any
	 * method here; it selects the weakened behaviour everywhere.
	 */
	private boolean stant = false;
	/**
	 * Animation indices for the weakened standing loop, used in place of standby_right and
	 * standby_left while stant is true.
	 */
	private int standy2Right = 16;
	private int standy2Left = 17;
	/**
	 * Tells the end of animation 16/17 what to do next: 0 replays the loop, 1 (set by follow)
	 * unblocks and returns to standby, 2 (set by injured) returns to standby without unblocking;
	 * cases 1 and 2 reset it to 0.
	 */
	private int data=0;
	
	/**
	 * Sets size, speed and animation indices, then builds the sprite and registers this object as
	 * its animation callback. It enters the standby state and schedules the tick selector on the
	 * layer, so the monster is live as soon as it is constructed.
	 */
	public Monster_tianquzhuzhe(Layer layer) {
		this.layer = layer;
		speed = DP(100);
		width = DP(43);
		height = DP(98);
		this.boomIndex = 3;
		boomScale = 0.8f;
		effectScale = 0.4f;
		headIndex = R.drawable.m_head_tianzhiquzhuzhe;
		//方向
		if (Math.random() > 0.5)
			landscapeDirection = 1;
		else
			landscapeDirection = 2;
		
		standby_right = 0;
		standby_left = 8;
		
		move_left = 9;
		move_right = 1;
		
		fall_right = 3;
		fall_left = 11;
		
		attack_right = 4;
		attack_left = 12;
		
		injured_right = 2;
		injured_left = 10;
		
		getup_right = 0;
		getup_left = 8;
		
		effect_shout = R.raw.m_jiangshi_shout;
		effect_attack = R.raw.m_jiangshi_attack;
		effect_injured = R.raw.m_jiangshi_injured;
		effect_dead = R.raw.m_jiangshi_dead;
        
		// 从APK包内加载图片资源
		Texture2D our_texture = Texture2D.makePNG(R.drawable.m_tianquzhuzhe_1);
		Texture2D our_texture2 = Texture2D.makePNG(R.drawable.m_tianquzhuzhe_2);
		Texture2D our_texture3 = Texture2D.makePNG(R.drawable.m_tianquzhuzhe_3);
		Texture2D our_texture4 = Texture2D.makePNG(R.drawable.m_tianquzhuzhe_4);
		Texture2D our_texture5 = Texture2D.makePNG(R.drawable.m_tianquzhuzhe_5);
		Texture2D our_texture6 = Texture2D.makePNG(R.drawable.m_tianquzhuzhe_6);
		our_texture.autoRelease();
		our_texture2.autoRelease();
		our_texture3.autoRelease();
		our_texture4.autoRelease();
		our_texture5.autoRelease();
		our_texture6.autoRelease();

		// The starting animation follows the random facing chosen above: 0 when facing right (1),
		// 8 when facing left (2).
		mwSprite = MWSprite.make(R.raw.m_tianquzhuzhe,landscapeDirection == 1 ? standby_right : standby_left, our_texture,our_texture2,our_texture3,our_texture4,our_texture5,our_texture6);

		//自动释放资源
		mwSprite.autoRelease();
		//添加AFC动画回调，用于监听动画播放完成和动画帧改变
		mwSprite.setAFCSpriteCallback(this);
		//设置精灵播放中，不考虑偏移
		mwSprite.setIgnoreFrameOffset(true);
		//将精灵精灵添加到层上
		layer.addChild(mwSprite, 1);

		//设置怪物站立动作间隔
		delta_standby = 0.16f;
		//设置默认状态
		setCurrentState(new MonsterState_Standby());
		// 初始化
		init();
		//注册tick函数
		layer.schedule(tickSelector);
	}

	/**
	 * Reached when a non-looping animation finishes, and acts only while the monster is alive and
	 * its sprite is running. Frame offsets are reset so the next animation's offsets are measured
	 * from zero.
	 */
	@Override
	public void onAFCAnimationEnded(int animationIndex) {
		if (!isDead && mwSprite != null && mwSprite.isRunning()) {
			preOffestX = 0;
			preOffestY = 0;
			switch (mwSprite.getCurrentAnimationIndex()) {
			case 0://怪物右站立
				// When no fall has happened, the standing animation is replayed and looped. After
				// a get-up (ishavefall), the standing-size hit box and the fall flags are restored
				// before returning to standby.
				if (!ishavefall){ 
					state.unBlock();
					if(landscapeDirection==1){
						mwSprite.playAnimation(0);
					}else{
						mwSprite.playAnimation(8);
					}
					mwSprite.setLoopCount(-1);
				}else{
					width=DP(43);
	        		height=DP(98);
	        		isFall=false;
	        		isFling=false;
	        		state.unBlock();
	    			ishavefall = false;
	    			standby();
				}
				break;
			case 1://move_right:
				state.unBlock();
				standby();
				break;
			case 2://injured_right
				standby();
				break;
			case 3://fall_right
				// A body still flying from a hit is left alone here. Otherwise it dies at zero
				// blood, or gets up after a delay of 0.1 to 0.199 s, because nextInt(100) gives
				// 0..99 and each step adds 0.001.
				if (!isFling) {
					if (blood <= 0) {
						dead();
					} else {
						need_GetUp(0.1f + random.nextInt(100) * 0.001f);
					}
				}
				break;
			case 4://attack_right
			case 5://attack_right
			case 6://attack_right
			case 7://attack_right
				state.unBlock();
				standby();
				break;
			case 8://怪物左站立
				if (!ishavefall) {
					state.unBlock();
					if(landscapeDirection==1){
						mwSprite.playAnimation(0);
					}else{
						mwSprite.playAnimation(8);
					}
					mwSprite.setLoopCount(-1);
				} else {
					width=DP(43);
	        		height=DP(98);
	        		isFall=false;
	        		isFling=false;
	        		state.unBlock();
	    			ishavefall = false;
	    			standby();
				}
				break;
			case 9:
				state.unBlock();
				standby();
				break;
			case 10:
				standby();
				break;
			case 11:
				if (!isFling) {
					if (blood <= 0) {
						dead();
					} else {
						need_GetUp(0.1f + random.nextInt(100) * 0.001f);
					}
					
				}
				break;
			case 12:
			case 13:
			case 14:
			case 15:
				state.unBlock();
				standby();
				break;
			case 16:
			case 17:
				// Animations 16 and 17 are the weakened stance, and data decides whether they loop
				// again or hand control back to standby.
				switch (data)
				{
				case 0:
					state.unBlock();
					if(landscapeDirection==1){
						mwSprite.playAnimation(16);
					}else{
						mwSprite.playAnimation(17);
					}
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
	}

	/**
	 * The sprite ignores frame offsets, so the offsets are applied here by hand. The sprite is
	 * moved by how much the offset changed since the previous frame; for example, going from (4,0)
	 * to (10,2) moves it by (6,2).
	 */
	@Override
	public void onAFCAnimationFrameChanged(int frameIndex) {
		if (!isDead && mwSprite != null && mwSprite.isRunning()) {
			float offestX = mwSprite.getFrameOffset().x;
			float offestY = mwSprite.getFrameOffset().y;
	

			if (offestX - preOffestX != 0 || offestY - preOffestY != 0) {
				if (offestX != 0 || offestY != 0) {
					mwSprite.setPosition(mwSprite.getPositionX() + (offestX - preOffestX), mwSprite.getPositionY() + (offestY - preOffestY));
					preOffestX = offestX;
					preOffestY = offestY;
				}
			}

			switch (mwSprite.getCurrentAnimationIndex()) {
			case 3://fall_right
			case 11://fall_left
				// Frame 4 of a fall marks the body as lying down and swaps to a wide, flat hit box
				// of 112 x 37 DP. The animation end for standing restores the 43 x 98 DP box.
				if(mwSprite.getCurrentFrame()==4)
				{
					isFall=true;
					width=DP(112);
					height=DP(37);
				}
				break;
			case 4://attack_right
			case 12://attack_left
				// On the active frames of an attack, collision rectangle 1 is read in world
				// coordinates and sent to the observers as an AttackInfo; on every other frame
				// attackRect is cleared.
				switch (mwSprite.getCurrentFrame()) {
				case 1:
				case 2:
					attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
					setChanged();
					notifyObservers(new AttackInfo(this, attackRect));
					break;
				default:
					attackRect = null;
					break;
				}
				break;
			case 5://attack_right
			case 13://attack_left
				switch (mwSprite.getCurrentFrame()) {
				case 1:
				case 2:
					attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
					setChanged();
					notifyObservers(new AttackInfo(this, attackRect));
					break;
				default:
					attackRect = null;
					break;
				}
				break;
			case 6://attack_right
			case 14://attack_left
				switch (mwSprite.getCurrentFrame()) {
				case 1:
				case 2:
					attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
					setChanged();
					notifyObservers(new AttackInfo(this, attackRect));
					break;
				default:
					attackRect = null;
					break;
				}
				break;
			case 7://attack_right
			case 15://attack_left
				// Animations 7 and 15 (the weakened second attack) stay active for three frames
				// instead of two.
				switch (mwSprite.getCurrentFrame()) {
				case 1:
				case 2:
				case 3:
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
	}
	

	/**
	 * Runs each tick and only decides when the current state is not blocked. Animation ends
	 * unblock states, so a new decision is made about once per finished animation.
	 */
	@Override
	public void generalFSM(float dt) {
		if (biological != null) {
			if (state != null && !state.isBlock()) {
				float posX = mwSprite.getPositionX() - biological.getPositionX();
				float posY = mwSprite.getPositionY() - biological.getPositionY();
				
				if(biological instanceof Role)
				{
					Role r = (Role)biological;
					float jumpPosY = r.getJumpPosY();
					// If the target Role is mid-jump, its jump Y is used so that height from a
					// jump does not count as vertical distance.
					if(jumpPosY != 0.0f)
					{
						posY = mwSprite.getPositionY() - jumpPosY;
					}
				}
				
				switch (state.getId()) {
				case 1://站立
					// From standby with the target out of reach (more than 60 DP across or 20 DP
					// vertically), it chases 80% of the time and otherwise attacks. In reach, it
					// attacks 20% of the time and otherwise moves away with follow(2).
					if (Math.abs(posX) > DP(60)|| Math.abs(posY) >= DP(20))
					{
						if (Math.random() < 0.8f) {
							follow(1);
						} else {
							if (Math.random() < 0.5)
								attack();
							else
								attack2();
						}
					}
					else
					{
						if (Math.random() < 0.2f) {
							if (Math.random() < 0.5)
								attack();
							else
								attack2();
						} else {
							follow(2);
						}
					}
					break;
				case 2://移动
					if (Math.abs(posX) <= DP(60)
							&& Math.abs(posY) <= DP(20)) {

						if (Math.random() < 0.5)
							attack();
						else
							attack2();
					}
					break;
				case 3://攻击
					// While attacking, it gives chase again only when the target is out of reach
					// on both axes at once.
					if (Math.abs(posX) >= DP(60)
							&& Math.abs(posY) >= DP(20)) {
						follow(1);
					}
					break;
				}
			}
		} else {
			// With no target, the monster stands and its animation is set to loop endlessly.
			this.standby();
			if (mwSprite != null)
				mwSprite.setLoopCount(-1);
		}
	}

	@Override
	protected void attack() {
		if (mwSprite != null && !isDead
				&& setCurrentState(new MonsterState_Attack())) {
			state.block();
			
			float posXC = mwSprite.getPositionX();
			float posXT = biological.getPositionX();
			
			if (posXT - posXC > 0)
				landscapeDirection = 1;
			else
				landscapeDirection = 2;
			
            if(stant==false)
            {
    			if (landscapeDirection == 1) {
    				mwSprite.playAnimation(4);
    			} else {
    				mwSprite.playAnimation(12);
    			}
            }else{
            	if (landscapeDirection == 1) {
    				mwSprite.playAnimation(6);
    			} else {
    				mwSprite.playAnimation(14);
    			}
            }
		}
	}
	
	/**
	 * Second attack, same as attack() but with animations 5/13, or 7/15 once weakened.
	 */
	protected void attack2() {
		if (mwSprite != null && !isDead
				&& setCurrentState(new MonsterState_Attack())) {
			state.block();
			
			float posXC = mwSprite.getPositionX();
			float posXT = biological.getPositionX();
			
			if (posXT - posXC > 0)
				landscapeDirection = 1;
			else
				landscapeDirection = 2;
			
			if(stant==false)
            {
    			if (landscapeDirection == 1) {
    				mwSprite.playAnimation(5);
    			} else {
    				mwSprite.playAnimation(13);
    			}
            }else{
            	if (landscapeDirection == 1) {
    				mwSprite.playAnimation(7);
    			} else {
    				mwSprite.playAnimation(15);
    			}
            }
		}
	}

	@Override
	protected void injured(Biological biological, float injuredMultiple) {
		if (mwSprite != null && !isDead) {
			state.unBlock();
			if (setCurrentState(new MonsterState_Injured()) && isCanInjured) {
				boolean flag = false;
				
				float posXC = mwSprite.getPositionX();
				float posXT = biological.getPositionX();
				
				if (posXT - posXC > 0) {
					landscapeDirection = 1;
				} else {
					landscapeDirection = 2;
				}
				if (this.getBlood() <= (maxblood / 3)&&stant==false) {
					stant =true;
				}
				Role p = (Role) biological;
				p.displayRepel();
				
				if (isFall == false&&stant==false) {
					damageCalculation(p,injuredMultiple);
					
					flag = true;
					
					int attackType = biological.getAttackType();
					
					// Reaction by attack type: 0 flinches, 1 flinches or falls with 30% chance, 2
					// and 4 always knock down, 3 calls jumpTo. The flinch animation is not
					// restarted if it is already playing.
					switch (attackType) {
					case 0:
						if (landscapeDirection == 1) {
							if (mwSprite.getCurrentAnimationIndex() != injured_right) {
								mwSprite.playAnimation(injured_right);
							}
						} else {
							if (mwSprite.getCurrentAnimationIndex() != injured_left) {
								mwSprite.playAnimation(injured_left);
							}
						}
						break;
					case 1:
						if(Math.random()>0.7f){//有3成的几率倒地
							this.fall(biological);
						}else if (landscapeDirection == 1) {
							if (mwSprite.getCurrentAnimationIndex() != injured_right) {
								mwSprite.playAnimation(injured_right);
							}
						} else {
							if (mwSprite.getCurrentAnimationIndex() != injured_left) {
								mwSprite.playAnimation(injured_left);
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
					int cutType = p.getCutType();
					playInjuredEffect(cutType);
				} else if (isFall == true&&stant==false) {
					// A fallen body ignores attack type 4. Any other hit bounces it away from the
					// attacker by 5 to 9 DP with an 8 to 17 DP hop lasting 0.2 s.
					if (biological.getAttackType() != 4) {
						damageCalculation(p,injuredMultiple);
						flag = true;
						// 被打飞了...回弹
						JumpBy actionJumpBy;
						if (landscapeDirection == 1)
							actionJumpBy = JumpBy.make(0.2f, -DP(5 + random
								.nextInt(5)), 0, DP(8 + random
								.nextInt(10)), 1);
						else
							actionJumpBy = JumpBy.make(0.2f, DP(5 + random
									.nextInt(5)), 0, DP(8 + random
									.nextInt(10)), 1);
						actionJumpBy.autoRelease();
						// During the bounce the monster cannot be hit again and fallCombo counts
						// it. When the bounce ends it dies at zero blood, or gets up after 0.2 to
						// 0.499 s.
						actionJumpBy.setCallback(new Action.Callback() {

							public void onStart(int tag) {
								isCanInjured = false;
								fallCombo++;
							}

							public void onStop(int tag) {
								if (blood <= 0) {
									dead();
								} else {
									isCanInjured = true;
									need_GetUp(0.2f + random.nextInt(300) * 0.001f);
								}
							}

							public void onUpdate(int tag, float dt) {
							}
						});
						mwSprite.runAction(actionJumpBy);

						playInjuredSoundEffect();
						int cutType = p.getCutType();
						playInjuredEffect(cutType);
					}
				}else if(stant==true)
				{
					flag = true;
					damageCalculation(p,injuredMultiple);
					data=2;
					if (landscapeDirection == 1){
						if(mwSprite.getCurrentAnimationIndex()!=standy2Right)
							mwSprite.playAnimation(standy2Right);
					}else{
			   			if(mwSprite.getCurrentAnimationIndex()!=standy2Left)
			   				mwSprite.playAnimation(standy2Left);
					}
					displayBlood(random.nextInt(1000),false);
					playInjuredSoundEffect();
					int cutType = p.getCutType();
					playInjuredEffect(cutType);
				}
					

				// Any hit that dealt damage refreshes the monster info display. A fallen monster
				// is not killed here, because its fall or bounce end handles death.
				if (flag) {
					gameLayer.displayMonsterInfo(headIndex, blood, maxblood);
					if (blood <= 0&&isFall==false) {
						dead();
					}
				}
			}
		}
	}

	@Override
	protected void follow(int isFollowMap) {
		if (mwSprite != null && !isDead
				&& setCurrentState(new MonsterState_Movement())) {
			state.block();
			float posXC = mwSprite.getPositionX();
			float posYC = mwSprite.getPositionY();
			float posXT = biological.getPositionX();
			float posYT = biological.getPositionY();
			
			if(biological instanceof Role)
			{
				Role r = (Role)biological;
				float jumpPosY = r.getJumpPosY();
				if(jumpPosY != 0.0f)
				{
					posYT = jumpPosY;
				}
			}
			
			speedX = (float) (speed * (posXT - posXC) / Math.sqrt((posXT - posXC)
					* (posXT - posXC) + (posYT - posYC) * (posYT - posYC)));

			

			speedY = (float) (speed * (posYT - posYC) / Math.sqrt((posXT - posXC)
					* (posXT - posXC) + (posYT - posYC) * (posYT - posYC)));

			

			// When the monster is more than 50 DP past either edge of the visible area (measured
			// from the parallax minimum X plus the screen width), it is forced to approach, unless
			// weakened.
			if ((posXC < -DP(50) || posXC > (-currentBarrier
					.getParallax().getMinX()
					+ s.width + DP(50)))&&stant==false) {
	
				isFollowMap = 1;
			}
			
			if (isFollowMap == 1&&stant==false) {
				if (posXT - posXC > 0) {
					landscapeDirection = 1;
				} else {
					landscapeDirection = 2;
				}

				// Each axis is reversed independently with 20% chance, and the facing is flipped
				// along with speedX.
				if (Math.random() > 0.8f) {
					if (landscapeDirection == 1) {
						landscapeDirection = 2;
					} else {
						landscapeDirection = 1;
					}
					speedX = -speedX;
				}
				if (Math.random() > 0.8f) {
					speedY = -speedY;
				}
			} else if (isFollowMap == 2&&stant==false) {
				if (posXT - posXC > 0) {
					landscapeDirection = 2;
				} else {
					landscapeDirection = 1;
				}
				
				// Retreating reverses the horizontal speed and uses the same magnitude vertically
				// with a random sign, which gives a diagonal move away from the target.
				speedX = -speedX;

				speedY =Math.random()>0.5 ? speedX:-speedX;
			}
			else if(stant==true){
				if (posXT - posXC > 0) {
					landscapeDirection = 1;
				} else {
					landscapeDirection = 2;
				}
				// When weakened it only turns toward the target and stays in place. data = 1 makes
				// the stance animation return to standby when it ends.
				speedX=0;
				speedY=0;
			}
			
			if(stant==false){
				if (landscapeDirection == 1) {
					mwSprite.playAnimation(move_right);
				} else {
					mwSprite.playAnimation(move_left);
			    }
			}else{
				data=1;
				if(landscapeDirection == 1) {
					mwSprite.playAnimation(16);
				}else{
					mwSprite.playAnimation(17);
				}
			}
		}
	}

	@Override
	protected void standby() {
		if (mwSprite != null && !isDead
				&& setCurrentState(new MonsterState_Standby())) {
			if (Math.random() > 0.9f)
				AudioManager.playEffect(effect_shout);
			//状态锁住
			state.block();
			
			if(stant==false){
				if (landscapeDirection == 1)
					mwSprite.playAnimation(standby_right);
				else
					mwSprite.playAnimation(standby_left);
			}else{
				if (landscapeDirection == 1)
					mwSprite.playAnimation(standy2Right);
				else
					mwSprite.playAnimation(standy2Left);
			}
		}
	}

	/**
	 * Left empty, so the calls in injured play no injury sound for this monster.
	 */
	@Override
	protected void playInjuredSoundEffect() {
	}
}
