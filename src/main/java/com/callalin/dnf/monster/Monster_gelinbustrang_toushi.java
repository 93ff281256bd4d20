/*
 * Runs one stone-throwing goblin enemy. The constructor builds its sprite and starts the scheduled
 * tick. generalFSM picks between following and attacking the current target, using distance and
 * random rolls. The sprite callbacks turn animation ends and key frames into state changes. Frame
 * 2 of an attack animation throws a stone that reports its hit rectangle to observers every frame
 * and once more when its flight stops.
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
 * 哥布林轻战士 ----- 投石战士
 * 
 */
public class Monster_gelinbustrang_toushi extends Monster {

	/**
	 * Static, so it is shared by every instance of this class: only one injured sound starts per
	 * 1.5 s window, however many of these goblins are hit.
	 */
	private static boolean canPlayEffect = true;

	public Monster_gelinbustrang_toushi(Layer layer) {
		this.layer = layer;
		width = DP(30);
		height = DP(77);
		speed = DP(100);
		boomIndex = 1;
		boomScale = 0.5f;
		effectScale = 0.3f;
		headIndex = R.drawable.m_head_toushigebulin;
		// 动画对应Index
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

		// 生成随机数来决定面朝方向
		if (Math.random() > 0.5) {
			landscapeDirection = 1;
		} else {
			landscapeDirection = 2;
		}

		mwSprite = MWSprite.make(R.raw.m_gebuling_toushi,
				landscapeDirection == 1 ? standby_right : standby_left,
				(Texture2D) Texture2D.makePNG(R.drawable.m_gebuling_toushi).autoRelease());
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		// 设置忽略角色坐标点偏移
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite, 1);

		delta_standby = 0.08f;
		setCurrentState(new MonsterState_Standby());
		init();
		layer.schedule(tickSelector);
	}

	@Override
	public void onAFCAnimationEnded(int paramInt) {
		if (isDead){
			return;
		}
		// Frame offsets are applied as differences from the last frame, so clearing them here lets
		// the first offset of the next animation be applied in full.
		preOffestX = 0f;
		preOffestY = 0f;
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 0:
		case 6:
			if (state != null) {
				state.unBlock();
				if (biological == null) {
					// 以某种方式展示等待动动动画,不断巡逻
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
			if (state != null) {
				state.unBlock();
				standby();
			}
			break;
		case 4:
		case 10:
			// While the body is still flying, the fall end is ignored. Otherwise zero or less
			// blood means death, and any other value starts the get-up with flyDistance scaled by
			// 0.001, so 500 gives 0.5.
			if (isFling == false) {
				if (blood <= 0) {
					dead();
				} else {
					need_GetUp(flyDistance*0.001f);
				}
			}
			break;
		case 5:
		case 11:
			// Restores the upright 30 by 77 DP box, which the fall animation's frame 4 had changed
			// to a lying 90 by 35.
			width = DP(30);
			height = DP(77);
			isFall = false;
			isFling = false;
			state.unBlock();
			standby();
			break;
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int paramInt) {
		if (isDead){
			return;
		}
		// Because the sprite ignores frame offsets, each change moves it by the difference from
		// the last offset it applied, so offsets 0, 5, 8 move it by 5 and then by 3. A frame whose
		// offset is back at zero moves nothing and keeps the stored value.
		float offsetX = mwSprite.getFrameOffset().x;
		float offsetY = mwSprite.getFrameOffset().y;
		if ((offsetX - preOffestX != 0 || offsetY - preOffestY != 0)
				&& (offsetX != 0 || offsetY != 0)) {
			mwSprite.setPosition(mwSprite.getPositionX() + (offsetX - preOffestX),
					mwSprite.getPositionY()
					+ (offsetY - preOffestY));
			preOffestX = offsetX;
			preOffestY = offsetY;
		}
		// 在攻击动画的攻击帧加入攻击判定
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 1:
		case 7:
			if (mwSprite.getCurrentFrame() == 2) {
				stone();
			}
			break;
		case 4:
		case 10:
			if (mwSprite.getCurrentFrame() == 4) {
				isFall = true;
				width = DP(90);
				height = DP(35);
			}
			break;
		}
	}

	@Override
	public void generalFSM(float delta) {
		if (isDead){
			return;
		}
		if (biological != null) {
			// 状态机正常运转
			if (state != null && !state.isBlock()) {
				// Distances run from the target to this goblin. If the target is a Role with a
				// non-zero jump height, that height replaces its ground y.
				float xDis = mwSprite.getPositionX() - biological.getPositionX();
				float yDis = mwSprite.getPositionY() - biological.getPositionY();
				if (biological instanceof Role) {
					Role r = (Role) biological;
					float jumpPosY = r.getJumpPosY();
					if (jumpPosY != 0) {
						yDis = mwSprite.getPositionY() - jumpPosY;
					}
				}

				// The target is close only when it is within 100 DP horizontally and 40 DP
				// vertically, so xDis 80 with yDis 50 counts as far. In state 1, a far target gets
				// follow(1) on 80% of rolls and an attack otherwise, and a near one gets an attack
				// on 20% and follow(2) otherwise. State 2 attacks only when close. State 3 ignores
				// a close target and, when far, attacks on 20% of rolls or follows.
				switch (state.getId()) {
				case 1:
					if (Math.abs(xDis) >= DP(100) || Math.abs(yDis) >= DP(40)) {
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
					if (Math.abs(xDis) <= DP(100) && Math.abs(yDis) <= DP(40)) {
						attack();
					}
					break;
				case 3:
					if (Math.abs(xDis) >= DP(100) || Math.abs(yDis) >= DP(40)) {
						if (Math.random() < 0.2f) {
							attack();
						} else {
							follow(1);
						}
					}
					break;
				}

			}
		} else {
			standby();
			mwSprite.setLoopCount(-1);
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
	public void resumeEffect(float delta) {
		canPlayEffect = true;
	}

	public void stone() {
		if (isDead){
			return;
		}
		// The stone starts at the thrower's x and half its height, on the thrower's z order, and
		// is tracked in t_effects until it is removed.
		final MWSprite stone = MWSprite.make(R.raw.m_gebuling_stone, 0,
				(Texture2D) Texture2D.makePNG(R.drawable.m_gebuling_stone).autoRelease());
		stone.autoRelease();
		stone.setLoopCount(-1);
		stone.setUnitInterval(0.08f);
		stone.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY()
				+ height / 2);
		layer.addChild(stone,mwSprite.getZOrder());
		t_effects.add(stone);

		stone.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			@Override
			public void onAFCAnimationFrameChanged(int paramInt) {
				// Each frame of the looping stone animation publishes its current world collision
				// rectangle, so observers can test the moving stone along its whole flight.
				RangedInfo info = new RangedInfo();
				info.setMwSprite(stone);
				info.setAttackRect(stone.getCollisionRectRelativeToWorld(0));
				info.setZOrder(stone.getZOrder());
				
				setChanged();
				notifyObservers(info);
			}

			@Override
			public void onAFCAnimationEnded(int paramInt) {

			}
		});

		float x = landscapeDirection == 1 ? DP(600) : -DP(600);
		float y = 0;
		MoveBy move = MoveBy.make(2, x, y);
		move.autoRelease();
		move.setCallback(new Action.Callback() {

			@Override
			public void onUpdate(int pointer, float paramFloat) {
			}

			@Override
			public void onStop(int pointer) {
				Action action = Action.from(pointer);
				// Detaching the frame callback stops further RangedInfo reports before the final
				// type 1 AttackInfo is sent from the stone's last rectangle.
				stone.setAFCSpriteCallback(null);
				attackRect = stone.getCollisionRectRelativeToWorld(0);
				setChanged();
				AttackInfo info = new AttackInfo(Monster_gelinbustrang_toushi.this,attackRect);
				info.setType(1);
				info.setzOrder(stone.getZOrder());
				notifyObservers(info);
				// A move that stops before finishing hides the stone and removes it on the next
				// frame instead of at once.
				if (action.isDone()) {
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
			public void onStart(int pointer) {
			}
		});
		stone.runAction(move);
	}

	public void remove(float delta, MWSprite stone) {
		if (t_effects != null) {
			t_effects.remove(stone);
		}
		layer.removeChild(stone, true);
	}

	/**
	 * Wraps one stone so that its removal from t_effects and the layer can be posted with
	 * runOnGLThread.
	 */
	class RemoveTask extends TimerTask{

		private MWSprite stone;
		
		
		public RemoveTask(MWSprite stone) {
			super();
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
