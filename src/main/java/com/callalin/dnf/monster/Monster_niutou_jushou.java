/*
 * Builds and drives the bull-headed beast with nine textures; its code follows the guard's,
 * differing in explosion settings, textures and a longer random get-up delay. The constructor
 * registers the sprite callbacks on this object and schedules tickSelector on the layer once setup
 * is done. Animation end events unblock the state and move on to standby, get-up or death. Frame
 * events shift the sprite, resize its hitbox and publish attacks. generalFSM acts only while a
 * target exists and the state is not blocked.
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
 * 怪物——牛头巨兽
 */
public class Monster_niutou_jushou extends Monster {

	/** 是否能播放被打时的音效 */
	private static boolean canPlayEffect = true;

	public Monster_niutou_jushou(Layer layer) {
		super();
		this.layer = layer;

		// 设置参数
		width = DP(30);
		height = DP(77);
		speed = DP(100);

		// boomIndex 0 and boomScale 1.1 are this class's own; the animation layout below matches
		// the guard's.
		boomIndex = 0;
		boomScale = 1.1f;
		effectScale = 0.3f;

		headIndex = R.drawable.m_head_niutoujushou;
		// 设置状态动画索引
		standby_right = 0;
		standby_left = 6;
		move_right = 1;
		move_left = 7;
		fall_right = 3;
		fall_left = 9;
		attack_right = 5;
		attack_left = 11;
		injured_right = 2;
		injured_left = 8;
		getup_right = 4;
		getup_left = 10;

		effect_shout = R.raw.m_niutou_shout;
		effect_attack = R.raw.m_niutou_attack;
		effect_injured = R.raw.m_niutou_injured;
		effect_dead = R.raw.m_niutou_dead;

		if (Math.random() > 0.5) {
			landscapeDirection = 1;
		} else {
			landscapeDirection = 2;
		}

		// 载入Texture
		Texture2D t1 = Texture2D.makePNG(R.drawable.m_niutou_jushou_1);
		Texture2D t2 = Texture2D.makePNG(R.drawable.m_niutou_jushou_2);
		Texture2D t3 = Texture2D.makePNG(R.drawable.m_niutou_jushou_3);
		Texture2D t4 = Texture2D.makePNG(R.drawable.m_niutou_jushou_4);
		Texture2D t5 = Texture2D.makePNG(R.drawable.m_niutou_jushou_5);
		Texture2D t6 = Texture2D.makePNG(R.drawable.m_niutou_jushou_6);
		Texture2D t7 = Texture2D.makePNG(R.drawable.m_niutou_jushou_7);
		Texture2D t8 = Texture2D.makePNG(R.drawable.m_niutou_jushou_8);
		Texture2D t9 = Texture2D.makePNG(R.drawable.m_niutou_jushou_9);

		t1.autoRelease();
		t2.autoRelease();
		t3.autoRelease();
		t4.autoRelease();
		t5.autoRelease();
		t6.autoRelease();
		t7.autoRelease();
		t8.autoRelease();
		t9.autoRelease();

		// 初始化MWSprite
		mwSprite = MWSprite.make(R.raw.m_niutou_jushou, landscapeDirection == 1 ? 0 : 6, t1, t2, t3, t4, t5, t6, t7, t8, t9);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		// Ignoring frame offsets here is why onAFCAnimationFrameChanged moves the sprite by hand.
		mwSprite.setIgnoreFrameOffset(true);

		layer.addChild(mwSprite, 1);

		// 待机动画的播放时间差
		delta_standby = 0.08f;
		// 设置默认状态
		setCurrentState(new MonsterState_Standby());

		init();

		layer.schedule(tickSelector);

	}

	// 动画播放完后的回调
	public void onAFCAnimationEnded(int animationIndex) {

		if (!isDead && mwSprite != null && mwSprite.isRunning()) {
			// Cleared at each animation end so the next animation's offsets are applied from a
			// zero base.
			preOffestX = 0;
			preOffestY = 0;

			switch (mwSprite.getCurrentAnimationIndex()) {
			case 0:
			case 6:
				if (state != null) {
					state.unBlock();
					if (biological == null) {
						if (landscapeDirection == 1) {
							mwSprite.playAnimation(standby_right);
						} else {
							mwSprite.playAnimation(standby_left);
						}
						mwSprite.setLoopCount(-1);
					}
				}

				break;
			case 1:
			case 7:
				if (state != null) {
					state.unBlock();

					standby();
				}
				break;
			case 2:
			case 8:
				standby();

				break;
			case 3:
			case 9:
				if (!isFling) {
					if (blood <= 0) {
						dead();
					} else {
						// The get-up argument is 0.1 plus 0 to 0.299, so 0.1 to 0.399; e.g.
						// nextInt returning 150 gives 0.25.
						need_GetUp(0.1f + random.nextInt(300) * 0.001f);
					}
				}

				break;
			case 4:
			case 10:
				width = DP(30);
				height = DP(77);
				isFall = false;
				isFling = false;
				// Getting up clears isFall and isFling and unblocks the state, which lets
				// generalFSM act again.
				state.unBlock();

				standby();
				break;
			case 5:
			case 11:

				if (state != null) {
					state.unBlock();

					standby();
				}
				break;

			default:
				break;
			}
		}

	}

	@Override
	public void onAFCAnimationFrameChanged(int frameIndex) {
		if (!isDead && mwSprite != null && mwSprite.isRunning()) {
			float offsetX = mwSprite.getFrameOffset().x;
			float offsetY = mwSprite.getFrameOffset().y;

			// Example: offsets (0,0), (4,2), (4,2), (7,2) move the sprite by nothing, (4,2),
			// nothing, then (3,0).
			if ((offsetX - preOffestX != 0 || offsetY - preOffestY != 0) && (offsetX != 0 || offsetY != 0)) {
				mwSprite.setPosition(mwSprite.getPositionX() + (offsetX - preOffestX), mwSprite.getPositionY() + (offsetY - preOffestY));

				preOffestX = offsetX;
				preOffestY = offsetY;
			}

			switch (mwSprite.getCurrentAnimationIndex()) {
			case 3:
			case 9:
				// On frame 4 of the fall the hitbox becomes 90 by 35 and isFall is set; the get-up
				// end restores 30 by 77.
				if (mwSprite.getCurrentFrame() == 4) {
					isFall = true;
					width = DP(90);
					height = DP(35);
				}

				break;
			case 5:
			case 11:
				switch (mwSprite.getCurrentFrame()) {
				case 2:
				case 3:
				case 4:
					if (effect_attack != 0) {
						AudioManager.playEffect(effect_attack);
					}
					// Hit frames 2 to 4 each set attackRect to collision box 1 in world space and
					// notify observers; any other attack frame sets attackRect back to null.
					attackRect = mwSprite.getCollisionRectRelativeToWorld(1);

					setChanged();
					notifyObservers(new AttackInfo(this, attackRect));
					break;

				default:
					attackRect = null;
					break;
				}
				break;

			}
		}
	}

	@Override
	public void generalFSM(final float delta) {
		if (biological != null) {
			if (state == null || state.isBlock()) {
				// While the state is blocked, until an animation end unblocks it, no decision is
				// taken.
				return;
			}

			// Positive distanceX means the beast stands right of the target; positive distanceY
			// means its y is the larger.
			float distanceX = mwSprite.getPositionX() - biological.getPositionX();
			float distanceY = mwSprite.getPositionY() - biological.getPositionY();

			// 如果是角色，y坐标应该是角色跳跃的需要根据角色跳跃位置来改变怪物位置
			if (biological instanceof Role) {
				Role role = (Role) biological;
				float jumpY = role.getJumpPosY();
				if (jumpY != 0) {
					distanceY = mwSprite.getPositionY() - jumpY;
				}
			}

			switch (state.getId()) {
			case 1:
				if (Math.abs(distanceX) >= DP(90) || Math.abs(distanceY) >= DP(20)) {
					// 80%的概率跟着角色，否则攻击
					if (Math.random() < 0.8f) {
						follow(1);
					} else {
						attack();
					}
				} else {
					// 20%的概率攻击，否则follow(2)
					if (Math.random() < 0.2f) {
						attack();
					} else {
						follow(2);
					}
				}
				break;
			case 2:// x<=DP(90)且y<=DP(20)时攻击
				if (Math.abs(distanceX) <= DP(90) && Math.abs(distanceY) <= DP(20)) {
					attack();
				}
				break;
			case 3:
				// In case 3 only a far target changes anything, by starting follow(1); a near one
				// leaves the state as it is.
				if (Math.abs(distanceX) >= DP(90) || Math.abs(distanceY) >= DP(20)) {
					follow(1);
				}
				break;
			default:
				break;
			}
		} else {
			// With no target, standby is requested on each call, with the sprite looping without
			// end.
			standby();
			if (mwSprite != null) {
				mwSprite.setLoopCount(-1);
			}
		}

	}

	@Override
	protected void playInjuredSoundEffect() {
		// The flag blocks further injured sounds from any beast until resumeEffect sets it back;
		// the 1.5 delay is scheduled through playEffectSelector.
		if (canPlayEffect) {
			canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}

	@Override
	public void resumeEffect(float delta) {
		canPlayEffect = true;
	}
}
