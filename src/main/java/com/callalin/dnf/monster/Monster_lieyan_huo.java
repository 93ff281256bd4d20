/*
 * Defines a fire monster with two attacks: a melee swing that hits on frame 9, and a fireball
 * sprite that spawns near a screen edge, flies to the target and explodes. Animations 0–6 face
 * right and 7–13 face left in the same order. The onlyone flag allows one fireball at a time. It
 * is cleared when the fireball spawns and set again when its explosion ends. The fireball uses its
 * own anonymous callback and a MoveTo action. It shares attackRect, the observers and t_effects
 * with the monster itself.
 */
package com.callalin.dnf.monster;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.monster.state.MonsterState_Attack;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

//烈焰怪物
public class Monster_lieyan_huo extends Monster {
	private static boolean	canPlayEffect	= true;
	/**
	 * Replaced on each MagicAttack call; the callbacks and move methods always act on the latest
	 * fireball.
	 */
	private MWSprite				huoattack;
	private int							Magicattack_right;
	private int							Magicattack_left;
	/**
	 * True when no fireball exists; generalFSM may only choose attack2 while it holds.
	 */
	private boolean					onlyone;
	/**
	 * Facing captured at launch, 1 for right and 2 for left. The fireball's later animations
	 * follow it even if the monster turns.
	 */
	private int							right;
	
	public Monster_lieyan_huo(Layer paramLayer) {
		Magicattack_right = 1;
		Magicattack_left = 8;
		onlyone = true;
		right = 0;
		this.layer = paramLayer;
		width = DP(30);
		height = DP(77);
		speed = DP(100);
		
		boomIndex = 0;
		boomScale = 0.7f;
		effectScale = 0.3f;
		headIndex = R.drawable.m_head_biluoxiu;
		standby_right = 0;
		standby_left = 7;
		move_right = 3;
		move_left = 10;
		fall_right = 5;
		fall_left = 12;
		attack_right = 2;
		attack_left = 9;
		injured_right = 4;
		injured_left = 11;
		getup_right = 6;
		getup_left = 13;
		
		effect_shout = R.raw.m_nvwu_shout;
		effect_attack = R.raw.m_nvwu_attack;
		effect_injured = R.raw.m_nvwu_injured;
		effect_dead = R.raw.m_nvwu_dead;
		
		if (Math.random() > 0.5f) landscapeDirection = 1;
		else landscapeDirection = 2;
		
		Texture2D texture1 = Texture2D.makePNG(R.drawable.m_lieyan_1);
		Texture2D texture2 = Texture2D.makePNG(R.drawable.m_lieyan_2);
		Texture2D texture3 = Texture2D.makePNG(R.drawable.m_lieyan_3);
		Texture2D texture4 = Texture2D.makePNG(R.drawable.m_lieyan_4);
		Texture2D texture5 = Texture2D.makePNG(R.drawable.m_lieyan_5);
		texture1.autoRelease();
		texture2.autoRelease();
		texture3.autoRelease();
		texture4.autoRelease();
		texture5.autoRelease();
		
		// The starting animation matches the random facing: 0 for right, 7 for left.
		mwSprite = MWSprite.make(R.raw.m_lieyan_huo, landscapeDirection == 1 ? 0 : 7, texture1, texture2, texture3, texture4, texture5);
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
	public void onAFCAnimationEnded(int paramInt) {
		if (isDead || mwSprite == null || !mwSprite.isRunning()) return;
		preOffestX = 0;
		preOffestY = 0;
		switch (mwSprite.getCurrentAnimationIndex()) { // 当前播放的动画
			case 0: // 站立 右
			case 7: // 站立 左
				if (state == null) return;
				state.unBlock();
				if (biological == null) {
					if (landscapeDirection == 1) mwSprite.playAnimation(0);
					else mwSprite.playAnimation(7);
					mwSprite.setLoopCount(-1);
				}
				break;
			case 1: // 攻击1 右
			case 8: // 攻击1 左
				if (state == null) return;
				state.unBlock();
				standby();
				break;
			case 2: // 攻击2 右
			case 9: // 攻击2 左
				if (state == null) return;
				state.unBlock();
				standby();
				break;
			case 3: // 移动 右
			case 10: // 移动 左
				if (state == null) return;
				state.unBlock();
				standby();
				break;
			case 4: // 受伤 右
			case 11: // 受伤 左
				standby();
				break;
			case 5: // 倒地 右
			case 12: // 倒地 左
				// While flung, the end of a fall animation is ignored.
				if (isFling == true) return;
				if (blood <= 0) dead();
				else need_GetUp(0.1f + random.nextInt(100) * 0.001f);
				break;
			case 6: // 起身 右
			case 13: // 起身 左
				// Undoes the lying hitbox of DP(90) by DP(35) set during the fall.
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
		if (isDead || mwSprite == null || !mwSprite.isRunning()) {
			return;
		}
		float move_x = mwSprite.getFrameOffset().x;
		float move_y = mwSprite.getFrameOffset().y;
		if ((move_x - preOffestX != 0 || move_y - preOffestY != 0) && (move_x != 0 || move_y != 0)) {
			mwSprite.setPosition(mwSprite.getPositionX() + (move_x - preOffestX), mwSprite.getPositionY() + (move_y - preOffestY));
			preOffestX = move_x;
			preOffestY = move_y;
		}
		switch (mwSprite.getCurrentAnimationIndex()) {
			case 1: // 攻击1 右
			case 8: // 攻击1 左
				// Frame 4 of the magic animation launches the fireball. The monster itself reports
				// no hit here.
				if (mwSprite.getCurrentFrame() == 4) MagicAttack();
				break;
			case 2: // 攻击2 右
			case 9: // 攻击2 左
				if (mwSprite.getCurrentFrame() == 9) {
					if (effect_attack != 0) AudioManager.playEffect(effect_attack);
					attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
					setChanged();
					notifyObservers(new AttackInfo(this, attackRect));
				}
				else {
					attackRect = null;
				}
				break;
			case 5: // 倒地 右
			case 12: // 倒地 左
				// From frame 6 of the fall the body counts as lying down, with a wide, low hitbox.
				if (mwSprite.getCurrentFrame() == 6) {
					isFall = true;
					width = DP(90);
					height = DP(35);
				}
				break;
		}
	}
	
	@Override
	public void generalFSM(float paramFloat) {
		if (biological == null) {
			standby();
			if (mwSprite != null) mwSprite.setLoopCount(-1);
			return;
		}
		if (state == null || state.isBlock()) return;
		float dis_X = mwSprite.getPositionX() - biological.getPositionX();
		float dis_Y = mwSprite.getPositionY() - biological.getPositionY();
		if (biological instanceof Role) {
			Role role = (Role) biological;
			float pos_y = role.getJumpPosY();
			if (pos_y != 0) dis_Y = mwSprite.getPositionY() - pos_y;
		}
		switch (state.getId()) {
			case 1:// 在待机状态下
				if (Math.abs(dis_X) >= DP(90) || Math.abs(dis_Y) >= DP(20)) {
					if (Math.random() < 0.8f) follow(1);
					else {
						// Example: out of range, 20% choose to attack. If a fireball is available,
						// 60% of those launch it, so 12% overall are fireballs and 8% melee.
						if ((onlyone) && (Math.random() < 0.6f)) {
							attack2();
						}
						else attack();
					}
				}
				else {
					if (Math.random() < 0.5f) {
						if ((onlyone) && (Math.random() < 0.6f)) {
							attack2();
						}
						else attack();
					}
					else follow(2);
				}
				break;
			case 3:// 在移动状态下
				if (Math.abs(dis_X) >= DP(90) || Math.abs(dis_Y) >= DP(20)) follow(1);
				break;
			case 2:// 在跟随状态下
				// The else binds to the inner if. In range, a fireball is chosen half the time
				// when available, otherwise melee; out of range nothing happens.
				if (Math.abs(dis_X) <= DP(90) && Math.abs(dis_Y) <= DP(20)) if ((onlyone) && (Math.random() < 0.5f)) attack2();
				else attack();
				break;
		}
	}
	
	/**
	 * biological must be non-null; generalFSM checks it before calling. The state stays blocked
	 * until animation 1 or 8 ends.
	 */
	protected void attack2() {
		if (mwSprite == null || isDead) return;
		if (!setCurrentState(new MonsterState_Attack())) return;
		state.block();
		float x1 = mwSprite.getPositionX();
		float x2 = biological.getPositionX();
		// A target exactly level in x counts as left, giving 2.
		if (x2 - x1 > 0) landscapeDirection = 1;
		else landscapeDirection = 2;
		if (landscapeDirection == 1) mwSprite.playAnimation(Magicattack_right);
		else mwSprite.playAnimation(Magicattack_left);
	}
	
	protected void MagicAttack() {
		// Cleared before building the sprite, so a second magic animation cannot start another
		// fireball meanwhile.
		onlyone = false;
		Texture2D texture1 = Texture2D.makePNG(R.drawable.m_yandan_1);
		Texture2D texture2 = Texture2D.makePNG(R.drawable.m_yandan_2);
		Texture2D texture3 = Texture2D.makePNG(R.drawable.m_yandan_3);
		Texture2D texture4 = Texture2D.makePNG(R.drawable.m_yandan_4);
		Texture2D texture5 = Texture2D.makePNG(R.drawable.m_yandan_5);
		Texture2D texture6 = Texture2D.makePNG(R.drawable.m_yandan_6);
		Texture2D texture7 = Texture2D.makePNG(R.drawable.m_yandan_7);
		Texture2D texture8 = Texture2D.makePNG(R.drawable.m_yandan_8);
		Texture2D texture9 = Texture2D.makePNG(R.drawable.m_yandan_9);
		Texture2D texture10 = Texture2D.makePNG(R.drawable.m_yandan_10);
		Texture2D texture11 = Texture2D.makePNG(R.drawable.m_yandan_11);
		Texture2D texture12 = Texture2D.makePNG(R.drawable.m_yandan_12);
		Texture2D texture13 = Texture2D.makePNG(R.drawable.m_yandan_13);
		Texture2D texture14 = Texture2D.makePNG(R.drawable.m_yandan_14);
		Texture2D texture15 = Texture2D.makePNG(R.drawable.m_yandan_15);
		Texture2D texture16 = Texture2D.makePNG(R.drawable.m_yandan_16);
		Texture2D texture17 = Texture2D.makePNG(R.drawable.m_yandan_17);
		Texture2D texture18 = Texture2D.makePNG(R.drawable.m_yandan_18);
		texture1.autoRelease();
		texture2.autoRelease();
		texture3.autoRelease();
		texture4.autoRelease();
		texture5.autoRelease();
		texture6.autoRelease();
		texture7.autoRelease();
		texture8.autoRelease();
		texture9.autoRelease();
		texture10.autoRelease();
		texture11.autoRelease();
		texture12.autoRelease();
		texture13.autoRelease();
		texture14.autoRelease();
		texture15.autoRelease();
		texture16.autoRelease();
		texture17.autoRelease();
		texture18.autoRelease();
		
		// The launch animation is 0 for right and 3 for left; scale 0.5 with 0.08-second frames.
		huoattack = MWSprite.make(R.raw.m_yandan_boss, landscapeDirection == 1 ? 0 : 3, texture1, texture2, texture3, texture4, texture5, texture6, texture7, texture8, texture9, texture10, texture11, texture12,
				texture13, texture14, texture15, texture16, texture17, texture18);
		huoattack.autoRelease();
		huoattack.setScale(0.5f);
		huoattack.setUnitInterval(0.08f);
		huoattack.setLoopCount(0);
		// The negated parallax offset shifts the spawn x into layer coordinates. The fireball
		// appears DP(100) inside the side the monster faces, DP(50) below s.height.
		float offsetX = -currentBarrier.getParallax().getOffsetX();
		if (landscapeDirection == 1) right = 1;
		else right = 2;
		huoattack.setPosition(landscapeDirection == 1 ? s.width + offsetX - DP(100) : DP(100) + offsetX, s.height - DP(50));
		layer.addChild(huoattack, mwSprite.getZOrder());
		// Kept in t_effects until the explosion ends, when it is removed along with the layer
		// child.
		t_effects.add(huoattack);
		huoattack.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			@Override
			public void onAFCAnimationFrameChanged(int paramInt) {
				// Flight (1, 4) and explosion (2, 5) report the fireball's collision rect every
				// frame, with the fireball's z order attached.
				switch (huoattack.getCurrentAnimationIndex()) {
					case 1:
					case 4:
						attackRect = huoattack.getCollisionRectRelativeToWorld(0);
						setChanged();
						AttackInfo info = new AttackInfo(Monster_lieyan_huo.this, attackRect);
						info.setzOrder(huoattack.getZOrder());
						notifyObservers(info);
						break;
					case 2:
					case 5:
						huoattack.setLoopCount(0);
						// At explosion frame 8 the sprite grows from 0.5 to 0.7 scale.
						if (huoattack.getCurrentFrame() == 8) {
							huoattack.setScale(0.7f);
						}
						attackRect = huoattack.getCollisionRectRelativeToWorld(0);
						setChanged();
						AttackInfo info2 = new AttackInfo(Monster_lieyan_huo.this, attackRect);
						info2.setzOrder(huoattack.getZOrder());
						notifyObservers(info2);
						break;
				}
			}
			
			@Override
			public void onAFCAnimationEnded(int paramInt) {
				// The end of the launch animation starts flight. The end of the explosion detaches
				// the callback, removes the sprite and allows a new fireball.
				switch (huoattack.getCurrentAnimationIndex()) {
					case 0:
					case 3:
						move_huo();
						break;
					case 2:
					case 5:
						huoattack.setAFCSpriteCallback(null);
						if (t_effects != null) {
							t_effects.remove(huoattack);
						}
						layer.removeChild(huoattack, true);
						onlyone = true;
						break;
				}
			}
		});
	}
	
	protected void move_huo() {
		// Flight uses animation 4 for right and 1 for left, looping until the move finishes.
		if (right == 1) huoattack.playAnimation(4);
		else huoattack.playAnimation(1);
		huoattack.setLoopCount(-1);
		// Moves over 1 second to the target's current position. Without a target it keeps its x
		// and heads to s.height / 4.
		MoveTo action = MoveTo.make(1, huoattack.getPositionX(), huoattack.getPositionY(), biological != null ? biological.getPositionX() : huoattack.getPositionX(), biological != null ? biological
				.getPositionY() : s.height / 4.0f);
		action.autoRelease();
		action.setCallback(new Action.Callback() {
			@Override
			public void onUpdate(int paramInt, float paramFloat) {}
			
			@Override
			public void onStop(int paramInt) {
				// Arrival triggers the explosion, whose end removes the fireball.
				move_attack();
			}
			
			@Override
			public void onStart(int paramInt) {}
		});
		huoattack.runAction(action);
	}
	
	protected void move_attack() {
		// The explosion uses 5 for right and 2 for left; its end is handled in the fireball's own
		// callback.
		if (right == 1) huoattack.playAnimation(5);
		else huoattack.playAnimation(2);
	}
	
	@Override
	protected void playInjuredSoundEffect() {
		// The flag is static, so all instances share one 1.5-second mute after an injured sound.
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
