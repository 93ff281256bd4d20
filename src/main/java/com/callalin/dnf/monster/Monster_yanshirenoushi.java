/*
 * Runs a monster that idles, chases or attacks a target and throws a ground effect that deals the
 * hit. The constructor fixes size, animation indices, sounds, a random facing and the sprite, sets
 * a standby state, calls init and schedules the tick. Each tick generalFSM reads the target gap
 * and the state id to attack or follow, while the animation callbacks unblock the state, move the
 * sprite by frame offsets and swap collision boxes on falling. The attack's frame 8 starts stone,
 * and its end starts tuciAttack, which reports hits to observers.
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

public class Monster_yanshirenoushi extends Monster {

	/**
	 * Shared by all instances, so one injured sound from any of them blocks the rest until
	 * resumeEffect sets it back to true.
	 */
	private static boolean canPlayEffect = true;

	public Monster_yanshirenoushi(Layer layer) {
		this.layer = layer;
		width = DP(30);
		height = DP(77);
		speed = DP(100);

		boomIndex = 2;
		boomScale = 0.5f;
		effectScale = 0.3f;

		headIndex = R.drawable.m_head_yanshirenoushi;

		// 动画索引
		standby_right = 0;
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

		// 音效
		effect_shout = R.raw.m_renoushi_shout;
		effect_attack = R.raw.m_renoushi_attack;
		effect_injured = R.raw.m_renoushi_injured;
		effect_dead = R.raw.m_renoushi_dead;

		// 初始朝向
		if (Math.random() > 0.5) {
			landscapeDirection = 1;
		} else {
			landscapeDirection = 2;
		}

		Texture2D texture_blood, texture_shadow;
		texture_blood = (Texture2D) Texture2D.makePNG(
				R.drawable.m_yanshirenoushi_2).autoRelease();
		texture_shadow = (Texture2D) Texture2D.makePNG(
				R.drawable.m_yanshirenoushi_1).autoRelease();

		// ---------------- 初始化动画 ----------------
		mwSprite = MWSprite.make(R.raw.m_yanshirenou, landscapeDirection == 1 ? 0
				: 5, texture_blood, texture_shadow);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		// The sprite does not apply frame offsets itself; onAFCAnimationFrameChanged turns them
		// into position changes.
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite, 1);

		delta_standby = 0.08f;

		setCurrentState(new MonsterState_Standby());

		init();

		layer.schedule(tickSelector);
	}

	@Override
	public void onAFCAnimationEnded(int animationIndex) {
		if (isDead || mwSprite == null || !mwSprite.isRunning()) {
			return;
		}

		preOffestX = 0;
		preOffestY = 0;

		switch (mwSprite.getCurrentAnimationIndex()) {
		case 0:
		case 5:
			// 待机

			// 如果有倒地动作的话，恢复碰撞区和状态，开始站立
			if (ishavefall) {
				ishavefall = false;
				width = DP(30);
				height = DP(77);
				isFall = false;
				isFling = false;
				state.unBlock();
				standby();
				break;
			}

			if (state != null) {
				state.unBlock();
				// With no target the standby animation for the current facing is replayed with
				// loop count -1, looping without end.
				if (biological == null) {
					if (landscapeDirection == 1) {
						mwSprite.playAnimation(0);
					} else {
						mwSprite.playAnimation(5);
					}
					mwSprite.setLoopCount(-1);
				}
			}
			break;
		case 1:
		case 6:
			// 移动
			if (state != null) {
				state.unBlock();
				standby();
			}
			break;
		case 2:
		case 7:
			// 受伤
			standby();
			break;
		case 3:
		case 8:
			// While isFling is set, the end of a fall animation neither kills the monster nor gets
			// it up.
			if (!isFling) {
				// 倒地
				if (blood <= 0) {
					dead();
				} else {
					need_GetUp(random.nextInt(100) * 0.001f);
				}
			}
			break;
		case 4:
		case 9:
			// 攻击
			if (state != null) {
				state.unBlock();
				standby();
			}
			break;

		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int frame) {
		if (isDead || mwSprite == null || !mwSprite.isRunning()) {
			return;
		}

		float newX = mwSprite.getFrameOffset().x;
		float newY = mwSprite.getFrameOffset().y;

		// The shift is the new offset minus the last applied one, for example (0,0) then (12,0)
		// then (20,0) moves x by 12 and then 8. Frames with a (0,0) offset are skipped and leave
		// the stored offsets as they were.
		if ((newX - preOffestX != 0 || newY - preOffestY != 0)
				&& (newX != 0 || newY != 0)) {
			mwSprite.setPosition(mwSprite.getPositionX()
					+ (newX - preOffestX), mwSprite.getPositionY()
					+ (newY - preOffestY));
			preOffestX = newX;
			preOffestY = newY;
		}

		switch (mwSprite.getCurrentAnimationIndex()) {
		case 3:
		case 8:
			// 如果是倒地动画，当播放到第二帧时，开启倒地碰撞区
			if (mwSprite.getCurrentFrame() == 1) {
				isFall = true;
				width = DP(90);
				height = DP(35);
			}
			break;
		case 4:
		case 9:
			// 甩石头
			if (mwSprite.getCurrentFrame() == 8) {
				stone();
			}
			break;
		}
	}

	/**
	 * 通用有限状态机
	 */
	@Override
	public void generalFSM(float delta) {

		// No target: idle with a looping standby animation and decide nothing else this tick.
		if (biological == null) {

			standby();
			if (mwSprite != null) {
				mwSprite.setLoopCount(-1);
			}
			return;
		}

		if (state == null || state.isBlock()) {
			return;
		}

		// 并不是正中间
		float nX = mwSprite.getPositionX() - biological.getPositionX();
		float nY = mwSprite.getPositionY() - biological.getPositionY();
		if( biological instanceof Role){
			Role p = (Role) biological;
			float bivalue = p.getJumpPosY();
			if(bivalue!=0){
				nY = mwSprite.getPositionY() - bivalue;
			}
		}
		
		// Ranges use |nX| against DP(100) and |nY| against DP(40). Id 2 attacks only inside, id 1
		// mostly follows in both cases (80% outside, 80% inside), and id 3 acts only outside,
		// attacking 20% of the time.
		switch (state.getId()) {
		case 2:
			// 若目标在攻击范围内，则攻击
			if (Math.abs(nX) <= DP(100) && Math.abs(nY) <= DP(40)) {
				attack();
			}
			break;
		case 1:
			// 若目标在攻击范围内，有两成机率攻击，八成机率跟随

			// 若目标在攻击范围外，有八成机率跟随，两成机率攻击
			if (Math.abs(nX) >= DP(100) || Math.abs(nY) >= DP(40)) {
				if (Math.random() < 0.8f) {
					follow(1);
				} else {
					attack();
				}
			} else {
				if (Math.random() < 0.2f) {
					attack();
				} else {
					follow(2);
				}
			}
			break;
		case 3:
			// 若目标在攻击范围外，有两成机率攻击，八成机率跟随
			if (Math.abs(nX) >= DP(100) || Math.abs(nY) >= DP(40)) {
				if (Math.random() < 0.2f) {
					attack();
				} else {
					follow(1);
				}
			}
			break;
		}
	}

	@Override
	protected void playInjuredSoundEffect() {
		// After one sound plays, further calls stay silent until resumeEffect reopens the gate;
		// playEffectSelector is scheduled once, 1.5 s later.
		if (canPlayEffect) {
			canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}

	@Override
	public void resumeEffect(float dt) {
		canPlayEffect = true;
	}

	/**
	 * The first effect has no hitbox handling. It is placed DP(80) on the facing side and DP(40)
	 * below the monster, and when it ends it unregisters, leaves t_effects and the layer, and
	 * hands over to tuciAttack.
	 */
	public void stone() {
		final MWSprite stone = MWSprite.make(R.raw.m_tuci_qian, 0,
				(Texture2D) Texture2D.makePNG(R.drawable.m_tuci_qian)
						.autoRelease());
		stone.autoRelease();
		stone.setLoopCount(0);
		stone.setUnitInterval(0.08f);
		stone.setPosition(
				landscapeDirection == 1 ? mwSprite
						.getPositionX() + DP(80) : mwSprite.getPositionX()
						- DP(80), mwSprite.getPositionY() - DP(40));
		layer.addChild(stone, mwSprite.getZOrder());
		t_effects.add(stone);
		stone.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {

			@Override
			public void onAFCAnimationFrameChanged(int animationIndex) {

			}

			@Override
			public void onAFCAnimationEnded(int animationIndex) {
				stone.setAFCSpriteCallback(null);
				if (t_effects != null) {
					t_effects.remove(stone);
				}
				if (t_effects != null) {
					tuciAttack();
				}
				layer.removeChild(stone, true);
			}
		});

	}

	/**
	 * The effect is positioned from the monster at the moment it starts, not from where stone's
	 * effect was. On every frame the world collision rectangle 0 becomes attackRect and goes out
	 * in an AttackInfo with the effect's z order, and at the end it detaches and removes itself.
	 */
	protected void tuciAttack() {
		final MWSprite tuci = MWSprite.make(R.raw.m_tuci_hou, 0,
				(Texture2D) Texture2D.makePNG(R.drawable.m_tuci_hou)
						.autoRelease());
		tuci.autoRelease();
		tuci.setLoopCount(0);
		tuci.setUnitInterval(0.08f);
		tuci.setPosition(
				landscapeDirection == 1 ? mwSprite
						.getPositionX() + DP(80) : mwSprite.getPositionX()
						- DP(80), mwSprite.getPositionY() - DP(40));
		layer.addChild(tuci, mwSprite.getZOrder());
		t_effects.add(tuci);
		tuci.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {

			@Override
			public void onAFCAnimationFrameChanged(int animationIndex) {
				attackRect = tuci.getCollisionRectRelativeToWorld(0);
				setChanged();
				AttackInfo aI = new AttackInfo(
						Monster_yanshirenoushi.this, attackRect);
				aI.setzOrder(tuci.getZOrder());
				notifyObservers(aI);
			}

			@Override
			public void onAFCAnimationEnded(int animationIndex) {
				tuci.setAFCSpriteCallback(null);
				if (t_effects != null) {
					t_effects.remove(tuci);
				}
				layer.removeChild(tuci, true);

			}
		});

	}

}
