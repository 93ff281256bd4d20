/*
 * Runs an ice goblin monster that walks toward its target and throws an ice ball that flies
 * straight ahead. The sprite's animation callbacks drive the state changes: when an animation
 * ends, the monster goes back to standby, gets up or dies. On certain frames it moves the sprite,
 * launches a ball or widens the hitbox for a fall. generalFSM, run on each tick, picks follow or
 * attack from the distance to the target. Each ball reports its hit area to observers on every
 * frame and once more when its move stops.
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

public class Monster_gelinbustrang_ice_2 extends Monster {
	/**是否可以播放受伤音效*/
	private static boolean canPlayEffect = true;
	
	public Monster_gelinbustrang_ice_2(Layer layer) {
		this.layer = layer;
		
		// Standing hitbox; the get-up handler restores these same values after a fall has widened
		// it.
		width = DP(30);
		height = DP(77);
		speed = DP(100);
		boomIndex = 1;
		boomScale = 0.5f;
		effectScale = 0.3f;
		headIndex = R.drawable.m_head_qinggebulin;
		
		// Right-facing animations are 0 to 5, and each left-facing one is the right index plus 6.
		// The paired switch cases below rely on this.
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
		
		// 1 = 向右, 2 = 向左
		if(Math.random() > 0.5) {
			this.landscapeDirection = 1;
		} else {
			this.landscapeDirection = 2;
		}
		
		// Opens on standby, index 0 or 6, in the chosen facing.
		mwSprite = MWSprite.make(R.raw.m_gebulin_ice_2, landscapeDirection == 1 ? 0 : 6, (Texture2D) Texture2D.makePNG(R.drawable.m_gebulin_ice_2).autoRelease());
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		// The engine leaves frame offsets unapplied; onAFCAnimationFrameChanged moves the sprite
		// by them itself.
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite, 1);
		
		delta_standby = 0.08f;
		setCurrentState(new MonsterState_Standby());
		init();
		
		// Starts the tick that, through the base class, drives generalFSM.
		layer.schedule(tickSelector);
	}
	
	@Override
	public void onAFCAnimationEnded(int animationIndex) {
		if(!isDead && mwSprite != null && mwSprite.isRunning()) {
			// Offsets add up within one animation, so they are reset here and the next animation
			// starts from zero.
			preOffestX = 0;
			preOffestY = 0;
			
			switch(mwSprite.getCurrentAnimationIndex()) {
		    	//待机
		    	case 0:
		    	case 6:
		    	{
		    		if(state != null) {
		    			state.unBlock();
		    			// With no target, standby loops forever instead of waiting for the FSM.
		    			if(biological == null) {
			    			if(landscapeDirection == 1) {
			    				mwSprite.playAnimation(0);
		    				} else {
		    					mwSprite.playAnimation(6);
		    				}
		    				mwSprite.setLoopCount(-1);
		    			}
		    			
		    		}
		    	}
		    	break;
		    	//普通攻击
		    	case 1:
		    	case 7:
		    	{
		    		if(state != null) {
		    			state.unBlock();
		    			standby();
		    		}
		    	}
		    	break;
		    	//受伤
		    	case 2:
		    	case 8:
		    	{
		    		// Injured ends by going back to standby without unblocking the state.
		    		standby();
		    	}
		    	break;
		    	//移动
		    	case 3:
		    	case 9:
		    	{
		    		if(state != null) {
		    			state.unBlock();
		    			standby();
		    		}
		    	}
		    	break;
		    	//倒地
		    	case 4:
		    	case 10:
		    	{
		    		// While still flying from a hit, nothing happens; once landed, the monster
		    		// dies or gets up.
		    		if(!isFling) {
		    			if(blood <= 0){
				    		dead();
		    			} else {
		    		    	// For example, a flyDistance of 500 passes 0.5f.
		    		    	need_GetUp(flyDistance * 0.001f);
		    			}
		    		}
		    	}
		    	break;
		    	//倒地起来
		    	case 5:
		    	case 11:
		    	{	
		    		width = DP(30);
		    		height = DP(77);
		    		
		    		isFall = false;
		    		isFling = false;

		    		state.unBlock();
		    		
		    		standby();
		    	}
		    	break;
	    	}
		}	    	
	}
	
	@Override
	public void onAFCAnimationFrameChanged(int animationIndex) {
		if(!isDead && mwSprite != null && mwSprite.isRunning()) {		    	
			float x = mwSprite.getFrameOffset().x;
	    	float y = mwSprite.getFrameOffset().y;

	    	if((x - preOffestX != 0 || y - preOffestY != 0) && 
	    	  (x != 0 || y != 0)) {
	    		// Moves only by the change since the last frame: offsets of 5 and then 12 move the
	    		// sprite by 5 and then by 7. Frames with a zero offset are skipped and leave the
	    		// stored offset as it was.
	    		mwSprite.setPosition(mwSprite.getPositionX() + (x - preOffestX), mwSprite.getPositionY() + (y - preOffestY));
	    		preOffestX = x;
	    		preOffestY = y;
	    	}
	    	
	    	switch(mwSprite.getCurrentAnimationIndex()) {
		    	//普通攻击
		    	case 1:
		    	case 7:
		    	{
		    		int frame = mwSprite.getCurrentFrame();
		    		// The ball leaves on the third frame of the attack.
		    		if(frame == 2) {
		    			stone();
		    		}

		    	}
		    	break;
		    	//倒地
		    	case 4:
		    	case 10:
		    	{
		    		int frame = mwSprite.getCurrentFrame();
		    		// From the fifth frame of the fall, the hitbox lies flat, 90 by 35 dp.
		    		if(frame == 4) {
		    			//设置倒地碰撞面积
		    			isFall = true;
		    			width = DP(90);
		    			height = DP(35);
		    		}
		    	}
		    	break;
	    	}
		}	    	
	}

	@Override
	public void generalFSM(float delta) {
		if(biological == null) {
			standby();
			
			if(mwSprite != null) {
	    		mwSprite.setLoopCount(-1);
	    	}
		} else {
			// A blocked state lets the current animation finish before a new choice is made.
			if (state == null || state.isBlock()) {
				return;
			}
			
			float offsetX = mwSprite.getPositionX() - biological.getPositionX();
			float offsetY = mwSprite.getPositionY() - biological.getPositionY();
			
			if(biological instanceof Role) {
				Role role = (Role)biological;
				float jumpPosY = role.getJumpPosY();
				if(jumpPosY != 0) {
					// While the role is in a jump, the vertical distance is measured from its jump
					// position.
					offsetY = mwSprite.getPositionY() - jumpPosY;
				}
			}

			switch (state.getId()) {
		        //待机
		        case 1: {
		        		// In standby and out of range (100 dp across or 40 dp up and down), the
		        		// monster follows 80% of the time and attacks otherwise. In range, it
		        		// attacks 20% of the time and follows otherwise.
		        		if(Math.abs(offsetX) >= DP(100) || Math.abs(offsetY) >= DP(40)) {
		        			if(Math.random() < 0.8f) {
		        				follow(1);
		        			} else {
		        				attack();
		        			}
		        		} else {
			        		if(Math.random() < 0.2f) {
			        			attack();
			        		} else {
			        			follow(2);
			        		}
		        		}
		        }
		        break;
		        //跟随
		        case 2: {
		        	if((Math.abs(offsetX) <= DP(100) && Math.abs(offsetY) <= DP(40))) {
		        		attack();
		        	}
		        }break;
		        //攻击
		        case 3: {
		        	if(Math.abs(offsetX) >= DP(100) || Math.abs(offsetY) >= DP(40)) { 
		        		if(Math.random() < 0.2f) {
		        			attack();
		        		} else {
		        			follow(1);
		        		}
		        	};
		        }break;
			}
		}
	}
	
	@Override
	protected void playInjuredSoundEffect() {
		if(canPlayEffect) {
			// Muted until resumeEffect sets the flag again; the reset is scheduled 1.5 s later.
			canPlayEffect = false;
			AudioManager.playEffect(this.effect_injured);
			
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}
	
	@Override
	public void resumeEffect(float delta) {
		canPlayEffect = true;
	}
	
	/**
	 * Spawns a looping ice ball in front of the monster and slides it along the facing direction.
	 */
	public void stone() {
		final MWSprite stone = MWSprite.make(R.raw.m_gebulin_icedan, 0, (Texture2D) Texture2D.makePNG(R.drawable.m_gebulin_icedan).autoRelease());
		stone.autoRelease();
		stone.setLoopCount(-1);
		stone.setUnitInterval(0.08f);
		// Starts 20 dp ahead, at half the monster's height.
		stone.setPosition(landscapeDirection == 1 ? mwSprite.getPositionX() + DP(20) : mwSprite.getPositionX() - DP(20), mwSprite.getPositionY() + height / 2);
		layer.addChild(stone, mwSprite.getZOrder());
		// Kept in t_effects until it is removed.
		t_effects.add(stone);
		stone.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			@Override
			public void onAFCAnimationFrameChanged(int animationIndex) {
				// On every animation frame, the ball's current hit area goes out as a RangedInfo.
				RangedInfo rangedInfo = new RangedInfo();
				rangedInfo.setMwSprite(stone);
				rangedInfo.setAttackRect(stone.getCollisionRectRelativeToWorld(0));
				rangedInfo.setZOrder(stone.getZOrder());
				
				setChanged();
				notifyObservers(rangedInfo);
    			
			}

			@Override
			public void onAFCAnimationEnded(int animationIndex) {		
			}});
		// 600 dp in 2 s, which is 300 dp per second.
		MoveBy moveBy = MoveBy.make(2f, landscapeDirection == 1 ? DP(600) : -DP(600), 0);
		moveBy.autoRelease();
		moveBy.setCallback(new Action.Callback() {
			@Override
			public void onStart(int tag) {
				
			}

			@Override
			public void onStop(int tag) {
				Action action = Action.from(tag);
				// Detaching stops the per-frame reports once the move has ended.
				stone.setAFCSpriteCallback(null);

				attackRect = stone.getCollisionRectRelativeToWorld(0);
				setChanged();
				AttackInfo attackInfo = new AttackInfo(Monster_gelinbustrang_ice_2.this, attackRect);
    			// 1 = 远程攻击
    			attackInfo.setType(1);
    			attackInfo.setzOrder(stone.getZOrder());
    			notifyObservers(attackInfo);
				
				// If the move finished, the ball is removed at once. If it was stopped early, it
				// is hidden and removed by a RemoveTask on the next frame.
				if(action.isDone()) {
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
			public void onUpdate(int tag, float t) {
			}
		});
		
		stone.runAction(moveBy);
	}
	
	/**
	 * run() executes on the game thread, at the start of the next frame.
	 */
	class RemoveTask extends TimerTask {
		private MWSprite stone;
		
		public RemoveTask(MWSprite stone) {
			this.stone = stone;
		}

		@Override
		public void run() {
			if(t_effects != null) {
				// Drops the ball from t_effects and then from the layer.
				t_effects.remove(stone);
			}
			
			layer.removeChild(stone, true);
		}
	}
	
	/**
	 * Removes a given effect sprite from t_effects and the layer.
	 */
	public void remove(float delta, MWSprite obj) {
		Log.i("info", "remove");
		if(t_effects != null) {
			t_effects.remove(obj);
		}
		layer.removeChild(obj, true);
	}
}
