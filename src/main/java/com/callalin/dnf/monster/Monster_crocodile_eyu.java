/*
 * Defines a crocodile monster whose behaviour is driven by the frame-changed and animation-ended
 * callbacks of its MWSprite, together with generalFSM. generalFSM picks follow, attack or attack2
 * from the distance to the current target. attack2 blocks the state until its animation ends, when
 * the ended handler unblocks it and returns to standby. The melee animation reports a hit
 * rectangle on frames 2 to 6. attack2 instead spawns a charge-up effect whose end fires a looping
 * projectile, and that projectile reports hits every frame until its move stops; spawned sprites
 * stay in t_effects until removal.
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

public class Monster_crocodile_eyu extends Monster {

	/**鳄鱼 怪物 */
	public Monster_crocodile_eyu(Layer layer) {
		
		this.layer = layer;

		// 碰撞区域初始化
		width = DP(30);
		// Standing box of 30x77 dp; frame 3 of a fall swaps it for 90x35 dp and the get-up end
		// restores these values, so the three places must agree.
		height = DP(77);
		
		speed = DP(100);
		
		boomIndex = 2;		/* 死亡时播放的动画id */
		boomScale = 0.6f;
		effectScale = 0.3f;
		headIndex = R.drawable.m_head_heilinmobeini;
		
		/**站立动画 右 */
		standby_right = 0;
		/**站立动画 左 */
		standby_left = 7;
		/**向右移动 动画 */
		move_right = 1;
		/**向左移动 动画 */
		move_left = 8;
		/**跌倒动画 右 */
		fall_right = 3;
		/**跌倒动画 左 */
		fall_left = 10;
		/**攻击动画 右 */
		attack_right = 6;
		/**攻击动画 左 */
		attack_left = 13;
		/**被攻击动画 右 */
		injured_right = 2;
		/**被攻击动画 左 */
		injured_left = 9;
		/**起身动画 右 */
		getup_right = 4;
		/**起身动画 左 */
		getup_left = 11;
		
		// 怪物的所有音效
		effect_shout = R.raw.m_gelinbustrang_shout;
		effect_attack = R.raw.m_gelinbustrang_attack;
		effect_injured = R.raw.m_gelinbustrang_injured;
		effect_dead = R.raw.m_gelinbustrang_dead;
		
		// 朝向
		if(Math.random() > 0.5f) {
			// Direction 1 means right and 2 means left throughout, selecting animation 0 or 7 for
			// standby and 5 or 12 for attack2.
			landscapeDirection = 1;
		} else {
			landscapeDirection = 2;
		}
		
		// 创建动画
		Texture2D t1 = Texture2D.makePNG(R.drawable.m_crocodile_1);
		Texture2D t2 = Texture2D.makePNG(R.drawable.m_crocodile_2);
		Texture2D t3 = Texture2D.makePNG(R.drawable.m_crocodile_3);
		Texture2D t4 = Texture2D.makePNG(R.drawable.m_crocodile_4);
		Texture2D t5 = Texture2D.makePNG(R.drawable.m_crocodile_5);
		Texture2D t6 = Texture2D.makePNG(R.drawable.m_crocodile_6);
		Texture2D t7 = Texture2D.makePNG(R.drawable.m_crocodile_7);
		Texture2D t8 = Texture2D.makePNG(R.drawable.m_crocodile_8);
		Texture2D t9 = Texture2D.makePNG(R.drawable.m_crocodile_9);
		t1.autoRelease();
		t2.autoRelease();
		t3.autoRelease();
		t4.autoRelease();
		t5.autoRelease();
		t6.autoRelease();
		t7.autoRelease();
		t8.autoRelease();
		t9.autoRelease();
		mwSprite = MWSprite.make(R.raw.m_crocodile, landscapeDirection == 1 ? 0 : 7, 
								 t1, t2, t3, t4, t5, t6, t7, t8, t9);
		mwSprite.autoRelease(true);
		// Registering this object routes every frame change and animation end of the sprite into
		// the two handlers below.
		mwSprite.setAFCSpriteCallback(this);
		// Frame offsets are applied by hand in onAFCAnimationFrameChanged by moving the sprite.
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
		// These guards stop callbacks that arrive after death, or once the sprite is not running,
		// from replaying animations or changing state.
		if(isDead || mwSprite == null || !mwSprite.isRunning()) {
			return;
		}
		
		// Offsets belong to the current animation, so the correction baseline restarts at zero for
		// the next one.
		preOffestX = 0;
		preOffestY = 0;
		switch(mwSprite.getCurrentAnimationIndex()) {
		// Standby end: with no target the standby restarts looping endlessly (-1); with a target
		// the choice is left to generalFSM.
		case 0: case 7: {
			if(state != null) {
				state.unBlock();
				if(biological == null) {
					if(landscapeDirection == 1) {
						mwSprite.playAnimation(0);
					} else {
						mwSprite.playAnimation(7);
					}
					mwSprite.setLoopCount(-1);
				}
			}
			break;
		}
		case 1: case 8: {
			if(state != null) {
				state.unBlock();
				standby();
			}
			break;
		}
		case 2: case 9: {
			standby();
			break;
		}
		// Fall end: while still flung nothing happens; otherwise the monster dies at 0 or less
		// blood, or need_GetUp gets flyDistance times 0.001, e.g. 500 gives 0.5.
		case 3: case 10: {
			if(!isFling) {
				if(blood <= 0) {
					dead();
				} else {
					need_GetUp(flyDistance * 0.001f);
				}
			}
			break;
		}
		case 4: case 11: {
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
		// 5/12 are attack2 and 6/13 are attack_right/attack_left; both unblock and return to
		// standby.
		case 5: case 6: case 12: case 13: {
			if(state != null) {
				state.unBlock();
				standby();
			}
			break;
		}
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int animationID) {
		if(isDead || mwSprite == null || !mwSprite.isRunning()) {
			return;
		}
		
		// 统一校正坐标
		float offsetX = mwSprite.getFrameOffset().x;
		float offsetY = mwSprite.getFrameOffset().y;
		// The sprite moves by the change in offset since the last correction, not by the whole
		// offset: offsets 10 then 15 shift it by 10 then 5. Zero-offset frames are skipped and
		// leave the baseline unchanged.
		if((offsetX - preOffestX != 0 || offsetY - preOffestY != 0) && (offsetX != 0 || offsetY != 0)) {
			mwSprite.setPosition(mwSprite.getPositionX() + (offsetX - preOffestX), 
								 mwSprite.getPositionY() + (offsetY - preOffestY));
			preOffestX = offsetX;
			preOffestY = offsetY;
		}
		switch(mwSprite.getCurrentAnimationIndex()) {
		case 3: case 10: {
			if(mwSprite.getCurrentFrame() == 3) {
				isFall = true;
				width = DP(90);
				height = DP(35);
			}
			break;
		}
		case 5: case 12: {
			// Frame 3 of attack2 starts the charge-up effect, which later launches the projectile.
			if(mwSprite.getCurrentFrame() == 3) {
				attackMagic();
			}
			break;
		}
		case 6: case 13: {
			switch(mwSprite.getCurrentFrame()) {
			// Frames 2 to 6 form the hit window; each plays the sound and sends its own AttackInfo
			// with the first world collision rect, so one swing can report several times.
			case 2: case 3: case 4: case 5: case 6: {
				if(effect_attack != 0) {
					AudioManager.playEffect(effect_attack);
				}
				attackRect = mwSprite.getCollisionRectRelativeToWorld(0);
				setChanged();
				notifyObservers(new AttackInfo(this, attackRect));
				break;
			}
			default:{
				attackRect = null;
				break;
			}
			}
		}
		}
	}
	
	@Override
	public void generalFSM(float deltaTime) {
		// FSM有限状态机
		if(biological != null) {
			if(state == null || state.isBlock()) {
				return;
			}
			
			// Offset from monster to target; for a Role, a non-zero jump Y replaces its position
			// Y.
			float jx = mwSprite.getPositionX() - biological.getPositionX();
			float jy = mwSprite.getPositionY() - biological.getPositionY();
			if(biological instanceof Role) {
				float rolePosY = ((Role) biological).getJumpPosY();
				if(rolePosY != 0)
					jy = mwSprite.getPositionY() - rolePosY;
			}
			switch(state.getId()) {
			case 1: {
				// Out of range means at least 90 dp across or 20 dp vertically. Far: 80%
				// follow(1), otherwise attack or attack2 at 10% each; near: 20% split attack, 80%
				// follow(2).
				if(Math.abs(jx) >= DP(90) || Math.abs(jy) >= DP(20)) {
					if(Math.random() < 0.8f) {
						follow(1);
					} else {
						if(Math.random() < 0.5f) {
							attack();
						} else {
							attack2();
						}
					}
				} else {
					if(Math.random() < 0.2f) {
						if(Math.random() < 0.5f) {
							attack();
						} else {
							attack2();
						}
					} else {
						follow(2);
					}
				}
				break;
			}
			case 2: {
				// State 2 only attacks inside the range, choosing either attack at 50%.
				if(Math.abs(jx) <= DP(90) && Math.abs(jy) <= DP(20)) {
					if(Math.random() < 0.5f) {
						attack();
					} else {
						attack2();
					}
				}
				break;
			}
			case 3: {
				if(Math.abs(jx) >= DP(90) || Math.abs(jy) >= DP(20)) {
					follow(1);
				}
				break;
			}
			}
		} else {
			standby();
			if(mwSprite != null)
				mwSprite.setLoopCount(-1);
		}
	}
	
	/**攻击方式2 */
	protected void attack2() {
		if(mwSprite == null || isDead)
			return;
		// Stops if the state change is refused; otherwise the block lasts until animation 5 or 12
		// ends.
		if(!setCurrentState(new MonsterState_Attack()))
			return;
		state.block();
		
		// Needs a current target; the monster faces right only when the target is strictly to its
		// right, so equal x turns it left.
		float jx = mwSprite.getPositionX();
		float bx = biological.getPositionX();
		if(bx - jx > 0) {
			landscapeDirection = 1;
		} else {
			landscapeDirection = 2;
		}
		if(landscapeDirection == 1) {
			mwSprite.playAnimation(5);
		} else {
			mwSprite.playAnimation(12);
		}
	}
	
	/**魔法效果 */
	protected void attackMagic() {
		// 创建MWSprite 
		Texture2D t = Texture2D.makePNG(R.drawable.m_crocodile_zhunbei);
		// The charge-up sprite sits on the monster at its z-order and is tracked in t_effects;
		// with a loop count of 0, unlike the -1 used for endless loops, its ended callback chains
		// into magicAttack.
		final MWSprite ready = MWSprite.make(R.raw.m_crocodile_zhunbei, 0, (Texture2D) t.autoRelease());
		ready.setUnitInterval(0.06f);
		ready.autoRelease();
		ready.setLoopCount(0);
		ready.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY());
		layer.addChild(ready, mwSprite.getZOrder());
		t_effects.add(ready);
		
		ready.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			@Override
			public void onAFCAnimationFrameChanged(int animationID) {}

			@Override
			public void onAFCAnimationEnded(int animationID) {
				ready.setAFCSpriteCallback(null);
				if(t_effects != null)
					t_effects.remove(ready);
				magicAttack();
				layer.removeChild(ready, true);
			}
		});
	}
	
	/**魔法攻击 */
	protected void magicAttack() {
		// 创建MWSprite 
		Texture2D t1 = Texture2D.makePNG(R.drawable.m_crocodile_zidan_1);
		Texture2D t2 = Texture2D.makePNG(R.drawable.m_crocodile_zidan_2);
		Texture2D t3 = Texture2D.makePNG(R.drawable.m_crocodile_zidan_3);
		Texture2D t4 = Texture2D.makePNG(R.drawable.m_crocodile_zidan_4);
		Texture2D t5 = Texture2D.makePNG(R.drawable.m_crocodile_zidan_5);
		t1.autoRelease();
		t2.autoRelease();
		t3.autoRelease();
		t4.autoRelease();
		t5.autoRelease();
		// Projectile animation 0 faces right and 1 faces left; it loops endlessly so frame-changed
		// keeps firing through the whole flight.
		final MWSprite zidan = MWSprite.make(R.raw.m_crocodile_zidan, landscapeDirection == 1 ? 0 : 1, 
								 t1, t2, t3, t4, t5);
		zidan.autoRelease();
		zidan.setLoopCount(-1);
		zidan.setUnitInterval(0.06f);
		zidan.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY());
		layer.addChild(zidan, mwSprite.getZOrder());
		t_effects.add(zidan);
		zidan.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			@Override
			public void onAFCAnimationFrameChanged(int animationID) {
				// 与人物的碰撞检测
				attackRect = zidan.getCollisionRectRelativeToWorld(0);
				setChanged();
				AttackInfo attackInfo = new AttackInfo(Monster_crocodile_eyu.this, attackRect);
				attackInfo.setType(1);
				attackInfo.setzOrder(zidan.getZOrder());
				notifyObservers(attackInfo);
			}

			@Override
			public void onAFCAnimationEnded(int animationID) {}
		});
		// Rx reaches the right edge in parallax terms, Lx returns to x = 0: x 300, min X -100 and
		// s.width 800 give Rx 600 and Lx -300, each covered in 2 seconds.
		float Rx = -currentBarrier.getParallax().getMinX() + s.width - mwSprite.getPositionX();
		float Lx = -mwSprite.getPositionX();
		MoveBy moveBy = MoveBy.make(2, landscapeDirection == 1 ? Rx: Lx, 0);
		moveBy.autoRelease();
		moveBy.setCallback(new Action.Callback() {
			@Override
			public void onUpdate(int pointer, float dt) {}
			
			@Override
			public void onStop(int pointer) {
				// When the move stops the projectile is untracked and detached; no extra hit is
				// sent here.
				if(t_effects != null)
					t_effects.remove(zidan);
				layer.removeChild(zidan, true);
			}
			
			@Override
			public void onStart(int pointer) {}
		});
		zidan.runAction(moveBy);
	}
	
	// 播放被攻击音效
	private static boolean canPlayEffect = true;
	@Override
	protected void playInjuredSoundEffect() {
		// canPlayEffect is static, so all crocodiles share it: after one injured sound no other
		// plays until resumeEffect resets the flag, with playEffectSelector scheduled once 1.5 s
		// later.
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
}
