/*
 * Drives an ice goblin monster that shoots a straight-flying ice shot. Setup, facing choice and
 * the animation-end and frame-offset handling follow the same pattern as the fire goblin. On
 * attack frame 2 it launches a stone that slides a fixed distance, reporting its area every frame.
 * When the slide stops, the stone reports a type-1 hit and is removed, either at once or on the GL
 * thread. The generalFSM method attacks more readily at close range than the fire variant.
 */
package com.callalin.dnf.monster;

import android.util.Log;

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

public class Monster_gelinbustrang_ice extends Monster {
	/**
	 * Shared by all ice goblins, so one injured sound per 1.5 s for the whole group.
	 */
	private static boolean canPlayEffect = true;

	public Monster_gelinbustrang_ice(final Layer layer) {
		this.layer = layer;
		this.width = DP(30);
		this.height = DP(77);
		this.speed = DP(100);
		
		this.boomIndex = 1;
		this.boomScale = 0.5f;
		this.effectScale = 0.3f;

		this.headIndex = R.drawable.m_head_bingshuanggebulin;
		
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

		if(Math.random()>0.5){
			landscapeDirection = 1;
		}else{
			landscapeDirection = 2;
		}
		// Starts on standby right (0) or left (6) to match the random facing.
		mwSprite = MWSprite.make(R.raw.m_gebulin_ice,landscapeDirection == 1 ? 0 : 6
				, (Texture2D) Texture2D.makePNG(R.drawable.m_gebulin_ice).autoRelease());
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
		// Clears the offset baseline so offsets in the next animation are applied from zero.
		preOffestX = 0;
		preOffestY = 0;
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 0:
		case 6:
			if (state != null) {
				state.unBlock();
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
			// Unless flung, a finished fall means death at zero blood or a get-up delay of
			// flyDistance times 0.001.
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
			// Returns the hitbox from the flattened 90x35 fall shape to standing size.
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
			if (mwSprite.getCurrentFrame() == 2) {
				stone();
			}
			break;
		case 4:
		case 10:
			// On fall frame 4 the body counts as lying down and takes a wide, low hitbox.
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
				// Far means either axis beyond its limit (100 across or 40 vertically); near means
				// both within, where an attack is only a 20% chance.
				if(Math.abs(differX)>=DP(100)||Math.abs(differY)>=DP(40)){//离人物远
					if(Math.random()<0.8f){
						follow(1);
					}else{
						attack();
					}
				}else{//离人物近
					if(Math.random()<0.2f){
						attack();
					}else{
						follow(2);
					}
				}
				break;
			case 2:
				// Within 100 by 40 it always attacks; otherwise mode 2 keeps its current action.
				if (Math.abs(differX) <= DP(100)&&Math.abs(differY) <= DP(40)) {
					attack();
				}
				break;
			case 3:
				if (Math.abs(differX) >= DP(100) || Math.abs(differY)>=DP(40)) {
					if(Math.random()<0.2f){
						attack();
					}else{
						follow(1);
					}
				}
				break;
			}

		} else {
			standby();
			if(mwSprite!=null){
				mwSprite.setLoopCount(-1);
			}
		}
	}

	@Override
	protected void playInjuredSoundEffect() {
		if (canPlayEffect) {
			canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			// The injured sound is muted until the one-shot playEffectSelector runs after 1.5 s.
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}

	@Override
	public void resumeEffect(float delta) {
		canPlayEffect = true;
	}

	public void stone() {
		final MWSprite stone = MWSprite.make(R.raw.m_gebulin_icedan,0
				, (Texture2D) Texture2D.makePNG(R.drawable.m_gebulin_icedan).autoRelease());
		stone.autoRelease();
		stone.setLoopCount(-1);
		stone.setUnitInterval(0.08f);
		// The shot spawns DP(20) ahead of the body on the facing side, at half the body height.
		stone.setPosition(landscapeDirection == 1 ? mwSprite.getPositionX()+DP(20)
				:mwSprite.getPositionX()-DP(20), mwSprite.getPositionY() + height/2);
		layer.addChild(stone, mwSprite.getZOrder());
		t_effects.add(stone);

		stone.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			@Override
			public void onAFCAnimationFrameChanged(int index) {
				// Every frame of the looping animation reports the stone's current world rectangle
				// to observers.
				RangedInfo info = new RangedInfo();
				info.setMwSprite(stone);
				info.setAttackRect(stone.getCollisionRectRelativeToWorld(0));
				info.setZOrder(stone.getZOrder());
				setChanged();
				notifyObservers(info);
				
			}
			
			@Override
			public void onAFCAnimationEnded(int index) {
				
			}
		});

		// Fixed slide of DP(600) in 2 s, about DP(300) per second, regardless of where the target
		// stands.
		MoveBy moveBy = MoveBy.make(2f
				,landscapeDirection == 1 ? DP(600) : -DP(600), 0);
		moveBy.autoRelease();
		moveBy.setCallback(new Action.Callback() {
			
			@Override
			public void onUpdate(int arg0, float arg1) {
				
			}
			
			@Override
			public void onStop(int arg0) {
				Action a = Action.from(arg0);
				// Detaching the frame callback stops further RangedInfo reports before the final
				// hit is sent.
				stone.setAFCSpriteCallback(null);
				attackRect = stone.getCollisionRectRelativeToWorld(0);
				setChanged();
				AttackInfo attackInfo = new AttackInfo(Monster_gelinbustrang_ice.this, attackRect);
				// Type 1 marks the ice hit, as type 2 marks fire in the fire goblin.
				attackInfo.setType(1);
				attackInfo.setzOrder(stone.getZOrder());
				notifyObservers(attackInfo);

				// A finished move removes the stone at once. An interrupted one hides it and
				// leaves removal to a RemoveTask on the next frame.
				if(a.isDone()) {
					if(t_effects != null) {
						t_effects.remove(stone);
					}
					layer.removeChild(stone, true);
				} else {
					stone.setVisible(false);
					Director.getInstance().runOnGLThread(new RemoveTask(stone));
				}
			}
			
			@Override
			public void onStart(int arg0) {
			}
		});
		stone.runAction(moveBy);
	}
	
	/**
	 * Removes the given sprite from t_effects and the layer on the next frame.
	 */
	class RemoveTask extends TimerTask{
		private MWSprite stone;
		public RemoveTask(MWSprite mwSprite) {
			stone = mwSprite;
		}
		@Override
		public void run() {
			if(t_effects != null) {
				t_effects.remove(stone);
			}
			layer.removeChild(stone, true);
		}
	}
	/**
	 * Does the same removal as RemoveTask directly and writes a log line first; the float argument
	 * is not read.
	 */
	public void remove(float f, MWSprite mwSprite) {
		Log.i("info", "remove");
		if(t_effects != null) {
			t_effects.remove(mwSprite);
		}
		layer.removeChild(mwSprite, true);
	}
}
