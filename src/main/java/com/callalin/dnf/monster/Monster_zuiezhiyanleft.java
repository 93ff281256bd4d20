/*
 * A monster that picks a random facing, then locks onto a nearby target and attacks it with either
 * a laser or three travelling shells. The constructor loads a five-texture sprite and schedules
 * the tick selector. Observer updates with a Biological lock onto a live target within a Manhattan
 * distance of DP(200) and drop it at DP(400) or when it dies. Observer updates with an AttackInfo
 * apply hits whose rect crosses the body. generalFSM is scheduled when a target is locked and
 * unscheduled when it is released; it chooses between attack and follow from the distances and the
 * state id. The attack animation's frame 5 fires the laser or the three shells. Each animation end
 * unblocks the state and goes back to standby, so a state stays blocked from the start of its
 * animation to its end.
 */
package com.callalin.dnf.monster;

import android.util.Log;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.biological.Biological;
import com.callalin.dnf.biological.RangedInfo;
import com.callalin.dnf.monster.state.MonsterState_Attack;
import com.callalin.dnf.monster.state.MonsterState_Fall;
import com.callalin.dnf.monster.state.MonsterState_Movement;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYRect;

import java.util.Observable;
import java.util.TimerTask;

public class Monster_zuiezhiyanleft extends Monster {
	
	/**
	 * Static, so the flag is shared by every instance of this class: while it is false no injured
	 * sound plays. playInjuredSoundEffect clears it and schedules playEffectSelector once after
	 * 1.5 seconds; resumeEffect sets it back.
	 */
	private static boolean canPlayEffect = true;

	public Monster_zuiezhiyanleft(Layer l) {
		this.layer = l;
		width = DP(30);
		height = DP(77);
		speed = DP(100);
        boomIndex = 1;
        boomScale = 1.2f;
        effectScale = 0.3f;
		
		headIndex = R.drawable.m_head_zuiezhiyan;
		
		// Animation indices in the sprite file: standby, fall and get-up all use 0, move uses 1,
		// injured 2 and attack 3, the same for both facings. onAFCAnimationEnded and
		// onAFCAnimationFrameChanged switch on these numbers, so a change here needs those cases
		// changed too.
		standby_right = 0;
		standby_left = 0;
		move_right = 1;
		move_left = 1;
		fall_right = 0;
		fall_left = 0;
		attack_right = 3;
		attack_left = 3;
		injured_right = 2;
		injured_left = 2;
		getup_right = 0;
		getup_left = 0;

		effect_shout = R.raw.m_gelinbustrang_shout;
		effect_attack = R.raw.m_gelinbustrang_attack;
		effect_injured = R.raw.m_gelinbustrang_injured;
		effect_dead = R.raw.m_gelinbustrang_dead;
		
		//随机朝向
		if ( Math.random() > 0.5 ) {
			landscapeDirection = 1;
		} else {
			landscapeDirection = 2;
		}
		
      //右
        Texture2D texture1 = Texture2D.makePNG(R.drawable.m_zuiezhiyan_1);
        Texture2D texture2 = Texture2D.makePNG(R.drawable.m_zuiezhiyan_2);
        Texture2D texture3 = Texture2D.makePNG(R.drawable.m_zuiezhiyan_3);
        Texture2D texture4 = Texture2D.makePNG(R.drawable.m_zuiezhiyan_4);
        Texture2D texture5 = Texture2D.makePNG(R.drawable.m_zuiezhiyan_5);
        texture1.autoRelease();
        texture2.autoRelease();
        texture3.autoRelease();
        texture4.autoRelease();
        texture5.autoRelease();
        // Frame offsets are ignored by the sprite itself and are added to its position by hand in
        // onAFCAnimationFrameChanged. This sprite is the callback target, so its animation events
        // reach this instance.
        mwSprite = MWSprite.make(R.raw.m_zuiezhiyan_right,0,texture1,texture2,texture3,texture4,texture5);
        mwSprite.autoRelease(true);
        mwSprite.setAFCSpriteCallback(this);
        mwSprite.setIgnoreFrameOffset(true);
        layer.addChild(mwSprite,1); 
        
        //自定义待机频率
        delta_standby = 0 + 0.08f;
        //初始化状态机
		setCurrentState(new MonsterState_Standby());
        //初始化
		init();
		//开启总体状态机
		layer.schedule(tickSelector);
	}


    
	/**
	 * Runs when any animation of the body sprite finishes. It switches on the sprite's current
	 * animation index rather than the argument.
	 */
	@Override
	public void onAFCAnimationEnded(int animationIndex) {
		if ( !isDead ) {
			// Resets the remembered frame offset so the next animation's offsets are measured from
			// zero.
			preOffestX = 0;
			preOffestY = 0;
			switch( mwSprite.getCurrentAnimationIndex() ) {
				case 0: {
					// End of standby with no fall pending: unblock, and when no target is locked
					// replay standby looping forever.
					if ( !ishavefall) {
						if ( state != null ) {
							state.unBlock();
							if ( biological == null ) {
								mwSprite.playAnimation(0);
								mwSprite.setLoopCount(-1);
							}
						}
					}else {
						//浮空
						ishavefall = false;
						// Ending a fall restores the size set in the constructor and clears both
						// fall flags before unblocking into standby.
						width = DP(30);
						height = DP(77);
						isFall = false;
						isFling = false;
						state.unBlock();
						standby();
					}
					break;
				}
				case 1: {
					//移动循环
					if ( state != null ) {
						state.unBlock();
						standby();
					}
					break;
				}
				case 2: {
					//受伤
					if( blood > 0 ){
						standby();
					} else {
						dead();
					}
					break;
				}
				case 3: {
					//攻击
					if ( state != null ) {
						state.unBlock();
						standby();
					}
					break;
				}
			}
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int animationIndex) {
		if ( !isDead ) {
			float currentOffestX = mwSprite.getFrameOffset().x;
			float currentOffestY = mwSprite.getFrameOffset().y;

			// Moves the sprite by the change in frame offset since the last frame, skipping frames
			// whose offset is unchanged or is (0,0). For example, offsets of (6,0) then (10,0)
			// move it 6 and then 4 units right.
			if ( ( (currentOffestX - preOffestX) != 0 || (currentOffestY - preOffestY) != 0 ) && ( currentOffestX != 0 || currentOffestY != 0 ) ) {
				mwSprite.setPosition( mwSprite.getPositionX() + (currentOffestX - preOffestX), mwSprite.getPositionY() + (currentOffestY - preOffestY) );
				preOffestX = currentOffestX;
				preOffestY = currentOffestY;
			}
			switch( mwSprite.getCurrentAnimationIndex() ) {
				case 3: {
					//攻击
					if (mwSprite.getCurrentFrame() == 5) {
						double index = Math.random();
						if(index>=0.5f){
							addjiguang();
						}else {
							yangjingAttack();
							attack2();
							attack3();
						}
						
					}
					break;
				}
				default:
					break;
			}
		}
	}

	/**
	 * Runs once a target is locked and picks the next action from the horizontal gap ds and the
	 * vertical gap hs. It does nothing while the state is blocked.
	 */
	@Override
	public void generalFSM(float delta) {
		if ( !isDead ) {
			if ( biological != null ) {
				if ( state != null ) {
					if ( !state.isBlock() ) {
						float ds = mwSprite.getPositionX() - biological.getPositionX();
						float hs = mwSprite.getPositionY() - biological.getPositionY();
						if ( biological instanceof Role ) {
							Role role = (Role)biological;
							// A nonzero jump height from a Role replaces its y, so the vertical
							// gap follows a jumping target.
							float jumpPosY = role.getJumpPosY();
							if ( jumpPosY != 0 ) {
								hs = mwSprite.getPositionY() - jumpPosY;
							}
						}
						switch (state.getId()) {
							// State id 1: when far (|ds| of at least DP(150) or |hs| of at least
							// DP(20)) it attacks 20% of the time and otherwise closes in with
							// follow(1). When near, for example ds=100 and hs=10 in DP, it attacks
							// or backs off with follow(2) on a coin flip.
							case 1: {
								if ( Math.abs( ds ) >= DP(150) || Math.abs( hs ) >= DP(20) ) {
									if ( Math.random() >= 0.8f ) {
										attack();
									} else {
										follow(1);
									}
								} else {
									if ( Math.random() < 0.5f ) {
										attack();
									} else {

										follow(2);
									}
								}
								break;
							}
							case 2: {
								// State id 2 attacks only inside DP(150) horizontally and DP(40)
								// vertically.
								if ( Math.abs( ds ) <= DP(150) && Math.abs( hs ) <= DP(40) ) {
									attack();
								}
								break;
							}
							case 3: {
								// State id 3 follows again once the target leaves that same box.
								if ( Math.abs( ds ) >= DP(150) || Math.abs( hs ) >= DP(40) ) {
									follow(1);
								}
								break;
							}
							default: break;
						}
					}
				}
			} else {
				// With no target it stays in standby and loops that animation without end.
				standby();
				mwSprite.setLoopCount(-1);
			}
		}
	}

	/**
	 * Observer entry point, fed either target positions (Biological) or hits (AttackInfo).
	 */
	@Override
	public void update(Observable observable, Object data) {
		if ( !isDead ) {
			if ( data instanceof Biological ) {
				Biological target = (Biological)data;
				float targetPosX = target.getPositionX();
				float targetPosY = target.getPositionY();
				float myPosX = mwSprite.getPositionX();
				float myPosY = mwSprite.getPositionY();
				if ( !target.isDead() ) {
					if ( biological == null ) {//首次锁定目标
						// Manhattan distance; for example, a target 120 right and 50 up is 170,
						// within DP(200), so it is locked and generalFSM is scheduled.
						if ( Math.abs( targetPosX - myPosX ) + Math.abs( targetPosY - myPosY ) <= DP(200) ) {
							lockTarget(target);
							layer.schedule(generalFSMSelector);
						}
					} else {
						if ( Math.abs( targetPosX - myPosX ) + Math.abs( targetPosY - myPosY ) >= DP(400) ) {
							// A falling monster keeps its target even when it is past DP(400).
							if ( !(state instanceof MonsterState_Fall) ) {
								unLockTarget();
								layer.unschedule(generalFSMSelector);
							}
						}
					}
				} else {
					if ( biological != null ) {
						unLockTarget();
						layer.unschedule(generalFSMSelector);
					}
				}
			} else if ( data instanceof AttackInfo ) {
				AttackInfo attackInfo = (AttackInfo)data;
				WYRect atkRect = attackInfo.getAttackRect();
				if ( !isDead ) {
					WYRect selfRect = mwSprite.getCollisionRectRelativeToWorld(0);
					if ( !selfRect.isEmpty() ) {
						if ( atkRect.isIntersect(selfRect) ) {
                            Biological target = attackInfo.getBiological();
                            float InjuredMultiple = attackInfo.getMultiple();
                            // Being hit with no target locked makes the attacker the target.
                            if ( biological == null ) {
                                lockTarget(target);
                                layer.schedule( generalFSMSelector );
                            }
							int attackType = attackInfo.getType();
							// Type 0 hits count only when the z-orders are within 3. Every other
							// type, such as the shells' type 1, always counts.
							if ( attackType == 0 ) {//普通攻击判重
								int targetZOrder = target.getMwSprite().getZOrder();
								int selfZOrder = mwSprite.getZOrder();
								if ( Math.abs( targetZOrder - selfZOrder ) <= 3 ) {
									injured(target,InjuredMultiple);
								}
							} else {
								injured(target,InjuredMultiple);
							}
						}
					}
				}
			}
		}
	}
	


	@Override
	protected void attack() {
		if ( !isDead ) {
			if ( setCurrentState( new MonsterState_Attack() ) ) {
				state.block();
				mwSprite.playAnimation(attack_right);
			}
		}
	}
	 /**
     * 远距离攻击，岩浆稀疏攻击
     */
	protected void yangjingAttack() {
		// The shell starts at the fixed x DP(90) rather than at the monster's x, 70 DP above the
		// monster, and loops its animation until its move stops.
		final MWSprite yanjingpaodan = MWSprite.make(R.raw.m_yanjingpaodan,0,(Texture2D) Texture2D.makePNG(R.drawable.m_yanjingpaodan).autoRelease());
		
		yanjingpaodan.setUnitInterval(0.08f);
		yanjingpaodan.setLoopCount(-1);
		yanjingpaodan.autoRelease();
		yanjingpaodan.setPosition(DP(90), mwSprite.getPositionY() +DP(70));
		layer.addChild(yanjingpaodan,mwSprite.getZOrder());
		t_effects.add(yanjingpaodan);

		
		yanjingpaodan.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			
			@Override
			public void onAFCAnimationFrameChanged(int aAnimationIndex) {
				// Every animation frame sends observers the shell's current rect, sprite and
				// z-order as a RangedInfo.
				RangedInfo rangedInfo = new RangedInfo();
				rangedInfo.setMwSprite(yanjingpaodan);
				rangedInfo.setAttackRect(yanjingpaodan.getCollisionRectRelativeToWorld(0));
				rangedInfo.setZOrder(yanjingpaodan.getZOrder());
				setChanged();
				notifyObservers(rangedInfo);
			}
			
			@Override
			public void onAFCAnimationEnded(int aAnimationIndex) {
			}
		});
		
		// The shell travels DP(600) along x in 2 seconds, with no vertical change.
		MoveBy moveBy = MoveBy.make(2.0f, DP(600), 0f);
		moveBy.autoRelease();
		moveBy.setCallback(new Action.Callback() {
			
			@Override
			public void onUpdate(int pointer, float time) {}
			
			@Override
			public void onStop(int pointer) {
				Action a = Action.from(pointer);
				yanjingpaodan.setAFCSpriteCallback(null);
				// On stop it overwrites the shared attackRect field and sends one last type-1
				// AttackInfo with the shell's final rect. Clearing the frame callback first stops
				// further RangedInfo reports.
				attackRect = yanjingpaodan.getCollisionRectRelativeToWorld(0);
				setChanged();
				AttackInfo attackInfo = new AttackInfo(Monster_zuiezhiyanleft.this, attackRect);
				attackInfo.setType(1);
				attackInfo.setzOrder(yanjingpaodan.getZOrder());
				notifyObservers(attackInfo);
				// A finished move removes the shot at once. A move stopped early hides the shot
				// and removes it on the next frame.
				if(a.isDone()){
					if ( t_effects != null ) {
						t_effects.remove(yanjingpaodan);
					}
					layer.removeChild(yanjingpaodan,true);
				}else {
					yanjingpaodan.setVisible(false);
					// RemoveTask is run as a Runnable on the GL thread, which removes the hidden
					// shell from t_effects and the layer.
					Director.getInstance().runOnGLThread(new RemoveTask(yanjingpaodan));
				}
			}
			
			@Override
			public void onStart(int pointer) {
			}
		});
		yanjingpaodan.runAction(moveBy);
	
	}
	
	protected void attack2() {
		// Same as yangjingAttack, except the shell moves DP(400) along x and DP(120) along y over
		// 2.5 seconds.
		final MWSprite yanjingpaodan2 = MWSprite.make(R.raw.m_yanjingpaodan,0,(Texture2D) Texture2D.makePNG(R.drawable.m_yanjingpaodan).autoRelease());
		
		yanjingpaodan2.setUnitInterval(0.08f);
		yanjingpaodan2.setLoopCount(-1);
		yanjingpaodan2.autoRelease();
		yanjingpaodan2.setPosition(DP(90), mwSprite.getPositionY() +DP(70));
		layer.addChild(yanjingpaodan2,mwSprite.getZOrder());
		t_effects.add(yanjingpaodan2);

		
		yanjingpaodan2.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			
			@Override
			public void onAFCAnimationFrameChanged(int aAnimationIndex) {
				RangedInfo rangedInfo = new RangedInfo();
				rangedInfo.setMwSprite(yanjingpaodan2);
				rangedInfo.setAttackRect(yanjingpaodan2.getCollisionRectRelativeToWorld(0));
				rangedInfo.setZOrder(yanjingpaodan2.getZOrder());
				setChanged();
				notifyObservers(rangedInfo);
			}
			
			@Override
			public void onAFCAnimationEnded(int aAnimationIndex) {
			}
		});
		
		MoveBy moveBy2 = MoveBy.make(2.5f, DP(400), DP(120));
		moveBy2.autoRelease();
		moveBy2.setCallback(new Action.Callback() {
			
			@Override
			public void onUpdate(int pointer, float time) {
			}
			
			@Override
			public void onStop(int pointer) {
				Action a = Action.from(pointer);
				yanjingpaodan2.setAFCSpriteCallback(null);
				attackRect = yanjingpaodan2.getCollisionRectRelativeToWorld(0);
				setChanged();
				AttackInfo attackInfo = new AttackInfo(Monster_zuiezhiyanleft.this, attackRect);
				attackInfo.setType(1);
				attackInfo.setzOrder(yanjingpaodan2.getZOrder());
				notifyObservers(attackInfo);
				if(a.isDone()){
					if ( t_effects != null ) {
						t_effects.remove(yanjingpaodan2);
					}
					layer.removeChild(yanjingpaodan2,true);
				}else {
					yanjingpaodan2.setVisible(false);
					Director.getInstance().runOnGLThread(new RemoveTask(yanjingpaodan2));
				}
			}
			
			@Override
			public void onStart(int pointer) {
			}
		});
		yanjingpaodan2.runAction(moveBy2);
	
	}
	
	protected void attack3() {
		// Same as attack2, except the shell moves DP(120) in the negative y direction, so the
		// three shells fan out.
		final MWSprite yanjingpaodan3 = MWSprite.make(R.raw.m_yanjingpaodan,0,(Texture2D) Texture2D.makePNG(R.drawable.m_yanjingpaodan).autoRelease());
		
		yanjingpaodan3.setUnitInterval(0.08f);
		yanjingpaodan3.setLoopCount(-1);
		yanjingpaodan3.autoRelease();
		yanjingpaodan3.setPosition(DP(90), mwSprite.getPositionY() +DP(70));
		layer.addChild(yanjingpaodan3,mwSprite.getZOrder());
		t_effects.add(yanjingpaodan3);

		
		yanjingpaodan3.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			
			@Override
			public void onAFCAnimationFrameChanged(int aAnimationIndex) {
				RangedInfo rangedInfo = new RangedInfo();
				rangedInfo.setMwSprite(yanjingpaodan3);
				rangedInfo.setAttackRect(yanjingpaodan3.getCollisionRectRelativeToWorld(0));
				rangedInfo.setZOrder(yanjingpaodan3.getZOrder());
				setChanged();
				notifyObservers(rangedInfo);
			}
			
			@Override
			public void onAFCAnimationEnded(int aAnimationIndex) {
			}
		});
		
		MoveBy moveBy2 = MoveBy.make(2.5f, DP(400), -DP(120));
		moveBy2.autoRelease();
		moveBy2.setCallback(new Action.Callback() {
			
			@Override
			public void onUpdate(int pointer, float time) {
			}
			
			@Override
			public void onStop(int pointer) {
				Action a = Action.from(pointer);
				yanjingpaodan3.setAFCSpriteCallback(null);
				attackRect = yanjingpaodan3.getCollisionRectRelativeToWorld(0);
				setChanged();
				AttackInfo attackInfo = new AttackInfo(Monster_zuiezhiyanleft.this, attackRect);
				attackInfo.setType(1);
				attackInfo.setzOrder(yanjingpaodan3.getZOrder());
				notifyObservers(attackInfo);
				if(a.isDone()){
					if ( t_effects != null ) {
						t_effects.remove(yanjingpaodan3);
					}
					layer.removeChild(yanjingpaodan3,true);
				}else {
					yanjingpaodan3.setVisible(false);
					Director.getInstance().runOnGLThread(new RemoveTask(yanjingpaodan3));
				}
			}
			
			@Override
			public void onStart(int pointer) {
			}
		});
		yanjingpaodan3.runAction(moveBy2);
	
	}
	/**
	 * Removes an effect from t_effects, when that list exists, and then from the layer. The float
	 * parameter gives it the shape of a scheduled callback.
	 */
	public void remove(float delt, MWSprite effect) {
		Log.i("info", "remove");
		if ( t_effects != null ) {
			t_effects.remove(effect);
		}
		layer.removeChild(effect,true);
	}
	/**
	 * 朝向追随
	 */
	@Override
	protected void follow(int followType) {
        if ( !isDead ) {
            if ( setCurrentState( new MonsterState_Movement() ) ) {
                state.block();
                float mypx = mwSprite.getPositionX();
                float mypy = mwSprite.getPositionY();
                float targetX = biological.getPositionX();
                float targetY = biological.getPositionY();
                if ( biological instanceof Role ) {
                    Role role = (Role)biological;
                    float jumpPosY = role.getJumpPosY();
                    if ( jumpPosY != 0 ) {
                        targetY = jumpPosY;
                    }
                }
                float distenceX = Math.abs(mypx - targetX);
                float distenceY = Math.abs(mypy - targetY);
                /**
                 * 首先对x轴距离与y而距离进行比较，取得较小值，假设距离为a与b，a为较小值
                 * 设想出一个虚拟矩形（一个边长为a的正方形），根据勾股定理得知实际的追击角度与x轴正方向角度  原来+-45度之间
                 *                     实际追击的距离为   a + a开平方 + (b - a) = a*（2-1.415）+b
                 */
                int abs = (int) Math.min(distenceX, distenceY);
                // Subtracting a/2 + a/4 - a/16, which is 0.6875 of the shorter side a,
                // approximates the straight-line distance. With dx=300 and dy=100 the result is
                // 400-50-25+6=331 against a true 316. The shifts act on the int a, so they
                // truncate.
                float distence = distenceX + distenceY -
                        (abs >> 1) - (abs >> 2) + (abs >> 4); //速度微调

                // The vertical speed is the full speed scaled by the share of the approximate
                // distance that lies along y.
                speedY = speed * (targetY - mypy) / distence;//y轴距离

                
                // Outside the background's horizontal range the monster always closes in and never
                // backs away.
                if ( mypx < 0 || mypx   > -currentBarrier.getParallax().getMinX()+s.width ){//在背景外
                	followType = 1;
                }
                
                // Closing in: face the target, then with 20% chance each turn the other way with
                // no horizontal speed and reverse the vertical direction. speedX is otherwise left
                // as it was.
                if(followType == 1){
                	 if ( targetX - mypx > 0 ) {
                        landscapeDirection = 1;
                     } else {
                        landscapeDirection = 2;
                     }
                     if(Math.random() > 0.8f){
                    	 if ( landscapeDirection == 1 ) {
                             landscapeDirection = 2;
                          } else {
                              landscapeDirection = 1;
                          }
                    	 speedX = 0;
                     }
                     if(Math.random() > 0.8f){
                    	 speedY = -speedY;
                     }
                     
                }else {//拉开距离
                	 // Backing off: face away from the target, stop horizontal speed, and move up
                	 // or down at random with the same vertical magnitude.
                	 if ( targetX - mypx > 0 ) {
                       landscapeDirection = 2;
                	 } else {
                       landscapeDirection = 1;
                	 }
                	 speedX = 0;
                	 speedY = Math.random() > 0.5 ? Math.abs(speedY) : -Math.abs(speedY);
                	 
                }
                mwSprite.playAnimation(move_right);
            }
        }
	}



/**
 * 遥控激光
 */
protected void addjiguang() {
	// The laser's nine textures back the frames of its raw animation file, played once at 0.04
	// seconds per frame.
	Texture2D texture1 = Texture2D.makePNG(R.drawable.m_jiguang_1);
	Texture2D texture2 = Texture2D.makePNG(R.drawable.m_jiguang_2);
	Texture2D texture3 = Texture2D.makePNG(R.drawable.m_jiguang_3);
	Texture2D texture4 = Texture2D.makePNG(R.drawable.m_jiguang_4);
	Texture2D texture5 = Texture2D.makePNG(R.drawable.m_jiguang_5);
	Texture2D texture6 = Texture2D.makePNG(R.drawable.m_jiguang_6);
	Texture2D texture7 = Texture2D.makePNG(R.drawable.m_jiguang_7);
	Texture2D texture8 = Texture2D.makePNG(R.drawable.m_jiguang_8);
	Texture2D texture9 = Texture2D.makePNG(R.drawable.m_jiguang_9);
	texture1.autoRelease();
	texture2.autoRelease();
	texture3.autoRelease();
	texture4.autoRelease();
	texture5.autoRelease();
	texture6.autoRelease();
	texture7.autoRelease();
	texture8.autoRelease();
	texture9.autoRelease();
	final MWSprite jiguang = MWSprite.make(R.raw.m_jiguang, 0,texture1,texture2,texture3,texture4,texture5,texture6,texture7,texture8,texture9);
	jiguang.autoRelease();
	jiguang.setLoopCount(0);
	jiguang.setUnitInterval(0.04f);
	jiguang.setPosition(DP(90), mwSprite.getPositionY() +DP(90));
	layer.addChild(jiguang,mwSprite.getZOrder());
	t_effects.add(jiguang);
	
	
	jiguang.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
		
		@Override
		public void onAFCAnimationFrameChanged(int aAnimationIndex) {
			// Only frames 20 to 28 deal damage; each one sends the laser's current rect to
			// observers. Every other frame clears the shared attackRect.
			switch( jiguang.getCurrentFrame() ) {
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
				attackRect = jiguang.getCollisionRectRelativeToWorld(0);
				setChanged();
				AttackInfo attackInfo = new AttackInfo(Monster_zuiezhiyanleft.this, attackRect);
				attackInfo.setzOrder(jiguang.getZOrder());
				notifyObservers(attackInfo);
				break;
			default:
				attackRect = null;
				break;
			}
		}
		
		@Override
		public void onAFCAnimationEnded(int aAnimationIndex) {
			// When the laser ends it detaches its callback, leaves t_effects and the layer, and
			// sets the monster sprite's frame interval to 0.06.
			jiguang.setAFCSpriteCallback(null);
			if ( t_effects != null ) {
				t_effects.remove(jiguang);
			}
			layer.removeChild(jiguang,true);
			mwSprite.setUnitInterval(0.06f);
		}
	});
}

@Override
protected void playInjuredSoundEffect() {
	// Plays the injured sound only if no injured sound from this class played in the last 1.5
	// seconds.
	if ( canPlayEffect ) {
		canPlayEffect = false;
		AudioManager.playEffect(effect_injured);
		layer.scheduleOnce(playEffectSelector, 0 + 1.5f);
	}
}

@Override
public void resumeEffect(float dt) {
	canPlayEffect = true;
}

/**
 * 间隔一定时间移除
 *
 */
class RemoveTask extends TimerTask
{
	private MWSprite stone;
	/**
	 * Keeps the sprite to remove. run uses the enclosing monster's t_effects and layer.
	 */
	public RemoveTask(MWSprite mwSprite) {
		stone = mwSprite;
		
	}
	
	@Override
	public void run()
	{
		if ( t_effects != null ) {
			t_effects.remove(stone);
		}
		layer.removeChild(stone,true);

		
	}

}

}
