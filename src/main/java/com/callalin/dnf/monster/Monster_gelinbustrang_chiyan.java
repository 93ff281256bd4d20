/*
 * A monster that chooses between following and lobbing fireballs from its distance to a target,
 * with its animation callbacks moving it from one step to the next. The constructor sets its size,
 * animation indices and sounds, picks a random facing, builds the sprite and schedules the tick.
 * Frame callbacks shift the sprite by per-frame offsets and launch a fireball on frame 2 of the
 * attack animation. End callbacks unblock the state and return to standby, or get up or die after
 * a fall. A fireball arcs to the target, reporting its rectangle to observers, and on landing
 * leaves a ground fire that hits every 600 ms and is removed after 5000 ms.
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
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

import java.util.ArrayList;
import java.util.TimerTask;

/**
 *
 *	哥布林
 *
 */

public class Monster_gelinbustrang_chiyan extends Monster{
	
	/**
	 * Static, so it is shared by every instance: while one monster's injured sound is cooling
	 * down, no other monster of this class plays it.
	 */
	private static boolean canPlayEffect = true;
	/**
	 * Pending periodic ground-fire hit tasks, so clear() can cancel them; each removal task drops
	 * its own entry.
	 */
	private ArrayList<TimerTask> timerTasks = new ArrayList<TimerTask>();
	
	public Monster_gelinbustrang_chiyan(Layer layer) {
		this.layer = layer;

		width = DP(30f);
		height = DP(77f);
		speed = DP(100f);
		
		boomIndex = 0;   
		boomScale = 0.5f;   
		
		effectScale = 0.3f;
		
		//头像
		headIndex = R.drawable.m_head_chigebulin;
		 
		//人物指令
		standby_right = 0;
		// Right-facing indices run 0 to 5 and each left-facing one is 6 higher; the switch cases
		// in the callbacks pair them that way.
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
		 
		//声音
		effect_shout = R.raw.m_gelinbustrang_shout;
		effect_attack = R.raw.m_gelinbustrang_attack;	
		effect_injured = R.raw.m_gelinbustrang_injured;
		effect_dead = R.raw.m_gelinbustrang_dead;
		
		// Even odds of facing 1, which picks right-facing animations, or 2, which picks
		// left-facing ones.
		if(Math.random()>0.5){
			landscapeDirection = 1;
		} else {
			landscapeDirection = 2;
		}
		
		mwSprite = MWSprite.make(R.raw.m_gebuling_fire, landscapeDirection == 1 ? standby_right : standby_left, 
				(Texture2D)Texture2D.makePNG(R.drawable.m_gebuling_fire).autoRelease());
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		// Offsets are not applied automatically; onAFCAnimationFrameChanged adds their per-frame
		// change to the position itself.
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite, 1);
		
		delta_standby = 0.08f;

		// The state must exist before the tick starts, since generalFSM reads it.
		setCurrentState(new MonsterState_Standby());
		
		init();
		
		layer.schedule(tickSelector);
	}
	
	@Override
	public void clear() {
		// Only the periodic hit tasks are tracked here; ground-fire removal tasks are not in this
		// list.
		for(int i=0; i<timerTasks.size(); i++) {
			timerTasks.get(i).cancel();
		}
		timerTasks.clear();
		super.clear();
	}
	
	//动画播放结束回调
	@Override
	public void onAFCAnimationEnded(int aAnimationIndex) {
		if(isDead) {
			return;
		}
		// A new animation starts from its own offsets, so the stored ones are reset.
		preOffestX = 0;
		preOffestY = 0;
		
        switch(mwSprite.getCurrentAnimationIndex()){
	        case 0:
	        case 6:
	        	//站立
	        	if(state!=null) {
	        		state.unBlock();
	        		if(biological == null) {
		        		if(landscapeDirection == 1) {
		        			mwSprite.playAnimation(standby_right);
		        		} else {
		        			mwSprite.playAnimation(standby_left);
		        		}
		        		mwSprite.setLoopCount(-1);
		        	}
	        	}
        		
	            break;
	        case 1:
	        case 7:
	        	//攻击
	        	if(state!=null) {
	        		state.unBlock();
	        		standby();
	        	}
	            break;
	        case 3:
	        case 9:
	        	//移动
	        	if(state!=null) {
	        		state.unBlock();
	        		standby();
	        	}
	            break;
	        case 2:
	        case 8:
	        	//受伤
	        	standby();
	            break;
	        case 4:
	        case 10:
	        	// While still flung, the end of the fall does nothing; otherwise the monster dies
	        	// at zero blood or gets up.
	        	if(!isFling) {
	        		//倒地洒血
		        	if(blood <= 0) {
		        		dead();
		        	} else {
			        	// The fly distance is scaled down, e.g. a flyDistance of 500 passes 0.5.
			        	need_GetUp(flyDistance*0.001f);
		        	}
	        	}
	        	break;
	        case 5:
	        case 11:
	        	//起身
	        	width = DP(30f);
	        	height = DP(77f);
	        	isFall = false;
	        	isFling= false; 
	        	
	        	state.unBlock();
	        	standby();
	        	break;
        }
	}
	
	//动画帧更改回调
	@Override
	public void onAFCAnimationFrameChanged(int aAnimationIndex) {
		if(isDead) {
			return;
		}
        float deltaX = mwSprite.getFrameOffset().x;
        float deltaY = mwSprite.getFrameOffset().y;
		//校正坐标
        if((deltaX - preOffestX!=0 || deltaY - preOffestY!=0) && (deltaX != 0 || deltaY !=0)) {
        	mwSprite.setPosition(mwSprite.getPositionX()+(deltaX - preOffestX), 
            		mwSprite.getPositionY()+(deltaY - preOffestY));
            preOffestX = deltaX;
            preOffestY = deltaY;
        }
        
        switch(mwSprite.getCurrentAnimationIndex()){
	        case 1:
	        case 7:
	            // The fireball aims at the target's position, so it launches only when a target
	            // exists.
	            if(mwSprite.getCurrentFrame()==2 && biological!=null) {
	            	fire();
	            }
	            break;
	        case 4:
	        case 10:
	        	// From frame 4 of the fall the monster counts as lying down, with a wide, low box.
	        	if(mwSprite.getCurrentFrame()==4) {
	        		isFall = true;
	        		width = DP(90f);
	        		height = DP(35f);
	        	}
	        	break;
        }
	}
	
	//根据距离判断各种状态
	@Override
	public void generalFSM(float deltaTime) {
		if(isDead) {
			return;
		}
		if(biological!=null) {
			if(state!=null && !state.isBlock()) {
			    // Signed distance from the target to the monster; only the absolute values are
			    // compared below.
			    float x = mwSprite.getPositionX() - biological.getPositionX();
			    float y = mwSprite.getPositionY() - biological.getPositionY();
			    //人物跳起时以跳跃的Y坐标计算
			    if(biological instanceof Role) {
			    	Role role = (Role)biological;
			    	float jumpPosY = role.getJumpPosY();
			    	// A nonzero jump Y means the role is airborne, so its jump height is used
			    	// instead.
			    	if(jumpPosY!=0) {
			    		y = mwSprite.getPositionY() - jumpPosY;
			    	}
			    }
			    // State 1 with at least 100 dp horizontal gap and at most 30 dp vertical gap
			    // follows with mode 1 80% of the time and attacks otherwise. State 2 acts only
			    // inside a 100 to 150 dp horizontal band, attacking 20% of the time. State 3 needs
			    // both gaps at their limits or beyond.
			    switch(state.getId()){
			    	case 1:
			    		if(Math.abs(x)>=DP(100) && Math.abs(y)<=DP(30)) {
			    			if(Math.random() < 0.8f) {
			    				follow(1);
			    			} else {
			    				attack();
			    			}
				    	} else {
				    		follow(2);
				    	}
			    		break;
			    	
			    	case 2:
			    		if(Math.abs(x)<=DP(150) && Math.abs(x)>=DP(100) && Math.abs(y)<=DP(30)) {
				    		if(Math.random() < 0.2f) {
				    			attack();
				    		} else {
					    		follow(2);
					    	}
				    	}
				    	break;
				    	
			    	case 3:
			    		if(Math.abs(x)>=DP(100) && Math.abs(y)>=DP(30)) {
			    			if(Math.random() < 0.2f) {
			    				attack();
			    			} else {
				    			follow(1);
				    		}
				    	}
			    		break;
			    }
			}
		} else {
			// With no target, the monster stands and loops its idle animation.
			standby();
			mwSprite.setLoopCount(-1);
		}
	}
	
	//怪物受到点击时发出音效
	protected void playInjuredSoundEffect() {
		// Plays at most once until resumeEffect sets the flag back.
		if(canPlayEffect) {
			canPlayEffect = false;
			AudioManager.playEffect(effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}
	
	//怪物受到点击时发出音效,解除设置
	public void resumeEffect(float dt) {
		canPlayEffect = true;
	}
	
	//喷射
	private void fire() {
		if(isDead) {
			return;
		}
		// Animations 0 and 1 are the flight for each facing; 2 and 3 are the burst.
		MWSprite fire = MWSprite.make(R.raw.t_gebuling_fire, landscapeDirection == 1 ? 0 : 1, 
				(Texture2D)Texture2D.makePNG(R.drawable.m_gebuling_fire_1).autoRelease(), 
				(Texture2D)Texture2D.makePNG(R.drawable.m_gebuling_fire_2).autoRelease(),
				(Texture2D)Texture2D.makePNG(R.drawable.m_gebuling_fire_3).autoRelease());
		fire.autoRelease();
		
		fire.setLoopCount(-1);
		fire.setUnitInterval(0.08f);
		// Spawns at the front edge of the body, one body height above its base.
		fire.setPosition(mwSprite.getPositionX()+(landscapeDirection == 1 ? width/2 : -width/2), mwSprite.getPositionY()+height);
		layer.addChild(fire, mwSprite.getZOrder());
		t_effects.add(fire);
		
		// Flight frames report a RangedInfo and burst frames report a type-2 AttackInfo; when a
		// burst ends, the sprite leaves t_effects and the layer.
		fire.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback(){
			@Override
			public void onAFCAnimationEnded(int arg0) {
				switch(fire.getCurrentAnimationIndex()){
					case 2:
					case 3:
						if(t_effects!=null) {
							t_effects.remove(fire);
						}
						layer.removeChild(fire, true);
					break;
				}
			}
			
			@Override
			public void onAFCAnimationFrameChanged(int arg0) {
				switch(fire.getCurrentAnimationIndex()){
					case 0:
					case 1: 
						RangedInfo ri = new RangedInfo();
						ri.setMwSprite(fire);
						ri.setAttackRect(fire.getCollisionRectRelativeToWorld(0));
						ri.setZOrder(fire.getZOrder());
						setChanged();
						notifyObservers(ri);
					break;
					case 2:
					case 3: 
						attackRect = fire.getCollisionRectRelativeToWorld(0);
						setChanged();
						AttackInfo ai = new AttackInfo(Monster_gelinbustrang_chiyan.this, attackRect);
						ai.setType(2);
						ai.setzOrder(fire.getZOrder());
						notifyObservers(ai);
					break;
			     }
			}
		});
		
		float speed = DP(260);  //火球飞行速度，像素/秒
        // Manhattan distance at launch; with a 130 horizontal and 0 vertical gap and speed 260,
        // the flight takes 0.5 s and the arc is DP(60)*0.5 high.
        float d = Math.abs(biological.getPositionX()-fire.getPositionX())+Math.abs(biological.getPositionY()-fire.getPositionY());
        float time = d/speed;   //在speed的速度下跑完d这么远的距离所需要的时间
        
		JumpTo jt =JumpTo.make(time, fire.getPositionX(), fire.getPositionY(), biological.getPositionX(), biological.getPositionY(), DP(60)*time, 1);
		jt.autoRelease();
		jt.setCallback(new Action.Callback(){

			@Override
			public void onUpdate(int arg0, float arg1) {
			}
			
			@Override
			public void onStop(int arg0) {
				// Burst plays once so its end callback can remove the sprite.
				fire.setLoopCount(0);
				fire.playAnimation(landscapeDirection == 1 ? 2 : 3);
				
				Action action = Action.from(arg0);
				// Ground fire appears only when the jump finished rather than being stopped early.
				if(action.isDone()) {
					combustion(fire);
				}
			}
			
			@Override
			public void onStart(int arg0) {
			}
			
		});
		
 		// Tilts from -30·time to +30·time degrees, mirrored for left-facing; at 0.5 s that is -15
 		// to 15 degrees.
 		RotateTo cs = RotateTo.make(time, landscapeDirection == 1 ? -30*time : 30*time,  landscapeDirection == 1 ? 30*time : -30*time);  
 		cs.autoRelease();
 		
 		// Both actions run at once: the arc and the tilt share the same duration.
 		fire.runAction(jt);
		fire.runAction(cs);
	}
	
	//燃烧
	private void combustion(MWSprite sprite) {
		MWSprite fire = MWSprite.make(R.raw.t_ground_fire, 0, 
				(Texture2D)Texture2D.makePNG(R.drawable.t_ground_fire_1).autoRelease(),
				(Texture2D)Texture2D.makePNG(R.drawable.t_ground_fire_2).autoRelease());
		fire.autoRelease();
		
		t_effects.add(fire);
		fire.setLoopCount(-1);
		fire.setUnitInterval(0.08f);
		float scale = (float)2/3;
		fire.setScale(scale);
		fire.setPosition(sprite.getPositionX(), sprite.getPositionY());
		layer.addChild(fire, sprite.getZOrder());
		
		// The first hit comes after 600 ms and then every 600 ms, so at most eight hits come
		// before removal at 5000 ms.
		TimerTask fp = new FireAttackTask(fire);
		timerTasks.add(fp);
		timer.schedule(fp, 600, 600);
		timer.schedule(new RemoveFireTask(fire, fp), 5000);
	}
	
	class FireAttackTask extends TimerTask {
		private MWSprite fire;
		public FireAttackTask(MWSprite fire) {
			this.fire = fire;
		}
		
		@Override
		public void run() {
			// Timer tasks run on the timer thread, so the sprite and observers are touched on the
			// GL thread.
			Director.getInstance().runOnGLThread(new Runnable() {
				public void run() {
					// Stops hitting once the effect has left t_effects, or the monster is cleared.
					if(fire!=null && t_effects!=null && t_effects.contains(fire)) {
						attackRect = fire.getCollisionRectRelativeToWorld(0);
						setChanged();
						AttackInfo ai = new AttackInfo(Monster_gelinbustrang_chiyan.this, attackRect);
						ai.setType(2);
						ai.setzOrder(fire.getZOrder());
						notifyObservers(ai);
					}
				}
			});
		}
	}
	
	//燃烧攻击
	public void fireAttack(float dt, MWSprite fire) {
		if(fire!=null) {
			attackRect = fire.getCollisionRectRelativeToWorld(0);
			setChanged();
			AttackInfo ai = new AttackInfo(this, attackRect);
			ai.setType(2);
			ai.setzOrder(fire.getZOrder());
			notifyObservers(ai);
		}
	}
	
	class RemoveFireTask extends TimerTask {
		private MWSprite fire;
		private TimerTask fp;
		public RemoveFireTask(MWSprite fire, TimerTask fp) {
			this.fire = fire;
			this.fp = fp;
		}
		
		@Override
		public void run() {
			Director.getInstance().runOnGLThread(new Runnable() {
				public void run() {
					// Stops the hits before removing the sprite, so no later hit reads a removed
					// node.
					if(fp!=null) {
						timerTasks.remove(fp);
						fp.cancel();
						fp = null;
					}
					if(t_effects!=null) {
						t_effects.remove(fire);
					}
					layer.removeChild(fire, true);
					fire = null;
				}
			});
		}
	}
}
