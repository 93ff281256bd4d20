/*
 * Drives a melee monster with one attack animation and a three-state AI (standby, move, attack)
 * that runs while a target is set. generalFSM picks an action only while the state is unblocked.
 * The animation-end callback unblocks it, so each walk or attack runs one full animation before
 * standby. The frame callback turns frame offsets into movement, widens the collision box during a
 * fall, and reports hits on attack frames 2 and 3. Injured sounds share a static cooldown.
 */
package com.callalin.dnf.monster;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class Monster_nitujuren extends Monster {
	/**
	 * Static, so every instance of this class shares one injured-sound cooldown.
	 */
	private static boolean canPlayEffect = true;

	
	
	public Monster_nitujuren(Layer layer) {
		this.layer = layer;

		width = DP(30);
		height = DP(77);// 碰撞区域
		speed = DP(100);

		boomIndex = 3;
		boomScale = 1.2f;
		effectScale = 0.3f;// 刀光放大倍数

		headIndex = R.drawable.m_head_shijuren;

		standby_right = 0;
		standby_left = 5;
		move_right = 1;
		move_left = 6;
		fall_right = 3;
		fall_left = 8;
		attack_right = 4;
		attack_left = 9;
		injured_right = 2;
		injured_left = 7;
		getup_right = 0;
		getup_left = 5;

		effect_shout = R.raw.m_shijuren_shout;
		effect_attack = R.raw.m_shijuren_attack;
		effect_injured = R.raw.m_shijuren_shout;
		effect_dead = R.raw.m_shijuren_dead;

		// Random starting facing; 1 means right and 2 means left.
		if (Math.random() > 0.5)
			landscapeDirection = 1;
		else
			landscapeDirection = 2;

		Texture2D t1 = Texture2D.makePNG(R.drawable.m_nitujuren_1);
		Texture2D t2 = Texture2D.makePNG(R.drawable.m_nitujuren_2);
		Texture2D t3 = Texture2D.makePNG(R.drawable.m_nitujuren_3);
		Texture2D t4 = Texture2D.makePNG(R.drawable.m_nitujuren_4);


		t1.autoRelease();
		t2.autoRelease();
		t3.autoRelease();
		t4.autoRelease();


		mwSprite = MWSprite.make(R.raw.m_nitujuren, (landscapeDirection == 1)
				? standby_right : standby_left, t1, t2, t3, t4);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		// Frame offsets are applied by hand in onAFCAnimationFrameChanged, not by the engine.
		mwSprite.setIgnoreFrameOffset(true);

		layer.addChild(mwSprite, 1);

		delta_standby = 0.08f;

		setCurrentState(new MonsterState_Standby());
		init();

		layer.schedule(this.tickSelector);

	}

	@Override
	public void onAFCAnimationEnded(int animationIndex) {
		if (isDead || mwSprite == null || !mwSprite.isRunning())
			return;
		// The next animation's offsets are measured from zero.
		preOffestX=0;
		preOffestY=0;
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 0:
		case 5: {// standby
			// A standby ending after a fall restores the 30x77 upright box and clears the fall
			// flags.
			if (ishavefall) {
				ishavefall = false;
				width = DP(30);
				height = DP(77);

				isFall = false;
				isFling = false;
				state.unBlock();
				standby();
			} else if (state != null) {
				state.unBlock();
				if(biological==null)
				{
					// Indices 0 and 5 match standby_right and standby_left; with no target,
					// standby loops forever.
					if (landscapeDirection == 1)
						mwSprite.playAnimation(0);
					else
						mwSprite.playAnimation(5);
					mwSprite.setLoopCount(-1);
				}
				
			}
		}
			break;

		case 1:
		// A walk here is one pass long, after which the monster returns to standby.
		case 6: {// move
			if (state != null) {
				state.unBlock();
				standby();
			}
		}
			break;
		case 4:
		case 9: {// attack
			if (state != null) {
				state.unBlock();
				standby();
			}
		}
			break;
		case 2:
		case 7: {// injured
				standby();
		}
			break;
		case 3:
		case 8: {// fall
			if (!isFling) {
				if (blood <= 0) {
					dead();
				} else {
					// Get-up delay of 0 to 0.099 seconds.
					need_GetUp(random.nextInt(100) * 0.001f);
				}
			}
		}
			break;

		default:
			break;
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int frameIndex) {
		if (isDead || mwSprite == null || !mwSprite.isRunning())
			return;
		float x=mwSprite.getFrameOffset().x;
		float y=mwSprite.getFrameOffset().y;
		// Moves the sprite by the offset change since the last frame; offsets 0, 8, 20 move it 8
		// and then 12, and a (0,0) frame is skipped.
		if((x-preOffestX !=0 || y-preOffestY!=0)&&(x!=0 || y!=0))
		{	
			mwSprite.setPosition(mwSprite.getPositionX()+(x-preOffestX), mwSprite.getPositionY()+(y-preOffestY));
			preOffestX=x;
			preOffestY=y;
		}
		
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 3:
		case 8: {// fall
			
			// This monster counts as lying from fall frame 2, with a 90x35 box.
			if (mwSprite.getCurrentFrame() == 2) {
				isFall = true;
				width = DP(90);
				height = DP(35);
			}
		}
			break;
		case 4:
		case 9: {// attack

			switch (mwSprite.getCurrentFrame()) {
			// Frames 2 and 3 each play the sound and send collision rect 1 to observers, so one
			// attack can hit twice; other frames clear attackRect.
			case 2:
			case 3: {
				if (effect_attack != 0)
					AudioManager.playEffect(effect_attack);
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				setChanged();
				notifyObservers(new AttackInfo(this, attackRect));
				
			}
				break;
			default:
				attackRect = null;
				break;
			}
		}
			break;
		default:
			break;
		}
	}

	
	
	@Override
	public void generalFSM(float dt) {

		if (biological != null) {
			if (state != null && !state.isBlock()) {// 当前状态是否阻塞

				float span_x = mwSprite.getPositionX() - biological.getPositionX();
				float span_y = mwSprite.getPositionY() - biological.getPositionY();
				
				if(biological instanceof Role )
				{
					Role temp = (Role)biological;
					float jumpPosY = temp.getJumpPosY();
					if(jumpPosY != 0 )
					{
						// A nonzero jump height replaces the role's Y when measuring the vertical
						// gap.
						span_y = mwSprite.getPositionY() - jumpPosY;
					}
				}
				switch (state.getId()) {// 改变状态
				case 1: {// standby
					
					// Out of range (90dp or more across, or 20dp or more vertically): 80%
					// follow(1), 20% attack.
					if (Math.abs(span_x) >= DP(90) || Math.abs(span_y) >= DP(20)){
						if (Math.random() < 0.8f)
							follow(1);
						else
							 attack();
						}
					else {
						// In range: 20% attack, 80% follow(2).
						if (Math.random() < 0.2f)
							 attack();
						else
							follow(2);
					}
				}
					break;
				case 2: {// move （2 根据攻击距离选择攻击方式）
					// While moving, the monster attacks as soon as the target is within 90dp
					// across and 20dp vertically.
					if (Math.abs(span_x) <= DP(90)&& Math.abs(span_y) <= DP(20)){

						 attack();
					}
					
					break;
				}
				case 3: {// attack
					// The monster follows again after an attack only if the target has left range.
					if (Math.abs(span_x) >= DP(90) || Math.abs(span_y) >= DP(20))
					follow(1);
					
				}
					break;
				default:
					break;
				}

			}
			
		} else {
			// Without a target the monster stays in standby on an endless loop.
			standby();
			if(mwSprite!=null)
			mwSprite.setLoopCount(-1);
		}
	}

	@Override
	protected void playInjuredSoundEffect() {
		// Plays the injured sound at most once per 1.5 seconds across all instances until
		// resumeEffect sets the flag back.
		if (canPlayEffect) {
			canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}
	
	@Override
	public void resumeEffect(float dt)
	{
		canPlayEffect=true;
	}


}
