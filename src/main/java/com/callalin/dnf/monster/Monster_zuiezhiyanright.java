/*
 * Runs one ranged monster: the constructor builds its sprite and starts the tick, update() reacts
 * to Observable notifications, and generalFSM() picks between chasing and attacking. Biological
 * notifications lock a target within 200 dp (Manhattan) and drop it beyond 400 dp or when it dies,
 * scheduling or unscheduling generalFSM. AttackInfo notifications whose rectangle meets the
 * sprite's collision box call injured(). A state is blocked when an animation starts and unblocked
 * in onAFCAnimationEnded, so generalFSM only decides between animations. Frame 5 of the attack
 * animation spawns either three moving projectiles or a laser, and each reports its hit box to
 * observers.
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

/**
 * 
 * @description 嘴恶之嵫右怪物
 */
public class Monster_zuiezhiyanright extends Monster {

	/**
	 * Animation indices map onto the sprite resource: 0 standby (fall and getup also use it), 1
	 * move, 2 injured, 3 attack; the facing starts at 1 or 2 with even odds.
	 */
	public Monster_zuiezhiyanright(Layer pLayer) {
		layer = pLayer;

		width = DP(30);
		height = DP(77);
		speed = DP(100);
		boomIndex = 1;
		boomScale = 1.2f;
		effectScale = 0.3f;
		headIndex = R.drawable.m_head_zuiezhiyan;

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

		blood = 500;

		effect_shout = R.raw.m_gelinbustrang_shout;
		effect_attack = R.raw.m_gelinbustrang_attack;
		effect_injured = R.raw.m_gelinbustrang_injured;
		effect_dead = R.raw.m_gelinbustrang_dead;
		if (Math.random() > 0.5) {
			landscapeDirection = 1;
		} else {
			landscapeDirection = 2;
		}
		Texture2D texture2D_01 = Texture2D
				.makePNG(R.drawable.m_zuiezhiyan_1);
		Texture2D texture2D_02 = Texture2D
				.makePNG(R.drawable.m_zuiezhiyan_2);
		Texture2D texture2D_03 = Texture2D
				.makePNG(R.drawable.m_zuiezhiyan_3);
		Texture2D texture2D_04 = Texture2D
				.makePNG(R.drawable.m_zuiezhiyan_4);
		Texture2D texture2D_05 = Texture2D
				.makePNG(R.drawable.m_zuiezhiyan_5);

		texture2D_01.autoRelease();
		texture2D_02.autoRelease();
		texture2D_03.autoRelease();
		texture2D_04.autoRelease();
		texture2D_05.autoRelease();

		// Frame offsets are ignored by the sprite and applied by hand in
		// onAFCAnimationFrameChanged; registering this as the callback routes every frame and
		// animation end back to this class.
		mwSprite = MWSprite.make(R.raw.m_zuiezhiyan_left, 0, texture2D_01,
				texture2D_02, texture2D_03, texture2D_04, texture2D_05);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);

		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite, 1);

		delta_standby = 0.08f;

		// Entering standby before the tick is scheduled means the first tick already sees a state.
		setCurrentState(new MonsterState_Standby());

		init();

		layer.schedule(tickSelector);
	}

//	回调： 动画每播放完一次都会回调一次该函数
	@Override
	public void onAFCAnimationEnded(int animationIndex) {
		// Clearing the previous offsets makes the next animation's frame offsets count from zero
		// rather than from where the last animation stopped.
		if (!isDead) {
			preOffestX = 0;
			preOffestY = 0;

			switch (mwSprite.getCurrentAnimationIndex()) {
			case 0://站立
				if (!ishavefall)// 没有附加下落
				{
					if (state != null) {
						state.unBlock();
						if (biological == null) {
							mwSprite.playAnimation(0);
							mwSprite.setLoopCount(-1);
						}
					}
				} else// 附加下落
				{
					ishavefall = false;
					// Restores the normal 30x77 dp hit size and clears the fall flags before going
					// back to standby.
					width = DP(30);
					height = DP(77);

					isFall = false;
					isFling = false;
					
					state.unBlock();
					standby();
				}
				break;
			case 1://移动
				if (state != null) {
					state.unBlock();
					standby();
				}
				break;
			case 2://受伤
				// The injured animation decides life or death only after it finishes, so death
				// waits for the full hit reaction.
				if (blood > 0) {// 未死
					standby();
				} else// 死亡
				{
					dead();
				}
				break;
			case 3://攻击时图片
				// Unblocking here is what lets generalFSM choose again after attack() blocked the
				// state.
				if (state != null) {
					state.unBlock();
					standby();
				}
				break;		
			default:
				break;
			}
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int frameIndex) {

		if (!isDead) {
			float thePositionX = mwSprite.getFrameOffset().x;
			float thePositionY = mwSprite.getFrameOffset().y;

			// Only the change since the last applied offset moves the sprite, e.g. offsets 4 then
			// 10 move it by 4 then 6. An offset of exactly (0,0) is not applied and leaves
			// preOffest unchanged.
			if (thePositionX - preOffestX != 0
					|| thePositionY - preOffestY != 0) {
				if (thePositionX != 0 || thePositionY != 0) {
					mwSprite.setPosition(mwSprite.getPositionX()
							+ (thePositionX - preOffestX),
							mwSprite.getPositionY()
									+ (thePositionY - preOffestY));

					preOffestX = thePositionX;
					preOffestY = thePositionY;
				}
			}
			switch (mwSprite.getCurrentAnimationIndex()) {
			case 3:
				// The shot is released on frame 5 of the attack animation; half the time it is
				// three projectiles, otherwise one laser.
				if (mwSprite.getCurrentFrame() == 5) {
					//两种攻击效果中随机调用一种
					if(Math.random()<0.5){
						yangjingAttack();
						attack2();
						attack3();
					}else{
						 addjiguang();
					}
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void generalFSM(float dt) {
		if (!isDead) {
			if (biological != null) {
				// A blocked state means an animation is still playing, so no new decision is made
				// this tick.
				if (state != null && !state.isBlock()) {
					float deltaX = mwSprite.getPositionX()
							- biological.getPositionX();
					float deltaY = mwSprite.getPositionY()
							- biological.getPositionY();
					
					if(biological instanceof Role){
						Role lebiological= (Role)biological;
						float leposy = lebiological.getJumpPosY();
						// A nonzero jump Y on a Role replaces its ground Y, so vertical distance
						// is measured against where the role is in the air.
						if(leposy != 0){
							deltaY = mwSprite.getPositionY() - leposy;
						}
					}
					
					switch (state.getId()) {
					case 1:
						// In state 1 a far target (150 dp horizontally or 20 dp vertically) is
						// chased 80% of the time and attacked 20%; a near one is attacked or
						// approached with follow(2) at even odds.
						if (Math.abs(deltaX) >= DP(150)
								|| Math.abs(deltaY) >= DP(20)) {
							if (Math.random() < 0.8) {
								follow(1);
							} else {
								attack();
							}
						} else {
							if (Math.random() < 0.5) {
								attack();
							} else {
								follow(2);
							}
						}
						break;

					case 3:
						// State 3 only switches to chasing once the target leaves the 150 x 40 dp
						// box; state 2 attacks once it is inside it.
						if (Math.abs(deltaX) >= DP(150)
								|| Math.abs(deltaY) >= DP(40)) {
							follow(1);
						}
						break;

					case 2:
						if (Math.abs(deltaX) <= DP(150)
								&& Math.abs(deltaY) <= DP(40)) {
							attack();
						}
						break;

					default:
						break;
					}
				}
			} else {
				// Without a target the monster idles in a looping standby.
				standby();

				mwSprite.setLoopCount(-1);
			}
		}

	}

	@Override
	public void update(Observable observable, Object data) {
		if (!isDead) {
			if (data instanceof Biological) {
				Biological info = (Biological) data;
				float X = info.getPositionX();
				float Y = info.getPositionY();
				float x = mwSprite.getPositionX();
				float y = mwSprite.getPositionY();

				if (!info.isDead()) {
					// Locking at 200 dp but unlocking at 400 dp leaves a gap where the current
					// choice is kept, so a target at 300 dp neither locks nor unlocks. A monster
					// in the fall state keeps its target however far away it is.
					if (biological == null
							&& (Math.abs(X - x) + Math.abs(Y - y) <= DP(200))) {
						lockTarget(info);
						layer.schedule(generalFSMSelector);
					} else if (biological != null
							&& ((Math.abs(X - x) + Math.abs(Y - y) >= DP(400)) && !(state instanceof MonsterState_Fall))) {

						unLockTarget();
						layer.unschedule(generalFSMSelector);
					}
				} else {
					if (biological != null) {
						unLockTarget();
						layer.unschedule(generalFSMSelector);
					}
				}
			} else if (data instanceof AttackInfo) {
				AttackInfo info = (AttackInfo) data;
				WYRect attackRect = info.getAttackRect();

				if (!isDead) {
					// 检测普通碰撞
					WYRect collisionRect = mwSprite
							.getCollisionRectRelativeToWorld(0);
					// Collision box 0 of the current frame is the hurtable area; an empty box
					// means this frame cannot be hit.
					if (!collisionRect.isEmpty()) {
						if (attackRect.isIntersect(collisionRect)) {
							Biological biological = info.getBiological();
							float multiple = info.getMultiple();
							// Being hit locks onto the attacker even when it is outside the 200 dp
							// lock range.
							if (this.biological == null) {
								lockTarget(biological);
								layer.schedule(generalFSMSelector);
							}
							int injuredType = info.getType();
							// Type 0 hits only land when the attacker's z-order is within 3 of
							// this sprite's, which acts as a depth check; other types, such as the
							// type 1 projectile reports below, skip it.
							if (injuredType == 0) {
								int attackZOrder = biological.getMwSprite()
										.getZOrder();
								int zOrder = mwSprite.getZOrder();
								if (Math.abs(attackZOrder - zOrder) <= 3)
									injured(biological, multiple);
							} else {
								injured(biological, multiple);
							}
						}
					}

				}
			}
		}

	}

	@Override
	protected void attack() {
		if (!isDead) {
			// setCurrentState may refuse the change; only an accepted attack blocks the state and
			// plays animation 3.
			if (setCurrentState(new MonsterState_Attack())) {
				state.block();
				mwSprite.playAnimation(attack_right);
			}
		}
	}
	
	/**
	 * Fires a looping projectile from 70 dp left of and 70 dp above the monster, which travels 600
	 * dp left over 2 s.
	 */
	protected void yangjingAttack() {
		Texture2D texture2D = Texture2D
				.makePNG(R.drawable.m_yanjingpaodan);
		texture2D.autoRelease();

	 MWSprite attack= MWSprite.make(R.raw.m_yanjingpaodan, 1,
				texture2D);

		attack.setUnitInterval(0.08f);
		attack.setLoopCount(-1);
		attack.autoRelease();
	
		attack.setPosition(mwSprite.getPositionX() - DP(70),mwSprite.getPositionY()+DP(70));

		layer.addChild(attack, mwSprite.getZOrder());

		// Tracking the sprite in t_effects lets it be removed by reference later, both here and in
		// RemoveTask.
		t_effects.add(attack);

		attack.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {

			public void onAFCAnimationFrameChanged(int animationIndex) {
				// Each frame of flight publishes a RangedInfo with the projectile's current
				// collision rectangle.
				RangedInfo info = new RangedInfo();
				info.setMwSprite(attack);
				info.setAttackRect(attack.getCollisionRectRelativeToWorld(0));
				info.setZOrder(attack.getZOrder());

				setChanged();
				notifyObservers(info);
			}

			public void onAFCAnimationEnded(int animationIndex) {

			}

		});

		// 动作的回调
		MoveBy moveBy = MoveBy.make(2.0f, -DP(600), 0);
		moveBy.autoRelease();
		moveBy.setCallback(new Action.Callback() {

			public void onStop(int arg0) {

				Action action = Action.from(arg0);

				// Detaching the callback first stops further RangedInfo reports from a projectile
				// that is being retired.
				attack.setAFCSpriteCallback(null);
				attackRect = attack.getCollisionRectRelativeToWorld(0);

				setChanged();

				AttackInfo info = new AttackInfo(Monster_zuiezhiyanright.this, attackRect);
				// The final report is type 1, so receivers such as update() in this class skip the
				// z-order check for it.
				info.setType(1);
				info.setzOrder(attack.getZOrder());

				notifyObservers(info);

				// 特效移除
				if (action.isDone()) {

					if (t_effects != null) {
						t_effects.remove(attack);
					}
					layer.removeChild(attack, true);
				} else {
					attack.setVisible(false);
					Director.getInstance().runOnGLThread(new RemoveTask(attack));
				}
			}

			public void onStart(int arg0) {

			}

			public void onUpdate(int arg0, float arg1) {

			}
		});

		attack.runAction(moveBy);
	}
	
	//攻击效果
	protected void attack2() {
		Texture2D texture2D = Texture2D
				.makePNG(R.drawable.m_yanjingpaodan);
		texture2D.autoRelease();

	 MWSprite yanjing2= MWSprite.make(R.raw.m_yanjingpaodan, 1,
				texture2D);

		yanjing2.setUnitInterval(0.08f);
		yanjing2.setLoopCount(-1);
		yanjing2.autoRelease();
		yanjing2.setPosition(mwSprite.getPositionX() - DP(70),mwSprite.getPositionY()+DP(70));

		layer.addChild(yanjing2, mwSprite.getZOrder());

		t_effects.add(yanjing2);

		yanjing2.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {

			public void onAFCAnimationFrameChanged(int animationIndex) {
				RangedInfo info = new RangedInfo();
				info.setMwSprite(yanjing2);
				info.setAttackRect(yanjing2.getCollisionRectRelativeToWorld(0));
				info.setZOrder(yanjing2.getZOrder());

				setChanged();
				notifyObservers(info);
			}

			public void onAFCAnimationEnded(int animationIndex) {

			}

		});

		// 动作的回调
		MoveBy moveBy2 = MoveBy.make(2.5f, -DP(400), DP(120));
		moveBy2.autoRelease();
		moveBy2.setCallback(new Action.Callback() {

			public void onStop(int arg0) {

				Action action = Action.from(arg0);

				yanjing2.setAFCSpriteCallback(null);
				attackRect = yanjing2.getCollisionRectRelativeToWorld(0);

				setChanged();

				AttackInfo info = new AttackInfo(Monster_zuiezhiyanright.this, attackRect);
				info.setType(1);
				info.setzOrder(yanjing2.getZOrder());

				notifyObservers(info);

				// 特效移除
				if (action.isDone()) {

					if (t_effects != null) {
						t_effects.remove(yanjing2);
					}
					layer.removeChild(yanjing2, true);
				} else {
					yanjing2.setVisible(false);
					Director.getInstance().runOnGLThread(new RemoveTask(yanjing2));
				}
			}

			public void onStart(int arg0) {

			}

			public void onUpdate(int arg0, float arg1) {

			}
		});

	 yanjing2.runAction(moveBy2);
	}
	
	//攻击特效三
	protected void attack3() {
		Texture2D texture2D = Texture2D
				.makePNG(R.drawable.m_yanjingpaodan);
		texture2D.autoRelease();

	 MWSprite yanjing2= MWSprite.make(R.raw.m_yanjingpaodan, 1,
				texture2D);

		yanjing2.setUnitInterval(0.08f);
		yanjing2.setLoopCount(-1);
		yanjing2.autoRelease();
		yanjing2.setPosition(mwSprite.getPositionX() - DP(70),mwSprite.getPositionY()+DP(70));

		layer.addChild(yanjing2, mwSprite.getZOrder());

		t_effects.add(yanjing2);

		yanjing2.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {

			public void onAFCAnimationFrameChanged(int animationIndex) {
				RangedInfo info = new RangedInfo();
				info.setMwSprite(yanjing2);
				info.setAttackRect(yanjing2.getCollisionRectRelativeToWorld(0));
				info.setZOrder(yanjing2.getZOrder());

				setChanged();
				notifyObservers(info);
			}

			public void onAFCAnimationEnded(int animationIndex) {

			}

		});

		// 动作的回调
		MoveBy moveBy2 = MoveBy.make(2.5f, -DP(400), -DP(120));
		moveBy2.autoRelease();
		moveBy2.setCallback(new Action.Callback() {

			public void onStop(int arg0) {

				Action action = Action.from(arg0);

				yanjing2.setAFCSpriteCallback(null);
				attackRect = yanjing2.getCollisionRectRelativeToWorld(0);

				setChanged();

				AttackInfo info = new AttackInfo(Monster_zuiezhiyanright.this, attackRect);
				info.setType(1);
				info.setzOrder(yanjing2.getZOrder());

				notifyObservers(info);

				// 特效移除
				if (action.isDone()) {

					if (t_effects != null) {
						t_effects.remove(yanjing2);
					}
					layer.removeChild(yanjing2, true);
				} else {
					yanjing2.setVisible(false);
					Director.getInstance().runOnGLThread(new RemoveTask(yanjing2));
				}
			}

			public void onStart(int arg0) {

			}

			public void onUpdate(int arg0, float arg1) {

			}
		});

	 yanjing2.runAction(moveBy2);
	}

	/**
	 * Removes the given sprite from t_effects and the layer; seconds is not read.
	 */
	public void remove(float seconds, MWSprite mwSprite) {
		Log.i("info","remove");
		if (t_effects != null) {
			t_effects.remove(mwSprite);
		}
		layer.removeChild(mwSprite, true);
	}

	@Override
	protected void follow(int method) {
		if (!isDead) {
			if (setCurrentState(new MonsterState_Movement())) {
				state.block();

				float x = mwSprite.getPositionX();
				float y = mwSprite.getPositionY();
				float X = biological.getPositionX();
				float Y = biological.getPositionY();
				
				if(biological instanceof Role){
					Role lebiological= (Role)biological;
					float leposy = lebiological.getJumpPosY();
					if(leposy != 0){
						Y=leposy;
					}
				}

				// 坐标差值绝对值
				float delta_X = Math.abs(x - X);
				float delta_Y = Math.abs(y - Y);

				// Approximates the Euclidean distance as dx + dy - min/2 - min/4 + min/16 with
				// integer shifts. For dx=300 and dy=100: 400 - 50 - 25 + 6 = 331, against an exact
				// 316.
				int min = (int) Math.min(delta_X, delta_Y);

				// 近似距离
				float total = delta_X + delta_Y - (min >> 1) - (min >> 2)
						+ (min >> 4);

				// Scaling speed by the vertical share of this distance gives a vertical speed
				// aimed at the target.
				speedY = speed * (Y - y) / total;

				// 超出场景范围时按方式1处理
				if (x < 0 || x > -currentBarrier.getParallax().getMinX()
						+ s.width) {
					method = 1;
				}

				// Method 1 faces 1 when the target has the larger X, otherwise 2. There is then a
				// 20% chance to flip the facing and zero speedX, and a separate 20% chance to
				// invert vertical speed.
				if (method == 1) {
					if (X - x > 0) {
						landscapeDirection = 1;
					} else {
						landscapeDirection = 2;
					}

					if (Math.random() > 0.8) {
						if (landscapeDirection == 1) {
							landscapeDirection = 2;
						} else {
							landscapeDirection = 1;
						}
						speedX = 0;
					}

					if (Math.random() > 0.8) {
						speedY = -speedY;
					}
				} else {
					// Method 2 takes the opposite facing from method 1, stops horizontal speed and
					// moves up or down at random, giving a sidestep near the target.
					if (X - x > 0) {
						landscapeDirection = 2;
					} else {
						landscapeDirection = 1;
					}
					speedX = 0;

					if (Math.random() > 0.5) {
						speedY = Math.abs(speedY);
					} else {
						speedY = -Math.abs(speedY);
					}
				}

				mwSprite.playAnimation(move_right);
			}
		}

	}
	
	//攻击效果
	protected void addjiguang() {
		Texture2D texture2DD1 =Texture2D
				.makePNG(R.drawable.m_jiguang_1);
	
		Texture2D texture2DD2 =Texture2D
				.makePNG(R.drawable.m_jiguang_2);
		
		Texture2D texture2DD3 =Texture2D
				.makePNG(R.drawable.m_jiguang_3);
		
		Texture2D texture2DD4 =Texture2D
				.makePNG(R.drawable.m_jiguang_4);
		
		Texture2D texture2DD5 =Texture2D
				.makePNG(R.drawable.m_jiguang_5);
	
		Texture2D texture2DD6 =Texture2D
				.makePNG(R.drawable.m_jiguang_6);
		
		Texture2D texture2DD7 =Texture2D
				.makePNG(R.drawable.m_jiguang_7);
		
		Texture2D texture2DD8 =Texture2D
				.makePNG(R.drawable.m_jiguang_8);
		
		Texture2D texture2DD9 =Texture2D
				.makePNG(R.drawable.m_jiguang_9);

		texture2DD1.autoRelease();
		texture2DD2.autoRelease();
		texture2DD3.autoRelease();
		texture2DD4.autoRelease();
		texture2DD5.autoRelease();
		texture2DD6.autoRelease();
		texture2DD7.autoRelease();
		texture2DD8.autoRelease();
		texture2DD9.autoRelease();



	 // The laser plays its 9-texture animation once (loop count 0) at 0.04 s per frame, from 90 dp
	 // left of and 90 dp above the monster.
	 MWSprite jiguang= MWSprite.make(R.raw.m_jiguang, 1,
				texture2DD1, texture2DD2, texture2DD3, texture2DD4, texture2DD5, 
				texture2DD6, texture2DD7, texture2DD8, texture2DD9);

	 
	 jiguang.autoRelease();
	 jiguang.setLoopCount(0);
	 
	 jiguang.setUnitInterval(0.04f);
	 jiguang.setPosition(mwSprite.getPositionX() - DP(90),mwSprite.getPositionY()+DP(90));
		layer.addChild(jiguang, mwSprite.getZOrder());

		t_effects.add(jiguang);

		jiguang.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {

			public void onAFCAnimationFrameChanged(int animationIndex) {

				// Only frames 20 to 28 report a hit. The AttackInfo type is left at its default,
				// so receivers apply their own z-order rule; on other frames the shared attackRect
				// is cleared.
				switch (jiguang.getCurrentFrame()) {
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
				case 25:
				case 26:
				case 27:
				case 28:
					// 攻击框非空
					attackRect = jiguang.getCollisionRectRelativeToWorld(0);

					setChanged();

					AttackInfo info = new AttackInfo(Monster_zuiezhiyanright.this, attackRect);
					info.setzOrder(jiguang.getZOrder());
					notifyObservers(info);
					break;

				default:
					// 攻击框置空
					attackRect = null;
					break;
				}
			}

			public void onAFCAnimationEnded(int animationIndex) {
				// When the single play finishes, the laser detaches its callback and removes
				// itself, then sets the monster sprite's frame interval to 0.06 s.
				jiguang.setAFCSpriteCallback(null);

				if (t_effects != null) {
					t_effects.remove(jiguang);
				}
				layer.removeChild(jiguang, true);

				mwSprite.setUnitInterval(0.06f);
			}
		});
	}
	
	//background with sound effects
	@Override
	protected void playInjuredSoundEffect() {
		// After one injured sound, further ones are muted until resumeEffect runs;
		// playEffectSelector is scheduled once, 1.5 s later.
		if (canPlayEffect) {
			canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}

	/**
	 * Static, so a single sound gate is shared by every instance of this class.
	 */
	private static boolean canPlayEffect = true;
	
	@Override
	public void resumeEffect(float delta) {
		canPlayEffect = true;
	}
	
	/**
	 * Removes an effect sprite from t_effects and the layer on the next frame.
	 */
	class RemoveTask extends TimerTask {
		private MWSprite stone;

		public RemoveTask(MWSprite mwSprite) {
			super();
			stone = mwSprite;
		}

		
		/**
		 * Meant to run on the GL thread, where it removes the hidden projectile from t_effects and
		 * the layer.
		 */
		public void run() {

			if (t_effects != null) {
				t_effects.remove(stone);
			}
			layer.removeChild(stone, true);

		}
	}

}
