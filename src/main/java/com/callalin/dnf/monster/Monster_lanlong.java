/*
 * A blue-dragon enemy that chases its target and picks between a lunging melee attack and an
 * ice-breath attack, all driven by animation callbacks. The constructor sets stats and animation
 * indices, builds the sprite, registers this object as the sprite's callback and schedules
 * tickSelector. generalFSM picks follow or attack from the distance to biological while the state
 * is not blocked. Each attack blocks the state, and onAFCAnimationEnded unblocks it and calls
 * standby(). Frame callbacks move the sprite by the animation's frame offsets, change the hitbox
 * during a fall, and report attacks to observers as AttackInfo.
 */
package com.callalin.dnf.monster;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.monster.state.MonsterState_Attack;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

/**
 * 蓝龙
 */
public class Monster_lanlong extends Monster{
	
	/**
	 * Static, so one injured-sound throttle is shared by every instance of this class.
	 */
	private static boolean canPlayEffect = true;

	public Monster_lanlong(Layer layer){
		this.layer = layer;
		
		initParameter();
		// initParameter must run first: the landscapeDirection it picks selects the starting
		// animation, 0 for right or 6 for left.
		mwSprite = MWSprite.make(R.raw.m_lanlong, landscapeDirection == 1 ? 0 : 6, (Texture2D)(Texture2D.makePNG(R.drawable.m_lanlong_1).autoRelease()));
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite, 1);
		
		delta_standby = 0.08f;
		setCurrentState(new MonsterState_Standby());
		init();
		
		layer.schedule(tickSelector);
	}
	
	/**
	 * Each left animation index is the right index plus 6; attack2 uses indices 4 and 10 directly
	 * instead of fields.
	 */
	private void initParameter(){
		width = DP(30);
		height = DP(77);		
		speed = DP(100);
		boomIndex = 1;
		boomScale = 0.4f;
		effectScale = 0.3f;
		headIndex = R.drawable.m_head_lanyilong;
		
		standby_right = 0;
		standby_left = 6;
		move_right =1;
		move_left = 7;
		fall_right = 3;
		fall_left = 9;
		attack_right = 5;
		attack_left = 11;
		injured_right = 2;
		injured_left = 8;
		getup_right = 0;
		getup_left = 6;
		
		effect_shout = R.raw.m_longren_shout;
		effect_attack = R.raw.m_longyi_attack;
		effect_injured = R.raw.m_long_injured;
		effect_dead = R.raw.m_long_dead;
		
		// Picks the starting facing direction with even odds.
		if (Math.random() > 0.5) {
			landscapeDirection = 1;
		}else {
			landscapeDirection = 2;
		}
	}
	
	@Override
	public void onAFCAnimationEnded(int arg0){
		// Ignores callbacks that arrive after death or once the sprite is gone or stopped.
		if (isDead || mwSprite == null || !mwSprite.isRunning()) return;
		// Resets the offset baseline so the next animation's frame offsets are measured from zero.
		preOffestX = preOffestY = 0;
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 0:
		case 6:
			// Restores the standing 30x77 hitbox that frame 2 of the fall animation changed to
			// 90x35.
			if (ishavefall) {
				ishavefall = false;
				width = DP(30);
				height = DP(77);
				isFall = false;
				isFling = false;
				state.unBlock();
				standby();
			}else {
				if (state != null) {
					state.unBlock();
					if (biological == null) {
						if (landscapeDirection == 1) {
							mwSprite.playAnimation(0);
						}else{
							mwSprite.playAnimation(6);
						}
						mwSprite.setLoopCount(-1);
					}
				}
				
			}
			break;
		case 1:
		case 7:
			if(state != null){
				state.unBlock();
				standby();
			}
			break;
		case 2:
		case 8:
			standby();
			break;
		case 3:
		case 9:
			// Nothing happens while still flung; on landing the monster dies if blood is 0 or
			// less, otherwise need_GetUp gets flyDistance scaled, e.g. 500 becomes 0.5.
			if(!isFling){
				if (blood <= 0) {
					dead();
					break;
				}
				need_GetUp(flyDistance * 0.001f);
			}
			break;
		case 4:
		case 10:
		case 5:
		case 11:
			if(state != null){
				state.unBlock();
				standby();
			}
			break;
		}
		
	}

	@Override
	public void onAFCAnimationFrameChanged(int arg0) {
		if (isDead || mwSprite == null || !mwSprite.isRunning()) return;
		
		// Moves the sprite by the change in frame offset, e.g. a previous x of 10 and a new x of
		// 15 moves it 5; a (0,0) offset is skipped and keeps the old baseline.
		float x = mwSprite.getFrameOffset().x;
		float y = mwSprite.getFrameOffset().y;
		if (x - preOffestX != 0 || y - preOffestY != 0) {
			if (x != 0 || y != 0) {
				mwSprite.setPosition(mwSprite.getPositionX() + (x - preOffestX), mwSprite.getPositionY() + (y - preOffestY));
				preOffestX = x;
				preOffestY = y;
			}
		}
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 3:
		case 9:
			if (mwSprite.getCurrentFrame() == 2) {
				isFall = true;
				width = DP(90);
				height = DP(35);
			}
			break;
		case 4:
		case 10:
			if (mwSprite.getCurrentFrame() == 7) {
				iceAttack();
			}
			break;
		case 5:
		case 11:
			// Each of these six frames plays the sound, takes a new hit rect and starts another
			// lunge, so one melee attack runs up to six MoveBys.
			switch (mwSprite.getCurrentFrame()) {
			case 2:
			case 3:
			case 5:
			case 6:
			case 7:
			case 8:
				if (effect_attack != 0) {
					AudioManager.playEffect(effect_attack);
				}
				attackRect = mwSprite.getCollisionRectRelativeToWorld(0);
				move_attack();
				break;
			}
		}
	}

	@Override
	public void generalFSM(float delta) {
		if (biological != null) {
			if (state != null && !state.isBlock()) {
				// If the Role reports a nonzero getJumpPosY, dy is measured against that value
				// instead of its position.
				float dx = mwSprite.getPositionX() - biological.getPositionX();
				float dy = mwSprite.getPositionY() - biological.getPositionY();
				if (biological instanceof Role) {
					float j = ((Role) biological).getJumpPosY();
					if (j != 0) {
						dy = mwSprite.getPositionY() - j;
					}
				}
				// Far from the target (90 dp horizontally or 20 dp vertically), state 1 follows
				// 80% of the time, with 12% ice and 8% melee. Near, it follows 80%, with 8% ice
				// and 12% melee.
				switch (state.getId()) {
				case 1:
					if (Math.abs(dx) >= DP(90) || Math.abs(dy) >= DP(20)) {
						if (Math.random() < 0.8f) {
							follow(1);
						}else {
							if (Math.random() < 0.6f) {
								attack2();
							}else {
								attack();
							}
						}
					}else {
						if (Math.random() < 0.2f) {
							if (Math.random() < 0.4f) {
								attack2();
							}else {
								attack();
							}
						}else {
							follow(2);
						}
					}
					break;
				case 2:
					if (Math.abs(dx) <= DP(90) && Math.abs(dy) <= DP(20)) {
						if (Math.random() < 0.5f) {
							attack2();
						}else {
							attack();
						}
					}
					break;
				case 3:
					if (Math.abs(dx) >= DP(90) || Math.abs(dy) >= DP(20)) {
						follow(1);
					}
					break;
				}
			}
		}else {
			// With no target it keeps calling standby every tick.
			standby();
			if (mwSprite != null) {
				mwSprite.setLoopCount(-1);
			}
		}
	}
		
	@Override
	protected void attack() {
		// Acts only when setCurrentState accepts the attack state; the block stops generalFSM
		// deciding again until the animation ends.
		if(mwSprite != null && !isDead && setCurrentState(new MonsterState_Attack())){
			state.block();
			float x = mwSprite.getPositionX();
			float rx = biological.getPositionX();
			// Turns to face the target; equal x counts as left.
			if (rx - x > 0) {
				landscapeDirection = 1;
			}else {
				landscapeDirection = 2;
			}
			if (landscapeDirection == 1) {
				mwSprite.playAnimation(attack_right);
			}else {
				mwSprite.playAnimation(attack_left);
			}
		}
	}
	protected void move_attack(){
		// Slides 100 dp over 0.8 s in the facing direction, then sends a type 1 AttackInfo using
		// whatever attackRect holds when it stops.
		MoveBy moveBy = MoveBy.make(0.8f, landscapeDirection == 1 ? DP(100) : -DP(100), 0);
		moveBy.autoRelease();
		moveBy.setCallback(new Action.Callback() {
			
			@Override
			public void onUpdate(int id, float progress) {
			}
			
			@Override
			public void onStop(int id) {
				setChanged();
				AttackInfo attackInfo = new AttackInfo(Monster_lanlong.this, attackRect);
				attackInfo.setType(1);
				attackInfo.setzOrder(mwSprite.getZOrder());
				notifyObservers(attackInfo);
			}
			
			@Override
			public void onStart(int id) {
			}
		});
		mwSprite.runAction(moveBy);
	}
	
	protected void attack2(){
		if(mwSprite != null && !isDead && setCurrentState(new MonsterState_Attack())){
			state.block();
			float x = mwSprite.getPositionX();
			float rx = biological.getPositionX();
			if (rx - x > 0) {
				landscapeDirection = 1;
			}else {
				landscapeDirection = 2;
			}
			if (landscapeDirection == 1) {
				mwSprite.playAnimation(4);
			}else {
				mwSprite.playAnimation(10);
			}
		}
	}
	
	/**
	 * 蓝色冰攻击
	 */
	protected void iceAttack(){
		// Ice animation 0 faces right and 1 faces left; it appears 50 dp above the dragon and
		// plays once.
		final MWSprite ice = MWSprite.make(R.raw.m_icebreath, landscapeDirection == 1 ? 0 : 1, (Texture2D)(Texture2D.makePNG(R.drawable.m_icebreath).autoRelease()));
		ice.autoRelease();
		ice.setUnitInterval(0.06f);
		ice.setLoopCount(0);
		ice.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY() + DP(50));
		layer.addChild(ice, mwSprite.getZOrder());
		t_effects.add(ice);
		ice.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			
			@Override
			public void onAFCAnimationFrameChanged(int arg0) {
				// Sends an AttackInfo with the ice's current rect on every frame, without setting
				// a type.
				attackRect = ice.getCollisionRectRelativeToWorld(0);
				setChanged();
				AttackInfo attackInfo = new AttackInfo(Monster_lanlong.this, attackRect);
				attackInfo.setzOrder(ice.getZOrder());
				notifyObservers(attackInfo);
			}
			
			@Override
			public void onAFCAnimationEnded(int arg0) {
				// Clears the callback before removal so no further frame events reach this
				// handler.
				ice.setAFCSpriteCallback(null);
				if (t_effects != null) {
					t_effects.remove(ice);
				}
				layer.removeChild(ice, true);
			}
		});
	}
	
	/**
	 * 播放受伤音效（时间间隔不要太短）
	 */
	@Override
	protected void playInjuredSoundEffect() {
		// Allows this sound at most once until resumeEffect sets the flag again;
		// playEffectSelector is scheduled 1.5 s later.
		if (canPlayEffect) {
			canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}
	
	@Override
	public void resumeEffect(float dt) {
		canPlayEffect = true;
	}
	
}
