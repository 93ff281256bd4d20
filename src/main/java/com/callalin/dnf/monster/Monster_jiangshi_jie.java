/*
 * Builds a jiangshi monster with the same action-to-animation layout, sizes, sounds and AI as the
 * boss, but with a different head image, boom index and sprite sheet. The constructor chooses a
 * random facing, creates the sprite, sets the standby state, calls init() and only then schedules
 * the tick. Each tick, generalFSM picks follow or attack from the distance to biological while the
 * state is unblocked. The sprite callbacks shift the sprite by frame-offset deltas, raise the
 * attack on frame 4, flatten the hitbox when the monster falls, and at each animation's end decide
 * between standby, death and getting up.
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

public class Monster_jiangshi_jie extends Monster{

	/**
	 * One flag for all instances of this class, so their injured sounds share a single 1.5 s
	 * cooldown.
	 */
	private static boolean canPlayEffect = true;
	
	public Monster_jiangshi_jie(Layer layer){
		this.layer = layer;
		speed = DP(70);
		width = DP(43);
		height = DP(98);
		boomIndex = 3;
		boomScale = 0.5f;
		effectScale = 0.4f;
		headIndex = R.drawable.m_head_conglinjiangshi;
		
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
		
		if(Math.random() > 0.5){
			landscapeDirection = 1;
		}else{
			landscapeDirection = 2;
		}
		Texture2D png = Texture2D.makePNG(R.drawable.m_jier_1);
		png.autoRelease();
		// The sprite starts on the standby animation for the chosen facing: index 0 when
		// landscapeDirection is 1, index 6 otherwise.
		mwSprite = MWSprite.make(R.raw.m_jianshi_jier, landscapeDirection == 1 ? standby_right : standby_left, png);
		mwSprite.autoRelease();
		mwSprite.setAFCSpriteCallback(this);
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite, 1);
		
		delta_standby = 0.16f;
		setCurrentState(new MonsterState_Standby());
		
		init();
		
		layer.schedule(tickSelector);
	}
	
	/**
     * 子类复写：指定的动画播放完毕时调用
     *
     * @param animationIndex 源图中的动画索引，即SetAnimation参数
     */
    @Override
    public void onAFCAnimationEnded(int animationIndex){
    	if (isDead == true) {
			// 已经死亡的话，不需要后续的一些动作了
			return ;
		}
    	// Zeroed here so offset deltas in the next animation start from its own first frame.
    	preOffestX = 0;
    	preOffestY = 0;
		switch(mwSprite.getCurrentAnimationIndex()){
		case 0:
		case 6:
			// Ending a standby cycle releases the state; with no target, the standby animation for
			// the current facing is restarted to loop forever.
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
			// The injured animation ends without unBlock and goes straight to standby().
			standby();
			break;
		case 3:
		case 9:
			// While isFling is set, the end of the fall animation does nothing here.
			if(isFling == false){
				if(blood<=0){
					dead();
				}else{
					float distance = this.flyDistance*0.001f;
					// flyDistance is scaled by 0.001, so 1500 becomes 1.5 for need_GetUp.
					need_GetUp(distance);
				}
			}
			break;
		case 4:
		case 10:
			// Getting up restores the standing 43×98 box that fall frame 5 replaced, and clears
			// both fall flags before standby.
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
    /**
     * 子类复写：每进入一帧时调用。
     */
    public void onAFCAnimationFrameChanged(int animationIndex){
    	if (isDead == true) {
			// 已经死亡的话，不需要后续的一些动作了
			return ;
		}
    	
    	float offestX = mwSprite.getFrameOffset().x;
		float offestY = mwSprite.getFrameOffset().y;
		
		// Example: if offsets x go 0, 8, 20, the sprite moves 8 and then 12, so the total shift
		// matches the last offset.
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
			// Only frame 4 builds a hit box from collision rect 1 and notifies observers with it;
			// on every other attack frame attackRect is null.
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
			if(mwSprite.getCurrentFrame() == 5){
				isFall = true;
				// The box becomes 112×37 to match the fallen pose.
				width  = DP(112);
				height = DP(37);
	        }
			break;
		}
    }
	
    
	@Override
	/**
	 * 怪物的AI
	 */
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
					// While the role is in the air, its jump base height is used in place of its
					// current y, so a jump does not count as moving away vertically.
					if (jumpPosY != 0) {
						// 说明角色“浮起来了”，那么，这个时候不能根据角色绝对y坐标计算相对坐标了
						y = mwSprite.getPositionY() - jumpPosY;
					}
				}
				
				switch(state.getId()){
				case 1:
					// In state 1, a target 60 dp or more away on x, or 20 dp or more on y, is
					// chased with follow(1) 80% of the time; otherwise the monster attacks from
					// range.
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
					if(Math.abs(x) <= DP(60) && Math.abs(y) <= DP(20)){
						attack();
					}
					break;
				case 3:
					// State 3 only acts once the target is far, and then calls follow(1).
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
		// Playing the sound sets the shared flag to false and schedules playEffectSelector in 1.5
		// s; resumeEffect sets it back to true.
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
