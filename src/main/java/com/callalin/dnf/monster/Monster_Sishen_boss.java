/*
 * A boss monster that drives one MWSprite through idle, move, injured, melee and summoned-effect
 * animations, with right-facing clips at indices 0 to 5 and left-facing clips six higher. The tick
 * calls generalFSM, which picks follow or attack moves from the target's distance while the
 * current state is unblocked. The animation callbacks then move the sprite by each frame's offset,
 * send AttackInfo to observers on hit frames, and unblock the state back to standby when a clip
 * ends. The onlyone flag is shared between generalFSM and magicplay, so at most one summoned
 * effect is alive at a time.
 */
package com.callalin.dnf.monster;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.monster.state.MonsterState_Attack;
import com.callalin.dnf.monster.state.MonsterState_Dead;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.callalin.dnf.task.Task;
import com.callalin.dnf.task.Task_Barrier;
import com.callalin.dnf.task.Task_KillMonsters;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class Monster_Sishen_boss extends Monster{
	/**
	 * Static, so it is shared by every instance of this boss: the injured sound plays at most once
	 * per 1.5-second window across all of them.
	 */
	private static boolean canPlayEffect = true;
	/**
	 * True while no effect from magicplay is alive; generalFSM only picks attack2 when this is
	 * true.
	 */
	private boolean onlyone = true;
	private int right = 0;
	
	public Monster_Sishen_boss(Layer layer) {
		this.layer = layer;
		width = DP(30);
		height = DP(77);
		speed = DP(100);
		boomIndex = 0;
		
		effectScale = 0.3f;
		
		headIndex = R.drawable.m_head_alaleisi;
		
		standby_right = 0;
		standby_left = 6;
		move_right = 1;
		move_left = 7;
		
		fall_right = 0;
		fall_left = 6;
		
		attack_right = 4;
		attack_left = 10;
		
		injured_right = 2;
		injured_left = 8;
		
		getup_right = 0;
		getup_left = 6;
		
		effect_shout = R.raw.m_gelinbustrang_shout;
		effect_attack = R.raw.m_gelinbustrang_attack;
		effect_injured = R.raw.m_gelinbustrang_injured;
		effect_dead = R.raw.m_gelinbustrang_dead;
		
		// Even odds of starting right-facing (1) or left-facing (2); this also chooses the
		// sprite's first clip below.
		if(Math.random() > 0.5){
			landscapeDirection = 1;
		} else{
			landscapeDirection = 2;
		}
		
		Texture2D t1 = Texture2D.makePNG(R.drawable.m_sishen_1);
		Texture2D t2 = Texture2D.makePNG(R.drawable.m_sishen_2);
		Texture2D t3 = Texture2D.makePNG(R.drawable.m_sishen_3);
		Texture2D t4 = Texture2D.makePNG(R.drawable.m_sishen_4);
		Texture2D t5 = Texture2D.makePNG(R.drawable.m_sishen_5);
		Texture2D t6 = Texture2D.makePNG(R.drawable.m_sishen_6);
		Texture2D t7 = Texture2D.makePNG(R.drawable.m_sishen_7);
		Texture2D t8 = Texture2D.makePNG(R.drawable.m_sishen_8);
		Texture2D t9 = Texture2D.makePNG(R.drawable.m_sishen_9);
		Texture2D t10 = Texture2D.makePNG(R.drawable.m_sishen_10);
		Texture2D t11 = Texture2D.makePNG(R.drawable.m_sishen_11);
		Texture2D t12 = Texture2D.makePNG(R.drawable.m_sishen_12);
		Texture2D t13 = Texture2D.makePNG(R.drawable.m_sishen_13);
		Texture2D t14 = Texture2D.makePNG(R.drawable.m_sishen_14);
		Texture2D t15 = Texture2D.makePNG(R.drawable.m_sishen_15);
		Texture2D t16 = Texture2D.makePNG(R.drawable.m_sishen_16);
		
		t1.autoRelease(); t2.autoRelease(); t3.autoRelease(); t4.autoRelease();
		t5.autoRelease(); t6.autoRelease(); t7.autoRelease(); t8.autoRelease(); 
		t9.autoRelease(); t10.autoRelease(); t11.autoRelease(); t12.autoRelease(); 
		t13.autoRelease(); t14.autoRelease(); t15.autoRelease(); t16.autoRelease();
		
		// The start clip is 0 for right and 6 for left, matching the standby indices set above.
		mwSprite = MWSprite.make(R.raw.m_sishen_boss,
							   landscapeDirection == 1 ? 0 : 6,
							   		   t1,t2,t3,t4,t5,t6,t7,t8,t9,t10,t11,t12,t13,t14,t15,t16);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		// The engine ignores frame offsets here, so onAFCAnimationFrameChanged applies them by
		// hand as position deltas.
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite,1);
		delta_standby = 0.08f;
		setCurrentState(new MonsterState_Standby());
		
		// The state is set before init() and before the tick is scheduled, so the first generalFSM
		// call sees a non-null state.
		init();
		layer.schedule(tickSelector);
	}
	
	@Override
	public void onAFCAnimationEnded(final int index) {
		if (!isDead && mwSprite != null && mwSprite.isRunning()) {
			// The offset baseline is reset per clip, so the next clip's offsets are measured from
			// zero.
			preOffestX = 0;
			preOffestY = 0;
			
			switch (mwSprite.getCurrentAnimationIndex()) {
			
			case 0:
			case 6:
				// Clips 0/6 also serve as fall and getup, so ending one after a fall restores the
				// standing size and flags before going back to standby.
				if(ishavefall){
					ishavefall = false;
					
					width = DP(30);
					height = DP(77);
					isFall = false;
					isFling = false;
					
					state.unBlock();
					standby();
				} else{
					if (null != state) {
						state.unBlock();
						
						// With no target, the idle clip is replayed with an endless loop instead
						// of entering standby.
						if (null == biological) {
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
				
			case 1:
			case 7:
				if (null != state) {
					state.unBlock();
					standby();
				}
				break;
				
			case 2:
			case 8:
				// When an injured clip ends, the monster dies only if blood is already at or below
				// zero.
				if (blood <= 0) {
					dead();
				} else {
					standby();
				}
				break;
				
			case 4:
			case 5:
			case 10:
			case 11:
				if (null != state) {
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
	public void onAFCAnimationFrameChanged(int index) {
		if (isDead || null == mwSprite || !mwSprite.isRunning()) {
			return;
		}
		float tempOffestX = mwSprite.getFrameOffset().x;
		float tempOffestY = mwSprite.getFrameOffset().y;

		// Only the change since the last applied offset is added. For example, offsets of 5 and
		// then 8 move the sprite by +5 and then +3. A frame with offset (0,0) is skipped and the
		// baseline is kept.
		if ((tempOffestX - preOffestX != 0 || tempOffestY - preOffestY != 0)) {
			if (!(tempOffestX == 0 && tempOffestY == 0)) {
				mwSprite.setPosition(mwSprite.getPositionX()
						+ (tempOffestX - preOffestX), mwSprite.getPositionY()
						+ (tempOffestY - preOffestY));
				preOffestX = tempOffestX;
				preOffestY = tempOffestY;
			}
		}

		switch (mwSprite.getCurrentAnimationIndex()) {
		case 4:
		case 10:
			// Frames 1 to 3 of the melee clip each play the sound and send a hit box, so one swing
			// can report up to three hits. Any other frame clears attackRect.
			switch (mwSprite.getCurrentFrame()) {
			case 1:
			case 2:
			case 3:
				if(effect_attack != 0){
					AudioManager.playEffect(effect_attack);
				}
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				setChanged();
				notifyObservers(new AttackInfo(this,attackRect));
				break;
				
			default:
				attackRect = null;
				break;
			}
			break;
			
		case 5:
		case 11:
			switch (mwSprite.getCurrentFrame()) {
			// The summoned effect is spawned on frame 5 of clip 5/11.
			case 5:
				magicplay();
				break;

			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void generalFSM(float delta) {
		// With no target, the monster idles with an endless loop and makes no decisions.
		if (null != biological) {
			if (null == state || state.isBlock()) {
				return;
			}
			
			float biologicalDistanceX = mwSprite.getPositionX()
					- biological.getPositionX();
			float biologicalDistanceY = mwSprite.getPositionY()
					- biological.getPositionY();
	
			if (biological instanceof Role) {
				Role role = (Role) biological;
				float jumpPosY = role.getJumpPosY();
				// A role that is mid-jump is measured against its jump height instead of its
				// position, so a jumping role counts as vertically away.
				if (0 == jumpPosY) {
				} else {
					biologicalDistanceY = mwSprite.getPositionY() - jumpPosY;
				}
			}
	
			switch (state.getId()) {
			case 1:
				// "Far" means at least 90dp horizontally or 20dp vertically. When far: 80%
				// follow(1), 10% attack, and 10% attack2 (or attack while an effect is alive).
				if (Math.abs(biologicalDistanceX) >= DP(90)
						|| Math.abs(biologicalDistanceY) >= DP(20)) {
					if (Math.random() < 0.8f) {
						follow(1);
					} else {
						if (Math.random() < 0.5) {
							attack();
						} else {
							if(onlyone){
								attack2();
							} else{
								attack();
							}
						}
					}
				} else {
					// When near: 25% attack, 25% attack2 (or attack), and 50% follow(2).
					if (Math.random() < 0.5f) {
						if (Math.random() < 0.5f) {
							attack();
						} else {
							if(onlyone){
								attack2();
							} else{
								attack();
							}
						}
					} else {
						follow(2);
					}
				}
				break;
	
			case 2:
				// This state attacks only when near, split evenly between attack and attack2 (or
				// attack); when far it does nothing.
				if (Math.abs(biologicalDistanceX) >= DP(90)
						|| Math.abs(biologicalDistanceY) >= DP(20)) {
				} else {
					if (Math.random() < 0.5f) {
						attack();
					} else {
						if(onlyone){
							attack2();
						} else{
							attack();
						}
					}
				}
				break;
	
			case 3:
				// This state only closes distance with follow(1) when far; when near it waits.
				if (Math.abs(biologicalDistanceX) >= DP(90)
						|| Math.abs(biologicalDistanceY) >= DP(20)) {
					follow(1);
				} else {
				}
				break;
	
			default:
				break;
			}
		} else {
			standby();
			if (null != mwSprite) {
				mwSprite.setLoopCount(-1);
			}
		}

	}
	
	protected void attack2() {
		if (null != mwSprite && !isDead) {
			// The state is blocked only if the attack state was accepted, so generalFSM skips
			// decisions until the clip-end callback unblocks it.
			if (setCurrentState(new MonsterState_Attack())) {
				state.block();

				float biologicalPosX = mwSprite.getPositionX();
				float positionX = biological.getPositionX();
				// The monster faces right when the target's x is greater than its own, so clip 5
				// plays facing right and clip 11 facing left.
				if (positionX - biologicalPosX > 0) {
					landscapeDirection = 1;
				} else {
					landscapeDirection = 2;
				}

				if (landscapeDirection == 1) {
					mwSprite.playAnimation(5);
				} else {
					mwSprite.playAnimation(11);
				}

			}
		}
	}
	
	protected void magicplay(){
		// Cleared first so generalFSM falls back to attack until this effect's clip ends.
		onlyone = false;
		
		Texture2D t1 = Texture2D.makePNG(R.drawable.m_sishentexiao_1);
		Texture2D t2 = Texture2D.makePNG(R.drawable.m_sishentexiao_2);
		Texture2D t3 = Texture2D.makePNG(R.drawable.m_sishentexiao_3);
		Texture2D t4 = Texture2D.makePNG(R.drawable.m_sishentexiao_4);
		Texture2D t5 = Texture2D.makePNG(R.drawable.m_sishentexiao_5);
		Texture2D t6 = Texture2D.makePNG(R.drawable.m_sishentexiao_6);

		t1.autoRelease();
		t2.autoRelease();
		t3.autoRelease();
		t4.autoRelease();
		t5.autoRelease();
		t6.autoRelease();
		
		final MWSprite texiao = MWSprite.make(R.raw.m_sishentexiao,
					   landscapeDirection == 1 ? 0 : 1, t1, t2,t3,t4,t5,t6);
		texiao.autoRelease();
		texiao.setUnitInterval(0.06f);
		texiao.setLoopCount(0);
		texiao.setPosition(biological.getPositionX(),biological.getPositionY() - biological.getHeight() - DP(20));
		layer.addChild(texiao,mwSprite.getZOrder());
		
		// The effect is tracked in t_effects along with being on the layer. The end callback
		// removes it from both.
		t_effects.add(texiao);
		texiao.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			
			@Override
			public void onAFCAnimationFrameChanged(int index) {
				// Every frame of the effect reports its box 0 as an attack, tagged with the
				// effect's z order.
				attackRect = texiao.getCollisionRectRelativeToWorld(0);
				setChanged();
				AttackInfo attackInfo = new AttackInfo(Monster_Sishen_boss.this,attackRect);
				attackInfo.setzOrder(texiao.getZOrder());
				notifyObservers(attackInfo);
			}
			
			@Override
			public void onAFCAnimationEnded(int index) {
				if(t_effects != null){
					t_effects.remove(texiao);
				}
				layer.removeChild(texiao, true);
				// This allows attack2 again once the effect is gone.
				onlyone = true;
			}
		});
	}
	
	@Override
	public void dead() {
		if (null != mwSprite && !isDead) {
			// The state is unblocked first so the dead state can be set even during an attack or
			// injured clip.
			state.unBlock();
			if (setCurrentState(new MonsterState_Dead())) {
				isDead = true;
				// The monster is removed from the barrier's list before the barrier is told of the
				// death.
				currentBarrier.getMonsters().remove(this);
				if(effect_dead != 0){
					AudioManager.playEffect(effect_dead);
				}
				gameLayer.role.addExp(experience);
				currentBarrier.monsterDead();
				gameLayer.setUnDisplayMonsterBlood(true);
				
				Task currentTask = gameLayer.role.getCurrentTask();
				
				// The kill counts toward the current task only if the task is a kill or barrier
				// task and this barrier's class is assignable from the barrier the task needs.
				if(currentTask != null && Task_KillMonsters.class.isAssignableFrom(currentTask.getClass())){
					Task_KillMonsters task_KillMonsters = (Task_KillMonsters)currentTask;
					if(currentBarrier.getClass().isAssignableFrom(task_KillMonsters.getNeedBarrier())){
						task_KillMonsters.count(this.getClass());
					}
				} else if(currentTask != null && Task_Barrier.class.isAssignableFrom(currentTask.getClass())){
					Task_Barrier task_Barrier = (Task_Barrier)currentTask;
					if(currentBarrier.getClass().isAssignableFrom(task_Barrier.getNeedBarrier())){
						task_Barrier.count(this.getClass());
					}
				}
				
				clear();
			}
		}
	}
	
	@Override
	protected void playInjuredSoundEffect() {
		if(canPlayEffect){
			canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			// The flag stays false until resumeEffect sets it back to true, which suppresses
			// repeat injured sounds in the meantime.
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}

	@Override
	public void resumeEffect(float delta) {
		canPlayEffect = true;
	}
}
