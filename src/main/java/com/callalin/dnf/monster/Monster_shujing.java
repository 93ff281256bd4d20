/*
 * Defines a monster type built from twelve textures, whose falls reuse the idle animations 0 and
 * 4, so getting up runs through the idle end handler. The constructor sets sizes, animation
 * indexes, sounds and a random facing, builds the sprite and starts the tick. Frame callbacks
 * apply the animation's own offsets by hand and send attack rects to observers on certain attack
 * frames. End callbacks unblock the state and return to standby; the injured animation's end
 * either kills or stands. generalFSM, run only while alive, picks follow or attack from the
 * distance to the target.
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

public class Monster_shujing extends Monster {

	/**
	 * Static and shared by all instances of this class, so one injured sound blocks it for all of
	 * them until resumeEffect.
	 */
	private static boolean canPlayEffect = true;

	public Monster_shujing(Layer layer) {
		this.layer = layer;
		
		width = DP(30);
		height = DP(77);
		
		speed = DP(100);
		// fall_* equal standby_* (0 and 4), so there is no separate fall animation to end; falling
		// is handled by the 0/4 end case.
		boomIndex = 0;
		boomScale = 0.9f;
		effectScale = 0.3f;
		
		headIndex = R.drawable.m_head_shujing;
		standby_right = 0;
		standby_left = 4;
		move_right = 1;
		move_left = 5;
		fall_right = 0;
		fall_left = 4;
		attack_right = 2;
		attack_left = 6;
		injured_right = 3;
		injured_left = 7;
		getup_right = 0;
		getup_left = 4;
		
		effect_shout = R.raw.m_shuguai_shout;
		effect_attack = R.raw.m_shuguai_attack;
		effect_injured = R.raw.m_shuguai_injured;
		effect_dead = R.raw.m_shuguai_dead;

		// 初始化人物朝向
		if (Math.random() > 0.5)
			landscapeDirection = 1;
		else
			landscapeDirection = 2;
		
		// Twelve textures, each marked for automatic release, make up the sprite's image set.
		Texture2D t1 = Texture2D.makePNG(R.drawable.m_shujing_1);
		Texture2D t2 = Texture2D.makePNG(R.drawable.m_shujing_2);
		Texture2D t3 = Texture2D.makePNG(R.drawable.m_shujing_3);
		Texture2D t4 = Texture2D.makePNG(R.drawable.m_shujing_4);
		Texture2D t5 = Texture2D.makePNG(R.drawable.m_shujing_5);
		Texture2D t6 = Texture2D.makePNG(R.drawable.m_shujing_6);
		Texture2D t7 = Texture2D.makePNG(R.drawable.m_shujing_7);
		Texture2D t8 = Texture2D.makePNG(R.drawable.m_shujing_8);
		Texture2D t9 = Texture2D.makePNG(R.drawable.m_shujing_9);
		Texture2D t10 = Texture2D.makePNG(R.drawable.m_shujing_10);
		Texture2D t11 = Texture2D.makePNG(R.drawable.m_shujing_11);
		Texture2D t12 = Texture2D.makePNG(R.drawable.m_shujing_12);
		
		t1.autoRelease();
		t2.autoRelease();
		t3.autoRelease();
		t4.autoRelease();
		t5.autoRelease();
		t6.autoRelease();
		t7.autoRelease();
		t8.autoRelease();
		t9.autoRelease();
		t10.autoRelease();
		t11.autoRelease();
		t12.autoRelease();
		
		// Direction 1 starts on animation 0 and any other direction on 4, matching standby_right
		// and standby_left.
		mwSprite = MWSprite.make(R.raw.m_shujing, landscapeDirection == 1 ? 0 : 4, t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		// Offsets are not applied by the engine; onAFCAnimationFrameChanged adds their changes to
		// the position itself.
		mwSprite.setIgnoreFrameOffset(true);
		
		layer.addChild(mwSprite, 1);

		delta_standby = 0.08f;
		
		// 初始化状态
		setCurrentState(new MonsterState_Standby());
		
		init();
		// The tick starts last, after the sprite and the standby state are in place.
		layer.schedule(tickSelector);
	}

	/**
	 * 动画播放完毕的函数
	 */
	@Override
	public void onAFCAnimationEnded(int index) {
		// Only isDead is checked, so mwSprite must exist here. Offsets reset so the next animation
		// starts measuring from zero.
		if(!isDead){
			// 重置动画偏移信息
			preOffestX = 0;
			preOffestY = 0;
			switch (mwSprite.getCurrentAnimationIndex()) {
			case 0:
			case 4:
				// 起身动作
				if(ishavefall){
					// After a fall the idle end doubles as get-up: standing size returns, the fall
					// flags clear, the state unblocks and standby follows.
					ishavefall = false;
					
					width = DP(30);
					height = DP(77);
					
					isFall = false;
					isFling = false;
					
					state.unBlock();
					standby();
				}else{
					//正常待机
					if (state != null) {
						state.unBlock();
						// Without a target the idle animation restarts in the current facing and
						// loops forever.
						if(biological == null){
							if (landscapeDirection == 1)
								mwSprite.playAnimation(0);
							else
								mwSprite.playAnimation(4);
							mwSprite.setLoopCount(-1);
						}
					}
				}
				
				break;
			case 1:
			case 5:
				// 走动
				if (state != null) {
					state.unBlock();
					standby();
				}
				break;
			case 2:
			case 6:
				//攻击结束
				if (state != null) {
					state.unBlock();
					standby();
				}
				break;
			case 3:
			case 7:
				// 受伤
				if (blood <= 0)
					dead();
				else
					standby();
				break;
			}
		}
	}

	/**
	 * 动画经过其中某帧的回调
	 * 
	 * @param index
	 */
	@Override
	public void onAFCAnimationFrameChanged(int index) {
		if(!isDead){
			// 处理精灵动画的位移问题
			float offsetx = mwSprite.getFrameOffset().x;
			float offsety = mwSprite.getFrameOffset().y;
			// Moves the sprite by the offset change since the last applied frame, skipping
			// unchanged or (0,0) offsets. For example, (3,0) then (8,2) moves it by (3,0) and then
			// (5,2).
			if (((offsetx - preOffestX != 0) || (offsety - preOffestY != 0))
					&& (offsetx != 0 || offsety != 0)) {
				mwSprite.setPosition(mwSprite.getPositionX() + (offsetx - preOffestX),
						mwSprite.getPositionY() + (offsety - preOffestY));
				preOffestX = offsetx;
				preOffestY = offsety;
			}
			
			switch (mwSprite.getCurrentAnimationIndex()) {
			case 2:
			case 6:
				// Frames 4, 5, 6, 10 and 11 of an attack send world-space collision rect 1 as an
				// AttackInfo; every other attack frame clears attackRect, so an old hit box cannot
				// last between strikes.
				switch(mwSprite.getCurrentFrame()){
				case 4:
				case 5:
				case 6:
				case 10:
				case 11:
					//寻找怪物身上某个点，来检测是否接触，如果接触，发送广播，告诉你接触了。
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

	/**
	 * 智能模式逻辑
	 */
	@Override
	public void generalFSM(float delta) {
		// The whole decision is skipped after death, which keeps a dead monster from moving or
		// attacking.
		if(!isDead){
			if (biological != null) {// 有目标就寻找
				if (state != null) {
					// 被击打后一定时间不能则进行新的状态转移
					if (!state.isBlock()) {
						
						// Distances are monster minus target and are compared only by absolute
						// value.
						float distance_x = mwSprite.getPositionX()
								- biological.getPositionX();
						float distance_y = mwSprite.getPositionY()
								- biological.getPositionY();
						
						if(biological instanceof Role){
							Role r = (Role)biological;
							float jumpY = r.getJumpPosY();
							// A nonzero jump height from a Role replaces its position in the
							// vertical distance.
							if(jumpY != 0){
								distance_y = mwSprite.getPositionY()-jumpY;
							}
						}
	
						// Id 1 chooses by distance and chance, id 2 attacks when within DP(90) and
						// DP(20), id 3 follows when outside. A gap of exactly DP(90) is out of
						// range for ids 1 and 3 but in range for id 2.
						switch (state.getId()) {
						//碰到人，有可能攻击有可能移动
						case 1:
							//远|中（90|20）
							if (Math.abs(distance_x) >= DP(90) || Math.abs(distance_y) >= DP(20)) {
								// Far, e.g. dx DP(120) with dy 0: follow(1) with chance 0.8, else
								// attack.
								if (Math.random() < 0.8f) {
									follow(1);
								} else {
									attack();
								}
							} else {
								// Near: attack with chance 0.2, else follow(2).
								if (Math.random() < 0.2f)
									attack();
								else {
									follow(2);
								}
							}
							break;
						// 进入攻击范围就攻击
						case 2:
							if (Math.abs(distance_x) <= DP(90) && Math.abs(distance_y) <= DP(20)) {
								attack();
							}
							break;
						// 离开攻击范围就继续追踪
						case 3:
							if (Math.abs(distance_x) >= DP(90) || Math.abs(distance_y) >= DP(20))
								follow(1);
							break;
						}
					}
				}
			} else {// 没有目标就待机
				// With no target, standby is requested every tick and the animation loops forever;
				// mwSprite is not null-checked here.
				standby();
				// 让怪物持续待机
				mwSprite.setLoopCount(-1);
			}
		}
	}
	
	@Override
	protected void playInjuredSoundEffect() {
		// Throttles the injured sound: one play drops the shared flag, and a one-shot selector is
		// scheduled on the layer 1.5 seconds later.
		if(canPlayEffect){
			canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}
	
	/**
	 * 恢复播放怪物音效
	 */
	@Override
	public void resumeEffect(float delta){
		// Allows the injured sound again for every instance of this class.
		canPlayEffect = true;
	}
}
