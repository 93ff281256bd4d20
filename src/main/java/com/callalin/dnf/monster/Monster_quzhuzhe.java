/*
 * Drives one monster type through its sprite animations. The constructor loads six textures into
 * an MWSprite, sets the animation indices and sounds, starts in standby and schedules the layer
 * tick. Whenever the current state is not blocked, generalFSM picks follow, attack, attack2 or
 * standby from the distance to the target; each of these sets a new state, blocks it and plays a
 * right or left animation chosen by landscapeDirection. The animation-end callback then unblocks
 * the state and usually returns to standby. The frame callback moves the sprite by frame offsets
 * and sends attack rectangles to observers. Once blood drops to a third, stant switches the
 * monster to a guarding set of animations, and nothing here clears it.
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

/**
 * 驱尸者
 */
public class Monster_quzhuzhe extends Monster {

	/**
	 * Set in injured once blood is at most a third of maxblood, and never cleared in this class.
	 * It swaps attacks to animations 6/14 and 7/15, holds follow in place and sends hits to the
	 * guard animation.
	 */
	private boolean stant = false; //是否为防御状态
	/**
	 * Guard-stand animations 16 and 17 are used by standby, follow and injured while stant is
	 * true.
	 */
	private int standy2Right = 16; //防御站立_向右
	private int standy2Left = 17; //防御站立_向左
	
	//标识信息
	private int data = 0;
	
	/**
	 * Order matters here. Direction and animation indices must be set before MWSprite.make reads
	 * standby_right or standby_left. The sprite must exist and be on the layer before
	 * setCurrentState, init and the scheduled tick start driving it.
	 */
	public Monster_quzhuzhe(Layer layer) {
		
		this.layer = layer;
		
		// 速度
		speed = DP(100);
		// 宽
		width = DP(43);
		// 高
		height = DP(98);
		// 爆炸范围
		boomIndex = 3;
		// 爆炸的大小尺寸
		boomScale = 0.8f;
		// 受伤和死亡的特效大小尺寸
		effectScale = 0.4f;
		
		// **********************************************************
		// *********** 不同Monster 需要单独设定的数值 ***************
		// **********************************************************
		
		// 头像
		headIndex = R.drawable.m_head_quzhuzhe;
		// 怪物的初始朝向
		// 注意：1 向右    2 向左
		if (Math.random() > 0.5)
			landscapeDirection = 1;
		else
			landscapeDirection = 2;
		
		// 初始的动画编号
		standby_right = 0;
		// Right-facing animations use 0 to 7 and their left twins sit 8 higher, for example
		// move_right 1 and move_left 9. Getup reuses the standby animations 0 and 8.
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
		
		// 声音特效
		effect_shout = R.raw.m_jiangshi_shout;
		effect_attack = R.raw.m_jiangshi_attack;
		effect_injured = R.raw.m_jiangshi_injured;
		effect_dead = R.raw.m_jiangshi_dead;
		
		// 从资源中读取文件
		Texture2D mt1 = Texture2D.makePNG(R.drawable.m_quzhuzhe_1);
		Texture2D mt2 = Texture2D.makePNG(R.drawable.m_quzhuzhe_2);
		Texture2D mt3 = Texture2D.makePNG(R.drawable.m_quzhuzhe_3);
		Texture2D mt4 = Texture2D.makePNG(R.drawable.m_quzhuzhe_4);
		Texture2D mt5 = Texture2D.makePNG(R.drawable.m_quzhuzhe_5);
		Texture2D mt6 = Texture2D.makePNG(R.drawable.m_quzhuzhe_6);
		
		mt1.autoRelease();
		mt2.autoRelease();
		mt3.autoRelease();
		mt4.autoRelease();
		mt5.autoRelease();
		mt6.autoRelease();

		// The first animation follows the random direction: landscapeDirection 1 starts on
		// standby_right (0) and 2 starts on standby_left (8).
		mwSprite = MWSprite.make(R.raw.m_quzhuzhe, landscapeDirection == 1 ? standby_right : standby_left, mt1, mt2, mt3, mt4, mt5, mt6);
		// 设置自动回收
		mwSprite.autoRelease();
		// 注册回调接口
		mwSprite.setAFCSpriteCallback(this);
		// 忽略逻辑上的偏移
		mwSprite.setIgnoreFrameOffset(true);
		// add the sprite to the gameLayer
		layer.addChild(mwSprite, 1);
		
		// 改些参数以配合程序
		delta_standby = 0.16f;
		
		// **********************************************************
		// **********************************************************

		// 设定默认状态
		setCurrentState(new MonsterState_Standby());

		// 初始化
		init();
		
		// 监听怪物的动作
		layer.schedule(tickSelector);
	}

	/**
	 * 动画播放完毕后触发
	 */
	@Override
	public void onAFCAnimationEnded(int animationIndex) {
		if (isDead)
			return;
		if (mwSprite != null && mwSprite.isRunning()) {
			// Resetting the previous offsets stops the frame callback from applying the old
			// animation's last offset as a delta against the next animation's first frame.
			preOffestX = 0f;
			preOffestY = 0f;
			switch(mwSprite.getCurrentAnimationIndex()){
				case 0:
				case 8:
					// Without a pending fall, the standby animation restarts and loops forever
					// (loop count -1). Because getup shares indices 0 and 8, after a fall this
					// same end restores the upright 43x98 box and clears the fall flags before
					// standby.
					if(!ishavefall){
						// 设置非阻塞
						state.unBlock();
						if(landscapeDirection == 1){
							mwSprite.playAnimation(0);
						}else{
							mwSprite.playAnimation(8);
						}
						mwSprite.setLoopCount(-1);
					}else{
						width = DP(43);
						height = DP(98);
						isFall = false;
						isFling = false;
						// 设置非阻塞
						state.unBlock();
						ishavefall = false;
						// 站立
						standby();
					}
					break;
				case 1:
				case 9:
					// 设置非阻塞
					state.unBlock();
					standby();
					break;
				// Injured animations go straight to standby without unBlock; injured already
				// called state.unBlock before switching state.
				case 2://向右受伤
				case 10:
					standby();
					break;
				case 3:
				case 11:
					// A finished fall animation kills the monster at zero or less blood. Otherwise
					// it calls need_GetUp with a random 0 to 0.099 (nextInt(100) gives 0..99,
					// times 0.001).
					if(!isFling){
						if (blood <= 0) {
							dead();
						} else {
							need_GetUp(random.nextInt(100) * 0.001f);	
						}
					}
					break;
				// All eight attack animations, both directions, unblock the state and return to
				// standby.
				case 4:
				case 5:
				case 6:
				case 7:
				case 12:
				case 13:
				case 14:
				case 15:
					// 设置非阻塞
					state.unBlock();
					standby();
					break;
				case 16://攻击目标向右防御
				case 17://攻击目标向左防御
					// data records why the guard animation was started. With 0 it keeps looping.
					// With 1 (set by follow) or 2 (set by injured) it is used once, reset to 0 and
					// hands over to standby; only 1 also unblocks the state.
					switch(data){
						case 0:
							// 设置非阻塞
							state.unBlock();
							if(landscapeDirection == 1){
								mwSprite.playAnimation(16);
							}else{
								mwSprite.playAnimation(17);
							}
							mwSprite.setLoopCount(-1);
							break;
						case 1:
							data = 0;
							// 设置非阻塞
							state.unBlock();
							standby();
							break;
						case 2:
							data = 0;
							standby();
							break;
						default:
							break;
					}
					if(isFall) isFall = false;
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 每一帧切换的回调
	 */
	@Override
	public void onAFCAnimationFrameChanged(int animationIndex) {
		if (isDead)
			return;
		if (mwSprite != null && mwSprite.isRunning()) {
			float offX = mwSprite.getFrameOffset().x;
			float offY = mwSprite.getFrameOffset().y;
			// Frame offsets are cumulative within an animation, so only the change since the last
			// frame is added to the position. For example, offsets 10 then 16 move the sprite 10
			// then 6. A frame whose offset is zero is skipped and leaves the stored previous
			// offset as it was.
			if(offX - preOffestX != 0 || offY - preOffestY != 0){
				if(offX != 0 || offY != 0){
					mwSprite.setPosition(mwSprite.getPositionX() + (offX - preOffestX), 
							mwSprite.getPositionY() + (offY - preOffestY));
					preOffestX = offX;
					preOffestY = offY;
				}
			}
			switch(mwSprite.getCurrentAnimationIndex()){
				case 3: //向右受攻击飞行
				case 11: //向左受攻击飞行
					switch (mwSprite.getCurrentFrame()) {
						// From frame 4 of the fall animation the monster counts as lying down and
						// its box becomes 112x37; the standby end restores it to 43x98.
						case 4:
							isFall = true;
							width = DP(112);
							height = DP(37);
							break;
					}
					break;
				case 4://向右攻击
				case 12://向左攻击
					// Attack frames 1 and 2 (1 to 3 for the fourth attack) take collision rect 1
					// in world coordinates and notify observers with an AttackInfo. Every other
					// frame of these animations clears attackRect.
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
				case 5://向右攻击2
				case 13://向左攻击2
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
				case 6://向右攻击3
				case 14://向左攻击3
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
				case 7://向右攻击4
				case 15://向左攻击4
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
				default:
					break;
			}
		}
	}

	@Override
	public void generalFSM(float dt){
		// Decisions are made only while the state is unblocked. With no target the monster falls
		// back to looping standby.
		if(biological != null){
			if(state != null && !state.isBlock()){
				// When the role is in the air (getJumpPosY non-zero), deltaY is measured against
				// its jump height instead of its ground position.
				float deltaX = mwSprite.getPositionX() - biological.getPositionX();
				float deltaY = mwSprite.getPositionY() - biological.getPositionY();
				
				if(biological instanceof Role){
					Role role = (Role)biological;
					float jumpY = role.getJumpPosY();
					if(jumpY != 0){
						//跳跃攻击状态
						deltaY = mwSprite.getPositionY() - jumpY;
					}
				}
				switch(state.getId()){
					case 1:
						// In state id 1, a target farther than DP(60) in X or at least DP(20) in Y
						// is approached 80% of the time and otherwise attacked. A closer target is
						// attacked 20% of the time and otherwise backed away from with follow(2).
						// Each attack picks attack or attack2 with even odds.
						if (Math.abs(deltaX) > DP(60) || Math.abs(deltaY) >= DP(20)) {
							if (Math.random() < 0.8f) {
								follow(1);
							} else {
		    					//攻击敌人
		    					if (Math.random() < 0.5f) {
		    						attack();
		    					}else{
		    						attack2();
		    					}
							}
						}else{
							if(Math.random() < 0.2f){
								//攻击敌人
		    					if (Math.random() < 0.5f) {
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
						// State id 2 attacks only when the target is inside both the DP(60) and
						// DP(20) bands.
						if (Math.abs(deltaX) <= DP(60) && Math.abs(deltaY) <= DP(20)) {
							//攻击敌人
							if (Math.random() < 0.5f) {
								attack();
							}else{
								attack2();
							}
						}
						break;
					case 3:
						// State id 3 approaches only when the target is beyond both bands at once.
						if (Math.abs(deltaX) >= DP(60) && Math.abs(deltaY) >= DP(20)) {
							follow(1);
						}
						break;
					default:
						break;
				}
			}
		}else{
			standby();
			//设定循环播放动画
			if(mwSprite != null){
				mwSprite.setLoopCount(-1);
			}
		}
	}

	@Override
	protected void attack(){
		// If setCurrentState returns false, the state and animation stay untouched. On success the
		// state stays blocked until the animation end unblocks it. A target at equal X counts as
		// left (2).
		if(mwSprite != null && !isDead){
			if( setCurrentState(new MonsterState_Attack())){
				// 攻击的时候，设置阻塞
				state.block();
				// 设定面向
				float roleX = mwSprite.getPositionX();
				float biologicalX = biological.getPositionX();
				if (biologicalX - roleX > 0)
					landscapeDirection = 1;
				else
					landscapeDirection = 2;
				// Before guarding, attack plays 4 or 12. Once stant is set it plays 6 or 14
				// instead.
				if(!stant){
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
	}
	
	/**
	 * Same flow as attack, using 5/13 before guarding and 7/15 after. Their hit window is frames 1
	 * and 2, or frames 1 to 3 for 7/15.
	 */
	protected void attack2(){
		if(mwSprite != null && !isDead){
			if( setCurrentState(new MonsterState_Attack())){
				// 攻击的时候，设置阻塞
				state.block();
				// 设定面向
				float roleX = mwSprite.getPositionX();
				float biologicalX = biological.getPositionX();
				if (biologicalX - roleX > 0)
					landscapeDirection = 1;
				else
					landscapeDirection = 2;
				if(!stant){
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
	}

	@Override
	protected void injured(Biological biological, float multiple) {
		if (mwSprite == null || isDead)
			return;
		// 设置非攻击的阻塞状态
		state.unBlock();
		// 可以攻击的状态才会有效
		if (setCurrentState(new MonsterState_Injured())) {
			// 如果已经在受伤状态了，就无效
			if(!isCanInjured){
				// isCanInjured is false while a ground bounce runs, so those hits are ignored even
				// though the Injured state was already set.
				return;
			}
			// 角色的动画驱动
			boolean isEffect = false;
			float roleX = mwSprite.getPositionX();
			float biologicalX = biological.getPositionX();
			// 设定面向
			if (biologicalX - roleX > 0)
				landscapeDirection = 1;
			else
				landscapeDirection = 2;
			// The check runs before damage, so the hit that crosses the threshold still lands
			// normally. For example, with maxblood 300, guarding starts on the first hit taken at
			// 100 blood or less.
			if(getBlood() <= maxblood / 3 && !stant){
				stant = true;
			}
			((Role)biological).displayRepel();//击退效果
			if(!isFall && !stant){
				damageCalculation((Role)biological, multiple);//攻击掉血计算
				isEffect = true;
				int type = biological.getAttackType();
				// Type 1 knocks down 30% of the time (random above 0.7) and otherwise plays the
				// injured animation. Type 0 only plays it, types 2 and 4 always knock down, and
				// type 3 calls jumpTo. The injured animation is not restarted if it is already
				// playing.
				switch(type){
					case 1://普攻受伤、有几率倒地
						if (Math.random() > 0.7f) {
							fall(biological);
						}else{
							// 设置动画
							if (landscapeDirection == 1) {
								if (mwSprite.getCurrentAnimationIndex() != injured_right) {
									mwSprite.playAnimation(injured_right);
								}
							} else {
								if (mwSprite.getCurrentAnimationIndex() != injured_left) {
									mwSprite.playAnimation(injured_left);
								}
							}
						}
						break;
					case 0://技能受伤
						// 设置动画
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
					case 2://破釜斩舟之捆绑技能、必定倒地
						fall(biological);
						break;
					case 4://冰狱技能
						fall(biological);
						break;
					case 3://弹飞自己
						jumpTo(biological);
						break;
				}
				//受击音效
				playInjuredSoundEffect();
				int cutType = ((Role)biological).getCutType();
				//受击特效
				playInjuredEffect(cutType);
			}else if(isFall && !stant){//倒地的时候
				//倒地时躲过冰狱技能
				if(biological.getAttackType() != 4){
					//攻击掉血计算
					damageCalculation((Role)biological, multiple);
					isEffect = true;
					// A monster on the ground ignores type 4 entirely. Any other hit bounces it
					// for 0.2 s, 5 to 9 DP away from the attacker and 8 to 17 DP high.
					JumpBy jb;
					if (landscapeDirection == 1) {
						jb = JumpBy.make(0.2f, -DP(random.nextInt(5) +5), 0, DP(random.nextInt(10) + 8), 1);
					}else{
						jb = JumpBy.make(0.2f, DP(random.nextInt(5) + 5), 0, DP(random.nextInt(10) + 8), 1);
					}
					jb.autoRelease();
					// 回调Action的动作编号
					jb.setCallback(new Action.Callback() {
						@Override
						public void onUpdate(int actionIndex, float dt) {
						}
						
						@Override
						public void onStop(int actionIndex) {
							// When the bounce ends, the monster dies at zero blood. Otherwise it
							// becomes hittable again and calls need_GetUp with 0.2 to 0.499.
							if (blood <= 0) {
								dead();
							} else {
								isCanInjured = true;
								need_GetUp(0.2f + random.nextInt(300) * 0.001f);
							}
						}
						
						@Override
						public void onStart(int actionIndex) {
							// Blocks further hits for the length of the bounce and counts one more
							// fallCombo.
							isCanInjured = false;
							fallCombo ++;
						}
					});
					mwSprite.runAction(jb);
					//伤害跳动特效
					displayBlood(random.nextInt(1000), false);
					//受击音效
					playInjuredSoundEffect();
					int cutType = ((Role)biological).getCutType();
					//受击特效
					playInjuredEffect(cutType);
				}
			}else if(stant){
				// While guarding, damage still applies, but there is no knockdown. data = 2 makes
				// the guard animation's end go to standby without unblocking.
				isEffect = true;
				damageCalculation((Role)biological, multiple);//攻击掉血计算
				data = 2;
				//防御动画
				if (landscapeDirection == 1) {
					if (mwSprite.getCurrentAnimationIndex() != standy2Right) {
						mwSprite.playAnimation(standy2Right);
					}
				} else {
					if (mwSprite.getCurrentAnimationIndex() != standy2Left) {
						mwSprite.playAnimation(standy2Left);
					}
				}
				//伤害跳动特效
				displayBlood(random.nextInt(1000), false);
				//受击音效
				playInjuredSoundEffect();
				//受击特效
				int cutType = ((Role)biological).getCutType();
				playInjuredEffect(cutType);
			}
			//扣血动作处理
			if(isEffect){
				//设置头顶刷新
	        	gameLayer.displayMonsterInfo(headIndex, blood, maxblood);
				//血量耗尽且未倒地则死亡
				if(blood <= 0 && !isFall){
					// Death is skipped while lying down; then the fall animation's end or the
					// bounce's onStop calls dead.
					dead();
				}
			}
		}
	}

	@Override
	protected void follow(int type) {
		if(mwSprite != null && !isDead){
			if( setCurrentState(new MonsterState_Movement())){
				// 设置阻塞状态
				state.block();
				float roleX = mwSprite.getPositionX();// 怪物的X
				float roleY = mwSprite.getPositionY();// 怪物的Y
				float biologicalX = biological.getPositionX();// 人物的X
				float biologicalY = biological.getPositionY();// 人物的Y
				if(biological instanceof Role){
					Role role = (Role)biological;
					float jumpY = role.getJumpPosY();
					if(jumpY != 0){
						//跳跃攻击状态
						biologicalY = jumpY;
					}
				}
				// 计算出怪物在X方向上速度
				speedX = (float) (speed * (biologicalX - roleX) / Math.sqrt((biologicalX - roleX) * (biologicalX - roleX) + (biologicalY - roleY) * (biologicalY - roleY)));
				// 计算出怪物在Y方向上速度
				speedY = (float) (speed * (biologicalY - roleY) / Math.sqrt((biologicalX - roleX) * (biologicalX - roleX) + (biologicalY - roleY) * (biologicalY - roleY)));
				//非防御状态下超出屏幕范围时，强制向前接近
				if((roleX < -DP(50) || roleX > -currentBarrier.getParallax().getMinX() + s.width + DP(50)) && !stant){
					type = 1;
				}
				if (type == 1 && !stant) {//向前接近
					// 判断面向方向
					if (biologicalX - roleX > 0)
						landscapeDirection = 1;
					else
						landscapeDirection = 2;
					// Approach still wanders: with 20% odds it turns and reverses X, and
					// separately with 20% odds it reverses Y.
					if (Math.random() > 0.8f) {
						if (landscapeDirection == 1) {
							landscapeDirection = 2;
						} else {
							landscapeDirection = 1;
						}
						speedX = -speedX;
					}
					if (Math.random() > 0.8f)
						speedY = -speedY;
				} else if (type == 2 && !stant) {//向后远离
					// 判断面向方向
					if (biologicalX - roleX > 0)
						landscapeDirection = 2;
					else
						landscapeDirection = 1;
					// Retreat faces away and reverses X. Y then becomes plus or minus that
					// reversed X speed, so the move is diagonal with equal magnitudes.
					speedX = -speedX;
					speedY = Math.random() > 0.5f? speedX : -speedX;
				}else if(stant){
					if (biologicalX - roleX > 0)
						landscapeDirection = 1;
					else
						landscapeDirection = 2;
					// A guarding monster faces the target without moving. data = 1 makes the guard
					// animation's end unblock and return to standby.
					speedX = 0;
					speedY = 0;
				}
				// 动画驱动
				if(!stant){
					if (landscapeDirection == 1) {
						mwSprite.playAnimation(move_right);
					} else {
						mwSprite.playAnimation(move_left);
					}
				}else{
					data = 1;
					if (landscapeDirection == 1) {
						mwSprite.playAnimation(16);
					} else {
						mwSprite.playAnimation(17);
					}
				}
			}
		}
	}

	@Override
	protected void standby() {
		if(mwSprite != null && !isDead){
			// Each successful entry to standby has a 10% chance (random above 0.9) to shout, and
			// blocks the state until the standby or guard animation ends.
			if( setCurrentState(new MonsterState_Standby())){
				// 播放叫声
				if (Math.random() > 0.9f) {
					AudioManager.playEffect(effect_shout);
				}
				// 设置阻塞状态
				state.block();
				// 动画驱动
				if(!stant){
					// A guarding monster stands in guard animation 16 or 17 instead of 0 or 8.
					if (landscapeDirection == 1) {
						mwSprite.playAnimation(standby_right);
					} else {
						mwSprite.playAnimation(standby_left);
					}
				}else{
					if (landscapeDirection == 1) {
						mwSprite.playAnimation(standy2Right);
					} else {
						mwSprite.playAnimation(standy2Left);
					}
				}
			}
		}
	}

	/**
	 * 播放受击声音
	 */
	@Override
	protected void playInjuredSoundEffect() {
		
	}
}
