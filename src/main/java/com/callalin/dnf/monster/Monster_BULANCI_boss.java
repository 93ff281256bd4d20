/*
 * Drives one boss monster. The constructor builds its sprite and state, generalFSM picks each tick
 * between following and three attacks, and the sprite callbacks close each animation and emit
 * hits. Animation indexes come in pairs: right-facing 0 to 7 and left-facing 8 to 15. Hits reach
 * observers as AttackInfo objects built from collision rects on chosen frames. The third attack
 * spawns a separate fireball sprite whose own callbacks move it to the target, make it strike and
 * then free it, which enables that attack again.
 */
package com.callalin.dnf.monster;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.monster.state.MonsterState_Attack;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

/**
 * boss
 */
public class Monster_BULANCI_boss extends Monster {

	/**
	 * The fireball sprite from the latest MagicAttack; its callbacks and move_huo read this field.
	 */
	private MWSprite huoattack;
	
	/**
	 * Set false when a fireball is spawned and true when its strike animation ends; generalFSM
	 * only picks attack3 while this is true.
	 */
	private boolean onlyone = true;// 同时只允许存在一个魔法弹
	
	/**
	 * The firing direction saved when the fireball spawns (1 right, otherwise 2), so its later
	 * animations keep that side even if the boss turns.
	 */
	private int right = 0;
	
	/**
	 * Static, so every instance of this boss shares one gate for the injured sound.
	 */
	private static boolean canPlayEffect = true;
	
	/**
	 * Each frame-index pair differs by 8 between right and left. The starting animation, 0 or 8,
	 * matches the random facing.
	 */
	public Monster_BULANCI_boss(Layer layer) {
		this.layer = layer;
		
		// 初始化相关属性
		width = DP(30);
		height = DP(77);
		speed = DP(100);

		boomIndex = 0;
		boomScale = 0.8f;
		headIndex = R.drawable.m_head_bulanci;
		effectScale = 0.3f;
		
		/* 初始化帧索引相关信息 */
		standby_right = 0;
		standby_left = 8;
		move_right = 1;
		move_left = 9;
		fall_right = 3;
		fall_left = 11;
		attack_right = 5;
		attack_left = 13;
		injured_right = 2;
		injured_left = 10;
		getup_right = 4;
		getup_left = 12;
		
		/* 初始化音效相关信息 */
		effect_shout = R.raw.m_gelinbustrang_shout;
		effect_attack = R.raw.m_gelinbustrang_attack;
		effect_injured = R.raw.m_gelinbustrang_injured;
		effect_dead = R.raw.m_gelinbustrang_dead;

		// 创建boss，随机朝向（1为右，2为左）
		if (Math.random() > 0.5)
			landscapeDirection = 1;
		else
			landscapeDirection = 2;

		Texture2D t1 = Texture2D.makePNG(R.drawable.m_bulanci_1);
		Texture2D t2 = Texture2D.makePNG(R.drawable.m_bulanci_2);
		Texture2D t3 = Texture2D.makePNG(R.drawable.m_bulanci_3);
		Texture2D t4 = Texture2D.makePNG(R.drawable.m_bulanci_4);
		Texture2D t5 = Texture2D.makePNG(R.drawable.m_bulanci_5);

		t1.autoRelease();
		t2.autoRelease();
		t3.autoRelease();
		t4.autoRelease();
		t5.autoRelease();

		// The five textures are handed to MWSprite.make in this order.
		mwSprite = MWSprite.make(R.raw.m_bulanci_boss, landscapeDirection == 1 ? 0 : 8, t1, t2, t3, t4, t5);

		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		// Frame offsets are ignored here because onAFCAnimationFrameChanged moves the sprite by
		// each offset change itself.
		mwSprite.setIgnoreFrameOffset(true);
		
		layer.addChild(mwSprite, 1);

		delta_standby = 0.08f;//修改频率
		
		// The standby state is set and the sprite added before init() runs, and the tick is
		// scheduled last.
		this.setCurrentState(new MonsterState_Standby());
		// 执行怪物初始化
		init();
		
		// 启动定时调度
		layer.schedule(tickSelector);
	}

	/**
	 * Runs when an animation finishes. Most cases unblock the state so generalFSM may decide
	 * again, then fall back to standby.
	 */
	@Override
	public void onAFCAnimationEnded(int index) {
		if (isDead || mwSprite == null || !mwSprite.isRunning())
			return;

		// Resetting the previous offset makes the next animation's frame offsets count from zero.
		preOffestX = preOffestY = 0;
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 0:
		case 8:
			if (state != null) {
				state.unBlock();

				// With no target, the standby animation is replayed in the current facing and
				// loops forever (-1).
				if (biological == null) {
					if (landscapeDirection == 1)
						mwSprite.playAnimation(0);
					else
						mwSprite.playAnimation(8);

					mwSprite.setLoopCount(-1);
				}
			}

			break;
		case 1:
		case 9:
			if (state != null) {
				state.unBlock();
				standby();
			}
			break;
		case 2:
		case 10:
			standby();
			break;
		case 3:
		case 11:
			// After a fall, a knockback still in flight does nothing. Otherwise the boss dies at
			// blood 0 or below, or gets up with flyDistance scaled by 0.001 (500 gives 0.5).
			if (!isFling)
				if (blood <= 0)
					dead();
				else
					need_GetUp(flyDistance * 0.001f);

			break;
		case 4:
		case 12:
			// Getting up restores the standing box of 30 by 77 that the fall widened to 90 by 35
			// at frame 5.
			width = DP(30);
			height = DP(77);

			isFall = false;
			isFling = false;
			state.unBlock();
			standby();
			break;
		// Indexes 5 to 7 and 13 to 15 are the three attacks. Ending one releases the block set in
		// attack(), attack2() or attack3().
		case 5:
		case 6:
		case 7:
		case 13:
		case 14:
		case 15:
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
		if (isDead || mwSprite == null || !mwSprite.isRunning())
			return;

		float frameOffestX = mwSprite.getFrameOffset().x;
		float frameOffestY = mwSprite.getFrameOffset().y;
		// Moves the sprite by the change in frame offset. For example, from 10 to 25 the sprite
		// moves 15. A (0,0) offset is skipped and does not update the stored values.
		if ((frameOffestX - preOffestX != 0 || frameOffestY - preOffestY != 0) && (frameOffestX != 0 || frameOffestY != 0)) {
			mwSprite.setPosition(mwSprite.getPositionX() + (frameOffestX - preOffestX), mwSprite.getPositionY() + (frameOffestY - preOffestY));
			preOffestX = frameOffestX;
			preOffestY = frameOffestY;
		}

		switch (mwSprite.getCurrentAnimationIndex()) {
		case 3:
		case 11:
			if (mwSprite.getCurrentFrame() == 5) {
				isFall = true;

				width = DP(90);
				height = DP(35);
			}
			break;
		case 5:
		case 13:
			// The first attack hits on frames 3 and 4; other frames clear attackRect so no stale
			// rect remains.
			switch (mwSprite.getCurrentFrame()) {
			case 3:
			case 4:
				if (effect_attack != 0)
					AudioManager.playEffect(effect_attack);

				// Collision rect 1 in world coordinates becomes the hit area sent to observers.
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				setChanged();
				notifyObservers(new AttackInfo(this, attackRect));
				break;
			default:
				attackRect = null;
				break;
			}
			break;
		case 6:
		case 14:
			// The second attack hits on frames 2 to 4, so it spans one frame more than the first.
			switch (mwSprite.getCurrentFrame()) {
			case 2:
			case 3:
			case 4:
				if (effect_attack != 0)
					AudioManager.playEffect(effect_attack);

				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				setChanged();
				notifyObservers(new AttackInfo(this, attackRect));
				break;
			default:
				attackRect = null;
				break;
			}
			break;
		case 7:
		case 15:
			// The third attack launches the fireball at frame 4.
			if (mwSprite.getCurrentFrame() == 4) {
				// 发射魔法
				MagicAttack();
			}
		}
	}

	/**
	 * Runs on the tick. It chooses the next action only when the current state is not blocked,
	 * using the distance to the target.
	 */
	@Override
	public void generalFSM(float delta) {
		if (biological != null) {
			// 如果状态不为空且可以切换状态
			if (state != null && state.isBlock() == false) {
				double random = 0;
				float subX = mwSprite.getPositionX() - biological.getPositionX();
				float subY = mwSprite.getPositionY() - biological.getPositionY();

				// 如果是角色，判断角色是否处于跳跃状态
				if (biological instanceof Role) {
					// When the role is mid-jump (a non-zero jump Y), the vertical gap is measured
					// to the jump height instead.
					float roleJumpPosY = ((Role) biological).getJumpPosY();
					if (roleJumpPosY != 0)
						subY = mwSprite.getPositionY() - roleJumpPosY;
				}

				switch (state.getId()) {
				// In state 1, out of range (|x| ≥ DP(90) or |y| ≥ DP(20)) the boss follows with
				// 0.8 odds. Otherwise it attacks.
				case 1:
					// 如果x方向上的距离不小于DP(90)或y方向的距离不小于DP(20)
					if (Math.abs(subX) >= DP(90) || Math.abs(subY) >= DP(20)) {
						// 那么用0.8的概率跟随角色
						if (Math.random() < 0.8f)
							follow(1);
						else {
							// 选择攻击方式
							random = Math.random();
							// The attack choice is random below 0.3 for attack(), 0.3 up to 0.6
							// for attack2(), and the rest for attack3(). While a fireball exists
							// that rest also goes to attack(), so 0.75 then gives attack().
							if (random < 0.3)// 0---0.3的概率
								attack();
							else if (0.3 <= random && random < 0.6)// 0.3---0.6的概率
								attack2();
							else   //0.6---1的概率
								if (onlyone)
									attack3();
								else
									attack();	
						}
					}
					// 否则0.5的概率攻击
					else {
						// In range, the boss attacks with 0.5 odds and otherwise calls follow(2).
						if (Math.random() < 0.5) {
							// 选择攻击方式
							random = Math.random();
							if (random < 0.3)
								attack();
							else if (0.3 <= random && random < 0.6)
								attack2();
							else
								if (onlyone)
									attack3();
								else
									attack();
						} else {
							follow(2); 
						}					
					}
					break;
				// State 2 attacks only when both gaps are within range, bounds included, using the
				// same choice.
				case 2:
					// 在距离角色DP(90)内攻击
					if (Math.abs(subX) <= DP(90) && Math
							.abs(subY) <= DP(20)) {
						// 选择攻击方式 各0.3 0.3  0.4
						random = Math.random();
						if (random < 0.3)
							attack();
						else if (0.3 <= random && random < 0.6)
							attack2();
						else 
							if (onlyone)
							attack3();
						   else
						attack();
					}
					break;
				// State 3 only follows, and only when out of range.
				case 3:
					if (Math.abs(subX) >= DP(90) || Math.abs(subY) >= DP(20)) {
						follow(1);
					}
					break;
				}
			}
		} else {
			// With no target, the boss stays in standby and its animation loops forever.
			this.standby();
			if (mwSprite != null)
				mwSprite.setLoopCount(-1);
		}
	}

	/**
	 * Plays the second attack if the state machine accepts the attack state. Blocking stops
	 * generalFSM from choosing again until the animation ends.
	 */
	protected void attack2() {

		
		if (mwSprite == null || isDead)
			return;

		if (this.setCurrentState(new MonsterState_Attack())) {
			state.block();

			float monsterPX = mwSprite.getPositionX();
			float characterPX = biological.getPositionX();

			// Faces the target. An equal x counts as left. generalFSM only calls this with a
			// target set.
			if (characterPX - monsterPX > 0)
				landscapeDirection = 1;
			else
				landscapeDirection = 2;

			if (landscapeDirection == 1) {
				mwSprite.playAnimation(6);
			} else {
				mwSprite.playAnimation(14);
			}
		}
	}
	
	/**
	 * Same as attack2 but plays animation 7 or 15, whose frame 4 fires the fireball.
	 */
	protected void attack3() {

		
		if (mwSprite == null || isDead)
			return;

		if (this.setCurrentState(new MonsterState_Attack())) {
			state.block();

			float monsterPX = mwSprite.getPositionX();
			float characterPX = biological.getPositionX();

			if (characterPX - monsterPX > 0)
				landscapeDirection = 1;
			else
				landscapeDirection = 2;

			if (landscapeDirection == 1) {
				mwSprite.playAnimation(7);
			} else {
				mwSprite.playAnimation(15);
			}
		}
	}

	/**
	 * boss发射出的魔法
	 */
	protected void MagicAttack() {
		// Cleared first so no further attack3 is chosen until this fireball's strike animation
		// ends.
		onlyone = false;
		
		Texture2D t1 = Texture2D.makePNG(R.drawable.m_yandan_1);
		Texture2D t2 = Texture2D.makePNG(R.drawable.m_yandan_2);
		Texture2D t3 = Texture2D.makePNG(R.drawable.m_yandan_3);
		Texture2D t4 = Texture2D.makePNG(R.drawable.m_yandan_4);
		Texture2D t5 = Texture2D.makePNG(R.drawable.m_yandan_5);
		Texture2D t6 = Texture2D.makePNG(R.drawable.m_yandan_6);
		Texture2D t7 = Texture2D.makePNG(R.drawable.m_yandan_7);
		Texture2D t8 = Texture2D.makePNG(R.drawable.m_yandan_8);
		Texture2D t9 = Texture2D.makePNG(R.drawable.m_yandan_9);
		Texture2D t10 = Texture2D.makePNG(R.drawable.m_yandan_10);
		Texture2D t11 = Texture2D.makePNG(R.drawable.m_yandan_11);
		Texture2D t12 = Texture2D.makePNG(R.drawable.m_yandan_12);
		Texture2D t13 = Texture2D.makePNG(R.drawable.m_yandan_13);
		Texture2D t14 = Texture2D.makePNG(R.drawable.m_yandan_14);
		Texture2D t15 = Texture2D.makePNG(R.drawable.m_yandan_15);
		Texture2D t16 = Texture2D.makePNG(R.drawable.m_yandan_16);
		Texture2D t17 = Texture2D.makePNG(R.drawable.m_yandan_17);
		Texture2D t18 = Texture2D.makePNG(R.drawable.m_yandan_18);
		t1.autoRelease();
		t2.autoRelease();
		t3.autoRelease();
		t4.autoRelease();
		t5.autoRelease();
		t6.autoRelease();
		t7.autoRelease();
		t8.autoRelease();
		t9.autoRelease();
		t10.autoRelease();
		t11.autoRelease();
		t12.autoRelease();
		t13.autoRelease();
		t14.autoRelease();
		t15.autoRelease();
		t16.autoRelease();
		t17.autoRelease();
		t18.autoRelease();

		// The fireball's start animation is 0 when facing right and 3 when facing left; 18
		// textures are passed in order.
		huoattack = MWSprite.make(R.raw.m_yandan_boss, landscapeDirection == 1 ? 0 : 3, t1, t2, t3, t4, t5, t6, t7,
				t8, t9, t10, t11, t12, t13, t14, t15, t16, t17, t18);
		
		huoattack.autoRelease();
		huoattack.setScale(0.5f);

		huoattack.setUnitInterval(0.08f);
		huoattack.setLoopCount(0);

		// The parallax offset is negated and added to the screen-based x. With an offset of -300
		// and a width of 800, a right-facing shot starts at 800 + 300 - DP(100).
		float offsetX = -currentBarrier.getParallax().getOffsetX();
		
		if(landscapeDirection == 1)
			right = 1;
		else right = 2;
		
		huoattack.setPosition(landscapeDirection == 1 ? s.width + offsetX - DP(100) : DP(100) + offsetX, s.height - DP(50));
		
		layer.addChild(huoattack, mwSprite.getZOrder());
		// Tracked in t_effects until it is removed in the strike-end callback below.
		t_effects.add(huoattack);

		huoattack.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {

			@Override
			public void onAFCAnimationFrameChanged(int index) {
				// Travel frames (1, 4) and strike frames (2, 5) all report collision rect 0 with
				// the fireball's own z-order.
				switch (huoattack.getCurrentAnimationIndex()) {
				    case 1:
				    case 4:
					attackRect = huoattack.getCollisionRectRelativeToWorld(0);
					setChanged();
					AttackInfo attackInfo2 = new AttackInfo(Monster_BULANCI_boss.this, attackRect);
					attackInfo2.setzOrder(huoattack.getZOrder());
					notifyObservers(attackInfo2);
					break;
				    case 2:
				    case 5:
					// The strike plays once, and the sprite grows to 0.7 scale from frame 8.
					huoattack.setLoopCount(0);
					if(huoattack.getCurrentFrame() == 8)
					{
						huoattack.setScale(0.7f);
					}
					attackRect = huoattack.getCollisionRectRelativeToWorld(0);
					setChanged();
					AttackInfo attackInfo = new AttackInfo(Monster_BULANCI_boss.this, attackRect);
					attackInfo.setzOrder(huoattack.getZOrder());
					notifyObservers(attackInfo);
					break;
				    default:
				    	break;
				}
			}

			@Override
			public void onAFCAnimationEnded(int index) {
				// The end of the start animation begins travel. The end of the strike detaches the
				// callback, removes the sprite and allows attack3 again.
				switch (huoattack.getCurrentAnimationIndex()) {
				case 0:
				case 3:
					move_huo();
					break;
				case 2:
				case 5:
					huoattack.setAFCSpriteCallback(null);
					if (t_effects != null)
						t_effects.remove(huoattack);

					layer.removeChild(huoattack, true);
					onlyone = true;
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * right 1 selects travel animation 4 and strike 5; otherwise 1 and 2.
	 */
	protected void move_huo() {
		if (right == 1) {
			huoattack.playAnimation(4);
		} else {
			huoattack.playAnimation(1);
		}
		huoattack.setLoopCount(-1);

		// Moves over 1 second to the target's position. With no target, x stays the same and y
		// goes to a quarter of the screen height.
		MoveTo moveTo = MoveTo.make(1.0f, huoattack.getPositionX(), huoattack.getPositionY(),
				biological != null ? biological.getPositionX() : huoattack.getPositionX(),
						biological != null ? biological
								.getPositionY()
								: s.height / 4);
		moveTo.autoRelease();

		moveTo.setCallback(new Action.Callback() {

			@Override
			public void onUpdate(int actionTag, float progress) {

			}

			@Override
			public void onStop(int actionTag) {
				// Arriving at the end of the move starts the strike, whose end callback frees the
				// fireball.
				move_attack();
			}

			@Override
			public void onStart(int actionTag) {

			}
		});

		huoattack.runAction(moveTo);

	}

	protected void move_attack() {
		if (right == 1) {
			huoattack.playAnimation(5);
		} else {
			huoattack.playAnimation(2);
		}
	}
	
	/**
	 * Plays the injured sound at most once per 1.5 seconds across all instances, since the gate is
	 * static.
	 */
	@Override
	protected void playInjuredSoundEffect() {
		if(canPlayEffect)
		{
			canPlayEffect = false;
			
			AudioManager.playEffect(effect_injured);

			// 1.5秒后才允许再次播放受伤音效
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}
	/**
	 * Opens the injured-sound gate again.
	 */
	@Override
	public void resumeEffect(float delta) {
		canPlayEffect = true;
	}
}
