/*
 * Runs a lightning goblin monster with a close melee hit. On that hit it may also lay a row of six
 * marks, and lightning bolts later strike along them. The AI, the animation layout and the fall
 * and get-up handling follow the same pattern as the other goblins. The frame handler for the
 * attack sends the melee hit area and, 70% of the time, calls hunderattack for marks 0 to 5. When
 * mark 5 ends, leidianplay is scheduled, and it spawns six bolts starting from the stored mark
 * origin. The bolts report their hit areas on every frame until they finish.
 */
package com.callalin.dnf.monster;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.monster.state.MonsterState_Attack;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.utils.TargetSelector;

public class Monster_gelinbustrang_luolei extends Monster {
	/**
	 * Origin of the mark row, read from mark 0 and then used to place the bolts.
	 */
	private float yinjiX,yinjiY;
	/**
	 * Facing saved when the marks were laid (1 right, 2 left), so the bolts follow the same row
	 * even if the monster turns.
	 */
	private int attack;
	private MWSprite[] hunder = new MWSprite[6];
	private MWSprite[] leidianA = new MWSprite[6];
	/**
	 * 是否可以播放受伤音效
	 */
	private static boolean canPlayEffect = true;

	public Monster_gelinbustrang_luolei(Layer layer) {
		this.layer = layer;

		width = DP(30);
		height = DP(77);
		speed = DP(100);
		boomIndex = 3;
		boomScale = 0.4f;
		effectScale = 0.3f;
		headIndex = R.drawable.m_head_luoleikanuo;

		standby_right = 0;
		standby_left = 6;
		move_right = 3;
		move_left = 9;
		fall_right = 4;
		fall_left = 10;
		attack_right = 1;
		attack_left = 7;
		injured_right = 2;
		injured_left = 8;
		getup_right = 5;
		getup_left = 11;

		effect_shout = R.raw.m_gelinbustrang_shout;
		effect_attack = R.raw.m_gelinbustrang_attack;
		effect_injured = R.raw.m_gelinbustrang_injured;
		effect_dead = R.raw.m_gelinbustrang_dead;

		// 1 = 向右, 2 = 向左
		if (Math.random() > 0.5) {
			this.landscapeDirection = 1;
		} else {
			this.landscapeDirection = 2;
		}

		mwSprite = MWSprite.make(
				R.raw.m_luolei_kairuo,
				landscapeDirection == 1 ? 0 : 6,
				(Texture2D) Texture2D.makePNG(R.drawable.m_luolei_kairuo).autoRelease());
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		// Frame offsets are applied by hand in onAFCAnimationFrameChanged.
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite, 1);

		delta_standby = 0.08f;
		setCurrentState(new MonsterState_Standby());
		init();

		layer.schedule(tickSelector);
	}

	@Override
	public void onAFCAnimationEnded(int animationIndex) {
		if (!isDead && mwSprite != null && mwSprite.isRunning()) {
			// Resets the offsets added up in the finished animation, so the next animation starts
			// from zero.
			preOffestX = 0;
			preOffestY = 0;

			switch (mwSprite.getCurrentAnimationIndex()) {
			// 普通待机
			case 0:
			case 6: {
				if (state != null) {
					state.unBlock();
					if (biological == null) {
						if (landscapeDirection == 1) {
							mwSprite.playAnimation(0);
						} else {
							mwSprite.playAnimation(6);
						}
						mwSprite.setLoopCount(-1);
					}

				}
			}
				break;
			// 普通攻击
			case 1:
			case 7: {
				if (state != null) {
					state.unBlock();
					standby();
				}
			}
				break;
			// 受伤
			case 2:
			case 8: {
				standby();
			}
				break;
			// 移动
			case 3:
			case 9: {
				if (state != null) {
					state.unBlock();
					standby();
				}
			}
				break;
			// 倒地
			case 4:
			case 10: {
				if (!isFling) {
					if (blood <= 0) {
						dead();
					} else {
						need_GetUp(flyDistance * 0.001f);
					}
				}
			}
				break;
			// 倒地起来
			case 5:
			case 11: {
				width = DP(30);
				height = DP(77);

				isFall = false;
				isFling = false;

				state.unBlock();

				standby();
			}
				break;
			}
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int animationIndex) {
		if (!isDead && mwSprite != null && mwSprite.isRunning()) {
			float x = mwSprite.getFrameOffset().x;
			float y = mwSprite.getFrameOffset().y;

			if ((x - preOffestX != 0 || y - preOffestY != 0)
					&& (x != 0 || y != 0)) {
				// Moves only by the change since the previous frame: offsets of 4 and then 10 move
				// the sprite by 4 and then by 6.
				mwSprite.setPosition(mwSprite.getPositionX()
						+ (x - preOffestX), mwSprite.getPositionY()
						+ (y - preOffestY));
				preOffestX = x;
				preOffestY = y;
			}

			switch (mwSprite.getCurrentAnimationIndex()) {
			// 普通攻击
			case 1:
			case 7: {
				int frame = mwSprite.getCurrentFrame();
				// The third frame of the attack is the hit frame; on every other frame attackRect
				// is cleared.
				if (frame == 2) {
					if (effect_attack != 0) {
						AudioManager.playEffect(effect_attack);
					}

					// 获得正常攻击碰撞
					attackRect = mwSprite.getCollisionRectRelativeToWorld(1);

					setChanged();
					// 把自己的攻击面板传出去
					notifyObservers(new AttackInfo(this, attackRect));
					// 70% chance to lay all six marks along with the melee hit.
					if(Math.random() < 0.7f){
					for (int i = 0; i < 6;i++){
						hunderattack(i);
					}
					}
				} else {
					attackRect = null;
				}
			}
				break;
			// 倒地
			case 4:
			case 10: {
				int frame = mwSprite.getCurrentFrame();
				// From the fifth frame of the fall, the hitbox lies flat, 90 by 35 dp.
				if (frame == 4) {
					// 设置倒地碰撞面积
					isFall = true;
					width = DP(90);
					height = DP(35);
				}
			}
				break;
			}
		}
	}

	@Override
	public void generalFSM(float delta) {
		if (biological == null) {
			standby();

			if (mwSprite != null) {
				mwSprite.setLoopCount(-1);
			}
		} else {
			if (state == null || state.isBlock()) {
				return;
			}

			float offsetX = mwSprite.getPositionX()
					- biological.getPositionX();
			float offsetY = mwSprite.getPositionY()
					- biological.getPositionY();

			if (biological instanceof Role) {
				Role role = (Role) biological;
				float jumpPosY = role.getJumpPosY();
				if (jumpPosY != 0) {
					// While the role is in a jump, the vertical distance is measured from its jump
					// position.
					offsetY = mwSprite.getPositionY() - jumpPosY;
				}
			}

			switch (state.getId()) {
			// 待机
			case 1: {
				// The range here is tighter than the ice goblin's: 90 dp across or 20 dp up and
				// down. Out of range: follow 80% of the time, attack otherwise.
				if (Math.abs(offsetX) >= DP(90) ||
						Math.abs(offsetY) >= DP(20)) {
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
			}
				break;
			// 跟随
			case 2: {
				if ((Math.abs(offsetX) <= DP(90) &&
						Math.abs(offsetY) <= DP(20))) {
					attack();
				}
			}
				break;
			// 攻击
			case 3: {
				// Unlike the ice goblin, this monster never attacks again out of range; it always
				// follows.
				if (Math.abs(offsetX) >= DP(90) ||
						Math.abs(offsetY) >= DP(20)) {
						follow(1);
				}
				;
			}
				break;
			}
		}
	}
	@Override
	protected void attack() {

		if (mwSprite != null && !isDead) {
			// Acts only if the switch to the attack state is accepted, then blocks the FSM until
			// the attack animation ends.
			if (setCurrentState(new MonsterState_Attack())) {
				state.block();
				float x = mwSprite.getPositionX();
				float bX = biological.getPositionX();
				// Turns toward the target: if the target is farther right, the monster faces
				// right.
				if (bX - x > 0) {
					landscapeDirection = 1;
				} else {
					landscapeDirection = 2;
				}
				if (landscapeDirection == 1) {
					mwSprite.playAnimation(attack_right);
				} else {
					mwSprite.playAnimation(attack_left);
				}


			}
		}
	}
	@Override
	protected void playInjuredSoundEffect() {
		// Muted until resumeEffect sets the flag again; the reset is scheduled 1.5 s later.
		if (canPlayEffect) {
			canPlayEffect = false;
			AudioManager.playEffect(this.effect_injured);

			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}

	@Override
	public void resumeEffect(float delta) {
		canPlayEffect = true;
	}
	/**
	 * Lays mark v at v × 50 dp from the monster in its facing direction; for example, v = 3 lands
	 * 150 dp away. The mark plays once and then removes itself.
	 */
	protected void hunderattack(final int v) {
		hunder[v] = MWSprite.make(R.raw.m_luoleiyinji, 0,
				(Texture2D) Texture2D.makePNG(R.drawable.m_luoleiyinji).autoRelease());
		hunder[v].autoRelease();
		hunder[v].setLoopCount(0);
		hunder[v].setUnitInterval(0.05f);
		 // This read comes before mark v is placed. Once the loop is over, it holds the position
		 // of mark 0.
		 yinjiX = hunder[0].getPositionX();
		 yinjiY = hunder[0].getPositionY();
		if (landscapeDirection == 1) {
			attack = 1;
			hunder[v].setPosition(mwSprite.getPositionX() + DP(50)*v,
					mwSprite.getPositionY());
		} else {
			 attack = 2;
			hunder[v].setPosition(mwSprite.getPositionX() - DP(50)*v,
					mwSprite.getPositionY());
		}
		layer.addChild(hunder[v], mwSprite.getZOrder());
		t_effects.add(hunder[v]);
		final MWSprite mark = hunder[v];
		hunder[v].setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			@Override
			public void onAFCAnimationFrameChanged(int animationIndex) {
			}

			@Override
			public void onAFCAnimationEnded(int animationIndex) {
				mark.setAFCSpriteCallback(null);
				if (t_effects != null) {
					t_effects.remove(mark);
				}
				layer.removeChild(mark, true);
				// 最后一个印记结束后释放雷电
				if(v == 5){
					layer.scheduleOnce(new TargetSelector(Monster_gelinbustrang_luolei.this, "leidianplay(float)", new Object[]{0.0f}), 0.6f);
				}
			}
		});

	}
	/**
	 * The float argument is there to fit the TargetSelector signature and is not used.
	 */
	public void leidianplay(float v) {
		for (int i = 0; i < 6; i++) {
			leidian(i);
		}
	}

	public void leidian(final int v) {
		leidianA[v] = MWSprite.make(R.raw.m_leidian, 0,
				(Texture2D) Texture2D.makePNG(R.drawable.m_leidian).autoRelease());
		leidianA[v].autoRelease();
		leidianA[v].setLoopCount(0);
		leidianA[v].setUnitInterval(0.06f);
		if (attack == 1) {
			// Bolt v is placed at the same 50 dp spacing as mark v, measured from the stored
			// origin.
			leidianA[v].setPosition(yinjiX + DP(50) * v,yinjiY);
		} else {
			leidianA[v].setPosition(yinjiX - DP(50) * v,yinjiY);
		}
		layer.addChild(leidianA[v], hunder[v].getZOrder());
		t_effects.add(leidianA[v]);
		final MWSprite bolt = leidianA[v];
		leidianA[v].setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			@Override
			public void onAFCAnimationFrameChanged(int animationIndex) {

				// 获得正常攻击碰撞
				attackRect = bolt.getCollisionRectRelativeToWorld(0);
				setChanged();
				// 把自己的攻击面板传出去
				AttackInfo attackInfo = new AttackInfo(
						Monster_gelinbustrang_luolei.this, attackRect);
				attackInfo.setzOrder(bolt.getZOrder());
				notifyObservers(attackInfo);

			}

			@Override
			public void onAFCAnimationEnded(int animationIndex) {
				// Removes the bolt once it has played through.
				if (t_effects != null) {
					t_effects.remove(bolt);
				}
				layer.removeChild(bolt, true);
			}
		});

	}
}
