/*
 * Runs a melee monster type built from three textures whose fall and get-up animations reuse the
 * standby indices, so ending standby also finishes a fall when ishavefall is set. Each of attack
 * frames 6–10 plays the attack sound and notifies observers with the sprite's own collision rect.
 * generalFSM uses a tighter range than the projectile thrower. dead() handles the barrier,
 * experience, blood display and task counting once the dead state is accepted.
 */
package com.callalin.dnf.monster;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.monster.state.MonsterState_Dead;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.callalin.dnf.task.Task;
import com.callalin.dnf.task.Task_Barrier;
import com.callalin.dnf.task.Task_KillMonsters;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class Monster_biminteke extends Monster {
	
	/**
	 * A static flag separate from other monster classes, shared by all instances of this one.
	 */
	private static boolean canPlayEffect = true;

	public Monster_biminteke(Layer layer) {
		this.layer = layer;
		this.width = DP(30);
		this.height = DP(77);
		this.speed = DP(100);
		
		this.boomIndex = 0;
		
		this.effectScale = 0.3f;
		
		this.headIndex = R.drawable.m_head_semiteke;
		
		//设置动作帧
		this.standby_right = 0;
		this.standby_left = 4;
		
		this.move_right = 1;
		this.move_left = 5;
		
		// Fall and get-up point at the standby indices 0 and 4, so the standby case in
		// onAFCAnimationEnded must also handle finishing a fall.
		this.fall_right = 0;
		this.fall_left = 4;
		
		this.attack_right = 3;
		this.attack_left = 7;
		
		this.injured_right = 2;
		this.injured_left = 6;
		
		this.getup_right = 0;
		this.getup_left = 4;
		
		//设置音效
		this.effect_shout = R.raw.m_biminteke_attack;
		this.effect_attack = R.raw.m_biminteke_attack;
		this.effect_injured = R.raw.m_biminteke_injured;
		this.effect_dead = R.raw.m_biminteke_dead;
		
		//产生随机站立方向
		if(Math.random()>0.5)
			this.landscapeDirection = 1;
		else
			this.landscapeDirection = 2;
		
		// The three textures are passed to the sprite in this order.
		Texture2D t2D1 = Texture2D.makePNG(R.drawable.m_biminteke_1);
		Texture2D t2D2 = Texture2D.makePNG(R.drawable.m_biminteke_2);
		Texture2D t2D3 = Texture2D.makePNG(R.drawable.m_biminteke_3);
		t2D1.autoRelease();
		t2D2.autoRelease();
		t2D3.autoRelease();
		//加载动画
		this.mwSprite = MWSprite.make(R.raw.m_biminteke, 
				landscapeDirection == 1 ? 0 : 4,
				t2D1,t2D2,t2D3);
		this.mwSprite.autoRelease(true);
		this.mwSprite.setAFCSpriteCallback(this);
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
		preOffestX = 0f;
		preOffestY = 0f;
		switch(mwSprite.getCurrentAnimationIndex()){
		case 0://standby
		case 4:
			// When ishavefall is true, the ending standby animation acts as the get-up: the flag
			// is cleared, the standing hitbox is restored, fall flags are reset and the monster
			// returns to standby.
			if(!ishavefall){
				if(state != null){
					state.unBlock();
					if(biological == null){
						if(landscapeDirection == 1)
							mwSprite.playAnimation(0);
						else
							mwSprite.playAnimation(4);
						mwSprite.setLoopCount(-1);
					}
				}
			}else{
				ishavefall = false;
				width = DP(30);
				height = DP(77);
				isFall = false;
				isFling = false;
				state.unBlock();
				standby();
			}
			break;
		case 1://move
		case 5:
			if(state != null){
				state.unBlock();
				standby();
			}
			break;
		case 2://injured
		case 6:
			// With no separate fall animation, death is checked when the injured animation ends.
			if(blood<=0){
				dead();
			}else{
				standby();
			}
			break;
		case 3://attack
		case 7:
			if(state != null){
				state.unBlock();
				standby();
			}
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
		case 3://attack
		case 7:
			switch(mwSprite.getCurrentFrame()){
			// Each of frames 6–10 sends attack info and plays the sound, so one attack can reach
			// observers up to five times. Any other frame clears attackRect.
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				//播放攻击音效
				if(effect_attack != 0)
					AudioManager.playEffect(effect_attack);
				attackRect = mwSprite.getCollisionRectRelativeToWorld(0);
				setChanged();
				AttackInfo attackInfo = new AttackInfo(Monster_biminteke.this, attackRect);
				notifyObservers(attackInfo);
				break;
			default:
				attackRect = null;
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
		float x = mwSprite.getPositionX() - biological.getPositionX();
		float y = mwSprite.getPositionY() - biological.getPositionY();
		if(biological instanceof Role){
			Role role = (Role)biological;
			float jpY = role.getJumpPosY();
			if(jpY!=0f)
				y = mwSprite.getPositionY() - jpY;
		}
		switch(state.getId()){
		case 1:
			// The range is 90 dp horizontally and 20 dp vertically. In range, attack and follow(2)
			// are equally likely.
			if(Math.abs(x)>=DP(90) || Math.abs(y)>=DP(20)){
				// 不在攻击范围内时，大多跟踪移动，否则攻击
				if(Math.random()<0.8f){
					follow(1);
				}else{
					attack();
				}
			}else
				//在攻击范围内时，有概率进行一个攻击动作
				if(Math.random()<0.5f)
					attack();
				else{
					//否则跟踪
					follow(2);
				}
			break;
		case 2:
			if(Math.abs(x)<=DP(90)&&Math.abs(y)<=DP(20)){
				attack();
			}
			break;
		case 3:
			if(Math.abs(x)>=DP(90) || Math.abs(y)>=DP(20)){
				follow(1);
			}
			break;
		}
	}
	
	public void dead(){
        if(mwSprite==null)
        	return;
        if(isDead)
        	return;
		state.unBlock();
		// The bookkeeping runs only if the dead state is accepted, and isDead blocks a second
		// pass.
		if(setCurrentState(new MonsterState_Dead())){
			isDead = true;
			currentBarrier.getMonsters().remove(this);
			if(effect_dead != 0)
				AudioManager.playEffect(effect_dead);
			gameLayer.role.addExp(experience);
			currentBarrier.monsterDead();
			gameLayer.setUnDisplayMonsterBlood(true);
			Task ct = gameLayer.role.getCurrentTask();
			if(ct!=null){
				// A kill counts toward a task only when the task's required barrier class is the
				// current barrier's class or a subclass of it.
				if(Task_KillMonsters.class.isAssignableFrom(ct.getClass())){
					if(currentBarrier.getClass().isAssignableFrom(((Task_KillMonsters)ct).getNeedBarrier())){
						((Task_KillMonsters)ct).count(this.getClass());
					}
				}else if(Task_Barrier.class.isAssignableFrom(ct.getClass())){
					if(currentBarrier.getClass().isAssignableFrom(((Task_Barrier)ct).getNeedBarrier())){
						((Task_Barrier)ct).count(this.getClass());
					}
				}
			}
			// clear() runs last, after all counters and the barrier have been updated.
			clear();
		}
	}	
	
	/** 播放音效 */
    protected void playInjuredSoundEffect(){
    	// The sound plays at most once every 1.5 s across all instances of this class.
    	if(canPlayEffect){
    		canPlayEffect = false;
    		AudioManager.playEffect(effect_injured);
    		layer.scheduleOnce(playEffectSelector, 1.5f);
    	}
    }
    
    public void resumeEffect(float dt){
		canPlayEffect = true;
	}
    
}
