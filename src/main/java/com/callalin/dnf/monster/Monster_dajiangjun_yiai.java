/*
 * Defines a ranged monster drawn from one texture sheet, whose sprite callbacks and generalFSM
 * follow the crocodile's pattern with their own animation indices. On frame 2 of the attack
 * animation it plays the attack sound and throws a stone that flies 600 dp in the facing direction
 * over 2 seconds. While flying, the stone sends a RangedInfo every frame. When its move stops, it
 * sends one type 1 AttackInfo and is removed, either at once or hidden first and then removed
 * through RemoveTask on the GL thread.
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

public class Monster_dajiangjun_yiai extends Monster {

	/**大将军宜艾 怪物 */
	public Monster_dajiangjun_yiai(Layer layer) {
		
		this.layer = layer;

		// 碰撞区域初始化
		width = DP(30);
		// Standing box of 30x77 dp; frame 4 of the fall switches to 90x35 dp and the get-up end
		// (5/11) restores it.
		height = DP(77);
		
		speed = DP(100);
		
		boomIndex = 2;		/* 死亡时播放的动画id */
		boomScale = 0.4f;
		effectScale = 0.3f;
		headIndex = R.drawable.m_head_dajiangyiai;
		
		/**站立动画 右 */
		standby_right = 0;
		/**站立动画 左 */
		standby_left = 6;
		/**向右移动 动画 */
		move_right = 3;
		/**向左移动 动画 */
		move_left = 9;
		/**跌倒动画 右 */
		fall_right = 4;
		/**跌倒动画 左 */
		fall_left = 10;
		/**攻击动画 右 */
		attack_right = 1;
		/**攻击动画 左 */
		attack_left = 7;
		/**被攻击动画 右 */
		injured_right = 2;
		/**被攻击动画 左 */
		injured_left = 8;
		/**起身动画 右 */
		getup_right = 5;
		/**起身动画 左 */
		getup_left = 11;
		
		// 怪物的所有音效
		effect_shout = R.raw.m_gelinbustrang_shout;
		effect_attack = R.raw.m_gelinbustrang_attack;
		effect_injured = R.raw.m_gelinbustrang_injured;
		effect_dead = R.raw.m_gelinbustrang_dead;
		
		// 朝向
		if(Math.random() > 0.5f) {
			// Direction 1 picks the right-facing animations 0 to 5 and 2 the left ones 6 to 11; it
			// also sets the stone's flight direction.
			landscapeDirection = 1;
		} else {
			landscapeDirection = 2;
		}
		
		// 创建动画
		Texture2D t13 = Texture2D.makePNG(R.drawable.m_yiai);
		t13.autoRelease();
		// One texture serves every animation; the start index is standby 0 or 6 to match the
		// direction.
		mwSprite = MWSprite.make(R.raw.m_yiai, landscapeDirection == 1 ? 0 : 6, 
								t13);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		mwSprite.setIgnoreFrameOffset(true);
		// 添加角色到层里面
		layer.addChild(mwSprite, 1);
		// 站立动画延迟时间
		delta_standby = 0.08f;
		// 初始化状态
		setCurrentState(new MonsterState_Standby());
		init();
		layer.schedule(tickSelector);
	}
	
	@Override
	public void onAFCAnimationEnded(int animationID) {
		// Only isDead is checked before the sprite is used.
		if(isDead) {
			return;
		}
		
		preOffestX = 0;
		preOffestY = 0;
		switch(mwSprite.getCurrentAnimationIndex()) {
		case 0: case 6: {
			if(state != null) {
				state.unBlock();
				if(biological == null) {
					if(landscapeDirection == 1) {
						mwSprite.playAnimation(0);
					} else {
						mwSprite.playAnimation(6);
					}
					mwSprite.setLoopCount(-1);
				}
			}
			break;
		}
		case 1: case 7: {
			if(state != null) {
				state.unBlock();
				standby();
			}
			break;
		}
		case 2: case 8: {
			standby();
			break;
		}
		// Move (3/9) and attack (1/7) endings both unblock and return to standby.
		case 3: case 9: {
			if(state != null) {
				state.unBlock();
				standby();
			}
			break;
		}
		// Fall end: nothing while flung; otherwise death at 0 or less blood, or need_GetUp with
		// flyDistance times 0.001.
		case 4: case 10: {
			if(!isFling) {
				if(blood <= 0) {
					dead();
				} else {
					need_GetUp(flyDistance * 0.001f);
				}
			}
			break;
		}
		case 5: case 11: {
			// 高度重置
			width = DP(30);
			height = DP(77);
			// 取消跌倒
			isFall = false;
			// 取消击飞
			isFling = false;
			state.unBlock();
			standby();
			break;
		}
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int animationID) {
		if(isDead) {
			return;
		}
		
		// 统一校正坐标
		float offsetX = mwSprite.getFrameOffset().x;
		float offsetY = mwSprite.getFrameOffset().y;
		// The sprite moves by the change since the last applied offset, so 8 then 12 moves it 8
		// then 4.
		if((offsetX - preOffestX != 0 || offsetY - preOffestY != 0) && (offsetX != 0 || offsetY != 0)) {
			mwSprite.setPosition(mwSprite.getPositionX() + (offsetX - preOffestX), 
								 mwSprite.getPositionY() + (offsetY - preOffestY));
			preOffestX = offsetX;
			preOffestY = offsetY;
		}
		switch(mwSprite.getCurrentAnimationIndex()) {
		case 1: case 7: {
			// Frame 2 is the release point: each time it is reached, one sound plays and one stone
			// is thrown.
			if(mwSprite.getCurrentFrame() == 2) {
				if(effect_attack != 0) {
					AudioManager.playEffect(effect_attack);
				}
				stone();
			}
			break;
		}
		case 4: case 10: {
			// From frame 4 of the fall the monster counts as fallen and uses the flat box.
			if(mwSprite.getCurrentFrame() == 4) {
				isFall = true;
				width = DP(90);
				height = DP(35);
			}
			break;
		}
		}
	}
	
	@Override
	public void generalFSM(float deltaTime) {
		if(isDead) {
			return;
		}
		// FSM有限状态机
		if(biological != null) {
			if(state == null || state.isBlock()) {
				return;
			}
			
			float jx = mwSprite.getPositionX() - biological.getPositionX();
			float jy = mwSprite.getPositionY() - biological.getPositionY();
			if(biological instanceof Role) {
				float rolePosY = ((Role) biological).getJumpPosY();
				if(rolePosY != 0)
					jy = mwSprite.getPositionY() - rolePosY;
			}
			switch(state.getId()) {
			case 1: {
				// Range is under 100 dp across and 40 dp vertically. Far: 80% follow(1), 20%
				// attack; near: 20% attack, 80% follow(2).
				if(Math.abs(jx) >= DP(100) || Math.abs(jy) >= DP(40)) {
					if(Math.random() < 0.8f) {
						follow(1);
					} else {
						attack();
					}
				} else {
					if(Math.random() < 0.2f) {
						attack();
					} else {
						follow(2);
					}
				}
				break;
			}
			case 2: {
				// State 2 always attacks once in range.
				if(Math.abs(jx) <= DP(100) && Math.abs(jy) <= DP(40)) {
					
					attack();
				}
				break;
			}
			case 3: {
				// Outside the range, state 3 throws 30% of the time per decision and otherwise
				// resumes follow(1).
				if(Math.abs(jx) >= DP(100) || Math.abs(jy) >= DP(40)) {
					if(Math.random() < 0.3f) {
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
	
	// 被攻击音效间隔控制
	private static boolean canPlayEffect = true;
	@Override
	protected void playInjuredSoundEffect() {
		// Static flag, so all monsters of this class share one injured sound until resumeEffect
		// resets it.
		if(canPlayEffect) {
			canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}
	
	@Override
	public void resumeEffect(float deltaTime) {
		canPlayEffect = true;
	}
	
	/**石头效果*/
	public void stone() {
		if(isDead) {
			return;
		}
		// 创建MWSprite 
		Texture2D t = Texture2D.makePNG(R.drawable.m_gebuling_stone);
		final MWSprite stone = MWSprite.make(R.raw.m_gebuling_stone, 
				0, (Texture2D) t.autoRelease());
		stone.autoRelease();
		stone.setLoopCount(-1);
		stone.setUnitInterval(0.08f);
		// Thrown from half the current collision height above the monster, half of 77 dp standing
		// or 35 dp fallen.
		stone.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY() + height / 2);
		layer.addChild(stone, mwSprite.getZOrder());
		t_effects.add(stone);
		stone.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			@Override
			public void onAFCAnimationFrameChanged(int animationID) {
				// A new RangedInfo each frame carries the stone sprite, its world collision rect
				// and z-order.
				RangedInfo rangedInfo = new RangedInfo();
				rangedInfo.setMwSprite(stone);
				// 投掷物
				rangedInfo.setAttackRect(stone.getCollisionRectRelativeToWorld(0));
				rangedInfo.setZOrder(stone.getZOrder());
				setChanged();
				notifyObservers(rangedInfo);
			}

			@Override
			public void onAFCAnimationEnded(int animationID) {}
		});
		// 600 dp in 2 seconds, right for direction 1 and left otherwise, fixed at throw time.
		MoveBy moveBy = MoveBy.make(2, landscapeDirection == 1 ? DP(600): -DP(600), 0);
		moveBy.autoRelease();
		moveBy.setCallback(new Action.Callback() {
			@Override
			public void onUpdate(int pointer, float dt) {}
			
			@Override
			public void onStop(int pointer) {
				// The stopped action is looked up from its pointer to tell a finished move from an
				// early stop.
				Action action = Action.from(pointer);
				// Per-frame RangedInfo reports end here, before the final type 1 AttackInfo built
				// from the stone's last collision rect.
				stone.setAFCSpriteCallback(null);
				attackRect = stone.getCollisionRectRelativeToWorld(0);
				setChanged();
				AttackInfo attackInfo = new AttackInfo(Monster_dajiangjun_yiai.this, attackRect);
				attackInfo.setType(1);
				attackInfo.setzOrder(stone.getZOrder());
				notifyObservers(attackInfo);
				// A finished move detaches the stone at once; otherwise it is hidden and removed
				// on the next frame by RemoveTask.
				if(action.isDone()) {
					if(t_effects != null)
						t_effects.remove(stone);
					layer.removeChild(stone, true);
				} else {
					// 动作未完成时先隐藏，稍后再移除
					stone.setVisible(false);
					Director.getInstance().runOnGLThread(new RemoveTask(stone));
				}
			}
			
			@Override
			public void onStart(int pointer) {}
		});
		stone.runAction(moveBy);
	}
	
	/**
	 * Untracks and detaches one stone on the game thread.
	 */
	class RemoveTask extends TimerTask {
		private MWSprite stone;
		public RemoveTask(MWSprite mwSprite) {
			this.stone = mwSprite;
		}

		@Override
		public void run() {
			if(t_effects != null)
				t_effects.remove(stone);
			layer.removeChild(stone, true);
		}
	}
	
	/**
	 * Same untrack-then-detach steps as RemoveTask; deltaTime is not read.
	 */
	public void remove(float deltaTime, MWSprite stone) {
		if(t_effects != null)
			t_effects.remove(stone);
		layer.removeChild(stone, true);
	}
}
