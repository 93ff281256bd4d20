/*
 * Runs one boss monster, driven by three loops: sprite-animation callbacks, a scheduled decision
 * method and Observer notifications. update() locks onto a nearby or attacking Biological and
 * schedules generalFSM, which picks one of three attacks. Each attack blocks the state and plays
 * an animation. onAFCAnimationFrameChanged moves the sprite by the animation's frame offsets and,
 * on the hit frames of each attack, broadcasts an AttackInfo to observers. When an animation ends,
 * onAFCAnimationEnded unblocks the state and returns to standby. Incoming AttackInfo that overlaps
 * this body leads to injured(), with the spark, flash, damage-number and throttled sound helpers
 * below.
 */
package com.callalin.dnf.monster;

import android.util.Log;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.biological.Biological;
import com.callalin.dnf.monster.state.MonsterState_Attack;
import com.callalin.dnf.monster.state.MonsterState_Fall;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYRect;

import java.util.Observable;

public class Monster_zhangyuguai_boss extends Monster
{

	/**
	 * Static, so it is shared by every instance of this class: while one boss's injured sound is
	 * in its cooldown, no other boss of this class starts that sound.
	 */
	private static boolean canPlayEffect = true;
	

	public Monster_zhangyuguai_boss(Layer layer)
	{
		this.layer = layer;
		
		// Sizes and speed go through DP, so they scale with screen density; height is reused below
		// to place effects and damage numbers relative to the sprite.
		width = DP(30);
		height = DP(77);
		speed = DP(100);
		boomIndex = 0;
		effectScale = 0.3f;
		headIndex = R.drawable.m_head_zhangyuguai;
		// Animation indices inside the sprite file: standby, fall and getup all map to 0, move and
		// injured share 5, and the basic attack is 2. The callbacks below switch on these same
		// numbers, plus 3 and 4 for attack2 and attack3.
		standby_right = 0;
		standby_left = 0;
		move_right = 5;
		move_left = 5;
		fall_right = 0;
		fall_left = 0;
		attack_right = 2;
		attack_left = 2;
		injured_right = 5;
		injured_left = 5;
		getup_right = 0;
		getup_left = 0;
		effect_shout = R.raw.m_luosite_shout;
		effect_attack = R.raw.m_luosite_attack;
		effect_injured = R.raw.m_luosite_injured;
		effect_dead = R.raw.m_luosite_dead;
		
		// Picks the initial facing at random with about even odds; 1 and 2 are the only values
		// this class tests, and effects choose their animation by it.
		if(Math.random() > 0.5)
		{
			this.landscapeDirection = 1;
		}
		else
		{
			this.landscapeDirection = 2;
		}
		
		// The nine textures are passed to MWSprite.make in this order, which must match the order
		// the sprite file expects.
		Texture2D t1 = Texture2D.makePNG(R.drawable.m_zhanyuwang_boss_1);
		Texture2D t2 = Texture2D.makePNG(R.drawable.m_zhanyuwang_boss_2);
		Texture2D t3 = Texture2D.makePNG(R.drawable.m_zhanyuwang_boss_3);
		Texture2D t4 = Texture2D.makePNG(R.drawable.m_zhanyuwang_boss_4);
		Texture2D t5 = Texture2D.makePNG(R.drawable.m_zhanyuwang_boss_5);
		Texture2D t6 = Texture2D.makePNG(R.drawable.m_zhanyuwang_boss_6);
		Texture2D t7 = Texture2D.makePNG(R.drawable.m_zhanyuwang_boss_9);
		Texture2D t8 = Texture2D.makePNG(R.drawable.m_zhanyuwang_boss_10);
		Texture2D t9 = Texture2D.makePNG(R.drawable.m_zhanyuwang_boss_11);
		t1.autoRelease();
		t2.autoRelease();
		t3.autoRelease();
		t4.autoRelease();
		t5.autoRelease();
		t6.autoRelease();
		t7.autoRelease();
		t8.autoRelease();
		t9.autoRelease();
		
		// Registering this object as the AFC callback is what makes the two onAFCAnimation methods
		// below fire.
		mwSprite = MWSprite.make(R.raw.m_zhangyuguai_boss, 0, t1, t2, t3, t4, t5, t6, t7, t8, t9);
		mwSprite.autoRelease(true);
		mwSprite.setScale(0.7f);
		mwSprite.setAFCSpriteCallback(this);
		mwSprite.setIgnoreFrameOffset(true);
		this.layer.addChild(mwSprite, 1);
		
		// The state is set to standby before init() and before the tick selector is scheduled.
		delta_standby = 0.09f;
		setCurrentState(new MonsterState_Standby());
		init();
		
		// 启动调度
		layer.schedule(tickSelector);
	}
	
	
	/////////////////////////////////逻辑方法/////////////////////////////////////////////
	@Override
	public void onAFCAnimationEnded(int animationIndex)
	{
		if(isDead)
		{
			return ;
		}
		
		// Frame offsets are tracked per animation, so they are reset here; the next animation's
		// first offset is then applied in full rather than as a difference.
		preOffestX = 0;
		preOffestY = 0;
		
		// Switches on the sprite's current animation index rather than the animationIndex
		// argument.
		switch(mwSprite.getCurrentAnimationIndex())
		{
		case 0:
			Log.d("test", "待机");
			// At the end of a standby cycle, zero or negative blood triggers dead(); otherwise the
			// state is unblocked. With no target the standby animation is replayed with loop count
			// -1, so it keeps looping until the FSM or update() changes it.
			if(this.blood > 0)
			{
				if (state != null)
				{
					state.unBlock();
					if (biological == null)
					{
						mwSprite.playAnimation(0);
						mwSprite.setLoopCount(-1);
					}
				}
			}
			else
			{
				dead();
			}
			break;
		// Animation 5 serves both move and injured, and either one falls back to standby when it
		// finishes.
		case 5:
			standby();
			break;
		// The end of any attack animation must unblock the state, or generalFSM would never choose
		// another action.
		case 2:
		case 3:
		case 4:
			if (state != null)
			{
				state.unBlock();
				standby();
			}
			break;
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int frameIndex)
	{
		if(isDead)
		{
			return;
		}
		
		// The animation carries its own motion as a per-frame offset. Only the change since the
		// previous frame is added to the position: offsets 10 then 25 move the sprite 15 on that
		// frame. A frame whose offset is (0,0) leaves both the position and the stored offset
		// unchanged.
		float x = mwSprite.getFrameOffset().x;
		float y = mwSprite.getFrameOffset().y;
		
		if((x - preOffestX != 0 || y - preOffestY != 0) && (x != 0 || y != 0))
		{
			mwSprite.setPosition(mwSprite.getPositionX() + (x - preOffestX), mwSprite.getPositionY() + (y - preOffestY));
			preOffestX = x;
			preOffestY = y;
		}
		
		// The hit windows are frames 2–10 of animation 2, frames 0–3 of animation 3, and frames 0
		// and 2–7 of animation 4 (frame 1 is skipped). On those frames, collision rect 1 in world
		// space is published as an AttackInfo. On any other frame of these animations attackRect
		// is cleared.
		switch(mwSprite.getCurrentAnimationIndex())
		{
		case 2:
			switch(mwSprite.getCurrentFrame())
			{
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				// java.util.Observable only delivers notifyObservers after setChanged, so each
				// broadcast needs this call first.
				setChanged();
				notifyObservers(new AttackInfo(this, attackRect));
				break;
			default:
				attackRect = null;
			}
			break;
		case 3:
			switch(mwSprite.getCurrentFrame())
			{
			case 0:
			case 1:
			case 2:
			case 3:
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				setChanged();
				notifyObservers(new AttackInfo(this, attackRect));
				break;
			default:
				attackRect = null;
			}
			break;
		case 4:
			switch(mwSprite.getCurrentFrame())
			{
			case 0:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				setChanged();
				notifyObservers(new AttackInfo(this, attackRect));
				break;
			default:
				attackRect = null;
			}
			break;
		}
	}
	
	@Override
	public void generalFSM(float delta)
	{
		if(isDead)
		{
			return;
		}
		
		// Decisions happen only while a target is locked and the state is not blocked. An attack
		// in progress keeps the state blocked until its animation ends.
		if (biological != null)
		{	
			if(state != null)
			{
				if(!state.isBlock())
				{
					float difX = mwSprite.getPositionX() - biological.getPositionX();
					float difY = mwSprite.getPositionY() - biological.getPositionY();
					
					// While a Role is in a jump, a nonzero getJumpPosY replaces its Y, so the
					// vertical gap is measured against that value instead of the current position.
					if(biological instanceof Role)
					{
						Role role = (Role) biological;
						float t_jumpPosY = role.getJumpPosY();
						if(t_jumpPosY != 0)
						{
							difY = mwSprite.getPositionY() - t_jumpPosY;
						}
					}

					switch(state.getId())
					{
					case 1:
						// Out of range means |difX| ≥ 150 DP or |difY| ≥ 20 DP. From state 1, out
						// of range follows 80% of the time and attacks 20%; in range it attacks or
						// calls follow(2) at 50% each.
						if (Math.abs(difX) >= DP(150) || Math.abs(difY) >= DP(20))
						{
							if (Math.random() < 0.8f)
							{
								follow(1);
							}
							else
							{
								// Splits one roll into about 30% attack, 50% attack2 and 20%
								// attack3. A roll of exactly 0 fails the first test and lands in
								// attack3.
								double kk = Math.random();
								if(kk > 0 && kk < 0.3f)
								{
									attack();
								}
								else if(kk >= 0.3f && kk < 0.8f)
								{
									attack2();
								}
								else
								{
									attack3();
								}
							}
						}
						else if (Math.random() < 0.5)
						{
							double kk = Math.random();
							if(kk > 0 && kk < 0.3f)
							{
								attack();
							}
							else if(kk >= 0.3f && kk < 0.8f)
							{
								attack2();
							}
							else
							{
								attack3();
							}
						}
						else
						{
							follow(2);
						}
						break;
					case 2:
						// State 2 only ever attacks, and only when both gaps are within range; out
						// of range it does nothing this tick.
						if (Math.abs(difX) <= DP(150) && Math.abs(difY) <= DP(20))
						{
							double kk = Math.random();
							if(kk > 0 && kk < 0.3f)
							{
								attack();
							}
							else if(kk >= 0.3f && kk < 0.8f)
							{
								attack2();
							}
							else
							{
								attack3();
							}
						}
						break;
					case 3:
						// State 3 leaves only through follow(1), and only when the target is out
						// of range.
						if (Math.abs(difX) >= DP(150) || Math.abs(difY) >= DP(20))
						{
							follow(1);
						}
						break;
					}
				}
			}
		}
		else
		{
			// With no target the monster idles, with its animation set to loop indefinitely.
			standby();
			mwSprite.setLoopCount(-1);
		}
	}

	
	protected void attack2()
	{
		if(isDead)
		{
			return;
		}
		
		// setCurrentState returns true only when the transition is accepted. Blocking then stops
		// generalFSM from choosing again until onAFCAnimationEnded unblocks the state.
		if (setCurrentState(new MonsterState_Attack()) == true)
		{
			state.block();
			mwSprite.playAnimation(3);
		}
	}
	
	protected void attack3()
	{
		if(isDead)
		{
			return;
		}
		
		// Same pattern as attack2, but plays animation 4, whose hit frames are listed in
		// onAFCAnimationFrameChanged.
		if (setCurrentState(new MonsterState_Attack()) == true)
		{
			state.block();
			mwSprite.playAnimation(4);
		}
	}
	
	@Override
	protected void follow(int type)
	{
	
	}
	
	@Override
	public void update(Observable observable, Object data)
	{
		if(isDead)
		{
			return;
		}
		
		// Two kinds of notification arrive here: a Biological broadcasting its position, and an
		// AttackInfo from any attacker.
		if (data instanceof Biological)
		{
			// biological对象
			Biological biological = (Biological) data;
			float biologicalX = biological.getPositionX();
			float biologicalY = biological.getPositionY();
			float monsterX = mwSprite.getPositionX();
			float monsterY = mwSprite.getPositionY();
			if (!biological.isDead())
			{
				// Distance is Manhattan distance. A target is locked at 200 DP or less and
				// released only at 400 DP or more, so anything in between keeps the current lock.
				// Example: dx 150 and dy 60 give 210, which does not lock a new target but keeps
				// an existing one.
				if (this.biological == null
						&& Math.abs(biologicalX - monsterX)
								+ Math.abs(biologicalY - monsterY) <= DP(200))
				{
					lockTarget(biological);
					layer.schedule(generalFSMSelector);
				}
				else if (this.biological != null
						&& Math.abs(biologicalX - monsterX)
								+ Math.abs(biologicalY - monsterY) >= DP(400)
						&& !(state instanceof MonsterState_Fall))
				{
					// Releasing is skipped while falling. Unscheduling generalFSMSelector pairs
					// with the schedule made on lock.
					unLockTarget();
					layer.unschedule(generalFSMSelector);
				}
			}
			else
			{
				// 锁定目标死亡,同样解除锁定
				if (this.biological != null)
				{
					// A dead target is released whatever its distance, and the decision loop
					// stops.
					unLockTarget();
					layer.unschedule(generalFSMSelector);
				}
			}

		}
		else if (data instanceof AttackInfo)
		{
			// 攻击对象
			AttackInfo attackInfo = (AttackInfo) data;
			WYRect rect = attackInfo.getAttackRect();
	
			if(!isDead)
			{
				// Collision rect 0 is this monster's body, and rect 1 is its attack area. An empty
				// body rect takes no hits.
				WYRect rect2 = mwSprite.getCollisionRectRelativeToWorld(0);
				if (!rect2.isEmpty() && rect.isIntersect(rect2))
				{
					Biological biological = attackInfo.getBiological();
					float InjuredMultiple = attackInfo.getMultiple();
					// Being hit by something while idle makes the attacker the target and starts
					// the decision loop.
					if (this.biological == null)
					{
						lockTarget(biological);
						layer.schedule(generalFSMSelector);
					}
					int attackType = attackInfo.getType();
					// Type 0 attacks land only when the two sprites' z-orders differ by 3 or less,
					// acting as a depth-lane check; other attack types land regardless of depth.
					if (attackType == 0)
					{
						int z1 = biological.getMwSprite().getZOrder();
						int z2 = mwSprite.getZOrder();
						if (Math.abs(z1 - z2) <= 3)
						{
							injured(biological, InjuredMultiple);
						}
					}
					else
					{
						injured(biological, InjuredMultiple);
					}
				}
			}
		}
	}

	@Override
	protected void playInjuredEffect(int index)
	{
		if(isDead)
		{
			return ;
		}
		
		// A spark is always added. Every effect sprite goes into t_effects and removes itself from
		// both t_effects and the layer when its animation ends.
		final MWSprite t_Spark = MWSprite.make(R.raw.m_injured_2, 0, (Texture2D) Texture2D.makePNG(R.drawable.m_injured_2).autoRelease());
		t_Spark.autoRelease(true);
		t_effects.add(t_Spark);
		t_Spark.setScale(0.67f);
		t_Spark.setPosition(mwSprite.getPositionX() - DP(40), mwSprite.getPositionY() - height/2);
		t_Spark.setUnitInterval(0.08f);
		t_Spark.setLoopCount(0);
		layer.addChild(t_Spark, mwSprite.getZOrder());
		t_Spark.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback()
		{
			public void onAFCAnimationEnded(int animationIndex)
			{
				t_effects.remove(t_Spark);
				layer.removeChild(t_Spark, true);
			}

			@Override
			public void onAFCAnimationFrameChanged(int arg0)
			{
			}
		});
		
		// Index 1 adds flash 1 and index 3 adds flash 3. Index 2 adds flash 2 and then flash 3
		// through the fall-through. Any other index gives the spark alone.
		switch(index)
		{
		case 1:
			final MWSprite t_flash_1 = MWSprite.make(R.raw.t_flash_1, 0, (Texture2D) Texture2D.makePNG(R.drawable.t_flash_1).autoRelease());
			t_flash_1.autoRelease(true);
			t_effects.add(t_flash_1);
			t_flash_1.setScale(this.effectScale*0.67f);
			t_flash_1.setPosition(mwSprite.getPositionX() - DP(40), mwSprite.getPositionY() - height/2);
			t_flash_1.setUnitInterval(0.08f);
			t_flash_1.setLoopCount(0);
			layer.addChild(t_flash_1, mwSprite.getZOrder());
			t_flash_1.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback()
			{
				public void onAFCAnimationEnded(int animationIndex)
				{
					t_effects.remove(t_flash_1 );
					layer.removeChild(t_flash_1, true);
				}

				@Override
				public void onAFCAnimationFrameChanged(int arg0)
				{
				}
			});
			
			// Flash 1 has one animation per facing: 0 for direction 1, and 1 otherwise.
			if(landscapeDirection == 1)
			{
				t_flash_1.playAnimation(0);
			}
			else
			{
				t_flash_1.playAnimation(1);
			}
			break;
			
		case 2:
			final MWSprite t_flash_2 = MWSprite.make(R.raw.t_flash_2, 0, (Texture2D) Texture2D.makePNG(R.drawable.t_flash_2).autoRelease());
			t_flash_2.autoRelease(true);
			t_effects.add(t_flash_2);
			t_flash_2.setScale(this.effectScale*0.67f);
			t_flash_2.setPosition(mwSprite.getPositionX() - DP(40), mwSprite.getPositionY() - height/2);
			t_flash_2.setUnitInterval(0.08f);
			t_flash_2.setLoopCount(0);
			layer.addChild(t_flash_2, mwSprite.getZOrder());
			t_flash_2.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback()
			{
				public void onAFCAnimationEnded(int animationIndex)
				{
					t_effects.remove(t_flash_2);
					layer.removeChild(t_flash_2, true);
				}

				@Override
				public void onAFCAnimationFrameChanged(int arg0)
				{
				}
			});
			// falls through: the second hurt type also shows the third flash
	
		case 3:
			final MWSprite t_flash_3 = MWSprite.make(R.raw.t_flash_3, 0, (Texture2D) Texture2D.makePNG(R.drawable.t_flash_3).autoRelease());
			t_flash_3.autoRelease(true);
			t_effects.add(t_flash_3);
			t_flash_3.setScale(this.effectScale*0.67f);
			t_flash_3.setPosition(mwSprite.getPositionX() - DP(40), mwSprite.getPositionY() - height/2);
			t_flash_3.setUnitInterval(0.08f);
			t_flash_3.setLoopCount(0);
			layer.addChild(t_flash_3, mwSprite.getZOrder());
			t_flash_3.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback()
			{
				public void onAFCAnimationEnded(int animationIndex)
				{
					t_effects.remove(t_flash_3);
					layer.removeChild(t_flash_3, true);
				}

				@Override
				public void onAFCAnimationFrameChanged(int arg0)
				{
				}
			});
			break;
		}
	}

	@Override
	protected void displayBlood(int num, boolean isBaoji)
	{
		if(isDead)
		{
			return ;
		}
		
		// A critical hit adds a crit badge and shifts the digits up: offsetY lifts their resting Y
		// by 30 DP, and offsetNum starts them another 15 DP higher.
		float offsetY = 0;
		float offsetNum = 0;
		
		float x = mwSprite.getPositionX() - DP(40);
		float y = mwSprite.getPositionY() - height;
		int z = mwSprite.getZOrder();
		
		// The badge runs a chain of actions: a 0.1 s scale, a 0.5 s hold done as a zero MoveBy,
		// then a 0.2 s rise of 40 DP alongside a 0.21 s fade. The fade's stop callback removes the
		// badge.
		if(isBaoji)
		{
			offsetY = DP(30);
			offsetNum = DP(15);
			final MWSprite t_crit = MWSprite.make(R.raw.t_crit, 0, (Texture2D) Texture2D.makePNG(R.drawable.t_crit).autoRelease());
			t_crit.autoRelease(true);
			t_effects.add(t_crit);
			t_crit.setUnitInterval(0.08f);
			t_crit.setLoopCount(-1);
			t_crit.setPosition(x, y + height);
			layer.addChild(t_crit, z);
			
			// The callbacks keep only the native pointer and rebuild the sprite wrapper from it
			// with from_2 each time they need it.
			final int pointer = t_crit.getPointer();
			
			ScaleTo scaleTo = ScaleTo.make(0.1f, 1.4f, 1.0f);
			scaleTo.autoRelease();
			scaleTo.setCallback(new Action.Callback()
			{
				
				@Override
				public void onUpdate(int arg0,float arg1)
				{
					
				}
				
				@Override
				public void onStop(int arg0)
				{
					MoveBy moveBy = MoveBy.make(0.5f, 0, 0);
					moveBy.autoRelease();
					moveBy.setCallback(new Action.Callback()
					{
						
						@Override
						public void onUpdate(int arg0,float arg1)
						{
							
						}
						
						@Override
						public void onStop(int arg0)
						{
							MoveBy moveBy1 = MoveBy.make(0.2f, 0, DP(40));
							moveBy1.autoRelease();
							FadeOut fadeOut = FadeOut.make(0.21f);
							fadeOut.autoRelease();
							fadeOut.setCallback(new Action.Callback()
							{	
								@Override
								public void onUpdate(int arg0,float arg1)
								{
								}
								
								@Override
								public void onStop(int arg0)
								{
									// A null layer skips the removal.
									if(layer != null)
									{
										MWSprite tempSprite = MWSprite.from_2(pointer);
										t_effects.remove(tempSprite);
										layer.removeChild(tempSprite, true);
									}
								}
								
								@Override
								public void onStart(int arg0)
								{
								}
							});
							
							MWSprite tempSprite = MWSprite.from_2(pointer);
							tempSprite.runAction(moveBy1);
							tempSprite.runAction(fadeOut);
						}
						
						@Override
						public void onStart(int arg0)
						{
							
						}
					});
					
					MWSprite tempSprite = MWSprite.from_2(pointer);
					tempSprite.runAction(moveBy);
				}
				
				@Override
				public void onStart(int arg0)
				{
					
				}
			});
			
			t_crit.runAction(scaleTo);
		}
		
		// Every character must be a digit 0–9 so parseInt and the switch map it to one of the
		// blood_ drawables.
		char[] nums = Integer.toString(num).toCharArray();
		
		
		int temp = 0;
		for(int i=0; i<nums.length; i++)
		{
			temp = 0;
			switch(Integer.parseInt(new StringBuilder(String.valueOf(nums[i])).toString()))
			{
			case 0:
				temp = R.drawable.blood_0;
				break;
			case 1:
				temp = R.drawable.blood_1;
				break;
			case 2:
				temp = R.drawable.blood_2;
				break;
			case 3:
				temp = R.drawable.blood_3;
				break;
			case 4:
				temp = R.drawable.blood_4;
				break;
			case 5:
				temp = R.drawable.blood_5;
				break;
			case 6:
				temp = R.drawable.blood_6;
				break;
			case 7:
				temp = R.drawable.blood_7;
				break;
			case 8:
				temp = R.drawable.blood_8;
				break;
			case 9:
				temp = R.drawable.blood_9;
				break;
			}
			
			Sprite t_temp_1 = Sprite.make((Texture2D) Texture2D.makePNG(temp).autoRelease());
			t_temp_1.autoRelease(true);
			t_temp_1.setScale(1.4f);
			// Digits first sit 22 DP apart, centred by integer division. For 345, (3+1)/2 = 2, so
			// the offsets are x−22, x and x+22. For 2 digits, (2+1)/2 = 1 gives x and x+22.
			t_temp_1.setPosition(x - ((nums.length+1)/2)*DP(22) + (i+1)*DP(22), y + height + offsetY);
			layer.addChild(t_temp_1, z);
			
			final int pointer = t_temp_1.getPointer();
			
			ScaleTo scaleTo1 = ScaleTo.make(0.1f, 1.4f, 1.0f);
			scaleTo1.autoRelease();
			// Each digit slides down offsetNum over 0.1 s while closing its spacing to 15 DP, so
			// 345 ends at x−15, x and x+15. It then runs the same hold, rise and fade as the
			// badge.
			MoveTo moveTo = MoveTo.make(0.1f, t_temp_1.getPositionX(), t_temp_1.getPositionY() + offsetNum, x - ((nums.length+1)/2)*DP(15) + (i+1)*DP(15), t_temp_1.getPositionY());
			moveTo.autoRelease();
			moveTo.setCallback(new Action.Callback()
			{
				
				@Override
				public void onUpdate(int arg0,float arg1)
				{
					
				}
				
				@Override
				public void onStop(int arg0)
				{
					MoveBy moveBy = MoveBy.make(0.5f, 0, 0);
					moveBy.autoRelease();
					moveBy.setCallback(new Action.Callback()
					{
						
						@Override
						public void onUpdate(int arg0,float arg1)
						{
							
						}
						
						@Override
						public void onStop(int arg0)
						{
							MoveBy moveBy1 = MoveBy.make(0.2f, 0, DP(40));
							moveBy1.autoRelease();
							FadeOut fadeOut = FadeOut.make(0.21f);
							fadeOut.autoRelease();
							fadeOut.setCallback(new Action.Callback()
							{	
								@Override
								public void onUpdate(int arg0,float arg1)
								{
								}
								
								@Override
								public void onStop(int arg0)
								{
									if(layer != null)
									{
										// Digits are not kept in t_effects, so removing one from
										// the layer is all the cleanup it gets.
										layer.removeChild(Sprite.from_3(pointer), true);
									}
								}
								
								@Override
								public void onStart(int arg0)
								{
								}
							});
							
							Sprite tempSprite = Sprite.from_3(pointer);
							tempSprite.runAction(moveBy1);
							tempSprite.runAction(fadeOut);
						}
						
						@Override
						public void onStart(int arg0)
						{
							
						}
					});
					
					Sprite tempSprite = Sprite.from_3(pointer);
					tempSprite.runAction(moveBy);
				}
				
				@Override
				public void onStart(int arg0)
				{
					
				}
			});
			
			t_temp_1.runAction(scaleTo1);
			t_temp_1.runAction(moveTo);
		}
	}
	
	@Override
	protected void playInjuredSoundEffect()
	{
		// The flag is cleared before the sound plays and the selector is scheduled once for 1.5 s
		// later. Until resumeEffect sets the flag again, further hits on any boss of this class
		// stay silent.
		if(Monster_zhangyuguai_boss.canPlayEffect)
		{
			Monster_zhangyuguai_boss.canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}
	
	@Override
	public void resumeEffect(float delta)
	{
		// Re-arms the shared sound flag cleared by playInjuredSoundEffect.
		Monster_zhangyuguai_boss.canPlayEffect = true;
	}
}
