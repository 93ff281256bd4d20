/*
 * A monster drawn from one texture and an animation sheet, with right-facing indices 0 to 5 and
 * left-facing indices 6 to 11. On attack frame 2 it throws a looping stone that moves 600 dp in
 * the facing direction over 2 s. The stone reports a RangedInfo to observers on every one of its
 * frames, then a type-1 AttackInfo when its move stops, after which it is removed from the layer
 * and from t_effects. On frame 4 of a fall the hitbox widens, the fall ends in death or getup, and
 * the getup end restores the upright box. generalFSM chooses follow or attack from distance, and a
 * static flag limits the injured sound.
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
 * 格林布斯特朗的影子
 * 
 */
public class Monster_kage extends Monster {
	
	/**
	 * Static, so all instances of this class share one injured-sound cooldown.
	 */
	private static boolean canPlayEffect = true;
	
	public Monster_kage(Layer mLayer) {
		this.layer = mLayer;

		// 可调属性
		width = DP(30);
		height = DP(77);
		speed = DP(100);
		boomIndex = 1;
		boomScale = 0.6f;
		effectScale = 0.3f;
		headIndex = R.drawable.m_head_kage;

		// Each left-facing index is its right-facing index plus 6, in this order: standby, attack,
		// injured, move, fall, getup.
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

		// 初始化landscapeDirection
		if (Math.random() > 0.5) {
			landscapeDirection = 1;
		} else {
			landscapeDirection = 2;
		}

		Texture2D texture = (Texture2D) Texture2D.makePNG(R.drawable.m_kage).autoRelease();
		mwSprite = MWSprite.make(R.raw.m_kage, landscapeDirection==1?0:6, texture);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite, 1);

		// standby动画的间隔时间
		delta_standby = 0.08f;

		// 初始化状态
		setCurrentState(new MonsterState_Standby());

		// 初始化schedule和time
		init();
		layer.schedule(tickSelector);
	}

	@Override
	public void onAFCAnimationEnded(int aniId) {
		if (!isDead) {
			// The offsets are reset so the next animation's offsets are measured from zero.
			preOffestX = 0.0f;
			preOffestY = 0.0f;

			switch (mwSprite.getCurrentAnimationIndex()) {
			case 0:
			case 6:
				if (state != null) {
					state.unBlock();
					// With no target, standby loops forever; with a target, generalFSM picks the
					// next action.
					if (biological == null) {
						if (landscapeDirection == 1) {
							mwSprite.playAnimation(0);
						} else {
							mwSprite.playAnimation(6);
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
				// Ending a fall while still flung does nothing. Otherwise blood of 0 or less dies,
				// and anything above 0 passes flyDistance × 0.001 to need_GetUp; for example 500
				// gives 0.5.
				if (!isFling) {
					if(blood<=0){
						dead();
					}else{
						need_GetUp(flyDistance*0.001f);
					}
				}
				break;
			case 5:
			case 11:
				// The getup end restores the upright 30 by 77 dp box and clears the fall flags.
				width=DP(30);
				height=DP(77);
				isFall = false;
				isFling = false;
				state.unBlock();
				standby();
				break;
			}
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int aniId) {
		if (!isDead) {
			// 修正位置
			float currentX = mwSprite.getFrameOffset().x;
			float currentY = mwSprite.getFrameOffset().y;
			if (((currentX - preOffestX) != 0 || (currentY - preOffestY) != 0)
					&& (currentX != 0 || currentY != 0)) {
				mwSprite.setPosition(mwSprite.getPositionX()
						+ (currentX - preOffestX), mwSprite.getPositionY()
						+ (currentY - preOffestY));
				preOffestX = currentX;
				preOffestY = currentY;
			}

			switch (mwSprite.getCurrentAnimationIndex()) {
			case 1:
			case 7:
				// The change to frame 2 launches one stone per attack animation.
				if (mwSprite.getCurrentFrame() == 2) {
					stone();
				}
				break;
			case 4:
			case 10:
				// Frame 4 of the fall is lying flat, so the hitbox becomes 90 by 35 dp.
				if (mwSprite.getCurrentFrame() == 4) {
					isFall = true;
					width = DP(90);
					height = DP(35);
				}
				break;
			}
		}
	}

	@Override
	public void generalFSM(float delta) {
		if(!isDead){
			// ai判定
			if(biological!=null){
				if (state != null && !state.isBlock()) {
					float dX = mwSprite.getPositionX() - biological.getPositionX();
					float dY = mwSprite.getPositionY() - biological.getPositionY();
					if (biological instanceof Role) {
						Role role = (Role) biological;
						float jumpPosY = role.getJumpPosY();
						if (jumpPosY != 0) {
							dY = mwSprite.getPositionY() - jumpPosY;
						}
					}

					// Range here is 100 dp across and 40 dp up or down. In state 1, far means 80%
					// follow(1) and 20% attack; near means 20% attack and 80% follow(2). In state
					// 3, once out of range the monster attacks with 20% odds and follows
					// otherwise. For example, dX 120 dp counts as out of range.
					switch (state.getId()) {
					case 1:
						if (Math.abs(dX) >= DP(100) || Math.abs(dY) >= DP(40)) {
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
						if (Math.abs(dX) <= DP(100) && Math.abs(dY) <= DP(40)) {
							attack();
						}
						break;
					case 3:
						if (Math.abs(dX) >= DP(100) || Math.abs(dY) >= DP(40)) {
							if (Math.random() < 0.2f) {
								attack();
							} else {
								follow(1);
							}
						}
						break;
					}
				}
			}else{
				standby();
				mwSprite.setLoopCount(-1);
			}
		}
	}
	
	@Override
	protected void playInjuredSoundEffect() {
		// A second hit during the 1.5 s cooldown plays no injured sound.
		if(canPlayEffect){
			canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}
	
	@Override
	public void resumeEffect(float delta){
		canPlayEffect = true;
	}
	
	public  void stone() {
		if(!isDead){
			Texture2D texture = (Texture2D) Texture2D.makePNG(R.drawable.m_gebuling_stone).autoRelease();
			final MWSprite stone = MWSprite.make(R.raw.m_gebuling_stone, 0, texture);
			stone.autoRelease();
			stone.setLoopCount(-1);
			stone.setUnitInterval(0.08f);
			// The stone starts at the monster's x, half its height up, and shares the monster's
			// z-order, which both hit reports carry.
			stone.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY()
					+ height / 2);
			layer.addChild(stone, mwSprite.getZOrder());
			// The stone is tracked in t_effects until one of the removal paths below takes it out.
			t_effects.add(stone);
			stone.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {

				@Override
				public void onAFCAnimationFrameChanged(int aniId) {
					// Every frame of the stone sends a new RangedInfo with the stone, its
					// collision rect 0 in world coordinates and its z-order.
					RangedInfo rangedInfo = new RangedInfo();
					rangedInfo.setMwSprite(stone);
					rangedInfo.setAttackRect(stone.getCollisionRectRelativeToWorld(0));
					rangedInfo.setZOrder(stone.getZOrder());
					setChanged();
					notifyObservers(rangedInfo);
				}

				@Override
				public void onAFCAnimationEnded(int aniId) {
					return;
				}
			});
			// 600 dp over 2 s is 300 dp/s, with the sign set by the facing direction.
			MoveBy moveBy= MoveBy.make(2f, (landscapeDirection==1)?DP(600):-DP(600), 0);
			moveBy.autoRelease();
			moveBy.setCallback(new Action.Callback() {
				
				@Override
				public void onUpdate(int pointer, float e) {
					return;
				}
				
				@Override
				public void onStop(int pointer) {
					Action  action=Action.from(pointer);
					// The frame callback is detached first, so no RangedInfo follows the final hit
					// report.
					stone.setAFCSpriteCallback(null);
					attackRect = stone.getCollisionRectRelativeToWorld(0);
					setChanged();
					AttackInfo attackInfo = new AttackInfo(Monster_kage.this, attackRect);
					// Type 1 and the stone's z-order mark this AttackInfo as the stone's final
					// hit.
					attackInfo.setType(1);
					attackInfo.setzOrder(stone.getZOrder());
					notifyObservers(attackInfo);
					// A finished move removes the stone at once. Otherwise it is hidden and
					// removed by RemoveTask on the next frame.
					if(action.isDone()){
						if (t_effects != null) {
							t_effects.remove(stone);
						}
						layer.removeChild(stone, true);
					}else{
						stone.setVisible(false);
						Director.getInstance().runOnGLThread(new RemoveTask(stone));
					}
				}
				
				@Override
				public void onStart(int pointer) {
					return;
				}
			});
			stone.runAction(moveBy);
		}
	}

	/**
	 * TimerTask is a Runnable; here it is only passed to runOnGLThread, so removal runs on the GL
	 * thread.
	 */
	class RemoveTask extends TimerTask{
		
		private MWSprite stone;
		
		public RemoveTask(MWSprite stone){
			this.stone=stone;
		}
		@Override
		public void run() {
			if (t_effects != null) {
				t_effects.remove(stone);
			}
			layer.removeChild(stone, true);
		}
		
	}
	
	/**
	 * Same cleanup as RemoveTask.run: t_effects is null-checked, then the stone is removed from
	 * the layer with cleanup set to true.
	 */
	public void remove(float deltaTime,MWSprite stone) {
		if (t_effects != null) {
			t_effects.remove(stone);
		}
		layer.removeChild(stone, true);
	}
}
