/*
 * Defines a monster whose sprite callbacks drive the shared Monster state machine and whose attack
 * is a two-stage ground effect. The constructor sets the hit box, speed, animation indices and
 * sounds, picks a random facing, builds the sprite from two textures, enters standby, runs init
 * and schedules tickSelector. Frame callbacks move the sprite by each change in frame offset and,
 * on frame 8 of the attack, spawn the first effect sprite. When that sprite ends, a second one is
 * spawned that reports its collision rect to observers on every frame. Animation-end callbacks
 * unblock the state and return to standby, finish getting up, or die.
 */
package com.callalin.dnf.monster;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class Monster_gangterenoushi extends Monster{
	
	/**
	 * Static, so it is shared by every instance of this class: once any of them plays the injured
	 * sound, all stay silent until resumeEffect sets it back.
	 */
	private static boolean canPlayEffect = true;//全局同种音效播放时间间隔 ，播放音效前检查

	public Monster_gangterenoushi(Layer layer) {
		this.layer = layer;
		
		//怪物参数
		this.width = DP(30);
		this.height = DP(77);
		this.speed = DP(100);
		this.boomIndex = 2;
		this.boomScale = 0.5f;
		this.effectScale = 0.3f;
		this.headIndex = R.drawable.m_head_gangtierenoushi;
		
		//动画索引
		this.standby_right = 0;
		this.standby_left = 5;
		this.move_right = 1;
		this.move_left = 6;
		this.fall_right = 3;
		this.fall_left = 8;
		this.attack_right = 4;
		this.attack_left = 9;
		this.injured_right = 2;
		this.injured_left = 7;
		// Getting up reuses the standby indices, so recovery from a fall is finished at the end of
		// a standby cycle when ishavefall is set.
		this.getup_right = 0;
		this.getup_left = 5;
		
		//注册音效
		this.effect_shout = R.raw.m_renoushi_shout;
		this.effect_attack =  R.raw.m_renoushi_attack;
		this.effect_injured = R.raw.m_renoushi_injured;
		this.effect_dead = R.raw.m_renoushi_dead;

		// Direction 1 selects the right-facing indices and 2 the left-facing ones; each is chosen
		// about half the time.
		if(Math.random() > 0.5){
			landscapeDirection = 1;
		}else{
			landscapeDirection = 2;
		}
		//怪物动画
		Texture2D texture = Texture2D.makePNG(R.drawable.m_gangterenoushi_1);
		Texture2D texture2 = Texture2D.makePNG(R.drawable.m_gangterenoushi_2);
		texture.autoRelease();
		texture2.autoRelease();
		mwSprite = MWSprite.make(R.raw.m_gangterenoushi,landscapeDirection == 1? standby_right : standby_left,texture,texture2);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		// The sprite does not apply frame offsets itself; onAFCAnimationFrameChanged adds them to
		// the position by hand.
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite,1);
		delta_standby = 0.08f;
		
		this.setCurrentState(new MonsterState_Standby());
		this.init();
		
		// The tick is scheduled last, after the state and init are in place.
		layer.schedule(tickSelector);
	}

	@Override
	public void onAFCAnimationEnded(int animationIndex) {
		// Callbacks do nothing once the monster is dead or its sprite has stopped. The offset
		// memory is reset so the next animation's offsets are measured from zero.
		if(!isDead && mwSprite != null && mwSprite.isRunning()){
			this.preOffestX = 0;
			this.preOffestY = 0;
			switch(mwSprite.getCurrentAnimationIndex()){
			case 0:
			case 5:{//待机
				// Finishing a get-up restores the upright 30×77 DP hit box, clears the fall flags
				// and unblocks the state.
				if(ishavefall){//是否可起身
					ishavefall = false;
					this.width = DP(30);
					this.height = DP(77);
					isFall = false;
					isFling = false;
					this.state.unBlock();
					this.standby();
				}else{
					if(state != null){
						state.unBlock();
						// With no target, standby is restarted and looped forever (loop count -1).
						if(biological == null){
							if(landscapeDirection == 1){
								mwSprite.playAnimation(standby_right);
							}else{
								mwSprite.playAnimation(standby_left);
							}
							mwSprite.setLoopCount(-1);
						}
					}
				}
			}break;
			case 1:
			case 6:{//跑
				if(state != null){
					state.unBlock();
					this.standby();
				}
			}break;
			case 2:
			case 7:{//受伤
				this.standby();
			}break;
			case 3:
			case 8:{//击飞倒地
				// While still flung, nothing happens. Otherwise a living monster gets up after a
				// delay of flyDistance × 0.001 (500 becomes 0.5), and one with no blood dies.
				if(!isFling){//如果没有甩出
					if(blood > 0){
						need_GetUp(flyDistance * 0.001f);
					}else{
						this.dead();
					}
				}
			}break;
			case 4:
			case 9:{//攻击
				if(state != null){
					state.unBlock();
					this.standby();
				}
			}break;
			default:break;
			}
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int frameIndex) {
		if(!isDead && mwSprite != null && mwSprite.isRunning()){
			float afcOffestX = mwSprite.getFrameOffset().x;
			float afcOffestY = mwSprite.getFrameOffset().y;
			// Only the change since the last offset is added, so offsets of 10 then 14 move the
			// sprite by 10 and then 4. An offset back to 0 moves nothing and leaves preOffest
			// unchanged.
			if(afcOffestX - preOffestX != 0 || afcOffestY - preOffestY != 0){
				if(afcOffestX != 0 || afcOffestY != 0){
					mwSprite.setPosition(mwSprite.getPositionX() + (afcOffestX - preOffestX), mwSprite.getPositionY() + (afcOffestY - preOffestY));
					preOffestX = afcOffestX;
					preOffestY = afcOffestY;
				}
			}
			switch(mwSprite.getCurrentAnimationIndex()){
			case 3:
			case 8:{//击飞倒地,调整碰撞点
				// From frame 1 of the fall, the hit box switches to the lying 90×35 DP shape.
				if(mwSprite.getCurrentFrame() == 1){
					isFall = true;
					this.width = DP(90);
					this.height = DP(35);
				}
			}break;
			case 4:
			case 9:{//攻击
				// The attack animation sends no AttackInfo itself; damage comes only from the
				// ground effect started here.
				if(mwSprite.getCurrentFrame() == 8){//攻击发射块
					stone();
				}
			}break;
			default:break;
			}
		}
	}

	@Override
	public void generalFSM(float delta) {
		/*怪物类型一、二
		 * 0 闲
		 * 1 攻
		 * 2 原地攻
		 * 3 跟
		 * 4 逃
		 * */
		if(biological != null){
			if(state != null && !state.isBlock()){
				float xpanduan = mwSprite.getPositionX() - biological.getPositionX();
				float ypanduan = mwSprite.getPositionY() - biological.getPositionY();
				if(biological instanceof Role){//判断是否为人物
					Role role =(Role) biological;
					float jumpPosY = role.getJumpPosY();//判断人物是否跳跃
					// While the Role is in the air (getJumpPosY is non-zero), the vertical gap is
					// measured to the jump height instead.
					if(jumpPosY != 0){
						ypanduan = mwSprite.getPositionY() - jumpPosY;
					}
				}
				switch (state.getId()) {
				case 2:{//怪物站立
					// Standby (id 2) attacks only inside a box of 100 DP horizontally and 40 DP
					// vertically.
					if(Math.abs(xpanduan) <= DP(100) && Math.abs(ypanduan) <= DP(40)){
						this.attack();
					}
				}break;
				case 1:{//怪物攻击
					// Out of range: 80% follow(1), 20% attack anyway. In range: 20% attack, 80%
					// follow(2).
					if(Math.abs(xpanduan) >= DP(100) || Math.abs(ypanduan) >= DP(40)){
						if(Math.random() < 0.8f){
							follow(1);//跟人物
						}else{
							this.attack();
						}
						break;
					}else{
						if(Math.random() < 0.2f){//太近则停留20%概率攻击
							this.attack();
						}else{
							this.follow(2);//停留跟人物
						}
					}
				}break;
				case 3:{//跟人物
					// When following and out of range: 20% attack, 80% keep following; in range,
					// nothing is chosen here.
					if(Math.abs(xpanduan) >= DP(100) || Math.abs(ypanduan) >= DP(40)){
						if(Math.random() < 0.2f){
							this.attack();
						}else{
							follow(1);//跟人物
						}
						break;
					}
				}break;
				default:break;
				}
			}
		}else{
			this.standby();
			if(mwSprite != null){
				mwSprite.setLoopCount(-1);
			}
		}
	}

	@Override
	protected void playInjuredSoundEffect() {
		// The first call plays the sound and schedules playEffectSelector after 1.5 s; calls
		// inside that window are dropped.
		if(canPlayEffect){
			canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}
	
	@Override
	public void resumeEffect(float dt){
		canPlayEffect = true;
	}
	
	/**
	 * The first stage plays once at 0.08 s per frame, 80 DP in front of and 40 DP below the
	 * monster. It is tracked in t_effects until it ends.
	 */
	public void stone(){
		final MWSprite stone;
		Texture2D texture = Texture2D.makePNG(R.drawable.m_tuci_qian);
		texture.autoRelease();
		stone = MWSprite.make(R.raw.m_tuci_qian,0,texture);
		stone.autoRelease();
		stone.setLoopCount(0);
		stone.setUnitInterval(0.08f);
		stone.setPosition(landscapeDirection == 1 ? mwSprite.getPositionX() + DP(80) : mwSprite.getPositionX() - DP(80), mwSprite.getPositionY() - DP(40));
		layer.addChild(stone,mwSprite.getZOrder());
		t_effects.add(stone);
		stone.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			
			@Override
			public void onAFCAnimationFrameChanged(int frameIndex) {
				
			}
			
			@Override
			public void onAFCAnimationEnded(int animationIndex) {
				// The callback is detached before removal so it cannot fire again. tuciAttack runs
				// only while t_effects still exists.
				stone.setAFCSpriteCallback(null);
				if(t_effects != null){
					t_effects.remove(stone);
				}
				if(t_effects != null){
					tuciAttack();
				}
				layer.removeChild(stone, true);
			}
		});
		
	}
	
	/**
	 * The position is read when this is called, so the second stage lands in front of wherever the
	 * monster stands by then.
	 */
	protected void tuciAttack(){
		final MWSprite tuci;
		Texture2D texture = Texture2D.makePNG(R.drawable.m_tuci_hou);
		texture.autoRelease();
		tuci = MWSprite.make(R.raw.m_tuci_hou,0,texture);
		tuci.autoRelease();
		tuci.setLoopCount(0);
		tuci.setUnitInterval(0.08f);
		tuci.setPosition(landscapeDirection == 1 ? mwSprite.getPositionX() + DP(80) : mwSprite.getPositionX() - DP(80), mwSprite.getPositionY() - DP(40));
		layer.addChild(tuci,mwSprite.getZOrder());
		t_effects.add(tuci);
		tuci.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			
			@Override
			public void onAFCAnimationFrameChanged(int frameIndex) {
				// Every frame sends collision rect 0 in world coordinates with the effect's z
				// order, so hits are tested for as long as it plays.
				attackRect = tuci.getCollisionRectRelativeToWorld(0);
				setChanged();
				AttackInfo info = new AttackInfo(Monster_gangterenoushi.this,attackRect);
				info.setzOrder(tuci.getZOrder());
				notifyObservers(info);
			}
			
			@Override
			public void onAFCAnimationEnded(int animationIndex) {
				tuci.setAFCSpriteCallback(null);
				if(t_effects != null){
					t_effects.remove(tuci);
				}
				layer.removeChild(tuci, true);
			}
		});
	}

}
