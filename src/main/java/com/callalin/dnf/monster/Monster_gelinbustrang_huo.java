/*
 * Drives a fire-throwing goblin monster. The constructor fixes its size, animation indices and
 * sounds, picks a random facing, and creates and schedules its sprite. The generalFSM method picks
 * between following and attacking from the target's offset. The sprite callbacks move the body by
 * per-frame offsets and launch a flaming projectile on attack frame 2. The projectile arcs to the
 * target's position, reporting its area to observers while in flight, then bursts into a fire hit
 * and removes itself.
 */
package com.callalin.dnf.monster;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.biological.RangedInfo;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.JumpTo;
import com.wiyun.engine.actions.RotateTo;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class Monster_gelinbustrang_huo extends Monster {
	/**
	 * Static, so one flag throttles the injured sound across every instance of this class, not per
	 * monster.
	 */
	private static boolean canPlayEffect = true;

	public Monster_gelinbustrang_huo(final Layer layer) {
		this.layer = layer;
		this.width = DP(30);
		this.height = DP(77);
		this.speed = DP(100);
		
		this.boomIndex = 0;
		this.boomScale = 0.6f;
		this.effectScale = 0.3f;

		this.headIndex = R.drawable.m_head_lieyangebulin;
		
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

		effect_shout = R.raw.m_gelinbustrang_shout ;
		effect_attack = R.raw.m_gelinbustrang_attack ;
		effect_injured = R.raw.m_gelinbustrang_injured ;
		effect_dead = R.raw.m_gelinbustrang_dead ;

		// Direction 1 uses the right-facing indices set above and 2 the left-facing ones, so the
		// first animation is standby right (0) or standby left (6).
		if(Math.random()>0.5){
			landscapeDirection = 1;
		}else{
			landscapeDirection = 2;
		}
		
		mwSprite = MWSprite.make(R.raw.m_gebulin_huo,landscapeDirection == 1 ? 0 : 6
				, (Texture2D) Texture2D.makePNG(R.drawable.m_gebulin_huo).autoRelease());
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
	public void onAFCAnimationEnded(int index) {
		if (isDead || mwSprite == null || !mwSprite.isRunning()) return;
		// Zeroing the stored offsets makes the next animation's first frame offset count in full
		// from zero instead of from the last animation's final offset.
		preOffestX = 0;
		preOffestY = 0;
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 0:
		case 6:
			if (state != null) {
				state.unBlock();
				if (biological == null) {
					// The standby loop only restarts here when there is no target; with a target,
					// the state machine picks the next action.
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
			// A flung body finishes its fall elsewhere. Otherwise it dies at zero blood or gets up
			// after a delay of flyDistance times 0.001, so a fly distance of 500 gives 0.5.
			if(!isFling){
				if (blood <= 0) {
					dead();
				}else{
					need_GetUp(flyDistance * 0.001f);
				}
			}
			
			break;
		case 5:
		case 11:
			// Restores the standing 30x77 box that fall frame 4 flattened to 90x35.
			this.width = DP(30);
			this.height = DP(77);
			this.isFall = false;
			this.isFling = false;
			state.unBlock();
			standby();
			break;
		default:
			break;
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int index) {
		float preOffestXNow,preOffestYNow;
		if (isDead || mwSprite == null || !mwSprite.isRunning()) return;
		preOffestXNow = mwSprite.getFrameOffset().x;
		preOffestYNow = mwSprite.getFrameOffset().y;
		// apply the frame offset change to the sprite position
		if((preOffestXNow-preOffestX != 0 || preOffestYNow-preOffestY != 0) && (preOffestXNow!=0||preOffestYNow!=0)){
			mwSprite.setPosition(mwSprite.getPositionX()+(preOffestXNow-preOffestX), mwSprite.getPositionY()+(preOffestYNow-preOffestY));
			preOffestX = preOffestXNow;
			preOffestY = preOffestYNow;
		}
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 1:
		case 7:
			// The projectile reads the target's position for its flight, hence the target check.
			if (mwSprite.getCurrentFrame() == 2 && biological != null) {
				fire();
			}
			break;
		case 4:
		case 10:
			if (mwSprite.getCurrentFrame() == 4) {
				isFall = true;
				this.width = DP(90);
				this.height = DP(35);
			}	
			break;
		default:
			break;
		}	
	}

	@Override
	public void generalFSM(float delta) {
		if (biological != null) {
			if (state == null || state.isBlock()) return;
			float differX = mwSprite.getPositionX() - biological.getPositionX();
			float differY = mwSprite.getPositionY() - biological.getPositionY();
			if(biological instanceof Role){
				Role temp = (Role)biological;
				float role_jumpPosY = temp.getJumpPosY();
				if(role_jumpPosY !=0){
					differY = mwSprite.getPositionY()-role_jumpPosY;
				}
			}
			switch (state.getId()) {
			case 1:
				
				// Horizontal gap of at least 100 on nearly the same row (within 30): usually keep
				// following in mode 1, sometimes attack; otherwise follow in mode 2.
				if(Math.abs(differX)>=DP(100)&&Math.abs(differY)<=DP(30)){
					
					if(Math.random()<0.8f){
						follow(1);
					}else{
						attack();
					}
					
				}else{
					follow(2);
				}
				break;
			case 2:// into max attack region
				// Acts only in the 100–150 horizontal band within 30 vertically; outside it the
				// state is left unchanged this tick.
				if (Math.abs(differX) <= DP(150)&&Math.abs(differX) >= DP(100)&&Math.abs(differY)<=DP(30)) {
					if (Math.random() < 0.2f) {
						attack();
					} else {
						follow(2);
					}
				}
				break;
			case 3:
				if ((Math.abs(differX) >= DP(100)&&Math.abs(differY)>=DP(30)) ) {
					if(Math.random()<0.2f){
						attack();
					}else{
						follow(1);
					}
				}
				break;
			}

		} else{
			standby();
			if(mwSprite!=null){
				mwSprite.setLoopCount(-1);
			}
		}
	}
	

	@Override
	protected void playInjuredSoundEffect() {
		if (canPlayEffect) {
			// Closes the gate and schedules playEffectSelector once after 1.5 s, so hits in
			// between play no injured sound.
			canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}

	@Override
	public void resumeEffect(float delta) {
		canPlayEffect = true;
	}

	public void fire() {
		// Flight animation 0 or 1 follows the facing; 2 and 3 are the matching burst animations
		// played on landing.
		final MWSprite fire = MWSprite.make(R.raw.t_gebuling_fire,landscapeDirection == 1 ? 0 : 1
				, (Texture2D) Texture2D.makePNG(R.drawable.m_gebuling_fire_1).autoRelease()
				, (Texture2D) Texture2D.makePNG(R.drawable.m_gebuling_fire_2).autoRelease()
				, (Texture2D) Texture2D.makePNG(R.drawable.m_gebuling_fire_3).autoRelease());
		fire.autoRelease();
		fire.setLoopCount(-1);
		fire.setUnitInterval(0.08f);
		fire.setPosition(mwSprite.getPositionX()+(landscapeDirection == 1 ? width / 2 : -width / 2)
				, mwSprite.getPositionY() + height);
		layer.addChild(fire, mwSprite.getZOrder());
		t_effects.add(fire);
		
		fire.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			@Override
			public void onAFCAnimationFrameChanged(int index) {
				switch(fire.getCurrentAnimationIndex()) {
				// Each flight frame sends a RangedInfo with the world collision rectangle so
				// observers can track the moving projectile.
				case 0:
				case 1:
					RangedInfo info = new RangedInfo();
					info.setMwSprite(fire);
					info.setAttackRect(fire.getCollisionRectRelativeToWorld(0));
					info.setZOrder(fire.getZOrder());
					setChanged();
					notifyObservers(info);
					break;
				case 2:
				case 3:
					// Burst frames report a real hit, type 2, tied to this monster and the
					// projectile's depth.
					attackRect = fire.getCollisionRectRelativeToWorld(0);
					setChanged();
					AttackInfo attackInfo = new AttackInfo(Monster_gelinbustrang_huo.this, attackRect);
					attackInfo.setType(2); // fire
					attackInfo.setzOrder(fire.getZOrder());
					notifyObservers(attackInfo);
					notifyObservers();
					break;
				}
			}

			@Override
			public void onAFCAnimationEnded(int index) {
				switch(fire.getCurrentAnimationIndex()) {
				case 2:
				case 3:
					// The projectile is removed from the effect list and the layer once its
					// single-play burst ends.
					if(t_effects != null) {
						t_effects.remove(fire);
					}
					layer.removeChild(fire, true);
					break;
				}
			}
		});
		// Flight time is Manhattan distance over DP(260). A distance of DP(520) gives t = 2 s and
		// an arc height of DP(120).
		float v = DP(260);
		float len = Math.abs(biological.getPositionX() - fire.getPositionX())
				+ Math.abs(biological.getPositionY() - fire.getPositionY());
		float t = len / v;
		JumpTo jumpTo = JumpTo.make(t, fire.getPositionX(), fire.getPositionY(),
				biological.getPositionX(), biological.getPositionY(),
				DP(60) * t, 1);
		jumpTo.autoRelease();
		jumpTo.setCallback(new Action.Callback() {
			
			@Override
			public void onUpdate(int arg0, float arg1) {
			}
			
			@Override
			public void onStop(int arg0) {
				// A loop count of 0 makes the burst play once, so the ended callback above fires
				// and removes it.
				fire.setLoopCount(0);
				fire.playAnimation(landscapeDirection == 1 ? 2 : 3);
			}
			
			@Override
			public void onStart(int arg0) {
			}
		});
		// The spin grows with flight time: at t = 2 it turns from -60 to 60 degrees facing right,
		// mirrored facing left.
		RotateTo rotateTo = RotateTo.make(t,landscapeDirection == 1 ? -30*t : 30*t
				,  landscapeDirection == 1 ? 30*t : -30*t);
		rotateTo.autoRelease();
		fire.runAction(jumpTo);
		fire.runAction(rotateTo);
	}
}
