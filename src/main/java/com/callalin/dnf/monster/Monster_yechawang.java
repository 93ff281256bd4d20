/*
 * Runs one monster type on a game layer. The constructor picks a random facing, builds the
 * animated sprite from six textures and schedules the layer tick. From then on, generalFSM chooses
 * between following the target, a melee attack and a two-stage spit attack, based on the distance
 * to the current target. The sprite callbacks do the rest: frame changes move the sprite by the
 * animation's frame offsets and fire attacks on fixed frames, and animation ends unblock the state
 * and return to standby, get up or die. Hits reach other objects through notifyObservers, and
 * every spawned effect sprite stays in t_effects until it is removed from the layer.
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

import java.util.TimerTask;

public class Monster_yechawang extends Monster{

	/**
	 * 构造
	 * @param layer
	 */
	public Monster_yechawang(Layer layer){
		this.layer = layer;
		// The standing hit box is DP(30) by DP(77); the get-up branch in onAFCAnimationEnded
		// restores these same numbers, so change both places together.
		width=DP(30);	height=DP(77);	speed=DP(100);	boomIndex=2;	boomScale=1.2f;		effectScale=0.3f;		headIndex=R.drawable.m_head_yechawang;
		// Right-facing animations use indices 0 to 6 and left-facing ones 7 to 13, each left index
		// being the right one plus 7; the callback switches below match on these numbers.
		standby_right=0;	standby_left=7;	move_right=4;	move_left=11;
		fall_right=5;	fall_left=12;	attack_right=3;	attack_left=10;
		injured_right=1;	injured_left=8;	getup_right=6;	getup_left=13;
		effect_shout=R.raw.m_yecha_shout;	effect_attack=R.raw.m_yecha_attack;	effect_injured=R.raw.m_yecha_injured;	effect_dead=R.raw.m_yecha_dead;
		
		
		// Facing 1 is toward larger x (attack2 picks it when the target's x is greater), facing 2
		// the other way; a coin flip sets the start.
		if(Math.random()>0.5){
			landscapeDirection = 1;
		}else{
			landscapeDirection = 2;
		}
		
		final Texture2D t1 = Texture2D.makePNG(R.drawable.m_yechawang_1);
		final Texture2D t2 = Texture2D.makePNG(R.drawable.m_yechawang_2);
		final Texture2D t3 = Texture2D.makePNG(R.drawable.m_yechawang_3);
		final Texture2D t4 = Texture2D.makePNG(R.drawable.m_yechawang_4);
		final Texture2D t5 = Texture2D.makePNG(R.drawable.m_yechawang_5);
		final Texture2D t6 = Texture2D.makePNG(R.drawable.m_yechawang_6);
		
		t1.autoRelease();
		t2.autoRelease();
		t3.autoRelease();
		t4.autoRelease();
		t5.autoRelease();
		t6.autoRelease();
		
		// The first animation is the standing one for the chosen facing, 0 or 7.
		mwSprite=MWSprite.make(R.raw.m_yechawang,landscapeDirection==1 ? 0 : 7,t1,t2,t3,t4,t5,t6);
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		// The sprite does not apply frame offsets itself; onAFCAnimationFrameChanged adds each
		// change in offset to the sprite's position instead.
		mwSprite.setIgnoreFrameOffset(true);
		
		layer.addChild(mwSprite, 1);
		delta_standby = 0.08f;
		setCurrentState(new MonsterState_Standby());
		init();
		layer.schedule(tickSelector);
	}


	/**
	 * 动画播放结束
	 */
	@Override
	public void onAFCAnimationEnded(int index) {
		if(isDead)
			return;
		if(mwSprite==null || !mwSprite.isRunning())
			return;
		// The frame handler measures offset changes from these values. If an animation ended at
		// offset 12 and the next starts at 5, keeping 12 would move the sprite by -7 instead of
		// +5.
		preOffestX=0;
		preOffestY=0;
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 0://站立
		case 7:
			// Standby loops on its own only without a target; with a target, generalFSM picks the
			// next action once the state is unblocked.
			if(state!=null){
				state.unBlock();
				if(biological==null){
					if(landscapeDirection==1){
						mwSprite.playAnimation(0);
					}else{
						mwSprite.playAnimation(7);
					}
					mwSprite.setLoopCount(-1);
				}
			}
			break;
		case 1://受伤
		case 8:
			standby();
			break;
		case 2://前攻击
		case 3:
		case 9:
		case 10:
			if(state!=null){
				state.unBlock();
				standby();
			}
			
			break;
		case 4: //跑动
		case 11:
			if(state!=null){
				state.unBlock();
				standby();
			}
			break;
		case 5:// 倒地
			// A fall with isFling set is not resolved on this end.
			if(!isFling){
				if(blood<=0){//阵亡
					dead();
				}else{
					// nextInt(200) gives 0 to 199, so the get-up delay argument ranges from 0.1 to
					// 0.299.
					need_GetUp(0.1f+random.nextInt(200)*0.001f);
				}
			}
			break;
		case 6://起身
		case 13:
			// Restores the standing hit box that frame 3 of the fall animation widened.
			width=DP(30);	height=DP(77);
			isFall=false;
			isFling=false;
			state.unBlock();
			standby();
			break;
		// Left-facing fall, handled the same way as case 5.
		case 12:
			if(!isFling){
				if(blood<=0){//阵亡
					dead();
				}else{
					need_GetUp(0.1f+random.nextInt(200)*0.001f);
				}
			}
			break;
		}
	
	}
	/**
	 * 动画帧改变
	 */
	@Override
	public void onAFCAnimationFrameChanged(int index) {
		if(isDead)
			return;
		if(mwSprite==null || !mwSprite.isRunning())
			return;
		float offsetX= mwSprite.getFrameOffset().x ;
		float	offsetY= mwSprite.getFrameOffset().y ;
		// The offset is applied only when it changed and is not (0,0). A frame that drops back to
		// (0,0) moves nothing and keeps the previous offset stored.
		if(offsetX-preOffestX!=0 || offsetY-preOffestY!=0){
			if(offsetX!=0 || offsetY!=0){
				mwSprite.setPosition(mwSprite.getPositionX()+(offsetX-preOffestX), mwSprite.getPositionY()+(offsetY-preOffestY));
				preOffestX=offsetX;
				preOffestY=offsetY;

			}
		}
		
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 2://口水攻击
		case 9:
			// Frame 4 spawns the wind-up effect and frame 5 the travelling projectile.
			if(mwSprite.getCurrentFrame()==4){
				attackreading();
			}else if(mwSprite.getCurrentFrame()==5){
				attackfuck();
			}
			break;
		case 3://物理攻击
		case 10:
			if(mwSprite.getCurrentFrame()==3){
				if(effect_attack!=0)
					AudioManager.playEffect(effect_attack);
				// The melee hit rect exists only on frame 3; every other frame clears attackRect
				// so that a stale rect is never kept.
				attackRect = mwSprite.getCollisionRectRelativeToWorld(1);
				setChanged();
				notifyObservers(new AttackInfo(this, attackRect));
			}else{
				attackRect = null;
			}
			break;
		case 5://跌落
		case 12:
			if (mwSprite.getCurrentFrame()==3) {
				// From frame 3 of a fall the monster counts as lying, with a wide, low hit box of
				// DP(90) by DP(35).
				isFall = true;
				width=DP(90);	height=DP(35);
			}
			break;
		}
	}

	/**
	 * 怪物AI
	 */
	@Override
	public void generalFSM(float delta) {
		if(biological!=null){
			if(state==null)
				return;
			if(state.isBlock())
				return;
			// A positive _r_dx means the monster is to the right of the target.
			float _r_dx=mwSprite.getPositionX()-biological.getPositionX();//角色与生物X轴位置差
			float _r_dy=mwSprite.getPositionY()- biological.getPositionY();//角色与生物Y坐标轴位置差
			if(biological instanceof Role){
				Role r = (Role)biological;
				float jumpPosY = r.getJumpPosY();
				// A nonzero jump Y replaces the target's own Y in the vertical test.
				if(jumpPosY!=0){
					_r_dy=mwSprite.getPositionY()- jumpPosY;
				}
			}
			switch (state.getId()) {
			case 1:	//standby待机
				// Out of reach means |dx| >= DP(90) or |dy| >= DP(20). Then the odds are 80%
				// follow(1), 14% spit (0.2 x 0.7) and 6% melee; in reach they are 80% follow(2),
				// 14% melee and 6% spit.
				if(Math.abs(_r_dx)>=DP(90) || Math.abs(_r_dy)>=DP(20)){
					if(Math.random()<0.8f){
						follow(1);
					}else{
						if(Math.random()<0.7f){
							attack2();
						}else{
							attack();
						}
					}
				}else{
					if(Math.random()<0.2f){
						if(Math.random()<0.7f){
							attack();
						}else{
							attack2();
						}
					}else{
						follow(2);
					}
				}
				break;
				
				case 2://move移动
					// While moving, an in-reach target triggers melee or spit, 50% each.
					if(Math.abs(_r_dx)<=DP(90) && Math.abs(_r_dy)<=DP(20)){
						if(Math.random()<0.5f){
							attack();
						}else{
							attack2();
						}
					}
				break;
					
				case 3://攻击
					// A target that left reach during the attack state is followed again.
					if(Math.abs(_r_dx)>=DP(90) || Math.abs(_r_dy)>=DP(20)){
						follow(1);
					}
				break;
				
			default:
				break;
			}
		}else{
			// Without a target, the monster idles in a looping standby.
			standby();
			if(mwSprite!=null)
				mwSprite.setLoopCount(-1);
		}
	}
	
	
	/**
	 * 口水攻击
	 */
	protected void attack2(){
		if(mwSprite==null || isDead)
			return;

		
		// If the state change is refused, nothing plays. Otherwise the state is blocked, so
		// generalFSM skips it until the end of animation 2 or 9 unblocks it.
		if(!setCurrentState(new MonsterState_Attack()))
			return;
		
		state.block();
		float _t_x=mwSprite.getPositionX();
		float _a_x=biological.getPositionX();
		// An equal x picks facing 2.
		if(_a_x-_t_x>0){
			landscapeDirection=1;
		}else{
			landscapeDirection=2;
		}
		
		if(landscapeDirection==1){
			mwSprite.playAnimation(2);
		}else{
			mwSprite.playAnimation(9);
		}
	}
	
	/**
	 * 口水前招
	 */
	protected void attackreading(){
		// The effect's own animation is 0 when facing right and 1 when facing left.
		final MWSprite koushui=MWSprite.make(R.raw.m_koushui_qian,landscapeDirection==1 ? 0 : 1,(Texture2D)Texture2D.makePNG(R.drawable.m_koushui_qian).autoRelease());
		koushui.autoRelease();
		// Loop count 0 plays the effect once; the end callback below then drops it from t_effects
		// and the layer.
		koushui.setLoopCount(0);
		koushui.setUnitInterval(0.08f);
		if(landscapeDirection==1){
			// The offsets differ by side: DP(90) to the right when facing right, DP(50) to the
			// left otherwise.
			koushui.setPosition(mwSprite.getPositionX()+DP(90), mwSprite.getPositionY());
		}else{
			koushui.setPosition(mwSprite.getPositionX()-DP(50), mwSprite.getPositionY());
		}
		
		layer.addChild(koushui, mwSprite.getZOrder());
		t_effects.add(koushui);
		
		koushui.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			
			@Override
			public void onAFCAnimationFrameChanged(int index) {
				koushui.getCurrentFrame();
			}
			
			@Override
			public void onAFCAnimationEnded(int index) {
				koushui.setAFCSpriteCallback(null);
				if(t_effects!=null)
					t_effects.remove(koushui);
				layer.removeChild(koushui, true);
			}
		});
	}
	
	/**
	 * 口水后招
	 */
	protected void attackfuck(){
		final MWSprite tandan=MWSprite.make(R.raw.m_koushui_hou,landscapeDirection==1 ? 0 : 1,(Texture2D)Texture2D.makePNG(R.drawable.m_koushui_hou).autoRelease());
		tandan.autoRelease();
		// The projectile loops forever, so only the MoveBy stop callback removes it.
		tandan.setLoopCount(-1);
		tandan.setUnitInterval(0.08f);
		if(landscapeDirection==1){
			// Spawns DP(70) above the monster, DP(140) ahead when facing right or DP(100) to the
			// left otherwise.
			tandan.setPosition(mwSprite.getPositionX()+DP(140), mwSprite.getPositionY()+DP(70));
		}else{
			tandan.setPosition(mwSprite.getPositionX()-DP(100), mwSprite.getPositionY()+DP(70));
		}
		
		layer.addChild(tandan, mwSprite.getZOrder());
		t_effects.add(tandan);
		
		/*****************************************************碰撞**********************************************************/
		tandan.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			
			@Override
			public void onAFCAnimationFrameChanged(int index) {
				// Each frame of the flight publishes a RangedInfo with the projectile's current
				// world collision rect and z order.
				RangedInfo  r = new RangedInfo();
				r.setMwSprite(tandan);
				r.setAttackRect(tandan.getCollisionRectRelativeToWorld(0));
				r.setZOrder(tandan.getZOrder());
				setChanged();
				notifyObservers(r);
			}
			
			@Override
			public void onAFCAnimationEnded(int index) {
				
			}
		});
		
		// Travels DP(600) horizontally over a duration of 1.
		MoveBy moveBy = MoveBy.make(1,landscapeDirection==1? DP(600) : -DP(600) , 0);
		moveBy.autoRelease();
		moveBy.setCallback(new Action.Callback() {
			
			@Override
			public void onUpdate(int actionId, float elapsed) {
					
			}
			
			@Override
			public void onStop(int actionId) {
				Action a=Action.from(actionId);
				// Detaching the frame callback stops the RangedInfo updates before the final hit,
				// which is sent as AttackInfo type 1.
				tandan.setAFCSpriteCallback(null);
				attackRect = tandan.getCollisionRectRelativeToWorld(0);
				setChanged();
				AttackInfo attackInfo=new AttackInfo(Monster_yechawang.this, attackRect);
				attackInfo.setType(1);
				attackInfo.setzOrder(tandan.getZOrder());
				notifyObservers(attackInfo);
				
				// Completed moves are removed at once. Otherwise the sprite is hidden and removed
				// by a RemoveTask on the next frame.
				if(a.isDone()){
					if(t_effects!=null)
						t_effects.remove(tandan);
					layer.removeChild(tandan, true);
				}else{
					tandan.setVisible(false);
					// The queued RemoveTask does the removal on the GL thread.
					Director.getInstance().runOnGLThread(new RemoveTask(tandan));
				}
			}
			
			@Override
			public void onStart(int actionId) {
			}
		});
		tandan.runAction(moveBy);
	}
	
	public  void remove(float delta,MWSprite mwSprite){
		Log.i("info", "remove");
		// Removes the sprite from t_effects and then from the layer.
		if(t_effects!=null)
			t_effects.remove(mwSprite);
		layer.removeChild(mwSprite, true);
	}
	/**
	 * 定时任务
	 */
	class RemoveTask extends TimerTask {
		
		private MWSprite stone;
		
		public RemoveTask(MWSprite mwSprite) {
			this.stone=mwSprite;
		}

		@Override
		public void run() {
			// Same removal as remove(), run when Director executes it on the GL thread.
			if(t_effects!=null)
				t_effects.remove(stone);
			layer.removeChild(stone, true);
		}
	};
	
	
	/**
	 * 播放受伤声音
	 */
	private static boolean canPlayEffect=true;
	@Override
	protected void playInjuredSoundEffect(){//播放受伤声音
		// canPlayEffect is static, so one injured sound silences every monster of this class until
		// resumeEffect sets it back; the 1.5 delay is scheduled through playEffectSelector.
		if(canPlayEffect){
			canPlayEffect=false;
			AudioManager.playEffect(effect_injured);
			layer.scheduleOnce(playEffectSelector, 1.5f);
		}
	}
	@Override
	public void resumeEffect(float delta){//重置音效（可以播放音效）
		canPlayEffect=true;
	}
	

}
