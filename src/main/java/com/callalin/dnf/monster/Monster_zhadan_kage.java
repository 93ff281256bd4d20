/*
 * Runs a bomb-throwing monster on a game layer. The constructor builds a one-texture sprite facing
 * a random way, sets health to 100 and schedules the layer tick. generalFSM keeps the monster in a
 * horizontal band around the target and starts the attack animation, whose frame 2 calls fire().
 * fire() launches a bomb on a jump arc toward where the target stood at the moment of the throw.
 * The bomb publishes a RangedInfo on each flight frame and an AttackInfo of type 2 on each
 * explosion frame, then removes itself from t_effects and the layer when the explosion ends.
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

/**
 * 哥布林炸弹兵 影子MM
 */
public class Monster_zhadan_kage extends Monster{

	/**
	 * 构造
	 * @param layer
	 */
	public Monster_zhadan_kage(Layer layer){
		this.layer = layer;
		width=DP(30);	height=DP(77);	speed=DP(100);	boomIndex=2;	boomScale=0.5f;		effectScale=0.3f;		headIndex=R.drawable.m_head_baodankage;
		// Right-facing animations use indices 0 to 5 and left-facing ones 6 to 11, each left index
		// being the right one plus 6.
		standby_right=0;	standby_left=6;	move_right=3;	move_left=9;
		fall_right=4;	fall_left=10;	attack_right=1;	attack_left=7;
		injured_right=2;	injured_left=8;	getup_right=5;	getup_left=11;
		effect_shout=R.raw.m_gelinbustrang_shout;	effect_attack=R.raw.m_gelinbustrang_attack;	effect_injured=R.raw.m_gelinbustrang_injured;	effect_dead=R.raw.m_gelinbustrang_dead;
		
		
		if(Math.random()>0.5){
			landscapeDirection = 1;
		}else{
			landscapeDirection = 2;
		}
		
		mwSprite=MWSprite.make(R.raw.m_zhadan_kage,landscapeDirection==1 ? 0 : 6,(Texture2D)Texture2D.makePNG(R.drawable.m_zhadan_kage).autoRelease());
		mwSprite.autoRelease(true);
		mwSprite.setAFCSpriteCallback(this);
		mwSprite.setIgnoreFrameOffset(true);
		
		layer.addChild(mwSprite, 1);
		delta_standby = 0.08f;
		setCurrentState(new MonsterState_Standby());
		// Health starts at 100; the fall handler calls dead() once it is zero or below.
		blood=100;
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
		preOffestX=0;
		preOffestY=0;
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 0://站立
		case 6:
			if(state!=null){
				state.unBlock();
				if(biological==null){
					if(landscapeDirection==1){
						mwSprite.playAnimation(0);
					}else{
						mwSprite.playAnimation(6);
					}
					mwSprite.setLoopCount(-1);
				}
			}
			break;
		case 1://攻击
		case 7:
			if(state!=null){
				state.unBlock();
				standby();
			}
			
			break;
		case 2://受击
		case 8:
			standby();
			break;
		case 3: //跑动
		case 9:
			if(state!=null){
				state.unBlock();
				standby();
			}
			break;
		case 4:// 倒地
		case 10:
			if(!isFling){
				if(blood<=0){//阵亡
					dead();
				}else{
					// nextInt(100) gives a get-up delay argument from 0 to 0.099.
					need_GetUp(random.nextInt(100)*0.001f);
				}
			}
			break;
		case 5://起身
		case 11:
			width=DP(30);	height=DP(77);
			isFall=false;
			isFling=false;
			state.unBlock();
			standby();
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
		if(offsetX-preOffestX!=0 || offsetY-preOffestY!=0){
			if(offsetX!=0 || offsetY!=0){
				mwSprite.setPosition(mwSprite.getPositionX()+(offsetX-preOffestX), mwSprite.getPositionY()+(offsetY-preOffestY));
				preOffestX=offsetX;
				preOffestY=offsetY;

			}
		}
		
		switch (mwSprite.getCurrentAnimationIndex()) {
		case 1://远程攻击
		case 7:
			// The target check matters because fire() reads the target's position.
			if(mwSprite.getCurrentFrame()==2 && biological!=null){
				fire();
			} 
			break;
			case 4://跌落
			case 10:
			// Here the lying hit box starts at fall frame 4.
			if (mwSprite.getCurrentFrame()==4) {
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
			float _r_dx=mwSprite.getPositionX()-biological.getPositionX();//角色与生物X轴位置差
			float _r_dy=mwSprite.getPositionY()- biological.getPositionY();//角色与生物Y坐标轴位置差
			if(biological instanceof Role){
				Role r = (Role)biological;
				float jumpPosY = r.getJumpPosY();
				if(jumpPosY!=0){
					_r_dy=mwSprite.getPositionY()- jumpPosY;
				}
			}
			switch (state.getId()) {
			case 1:	//standby待机
				// Standing still, the monster attacks only when far horizontally (|dx| >= DP(100))
				// and in lane (|dy| <= DP(30)), with 80% follow(1) and 20% attack; otherwise, too
				// close or out of lane, it uses follow(2).
				if(Math.abs(_r_dx)>=DP(100) && Math.abs(_r_dy)<=DP(30)){
					if(Math.random()<0.8f){
						follow(1);
					}else{
						attack();
					}
				}else{
					follow(2);
				}
				
				break;
				
				case 2://move移动
					// The throw window is DP(100) <= |dx| <= DP(150) with |dy| <= DP(30). Inside
					// it the odds are 20% attack and 80% follow(2); outside it the move goes on
					// unchanged.
					if(Math.abs(_r_dx)<=DP(150) && Math.abs(_r_dx)>=DP(100) && Math.abs(_r_dy)<=DP(30)){
						if(Math.random()<0.2f){
							attack();
						}else{
							follow(2);
						}
					}
					
					break;
					
				case 3://攻击
					// Both conditions must hold: far horizontally and out of lane.
					if(Math.abs(_r_dx)>=DP(100) && Math.abs(_r_dy)>=DP(30)){
						if(Math.random()<0.2f){
							attack();
						}else{
							follow(1);
						}
					}
				break;
				
			default:
				break;
			}
		}else{
			standby();
			if(mwSprite!=null)
				mwSprite.setLoopCount(-1);
		}
	}
	
	

	

	/**
	 * 播放受伤声音
	 */
	private static boolean canPlayEffect=true;
	@Override
	protected void playInjuredSoundEffect(){//播放受伤声音
		// canPlayEffect is static, so the 1.5 cooldown is shared by all monsters of this class.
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
	
	
	/**
	 * 炸弹
	 */
	public void fire(){
		final MWSprite fire=MWSprite.make(R.raw.m_paodan_kage,0,(Texture2D)Texture2D.makePNG(R.drawable.m_paodan).autoRelease(),(Texture2D)Texture2D.makePNG(R.drawable.m_zhadan_kage_2).autoRelease());
		fire.autoRelease();
		fire.setLoopCount(-1);
		fire.setUnitInterval(0.08f);
		
		// Starts at the monster's top and half its width forward; with width DP(30) that is DP(15)
		// ahead.
		fire.setPosition(mwSprite.getPositionX()+(landscapeDirection==1? width/2 : -width/2), mwSprite.getPositionY()+height);
		
		layer.addChild(fire, mwSprite.getZOrder());
		t_effects.add(fire);
		
		/*****************************************************碰撞**********************************************************/
		fire.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			
			@Override
			public void onAFCAnimationFrameChanged(int index) {
				// Animation 0 is the flight and 1 the explosion.
				switch (fire.getCurrentAnimationIndex()) {
				case 0://炸弹
					RangedInfo  r = new RangedInfo();
					r.setMwSprite(fire);
					r.setAttackRect(fire.getCollisionRectRelativeToWorld(0));
					r.setZOrder(fire.getZOrder());
					setChanged();
					notifyObservers(r);
					break;
				case 1://爆炸
					attackRect = fire.getCollisionRectRelativeToWorld(0);
					setChanged();
					AttackInfo attackInfo=new AttackInfo(Monster_zhadan_kage.this, attackRect);
					attackInfo.setType(2);
					attackInfo.setzOrder(fire.getZOrder());
					notifyObservers(attackInfo);
					notifyObservers();
					break;
				}
				
			}
			
			@Override
			public void onAFCAnimationEnded(int index) {
				// Removal happens only at the end of the explosion; the flight animation loops
				// until JumpTo stops.
				switch (fire.getCurrentAnimationIndex()) {
				case 1://爆炸之后
					if(t_effects!=null)
						t_effects.remove(fire);
					layer.removeChild(fire, true);
					break;
				}
			}
		});
		
		/**
		 * 掉落动作
		 */
		float exeSpeed=DP(260);//执行速度
		
		// The distance is the sum of |dx| and |dy|. For example, dx DP(200) and dy DP(60) give
		// DP(260), so timeNeed is 1 and the arc height is DP(60).
		float distance=Math.abs(biological.getPositionX()-fire.getPositionX())+Math.abs(biological.getPositionY()-fire.getPositionY());
		float timeNeed=distance/exeSpeed;
		// The landing point is the target's position now; the bomb does not track later movement.
		JumpTo jumpTo=JumpTo.make(timeNeed, fire.getPositionX(), fire.getPositionY(), biological.getPositionX(), biological.getPositionY(),DP(60)*timeNeed, 1);
		jumpTo.autoRelease();
		jumpTo.setCallback(new Action.Callback() {
			
			@Override
			public void onUpdate(int actionId, float elapsed) {
					
			}
			
			@Override
			public void onStop(int actionId) {
				
				// On landing, the explosion plays once, and its end callback removes the bomb.
				fire.setLoopCount(0);
				fire.playAnimation(1);
			}
			
			@Override
			public void onStart(int actionId) {
			}
		});
		// The bomb turns by 60 x timeNeed in total: from -30 to 30 for a timeNeed of 1 when facing
		// right, mirrored when facing left.
		RotateTo rotateTo=RotateTo.make(timeNeed, landscapeDirection==1?-30*timeNeed:30*timeNeed, landscapeDirection==1?30*timeNeed:-30*timeNeed);
		rotateTo.autoRelease();
		fire.runAction(jumpTo);
		fire.runAction(rotateTo);
	}

}
