/*
 * Drives one monster type on a game layer: the constructor sets its hit box, speed,
 * animation-index table and sounds, builds its sprite and schedules the layer tick. On each tick,
 * generalFSM measures the gap to the target and picks at random between chasing, a lunge attack
 * and a breath attack. While an action's animation plays, the state stays blocked. The sprite
 * callbacks then take over: frame changes report hits, and animation ends unblock the state and
 * lead to standby, getting up or death. Hits reach listeners as AttackInfo objects through
 * setChanged and notifyObservers.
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

public class Monster_longhui extends Monster {
	/**
	 * Static, so one cooldown is shared by every instance of this class; while it is false,
	 * playInjuredSoundEffect plays nothing.
	 */
	private static boolean canPlayEffect = true;//可否播放受伤音效
	public Monster_longhui(Layer layer) {
		super();
		this.layer = layer;
		
		// 检测碰撞区域
		width = DP(30);
		// Standing hit box. onAFCAnimationFrameChanged swaps it for DP(90) by DP(35) when the
		// monster lies down, and the post-knock-down branch of onAFCAnimationEnded restores these
		// values.
		height = DP(77);
		// 移动速度
		speed = DP(100);
		// 开场即已死动画序列的索引
		boomIndex = 3;
		boomScale = 0.5f;
		// 特效缩放系数
		effectScale = 0.3f;

		// 头像id
		headIndex = R.drawable.m_head_yilong;
		// Spirit动作序列索引
		standby_right = 0;
		// Each left-facing sequence sits six indices after its right-facing match (0/6 up to
		// 5/11), and the paired switch cases in both callbacks rely on this. The getup indices
		// reuse the standby ones.
		standby_left = 6;
		move_right = 1;
		move_left = 7;
		fall_right = 3;
		fall_left = 9;
		attack_right = 5;
		attack_left = 11;
		injured_right = 2;
		injured_left = 8;
		getup_right = 0;
		getup_left = 6;
		// 声音
		effect_shout = R.raw.m_longren_shout;
		effect_attack = R.raw.m_longyi_attack;
		effect_injured = R.raw.m_long_injured;
		effect_dead = R.raw.m_long_dead;
		// 随机方向
		landscapeDirection = Math.random() > 0.5 ? 1 : 2;

		// 生成AFCSprite节点
		mwSprite = MWSprite.make(R.raw.m_longhui, landscapeDirection == 1 ? standby_right : standby_left, (Texture2D) Texture2D
				.makePNG(R.drawable.m_longhui).autoRelease());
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

	/**
	 * Routes on the index of the sequence that just ended. Nothing happens once the monster is
	 * dead, has no sprite, or has a sprite that is not running.
	 */
	@Override
	public void onAFCAnimationEnded(int index) {
		if (isDead)
			return;
		if (mwSprite == null)
			return;
		if (!mwSprite.isRunning())
			return;

		// The next sequence starts again from its own frames, so a stale previous offset would
		// skew the compensation in onAFCAnimationFrameChanged.
		preOffestX = 0;
		preOffestY = 0;
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 0:
		case 6:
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
		case 7:
			// 移动动画结束
			// 如果动画未被打断
			if (state != null) {
				state.unBlock();
				standby();
			}
			break;
		case 2:
		case 8:
			// 受伤动画结束
			standby();
			break;
		case 3:
		case 9:
			// 跌倒动画结束
			if (isFling) {
				return;
			}
			// Blood at zero or below leads to dead(). Otherwise the get-up delay runs from 0.1 to
			// 0.199: nextInt(100) gives 0 to 99 and is scaled by 0.001, so 42 gives 0.142.
			if (blood <= 0) {
				// 怪物死亡
				dead();
				return;
			} else {
				// 稍后自动起身
				need_GetUp(0.1f + random.nextInt(100) * 0.001f);
			}
			break;
		// Sequences 4/10 (from attack2) and 5/11 (from attack) end the same way: the state is
		// unblocked and the monster returns to standby.
		case 4:
		case 5:
		case 10:
		case 11:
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

	/**
	 * Runs on every frame change. It first applies frame-offset motion, then fires the per-frame
	 * events of the fall and attack sequences.
	 */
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
		// The sprite moves by the change in offset since the last applied frame; for example, an x
		// offset going from 4 to 10 shifts it by 6. An all-zero offset is skipped and leaves the
		// pre values unchanged.
		if (currentOffestX - preOffestX != 0 || currentOffestY - preOffestY != 0) {
			if (currentOffestX != 0 || currentOffestY != 0) {
				mwSprite.setPosition(mwSprite.getPositionX() + (currentOffestX - preOffestX), mwSprite.getPositionY() + (currentOffestY - preOffestY));
				preOffestX = currentOffestX;
				preOffestY = currentOffestY;
			}
		}

		switch (mwSprite.getCurrentAnimationIndex()) {
		case 3:
		case 9:
			// 倒地后调整碰撞区域
			if (mwSprite.getCurrentFrame() == 2) {
				isFall = true;
				width = DP(90);
				height = DP(35);
			}
			break;
		case 4:
		case 10:
			// Frame 7 of the attack2 sequence spawns the breath effect, which reports its own
			// hits.
			if(mwSprite.getCurrentFrame() == 7){
				iceAttack();
			}
			break;
		case 5:
		case 11:
			// Six frames each play the sound, store collision rect 0 in world space and start a
			// lunge, so one attack can send up to six hit reports.
			switch (mwSprite.getCurrentFrame()) {
			case 2:
			case 3:
			case 5:
			case 6:
			case 7:
			case 8:
				if (effect_attack != 0)
					AudioManager.playEffect(effect_attack);
				attackRect = mwSprite.getCollisionRectRelativeToWorld(0);
				move_attack();
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Per-tick decision, skipped while the state is blocked. xx and yy are signed gaps to the
	 * target; when the target is a Role with a non-zero getJumpPosY, that value replaces its y.
	 */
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
			case 1:
				// 距离超出攻击范围
				if (Math.abs(xx) >= DP(90) || Math.abs(yy) >= DP(20)) {
					// Out of range means at least DP(90) on x or DP(20) on y. The split is then
					// 80% follow(1), 12% attack2 (0.2 × 0.6) and 8% attack.
					if (Math.random() < 0.8f) {
						// 尝试追踪
						follow(1);
					} else {
						// 尝试俯冲
						if(Math.random()<0.6f){
							attack2();
						}else{
							attack();
						}
					}
				} else {
					// 攻击范围内
					if (Math.random() < 0.5) {
						// In range the split is 20% attack2 (0.5 × 0.4), 30% attack and 50%
						// follow(2).
						if (Math.random() < 0.4f) {
							attack2();
						} else {
							attack();
						}
					} else {
						follow(2);
					}
				}
				break;
			case 2:
				// Uses <= while case 1 uses >=, so a gap of exactly DP(90) counts as in range here
				// and out of range there.
				if (Math.abs(xx) <= DP(90) && Math.abs(yy) <= DP(20)) {
					// 奔跑途中中断，进入攻击
					if(Math.random()<0.5){
						attack2();
					}else{
						attack();
					}
				}
				break;
			case 3:
				if (Math.abs(xx) >= DP(90) || Math.abs(yy) >= DP(20))
					follow(1);
				break;
			}
		} else {
			// 无目标退回待机
			standby();
			// With no target, standby runs on every tick.
			if (mwSprite != null)
				mwSprite.setLoopCount(-1);
		}
	}

	/**
	 * Acts only if setCurrentState accepts the attack state. It then blocks the state until
	 * onAFCAnimationEnded unblocks it and turns toward the target; equal x turns left. It reads
	 * biological, which generalFSM has checked as non-null.
	 */
	@Override
	protected void attack() {
		if (mwSprite == null)
			return;
		if (isDead)
			return;
		if (setCurrentState(new MonsterState_Attack()) == true) {
			state.block();

			float spri_x = mwSprite.getPositionX();
			float obj_x = biological.getPositionX();
			if (obj_x - spri_x > 0) {
				landscapeDirection = 1;
			} else {
				landscapeDirection = 2;
			}

			if (landscapeDirection == 1) {
				mwSprite.playAnimation(attack_right);
			}
			else {
				mwSprite.playAnimation(attack_left);
			}

		}
	}

	/**
	 * Slides the sprite DP(100) along its facing over 0.8 seconds. When the move stops, it reports
	 * a type-1 hit using attackRect as it stands at that moment, which later frames may already
	 * have overwritten.
	 */
	protected void move_attack() {
		MoveBy move = MoveBy.make(0.8f, landscapeDirection == 1 ? DP(100) : -DP(100), 0);
		move.autoRelease();
		Action.Callback cb = new Action.Callback() {

			@Override
			public void onUpdate(int arg0, float arg1) {

			}

			@Override
			public void onStop(int arg0) {
				// 位移结束后发出攻击
				setChanged();
				AttackInfo attackInfo = new AttackInfo(Monster_longhui.this, attackRect);
				attackInfo.setType(1);
				attackInfo.setzOrder(mwSprite.getZOrder());
				notifyObservers(attackInfo);
			}

			@Override
			public void onStart(int arg0) {

			}
		};
		move.setCallback(cb);
		mwSprite.runAction(move);
	}

	/**
	 * Same gating and facing as attack, but plays sequences 4/10, whose frame 7 calls iceAttack.
	 */
	protected void attack2() {
		if (mwSprite == null)
			return;
		if (isDead)
			return;
		if (setCurrentState(new MonsterState_Attack()) == true) {
			state.block();

			float spri_x = mwSprite.getPositionX();
			float obj_x = biological.getPositionX();
			if (obj_x - spri_x > 0) {
				landscapeDirection = 1;
			} else {
				landscapeDirection = 2;
			}

			if (landscapeDirection == 1) {
				mwSprite.playAnimation(4);
			}
			else {
				mwSprite.playAnimation(10);
			}

		}
	}
	/**
	 * Spawns a separate breath sprite DP(50) above the monster at the same z-order, with loop
	 * count 0. Each of its frame changes reports its collision rect 0 as a hit through the shared
	 * attackRect. When it ends, it detaches its callback, leaves t_effects and is removed from the
	 * layer.
	 */
	protected void iceAttack(){
		MWSprite mws;
		mws = MWSprite.make(R.raw.m_icebreath , this.landscapeDirection == 1 ? 0 : 1, 
				(Texture2D) Texture2D.makePNG(R.drawable.m_icebreath).autoRelease());
		mws.autoRelease();
		mws.setUnitInterval(0.06f);
		mws.setLoopCount(0);
		mws.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY()+DP(50));
		layer.addChild(mws, mwSprite.getZOrder());
		
		t_effects.add(mws);
		
		final MWSprite mwSprite_Temp = mws;
		mws.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			@Override
			public void onAFCAnimationFrameChanged(int arg0) {			
				attackRect = mwSprite_Temp.getCollisionRectRelativeToWorld(0);
				setChanged();
				AttackInfo info = new AttackInfo(Monster_longhui.this, attackRect);
				info.setzOrder(mwSprite_Temp.getZOrder());
				notifyObservers(info);
			}
			
			@Override
			public void onAFCAnimationEnded(int arg0) {
				mwSprite_Temp.setAFCSpriteCallback(null);
				if(t_effects != null){
					t_effects.remove(mwSprite_Temp);
				}
				layer.removeChild(mwSprite_Temp, true);
			}
		});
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
