/*
 * Drives one melee monster that has two attack animations, starting in a random facing and running
 * a three-state AI (standby, move, attack) while a target is set. generalFSM chooses the next
 * action only while the current state is unblocked. The sprite callbacks unblock it when an
 * animation ends, apply frame-offset movement, and report hits to observers as AttackInfo on set
 * attack frames. A walk repeats until its fourth pass ends, unless the AI shortens it. Injured
 * sounds are limited by a flag shared across instances.
 */
package com.callalin.dnf.monster;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.monster.state.MonsterState_Attack;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class Monster_miniwusi extends Monster {

	/**
	 * Static, so every instance of this class shares one injured-sound cooldown.
	 */
	private static boolean canPlayEffect = true;

	/**
	 * Animation indices of the second attack, played only by attack2 and checked on frames 5 to 7
	 * in the frame callback.
	 */
	private int attack2_right = 5;
	private int attack2_left = 11;
	
	/**
	 * Counts finished walk passes; at 4 the walk stops, so setting it to 3 leaves one pass, and
	 * standby resets it to 0.
	 */
	private int move_num = 0;

	public Monster_miniwusi(Layer layer) {
		this.layer = layer;

		width = DP(30);
		height = DP(77);// 碰撞区域
		speed = DP(100);

		boomIndex = 3;
		boomScale = 0.8f;
		effectScale = 0.3f;// 刀光放大倍数

		headIndex = R.drawable.m_head_milewusi_lukasi;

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

		// Picks the starting facing at random; 1 means right and 2 means left everywhere in this
		// class.
		if (Math.random() > 0.5)
			landscapeDirection = 1;
		else
			landscapeDirection = 2;

		Texture2D t1 = Texture2D.makePNG(R.drawable.m_miniwu_1);
		Texture2D t2 = Texture2D.makePNG(R.drawable.m_miniwu_2);
		Texture2D t3 = Texture2D.makePNG(R.drawable.m_miniwu_3);
		Texture2D t4 = Texture2D.makePNG(R.drawable.m_miniwu_4);
		Texture2D t5 = Texture2D.makePNG(R.drawable.m_miniwu_5);

		t1.autoRelease();
		t2.autoRelease();
		t3.autoRelease();
		t4.autoRelease();
		t5.autoRelease();

		mwSprite = MWSprite.make(R.raw.m_miniwu, (landscapeDirection == 1)
				? standby_right : standby_left, t1, t2, t3, t4, t5);

		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		// The engine ignores frame offsets, so onAFCAnimationFrameChanged moves the sprite by the
		// offset change itself.
		mwSprite.setIgnoreFrameOffset(true);

		layer.addChild(mwSprite, 1);

		delta_standby = 0.08f;

		setCurrentState(new MonsterState_Standby());
		init();

		layer.schedule(this.tickSelector);

	}

	@Override
	public void onAFCAnimationEnded(int animationIndex) {
		// Skips work for a dead monster or a stopped or missing sprite.
		if (isDead || mwSprite == null || !mwSprite.isRunning())
			return;
		// Offsets are measured from zero for each new animation, so the next animation's first
		// offset counts in full.
		preOffestX=0;
		preOffestY=0;

		switch (mwSprite.getCurrentAnimationIndex()) {
		case 0:
		case 6: {// standby
			// A standby that ends after a fall restores the upright 30x77 box set while falling
			// and clears the fall flags before resuming.
			if (ishavefall) {
				width = DP(30);
				height = DP(77);

				isFall = false;
				isFling = false;
				state.unBlock();
				ishavefall = false;
				standby();
				
			} else if (state != null) {
				state.unBlock();
				// With no target, standby is replayed forever in the current facing.
				if(biological==null)
				{
					if (landscapeDirection == 1)
						mwSprite.playAnimation(standby_right);
					else
						mwSprite.playAnimation(standby_left);
					mwSprite.setLoopCount(-1);
				}
				
			}
		}
			break;
			
		case 1:
		case 7:
		{// move, repeated until the fourth pass ends
			if(state!=null)
			{
				// For example, with move_num at 3 after the AI's 50% roll, this pass makes it 4
				// and the monster goes back to standby.
				move_num++;
				if(move_num==4)
				{
					state.unBlock();
					standby();
				}
				else
				{
					if (landscapeDirection == 1)
						mwSprite.playAnimation(move_right);
					else
						mwSprite.playAnimation(move_left);
				}
			}
		}
			break;
		case 4:
		case 5:
		case 10:
		case 11: {// attack
			if (state != null) {
				state.unBlock();
				standby();
			}
		}
			break;
		case 2:
		case 8: {// injured
			standby();
		}
			break;
		case 3:
		case 9: {// fall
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
		// Only the change since the last frame is applied; offsets 0, 10, 25 move the sprite 10
		// and then 15, and a frame at offset (0,0) adds nothing.
		float x=mwSprite.getFrameOffset().x;
		float y=mwSprite.getFrameOffset().y;
		if((x-preOffestX !=0 || y-preOffestY!=0)&&(x!=0 || y!=0))
		{	
			mwSprite.setPosition(mwSprite.getPositionX()+(x-preOffestX), mwSprite.getPositionY()+(y-preOffestY));
			preOffestX=x;
			preOffestY=y;
		}
		
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 3:
		case 9: {// fall
			
			// From frame 4 of the fall the monster counts as lying, with a wide, low 90x35 box.
			if (mwSprite.getCurrentFrame() == 4) {
				isFall = true;
				width = DP(90);
				height = DP(35);
			}
		}
			break;
		case 4:
		case 10: {// attack

			switch (mwSprite.getCurrentFrame()) {
			// Only frame 2 of the first attack plays the sound, takes collision rect 1 in world
			// space and sends it to observers; other frames clear attackRect.
			case 2: {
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
		case 5:
		case 11: {// attack
			switch (mwSprite.getCurrentFrame()) {
			// Each of frames 5, 6 and 7 sends its own hit, so one second attack can report three
			// times.
			case 5:
			case 6:
			case 7:
			{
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
					// A nonzero jump height replaces the role's Y, so the vertical gap is taken to
					// the airborne position.
					if(jumpPosY != 0 )
					{
						span_y = mwSprite.getPositionY() - jumpPosY;
					}
				}
				switch (state.getId()) {// 改变状态
				case 1: {// standby
					
					// Out of range means at least 90dp across or 20dp vertically: 80% follow(1),
					// otherwise 10% each for attack and attack2.
					if (Math.abs(span_x) >= DP(90) || Math.abs(span_y) >= DP(20)){
						if(Math.random() < 0.5){
							move_num = 3;
						}
						
						if (Math.random() < 0.8f){
							follow(1);
						}
						else {
							if (Math.random() < 0.5)
								attack();
							else
								attack2();
						}
					}
						
					else {
						
						// In range: 25% attack, 25% attack2, 50% follow(2).
						if (Math.random() < 0.5)
						{
							if (Math.random() < 0.5)
								 attack();
							else
								 attack2();
						}
						else
							follow(2);
					}
				}
					break;
				case 2: {// move （2 根据攻击距离选择攻击方式）
					// While moving, the monster attacks once within 90dp across and 20dp
					// vertically, with each attack at 50%.
					if (Math.abs(span_x) <= DP(90)&& Math.abs(span_y) <= DP(20)){

						if (Math.random() < 0.5)
							 attack();
						else
							 attack2();
					}
					
					break;
				}
				case 3: {// attack
					// A target that leaves range after an attack is followed, half the time with a
					// single walk pass.
					if (Math.abs(span_x) >= DP(90) || Math.abs(span_y) >= DP(20)){
						
					if(Math.random() < 0.5){
						move_num = 3;
					}
					follow(1);
					}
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

	// 攻击
	protected void attack2() {
		if (mwSprite == null || isDead)
			return;
		// setCurrentState reports whether the state was accepted; blocking stops generalFSM until
		// the animation-end callback unblocks it.
		if (setCurrentState(new MonsterState_Attack())) {

			state.block();

			float span_x = biological.getPositionX() - mwSprite.getPositionX();

			// Turns toward the target: a target to the right (span_x > 0) gives facing 1.
			if (span_x > 0)
				landscapeDirection = 1;
			else
				landscapeDirection = 2;

			if (landscapeDirection == 1) {
				mwSprite.playAnimation((attack2_right));
			} else {
				mwSprite.playAnimation((attack2_left));
			}
		}
	}

	@Override
	protected void standby() {

		super.standby();
		// Any return to standby restarts the walk-pass count.
		move_num = 0;
		
	}

	@Override
	protected void playInjuredSoundEffect() {
		// Plays the injured sound at most once per 1.5 seconds for all instances; resumeEffect
		// sets the flag back.
		if (canPlayEffect) {
			canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}
	
	@Override
	public void resumeEffect(float dt)
	{
		canPlayEffect = true;
	}


}
