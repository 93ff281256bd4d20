/*
 * Defines a melee monster that maps its sprite's animation callbacks onto the shared Monster state
 * machine. The constructor sets the hit box, speed, twelve animation indices with a separate
 * get-up pair, and sounds. It also picks a random facing, builds the sprite from one texture,
 * enters standby, runs init and schedules tickSelector. On frame 2 of the attack, frame callbacks
 * send the sprite's collision rect 1 to observers. End callbacks return the monster to standby,
 * start a get-up, restore it after one, or make it die. generalFSM uses a 90×20 DP reach box.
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
 * 格林布修鞘刀
 *
 */
public class Monster_gelinbu_dao extends Monster {
	
	/**
	 * Static: one injured-sound cooldown shared by all instances of this class.
	 */
	private static boolean canPlayEffect = true;//全局同种音效播放时间间隔 ，播放音效前检查

	public Monster_gelinbu_dao(Layer layer) {
		this.layer = layer;
		
		//怪物参数
		this.width = DP(30);
		this.height = DP(77);
		this.speed = DP(100);
		this.boomIndex = 1;
		this.boomScale = 0.4f;
		this.effectScale = 0.3f;
		this.headIndex = R.drawable.m_head_shifuzhang;
		
		//动画索引
		this.standby_right = 0;
		// Each left-facing index is the right-facing one plus 6.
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
		Texture2D texture = Texture2D.makePNG(R.drawable.m_gebulin_dao);
		texture.autoRelease();
		// The starting animation follows the random facing: 0 when right, 6 when left.
		mwSprite = MWSprite.make(R.raw.m_gebulin_dao,landscapeDirection == 1? standby_right : standby_left,texture);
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
		// Ignored once dead or when the sprite is not running. Offsets are reset so the next
		// animation starts from zero.
		if(!isDead && mwSprite != null && mwSprite.isRunning()){
			this.preOffestX = 0;
			this.preOffestY = 0;
			switch(mwSprite.getCurrentAnimationIndex()){
			case 0:
			case 6:{//待机
				if(state != null){
					state.unBlock();
					// With no target, standby is replayed and looped forever.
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
				// A flung monster waits. Otherwise it gets up after flyDistance × 0.001 (300 gives
				// 0.3) if it has blood, or dies.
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
				// The end of the get-up animation restores the upright 30×77 DP hit box, clears
				// the fall flags and unblocks the state.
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
			// Applies only the change in frame offset: 6 then 9 moves the sprite 6 and then 3. A
			// return to 0 moves nothing.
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
				// Only frame 2 hits. Every other attack frame clears attackRect, so no hit box
				// lingers.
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
				// From frame 4 of the fall, the hit box becomes the lying 90×35 DP shape.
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
					// During a Role jump, the vertical gap is taken to the jump height.
					if(jumpPosY != 0){
						ypanduan = mwSprite.getPositionY() - jumpPosY;
					}
				}
				switch (state.getId()) {
				case 1:{//怪物攻击
					// Out of reach: 80% follow(1), 20% attack anyway. Within reach: 20% attack,
					// 80% follow(2).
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
					// Standing (id 2) attacks only within 90 DP across and 20 DP vertically.
					if(Math.abs(xpanduan) <= DP(90) && Math.abs(ypanduan) <= DP(20)){
						this.attack();
					}
				}break;
				case 3:{//跟人物
					// The follow state never attacks directly; it keeps following while out of
					// reach.
					if(Math.abs(xpanduan) >= DP(90) || Math.abs(ypanduan) >= DP(20)){
						follow(1);//跟人物
						break;
					}
				}break;
				default:break;
				}
			}
		}else{
			// Without a target, the monster idles in a looping standby.
			this.standby();
			if(mwSprite != null){
				mwSprite.setLoopCount(-1);
			}
		}
	}

	@Override
	protected void playInjuredSoundEffect() {
		// Plays at most once per 1.5 s window for all instances; playEffectSelector ends the
		// window.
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
