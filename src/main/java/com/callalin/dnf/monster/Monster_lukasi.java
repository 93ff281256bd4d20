/*
 * A melee monster with two attack clips, a walk that repeats its clip, fall and get-up handling,
 * and a dianhuan effect spawned where it stands. The constructor builds a five-texture sprite,
 * picks a random facing, sets standby and schedules the tick. generalFSM picks follow, attack or
 * attack2 by state id and distance, and often adds a dianhuan. The animation callbacks do the
 * rest. Frame changes apply offsets, report hits on set frames and flatten the hitbox mid-fall.
 * Clip ends unblock the state, repeat walks or schedule a get-up. move_num counts walk clips, and
 * the standby override resets it.
 */
package com.callalin.dnf.monster;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.monster.state.MonsterState_Attack;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class  Monster_lukasi extends Monster{
	/**
	 * Static, so the injured-sound cooldown is shared by all instances of this class.
	 */
	private static boolean canPlayEffect = true;
	/**
	 * The second attack clip has its own indices, 5 and 11. Only attack2 plays them, and case 5/11
	 * of both callbacks handles them.
	 */
	private int attack2_right = 5;
	private int attack2_left = 11;
	
	/**
	 * Counts finished walk clips. The state unblocks when it reaches 4. generalFSM may preset it
	 * to 3 so the walk lasts one clip, and standby resets it to 0.
	 */
	private int move_num = 0;
	
	public Monster_lukasi(Layer layer)
	{
		super();
		this.layer = layer;
		width = DP(30);
		height = DP(77);
		//速度
		speed = DP(100);
		
		boomIndex = 3;
		boomScale = 0.8f;
		effectScale = 0.3f;
		
		headIndex = R.drawable.m_head_milewusi_lukasi;
		
		// Left-facing clips are the right-facing index plus 6.
		standby_right = 0;
		standby_left = 6;
		move_right = 1;
		move_left = 7;
		fall_right = 3;
		fall_left = 9;
		attack_right = 4;
		attack_left = 10;
		injured_right = 2;
		injured_left = 8;
		getup_right = 0;
		getup_left = 6;
		
		effect_shout = R.raw.m_longren_shout;
		effect_attack = R.raw.m_longren_attack;
		effect_injured = R.raw.m_longren_injured;
		effect_dead = R.raw.m_longren_dead;
		
		if(Math.random()>0.5)
			landscapeDirection = 1;
		else
			landscapeDirection = 2;
		
		// The five textures are passed to MWSprite.make in this order.
		Texture2D landingOne = Texture2D.makePNG(R.drawable.m_miniwu_1);
		Texture2D landingTwo = Texture2D.makePNG(R.drawable.m_miniwu_2);
		Texture2D landingThree = Texture2D.makePNG(R.drawable.m_miniwu_3);
		Texture2D landingFour = Texture2D.makePNG(R.drawable.m_miniwu_4);
		Texture2D landingFive = Texture2D.makePNG(R.drawable.m_miniwu_5);
		landingOne.autoRelease();
		landingTwo.autoRelease();
		landingThree.autoRelease();
		landingFour.autoRelease();
		landingFive.autoRelease();
		
		mwSprite = MWSprite.make(R.raw.m_miniwu,landscapeDirection == 1?standby_right:standby_left,
				landingOne,landingTwo,landingThree,landingFour,landingFive);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		mwSprite.setIgnoreFrameOffset(true);
		
		layer.addChild(mwSprite,1);
		
		delta_standby = 0.08f;
		
		setCurrentState(new MonsterState_Standby());
		init();
		layer.schedule(tickSelector);
	}

	@Override
	public void onAFCAnimationEnded(int arg0) {
		if(isDead==false && mwSprite!=null && mwSprite.isRunning())
		{
			preOffestX = 0f;
			preOffestY = 0f;
			
			switch(mwSprite.getCurrentAnimationIndex())
			{
				case 0:
				case 6:
					if(ishavefall)
					{
						width = DP(30);
						height = DP(77);
						isFall = false;
						isFling = false;
						state.unBlock();
						ishavefall = false;	
						standby();
					}
					else if(state != null)
					{
						state.unBlock();
						if(biological==null)
						{
							if(landscapeDirection == 1)
								mwSprite.playAnimation(standby_right);
							else
								mwSprite.playAnimation(standby_left);
							mwSprite.setLoopCount(-1);
						}
					}
				break;
				case 1:
				case 7:
					if(state != null)
					{
						// Starting from 0, the walk clip plays four times before the state
						// unblocks. Starting from 3, the first clip end reaches 4 and stops the
						// walk.
						move_num++;
						if(move_num == 4)
						{
							state.unBlock();
							standby();
						}
						else
						{
							if(landscapeDirection == 1)
								mwSprite.playAnimation(move_right);
							else
								mwSprite.playAnimation(move_left);
						}
					}
					
					break;
				// An injured clip always returns to standby here. Blood is checked only when a
				// fall clip ends.
				case 2:
				case 8:
					standby();
					break;
				case 3:
				case 9:
					// A fall ends in death at blood 0 or less. Otherwise a get-up follows after
					// 0.1 + nextInt(300)*0.001 s, which is 0.1 to 0.399 s. This is skipped while
					// the monster is being flung.
					if(isFling==false)
					{
						if(blood<=0)
							dead();
						else
						{
							float delta2GetUp = 0.1f+random.nextInt(300)*0.001f;
							need_GetUp(delta2GetUp);
						}
					}

					break;
				case 4:
				case 5:
				case 10:
				case 11:
					if(state != null)
					{
						state.unBlock();
						standby();
					}
				break;
			}
		}
	}
	
	
	@Override
	public void onAFCAnimationFrameChanged(int arg0) {
		if(isDead==false && mwSprite!=null && mwSprite.isRunning())
		{
			float newOffsetX = mwSprite.getFrameOffset().x;
			float newOffsetY = mwSprite.getFrameOffset().y;
			if((newOffsetX-preOffestX != 0f || newOffsetY-preOffestY != 0f) && (newOffsetX != 0f || newOffsetY != 0f))
			{
				mwSprite.setPosition(mwSprite.getPositionX()+(newOffsetX-preOffestX), mwSprite.getPositionY()+(newOffsetY-preOffestY));
				preOffestX = newOffsetX;
				preOffestY = newOffsetY;
			}
			switch(mwSprite.getCurrentAnimationIndex())
			{
				case 3:
				case 9:
					// Frame 4 of the fall lays the hitbox flat at 90x35 dp. The standby case
					// restores it when ishavefall is set.
					if(mwSprite.getCurrentFrame() == 4)
					{
						isFall = true;
						width = DP(90);
			    		height = DP(35);
					}
					break;
				
				case 4:
				case 10:
					// The first attack hits only on frame 2, using collision rect 1. Every other
					// frame clears attackRect.
					if(mwSprite.getCurrentFrame() == 2)
					{
						if(effect_attack!=0)
							AudioManager.playEffect(effect_attack);
						attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
						setChanged();
						notifyObservers(new AttackInfo(this, attackRect));
					}
					else
					{
						attackRect = null;
					}
					break;
				case 5:
				case 11:
					// attack2 hits on each of frames 5, 6 and 7, so one swing can send three
					// AttackInfo messages and three sounds.
					switch(mwSprite.getCurrentFrame())
					{
						case 5:
						case 6:
						case 7:
							if(effect_attack!=0)
								AudioManager.playEffect(effect_attack);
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


	@Override
	public void generalFSM(float delta) {
	if(biological!=null)
	{
		if(state != null && state.isBlock()==false)
		{
			float deltaX = mwSprite.getPositionX()-biological.getPositionX();
			float deltaY = mwSprite.getPositionY()-biological.getPositionY();
			if(biological instanceof Role)
			{
				Role role = (Role) biological;
				float roleY = role.getJumpPosY();
				if(roleY!=0f)
				{
					deltaY = mwSprite.getPositionY()-roleY;
				}
			}
			switch(state.getId())
			{
				case 1:
					// Far means 90 dp or more across, or 20 dp or more vertically.
					if(Math.abs(deltaX) >= DP(90) || Math.abs(deltaY)>= DP(20))
					{
						// Half the time the walk that follows is cut to one clip.
						if(Math.random()<0.5)
							move_num = 3;
						// Far: follow 80% of the time. Otherwise attack or attack2 at 50/50, plus
						// an 80% chance of a dianhuan, whether or not the attack state was
						// accepted.
						if(Math.random()<0.8f)
							follow(1);
						else
						{
							if(Math.random()<0.5)
								attack();
							else
								attack2();
		                    if(Math.random()<0.8f)
		                    	dianhuanAttack();
						}
						
					}
					else
					{
						// Near: 50% chance of one of the two attacks, with a 40% chance of a
						// dianhuan; otherwise follow(2).
						if(Math.random()<0.5)
						{
							if(Math.random()<0.5)
								attack();
							else
								attack2();
							
		                    if(Math.random()<0.4f)
		                    	dianhuanAttack();
						}
						else
							follow(2);
					}
					break;
				// State 3 only reacts to a far target and always follows.
				case 3:
					if(Math.abs(deltaX) >= DP(90) || Math.abs(deltaY)>= DP(20))
					{
						if(Math.random()<0.5)
							move_num = 3;
						follow(1);
					}
											
					break;
				// State 2 attacks only inside both ranges, adding a dianhuan 70% of the time.
				case 2:
					if(Math.abs(deltaX) <= DP(90) && Math.abs(deltaY)<= DP(20))
					{
						   if(Math.random()<0.5)
								attack();
						   else
							    attack2();
						   
	                    if(Math.random()<0.7f)
	                    	dianhuanAttack();
					}
	    			break;
			}							
		}
    }
	else
	{
		standby();
		if(mwSprite!=null)
		mwSprite.setLoopCount(-1);
	}
	}
	protected void attack2()
	{
		if(mwSprite==null || isDead)
			return;
		// The attack runs only if setCurrentState accepts it. The state then stays blocked until
		// case 4/5/10/11 of onAFCAnimationEnded unblocks it.
		if(setCurrentState(new MonsterState_Attack()))
		{
			state.block();
			float deltaX = biological.getPositionX()-mwSprite.getPositionX();
			// The monster turns toward the target first; a deltaX of exactly 0 faces left.
			if(deltaX>0)
				landscapeDirection = 1;
			else
				landscapeDirection = 2;
			if(landscapeDirection == 1)
				mwSprite.playAnimation(attack2_right);
			else
				mwSprite.playAnimation(attack2_left);
		}
	}
	//玩电幻
	protected void dianhuanAttack()
	{
		Texture2D dianhuan_1 = Texture2D.makePNG(R.drawable.m_leidianhuan_1);
		Texture2D dianhuan_2 = Texture2D.makePNG(R.drawable.m_leidianhuan_2);
		Texture2D dianhuan_3 = Texture2D.makePNG(R.drawable.m_leidianhuan_3);
		Texture2D dianhuan_4 = Texture2D.makePNG(R.drawable.m_leidianhuan_4);

		dianhuan_1.autoRelease();
		dianhuan_2.autoRelease();
		dianhuan_3.autoRelease();
		dianhuan_4.autoRelease();
		
		// The dianhuan spawns at the monster's position and z-order and plays once (loop count 0).
		final MWSprite dianhuan = MWSprite.make(R.raw.m_leidianhuan,0,
				dianhuan_1,dianhuan_2,dianhuan_3,dianhuan_4);
		dianhuan.autoRelease();
		dianhuan.setUnitInterval(0.08f);
		dianhuan.setLoopCount(0);
		dianhuan.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY());
		layer.addChild(dianhuan,mwSprite.getZOrder());
		t_effects.add(dianhuan);
		
		dianhuan.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			
			@Override
			public void onAFCAnimationFrameChanged(int arg0) {
				// Frames 2 to 8 each report the effect's rect 0 as an AttackInfo. No type is set
				// here, unlike the shell's type 1.
				switch(dianhuan.getCurrentFrame())
				{
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
						attackRect = dianhuan.getCollisionRectRelativeToWorld(0);
						setChanged();
						AttackInfo attackInfo = new AttackInfo(Monster_lukasi.this, attackRect);
						attackInfo.setzOrder(dianhuan.getZOrder());
						notifyObservers(attackInfo);
						break;
				}
			}
			
			@Override
			public void onAFCAnimationEnded(int arg0) {
				// When the effect finishes, its callback is detached and the sprite leaves both
				// t_effects and the layer.
				dianhuan.setAFCSpriteCallback(null);
				if(t_effects!=null)
					t_effects.remove(dianhuan);
				layer.removeChild(dianhuan, true);
			}
		});
	}
	/**
	 * Every return to standby also resets the walk counter, so the next walk starts from zero.
	 */
	protected void standby()
	{
		super.standby();
		move_num = 0;
	}
	@Override
	protected void playInjuredSoundEffect() {
		// Plays the injured sound at most once per 1.5 s. resumeEffect re-enables it through
		// playEffectSelector.
		if(canPlayEffect)
		{
			canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}
	@Override
	public void resumeEffect(float delta) {
		canPlayEffect = true;
	}
}
