/*
 * A monster drawn from twelve textures and one animation sheet, with right-facing animations at
 * indices 0 to 3 and left-facing ones at 4 to 7. Engine callbacks drive it. On each frame change
 * the sprite moves by the change in frame offset, and on attack hit frames the collision rect goes
 * out to observers as an AttackInfo. When an animation ends, the state is unblocked and the
 * monster returns to standby or dies. generalFSM chooses follow or attack from the distance to the
 * target, and a static flag limits how often the injured sound plays.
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

public class Monster_jushushoufuzheluoding extends Monster {
	
	/**
	 * Static, so one injured-sound cooldown is shared by every instance of this class;
	 * resumeEffect sets it back to true.
	 */
	private static boolean canPlayEffect = true;
																	
	public Monster_jushushoufuzheluoding(Layer mLayer) {
		this.layer = mLayer;

		// 可调属性
		width = DP(30);
		height = DP(77);
		speed = DP(100);
		boomIndex = 2;
		boomScale = 1.1f;
		effectScale = 0.3f;
		headIndex = R.drawable.m_head_jushushouhuzheluoding;

		// Indices into the animation sheet. Fall and getup reuse standby animations 0 and 4, so
		// their ends are handled in the 0/4 branch through ishavefall.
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

		// 初始化landscapeDirection
		if (Math.random() > 0.5) {
			landscapeDirection = 1;
		} else {
			landscapeDirection = 2;
		}

		Texture2D textures[] = new Texture2D[12];
		textures[0] = Texture2D.makePNG(R.drawable.m_jushushouhu_1);
		textures[1] = Texture2D.makePNG(R.drawable.m_jushushouhu_2);
		textures[2] = Texture2D.makePNG(R.drawable.m_jushushouhu_3);
		textures[3] = Texture2D.makePNG(R.drawable.m_jushushouhu_4);
		textures[4] = Texture2D.makePNG(R.drawable.m_jushushouhu_5);
		textures[5] = Texture2D.makePNG(R.drawable.m_jushushouhu_6);
		textures[6] = Texture2D.makePNG(R.drawable.m_jushushouhu_7);
		textures[7] = Texture2D.makePNG(R.drawable.m_jushushouhu_8);
		textures[8] = Texture2D.makePNG(R.drawable.m_jushushouhu_9);
		textures[9] = Texture2D.makePNG(R.drawable.m_jushushouhu_10);
		textures[10] = Texture2D.makePNG(R.drawable.m_jushushouhu_11);
		textures[11] = Texture2D.makePNG(R.drawable.m_jushushouhu_12);
		textures[0].autoRelease();
		textures[1].autoRelease();
		textures[2].autoRelease();
		textures[3].autoRelease();
		textures[4].autoRelease();
		textures[5].autoRelease();
		textures[6].autoRelease();
		textures[7].autoRelease();
		textures[8].autoRelease();
		textures[9].autoRelease();
		textures[10].autoRelease();
		textures[11].autoRelease();
		// The second argument is the starting animation, matching the direction chosen above.
		mwSprite = MWSprite.make(
				R.raw.m_jushushouhuzhe,
				landscapeDirection == 1 ? 0 : 4,
				textures[0], textures[1], textures[2], textures[3], textures[4],
				textures[5], textures[6], textures[7], textures[8], textures[9],
				textures[10], textures[11]);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		// Frame offsets are applied by moving the sprite in onAFCAnimationFrameChanged.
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
			// The offsets are reset so the next animation's first offset is measured from zero and
			// not from the last frame of the one that ended.
			preOffestX = 0.0f;
			preOffestY = 0.0f;

			switch (mwSprite.getCurrentAnimationIndex()) {
			case 0:
			case 4:
				// A fall played on the standby animation restores the upright 30 by 77 dp box and
				// clears the fall flags before standby.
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
						// With no target, standby loops forever in the facing direction; with a
						// target, generalFSM decides the next action.
						if (biological == null) {
							if (landscapeDirection == 1) {
								mwSprite.playAnimation(0);
							} else {
								mwSprite.playAnimation(4);
							}
							mwSprite.setLoopCount(-1);
						}
					}
				}
				break;
			case 1:
			case 5:
				if (state != null) {
					state.unBlock();
					standby();
				}
				break;
			case 2:
			case 6:
				if (state != null) {
					state.unBlock();
					standby();
				}
				break;
			case 3:
			case 7:
				// After the injured animation, blood of 0 or less calls dead(), and anything above
				// 0 goes back to standby.
				if(blood>0){
					standby();
				}else{
					dead();
				}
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
			// The sprite moves only when the offset changed and is non-zero. With a previous x of
			// 0 and a current x of 6 it moves by 6; if the next x is 10 it moves by 4. A frame
			// back at (0,0) is skipped and keeps the old previous value.
			if (((currentX - preOffestX) != 0 || (currentY - preOffestY) != 0)
					&& (currentX != 0 || currentY != 0)) {
				mwSprite.setPosition(mwSprite.getPositionX()
						+ (currentX - preOffestX), mwSprite.getPositionY()
						+ (currentY - preOffestY));
				preOffestX = currentX;
				preOffestY = currentY;
			}

			switch (mwSprite.getCurrentAnimationIndex()) {
			case 2:
			case 6:
				// Frames 4, 5, 6, 10 and 11 are hit frames, and each one sends a fresh AttackInfo
				// with collision rect 1 in world coordinates. Every other frame clears attackRect.
				switch (mwSprite.getCurrentFrame()) {
				case 4:
				case 5:
				case 6:
				case 10:
				case 11:
					// 攻击判定
					attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
					setChanged();
					notifyObservers(new AttackInfo(this, attackRect));
					break;

				default:
					attackRect = null;
					break;
				}
			}
		}
	}

	@Override
	public void generalFSM(float delta) {
		if(!isDead){
			if(biological!=null){
				if(state!=null&&!state.isBlock()){
					// Positive dX means the monster is right of the target. While the role is
					// jumping, dY uses its jump height.
					float dX = mwSprite.getPositionX() - biological.getPositionX();
					float dY = mwSprite.getPositionY() - biological.getPositionY();
					if(biological instanceof Role){
						Role role = (Role)biological;
						float jumpPosY = role.getJumpPosY();
						if(jumpPosY!=0){
							dY = mwSprite.getPositionY() - jumpPosY;
						}
					}
					// State 1 counts as far when |dX| ≥ 90 dp or |dY| ≥ 20 dp; for example dX 100
					// dp with dY 5 dp is far. When far it follows with 80% odds and attacks
					// otherwise; when near it attacks or follows(2) at even odds. State 2 attacks
					// once inside both limits, and state 3 follows once outside them.
					switch (state.getId()) {
					case 1:
						if(Math.abs(dX) >= DP(90) 
						|| Math.abs(dY) >= DP(20)){
							if (Math.random() < 0.8f) {
								follow(1);
							} else {
								attack();
							}
						}else{
							if (Math.random() < 0.5f) {
								attack();
							} else {
								follow(2);
							}
						}
						break;
					case 2:
						if(Math.abs(dX) <= DP(90) 
						&& Math.abs(dY) <= DP(20)){
							attack();
						}
						break;
					case 3:
						if(Math.abs(dX) >= DP(90) 
						|| Math.abs(dY) >= DP(20)){
							follow(1);
						}
						break;
					default:
						break;
					}
				}
			}else{
				// Without a target the monster stays in looping standby.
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
	
}
