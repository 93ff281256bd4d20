/*
 * Drives a monster type whose sprite draws from four PNG textures and whose left-facing sequences
 * sit five indices after the right-facing ones. On each tick, generalFSM chooses between chasing
 * and a single attack based on distance, and may preset move_num so that a chase stops sooner.
 * onAFCAnimationEnded replays the move sequence until move_num reaches 4, then unblocks the state
 * and returns to standby. Frame 2 of the attack reports a hit at once, and a static flag limits
 * injured sounds across all instances.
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

public class Monster_longren extends Monster {

	/**
	 * Static, so one injured-sound cooldown covers every instance of this class.
	 */
	private static boolean canPlayEffect = true;//是否可以播放受伤音效
	
	/**
	 * Counts finished move sequences; the move loop ends when this reaches 4.
	 */
	private int move_num = 0;//飞行移动的次数
	
	public Monster_longren(Layer layer) {
		super();
		this.layer = layer;
		
		// 检测碰撞区域
		width = DP(30);
		height = DP(77);
		// 移动速度
		speed = DP(100);
		// 开场即已死动画序列的索引
		boomIndex = 3;
		boomScale = 0.8f;
		// 特效缩放系数
		effectScale = 0.3f;
		
		// 头像id
		headIndex = R.drawable.m_head_longren;
		// Spirit动作序列索引
		standby_right = 0;
		// Left sequences sit five after the right ones (0/5 up to 4/9), matching the paired switch
		// cases.
		standby_left = 5;
		move_right = 1;
		move_left = 6;
		fall_right = 3;
		fall_left = 8;
		attack_right = 4;
		attack_left = 9;
		injured_right = 2;
		injured_left = 7;
		getup_right = 0;
		getup_left = 5;
		// 声音
		effect_shout = R.raw.m_longren_shout;
		effect_attack = R.raw.m_longren_attack;
		effect_injured = R.raw.m_longren_injured;
		effect_dead = R.raw.m_longren_dead;
		// 随机方向
		landscapeDirection = Math.random() > 0.5 ? 1 : 2;
		
		// All four textures go to MWSprite.make together.
		Texture2D tex1 = Texture2D.makePNG(R.drawable.m_longren_1);
		Texture2D tex2 = Texture2D.makePNG(R.drawable.m_longren_2);
		Texture2D tex3 = Texture2D.makePNG(R.drawable.m_longren_3);
		Texture2D tex4 = Texture2D.makePNG(R.drawable.m_longren_4);
		
		tex1.autoRelease();
		tex2.autoRelease();
		tex3.autoRelease();
		tex4.autoRelease();
		
		// 生成AFCSprite节点
		mwSprite = MWSprite.make(R.raw.m_longren, landscapeDirection == 1 ? standby_right : standby_left, 
															     tex1,tex2,tex3,tex4);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		// 不受序列帧本身的偏移量影响
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite, 1);

		// 待机动画的delta
		delta_standby = 0.08f;
		// 初始化当前状态为待机状态
		setCurrentState(new MonsterState_Standby());
		
		// 初始化
		init();
		
		//开启推进器事件
		layer.schedule(tickSelector);
	}

	@Override
	public void onAFCAnimationEnded(int index) {
		if (isDead)
			return;
		if (mwSprite == null)
			return;
		if (!mwSprite.isRunning())
			return;

		preOffestX = 0;
		preOffestY = 0;
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 0:
		case 5:
			// 结束被别人击飞时的动画
			if (ishavefall) {
				width = DP(30);
				height = DP(77);
				isFall = false;
				isFling = false;
				state.unBlock();
				ishavefall = false;
				standby();
			}
			// 正常的待机动画
			else {
				if (state != null) {
					state.unBlock();
					// 无目标时继续待机
					if (biological == null) {
						if (landscapeDirection == 1) {
							mwSprite.playAnimation(standby_right);
						} else {
							mwSprite.playAnimation(standby_left);
						}
						mwSprite.setLoopCount(-1);
					}
				}
			}
			break;
		case 1:
		case 6:
			// 移动动画结束
			// 如果动画未被打断
			if (state != null) {
				// Starting from 0, the sequence plays four times before the count reaches 4 and
				// standby follows. After generalFSM presets 3, only one more plays.
				move_num ++;
				if(move_num == 4){
					move_num = 0;
					state.unBlock();
					standby();
					return;
				}
				if(landscapeDirection == 1)mwSprite.playAnimation(move_right);
				else mwSprite.playAnimation(move_left);
			}
			break;
		case 2:
		case 7:
			// 受伤动画结束
			if (move_num != 0){
    			move_num = 0;
    		}
			standby();
			break;
		case 3:
		case 8:
			// 跌倒动画结束
			if (isFling){
				return;
			}
			// Blood at zero or below leads to dead(). Otherwise the get-up delay runs from 0.1 to
			// 0.199, for example 0.142 when nextInt(100) gives 42.
			if (blood <= 0) {
				// 怪物死亡
				dead();
				return;
			} else {
				// 稍后自动起身
				need_GetUp(0.1f + random.nextInt(100) * 0.001f);
			}
			break;
		case 4:
		case 9:
			// 攻击动画结束
			if (state != null) {
				state.unBlock();
				standby();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int index) {
		if (isDead)
			return;
		if (mwSprite == null)
			return;
		if (!mwSprite.isRunning())
			return;

		// 弥补序列帧相对偏移量
		float currentOffestX = mwSprite.getFrameOffset().x;
		float currentOffestY = mwSprite.getFrameOffset().y;
		if (currentOffestX - preOffestX != 0 || currentOffestY - preOffestY != 0) {
			if (currentOffestX != 0 || currentOffestY != 0) {
				mwSprite.setPosition(mwSprite.getPositionX() + (currentOffestX - preOffestX), mwSprite.getPositionY()
						+ (currentOffestY - preOffestY));
				preOffestX = currentOffestX;
				preOffestY = currentOffestY;
			}
		}

		switch (mwSprite.getCurrentAnimationIndex()) {
		case 3:
		case 8:
			// 倒地后调整碰撞区域
			if (mwSprite.getCurrentFrame() == 4) {
				isFall = true;
				width = DP(90);
				height = DP(35);
			}
			break;
		case 4:
		case 9:
			// Only frame 2 reports a hit, using collision rect 1; every other attack frame sets
			// attackRect to null.
			if (mwSprite.getCurrentFrame() == 2) {
				if (effect_attack != 0)
					AudioManager.playEffect(effect_attack);
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				setChanged();
				notifyObservers(new AttackInfo(this, attackRect));
			}else {
				attackRect = null;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void generalFSM(float dt) {
		if (biological != null) {
			if (state == null)
				return;
			if (state.isBlock())
				return;
			float spri_x = mwSprite.getPositionX();
			float spri_y = mwSprite.getPositionY();
			float xx, yy;
			xx = spri_x - biological.getPositionX();
			yy = spri_y - biological.getPositionY();
			if (biological instanceof Role) {
				Role role = (Role) biological;
				float js = role.getJumpPosY();
				if (js != 0) {
					yy = spri_y - js;
				}
			}
			switch (state.getId()) {
			// Out of range means at least DP(120) on x or DP(20) on y. A separate 50% roll presets
			// move_num to 3, and then the split is 80% follow(1) and 20% attack. In range it is
			// 50% attack and 50% follow(2).
			case 1:
				// 距离超出攻击范围
				if (Math.abs(xx) >= DP(120) || Math.abs(yy) >= DP(20)) {
					//先随机起飞
					if(Math.random() < 0.5){
						move_num = 3;
					}
					if(Math.random() < 0.8f){
						// 尝试追踪
						follow(1);
					}else{
						// 尝试俯冲
						attack();
					}
				} else {
					// 攻击范围内
					if (Math.random() < 0.5) {
						attack();
					} else {
						follow(2);
					}
				}
				break;
			case 2:
				if (Math.abs(xx) <= DP(120) && Math.abs(yy) <= DP(20)) {
					// 奔跑途中中断，进入攻击
					attack();
				}
				break;
			case 3:
				// Here the roll to preset move_num is 70%, and follow(1) always follows.
				if (Math.abs(xx) >= DP(120) || Math.abs(yy) >= DP(20)){
					//先随机起飞
					if(Math.random() < 0.7f){
						move_num = 3;
					}
					follow(1);
				}
				break;
			}
		} else {
			// 无目标退回待机
			standby();
			if (mwSprite != null)
				mwSprite.setLoopCount(-1);
		}
	}
	/**
	 * Sets the shared flag and arms playEffectSelector 1.5 seconds later; resumeEffect clears the
	 * flag.
	 */
	@Override
	protected void playInjuredSoundEffect() {
		if(canPlayEffect){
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
