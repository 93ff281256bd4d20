/*
 * Builds a jiangshi boss on a sprite whose animations 0–5 face right and 6–11 face left, then runs
 * it from two places: the scheduled tick's generalFSM and the sprite's animation callbacks.
 * generalFSM measures the gap to biological and, when the state is not blocked, calls follow(...)
 * or attack() depending on state id and distance. onAFCAnimationFrameChanged moves the sprite by
 * per-frame offsets, sends the hit on attack frame 4 and switches to the lying hitbox on fall
 * frame 5. onAFCAnimationEnded unblocks the state and moves on to standby, death or getting up.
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

public class Monster_jiangshi_boss extends Monster{
	
	/**
	 * Static, so one flag is shared by every instance of this class: while any of them is cooling
	 * down, no other one plays the injured sound either.
	 */
	private static boolean canPlayEffect = true;
	
	public Monster_jiangshi_boss(Layer layer){
		this.layer = layer;
		speed = DP(70);
		width = DP(43);
		height = DP(98);
		boomIndex = 1;
		boomScale = 0.5f;
		effectScale = 0.4f;
		headIndex = R.drawable.m_head_daoshizheguyuxi;
		
		standby_right = 0;
		standby_left = 6;
		move_right = 5;
		move_left = 11;
		fall_right = 3;
		fall_left = 9;
		attack_right = 1;
		attack_left = 7;
		injured_right = 2;
		injured_left = 8;
		getup_right = 4;
		getup_left = 10;
		
		effect_shout = R.raw.m_jiangshi_shout;
		effect_attack = R.raw.m_jiangshi_attack;
		effect_injured = R.raw.m_jiangshi_injured;
		effect_dead = R.raw.m_jiangshi_dead;
		
		// Facing 1 picks the right-facing standby index 0 for the first animation, and 2 picks the
		// left-facing index 6.
		if(Math.random() > 0.5){
			landscapeDirection = 1;
		}else{
			landscapeDirection = 2;
		}
		Texture2D png = Texture2D.makePNG(R.drawable.m_jiangshi_boss);
		png.autoRelease();
		mwSprite = MWSprite.make(R.raw.m_jiangshi_boss, landscapeDirection == 1 ? standby_right : standby_left, png);
		mwSprite.autoRelease();
		mwSprite.setAFCSpriteCallback(this);
		// The engine's own frame offsets are switched off; onAFCAnimationFrameChanged applies them
		// to the position by hand.
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite, 1);
		
		delta_standby = 0.16f;
		setCurrentState(new MonsterState_Standby());
		
		init();	
		
		// Scheduled last, so the first tick already finds the sprite, the state and init() in
		// place.
		layer.schedule(tickSelector);
		
	}
	
	
	@Override
    public void onAFCAnimationEnded(int animationIndex) {
		if (isDead == true) {
			// 已经死亡的话，不需要后续的一些动作了
			return ;
		}
		// Cleared so the next animation's offsets are measured from zero rather than from where
		// the finished animation stopped.
		preOffestX = 0;
		preOffestY = 0;
		switch(mwSprite.getCurrentAnimationIndex()){
		case 0:
		case 6:
			state.unBlock();
			if(biological == null){
				if(landscapeDirection == 1){
					mwSprite.playAnimation(0);
				}else{
					mwSprite.playAnimation(6);
				}
				mwSprite.setLoopCount(-1);
			}
			break;
		case 1:
		case 7:
			state.unBlock();
			standby();
			break;
		case 2:
		case 8:
			standby();
			break;
		case 3:
		case 9:
			if(isFling == false){
				if(blood<=0){
					dead();
				}else{
					// Example: a flyDistance of 2000 passes 2.0 to need_GetUp.
					float distance = this.flyDistance*0.001f;
					need_GetUp(distance);
				}
			}
			break;
		case 4:
		case 10:
			width = DP(43);
			height = DP(98);
			isFall  = false;
			isFling = false;
			state.unBlock();
			standby();
			break;
		case 5:
		case 11:
			state.unBlock();
			standby();
			break;
		}
	}
	
	 @Override
    public void onAFCAnimationFrameChanged(int animationIndex) {
		if (isDead == true) {
			// 已经死亡的话，不需要后续的一些动作了
			return ;
		}
		
		float offestX = mwSprite.getFrameOffset().x;
		float offestY = mwSprite.getFrameOffset().y;
		
		// Moves by the change in offset, not by the offset itself: offsets 0, 10, 25 over three
		// frames shift the sprite 10, then 15. A frame with zero on both axes changes neither the
		// position nor the remembered offset.
		if(offestX - preOffestX != 0 || offestY - preOffestY != 0){
			if(offestX!=0 || offestY!=0){
				mwSprite.setPosition(mwSprite.getPositionX() + (offestX - preOffestX), mwSprite.getPositionY() + (offestY - preOffestY));
				preOffestX = offestX;
				preOffestY = offestY;
			}
		}
		
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 1:
		case 7:
			// Only frame 4 of the attack deals a hit: collision rect 1 in world coordinates goes
			// to observers, and every other frame clears attackRect.
			if(mwSprite.getCurrentFrame() == 4){
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				setChanged();
				notifyObservers(new AttackInfo(this, attackRect));
			}else{
				attackRect = null; 
			}
			break;
		case 3:
		case 9:
			// From fall frame 5 the body becomes the lying 112×37 box, and it stays that way until
			// the get-up animation ends and restores 43×98.
			if(mwSprite.getCurrentFrame() == 5){
				isFall = true;
				width  = DP(112);
				height = DP(37);
	        }
			break;
		}
	}
	
	@Override
	public void generalFSM(float delta) {
		if (isDead == true) {
			// 已经死亡的话，不需要后续的一些动作了
			return ;
		}
		if(biological != null) {
			if (state!=null && state.isBlock() == false){
				float x = mwSprite.getPositionX() - biological.getPositionX();
				float y = mwSprite.getPositionY() - biological.getPositionY();
				
				if (biological instanceof Role) {
					Role role = (Role) biological;
					float jumpPosY = role.getJumpPosY();
					if (jumpPosY != 0) {
						// 说明角色“浮起来了”，那么，这个时候不能根据角色绝对y坐标计算相对坐标了
						y = mwSprite.getPositionY() - jumpPosY;
					}
				}
				
				switch(state.getId()){
				case 1:
					// Near means |x| < 60 dp and |y| < 20 dp. For example, x = -50 dp and y = 10
					// dp is near, so state 1 attacks with a 20% chance and otherwise calls
					// follow(2).
					if(Math.abs(x) >= DP(60) || Math.abs(y) >= DP(20)){
						if(Math.random() < 0.8f){
							follow(1);
						}else{
							attack();
						}
					}else{
						if(Math.random() < 0.2f){
							attack();
						}else{
							follow(2);
						}
					}
					break;
				case 2:
					// The test uses <=, so a gap of exactly 60 dp or 20 dp, which state 1 counts
					// as far, still leads to an attack here.
					if(Math.abs(x) <= DP(60) && Math.abs(y) <= DP(20)){
						attack();
					}
					break;
				case 3:
					if(Math.abs(x) >= DP(60) || Math.abs(y) >= DP(20)){
						follow(1);
					}
					break;
				}
			}
		}else{
			standby();
			mwSprite.setLoopCount(-1);
		}
		
		

	}

	@Override
	protected void playInjuredSoundEffect() {
		// The first call plays the sound and schedules playEffectSelector for 1.5 s later; further
		// calls stay silent until resumeEffect sets the flag back.
		if (canPlayEffect) {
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
