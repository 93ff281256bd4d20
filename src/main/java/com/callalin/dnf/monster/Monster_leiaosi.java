/*
 * Defines a melee monster whose standing, moving, falling and getting-up actions all play
 * animation 0 or 1, with separate attack animations for each facing. The constructor builds the
 * sprite, registers this object as its animation callback and schedules tickSelector on the layer.
 * generalFSM picks following or attacking from the distance to biological. The frame callback
 * moves the sprite by the animation's frame offsets and reports hits during attack frames. The end
 * callback unblocks the state and returns to standby. dead removes the monster from its barrier,
 * grants experience and counts the kill toward a matching task.
 */
package com.callalin.dnf.monster;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.monster.state.MonsterState_Dead;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.callalin.dnf.task.Task;
import com.callalin.dnf.task.Task_Barrier;
import com.callalin.dnf.task.Task_KillMonsters;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

//雷傲斯
public class Monster_leiaosi extends Monster {
	/**
	 * Static, so one flag is shared by every instance of this class: an injured sound from any of
	 * them mutes the others until resumeEffect sets it back.
	 */
	private static boolean			canPlayEffect	= true;
	
	public Monster_leiaosi(Layer paramLayer) {
		this.layer = paramLayer;
		width = DP(30);
		height = DP(77);
		speed = DP(100);
		
		boomIndex = 0;
		effectScale = 0.3f;
		headIndex = R.drawable.m_head_leiaosi;
		// Both facings use the same index for every action except attack, which uses 3 for right
		// and 4 for left.
		standby_right = 0;
		standby_left = 0;
		move_right = 1;
		move_left = 1;
		fall_right = 0;
		fall_left = 0;
		attack_right = 3;
		attack_left = 4;
		injured_right = 2;
		injured_left = 2;
		getup_right = 0;
		getup_left = 0;
		
		effect_shout = R.raw.m_leiaosi_attack;
		effect_attack = R.raw.m_leiaosi_attack;
		effect_injured = R.raw.m_leiaosi_injured;
		effect_dead = R.raw.m_leiaosi_dead;
		
		// Math.random() returns a value in [0, 1), so each facing has about even odds.
		if (Math.random() > 0.5f) landscapeDirection = 1;
		else landscapeDirection = 2;
		
		Texture2D texture1 = Texture2D.makePNG(R.drawable.m_leiaosi_1);
		Texture2D texture2 = Texture2D.makePNG(R.drawable.m_leiaosi_2);
		texture1.autoRelease();
		texture2.autoRelease();
		
		mwSprite = MWSprite.make(R.raw.m_leiaosi, 0, texture1, texture2);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite, 1);
		
		delta_standby = 0.08f;
		setCurrentState(new MonsterState_Standby());
		init();
		layer.schedule(tickSelector);
	}
	
	/**
	 * 动画播放完毕后执行
	 * @param paramInt 即将结束的动画
	 */
	@Override
	public void onAFCAnimationEnded(int paramInt) {
		if (isDead || mwSprite == null || !mwSprite.isRunning()) return;
		// Frame offsets are applied as deltas from preOffestX/Y, so they must restart at zero
		// before the next animation begins.
		preOffestX = 0;
		preOffestY = 0;
		switch (mwSprite.getCurrentAnimationIndex()) { // 当前播放的动画
			case 0: // 站立
				// ishavefall marks that this standing animation ends a fall; width, height and the
				// fall flags are restored before standby.
				if (!ishavefall) {
					if (state == null) return;
					state.unBlock();
					if (biological == null) {
						mwSprite.playAnimation(0);
						mwSprite.setLoopCount(-1);
					}
				}
				else {
					ishavefall = false;
					width = DP(30);
					height = DP(77);
					isFall = false;
					isFling = false;
					state.unBlock();
					standby();
				}
				break;
			case 1: // 移动
				if (state == null) return;
				state.unBlock();
				standby();
				break;
			case 2: // 受伤
				// The injured animation decides death only at its end, so a killing hit still
				// plays in full.
				if (blood <= 0) dead();
				else standby();
				break;
			case 3: // 攻击
			case 4:
				if (state == null) return;
				state.unBlock();
				standby();
				break;
		}
		
	}
	
	// 动画过程中每帧变换时执行
	@Override
	public void onAFCAnimationFrameChanged(int paramInt) {
		if (isDead || mwSprite == null || !mwSprite.isRunning()) {
			return;
		}
		float move_x = mwSprite.getFrameOffset().x;
		float move_y = mwSprite.getFrameOffset().y;
		// Example: offsets 0, 5, 12 move the sprite by 5, then 7. A frame whose offset is back to
		// (0, 0) moves nothing and leaves preOffest unchanged.
		if ((move_x - preOffestX != 0 || move_y - preOffestY != 0) && (move_x != 0 || move_y != 0)) {
			mwSprite.setPosition(mwSprite.getPositionX() + (move_x - preOffestX), mwSprite.getPositionY() + (move_y - preOffestY));
			preOffestX = move_x;
			preOffestY = move_y;
		}
		// 当前播放的动画
		switch (mwSprite.getCurrentAnimationIndex()) {
			case 3: // 攻击
			case 4: {
				// 当前播放第几帧
				switch (mwSprite.getCurrentFrame()) {
					// Frames 2 through 7 each play the sound and notify observers, so one attack
					// can report up to six hits.
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
						if (effect_attack != 0) AudioManager.playEffect(effect_attack);
						attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
						// 告知Observer，主角遭受了攻击
						setChanged();
						notifyObservers(new AttackInfo(this, attackRect));
						break;
					default:
						attackRect = null;
						break;
				}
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
		// A blocked state means an action animation is still playing; decisions wait until the end
		// callback unblocks it.
		if (state == null || state.isBlock()) return;
		float dis_X = mwSprite.getPositionX() - biological.getPositionX();
		float dis_Y = mwSprite.getPositionY() - biological.getPositionY();
		if (biological instanceof Role) {
			Role role = (Role) biological;
			float pos_y = role.getJumpPosY();
			// When getJumpPosY returns non-zero, that value replaces the role's current y for the
			// vertical distance.
			if (pos_y != 0) dis_Y = mwSprite.getPositionY() - pos_y;
		}
		switch (state.getId()) {
			case 1:// 在待机状态下
				// Example: dis_X of DP(120) is out of range, so 80% follow(1) and 20% attack from
				// afar. Within range, attack and follow(2) have even odds.
				if (Math.abs(dis_X) >= DP(90) || Math.abs(dis_Y) >= DP(20)) {
					if (Math.random() < 0.8f) follow(1);
					else attack();
				}
				else {
					if (Math.random() < 0.5f) {
						attack();
						return;
					}
					follow(2);
				}
				break;
			case 3:// 在移动状态下
				if (Math.abs(dis_X) >= DP(90) || Math.abs(dis_Y) >= DP(20)) follow(1);
				break;
			case 2:// 在跟随状态下
				if (Math.abs(dis_X) <= DP(90) && Math.abs(dis_Y) <= DP(20)) attack();
				break;
			default:
				break;
		}
	}
	
	@Override
	public void dead() {
		if (mwSprite == null || isDead) return;
		// If setCurrentState refuses the dead state, the method returns before any death handling.
		state.unBlock();
		if (!setCurrentState(new MonsterState_Dead())) return;
		
		isDead = true;
		currentBarrier.getMonsters().remove(this);
		
		if (effect_dead != 0) AudioManager.playEffect(effect_dead);
		mwSprite.setVisible(false);
		gameLayer.role.addExp(experience);
		currentBarrier.monsterDead();
		gameLayer.setUnDisplayMonsterBlood(true);
		Task gameTask = gameLayer.role.getCurrentTask();
		// isAssignableFrom accepts the task class or any subclass. The count applies only when the
		// needed barrier class equals the current barrier's class or is a subclass of it.
		if (gameTask != null && Task_KillMonsters.class.isAssignableFrom(gameTask.getClass())) { // 任务是杀怪
			Task_KillMonsters task = (Task_KillMonsters) gameTask;
			if (currentBarrier.getClass().isAssignableFrom(task.getNeedBarrier())) task.count(this.getClass());// 任务需要杀的怪为此关卡
		}
		else if (gameTask != null && Task_Barrier.class.isAssignableFrom(gameTask.getClass())) { // 任务是通关
			Task_Barrier task = (Task_Barrier) gameTask;
			if (currentBarrier.getClass().isAssignableFrom(task.getNeedBarrier())) task.count(this.getClass());// 任务需要杀的怪为此关卡
		}
		clear();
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
}
