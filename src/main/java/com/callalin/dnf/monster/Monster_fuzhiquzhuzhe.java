/*
 * Drives one monster from a per-tick state machine that picks standby, following, retreating or
 * one of two attacks from its distance to the target. Each action method blocks the state and
 * plays a sprite animation. When that animation ends, onAFCAnimationEnded unblocks the state and
 * usually returns to standby, so generalFSM makes a new choice only between animations. The frame
 * callback moves the sprite by each keyframe's offset, reports attack rectangles to observers on
 * set frames, and switches to the lying-down hit box. Once hits take blood to a third of maxblood,
 * the stant flag swaps in another animation set in which the monster stops moving.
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

public class Monster_fuzhiquzhuzhe extends Monster{
	
	/**
	 * Set by injured and never cleared in this class. While it is true, follow zeroes speed,
	 * standby and hits use animations 16/17, and attacks use 6/14 or 7/15.
	 */
	private boolean stant = false;//当前是否处于石化状态
	
	/**
	 * Left-facing animations sit 8 above their right-facing twins for indexes 0 to 15; this pair
	 * breaks that pattern with 16 and 17.
	 */
	private int standy2Right = 16;//右边等待动画
	private int standy2Left = 17;//左边等待动画
	
	/**
	 * Read only when animation 16 or 17 ends. follow sets 1 and a stant hit sets 2, and both are
	 * reset to 0 there. A value of 0 restarts the loop instead.
	 */
	private int data = 0;//用于设置某些动画完播后，应该切换成的动画索引，0原始状态 1切换成站立2 2切换成等待
	
	public Monster_fuzhiquzhuzhe(Layer layer){
		this.layer = layer;
		
		//设置怪物的基本属性
		speed = DP(100f);//移动速度
		width = DP(43f);//宽的碰撞检测
		height = DP(98f);//高的碰撞检测
		boomIndex = 1;//爆炸资源索引
		boomScale = 0.8f;//爆炸效果的缩放
		effectScale = 0.4f;//伤害特效的缩放
		headIndex = R.drawable.m_head_quzhuzhe;//怪物头像图片
		//随机 确定怪物面向
		if(Math.random() > 0.5){
			landscapeDirection = 1;//右
		}else{
			landscapeDirection = 2;//左
		}
		
		//设置动画索引
		standby_right = 0;//右待机
		standby_left = 8;//左待机
		
		move_left = 9;//左走
		move_right = 1;//右走
		
		fall_right = 3;//右倒地
		fall_left = 11;//左倒地
		
		attack_right = 4;//右攻击
		attack_left = 12;//左攻击
		
		injured_right = 2;//右下受伤      
		injured_left = 10;//左下受伤
		
		getup_right = 0;//右爬起
		getup_left = 8;//左爬起
		
		//资源索引赋值
		effect_shout = R.raw.m_jiangshi_shout;//怪物叫声
		effect_attack = R.raw.m_jiangshi_attack;//怪物攻击
		effect_injured = R.raw.m_jiangshi_injured;//怪物受伤叫声
		effect_dead = R.raw.m_jiangshi_dead;//怪物死亡

		//怪物动画资源载入
		Texture2D tex1 = Texture2D.makePNG(R.drawable.m_fuzhiquzhuzhe_1);
		Texture2D tex2 = Texture2D.makePNG(R.drawable.m_fuzhiquzhuzhe_2);
		Texture2D tex3 = Texture2D.makePNG(R.drawable.m_fuzhiquzhuzhe_3);
		Texture2D tex4 = Texture2D.makePNG(R.drawable.m_fuzhiquzhuzhe_4);
		Texture2D tex5 = Texture2D.makePNG(R.drawable.m_fuzhiquzhuzhe_5);
		Texture2D tex6 = Texture2D.makePNG(R.drawable.m_fuzhiquzhuzhe_6);
		
		tex1.autoRelease();
		tex2.autoRelease();
		tex3.autoRelease();
		tex4.autoRelease();
		tex5.autoRelease();
		tex6.autoRelease();
		
		//把资源附加到动画上
		mwSprite = MWSprite.make(R.raw.m_fuzhiquzhuche, (landscapeDirection == 1 ? 0 : 8), tex1, tex2, tex3, tex4, tex5, tex6);
		mwSprite.autoRelease();	
		mwSprite.setAFCSpriteCallback(this);//设置afc动画回调 检测碰撞区域
		mwSprite.setIgnoreFrameOffset(true);//忽略动画中关键帧的坐标偏移
		layer.addChild(mwSprite,1);
			
		delta_standby = 0.16f;//怪物默认待机时播放动画的时间间隔
		
		// The state is set before init and before scheduling, so the first tick already has a
		// state to check.
		setCurrentState(new MonsterState_Standby());//设置当前活动状态
		
		init();//初始化基类中的参数
		
		layer.schedule(tickSelector);//调用基类中的schedule方法，层开始调用该方法
	}

	@Override
	public void onAFCAnimationEnded(int animation_index) {
		// Callbacks can still arrive after death or after the sprite stops, and these must not
		// restart any animation.
		if(isDead || mwSprite == null || !mwSprite.isRunning()) return;
		
		//重置afc动画偏移
		preOffestX = 0;
		preOffestY = 0;
		switch(mwSprite.getCurrentAnimationIndex()){
			case 0:
			case 8://左右等待
				// The get-up animations share indexes 0 and 8 with standby, so ishavefall tells
				// the end of a get-up apart from a standby loop.
				if(!ishavefall){
					state.unBlock();//恢复怪物的状态机事件触发
					if(landscapeDirection == 1){
						mwSprite.playAnimation(0);
					}else{
						mwSprite.playAnimation(8);
					}
					mwSprite.setLoopCount(-1);
				}else{
					ishavefall = false;
					width = DP(43f);//宽的碰撞检测
					// Restores the upright hit box after frame 4 of the fall animation widened it
					// to 112 by 37.
					height = DP(98f);//高的碰撞检测
					isFall = false;
					isFling = false;
					state.unBlock();//恢复怪物的状态机事件触发
					standby();
				}
				break;
			case 1:
			case 9://左右行走
			case 5:
			case 6:
				state.unBlock();//恢复怪物的状态机事件触发
				standby();
				break;
			case 2:
			case 10://站立受伤
				standby();
				break;
			case 3:
			case 11://倒地动画
				// While flung, the fall end does nothing here; the flinging path decides death or
				// getting up itself.
				if(!isFling){
					if(blood <= 0){
						dead();
					}else{
						// The get-up delay ranges from 0.1 to 0.399 seconds; for example, nextInt
						// returning 150 gives 0.25.
						need_GetUp(0.1f + random.nextInt(300) * 0.001f);
					}
				}
				break;
			case 13:
			case 4:
			case 7:
				state.unBlock();//恢复怪物的状态机事件触发
				standby();
				break;
			case 14:
			case 15:
			case 12:
				state.unBlock();//恢复怪物的状态机事件触发
				standby();
				break;
			case 16:
			case 17:
				// Case 2 calls standby without unBlock, and standby blocks again. In stant,
				// standby plays 16/17 once more, and that end arrives with data 0, so the loop
				// restarts unblocked.
				switch(data){
				case 0:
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
					state.unBlock();//恢复怪物的状态机事件触发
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

	@Override
	public void onAFCAnimationFrameChanged(int animation_index) {
		if(isDead || mwSprite == null || !mwSprite.isRunning()) return;
		
		//设置afc动画偏移量跟随
		float tempX = mwSprite.getFrameOffset().x;
		float tempY = mwSprite.getFrameOffset().y;
		
		// With setIgnoreFrameOffset on, the sprite itself is moved by the change in offset only.
		// For example, offsets of 10 then 15 move it 10 then 5; a frame offset of zero is skipped.
		if((tempX - preOffestX != 0 || tempY - preOffestY != 0) && (tempX != 0 || tempY != 0)){
			//改变精灵位置偏移量
			mwSprite.setPosition(mwSprite.getPositionX()+(tempX - preOffestX), mwSprite.getPositionY()+(tempY - preOffestY));
			preOffestX = tempX;
			preOffestY = tempY;
		}
		
		//根据动画的关键帧添加攻击区域
		switch(mwSprite.getCurrentAnimationIndex()){
			case 3://倒地
			case 11://倒地
				// From this frame on, the monster counts as lying down, which changes how injured
				// treats hits.
				if(mwSprite.getCurrentFrame() == 4){//在倒地动画的该帧设置成倒地状态
					isFall = true;
					width = DP(112f);//宽的碰撞检测
					height = DP(37f);//高的碰撞检测
				}
				break;
			case 4://右边普攻
			case 12://左边普攻
				// Each attack only hurts during its listed frames: 1 to 2 here, frame 1 for 5/13,
				// 1 to 2 for 6/14, and 1 to 3 for 7/15. On those frames, collision rectangle 1 in
				// world coordinates is sent out as an AttackInfo. Every other frame clears
				// attackRect.
				switch(mwSprite.getCurrentFrame()){
					case 1://攻击检测中添加一个碰撞区域
					case 2://攻击检测中添加一个碰撞区域
						attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
						setChanged();
						notifyObservers(new AttackInfo(this,attackRect));
						break;
					default:		
						attackRect = null;
						break;
				}
				break;
			case 5://右边普攻
			case 13://左边普攻
				switch(mwSprite.getCurrentFrame()){
					case 1://攻击检测中添加一个碰撞区域
						attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
						setChanged();
						notifyObservers(new AttackInfo(this,attackRect));
						break;
					default:		
						attackRect = null;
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
				default:		
					attackRect = null;
					break;
			}
			break;
			case 7:
			case 15:
				switch(mwSprite.getCurrentFrame()){
					case 1:
					case 2:
					case 3:
						attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
						setChanged();
						notifyObservers(new AttackInfo(this,attackRect));
						break;
					default:		
						attackRect = null;
						break;
				}
				break;
		}
	}
	
	@Override
	public void generalFSM(float dt)
	{
		if(biological != null)
		{
			// A blocked state means an animation is still playing, so no new decision is made
			// until its end callback unblocks it.
			if(state != null && !state.isBlock())
			{
				float selfX = mwSprite.getPositionX();//怪物本身X坐标
				float selfY = mwSprite.getPositionY();//怪物本身Y坐标
				
				float bioX = biological.getPositionX();//怪物攻击目标X坐标
				float bioY = biological.getPositionY();//怪物攻击目标Y坐标
				
				float offestX = selfX - bioX;//怪物和目标之间的X距离
				float offestY = selfY - bioY;//怪物和目标之间的Y距离
				
				//如果目标是角色，则获取目标角色跳跃的Y坐标
				if(biological instanceof Role){
					Role role = (Role)biological;
					float jumpY = role.getJumpPosY();
					if(jumpY != 0){
						offestY = selfY - jumpY;
					}
				}
				
				switch(state.getId())//根据当前怪物的状态设定触发条件
				{
					case 1://当怪物处于等待状态时
						// For example, a horizontal gap of DP(80) is out of range: 80% follows,
						// and 10% each goes to attack or attack2. Within DP(60) by DP(20), 20%
						// attacks and the other 80% backs away through follow(2).
						if(Math.abs(offestX) > DP(60f) || Math.abs(offestY) >= DP(20f)){//检测怪物和目标间的距离
							if(Math.random() < 0.8f){//转移到跟随状态
								follow(1);
							}else{//攻击状态
								if(Math.random() < 0.5){
									attack();
								}else{
									attack2();
								}
							}
						}else if(Math.random() < 0.2f){//随机进入攻击状态
							if(Math.random() < 0.5){
								attack();
							}else{
								attack2();
							}
						}else{//其他情况远离目标
							follow(2);
						}

						break;
					case 2://当处于跟随状态时
						// Following keeps moving until both gaps are inside the attack box, then
						// picks either attack evenly.
						if(Math.abs(offestX) <= DP(60f) && Math.abs(offestY) <= DP(20f)){//检测怪物和目标间的距离
							if(Math.random() < 0.5){//有一定概率进入攻击状态
								attack();
							}else{
								attack2();
							}
						}
						break;
					case 3://当处于攻击状态时
						
						if(Math.abs(offestX) >= DP(60f) && Math.abs(offestY) >= DP(20f)){//检测怪物和目标间的距离
							follow(1);//转移到跟随状态
						}
						break;
				}//状态机结束
			}
		}else
		{
			// With no target, it stays in standby with an endlessly looping animation.
			standby();
			if(mwSprite!=null)
				mwSprite.setLoopCount(-1);
		}
	}

	@Override
	protected void attack() {
		// setCurrentState returns false when the switch is refused, so nothing plays. Blocking
		// keeps generalFSM idle until the animation's end callback.
		if(mwSprite == null || isDead || !setCurrentState(new MonsterState_Attack())) return;
		state.block();
		//定义人物的坐标
		float mX = mwSprite.getPositionX();
		float bX = biological.getPositionX();
		
		// The monster turns toward the target before attacking; an equal X counts as facing left.
		if(bX - mX > 0){//如果人物的x坐标大于怪物的x坐标，说明怪物面向右边
			landscapeDirection = 1;//怪物面向右
		}else{//如果人物的x坐标小于怪物的x坐标，说明怪物面向左边
			landscapeDirection = 2;//怪物面向左
		}

		if(!stant){//未石化状态攻击
			if(landscapeDirection == 1){
				mwSprite.playAnimation(4);//播放右攻击动画
			}else{
				mwSprite.playAnimation(12);//播放左攻击动画
			}
		}else{//石化状态攻击
			if(landscapeDirection == 1){
				mwSprite.playAnimation(6);//播放右攻击动画
			}else{
				mwSprite.playAnimation(14);//播放左攻击动画
			}
		}
	}

	/**
	 * Works like attack but plays the second set, 5/13 or in stant 7/15, whose hit frames differ
	 * in the frame callback.
	 */
	protected void attack2() {
		if(mwSprite == null || isDead || !setCurrentState(new MonsterState_Attack())) return;
		state.block();
		//定义人物的坐标
		float mX = mwSprite.getPositionX();
		float bX = biological.getPositionX();
		
		if(bX - mX > 0){//如果人物的x坐标大于怪物的x坐标，说明怪物面向右边
			landscapeDirection = 1;//怪物面向右
		}else{//如果人物的x坐标小于怪物的x坐标，说明怪物面向左边
			landscapeDirection = 2;//怪物面向左
		}

		if(!stant){//未石化状态攻击
			if(landscapeDirection == 1){
				mwSprite.playAnimation(5);//播放右攻击动画
			}else{
				mwSprite.playAnimation(13);//播放左攻击动画
			}
		}else{//石化状态攻击
			if(landscapeDirection == 1){
				mwSprite.playAnimation(7);//播放右攻击动画
			}else{
				mwSprite.playAnimation(15);//播放左攻击动画
			}
		}
	}
	
	@Override
	protected void injured(Biological target, float injuredMultiple) {
		if(mwSprite == null || isDead) return;
		
		// The state is unblocked before the switch to Injured is attempted, so a hit can interrupt
		// an attack or walk in progress.
		state.unBlock();//恢复怪物的状态机事件触发
		if(setCurrentState(new MonsterState_Injured())){//判断怪物是否可以切换到受伤状态
			if(isCanInjured){//当前怪物是否可以被打击
				
				boolean b = false;
				
				float mX = mwSprite.getPositionX();
				float bX = target.getPositionX();
				if(bX - mX > 0){//如果人物的x坐标大于怪物的x坐标，说明怪物面向右边
					landscapeDirection = 1;//怪物面向右
				}else{//如果人物的x坐标小于怪物的x坐标，说明怪物面向左边
					landscapeDirection = 2;//怪物面向左
				}
				
				// The check uses blood from before this hit's damage. With maxblood 900, stant
				// starts on the first hit that lands while blood is 300 or less.
				if(getBlood() <= (maxblood / 3) && !stant){
					stant = true;//开始石化
				}
				Role role = (Role) target;
				role.displayRepel();
				if(!isFall && !stant)//当前怪物未石化状态
				{
					damageCalculation(role,injuredMultiple);//计算伤害
					b = true;
					
					int at = target.getAttackType();//人物当前的攻击类型
					// Attack types 2 and 4 always knock the monster down, type 3 makes it jump,
					// and type 1 knocks it down 30% of the time (random above 0.7). Any other type
					// plays the injured animation.
					switch(at)
					{
						case 0://播放受伤动画
							if(landscapeDirection == 1){//怪物面向右边
								// Skipping a replay of the injured animation that is already
								// running keeps rapid hits from restarting it.
								if(mwSprite.getCurrentAnimationIndex() != injured_right){
									mwSprite.playAnimation(injured_right);//播放右受伤动画
								}
							}else{
								if(mwSprite.getCurrentAnimationIndex() != injured_left){
									mwSprite.playAnimation(injured_left);//播放左受伤动画
								}
							}
							break;
						case 1://随机倒地或受伤
							if(Math.random() > 0.7f){//随机 使怪物当前状态为倒地
								fall(target);
							}else{//站立受伤
								if(landscapeDirection == 1){//怪物面向右边
									if(mwSprite.getCurrentAnimationIndex() != injured_right){
										mwSprite.playAnimation(injured_right);//播放右受伤动画
									}
								}else{
									if(mwSprite.getCurrentAnimationIndex() != injured_left){
										mwSprite.playAnimation(injured_left);//播放左受伤动画
									}
								}
							}
							break;
						case 2://击飞类型
							fall(target);//怪物倒地
							break;
						case 3://击浮类型
							jumpTo(target);//怪物跳跃
							break;
						case 4://伤害地板类型
							fall(target);//怪物倒地
							break;
						
					}
					
					playInjuredSoundEffect();//怪物受伤声音
					int index = role.getCutType();//获取击打特效索引
					playInjuredEffect(index);//播放人物攻击产生的击打效果
				}else if(isFall && !stant)//倒地状态
				{
					//倒地状态下，目标的攻击类型为4时不做处理，直接退出
					if(target.getAttackType() == 4) return;
					
					damageCalculation(role,injuredMultiple);//计算伤害
					b = true;
					
					JumpBy jb;
					if(landscapeDirection == 1){
						// The hop pushes the monster away from the target: DP(5) to DP(9)
						// sideways, DP(8) to DP(17) high, in 0.2 seconds.
						jb = JumpBy.make(0.2f,-DP(random.nextInt(5)+5), 0, DP(random.nextInt(10)+8), 1);
					}else{
						jb = JumpBy.make(0.2f,DP(random.nextInt(5)+5), 0, DP(random.nextInt(10)+8), 1);
					}
					jb.autoRelease();
					jb.setCallback(new Action.Callback() {
						
						@Override
						public void onUpdate(int arg0, float arg1) {
						}
						
						@Override
						public void onStop(int arg0) {
							// Death of a lying monster is decided when the hop ends, which is why
							// the check at the end of this method skips fallen monsters.
							if(blood <= 0){
								dead();
							}else{
								isCanInjured = true;
								need_GetUp(0.2f + random.nextInt(300) * 0.001f);
							}
						}
						
						@Override
						public void onStart(int arg0) {
							// isCanInjured stays false for the hop, so hits during it are ignored
							// until onStop.
							isCanInjured = false;
							fallCombo++;//倒地次数加一
						}
					});
					mwSprite.runAction(jb);
					
					displayBlood(random.nextInt(1000),false);//显示血量减少
					playInjuredSoundEffect();//怪物受伤声音
					int index = role.getCutType();//获取击打特效索引
					playInjuredEffect(index);//播放人物攻击产生的击打效果
				}else if(stant){//石化状态被击
					
					b = true;
					// When the standy2 animation ends, data 2 sends it back to standby.
					data = 2;
					damageCalculation(role,injuredMultiple);//计算伤害
					if(landscapeDirection == 1){
						if(mwSprite.getCurrentAnimationIndex() != standy2Right){
							mwSprite.playAnimation(standy2Right);
						}
					}else{
						if(mwSprite.getCurrentAnimationIndex() != standy2Left){
							mwSprite.playAnimation(standy2Left);
						}
					}
					displayBlood(random.nextInt(1000),false);//显示血量减少
					playInjuredSoundEffect();//怪物受伤声音
					int index = role.getCutType();//获取击打特效索引
					playInjuredEffect(index);//播放人物攻击产生的击打效果
				}
				
				if(b){
					gameLayer.displayMonsterInfo(headIndex,blood,maxblood);
					// A monster that is standing dies at once; a fallen one dies when its fall
					// animation or hop finishes.
					if(blood <= 0 && !isFall){
						dead();
					}
				}
			}
		}		
	}
	
	@Override
	protected void playInjuredSoundEffect() {
	}
	
	@Override
	public void resumeEffect(float delta) {
	}
	
	@Override
	protected void follow(int type){
		if(mwSprite == null || isDead || !setCurrentState(new MonsterState_Movement())) return;
		state.block();//停止怪物的状态机事件触发
		
		float selfX = mwSprite.getPositionX();//怪物本身X坐标
		float selfY = mwSprite.getPositionY();//怪物本身Y坐标
		
		float bioX = biological.getPositionX();//怪物攻击目标X坐标
		float bioY = biological.getPositionY();//怪物攻击目标Y坐标
		
		if(biological instanceof Role){
			Role role = (Role)biological;
			float jumpY = role.getJumpPosY();
			if(jumpY != 0){
				bioY = jumpY;
			}
		}
		
		// Speed is split along the unit vector toward the target. For example, dx 30 and dy 40
		// give a distance of 50, so speedX is 0.6 times speed and speedY is 0.8 times speed.
		speedX = (float) (speed * (bioX - selfX) / Math.sqrt((bioX - selfX) * (bioX - selfX) + (bioY - selfY) * (bioY - selfY)));
		speedY = (float) (speed * (bioY - selfY) / Math.sqrt((bioX - selfX) * (bioX - selfX) + (bioY - selfY) * (bioY - selfY)));
		
		//如果怪物超出屏幕边界，则改为随机移动
		if(selfX < -DP(50f) || selfX > -currentBarrier.getParallax().getMinX() + s.width + DP(50f)){
			if(!stant){//当前怪物未处于石化状态
				type = 1;
			}
		}
		
		if(type == 1 && !stant)//怪物随机移动
		{
			if(bioX - selfX > 0){//如果人物的x坐标大于怪物的x坐标，说明怪物面向右边
				landscapeDirection = 1;//怪物面向右
			}else{//如果人物的x坐标小于怪物的x坐标，说明怪物面向左边
				landscapeDirection = 2;//怪物面向左
			}
			
			// There is a 20% chance the walk flips horizontally, and an independent 20% chance it
			// flips vertically.
			if(Math.random() > 0.8f){//转换朝向
				if(landscapeDirection == 1){
					landscapeDirection = 2;//怪物面向左
				}else{
					landscapeDirection = 1;//怪物面向右
				}
				speedX = -speedX;
			}
			
			if(Math.random() > 0.8f){//转换纵向移动方向
				speedY = -speedY;
			}
			
		}else if(type == 2 && !stant)//远离目标
		{
			if(bioX - selfX > 0){//如果人物的x坐标大于怪物的x坐标，怪物背向人物面向左边
				landscapeDirection = 2;//怪物面向左
			}else{//如果人物的x坐标小于怪物的x坐标，怪物背向人物面向右边
				landscapeDirection = 1;//怪物面向右
			}
			// Retreating reverses X and reuses its size for Y. For example, speedX 0.6 becomes
			// -0.6, and speedY becomes either 0.6 or -0.6 times speed.
			speedX = -speedX;
			speedY = (Math.random() > 0.5 ? speedX : -speedX);
		}else if(stant){//石化状态下，面向目标且不移动
			if(bioX - selfX > 0){//如果人物的x坐标大于怪物的x坐标，说明怪物面向右边
				landscapeDirection = 1;//怪物面向右
			}else{//如果人物的x坐标小于怪物的x坐标，说明怪物面向左边
				landscapeDirection = 2;//怪物面向左
			}
			speedX = 0;
			speedY = 0;
		}
		
		if(!stant){//未石化状态走路
			if(landscapeDirection == 1){
				mwSprite.playAnimation(move_right);//怪物面向右的行走动画
			}else{
				mwSprite.playAnimation(move_left);//怪物面向左的行走动画
			}
		}else{//石化状态不动
			// In stant, follow only faces the target and plays 16/17. data 1 makes that
			// animation's end unblock the state and return to standby.
			data = 1;
			if(landscapeDirection == 1){
				mwSprite.playAnimation(16);//怪物右石化后的动画
			}else{
				mwSprite.playAnimation(17);//怪物左石化后的动画
			}
			
		}
	}
	
	@Override
	protected void standby(){
		if(mwSprite == null || isDead || !setCurrentState(new MonsterState_Standby())) return;
		// There is about a 10% chance of a shout on each entry into standby.
		if(Math.random() > 0.9f){//随机播放怪物叫声音效
			AudioManager.playEffect(effect_shout);
		}
		state.block();//停止怪物的状态机事件触发
		if(!stant){
			if(landscapeDirection == 1){
				mwSprite.playAnimation(standby_right);//怪物面向右的待机动画
			}else{
				mwSprite.playAnimation(standby_left);//怪物面向左的待机动画
			}
		}else{
			if(landscapeDirection == 1){
				mwSprite.playAnimation(standy2Right);//怪物面向右的待机动画
			}else{
				mwSprite.playAnimation(standy2Left);//怪物面向左的待机动画
			}
		}
	}
}
