/*
 * Drives a tall monster built on Monster_hegemony whose attacks gain hegemony 70% of the time,
 * which is cancelled when the attack animation ends. It has its own get-up animation. A fall ends
 * with death or with need_GetUp, delayed by fly distance, and the get-up animation then restores
 * the upright box. generalFSM runs the same standby, move and attack choices as the other melee
 * monsters while the state is unblocked. The animation callbacks unblock it, apply frame-offset
 * movement and report hits on attack frames 2 to 4.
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

public class Monster_niutou_bing extends Monster_hegemony {

	/**
	 * Static, so every instance of this class shares one injured-sound cooldown.
	 */
	private static boolean canPlayEffect = true;
	
	public Monster_niutou_bing(Layer layer) {
		this.layer = layer;

		width = DP(30);
		// A tall 30x172 upright box, set again when a get-up ends.
		height = DP(172);// 碰撞区域
		speed = DP(100);

		boomIndex = 3;
		boomScale = 1.2f;
		effectScale = 0.3f;// 刀光放大倍数

		headIndex = R.drawable.m_head_niutoubin;

		standby_right = 0;
		standby_left = 6;
		move_right = 1;
		move_left = 7;
		fall_right = 3;
		fall_left = 9;
		attack_right = 5;
		attack_left = 11;
		injured_right = 2;
		injured_left = 8;
		// Get-up has its own animations, unlike standby reuse in the other monsters.
		getup_right = 4;
		getup_left = 10;

		// Hegemony scale for Monster_hegemony.
		scale_hegemony = 1.0f;
		
		effect_shout = R.raw.m_niutou_shout;
		effect_attack = R.raw.m_niutou_attack;
		effect_injured = R.raw.m_niutou_injured;
		effect_dead = R.raw.m_niutou_dead;

		// Random starting facing; 1 means right and 2 means left.
		if (Math.random() > 0.5)
			landscapeDirection = 1;
		else
			landscapeDirection = 2;

		Texture2D t1 = Texture2D.makePNG(R.drawable.m_niutou_bing_1);
		Texture2D t2 = Texture2D.makePNG(R.drawable.m_niutou_bing_2);
		Texture2D t3 = Texture2D.makePNG(R.drawable.m_niutou_bing_3);
		Texture2D t4 = Texture2D.makePNG(R.drawable.m_niutou_bing_4);
		Texture2D t5 = Texture2D.makePNG(R.drawable.m_niutou_bing_5);
		Texture2D t6 = Texture2D.makePNG(R.drawable.m_niutou_bing_6);
		Texture2D t7 = Texture2D.makePNG(R.drawable.m_niutou_bing_7);
		Texture2D t8 = Texture2D.makePNG(R.drawable.m_niutou_bing_8);
		Texture2D t9 = Texture2D.makePNG(R.drawable.m_niutou_bing_9);


		t1.autoRelease();
		t2.autoRelease();
		t3.autoRelease();
		t4.autoRelease();
		t5.autoRelease();
		t6.autoRelease();
		t7.autoRelease();
		t8.autoRelease();
		t9.autoRelease();

		mwSprite = MWSprite.make(R.raw.m_niutou_bing, (landscapeDirection == 1)
				? standby_right : standby_left, t1, t2, t3, t4, t5, t6, t7, t8, t9);

		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		// Frame offsets are applied by hand in the frame callback.
		mwSprite.setIgnoreFrameOffset(true);
		// Sets the sprite's frame unit interval to 0.1.
		mwSprite.setUnitInterval(0.1f);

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
		preOffestX =0;
		preOffestY =0;
		switch (mwSprite.getCurrentAnimationIndex()) {
		
		case 0:
		case 6: {// standby
				if (state != null) {
					state.unBlock();
					// With no target, standby loops forever in the current facing.
					if (biological == null) {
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
		case 7: {// move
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
			
		case 4:
		case 10: {// getup
			
			// The end of get-up restores the upright box and clears isFling before returning to
			// standby.
			width = DP(30);
			height = DP(172);

			isFling = false;
			state.unBlock();
			standby();

		}break;
		
		case 3:
		case 9: {// fall
			if (!isFling) {
				if (blood <= 0) {
					dead();
				} else {
					// A surviving monster is marked lying, and the get-up delay grows with
					// flyDistance: a distance of 150 gives 0.15 seconds.
					isFall = true;
					need_GetUp(flyDistance*0.001f);
				}
			}
		}
			break;

		case 5:
		case 11: {// attack
			if (state != null) {
				// Hegemony added by attack() is removed once the attack animation ends, so it
				// lasts only for that attack.
				if(isHegemony)
				{
					cancelHegemony();
					isHegemony = false;
				}
				state.unBlock();
				standby();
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
		
        float x = mwSprite.getFrameOffset().x;
        float y = mwSprite.getFrameOffset().y;
        // Moves the sprite by the offset change since the last frame; offsets 0, 12, 30 move it 12
        // and then 18, and a (0,0) frame is skipped.
        if ((x - preOffestX != 0.f || y - preOffestY != 0.f)
                        && (x != 0.f || y != 0.f)) {
                mwSprite.setPosition(mwSprite.getPositionX() + (x - preOffestX)
                                , mwSprite.getPositionY() + (y - preOffestY));
                preOffestX = x;
                preOffestY = y;
        }
		
		
		switch (mwSprite.getCurrentAnimationIndex()) {
		
		case 3:
		case 9: {// fall
			
			// From fall frame 4 the monster is lying, with a 90x35 box.
			if (mwSprite.getCurrentFrame() == 4) {
				isFall = true;
				width = DP(90);
				height = DP(35);
			}
		}
			break;
			
		case 5:
		case 11: {// attack
			switch (mwSprite.getCurrentFrame()) {
			// Frames 2 to 4 each play the sound and send collision rect 1 to observers, so one
			// attack can report three hits; other frames clear attackRect.
			case 2:
			case 3: 
			case 4:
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
			break;
			
		default:
			break;
		}
	}

	@Override
	protected  void attack() {
		// 70% of attacks add hegemony before the base attack starts; the attack-end callback
		// removes it.
		if(Math.random() < 0.7f)
		{
			addHegemony();
		}
		super.attack();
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
