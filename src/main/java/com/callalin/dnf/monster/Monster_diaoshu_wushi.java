/*
 * Defines one monster type. It picks a random facing, builds its sprite from three textures and
 * registers itself for animation callbacks and for a per-tick update. generalFSM chooses between
 * following and attacking from the distance to its target. The animation callbacks unblock the
 * current state and return the monster to standby, or handle falling, getting up and death. On
 * frame 2 of an attack, stone starts a wind-up effect. When that effect ends, addKill starts a hit
 * effect that sends its collision rect to observers on every frame.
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

import java.util.TimerTask;

public class Monster_diaoshu_wushi extends Monster {

	/**
	 * Static, so one instance playing its injured sound mutes that sound for every instance of
	 * this class until resumeEffect sets it back.
	 */
	private static boolean canPlayEffect = true;
	
	public Monster_diaoshu_wushi(Layer layer) {

		// 图层
		this.layer = layer;

		// 怪物物理参数
		width = DP(30);
		height = DP(77);
		speed = DP(100);
		boomIndex = 3;
		boomScale = 0.6f;
		effectScale = 0.3f;

		// 怪物头像
		headIndex = R.drawable.m_head_guijianshidiaoxiang;

		// 怪物动画参数
		standby_right = 0;
		// A left-facing animation uses the right-facing index plus 5. Getting up reuses the
		// standby animations.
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
		
		// 怪物声音效果
		effect_shout = R.raw.m_gelinbustrang_shout;
		effect_attack = R.raw.m_gelinbustrang_attack;
		effect_injured = R.raw.m_gelinbustrang_injured;
		effect_dead = R.raw.m_gelinbustrang_dead;
		
		// 随机初始朝向：1 向右，2 向左
		if (Math.random() > 0.5) {
			landscapeDirection = 1;
		} else {
			landscapeDirection = 2;
		}
		
		Texture2D t1 = Texture2D.makePNG(R.drawable.m_diaoshu_wushi_1);
        Texture2D t2 = Texture2D.makePNG(R.drawable.m_diaoshu_wushi_2);
        Texture2D t3 = Texture2D.makePNG(R.drawable.m_diaoshu_wushi_3);
        t1.autoRelease();
        t2.autoRelease();
        t3.autoRelease();
        // The starting animation follows landscapeDirection: 0 faces right and 5 faces left.
        mwSprite = MWSprite.make(R.raw.m_diaoshu_wushi, 
        		(landscapeDirection == 1 ? 0 : 5), t1, t2, t3);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite, 1);
		
		delta_standby = 0.08f;
		
		// 设置初始状态
		setCurrentState(new MonsterState_Standby());
		
		// 初始化
		init();
		
		// 启动更新怪物行为
		layer.schedule(tickSelector);
		
	}
	
	@Override
	public void onAFCAnimationEnded(int animationIndex) {
		
		if (isDead)
			return;
		
		if (mwSprite == null || !mwSprite.isRunning()) {
			return;
		}
		
		// Offsets are reset so that frame offsets in the next animation are measured from zero
		// again in onAFCAnimationFrameChanged.
		preOffestX = 0;
		preOffestY = 0;
		
		switch (mwSprite.getCurrentAnimationIndex()) {
		
		case 0:
		case 5:
			// Standby after a fall restores the upright 30 by 77 hitbox that frame 4 of the fall
			// flattened.
			if (ishavefall) {
				ishavefall = false;
				width = DP(30);
				height = DP(77);
				isFall = false;
				isFling = false;
				state.unBlock();
				standby();
			} else {
				if (state != null) {
					state.unBlock();
					
					// With no target, standby keeps looping.
					if (biological == null) {
						// 将怪物行为状态框为待命状态
						if (landscapeDirection == 1) {
							mwSprite.playAnimation(0);
						} else {
							mwSprite.playAnimation(5);
						}
						mwSprite.setLoopCount(-1);
					}
				}
			}
			break;
		case 1:
		case 6:
			if (state != null) {
				state.unBlock();
				standby();
			}
			break;
		case 2:
		case 7:
			standby();
			break;
		case 3:
		case 8:
			// When a fall ends with blood at 0 or less, the monster dies. Otherwise need_GetUp
			// gets flyDistance scaled by 0.001, so 500 becomes 0.5.
			if (!isFling) {
				if (blood <= 0) {
					dead();
				} else {
					need_GetUp(flyDistance * 0.001f);
				}
			}
			break;
		case 4:
		case 9:
			if (state != null) {
				state.unBlock();
				standby();
			}
			break;
		}
		
	}

	@Override
	public void onAFCAnimationFrameChanged(int animationIndex) {
		
		if (isDead)
			return;
		
		if (mwSprite == null || !mwSprite.isRunning()) {
			return;
		}
		
		// Frame offsets are turned into movement of the sprite. If the previous x was 0 and the
		// current x is 12, the sprite moves 12 to the right. A frame with offset (0,0) is skipped
		// and leaves the previous values unchanged.
		float curOffestX = mwSprite.getFrameOffset().x;
		float curOffestY = mwSprite.getFrameOffset().y;
		if (curOffestX - preOffestX != 0 || curOffestY - preOffestY != 0) {
			if ( !(curOffestX == 0 && curOffestY == 0) ) {
				mwSprite.setPosition(mwSprite.getPositionX() + (curOffestX - preOffestX), 
    					mwSprite.getPositionY() + (curOffestY - preOffestY));
				preOffestX = curOffestX;
				preOffestY = curOffestY;
			}
		}
		
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 3:
		case 8:
			// Frame 4 of the fall animation swaps in a flat 90 by 35 hitbox and marks the monster
			// as fallen.
			if (mwSprite.getCurrentFrame() == 4) {
				isFall = true;
				width = DP(90);
				height = DP(35);
			} 
			break;
		case 4:
		case 9:
			// Interval 20 nearly freezes the attack animation while the effects play. The end of
			// the addKill effect restores 0.08.
			if (mwSprite.getCurrentFrame() == 2) {
				mwSprite.setUnitInterval(20.0f);
				stone();
			} 
			break;
		}

	}

	@Override
	public void generalFSM(float delta) {
		
		// With no target, the monster stays in looping standby and makes no decisions.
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

		float dis_x = mwSprite.getPositionX() - biological.getPositionX();
		float dis_y = mwSprite.getPositionY() - biological.getPositionY();
		
		// While the role jumps, jumpPosY stands in for its y, so a jump does not change the
		// vertical distance.
		if (biological instanceof Role) {
			final Role role = (Role)biological;
			float jumpPosY = role.getJumpPosY();
			if (jumpPosY != 0) {
				dis_y = mwSprite.getPositionY() - jumpPosY;
			}
		}
		
		switch (state.getId()) {
		case 1:
			
			// In state 1, a target at or beyond 100dp across or 40dp vertically is followed 80% of
			// the time and attacked otherwise. A closer target is attacked 20% of the time.
			if (Math.abs(dis_x) >= DP(100) || Math.abs(dis_y) >= DP(40)) {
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
			// In state 2, the monster attacks only inside the 100dp by 40dp box.
			if (Math.abs(dis_x) <= DP(100) && Math.abs(dis_y) <= DP(40)) {
				attack();
			}
			break;
		case 3:
			
			// In state 3, the monster acts only when the target is far away, and then attacks 20%
			// of the time.
			if (Math.abs(dis_x) >= DP(100) || Math.abs(dis_y) >= DP(40)) {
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
		if (!canPlayEffect) {
			return;
		}
		canPlayEffect = false;
		AudioManager.playEffect(effect_injured);
		// The flag stays off until playEffectSelector runs 1.5 seconds later.
		layer.scheduleOnce(playEffectSelector, 1.5f);
	}
	
	@Override
	public void resumeEffect(float dt) {
		canPlayEffect = true;
	}
	
	public void stone(){
	  Texture2D t1=Texture2D.makePNG(R.drawable.m_wushi_guizhanqian_1);
	  Texture2D t2=Texture2D.makePNG(R.drawable.m_wushi_guizhanqian_2);
	  t1.autoRelease();
	  t2.autoRelease();
	  final MWSprite stone=MWSprite.make(R.raw.m_wushi_guizhanqian, 0, t1, t2);
	  stone.autoRelease();
	  stone.setLoopCount(0);
	  stone.setUnitInterval(0.01f);
	  // The wind-up effect sits 40dp ahead of the facing direction and a third of the height up.
	  stone.setPosition(landscapeDirection == 1 ? (mwSprite.getPositionX() + DP(40)) 
				: (mwSprite.getPositionX() - DP(40)),
			mwSprite.getPositionY()+height/3);
	  layer.addChild(stone,mwSprite.getZOrder());
	  t_effects.add(stone);
	  // When the wind-up ends, it unregisters its callback, leaves t_effects, starts the hit
	  // effect and is then removed from the layer.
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
				addKill(); 
				layer.removeChild(stone, true);
			}
		});
	}
	
	
	
	public void addKill(){
		Texture2D t3 = Texture2D.makePNG(R.drawable.m_wushi_guizhanhou_1);
        Texture2D t4 = Texture2D.makePNG(R.drawable.m_wushi_guizhanhou_2);
        t3.autoRelease();
        t4.autoRelease();
        // Animation 0 faces right and 1 faces left. The effect sits 60dp ahead, a quarter of the
        // height up, less 10dp.
        final MWSprite guizhan=MWSprite.make(R.raw.m_wushi_guizhanhou, 
        		(landscapeDirection == 1 ? 0 : 1), t3, t4);
        guizhan.autoRelease();
        guizhan.setLoopCount(0);
        guizhan.setUnitInterval(0.02f);
        guizhan.setPosition(landscapeDirection == 1 ? (mwSprite.getPositionX() + DP(60)) 
				: (mwSprite.getPositionX() - DP(60)),mwSprite.getPositionY()+height/4-DP(10));
        layer.addChild(guizhan,mwSprite.getZOrder());
        t_effects.add(guizhan);
        guizhan.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			
			@Override
			public void onAFCAnimationFrameChanged(int animationIndex) {
				// The collision rect is taken again on every frame, so hits are checked for the
				// whole length of the effect, at the effect's z-order.
				attackRect = guizhan.getCollisionRectRelativeToWorld(0);
				setChanged();
				AttackInfo attackInfo = new AttackInfo(Monster_diaoshu_wushi.this, attackRect);
				attackInfo.setzOrder(guizhan.getZOrder());
				notifyObservers(attackInfo);
			}
			@Override
			public void onAFCAnimationEnded(int animationIndex) {
				guizhan.setAFCSpriteCallback(null);
				if (t_effects != null) {
					t_effects.remove(guizhan);
				}
				layer.removeChild(guizhan, true);
				// Restores the attack animation's speed, which lets it reach its end callback and
				// unblock the state.
				mwSprite.setUnitInterval(0.08F);
			}
		});
	}
	
	/**
	 * Takes an effect sprite out of t_effects and off the layer.
	 */
	public void remove(float dt, MWSprite mwSprite) {
		if (t_effects != null) {
			t_effects.remove(mwSprite);
		}
		layer.removeChild(mwSprite, true);
	}

	/**
	 * A TimerTask that removes one effect sprite in the same way when it runs.
	 */
	class RemoveTask extends TimerTask {
		private MWSprite stone;
		
		public RemoveTask(MWSprite mwSprite){
			this.stone = mwSprite;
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
