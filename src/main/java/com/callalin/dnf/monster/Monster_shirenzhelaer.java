/*
 * Defines one monster type that loads four textures into an animated sprite, picks a random
 * facing, and registers itself as the sprite's animation callback and on the layer's tick. Frame
 * callbacks move the sprite by the animation's own offsets, switch to a lying collision box
 * partway through the fall, and publish an AttackInfo to observers on attack frames. End callbacks
 * unblock the current state and then return to standby, get up, or die. generalFSM chooses between
 * following and attacking from the distance to the target.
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

public class Monster_shirenzhelaer extends Monster {

	/**
	 * Static, so it is shared by every instance of this class: one injured sound blocks the next
	 * for all of them until resumeEffect sets it back to true.
	 */
	private static boolean canPlayEffect = true;

	public Monster_shirenzhelaer(Layer layer) {
		this.layer = layer;
		
		// Standing collision size; the get-up path in onAFCAnimationEnded restores these same
		// values.
		width = DP(30);
		height = DP(77);
		
		speed = DP(100);
		boomIndex = 3;
		boomScale = 1.2f;
		effectScale = 0.3f;
		
		headIndex = R.drawable.m_head_shirenlazheer;
		standby_right = 0;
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
		
		effect_shout = R.raw.m_shijuren_shout;
		effect_attack = R.raw.m_shijuren_attack;
		effect_injured = R.raw.m_shijuren_shout;
		effect_dead = R.raw.m_shijuren_dead;

		// 初始化人物朝向
		if (Math.random() > 0.5)
			landscapeDirection = 1;
		else
			landscapeDirection = 2;
		
		Texture2D t1 = Texture2D.makePNG(R.drawable.m_shirenlazheer_1);
		Texture2D t2 = Texture2D.makePNG(R.drawable.m_shirenlazheer_2);
		Texture2D t3 = Texture2D.makePNG(R.drawable.m_shirenlazheer_3);
		Texture2D t4 = Texture2D.makePNG(R.drawable.m_shirenlazheer_4);
		
		// Each texture is marked for automatic release right after creation, before it is handed
		// to the sprite below.
		t1.autoRelease();
		t2.autoRelease();
		t3.autoRelease();
		t4.autoRelease();
		
		// Direction 1 starts on animation 0 and any other direction on 5, the same values stored
		// in standby_right and standby_left.
		mwSprite = MWSprite.make(R.raw.m_shirenlazheer, landscapeDirection == 1 ? 0 : 5, t1, t2, t3, t4);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		// The per-frame offsets are instead added to the position by hand in
		// onAFCAnimationFrameChanged.
		mwSprite.setIgnoreFrameOffset(true);
		
		layer.addChild(mwSprite, 1);

		delta_standby = 0.08f;
		
		// 初始化状态
		setCurrentState(new MonsterState_Standby());
		
		init();
		// Scheduling the tick last means ticks start only after the sprite and the standby state
		// exist.
		layer.schedule(tickSelector);
	}

	/**
	 * 动画播放完毕的函数
	 */
	@Override
	public void onAFCAnimationEnded(int index) {
		// Callbacks after death, or while the sprite is missing or stopped, are ignored; the
		// offsets reset so the next animation's first offset is measured from zero.
		if(!isDead && mwSprite != null && mwSprite.isRunning()){
			// 重置动画偏移信息
			preOffestX = 0;
			preOffestY = 0;
			switch (mwSprite.getCurrentAnimationIndex()) {
			case 0:
			case 5:
				// 起身动作
				if(ishavefall){
					// ishavefall marks this idle loop as a get-up after a fall: the standing box
					// replaces the lying one set on fall frame 2, the fall flags clear and the
					// state unblocks.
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
						// With no target, the idle animation restarts in the current facing and
						// loops without end (loop count -1).
						if(biological == null){
							if (landscapeDirection == 1)
								mwSprite.playAnimation(0);
							else
								mwSprite.playAnimation(5);
							mwSprite.setLoopCount(-1);
						}
					}
				}
				
				break;
			case 1:
			case 6:
				// 走动
				if (state != null) {
					state.unBlock();
					standby();
				}
				break;
			case 2:
			case 7:
				// 受伤
				standby();
				break;
			case 3:
			case 8:
				// 倒地
				if(!isFling){
					// A fall that ends while isFling is set does nothing here. Otherwise, blood of
					// zero or less kills; else get-up is requested after nextInt(100)*0.001, from
					// 0 to 0.099, e.g. 57 gives 0.057.
					if (blood <= 0)
						dead();
					else{
						need_GetUp(random.nextInt(100)*0.001f);
					}
				}
				break;
			case 4:
			case 9:
				//攻击结束
				if (state != null) {
					state.unBlock();
					standby();
				}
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
		if(!isDead && mwSprite != null && mwSprite.isRunning()){
			// 处理精灵动画的位移问题
			float offsetx = mwSprite.getFrameOffset().x;
			float offsety = mwSprite.getFrameOffset().y;
			// Moves by the change in offset since the last applied frame, only when it changed and
			// is not (0,0). Offsets (0,0), (4,0), (10,0) move x by 4 and then 6; a return to (0,0)
			// moves nothing and keeps the old previous value until the animation ends.
			if (((offsetx - preOffestX != 0) || (offsety - preOffestY != 0))
					&& (offsetx != 0 || offsety != 0)) {
				mwSprite.setPosition(mwSprite.getPositionX() + (offsetx - preOffestX),
						mwSprite.getPositionY() + (offsety - preOffestY));
				preOffestX = offsetx;
				preOffestY = offsety;
			}
			switch (mwSprite.getCurrentAnimationIndex()) {
			case 3:
			case 8:
				// 倒地后改为躺倒的碰撞尺寸
				if (mwSprite.getCurrentFrame() == 2) {
					isFall = true;
					width = DP(90);
					height = DP(35);
				}
				break;
			case 4:
			case 9:
				//寻找怪物身上某个点，来检测是否接触，如果接触，发送广播，告诉你接触了。
				if (mwSprite.getCurrentFrame() == 2 || mwSprite.getCurrentFrame() == 3) {
					if(effect_attack != 0)
						AudioManager.playEffect(effect_attack);
					
					attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
					
					setChanged();
					notifyObservers(new AttackInfo(this, attackRect));
				} else {
					attackRect = null;
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 智能模式逻辑
	 */
	@Override
	public void generalFSM(float delta) {
		if (biological != null) {// 有目标就寻找
			if (state != null) {
				// 被击打后一定时间不能则进行新的状态转移
				if (!state.isBlock()) {

					// Distances are monster minus target; only their absolute values are used
					// below.
					float distance_x = mwSprite.getPositionX()
							- biological.getPositionX();
					float distance_y = mwSprite.getPositionY()
							- biological.getPositionY();
					
					if(biological instanceof Role){
						Role r = (Role)biological;
						float jumpY = r.getJumpPosY();
						// For a Role, a nonzero getJumpPosY replaces the target's position in the
						// vertical distance.
						if(jumpY != 0){
							distance_y = mwSprite.getPositionY()-jumpY;
						}
					}

					// Id 1 decides by distance and chance, id 2 attacks within DP(90) across and
					// DP(20) vertically, id 3 follows when outside that range. Exactly DP(90) or
					// DP(20) counts as out of range for ids 1 and 3 but in range for id 2.
					switch (state.getId()) {
					//碰到人，有可能攻击有可能移动
					case 1:
						//远|中（90|20）
						if (Math.abs(distance_x) >= DP(90) || Math.abs(distance_y) >= DP(20)) {
							// Far, e.g. dx DP(60) with dy DP(25), since dy reaches DP(20):
							// follow(1) with chance 0.8, else attack.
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
			// With no target, standby is called on every tick and the sprite is set to loop
			// forever.
			standby();
			// 让怪物持续待机
			if(mwSprite != null)
				mwSprite.setLoopCount(-1);
		}
	}
	
	@Override
	protected void playInjuredSoundEffect() {
		// The injured sound plays only while the shared flag is up; the flag then drops and a
		// one-shot selector is scheduled 1.5 seconds later.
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
		// Reopens the injured sound for every instance of this class.
		canPlayEffect = true;
	}
}
