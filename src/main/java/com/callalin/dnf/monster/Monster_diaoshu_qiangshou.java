/*
 * Defines a gun-wielding statue monster on the Monster base. The constructor loads two textures,
 * picks a random facing, builds the sprite, enters standby and schedules the tick. The sprite's
 * callbacks drive its behaviour: frame offsets move the sprite, the fall animation swaps in a
 * lying hit box, and frames 2 and 5 of the attack animation fire a bullet through stone().
 * generalFSM chooses between follow and attack from the distance to the target, and a static flag
 * cleared by resumeEffect limits how often the injured sound plays.
 */
package com.callalin.dnf.monster;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.biological.RangedInfo;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

import java.util.TimerTask;

/**
 * 雕塑枪手类
 */
public class Monster_diaoshu_qiangshou extends Monster {
	/**
	 * Static, so it is shared by every gunner statue: one injured sound blocks the sound for all
	 * of them for 1.5 seconds.
	 */
	private static boolean canPlayEffect = true;

	
	public Monster_diaoshu_qiangshou(Layer layer) {
		this.layer = layer;
		// 角色数值初始化
		width = DP(30);// 最小轮廓宽
		height = DP(77);// 最小轮廓高
		speed = DP(100);
		boomIndex = 3;// 与爆炸效果资源的id对应

		boomScale = 0.6f;// 爆炸效果的缩放
		effectScale = 0.3f;// 落地灰尘效果或起跳灰尘效果的缩放

		// 头像添加
		headIndex = R.drawable.m_head_shenqiangshoudiaoxiang;

		// 动作索引赋值
		standby_right = 0;
		// Right-facing animations are 0-4 and the matching left-facing ones are 5-9, offset by 5.
		// The callbacks below switch on these same numbers.
		standby_left = 5;

		move_right = 1;
		move_left = 6;

		fall_right = 3;
		fall_left = 8;

		attack_right = 4;
		attack_left = 9;

		injured_right = 2;
		injured_left = 7;

		// Getting up reuses the standby animations, which is why the standby case in
		// onAFCAnimationEnded also handles the end of a fall.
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
				.makePNG(R.drawable.m_diaoshu_qiangshou_1);
		Texture2D texture2d2 = Texture2D
				.makePNG(R.drawable.m_diaoshu_qiangshou_2);
		texture2d1.autoRelease();
		texture2d2.autoRelease();
		mwSprite = MWSprite.make(R.raw.m_diaoshu_qiangshou,
				landscapeDirection == 1 ? 0 : 5, texture2d1, texture2d2);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		// The sprite does not apply frame offsets itself. onAFCAnimationFrameChanged moves it by
		// each change in offset instead.
		mwSprite.setIgnoreFrameOffset(true);

		layer.addChild(mwSprite, 1);

		// NPC起始状态跟随为闲站
		delta_standby = 0.08f;
		// The state must be set before the tick is scheduled, because generalFSM does nothing
		// while state is null.
		setCurrentState(new MonsterState_Standby());
		init();
		layer.schedule(tickSelector);

	}

	@Override
	public void onAFCAnimationEnded(final int index) {// 动作结束
		if (isDead || null == mwSprite || !mwSprite.isRunning()) {
			return;
		}
		// Each new animation starts its offsets from zero, so the stored previous offset is reset.
		// Otherwise the next animation's first frame would be shifted by the old offset.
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
				// This branch is the end of getting up after a fall. The upright 30x77 hit box is
				// restored and the fall flags are cleared before standing by.
				width = DP(30);
				height = DP(77);
				isFall = false;
				isFling = false;
				ishavefall = false;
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
					// The wait before getting up grows with flyDistance. For example, a
					// flyDistance of 500 passes 0.5 to need_GetUp.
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
		default:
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
		// The sprite moves only when the offset changed and is not zero. For example, a previous
		// offset of (10,0) and a new one of (25,0) shift it 15 right and store 25.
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
			// On frame 4 of the fall animation the hit box becomes a lying 90x35 shape.
			if (mwSprite.getCurrentFrame() == 4) {
				isFall = true;
				width = DP(90);
				height = DP(35);
			}
			break;
		case 4:// 射击
		case 9:
			// Two bullets are fired per attack animation, on frames 2 and 5.
			if (mwSprite.getCurrentFrame() == 2
					|| mwSprite.getCurrentFrame() == 5) {
				stone();
			}
			break;
		default:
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
		// With no target, the monster loops its standby animation.
		if (null == biological) {
			standby();
			if (null != mwSprite) {
				mwSprite.setLoopCount(-1);
			}
			return;
		}
		// Decisions wait while the state is blocked; the animation-ended callback unblocks it.
		if (null == state || state.isBlock()) {
			return;
		}
		float disX = mwSprite.getPositionX() - biological.getPositionX();
		float disY = mwSprite.getPositionY() - biological.getPositionY();
		float jumpPosY = 0;
		// When the target is a Role whose getJumpPosY is not zero, that value replaces the
		// target's Y for the vertical distance.
		if (biological instanceof Role) {// 目标为主角，判断主角是否跳跃
			Role role = (Role) biological;
			jumpPosY = role.getJumpPosY();
			if (jumpPosY != 0) {
				disY = mwSprite.getPositionY() - jumpPosY;
			}
		}
		// The range is a box 100 DP wide and 40 DP high. In state 1, a target outside the box is
		// followed with follow(1) 80% of the time and attacked 20% of the time; inside it, the
		// monster attacks 20% of the time and otherwise calls follow(2). State 2 attacks once the
		// target is inside the box. State 3 acts only when the target is outside, attacking 20% of
		// the time and otherwise calling follow(1).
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
		// After a sound plays, more sounds are blocked until resumeEffect runs 1.5 seconds later.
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

	// 制造子弹
	public void stone() {
		// The bullet uses animation 0 when facing right and 1 when facing left, and loops until it
		// is removed.
		final MWSprite stone = MWSprite
				.make(R.raw.m_qiangshou_zidan, landscapeDirection == 1 ? 0 : 1,
						(Texture2D) (Texture2D
								.makePNG(R.drawable.m_qiangshou_zidan))
								.autoRelease());
		stone.autoRelease();
		stone.setLoopCount(-1);
		stone.setUnitInterval(0.08f);
		// The bullet appears 100 DP ahead of the monster and height + 50 DP above its position.
		stone.setPosition(
				(landscapeDirection == 1 ? (mwSprite.getPositionX() + DP(100))
						: (mwSprite.getPositionX() - DP(100))),
				mwSprite.getPositionY() + height + DP(50));
		layer.addChild(stone, mwSprite.getZOrder());
		t_effects.add(stone);

		// 实时监听子弹碰撞框
		stone.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			@Override
			public void onAFCAnimationFrameChanged(int index) {
				// On every frame, the bullet's current collision rect 0 is sent to observers as a
				// RangedInfo.
				RangedInfo rangedInfo = new RangedInfo();
				rangedInfo.setMwSprite(stone);
				rangedInfo.setAttackRect(stone.getCollisionRectRelativeToWorld(0));
				rangedInfo.setZOrder(stone.getZOrder());
				setChanged();
				notifyObservers(rangedInfo);// 把子弹的碰撞信息传递给观察者

			}

			@Override
			public void onAFCAnimationEnded(int index) {
			}
		});
		// 摧毁
		MoveBy action = MoveBy.make(
				2,
				landscapeDirection == 1 ? DP(600) : -DP(600),
				0);
		action.autoRelease();
		// The bullet flies 600 DP forward in 2 seconds. When the move stops, the bullet's last
		// rect is sent once as an AttackInfo of type 1 and the bullet is removed.
		action.setCallback(new Action.Callback() {
			@Override
			public void onUpdate(int actionId, float frame) {
			}

			@Override
			public void onStop(int actionId) {
				Action action = Action.from(actionId);
				// The per-frame callback is detached first, so no RangedInfo follows the final
				// hit.
				stone.setAFCSpriteCallback(null);
				attackRect = stone.getCollisionRectRelativeToWorld(0);
				setChanged();// observer模式发送攻击信息
				AttackInfo dealAttackRect = new AttackInfo(
						Monster_diaoshu_qiangshou.this, attackRect);
				dealAttackRect.setType(1);
				dealAttackRect.setzOrder(stone.getZOrder());
				notifyObservers(dealAttackRect);

				// A finished move removes the bullet at once. A move that stopped early hides the
				// bullet and defers its removal to the GL thread.
				if (action.isDone()) {// 动作结束删除子弹
					if (t_effects != null) {
						t_effects.remove(stone);
					}
					layer.removeChild(stone, true);
				} else {
					stone.setVisible(false);
					Director.getInstance().runOnGLThread(new RemoveTask(stone));
				}
			}

			@Override
			public void onStart(int actionId) {
			}
		});
		stone.runAction(action);
	}

	public void remove(float dt, MWSprite stone) { // 移除子弹
		if (t_effects != null) {
			t_effects.remove(stone);
		}
		layer.removeChild(stone, true);
	}

	/**
	 * Runs through Director.runOnGLThread, so the removal happens on the GL thread.
	 */
	class RemoveTask extends TimerTask { // 子弹移除任务
		private MWSprite stone;

		public RemoveTask(MWSprite stone) {
			this.stone = stone;
		}

		@Override
		public void run() {
			if (t_effects != null) {
				t_effects.remove(stone);
			}
			layer.removeChild(stone, true);
		}
	}
}
