/*
 * Defines a melee monster with the same callbacks, state-machine rules and sounds as
 * Monster_gelinbu_dao, built from a different texture, head image and boomIndex. The constructor
 * sets the hit box, speed, twelve animation indices and sounds, picks a random facing, enters
 * standby, runs init and schedules tickSelector. Frame callbacks move the sprite by offset changes
 * and, on frame 2 of the attack, send collision rect 1 to observers. End callbacks unblock the
 * state, start or finish a get-up, or make it die. Target decisions use a 90×20 DP reach box.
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

/**
 * 雕抱宫
 *
 */
public class Monster_gelinbu_dao_old extends Monster {
	
	/**
	 * Shared by every instance of this class, so one injured sound silences the rest until
	 * resumeEffect runs.
	 */
	private static boolean canPlayEffect = true;//全局同种音效播放时间间隔 ，播放音效前检查

	public Monster_gelinbu_dao_old(Layer layer) {
		this.layer = layer;
		
		//怪物参数
		this.width = DP(30);
		this.height = DP(77);
		this.speed = DP(100);
		this.boomIndex = 2;
		this.boomScale = 0.4f;
		this.effectScale = 0.3f;
		this.headIndex = R.drawable.m_head_diaobaogong;
		
		//动画索引
		this.standby_right = 0;
		// Each left-facing index equals the right-facing one plus 6.
		this.standby_left = 6;
		this.move_right = 3;
		this.move_left = 9;
		this.fall_right = 4;
		this.fall_left = 10;
		this.attack_right = 1;
		this.attack_left = 7;
		this.injured_right = 2;
		this.injured_left = 8;
		this.getup_right = 5;
		this.getup_left = 11;
		
		//注册音效
		this.effect_shout = R.raw.m_gelinbustrang_shout;
		this.effect_attack =  R.raw.m_gelinbustrang_attack;
		this.effect_injured = R.raw.m_gelinbustrang_injured;
		this.effect_dead = R.raw.m_gelinbustrang_dead;

		if(Math.random() > 0.5){
			landscapeDirection = 1;
		}else{
			landscapeDirection = 2;
		}
		//怪物动画
		Texture2D texture = Texture2D.makePNG(R.drawable.m_gebulin_dao_old);
		texture.autoRelease();
		// Picks the standby index matching the random facing: 0 for direction 1, 6 otherwise.
		mwSprite = MWSprite.make(R.raw.m_gebulin_dao_old,landscapeDirection == 1? standby_right : standby_left,texture);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite,1);
		delta_standby = 0.08f;
		
		this.setCurrentState(new MonsterState_Standby());
		this.init();
		
		layer.schedule(tickSelector);
	}

	@Override
	public void onAFCAnimationEnded(int animationIndex) {
		// Nothing happens once dead or stopped. Resetting the previous offsets lets the next
		// animation's offsets start from zero.
		if(!isDead && mwSprite != null && mwSprite.isRunning()){
			this.preOffestX = 0;
			this.preOffestY = 0;
			switch(mwSprite.getCurrentAnimationIndex()){
			case 0:
			case 6:{//待机
				if(state != null){
					state.unBlock();
					// A monster with no target keeps replaying standby with an endless loop.
					if(biological == null){
						if(landscapeDirection == 1){
							mwSprite.playAnimation(standby_right);
						}else{
							mwSprite.playAnimation(standby_left);
						}
						mwSprite.setLoopCount(-1);
					}
				}
			}break;
			case 1:
			case 7:{//攻击
				if(state != null){
					state.unBlock();
					this.standby();
				}
			}break;
			case 2:
			case 8:{//受伤
				this.standby();
			}break;
			case 3:
			case 9:{//跑
				if(state != null){
					state.unBlock();
					this.standby();
				}
			}break;
			case 4:
			case 10:{//击飞倒地
				// A still-flung monster waits. Otherwise it gets up after flyDistance × 0.001 (200
				// gives 0.2) when blood remains, or dies.
				if(!isFling){//如果没有甩出
					if(blood > 0){
						need_GetUp(flyDistance * 0.001f);
					}else{
						this.dead();
					}
				}
			}break;
			case 5:
			case 11:{//起身
				// The get-up end restores the standing 30×77 DP hit box and clears the fall flags
				// before unblocking.
				this.width = DP(30);
				this.height = DP(77);
				isFall = false;
				isFling = false;
				this.state.unBlock();
				this.standby();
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
			// Only the offset difference is added: 4 then 7 moves the sprite 4, then 3. A zero
			// offset leaves the position and memory as they were.
			if(afcOffestX - preOffestX != 0 || afcOffestY - preOffestY != 0){
				if(afcOffestX != 0 || afcOffestY != 0){
					mwSprite.setPosition(mwSprite.getPositionX() + (afcOffestX - preOffestX), mwSprite.getPositionY() + (afcOffestY - preOffestY));
					preOffestX = afcOffestX;
					preOffestY = afcOffestY;
				}
			}
			switch(mwSprite.getCurrentAnimationIndex()){
			case 1:
			case 7:{//攻击
				// The hit is sent only on frame 2. Other attack frames clear attackRect.
				if(mwSprite.getCurrentFrame() == 2){
					if(effect_attack != 0){
						AudioManager.playEffect(effect_attack);
					}
					attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
					setChanged();
					notifyObservers(new AttackInfo(this,attackRect));
				}else{
					attackRect = null;
				}
			}break;
			case 4:
			case 10:{//击飞倒地
				// Frame 4 of the fall switches to the flat 90×35 DP hit box.
				if(mwSprite.getCurrentFrame() == 4){
					isFall = true;
					this.width = DP(90);
					this.height = DP(35);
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
					// While the Role jumps, the vertical gap is measured to its jump height.
					if(jumpPosY != 0){
						ypanduan = mwSprite.getPositionY() - jumpPosY;
					}
				}
				switch (state.getId()) {
				case 1:{//怪物攻击
					// Beyond reach: 80% follow(1), else attack. Within reach: 20% attack, else
					// follow(2).
					if(Math.abs(xpanduan) >= DP(90) || Math.abs(ypanduan) >= DP(20)){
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
				case 2:{//怪物站立
					// Standing (id 2) attacks only inside 90 DP across and 20 DP vertically.
					if(Math.abs(xpanduan) <= DP(90) && Math.abs(ypanduan) <= DP(20)){
						this.attack();
					}
				}break;
				case 3:{//跟人物
					// Following only keeps following; it never attacks from here.
					if(Math.abs(xpanduan) >= DP(90) || Math.abs(ypanduan) >= DP(20)){
						follow(1);//跟人物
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
		// The sound is played, then muted for 1.5 s across all instances until playEffectSelector
		// fires.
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

}
