/*
 * Runs one monster type that stands, walks, throws a moving projectile, takes hits, falls and gets
 * up, all driven by sprite animation callbacks. The constructor sets the animation indices,
 * sounds, size and a random facing, then builds the sprite, enters standby and registers the tick.
 * generalFSM picks follow or attack from the distance to the target. onAFCAnimationFrameChanged
 * applies frame offsets by hand and fires the projectile on an attack frame. onAFCAnimationEnded
 * unblocks the state and moves to standby, death or get-up.
 */
package com.callalin.dnf.monster;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.biological.RangedInfo;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

import java.util.TimerTask;

public class Monster_anzhichuandaoshi extends Monster {
	
	/**
	 * Static, so one flag throttles the injured sound for every instance of this class together;
	 * resumeEffect sets it back to true.
	 */
	private static boolean canPlayEffect = true;

	public Monster_anzhichuandaoshi(Layer layer) {
		this.layer = layer;
		this.width = DP(30);
		this.height = DP(77);
		this.speed = DP(100);
		
		this.boomIndex = 2;
		this.boomScale = 0.5f;
		
		this.headIndex = R.drawable.m_head_anzhichuandaoshi;
		
		this.effectScale = 0.3f;
		
		//设置动作帧
		this.standby_right = 0;
		// Each left-facing index is the right-facing one plus 6 (0→6 … 5→11); the switches in both
		// animation callbacks use these literal numbers.
		this.standby_left = 6;
		
		this.move_left = 7;
		this.move_right = 1;
		
		this.fall_right = 4;
		this.fall_left = 10;
		
		this.attack_right = 2;
		this.attack_left = 8;
		
		this.injured_right = 3;
		this.injured_left = 9;
		
		this.getup_right = 5;
		this.getup_left = 11;
		
		//设置音效
		this.effect_shout = R.raw.m_gbl_shout;
		this.effect_attack = R.raw.m_gbl_attack;
		this.effect_injured = R.raw.m_gbl_injure;
		this.effect_dead = R.raw.m_gbl_dead;
		
		//产生随机站立方向
		if(Math.random()>0.5)
			this.landscapeDirection = 1;
		else
			this.landscapeDirection = 2;
		
		//加载动画
		this.mwSprite = MWSprite.make(R.raw.m_anzhichuandaoshi, 
				(landscapeDirection == 1) ? 0 : 6,
				(Texture2D)Texture2D.makePNG(R.drawable.m_anzhichuandaoshi).autoRelease());
		this.mwSprite.autoRelease(true);
		this.mwSprite.setAFCSpriteCallback(this);
		// Frame offsets are not applied by the engine; onAFCAnimationFrameChanged moves the sprite
		// by each offset change instead.
		this.mwSprite.setIgnoreFrameOffset(true);
		this.layer.addChild(mwSprite, 1);
		
		//初始化动画间隔
		this.delta_standby = 0.08f;
		//初始状态设置为站立状态
		this.setCurrentState(new MonsterState_Standby());
		//初始化
		init();
		//注册帧
		this.layer.schedule(tickSelector);
	}
	
	@Override
	public void onAFCAnimationEnded(int animationIndex) {
		if(isDead)
			return;
		if(mwSprite==null)
			return;
		if(!mwSprite.isRunning())
			return;
		// Resetting here means the next animation's offsets are measured from zero rather than
		// from the last animation's final frame.
		preOffestX = 0f;
		preOffestY = 0f;
		switch(mwSprite.getCurrentAnimationIndex()){
		case 0://standby_right
		case 6://standby_left
			if(state != null){
				state.unBlock();
				// Standby is looped again here only when there is no target; with a target,
				// generalFSM chooses the next action once the state is unblocked.
				if(biological == null){
					if(landscapeDirection == 1)
						mwSprite.playAnimation(0);
					else
						mwSprite.playAnimation(6);
					mwSprite.setLoopCount(-1);
				}
			}
			break;
		case 1://move_right
		case 7://move_left
			if(state != null){
				state.unBlock();
				standby();
			}
			break;
		case 2://attack_right
		case 8://attack_left
			if(state != null){
				state.unBlock();
				standby();
			}
			break;
		case 3://injured_right
		case 9://injured_left
			standby();
			break;
		case 4://fall_right
		case 10://fall_left
			// An ending fall animation is ignored while flung.
			if(isFling) return;
			if(blood<=0){
				dead();
			}else{
				// The get-up delay grows with flight distance, e.g. a flyDistance of 500 waits 0.5
				// s.
				float time = flyDistance * 0.001f;
				need_GetUp(time);
			}
			break;
		case 5://getup_right
		case 11://getup_left
			// Restores the standing hitbox that fall frame 3 replaced with 90×35 dp.
			width = DP(30);
			height = DP(77);
			isFall = false;
			isFling = false;
			state.unBlock();
			standby();
			break;
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int frameIndex) {
		if(isDead)
			return;
		if(mwSprite==null)
			return;
		if(!mwSprite.isRunning())
			return;
		float offsetX = mwSprite.getFrameOffset().x;
		float offsetY = mwSprite.getFrameOffset().y;
		// Offsets are cumulative within an animation, so only the change is added: offsets of 10
		// then 25 move the sprite by 10, then 15. An unchanged or all-zero offset leaves the
		// position and the stored previous offset alone.
		if(offsetX-preOffestX == 0f&&offsetY-preOffestY == 0f)
			;
		else if(offsetX==0 && offsetY==0)
			;
		else{
			mwSprite.setPosition(
					mwSprite.getPositionX()+(offsetX-preOffestX), 
					mwSprite.getPositionY()+(offsetY-preOffestY));
			preOffestX = offsetX;
			preOffestY = offsetY;
		}
		switch(mwSprite.getCurrentAnimationIndex()){
		case 2://attack_right
		case 8://attack_left
			switch(mwSprite.getCurrentFrame()){
			// Only frame 2 fires, so one projectile is launched per attack animation.
			case 2:
				stone();
			break;
			}
			break;
		case 4://fall_right
		case 10://fall_left
			switch(mwSprite.getCurrentFrame()){
			case 3:
				isFall = true;
				width = DP(90);
				height = DP(35);
			break;
			}
			break;
		}
	}

	@Override
	public void generalFSM(float deltaTime) {
		if(biological == null){
			//没攻击对象时，待待命状态
			standby();
			if(mwSprite!=null)
				mwSprite.setLoopCount(-1);
			return;
		}
		if(state == null||state.isBlock())
			return;
		// A positive x means the monster is to the right of its target.
		float x = mwSprite.getPositionX() - biological.getPositionX();
		float y = mwSprite.getPositionY() - biological.getPositionY();
		if(biological instanceof Role){
			Role role = (Role)biological;
			float jpY = role.getJumpPosY();
			// A nonzero jump Y reported by the role replaces its position Y in the vertical
			// distance.
			if(jpY!=0f)
				y = mwSprite.getPositionY() - jpY;
		}
		switch(state.getId()){
		// Out of range (|x| ≥ 100 dp or |y| ≥ 40 dp) the monster follows 80% of the time and
		// attacks otherwise. In range it attacks 80% of the time and calls follow(2) otherwise.
		// For example, x = -60 dp and y = 10 dp is in range.
		case 1:
			if(Math.abs(x)>=DP(100) || Math.abs(y)>=DP(40)){
				// 不在攻击范围内时，大多跟踪移动，否则攻击
				if(Math.random()<0.8f){
					follow(1);
				}else{
					attack();
				}
			}else
				//在攻击范围内时，有概率进行一个攻击动作
				if(Math.random()<0.8f)
					attack();
				else{
					//否则跟踪
					follow(2);
				}
			break;
		case 2:
			if(Math.abs(x)<=DP(100)&&Math.abs(y)<=DP(40)){
				attack();
			}
			break;
		case 3:
			if(Math.abs(x)>=DP(100) || Math.abs(y)>=DP(40)){
				follow(1);
			}
			break;
		}
	}
	
	/** 播放音效 */
    protected void playInjuredSoundEffect(){
    	// The sound plays at most once every 1.5 s across all instances.
    	if(canPlayEffect){
    		canPlayEffect = false;
    		AudioManager.playEffect(effect_injured);
    		layer.scheduleOnce(playEffectSelector, 1.5f);
    	}
    }
    
    public void resumeEffect(float dt){
		canPlayEffect = true;
	}
	
	public void stone(){
		final MWSprite stone = MWSprite.make(R.raw.m_feidao, 0, (Texture2D)Texture2D.makePNG(R.drawable.m_feidao).autoRelease());
		if(landscapeDirection == 1){
			stone.playAnimation(0);
		}else{
			stone.playAnimation(1);
		}
		stone.autoRelease();
		stone.setLoopCount(-1);
		stone.setUnitInterval(0.06f);
		// Spawns 50 dp ahead when facing right, 80 dp to the left otherwise, and 5 dp above the
		// monster's half height.
		stone.setPosition(landscapeDirection == 1 ? 
				mwSprite.getPositionX()+DP(50) : mwSprite.getPositionX()-DP(80),
				mwSprite.getPositionY() + height/2 + DP(5));
		layer.addChild(stone,mwSprite.getZOrder());
		t_effects.add(stone);
		stone.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			@Override
			public void onAFCAnimationEnded(int animationIndex) {}
			@Override
			public void onAFCAnimationFrameChanged(int frameIndex) {
				// On every frame of flight, observers receive the projectile's current world
				// collision rect as ranged info.
				RangedInfo rangeInfo = new RangedInfo();
				rangeInfo.setMwSprite(stone);
				rangeInfo.setAttackRect(stone.getCollisionRectRelativeToWorld(0));
				rangeInfo.setZOrder(stone.getZOrder());
				setChanged();
				notifyObservers(rangeInfo);
			}
		});
		// It travels 600 dp in the facing direction over 2 s, i.e. 300 dp/s.
		MoveBy moveBy = MoveBy.make(2f, landscapeDirection == 1 ? DP(600) : -DP(600), 0f);
		moveBy.autoRelease();
		moveBy.setCallback(new Action.Callback() {
			@Override
			public void onStop(int p) {
				Action action = Action.from(p);
				// Detaching the frame callback stops ranged updates. A single AttackInfo of type 1
				// is then sent with the rect at the point where the move stopped.
				stone.setAFCSpriteCallback(null);
				attackRect = stone.getCollisionRectRelativeToWorld(0);
				setChanged();
				AttackInfo attackInfo = new AttackInfo(Monster_anzhichuandaoshi.this, attackRect);
				attackInfo.setType(1);
				attackInfo.setzOrder(stone.getZOrder());
				notifyObservers(attackInfo);
				// A finished move removes the projectile at once; a stopped one is hidden and
				// removed on the next frame.
				if(action.isDone()){
					if(t_effects!=null)
						t_effects.remove(stone);
					layer.removeChild(stone, true);
				}else{
					stone.setVisible(false);
					Director.getInstance().runOnGLThread(new RemoveTask(stone));
				}
			}
			@Override
			public void onUpdate(int arg0, float arg1) {}
			@Override
			public void onStart(int arg0) {}
		});
		stone.runAction(moveBy);
	}
	
	/**
	 * Drops a projectile from the effect list and the layer on the next frame.
	 */
	class RemoveTask extends TimerTask {
		private MWSprite stone;

		public RemoveTask(MWSprite stone){
			this.stone = stone;
		}

		@Override
		public void run() {
			// A null check guards the effect list, which may already be gone when this runs.
			if(t_effects!=null)
				t_effects.remove(stone);
			layer.removeChild(stone, true);
		}
	}
	
	public void remove(float dt,MWSprite s){
		if(t_effects!=null)
			t_effects.remove(s);
		layer.removeChild(s, true);
	}
	
}
