/*
 * Defines a statue monster that hits with its own sprite in melee, built the same way as the
 * gunner. The constructor loads four textures, picks a random facing, builds the sprite, enters
 * standby and schedules the tick. Frame callbacks move the sprite by frame offsets and swap in a
 * lying hit box on frame 3 of the fall animation. On attack frames 2 to 5 they send an AttackInfo
 * built from collision rect 1 to observers. generalFSM uses the same 100x40 DP range and random
 * follow-or-attack choices, and a static flag limits how often the injured sound plays.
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
 * 雕塑怪物类
 */
public class Monster_diaoshu_shenshenzhe extends Monster {
	/**
	 * Static, so all instances of this class share one 1.5-second window for the injured sound.
	 */
	private static boolean canPlayEffect = true;

	public Monster_diaoshu_shenshenzhe(Layer layer) {
		this.layer = layer;
		// 角色数值初始化
		width = DP(30);// 最小轮廓宽
		height = DP(77);// 最小轮廓高
		speed = DP(100);

		boomIndex = 3;// 与爆炸效果资源的id对应
		boomScale = 0.6f;// 爆炸效果的缩放
		effectScale = 0.3f;// 落地灰尘效果或起跳灰尘效果的缩放

		// 头像添加
		headIndex = R.drawable.m_head_shenzhizhediaoxiang;

		// 动作索引赋值
		standby_right = 0;
		// Right-facing animations are 0-4 and left-facing ones are 5-9; the callbacks switch on
		// these numbers.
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

		// 音效效果初始化
		effect_shout = R.raw.m_gelinbustrang_shout;// 喊声
		effect_attack = R.raw.m_gelinbustrang_attack;// 攻击声
		effect_injured = R.raw.m_gelinbustrang_injured;// 凄惨
		effect_dead = R.raw.m_gelinbustrang_dead;// 死亡

		// 角色默认朝向设置
		if (Math.random() > 0.5) {
			landscapeDirection = 1;
		} else {
			landscapeDirection = 2;
		}

		Texture2D texture2d1 = Texture2D
				.makePNG(R.drawable.m_diaoshu_shenshenzhe_1);
		Texture2D texture2d2 = Texture2D
				.makePNG(R.drawable.m_diaoshu_shenshenzhe_2);
		Texture2D texture2d3 = Texture2D
				.makePNG(R.drawable.m_diaoshu_shenshenzhe_3);
		Texture2D texture2d4 = Texture2D
				.makePNG(R.drawable.m_diaoshu_shenshenzhe_4);
		texture2d1.autoRelease();
		texture2d2.autoRelease();
		texture2d3.autoRelease();
		texture2d4.autoRelease();

		// 创建动画精灵
		mwSprite = MWSprite.make(R.raw.m_diaoshu_shenshenzhe,
				landscapeDirection == 1 ? 0 : 5, texture2d1, texture2d2,
				texture2d3, texture2d4);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		// Frame offsets are applied by hand in onAFCAnimationFrameChanged.
		mwSprite.setIgnoreFrameOffset(true);

		layer.addChild(mwSprite, 1);

		// NPC起始状态跟随为闲站
		delta_standby = 0.08f;
		// The state is set before the tick starts, since generalFSM does nothing while state is
		// null.
		setCurrentState(new MonsterState_Standby());
		init();
		layer.schedule(tickSelector);

	}

	@Override
	public void onAFCAnimationEnded(final int index) {// 动作结束
		if (isDead || null == mwSprite || !mwSprite.isRunning()) {
			return;
		}
		// Offsets restart at zero with each animation, so the stored offset is reset to match.
		preOffestX = preOffestY = 0;
		switch (mwSprite.getCurrentAnimationIndex()) {

		case 0:// 攻击后闲站
		case 5:// 攻击后闲站
			if (!ishavefall) {
				if (null != state) {
					state.unBlock();
					if (null == biological) {// 无目标判定
						if (landscapeDirection == 1) {
							mwSprite.playAnimation(0);
						} else {
							mwSprite.playAnimation(5);
						}
						mwSprite.setLoopCount(-1);
					}
				}
			} else {
				// The standby animation also serves as getting up. After a fall, this branch
				// restores the upright 30x77 hit box and clears the fall flags.
				ishavefall = false;
				width = DP(30);
				height = DP(77);
				isFall = false;
				isFling = false;
				state.unBlock();
				standby();
			}
			break;
		case 1:// 移动后闲站 0,1
		case 6:// 移动后闲站 5,6
			if (null != state) {
				state.unBlock();
				standby();
			}
			break;
		case 2:// 受击后闲站
		case 7:// 受击后闲站
			standby();
			break;
		case 3:// 倒地
		case 8:// 倒地
			if (!isFling) {// 是否为击飞
				if (blood <= 0) {
					dead();
				} else {
					// The wait grows with flyDistance; a flyDistance of 300 passes 0.3.
					need_GetUp(flyDistance * 0.001f);// 间隔多长时间起身
				}
			}
			break;
		case 4:// 攻击结束后闲站
		case 9:// 攻击结束后闲站
			if (null != state) {
				state.unBlock();
				standby();
			}
			break;
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(final int index) {// 动画帧变化
		if (isDead || null == mwSprite || !mwSprite.isRunning()) {
			return;
		}
		float offsetX = mwSprite.getFrameOffset().x;
		float offsetY = mwSprite.getFrameOffset().y;
		// Only a changed, non-zero offset moves the sprite. For example, going from (0,8) to
		// (0,20) moves it up 12.
		if ((offsetX - preOffestX != 0 || offsetY - preOffestY != 0)
				&& (offsetX != 0 || offsetY != 0)) {
			mwSprite.setPosition(
					mwSprite.getPositionX() + (offsetX - preOffestX),
					mwSprite.getPositionY() + (offsetY - preOffestY));
			preOffestX = offsetX;
			preOffestY = offsetY;
		}
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 3:// 击飞与倒地切换碰撞框
		case 8:
			// This monster switches to the lying 90x35 hit box on frame 3, one frame earlier than
			// the gunner.
			if (mwSprite.getCurrentFrame() == 3) {
				isFall = true;
				width = DP(90);
				height = DP(35);
			}
			break;
		case 4:// 攻击
		case 9:
			// Frames 2 to 5 each play the attack sound and send a new hit built from collision
			// rect 1, so one swing sends four notifications. Any other attack frame clears
			// attackRect.
			switch (mwSprite.getCurrentFrame()) {
			case 2:
			case 3:
			case 4:
			case 5:
				if (effect_attack != 0)// 播放攻击声音
					AudioManager.playEffect(effect_attack);
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				setChanged();
				notifyObservers(new AttackInfo(this,
						attackRect));
				break;
			default:
				attackRect = null;
				break;
			}
			break;
		}
	}

	/**
	 * 在攻击和跟随两个状态里面做决策切换动作
	 * 
	 * @param delta
	 */
	@Override
	public void generalFSM(float delta) {
		if (null == biological) {
			standby();
			if (null != mwSprite) {
				mwSprite.setLoopCount(-1);
			}
			return;
		}
		// Decisions wait until an animation end unblocks the state.
		if (null == state || state.isBlock()) {
			return;
		}
		float disX = mwSprite.getPositionX() - biological.getPositionX();
		float disY = mwSprite.getPositionY() - biological.getPositionY();
		float jumpPosY = 0;
		if (biological instanceof Role) {// 目标为主角，判断主角是否跳跃
			Role role = (Role) biological;
			jumpPosY = role.getJumpPosY();
			if (jumpPosY != 0) {
				disY = mwSprite.getPositionY() - jumpPosY;
			}
		}
		// Same choices as the gunner. Outside the 100x40 DP box in state 1, follow(1) is chosen
		// 80% of the time; inside it, the monster attacks 20% of the time.
		switch (state.getId()) {
		case 1:
			if (Math.abs(disX) >= DP(100) || Math.abs(disY) >= DP(40)) {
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
		case 2:
			if (Math.abs(disX) <= DP(100) && Math.abs(disY) <= DP(40)) {
				attack();
			}
			break;
		case 3:
			if (Math.abs(disX) >= DP(100) || Math.abs(disY) >= DP(40)) {
				if (Math.random() < 0.2f) {
					attack();
				} else {
					follow(1);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void playInjuredSoundEffect() {// 防止同时发声过多
		// The sound is blocked for 1.5 seconds until resumeEffect sets the flag again.
		if (canPlayEffect) {
			canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}

	@Override
	public void resumeEffect(float delta) { // layer的定时器代理，定时叫此方法
		canPlayEffect = true;
	}
}
