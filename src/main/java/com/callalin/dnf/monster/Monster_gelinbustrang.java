/*
 * Animates and steers a goblin enemy on the given layer from a sprite chosen at a random facing.
 * The tick runs generalFSM, which stops for dead monsters or blocked states and otherwise turns
 * the gap to the target into follow or attack calls. Clip-end callbacks unblock the state and fall
 * back to standby, or, after a fall, either call dead() or start the get-up. Frame callbacks shift
 * the sprite by clip offsets and send the hit to observers on attack frame 2.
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

public class Monster_gelinbustrang extends Monster{
	
	/**
	 * One static flag for all instances of this class, so simultaneous hits yield a single injured
	 * sound until resumeEffect sets it again.
	 */
	static private boolean canPlayEffect = true;

	public Monster_gelinbustrang(Layer layer) {
		super();
		this.layer = layer;
		width = DP(30f);
		height = DP(77f);
		speed = DP(100f);
		boomIndex = 1;
		boomScale = 0.5f;
		effectScale = 0.3f;
		headIndex = R.drawable.m_head_gebulin;
		// 0-站立,1-攻击,2-被攻击,3-走路,4-飞行,5-着地
		standby_right = 0;
		standby_left = 6;
		move_right = 3;
		move_left = 9;
		fall_right = 4;
		fall_left = 10;
		attack_right = 1;
		attack_left = 7;
		injured_right = 2;
		injured_left = 8;
		getup_right = 5;
		// Left clips are their right-facing pairs plus six, e.g. walk 3 and 9, which the
		// callbacks' paired cases rely on.
		getup_left = 11;
		
		this.effect_shout = R.raw.m_gelinbustrang_shout;
		this.effect_attack = R.raw.m_gelinbustrang_attack;
		this.effect_injured = R.raw.m_gelinbustrang_injured;
		this.effect_dead = R.raw.m_gelinbustrang_dead;
		
		if(Math.random()>0.5){
			landscapeDirection = 1;
		}else{
			landscapeDirection = 2;
		}
		mwSprite = MWSprite.make(R.raw.m_gelinbustrang , (landscapeDirection == 1)?standby_right:standby_left , (Texture2D) Texture2D.makePNG(R.drawable.m_gelinbustrang).autoRelease());
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		// Frame offsets are not applied by the sprite; the frame callback adds them to the
		// position itself.
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite,1);
		
		delta_standby = 0.08f;
		
		this.setCurrentState(new MonsterState_Standby());
		this.init();
		
		layer.schedule(tickSelector);
	}

	@Override
	public void onAFCAnimationEnded (int index) {
		if(isDead)
			return;
		// Cleared per clip so that the next clip's offsets are measured from zero.
		preOffestX = 0;
		preOffestY = 0;
		switch(mwSprite.getCurrentAnimationIndex()){
		case 0:
		case 6:
			if(this.state != null){
				this.state.unBlock();
				if(biological == null){
					if(landscapeDirection == 1){
						mwSprite.playAnimation(standby_right);
					}else{
						mwSprite.playAnimation(standby_left);
					}
					mwSprite.setLoopCount(-1);
				}
			}
			break;
		case 1:
		case 7:
			if(this.state != null){
				this.state.unBlock();
				standby();
			}
			break;
		case 2:
		case 8:
			standby();
			break;
		case 3:
		case 9:
			if(this.state != null){
				this.state.unBlock();
				standby();
			}
			break;
		case 4:
		case 10:
			if(!isFling){
				if(blood <= 0){
					dead();
				}else{
					// With blood left, get-up receives flyDistance times 0.001, e.g. 300 gives
					// 0.3; while still flung, nothing happens.
					need_GetUp(flyDistance * 0.001f);
				}
			}
			break;
		case 11:
		case 5:
			width = DP(30f);
			height = DP(77f);
			isFall = false;
			isFling = false;
			state.unBlock();
			standby();
			break;
		}
	}
	
	
	@Override
	public void onAFCAnimationFrameChanged(int index) {
		if(isDead)
			return;
		float newOffsetX = mwSprite.getFrameOffset().x;
		float newOffsetY = mwSprite.getFrameOffset().y;
        // Offsets 4 then 10 move the sprite 4 then 6; a frame at offset zero on both axes is
        // skipped.
        if(((newOffsetX - preOffestX)!=0 || (newOffsetY - preOffestY)!=0) && (newOffsetX!=0 || newOffsetY!=0)){
        	mwSprite.setPosition(mwSprite.getPositionX() + (newOffsetX - preOffestX), mwSprite.getPositionY() + (newOffsetY - preOffestY));
        	preOffestX = newOffsetX;
        	preOffestY = newOffsetY;
        }
		switch(mwSprite.getCurrentAnimationIndex()){
		case 7:
		case 1:
			// The hit exists only on frame 2; attackRect is null on every other attack frame.
			if(mwSprite.getCurrentFrame() == 2){
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				setChanged();
				notifyObservers(new AttackInfo(this , attackRect));
			}else{
				attackRect = null;
			}
			break;
		case 10:
		case 4:
			if(mwSprite.getCurrentFrame() == 4){
				isFall = true;
				width = DP(90f);
				height = DP(35f);
			}
			break;
		}
	}
	
	@Override
	public void generalFSM(float dt) {
		// A dead monster skips every decision, standby included.
		if(isDead)
			return;
		if(biological == null){
			standby();
			mwSprite.setLoopCount(-1);
			return;
		}

		if(state == null || state.isBlock()){
            return;
        }

		float distanceX = this.mwSprite.getPositionX() - biological.getPositionX();
		float distanceY = this.mwSprite.getPositionY() - biological.getPositionY();

        if(biological instanceof Role){   //检测对方是不是在跳
            Role role = (Role)biological;
            float jumpPosY = role.getJumpPosY();
            if(jumpPosY != 0)
                distanceY = this.mwSprite.getPositionY() - jumpPosY;
        }

		switch(state.getId()){
			case 1:
				// Out of reach is at least 90 dp horizontally or 20 dp vertically; then 80%
				// follow(1) and 20% attack, otherwise 20% attack and 80% follow(2).
				if(Math.abs(distanceX)>= DP(90f) || Math.abs(distanceY)>=DP(20f)){
					if(Math.random() < 0.8f)
						follow(1);
					else{
						attack();
					}
				}else{
					if(Math.random() < 0.2f)
						attack();
					else
						follow(2);
				}
				break;
			case 2:
				// Both bounds are inclusive, so exactly 90 dp away still triggers an attack here.
				if(Math.abs(distanceX) <= DP(90f) && Math.abs(distanceY) <= DP(20f)){
					attack();
				}
				break;
			case 3:
				if(Math.abs(distanceX)>= DP(90f) || Math.abs(distanceY)>=DP(20f)){
					follow(1);
				}
				break;
		}
	}

	@Override
	protected void playInjuredSoundEffect() {
		if(canPlayEffect){
			canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			// The gate reopens only when the selector scheduled 1.5 seconds later runs.
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}
	
	@Override
	public void resumeEffect(float dt) {
		canPlayEffect = true;
	}
}
