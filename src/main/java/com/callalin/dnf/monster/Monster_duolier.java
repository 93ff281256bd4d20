/*
 * Drives one monster type on a game layer: it builds the animated sprite, picks actions each tick,
 * and reports hits to observers. generalFSM compares the monster's position with its target and,
 * by chance and by range, switches between follow, a standing attack and a dash attack. Each
 * action blocks the shared state until the sprite's animation-ended callback unblocks it and
 * returns to standby. The standing attack spawns two moving projectile sprites, and the dash moves
 * the body. Both send RangedInfo or AttackInfo to observers, each after setChanged.
 */
package com.callalin.dnf.monster;

import android.util.Log;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.biological.RangedInfo;
import com.callalin.dnf.monster.state.MonsterState_Attack;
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
import com.wiyun.engine.types.WYColor3B;

import java.util.TimerTask;

public class Monster_duolier extends Monster{
	/**
	 * Pending dash direction: 0 means none, 1 right, 2 left. attack2 sets it and the first frame
	 * change of animation 4 or 9 uses it and sets it back to 0.
	 */
	private int move_where=0;
	
	public Monster_duolier(Layer layer) {
		this.layer=layer;
		
		width=DP(30);
		height=DP(77);
		speed=DP(100); 
		boomIndex=2;
		boomScale=0.8f;
		effectScale=0.3f;
		headIndex=R.drawable.m_head_duonier;
		
		// Left-facing animation indices are the right-facing index plus 5. Fall and getup reuse
		// the standby animations.
		standby_right=0;
		standby_left=5;
		move_right=1;
		move_left=6;
		fall_right=0;
		fall_left=5;
		attack_right=3;
		attack_left=8;
		injured_right=2;
		injured_left=7;
		getup_right=0;
		getup_left=5;
		
		effect_shout=R.raw.m_gelinbustrang_shout;
		effect_attack=R.raw.m_gelinbustrang_attack;
		effect_injured=R.raw.m_gelinbustrang_injured;
		effect_dead=R.raw.m_gelinbustrang_dead;
		
		//随机朝向
		if(Math.random()>0.5) landscapeDirection=1; else landscapeDirection=2;
		
		// The three sheet textures are handed to MWSprite.make together with the animation file.
		Texture2D t11=Texture2D.makePNG(R.drawable.m_duolier);
		Texture2D t21=Texture2D.makePNG(R.drawable.m_duolier2);
		Texture2D t31=Texture2D.makePNG(R.drawable.m_duolier3);
		t11.autoRelease();
		t21.autoRelease();
		t31.autoRelease();
		
		// The first animation follows the random facing: standby 0 when facing right (1), standby
		// 5 when facing left (2).
		mwSprite=MWSprite.make(R.raw.m_duolier,landscapeDirection==1?standby_right:standby_left,t11,t21,t31);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		mwSprite.setIgnoreFrameOffset(true);
		layer.addChild(mwSprite,1);
		
		delta_standby=0.08f;
		
		setCurrentState(new MonsterState_Standby());
		
		init();
		layer.schedule(tickSelector);
	}
	
	@Override
	public void onAFCAnimationEnded(int animationIndex) {
		if(!isDead){
			// Frame offsets are applied as deltas against the previous offset, so they restart at
			// zero when an animation ends.
			preOffestX=0;
			preOffestY=0;
			switch(mwSprite.getCurrentAnimationIndex()){
				case 0://右待命
				case 5://左待命
					if(!ishavefall){
						if(state!=null){
							state.unBlock();
							if(biological ==null){
								//稍微停顿一下
								if (landscapeDirection==1)
									mwSprite.playAnimation(standby_right);
								else
									mwSprite.playAnimation(standby_left);
								mwSprite.setLoopCount(-1);
							}
						}
					}else{
						// After a fall the hit box goes back to DP(30) by DP(77) and the fall and
						// fling flags are cleared before standby.
						ishavefall=false;
						width=DP(30);
						height=DP(77);
						isFall=false;
						isFling=false;
						state.unBlock();
						standby();
					}
				break;
				case 1://右移动
				case 6://左移动
					if(state !=null){
						state.unBlock();
						standby();
					}
				break;
				case 2://右受伤
				case 7://左受伤
					// An injury animation ends in standby while blood is above 0, otherwise in
					// dead().
					if(blood>0){
						standby();
					}else{
						dead();
					}
				break;
				case 3://右攻击
				case 8://左攻击
					if(state !=null){						
						// Clears the red tint that move_attack sets for the dash.
						mwSprite.setColor(new WYColor3B(255,255,255));
						state.unBlock();
						standby();
					}
				break;
				case 4://右冲刺攻击
				case 9://左冲刺攻击
					if(state !=null){
						mwSprite.setColor(new WYColor3B(255,255,255));
						state.unBlock();
						standby();
					}
				break;
			}
		}
	}
	
	@Override
	public void onAFCAnimationFrameChanged(int animationIndex) {
		if(!isDead){
			float offsetX=mwSprite.getFrameOffset().x;
			float offsetY=mwSprite.getFrameOffset().y;
			
			// The offset is applied only when it changed and is non-zero. Example: previous (10,0)
			// and current (25,0) move the sprite +15 in x and store 25 as the new previous value.
			if(offsetX-preOffestX==0 && offsetY-preOffestY==0 || (offsetX==0 && offsetY==0)){
				
			}else{
				mwSprite.setPosition(mwSprite.getPositionX()+(offsetX-preOffestX), mwSprite.getPositionY()+(offsetY-preOffestY));
				preOffestX=offsetX;
				preOffestY=offsetY;
			}
			
			switch(mwSprite.getCurrentAnimationIndex()){
				case 3://右攻击
				case 8://左攻击
					// Both projectiles are spawned only at frame 0 of the attack animation.
					if(mwSprite.getCurrentFrame()==0){
						zidan();
						zidan_fuck();
					}
				break;
				case 4://右冲刺攻击
				case 9://左冲刺攻击
					// The first frame change of the dash starts a single MoveBy; move_where is
					// cleared once used.
					if(move_where!=0){
						move_attack();
						move_where=0;
					}
				break;
			}
		}
	}
	
	@Override
	public void generalFSM(float delta) {
		if (!isDead){				
			// With no target the monster stays in looping standby.
			if (biological !=null){
				if(state !=null)
					if (!state.isBlock()){						
						float locationX=mwSprite.getPositionX()-biological.getPositionX();
						float locationY=mwSprite.getPositionY()-biological.getPositionY();
						
						//角色是跳起状态时修正Y坐标
						if(biological instanceof Role){
							Role role=(Role)biological;
							if(role.getJumpPosY()!=0)
								locationY=mwSprite.getPositionY()-role.getJumpPosY();
						}
						switch(state.getId()){
							case 1://待命
								// Attack range is under DP(90) horizontally and under DP(20)
								// vertically. Out of range: 80% follow(1), 10% attack, 10%
								// attack2. In range: 25% attack, 25% attack2, 50% follow(2).
								if(Math.abs(locationX)>=DP(90) || Math.abs(locationY)>=DP(20)){
									//非攻击范围内进行不同状态的切换
									if (Math.random()<0.8f){
										follow(1);
									}else{
										if (Math.random()>0.5f){
											attack();
										}else{
											attack2();
										}
									}
								}else{
									//攻击范围内进行不同状态的切换
									if (Math.random()<0.5f){
										if (Math.random()>0.5f){
											attack();
										}else{
											attack2();
										}
									}else{
										follow(2);
									}
								}
								
								break;
							case 2://跟随
								// This check uses <=, so at exactly DP(90) a following monster
								// attacks, while the standby check above counts that distance as
								// out of range.
								if(Math.abs(locationX)<=DP(90) && Math.abs(locationY)<=DP(20)){
									if (Math.random()>0.5f){
										attack();
									}else{
										attack2();
									}
								}
								break;
							case 3://攻击
								// Only runs while the state is unblocked, so an attack animation
								// in progress is never cut off here.
								if(Math.abs(locationX)>=DP(90) || Math.abs(locationY)>=DP(20)){
								//超过攻击范围内，进入跟随模式
									follow(1);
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
	
	/**
	 * 攻击
	 */
	@Override
	protected void attack(){
		//首先做类型选择判断，选择是否攻击
		if(isDead) 
			return;
		// If the state change is refused, nothing is blocked and no animation plays.
		if (!setCurrentState(new MonsterState_Attack()))//判断是否进入攻击状态
			return;
		
		// The block keeps generalFSM from choosing again until onAFCAnimationEnded unblocks the
		// state.
		state.block();
		
		//怪物面朝目标
		float locationX=mwSprite.getPositionX();
		float bioX=biological.getPositionX();		
		// When the target is level in x, the difference is 0 and the monster faces left (2).
		if ((bioX-locationX)>0){
			landscapeDirection=1;
		}else{
			landscapeDirection=2;
		}
		
		//执行对应方向的攻击
		if (landscapeDirection==1)
			mwSprite.playAnimation(attack_right);
		else 
			mwSprite.playAnimation(attack_left);
	 
	}
	
	//第二种攻击
	protected void attack2(){
		//首先做类型选择判断，选择是否攻击
		if(isDead) 
			return;
		if (!setCurrentState(new MonsterState_Attack()))//判断是否进入攻击状态
			return;
		
		state.block();
		//怪物面朝目标
		float locationX=mwSprite.getPositionX();
		float bioX=biological.getPositionX();		
		if ((bioX-locationX)>0){
			landscapeDirection=1;
		}else{
			landscapeDirection=2;
		}
		
		//执行对应方向的攻击
		if (landscapeDirection==1){
			// move_where is set before the animation starts so the first frame-change callback of
			// animation 4 or 9 finds it.
			move_where=landscapeDirection;
			mwSprite.playAnimation(4);
		}
		else {
			move_where=landscapeDirection;
			mwSprite.playAnimation(9);
		}
	}
	
	//移动攻击
	protected void move_attack(){
		// The red tint marks the dash. The animation-ended handler for 4 and 9 sets it back to
		// white.
		mwSprite.setColor(new WYColor3B(255,0,0));		
		// The dash covers DP(300) in 1 s, with its sign taken from move_where.
		MoveBy moveBy= MoveBy.make(1.0f, move_where==1?DP(300):-DP(300), 0);
		moveBy.autoRelease();
		
		moveBy.setCallback(new Action.Callback() {
			
			@Override
			public void onUpdate(int target, float pct) {
			}
			
			@Override
			public void onStop(int target) {
				// When the move stops, the world-space collision rect 0 of the body becomes the
				// hit area, sent as a type-1 AttackInfo at the body's z-order.
				attackRect=mwSprite.getCollisionRectRelativeToWorld(0);

				setChanged();
				AttackInfo info=new AttackInfo(Monster_duolier.this, attackRect);
				info.setType(1);
				info.setzOrder(mwSprite.getZOrder());
				notifyObservers(info);
			}
			
			@Override
			public void onStart(int target) {
			}
		});

		mwSprite.runAction(moveBy);
		
		// The x < 0 check runs once, just after the move starts, and puts the body at DP(20).
		if (mwSprite.getPositionX()<0){
			mwSprite.setPosition(DP(20), mwSprite.getPositionY());
		}
	}
	
	//子弹
	protected void zidan(){
		// Twelve frame textures for the projectile sheet.
		Texture2D t1=Texture2D.makePNG(R.drawable.m_duolierzidan_1);
		Texture2D t2=Texture2D.makePNG(R.drawable.m_duolierzidan_2);
		Texture2D t3=Texture2D.makePNG(R.drawable.m_duolierzidan_3);
		Texture2D t4=Texture2D.makePNG(R.drawable.m_duolierzidan_4);
		Texture2D t5=Texture2D.makePNG(R.drawable.m_duolierzidan_5);
		Texture2D t6=Texture2D.makePNG(R.drawable.m_duolierzidan_6);
		Texture2D t7=Texture2D.makePNG(R.drawable.m_duolierzidan_7);
		Texture2D t8=Texture2D.makePNG(R.drawable.m_duolierzidan_8);
		Texture2D t9=Texture2D.makePNG(R.drawable.m_duolierzidan_9);
		Texture2D t10=Texture2D.makePNG(R.drawable.m_duolierzidan_10);
		Texture2D t11=Texture2D.makePNG(R.drawable.m_duolierzidan_11);
		Texture2D t12=Texture2D.makePNG(R.drawable.m_duolierzidan_12);
		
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
		
		// Projectile animation 1 flies right and 4 flies left. Loop count 0 with a 0.08 s frame
		// interval.
		final MWSprite zidan=MWSprite.make(R.raw.m_duolierzidan,landscapeDirection==1?1:4,t1,t2,t3,t4,t5,t6,t7,t8,t9,t10,t11,t12);
		zidan.autoRelease();
		zidan.setUnitInterval(0.08f);
		zidan.setLoopCount(0);
		// Spawns DP(80) ahead when facing right or DP(90) behind when facing left, DP(10) above
		// the body.
		zidan.setPosition(landscapeDirection==1?mwSprite.getPositionX()+DP(80):mwSprite.getPositionX()-DP(90), mwSprite.getPositionY()+DP(10));
		layer.addChild(zidan,mwSprite.getZOrder());
		// Tracked in t_effects until one of the removal paths below takes it out.
		t_effects.add(zidan);
		zidan.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			
			@Override
			public void onAFCAnimationFrameChanged(int animationIndex) {
				// On each frame of animation 1 or 4, the projectile's current world rect goes to
				// observers as RangedInfo.
				switch(zidan.getCurrentAnimationIndex()){
					case 1:
					case 4:
						RangedInfo info=new RangedInfo();
						info.setMwSprite(zidan);
						info.setAttackRect(zidan.getCollisionRectRelativeToWorld(0));
						info.setZOrder(zidan.getZOrder());
						setChanged();
						notifyObservers(info);
					break;
				}
			}
			
			@Override
			public void onAFCAnimationEnded(int animationIndex) {
			}
		});
		
		// Flies DP(600) in 2 s, that is DP(300) per second, in the facing direction.
		MoveBy moveBy= MoveBy.make(2.0f, landscapeDirection==1?DP(600):-DP(600), 0);
		moveBy.autoRelease();
		moveBy.setCallback(new Action.Callback() {
			
			@Override
			public void onUpdate(int target, float pct) {
			}
			
			@Override
			public void onStop(int target) {
				Action action=Action.from(target);
				
				// Clearing the frame callback ends the RangedInfo reports before the final
				// AttackInfo goes out.
				zidan.setAFCSpriteCallback(null);
				// The last hit area is the projectile's rect where it stopped.
				attackRect=zidan.getCollisionRectRelativeToWorld(0);
				setChanged();
				AttackInfo info=new AttackInfo(Monster_duolier.this,attackRect);
				info.setType(1);
				info.setzOrder(zidan.getZOrder());
				notifyObservers(info);
				
				// On normal completion the bullet is removed at once. If it was stopped early, it
				// is hidden now and removed on the next frame.
				if (action.isDone()){
					if(t_effects!=null)
						t_effects.remove(zidan);
					layer.removeChild(zidan, true);
				}else{
					zidan.setVisible(false);
					Director.getInstance().runOnGLThread(new RemoveTask(zidan));
				}
			}
			
			@Override
			public void onStart(int target) {
			}
		});
		zidan.runAction(moveBy);
	}
	
	/**
	 * Spawns a second projectile built like the one in zidan, but DP(20) above the body instead of
	 * DP(10), so the two fly in parallel.
	 */
	protected void zidan_fuck(){
		
		Texture2D t12=Texture2D.makePNG(R.drawable.m_duolierzidan_1);
		Texture2D t22=Texture2D.makePNG(R.drawable.m_duolierzidan_2);
		Texture2D t32=Texture2D.makePNG(R.drawable.m_duolierzidan_3);
		Texture2D t42=Texture2D.makePNG(R.drawable.m_duolierzidan_4);
		Texture2D t52=Texture2D.makePNG(R.drawable.m_duolierzidan_5);
		Texture2D t62=Texture2D.makePNG(R.drawable.m_duolierzidan_6);
		Texture2D t72=Texture2D.makePNG(R.drawable.m_duolierzidan_7);
		Texture2D t82=Texture2D.makePNG(R.drawable.m_duolierzidan_8);
		Texture2D t92=Texture2D.makePNG(R.drawable.m_duolierzidan_9);
		Texture2D t102=Texture2D.makePNG(R.drawable.m_duolierzidan_10);
		Texture2D t112=Texture2D.makePNG(R.drawable.m_duolierzidan_11);
		Texture2D t122=Texture2D.makePNG(R.drawable.m_duolierzidan_12);

		t12.autoRelease();
		t22.autoRelease();
		t32.autoRelease();
		t42.autoRelease();
		t52.autoRelease();
		t62.autoRelease();
		t72.autoRelease();
		t82.autoRelease();
		t92.autoRelease();
		t102.autoRelease();
		t112.autoRelease();
		t122.autoRelease();
		
		final MWSprite zidan2=MWSprite.make(R.raw.m_duolierzidan,landscapeDirection==1?1:4,t12,t22,t32,t42,t52,t62,t72,t82,t92,t102,t112,t122);
		zidan2.autoRelease();
		zidan2.setUnitInterval(0.08f);
		zidan2.setLoopCount(0);
		zidan2.setPosition(landscapeDirection==1?mwSprite.getPositionX()+DP(80):mwSprite.getPositionX()-DP(90), mwSprite.getPositionY()+DP(20));
		layer.addChild(zidan2,mwSprite.getZOrder());
		t_effects.add(zidan2);
		zidan2.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			
			@Override
			public void onAFCAnimationFrameChanged(int animationIndex) {
				switch(zidan2.getCurrentAnimationIndex()){
					case 1:
					case 4:
						RangedInfo info=new RangedInfo();
						info.setMwSprite(zidan2);
						info.setAttackRect(zidan2.getCollisionRectRelativeToWorld(0));
						info.setZOrder(zidan2.getZOrder());
						setChanged();
						notifyObservers(info);
					break;
				}
			}
			
			@Override
			public void onAFCAnimationEnded(int animationIndex) {
			}
		});
		
		MoveBy moveBy= MoveBy.make(2.0f, landscapeDirection==1?DP(600):-DP(600), 0);
		moveBy.autoRelease();
		moveBy.setCallback(new Action.Callback() {
			
			@Override
			public void onUpdate(int target, float pct) {

			}
			
			@Override
			public void onStop(int target) {
				Action action=Action.from(target);
				// Same stop handling as zidan: stop frame reports, send a final AttackInfo, then
				// remove the sprite.
				zidan2.setAFCSpriteCallback(null);
				attackRect=zidan2.getCollisionRectRelativeToWorld(0);
				
				setChanged();
				AttackInfo info=new AttackInfo(Monster_duolier.this,attackRect);
				info.setType(1);
				info.setzOrder(zidan2.getZOrder());
				notifyObservers(info);
				
				// Removed at once when the move finished. Otherwise the sprite is hidden and a
				// RemoveTask on the GL thread removes it.
				if (action.isDone()){
					if(t_effects!=null)
						t_effects.remove(zidan2);
					layer.removeChild(zidan2, true);
				}else{
					zidan2.setVisible(false);
					Director.getInstance().runOnGLThread(new RemoveTask(zidan2));
				}
			}
			
			@Override
			public void onStart(int target) {
			}
		});
		zidan2.runAction(moveBy);
	}

	/**
	 * Takes the sprite out of t_effects (when the list exists) and off the layer. The delta
	 * argument is not read.
	 */
	public void remove(float delta, MWSprite mwSprite){
		Log.i("info", "remove");
		if(t_effects!=null)
			t_effects.remove(mwSprite);
		layer.removeChild(mwSprite, true);
	}

	/**
	 * Holds one projectile sprite so its removal from t_effects and from the layer can be queued
	 * through Director.runOnGLThread.
	 */
	class RemoveTask extends TimerTask{
		private MWSprite zidan;
		public RemoveTask(MWSprite zidan){
			this.zidan=zidan;
		}
		@Override
		public void run() {
			if(t_effects!=null)
				t_effects.remove(zidan);
			layer.removeChild(zidan, true);
		}

	}
	
	@Override
	protected void playInjuredSoundEffect(){
		// Plays the injury sound at most once per window: the flag drops here and
		// playEffectSelector is scheduled once after 1.5 s.
		if (canPlayEffect){
			canPlayEffect=false;
			AudioManager.playEffect(effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}
	
	/**
	 * Static, so every instance of this monster shares one flag and one injury-sound window.
	 */
	private static boolean canPlayEffect=true;

	@Override
	public void resumeEffect(float dt){
		// Sets the shared flag back so the next injury can play its sound.
		canPlayEffect=true;
	}
	
}
