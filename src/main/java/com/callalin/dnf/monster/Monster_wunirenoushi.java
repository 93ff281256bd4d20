/*
 * Runs a monster that idles, chases or attacks a target and whose attack spawns a two-stage ground
 * effect. The constructor sets the collision size, animation indices (0 to 4 for one facing, 5 to
 * 9 for the other), sounds and a random facing, then builds the sprite with itself as callback and
 * schedules the tick. generalFSM chooses attack or follow from the gap to the target, and
 * onAFCAnimationEnded sends each finished animation on to standby, getting up or death. Frame 8 of
 * the attack animation calls stone, whose end starts tuciAttack.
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

public class Monster_wunirenoushi extends Monster {

	/**
	 * Static, so every instance of this class shares one injured-sound gate:
	 * playInjuredSoundEffect closes it and resumeEffect opens it again.
	 */
	private static boolean canPlayEffect = true;

	public Monster_wunirenoushi(Layer layer) {
		this.layer = layer;
		width = DP(30);
		height = DP(77);
		speed = DP(100);

		boomIndex = 0;
		boomScale = 0.5f;
		effectScale = 0.3f;

		headIndex = R.drawable.m_head_wunirenoushi;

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
				R.drawable.m_niwurenoushi_1).autoRelease();
		texture_shadow = (Texture2D) Texture2D.makePNG(
				R.drawable.m_niwurenoushi_2).autoRelease();

		// ---------------- 初始化动画 ----------------
		mwSprite = MWSprite.make(R.raw.m_niwurenoushi, landscapeDirection == 1 ? 0
				: 5, texture_blood, texture_shadow);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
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

		// Resetting the stored offsets makes the next animation's first non-zero offset apply in
		// full, not as a difference from this animation's last frame.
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
			if (!isFling) {
				// 倒地
				if (blood <= 0) {
					dead();
				} else {
					// The argument is nextInt(100) * 0.001, so 0 to 0.099; for example nextInt 42
					// gives 0.042.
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

		// Moves the sprite by how much the frame offset changed since the last applied one, for
		// example offsets (12,0) then (20,0) shift x by 12 and then 8. A frame whose offset is
		// (0,0) is skipped, so the sprite does not move back when an animation returns to zero.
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

		if (biological == null) {

			standby();
			if (mwSprite != null) {
				mwSprite.setLoopCount(-1);
			}
			return;
		}

		// While the state is blocked this does nothing until onAFCAnimationEnded calls unBlock.
		if (state == null || state.isBlock()) {
			return;
		}

		// 并不是正中间
		float nX = mwSprite.getPositionX() - biological.getPositionX();
		float nY = mwSprite.getPositionY() - biological.getPositionY();
		// If the target is a Role with a non-zero getJumpPosY, the vertical gap is measured to
		// that jump height instead of its position.
		if( biological instanceof Role){
			Role p = (Role) biological;
			float bivalue = p.getJumpPosY();
			if(bivalue!=0){
				nY = mwSprite.getPositionY() - bivalue;
			}
		}
		
		// In range means |nX| <= DP(100) and |nY| <= DP(40). A gap of exactly DP(100) counts as in
		// range for id 2 but as out of range for ids 1 and 3, and id 3 does nothing while in
		// range.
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
	 * Plays a one-shot effect DP(80) ahead of the facing side and DP(40) below the monster, at its
	 * z order, kept in t_effects. When it ends it drops its callback, leaves t_effects and the
	 * layer, and starts tuciAttack if t_effects still exists.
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
	 * Plays the second one-shot effect at the same offset from the monster's current position.
	 * Each frame change sends observers an AttackInfo with the effect's world collision rectangle
	 * 0 and its z order, so the hit area follows the animation. At the end it removes itself as
	 * stone's effect does.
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
						Monster_wunirenoushi.this, attackRect);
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
