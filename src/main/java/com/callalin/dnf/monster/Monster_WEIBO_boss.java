/*
 * A boss monster whose behaviour is driven by its sprite's animation callbacks. It picks between
 * following the target and one of three attacks from distance and random draws. Each attack blocks
 * the state and plays an animation; on the hit frames the sprite sends AttackInfo to observers.
 * When an animation ends, the state is unblocked and the boss returns to standby. The third attack
 * spawns a separate fireball sprite that plays an intro, flies at the target, explodes and is
 * removed, and only one fireball may exist at a time.
 */
package com.callalin.dnf.monster;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.monster.state.MonsterState_Attack;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class Monster_WEIBO_boss extends Monster{
	
	/**
	 * Static, so one flag is shared by every instance: only one injured sound plays until
	 * resumeEffect sets it back to true.
	 */
	private static boolean canPlayEffect = true;
	/**
	 * The fireball sprite; each MagicAttack call replaces it.
	 */
	private MWSprite huoattack;
	/**
	 * True while no fireball is active; MagicAttack clears it and the fireball's explosion end
	 * restores it, and generalFSM only picks attack3 while it is true.
	 */
	private boolean onlyone = true;
	/**
	 * Direction captured when the fireball spawns (1 right, 2 left), so later turns of the boss
	 * don't change which fireball animations move_huo and move_attack play; it stays 0 until the
	 * first fireball.
	 */
	private int right = 0;

	public Monster_WEIBO_boss(Layer layer)
	{
		this.layer = layer;
		this.width = DP(30.0f);
		this.height = DP(77.0f);
		this.speed = DP(100.0f);
		this.boomIndex = 2;
		this.boomScale = 1.1f;
		this.effectScale = 0.3f;
	
		this.headIndex = R.drawable.m_head_weibo;
		
		// Right-facing animations use indices 0 to 7 and each left-facing one is the same index
		// plus 8; 6/14 and 7/15 are the extra attacks played by attack2 and attack3.
		this.standby_right = 0;
		this.standby_left = 8;
		this.move_right = 1;
		this.move_left = 9;
		this.fall_right = 3;
		this.fall_left = 11;
		this.attack_right = 5;
		this.attack_left = 13;
		this.injured_right = 2;
		this.injured_left = 10;
		this.getup_right = 4;
		this.getup_left = 12;
		
		this.effect_shout = R.raw.m_gelinbustrang_shout;
		this.effect_attack = R.raw.m_gelinbustrang_attack;
		this.effect_injured = R.raw.m_gelinbustrang_injured;
		this.effect_dead = R.raw.m_gelinbustrang_dead;
		
		// Random initial facing, where 1 plays right-facing animations and 2 left-facing ones.
		if(Math.random() > 0.5)
		{
			this.landscapeDirection = 1;
		}
		else {
			this.landscapeDirection = 2;
		}

		Texture2D t1 = Texture2D.makePNG(R.drawable.m_weiboboss_1);
		Texture2D t2 = Texture2D.makePNG(R.drawable.m_weiboboss_2);
		Texture2D t3 = Texture2D.makePNG(R.drawable.m_weiboboss_3);
		Texture2D t4 = Texture2D.makePNG(R.drawable.m_weiboboss_4);
		Texture2D t5 = Texture2D.makePNG(R.drawable.m_weiboboss_5);
		Texture2D t6 = Texture2D.makePNG(R.drawable.m_weiboboss_6);
		Texture2D t7 = Texture2D.makePNG(R.drawable.m_weiboboss_7);
		Texture2D t8 = Texture2D.makePNG(R.drawable.m_weiboboss_8);
		Texture2D t9 = Texture2D.makePNG(R.drawable.m_weiboboss_9);
		
		t1.autoRelease();
		t2.autoRelease();
		t3.autoRelease();
		t4.autoRelease();
		t5.autoRelease();
		t6.autoRelease();
		t7.autoRelease();
		t8.autoRelease();
		t9.autoRelease();

		// The starting animation matches the facing: 0 is right standby, 8 is left standby.
		this.mwSprite = MWSprite.make(R.raw.m_weibo_boss, (landscapeDirection == 1 ? 0 : 8) , t1,t2,t3,t4,t5,t6,t7,t8,t9);
		
		this.mwSprite.autoRelease(true);
		// This object receives the sprite's frame-changed and animation-ended callbacks, which
		// drive the rest of the class.
		this.mwSprite.setAFCSpriteCallback(this);
		this.mwSprite.setIgnoreFrameOffset(true);
		
		layer.addChild(this.mwSprite,1);
		
		this.delta_standby = 0.08f;

		this.setCurrentState(new MonsterState_Standby());
		
		this.init();
		
		layer.schedule(tickSelector);
	}
	
	@Override
	public void onAFCAnimationEnded(int index) {
		if(isDead || mwSprite == null || !mwSprite.isRunning())
		{
			return;
		}
		// Frame offsets are applied as deltas, so they are reset here to let the next animation
		// start from zero.
		preOffestX = 0.0f;
		preOffestY = 0.0f;
		
		switch(mwSprite.getCurrentAnimationIndex())
		{
		case 0:
		case 8:
			if(state != null)
			{
				state.unBlock();
				// With no target, standby keeps looping forever.
				if(biological == null)
				{
					if(landscapeDirection == 1)
					{
						mwSprite.playAnimation(0);
					}
					else {
						mwSprite.playAnimation(8);
					}
					mwSprite.setLoopCount(-1);
				}
			}
			break;
		case 1:
		case 9:
			if(state != null)
			{
				state.unBlock();
				this.standby();
			}
			break;
		case 2:
		case 10:
			this.standby();
			break;
		// Fall ended: unless still flung, the boss dies at zero blood or gets up after a random
		// delay; nextInt(200) gives 0 to 199, so the delay is 0.1 to 0.299 seconds.
		case 3:
		case 11:
			if(!isFling)
			{
				if(blood <= 0)
				{
					this.dead();
				}
				else {
					this.need_GetUp(0.1f + random.nextInt(200)*0.001f);
				}
			}
			
			break;
		// Get-up ended: restores the standing hitbox that frame 3 of the fall widened.
		case 4:
		case 12:
			width = DP(30.0f);
			height = DP(77.0f);
			isFall = false;
			isFling = false;
			state.unBlock();
			this.standby();
			break;
		// All three attack variants end the same way: unblock, then standby.
		case 5:
		case 6:
		case 7:
		case 13:
		case 14:
		case 15:
			if(state != null)
			{
				state.unBlock();
				this.standby();
			}
			break;
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int index) {
		if(isDead || mwSprite == null || !mwSprite.isRunning())
		{
			return;
		}
		float offestX = mwSprite.getFrameOffset().x;
		float offestY = mwSprite.getFrameOffset().y;
		
		// Moves the sprite by the change in frame offset; for example, a previous offset of 5 and
		// a new one of 8 moves it 3. Frames with zero offset are skipped, so the previous value is
		// kept.
		if((offestX - preOffestX != 0.0f || offestY - preOffestY != 0.0f) && (offestX != 0.0f || offestY != 0.0f))
		{
			mwSprite.setPosition(mwSprite.getPositionX() + (offestX - preOffestX), mwSprite.getPositionY() + (offestY - preOffestY));
			
			preOffestX = offestX;
			preOffestY = offestY;
		}
		
		switch(mwSprite.getCurrentAnimationIndex())
		{
		case 3:
		case 11:
			// From fall frame 3 on, the hitbox becomes the lying shape of 90 by 35.
			if(mwSprite.getCurrentFrame() == 3)
			{
				isFall = true;
				width = DP(90.0f);
				height = DP(35.0f);
			}
			break;
		case 5:
		case 13:
			switch(mwSprite.getCurrentFrame())
			{
			// The basic attack hits only on frame 2, and every other frame clears attackRect.
			case 2:
				if(effect_attack != 0)
				{
					AudioManager.playEffect(effect_attack);
				}
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				setChanged();
				notifyObservers(new AttackInfo(this, attackRect));
				break;
			default:
				attackRect = null;
				break;
			}
			break;
		case 6:	
		case 14:
			switch(mwSprite.getCurrentFrame())
			{
			// The double attack hits on frames 1 to 3, playing the sound and notifying observers
			// on each of those frames.
			case 1:
			case 2:
			case 3:
				if(effect_attack != 0)
				{
					AudioManager.playEffect(effect_attack);
				}
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				setChanged();
				notifyObservers(new AttackInfo(this, attackRect));
				break;
			default:
				attackRect = null;
				break;
			}
			break;
		case 7:	
		case 15:
			// the fireball is spawned on frame 2 of the magic attack animation
			if(mwSprite.getCurrentFrame() == 2)
			{
				MagicAttack();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void generalFSM(float delta) {

		// Without a target the boss stays in looping standby and makes no decisions.
		if(biological == null)
		{
			standby();
			if(mwSprite != null)
			{
				mwSprite.setLoopCount(-1);
			}
			return;
		}
		
		// for blocked
		if(state == null || state.isBlock())
		{
			return;
		}
		
		
		// Positive offsetX means the boss is to the right of the target.
		float offsetX = mwSprite.getPositionX() - biological.getPositionX();
		float offsetY = mwSprite.getPositionY() - biological.getPositionY();
		
		if(biological instanceof Role)
		{
			Role biological_ = (Role)biological;
			
			float biological_jump_posY = biological_.getJumpPosY();
			
			// While the target is a jumping Role, its jump Y replaces its sprite Y for the
			// vertical range test.
			if(biological_jump_posY != 0.0f)
			{
				offsetY = mwSprite.getPositionY() - biological_jump_posY;
			}
		}

		double ratio = 0.0d;
		
		// for running fsm
		switch(state.getId())
		{
		// Out of range (90 dp across or 20 dp down): 80% follow(1), 20% attack. In range: 50%
		// attack, 50% follow(2). For an attack, a draw below 0.3 gives attack, 0.3 up to 0.6 gives
		// attack2, and the rest gives attack3, or attack while a fireball exists.
		case 1:
			if(Math.abs(offsetX) >= DP(90.0f) || Math.abs(offsetY) >= DP(20.0f))
			{

				if(Math.random() < 0.8f)
				{
					follow(1);
				}
				else {
					ratio = Math.random();

					if(ratio < 0.3d)
					{
						this.attack();
					}
					else if(0.3 <= ratio && 0.6 > ratio)
					{
						this.attack2();
					}
					else
					{
						if(onlyone)
						{
							this.attack3();
						}
						else {
							this.attack();
						}						
					}
				}
			}
			else {
				
				if(Math.random() < 0.5d)
				{
					ratio = Math.random();

					if(ratio < 0.3d)
					{
						this.attack();
					}
					else if(0.3 <= ratio && 0.6 > ratio)
					{
						this.attack2();
					}
					else
					{
						if(onlyone)
						{
							this.attack3();
						}
						else {
							this.attack();
						}						
					}
				}
				else {
					follow(2);
				}
			}
			break;
		// In this state the boss attacks only when the target is within both ranges; otherwise
		// nothing changes.
		case 2:
			if(Math.abs(offsetX) <= DP(90.0f) && Math.abs(offsetY) <= DP(20.0f))
			{
				ratio = Math.random();

				if(ratio < 0.3d)
				{
					this.attack();
				}
				else if(0.3 <= ratio && 0.6 > ratio)
				{
					this.attack2();
				}
				else
				{
					if(onlyone)
					{
						this.attack3();
					}
					else {
						this.attack();
					}				
				}
			}
			break;
		// In this state the boss follows once the target leaves either range.
		case 3:
			if(Math.abs(offsetX) >= DP(90.0f) || Math.abs(offsetY) >= DP(20.0f))
			{
				follow(1);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only reached from generalFSM after biological was checked for null; block keeps generalFSM
	 * idle until the animation-ended callback unblocks the state.
	 */
	protected void attack2()
	{
		if(mwSprite == null || isDead)
		{
			return;
		}
		
		if(this.setCurrentState(new MonsterState_Attack()))
		{
			state.block();
			
			float positionX = mwSprite.getPositionX();

			float biological_positionX = biological.getPositionX();

			// A target at exactly the same x makes the boss face left.
			if(biological_positionX - positionX > 0.0f)
			{
				landscapeDirection = 1;
			}
			else {
				landscapeDirection = 2;
			}
			
			if(landscapeDirection == 1)
			{
				mwSprite.playAnimation(6);
			}
			else
			{
				mwSprite.playAnimation(14);
			}
		}
	}
	
	/**
	 * Same flow as attack2, but plays the cast animation, whose frame 2 spawns the fireball.
	 */
	protected void attack3()
	{
		if(mwSprite == null || isDead)
		{
			return;
		}
		
		if(this.setCurrentState(new MonsterState_Attack()))
		{
			state.block();
			
			float positionX = mwSprite.getPositionX();

			float biological_positionX = biological.getPositionX();

			if(biological_positionX - positionX > 0.0f)
			{
				landscapeDirection = 1;
			}
			else {
				landscapeDirection = 2;
			}
			
			if(landscapeDirection == 1)
			{
				mwSprite.playAnimation(7);
			}
			else
			{
				mwSprite.playAnimation(15);
			}
		}
	}
	
	/**
	 * Fireball animations: 0/3 is the intro, 1/4 the flight and 2/5 the explosion, with the first
	 * of each pair for rightward. Every flight and explosion frame reports a hit using the
	 * fireball's own z order.
	 */
	protected void MagicAttack()
	{
		onlyone = false;
		Texture2D t1 = Texture2D.makePNG(R.drawable.m_yandan_1);
		Texture2D t2 = Texture2D.makePNG(R.drawable.m_yandan_2);
		Texture2D t3 = Texture2D.makePNG(R.drawable.m_yandan_3);
		Texture2D t4 = Texture2D.makePNG(R.drawable.m_yandan_4);
		Texture2D t5 = Texture2D.makePNG(R.drawable.m_yandan_5);
		Texture2D t6 = Texture2D.makePNG(R.drawable.m_yandan_6);
		Texture2D t7 = Texture2D.makePNG(R.drawable.m_yandan_7);
		Texture2D t8 = Texture2D.makePNG(R.drawable.m_yandan_8);
		Texture2D t9 = Texture2D.makePNG(R.drawable.m_yandan_9);
		Texture2D t10 = Texture2D.makePNG(R.drawable.m_yandan_10);
		Texture2D t11 = Texture2D.makePNG(R.drawable.m_yandan_11);
		Texture2D t12 = Texture2D.makePNG(R.drawable.m_yandan_12);
		Texture2D t13 = Texture2D.makePNG(R.drawable.m_yandan_13);
		Texture2D t14 = Texture2D.makePNG(R.drawable.m_yandan_14);
		Texture2D t15 = Texture2D.makePNG(R.drawable.m_yandan_15);
		Texture2D t16 = Texture2D.makePNG(R.drawable.m_yandan_16);
		Texture2D t17 = Texture2D.makePNG(R.drawable.m_yandan_17);
		Texture2D t18 = Texture2D.makePNG(R.drawable.m_yandan_18);
		
		t1.autoRelease();
		t2.autoRelease();
		t3.autoRelease();
		t4.autoRelease();
		t5.autoRelease();
		t6.autoRelease();
		t7.autoRelease();
		t8.autoRelease();
		t9.autoRelease();
		t10.autoRelease();
		t11.autoRelease();
		t12.autoRelease();
		t13.autoRelease();
		t14.autoRelease();
		t15.autoRelease();
		t16.autoRelease();
		t17.autoRelease();
		t18.autoRelease();
		
		huoattack = MWSprite.make(R.raw.m_yandan_boss, (landscapeDirection == 1 ? 0 : 3) , t1,t2,t3,t4,t5,t6,t7,t8,t9,t10,t11,t12,t13,t14,t15,t16,t17,t18);
		huoattack.autoRelease();
		huoattack.setScale(0.5f);
		huoattack.setUnitInterval(0.08f);
        // The intro must finish so the end callback can start the flight.
        huoattack.setLoopCount(0);
		
		// Negating the parallax offset gives the world x of the visible screen's left edge.
		float postionX = -currentBarrier.getParallax().getOffsetX();
		if(landscapeDirection == 1)
		{
			right = 1;
		}
		else {
			right = 2;
		}
		
		// the fireball appears near the opposite edge of the visible screen
		huoattack.setPosition(landscapeDirection == 1 ? s.width + postionX - DP(100.0f) : DP(100.0f) + postionX, s.height - DP(50.0f));
		
		// Drawn at the boss's z order; the same value goes into each AttackInfo it sends.
		layer.addChild(huoattack, mwSprite.getZOrder());
		
		// Listed in t_effects with the other effects; the explosion-end callback removes it again.
		t_effects.add(huoattack);
		
		huoattack.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			
			@Override
			public void onAFCAnimationFrameChanged(int index) {
				switch(huoattack.getCurrentAnimationIndex())
				{
				case 1:
				case 4:
				{
					attackRect = huoattack.getCollisionRectRelativeToWorld(0);
					setChanged();
					AttackInfo attackInfo2 = new AttackInfo(Monster_WEIBO_boss.this, attackRect);
					attackInfo2.setzOrder(huoattack.getZOrder());
					notifyObservers(attackInfo2);
				}
					break;
				case 2:
				case 5:
				{
					// At explosion frame 8 the fireball grows from scale 0.5 to 0.7.
					huoattack.setLoopCount(0);
					if(huoattack.getCurrentFrame() == 8)
					{
						huoattack.setScale(0.7f);
					}
					attackRect = huoattack.getCollisionRectRelativeToWorld(0);
					setChanged();
					AttackInfo attackInfo1 = new AttackInfo(Monster_WEIBO_boss.this, attackRect);
					attackInfo1.setzOrder(huoattack.getZOrder());
					notifyObservers(attackInfo1);
				}
				break;
				default:
					break;
				}
			}
			
			@Override
			public void onAFCAnimationEnded(int index) {
				switch(huoattack.getCurrentAnimationIndex())
				{
				// The intro has ended, so the fireball starts flying.
				case 0:
				case 3:
					move_huo();
					break;
				case 2:
				case 5:
					// The callback is cleared before removal so nothing more fires, and onlyone is
					// reset so attack3 can be chosen again.
					huoattack.setAFCSpriteCallback(null);
					if (t_effects != null)
						t_effects.remove(huoattack);
					layer.removeChild(huoattack, true);
					onlyone = true;
					break;
				default:
					break;
				}
			}
		});
		
	}

	/**
	 * Loops the flight animation and tweens for 1 second to the target's position taken now, so
	 * later movement of the target is not followed. With no target, the fireball drops to a
	 * quarter of screen height at its current x.
	 */
	protected void move_huo()
	{

		if(right == 1)
		{
			huoattack.playAnimation(4);
		}
		else {
			huoattack.playAnimation(1);
		}
		huoattack.setLoopCount(-1);
		
		MoveTo moveTo = MoveTo.make(1.0f, huoattack.getPositionX(), huoattack.getPositionY(), (biological != null ? biological.getPositionX() : huoattack.getPositionX()), (biological != null ? biological.getPositionY() : s.height/4.0f));
		moveTo.autoRelease();
		
		moveTo.setCallback(new Action.Callback() {
			
			@Override
			public void onUpdate(int arg0, float arg1) {}
			
			@Override
			public void onStop(int arg0) {
				// The explosion starts when the move stops.
				move_attack();
			}
			
			@Override
			public void onStart(int arg0) {}
		});
		
		huoattack.runAction(moveTo);
	}
	
	protected void move_attack()
	{
		if(right == 1)
		{
			huoattack.playAnimation(5);
		}
		else {
			huoattack.playAnimation(2);
		}
	}

	@Override
	protected void playInjuredSoundEffect() {
		
		// Plays the injured sound, then blocks it for 1.5 seconds across all instances.
		if(canPlayEffect)
		{
			canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}
	
	@Override
	public void resumeEffect(float delta)
	{
		canPlayEffect = true;
	}

}
