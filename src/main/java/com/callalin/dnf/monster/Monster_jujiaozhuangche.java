/*
 * Builds a vehicle monster on two textures and eight animations: 0–3 face right and 4–7 face left.
 * Standby, fall and get-up all share index 0 or 4, so the flag ishavefall decides what the end of
 * that animation means. Each tick, generalFSM chooses follow or attack, using 100 dp by 40 dp as
 * its near range. The frame callback moves the sprite by offset deltas and, on attack frame 3,
 * plays the attack sound and notifies observers of the hit. The end callback unblocks the state
 * and returns the monster to standby, or calls dead() when an injured animation finishes with no
 * blood left.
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

public class Monster_jujiaozhuangche extends Monster{

	/**
	 * Static, so the injured-sound cooldown is shared across all instances of this class.
	 */
	private static boolean canPlayEffect = true;
	
	public Monster_jujiaozhuangche(Layer l){
		this.layer = l;
		width = DP(30);
		height = DP(77);
		// Hitbox 30×77; the get-up branch of onAFCAnimationEnded resets it to the same values.
		speed = DP(100);
		
		boomIndex = 3;
		boomScale = 0.6f;
		effectScale = 0.3f;
		headIndex = R.drawable.m_head_jujiaozhuangche;
		
		standby_right = 0;
		standby_left = 4;
		move_right = 1;
		move_left = 5;
		fall_right = 0;
		fall_left = 4;
		attack_right = 3;
		attack_left = 7;
		injured_right = 2;
		injured_left = 6;
		getup_right = 0;
		getup_left = 4;
		
		effect_shout = R.raw.m_gelinbustrang_shout;
		effect_attack = R.raw.m_gelinbustrang_attack;
		effect_injured = R.raw.m_gelinbustrang_injured;
		effect_dead = R.raw.m_gelinbustrang_dead;
		
		if(Math.random() > 0.5){
			landscapeDirection = 1;
		}else{
			landscapeDirection = 2;
		}
		Texture2D png1 = Texture2D.makePNG(R.drawable.m_jujiaozhuangche_1);
		Texture2D png2 = Texture2D.makePNG(R.drawable.m_jujiaozhuangche_2);
		png1.autoRelease();
		png2.autoRelease();
		// The start index 0 or 4 is written as literals; these are the standby_right and
		// standby_left values set above.
		mwSprite = MWSprite.make(R.raw.m_jujiaozhuangche, landscapeDirection == 1 ? 0 : 4, png1, png2);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite, 1);
		
		delta_standby = 0.08f;
		setCurrentState(new MonsterState_Standby());
		
		init();		
	
		layer.schedule(tickSelector);
	}
	
	@Override
    public void onAFCAnimationEnded(int animationIndex) {
		// Besides death, a missing sprite or one that is not running makes both callbacks return
		// before touching state or position.
		if (isDead == true || mwSprite == null) {
			// 已经死亡的话，不需要后续的一些动作了
			return ;
		}
		
		if (!mwSprite.isRunning()) {
			return ;
		}
		preOffestX = 0;
		preOffestY = 0;
		switch(mwSprite.getCurrentAnimationIndex()){
		case 0:
		case 4:
			// Index 0/4 serves standby, fall and get-up alike. Without ishavefall it is an
			// ordinary standby loop; with ishavefall set, the flag is cleared, the 30×77 box is
			// restored and both fall flags are reset before standby().
			if(ishavefall == false){
				if(state != null) {
					state.unBlock();
					if(biological == null){
						if(landscapeDirection == 1){
							mwSprite.playAnimation(0);
						}else{
							mwSprite.playAnimation(4);
						}
						mwSprite.setLoopCount(-1);
					}
				}
			}else{
				ishavefall = false;
				width = DP(30);
				height = DP(77);
				isFall  = false;
				isFling = false;
				state.unBlock();
				standby();
			}
			break;
		case 1:
		case 5:
			if(state != null) {
				state.unBlock();
				standby();
			}
			break;
		case 2:
		case 6:
			// This monster has no separate fall animation, so the death check runs when the
			// injured animation ends: blood at or below 0 calls dead(), and otherwise it returns
			// to standby.
			if(blood<=0){
				dead();
			}else{
				standby();
			}
			break;
		case 3:
		case 7:
			if(state != null) {
				state.unBlock();
				standby();
			}
			break;
		}
	}
	
	 @Override
    public void onAFCAnimationFrameChanged(int animationIndex) {
		if (isDead == true || mwSprite == null) {
			// 已经死亡的话，不需要后续的一些动作了
			return ;
		}
		
		if (!mwSprite.isRunning()) {
			return ;
		}
		
		float offestX = mwSprite.getFrameOffset().x;
		float offestY = mwSprite.getFrameOffset().y;
		
		if(offestX - preOffestX != 0 || offestY - preOffestY != 0){
			if(offestX!=0 || offestY!=0){
				mwSprite.setPosition(mwSprite.getPositionX() + (offestX - preOffestX), mwSprite.getPositionY() + (offestY - preOffestY));
				preOffestX = offestX;
				preOffestY = offestY;
			}
		}
		
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 3:
		case 7:
			// On attack frame 3, the attack sound plays only if effect_attack is non-zero, and
			// then collision rect 1 in world coordinates is sent to observers. Other frames clear
			// attackRect.
			if(mwSprite.getCurrentFrame() == 3){
				if (effect_attack != 0) {
					AudioManager.playEffect(effect_attack);
				}
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				setChanged();
				notifyObservers(new AttackInfo(this, attackRect));
			}else{
				attackRect = null; 
			}
			break;
		}
	}
	
	/*
	 * 怪物的AI
	 */
	@Override
	public void generalFSM(float delta) {
		// Unlike the jiangshi classes, this method does not check isDead before acting.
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
					// The near range is 100 dp on x and 40 dp on y. For example, x = 120 dp is
					// far, so state 1 follows with follow(1) 80% of the time and attacks 20% of
					// the time.
					if(Math.abs(x) >= DP(100) || Math.abs(y) >= DP(40)){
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
					if(Math.abs(x) <= DP(100) && Math.abs(y) <= DP(40)){
						attack();
					}
					break;
				case 3:
					if(Math.abs(x) >= DP(100) || Math.abs(y) >= DP(40)){
						// A far target in state 3 is attacked or followed with equal chance.
						if(Math.random() < 0.5){
							attack();
						}else{
							follow(1);
						}
					}
					break;
				}
			}
		}else{
			standby();
			// The null check lets the no-target branch run even when no sprite is set.
			if (mwSprite != null) {
				mwSprite.setLoopCount(-1);
			}
		}
	}
	
	@Override
	protected void playInjuredSoundEffect() {
		// Plays at most once per cooldown: the flag stays false until resumeEffect runs, and
		// playEffectSelector is scheduled for 1.5 s later.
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
