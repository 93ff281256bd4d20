/*
 * Base pet that follows a Role around a Layer. A subclass sets the layer, role, speed and
 * animation indices, builds the MWSprite and adds it to the layer, then calls init(). init()
 * places the pet beside the role and schedules tick and generalFSM on the sprite. Each frame
 * generalFSM measures the distance to the role and moves between standby, follow and action
 * through setCurrentState, which asks the current PetState for permission and runs its exit and
 * enter hooks. clear() ends the pet's life, and every callback that checks isDead then stops.
 */
package com.callalin.dnf.pet;

import com.callalin.dnf.pet.state.PetState;
import com.callalin.dnf.pet.state.PetState_Action;
import com.callalin.dnf.pet.state.PetState_Follow;
import com.callalin.dnf.pet.state.PetState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Description : 宠物基类
 */
public abstract class Pet implements AFCSprite.IAFCSpriteCallback{ 
 	
	protected Layer layer; //图层
	protected Role role; //关联角色
 
	/**
	 * Window size read once in the constructor; changeZOrder splits its height into layering
	 * bands.
	 */
	protected WYSize s; 
	protected Random random; 
	protected MWSprite mwSprite; //主宠物
	
	/**
	 * Null until init() installs standby; after that it changes only through setCurrentState.
	 */
	protected PetState state; //状态
	protected int id; //宠物编号
 
	
	protected float speed; //宠物跟随速度

	protected int rightMove, rightAction, rightStandby, leftMove, leftAction,
			leftStandby;
	protected int landscapeDirection; //横向朝向, 3朝左,4朝右
	
	
	protected Sprite talkSprite;
	protected boolean isTalk=false; //是否说话
	protected List<Sprite> standbyWords; //待机时说话
	protected List<Sprite> followWords; //跟随时说话
    /**
     * Shared counter: in follow speech it picks which of two follow words comes next and wraps 0,
     * 1, 0; standby speech resets it to 0.
     */
    protected int time = 0;
    /**
     * Set first in clear(); the FSM, state methods and subclass callbacks test it, so scheduled or
     * delayed calls that run later do nothing.
     */
    protected boolean isDead; //是否销毁
    protected boolean isPlaying;

    
    
    /**
     * Both selectors name their target by string, so tick(float) and generalFSM(float) must keep
     * these signatures.
     */
    protected TargetSelector tickSelector; //时钟
	protected TargetSelector generalFSMSelector; //有限状态机
 
	
	public Pet(){
		this.s = Director.getInstance().getWindowSize(); 
		this.random = new Random();
		
		isTalk=false;
		tickSelector = new TargetSelector(this, "tick(float)",
				new Object[] { 0.0f });
		generalFSMSelector = new TargetSelector(this,
				"generalFSM(float)", new Object[] { 0.0f });
		
		followWords = new ArrayList<Sprite>();
		standbyWords = new ArrayList<Sprite>();
		
		this.time = 0;
	}
	
	
	/**
	 * 清除
	 */
	public void clear() { 
		// Marked dead before teardown, so any FSM step, standby timer or animation callback still
		// pending returns early.
		isDead=true;
		if (tickSelector != null) {
			mwSprite.unschedule(tickSelector);
			tickSelector = null;
		} 
		if(generalFSMSelector!=null){ 
			mwSprite.unschedule(generalFSMSelector);
			generalFSMSelector=null;
		} 
		if(mwSprite!=null){
			layer.removeChild(mwSprite, true);
			mwSprite=null;
		}
		if(talkSprite!=null){ 
			layer.removeChild(talkSprite, true);
			talkSprite=null;
		}
		
		
		if(followWords!=null){
			for (int i = 0; i < followWords.size(); i++) {
				followWords.get(i).autoRelease();
			}
			followWords.clear();
			followWords=null;
		}
		
		if(standbyWords!=null){
			for (int i = 0; i < standbyWords.size(); i++) {
				standbyWords.get(i).autoRelease();
			}
			standbyWords.clear();
			standbyWords=null;
		}
		
		// After this the pet cannot be reused: the position getters and changeZOrder dereference
		// mwSprite, layer and s.
		role=null; 
		layer=null; 
		random=null;
		s=null; 
	}
	
	/**
	 * 初始化
	 */
	protected void init(){
		//初始姿势,方向,坐标
		if(role.getLandscapeDirection()==4){ //朝右
			landscapeDirection=4;
			mwSprite.playAnimation(rightStandby);
			// The pet starts DP(50) behind the role: to its left when the role faces right, and to
			// its right when it faces left.
			mwSprite.setPosition(role.getPositionX()-DP(50), role.getPositionY());	
		}else{ //朝左
			landscapeDirection=3;
			mwSprite.playAnimation(leftStandby); 
			mwSprite.setPosition(role.getPositionX()+DP(50), role.getPositionY());
		}
		
		// This needs mwSprite to be in layer already, which the subclass constructors do before
		// init().
		changeZOrder(0); 
		
		//初始状态
		state=new PetState_Standby();
		//挂载心跳,状态机
		mwSprite.schedule(tickSelector);
    	// Scheduling comes last, so the first generalFSM call already sees a state and a position.
    	mwSprite.schedule(generalFSMSelector);
	}
	
	/**
	 * 时钟
	 * @param delta
	 */
	public void tick(float delta){ //游戏主循环,用于说话
		// Passes the frame delta on to advance the sprite animation. A new bubble starts only
		// while isTalk is true and none is showing; showOrHideWord nulls talkSprite when it
		// removes it.
		if (mwSprite != null) {
			mwSprite.tick(delta); 
			if (isTalk) {
				if (talkSprite == null) {
					talk();
				}
			}
 
		}
	}
	 
	
	
	/**
	 * 说话
	 */
	public void talk() {
		if(!isTalk) return; 
	 	//设置message位置,显示在宠物上方
		switch (state.getId()) {
			case 1: //待机
				if (standbyWords != null && (talkSprite == null)) {
					talkSprite = standbyWords.get(0); 
					talkSprite.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY() + DP(55));
					this.showOrHideWord(); 
					time = 0;
				} 
				break;
			case 2: //跟随
				if (followWords.size() == 1) {
					if (talkSprite == null) {
						talkSprite = followWords.get(0);
						talkSprite.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY() + DP(55)); 
						showOrHideWord(); 
					}
				} else if (followWords.size() == 2) {
					if (talkSprite == null) {
						talkSprite = followWords.get(time); 
						talkSprite.setPosition(mwSprite.getPositionX(), mwSprite.getPositionY() + DP(55)); 
						showOrHideWord(); 
						
						time++;
						if (time == 2) {
							time = 0;
						}
					}
				}
				break; 
			default:
				break;
		}
		
	}
 
	/**
	 * 显示or隐藏(经过一段时间后移除)
	 */
	public  void showOrHideWord() {
		// The bubble is added hidden, shown after 6 s and removed 3 s later, 9 s in all; nulling
		// it then lets tick start the next one.
		if (talkSprite != null) {
			layer.addChild(talkSprite);
			talkSprite.setVisible(false);
		}
		DelayTime delayTime1 = DelayTime.make(6f);
		delayTime1.autoRelease();
		delayTime1.setCallback(new Action.Callback() {
			@Override
			public void onStop(int arg0) {
				talkSprite.setVisible(true);
				
			}
			@Override
			public void onStart(int arg0) {
				
			}
			@Override
			public void onUpdate(int arg0, float arg1) {
				
			}
		});
		DelayTime delayTime2 = DelayTime.make(3f);
		delayTime2.autoRelease();
		delayTime2.setCallback(new Action.Callback() {
			@Override
			public void onStart(int arg0) {
				
			}
			@Override
			public void onStop(int arg0) { 
				if(talkSprite!=null){
					layer.removeChild(talkSprite, true);
					talkSprite=null; 
				}
			}
			@Override
			public void onUpdate(int arg0, float arg1) {
				
			}
			
		});
		 
		Sequence seq = Sequence.make(delayTime1, delayTime2);
		seq.autoRelease();
		// The sequence runs on talkSprite, so follow()'s stopAllActions on the pet sprite does not
		// cancel it.
		talkSprite.runAction(seq);
		
	}

	/**
	 * 状态机
	 * @param delta
	 */
	//状态机
	public void generalFSM(float delta){
		if(!isDead){
			//主人坐标, 宠物坐标
			float x1=role.getPositionX(),y1=role.getPositionY();
			float x2=mwSprite.getPositionX(),y2=mwSprite.getPositionY();
			// Manhattan distance, not straight-line: a role at (300,400) and a pet at (0,0) give
			// 700.
			float distance=Math.abs(x1-x2)+Math.abs(y1-y2);
			
		 
			// Two thresholds give hysteresis. Ids 1 and 3 start following only beyond DP(220), and
			// id 2 stops only under DP(120), so between the two the pet keeps its current
			// behaviour. Calling follow on every frame in state 2 is what moves the pet.
			switch (state.getId()) {
				case 1:{ //待机状态
					if(distance>DP(220)){ //与主人距离大于一定时，跟随主人
						this.follow(delta);
					}
					break;
				}	 
				case 2:{  
					//与主人距离小于一定时，待机 
					if(distance<DP(120)){
						this.standby();
					}else{
						this.follow(delta);
					}
			        break;
				}
				case 3:{
					if(distance>DP(220)){
						this.follow(delta);
					}
					break;
				}
				default:
					break;
			}
		}
	}
	
 
	/**
	 * 待机
	 */
	protected void standby(){
		if(isDead) return;
		
		if(this.setCurrentState(new PetState_Standby())){
			if(landscapeDirection==4){ //朝右
				mwSprite.playAnimation(rightStandby); 
			}else{ //朝左
				mwSprite.playAnimation(leftStandby);
			 }
		}
		//随机几秒后切换到动作状态
		final float delta=(random.nextInt(6)+3);
		DelayTime delayTime=DelayTime.make(delta);
		delayTime.autoRelease();
		delayTime.setCallback(new Action.Callback() {
			@Override
			public void onStop(int arg0) {
				if(state instanceof PetState_Standby){
					action();
				}
			}
			
			@Override
			public void onStart(int arg0) { 
				
			}
			
			@Override
			public void onUpdate(int arg0, float arg1) { 
				
			}
		});
		// It runs on mwSprite, so follow()'s stopAllActions removes a timer that is still pending.
		mwSprite.runAction(delayTime);
	}
	
	
	
	/**
	 * 跟着主人跑
	 * @param delta
	 */
	//跟着主人跑
	protected void follow(float delta){
		if(isDead) return;
		
		// The pet moves only if the change is accepted, so repeated calls while following depend
		// on PetState_Follow allowing follow to follow.
		if(this.setCurrentState(new PetState_Follow())){
			mwSprite.stopAllActions(); 
			//X,Y轴坐标差值
			float x1=role.getPositionX(),y1=role.getPositionY();
			float x2=mwSprite.getPositionX(),y2=mwSprite.getPositionY();
			
			// Speed times the unit vector toward the role. With speed 180, pet at (0,0) and role
			// at (300,400), the length is 500, vx=108 and vy=144, so a delta of 0.5 moves (54,72).
			float vx=(float)(speed*(x1-x2)/Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2)));
			float vy=(float)((speed*(y1-y2)/Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2))));
			
			mwSprite.setPosition(mwSprite.getPositionX()+vx*delta, mwSprite.getPositionY()+vy*delta); 
			// The bubble takes the same step, so it stays above the pet.
			if(talkSprite!=null){ 
				talkSprite.setPosition(talkSprite.getPositionX()+vx*delta, talkSprite.getPositionY()+vy*delta); 
			}
			
			changeZOrder(0); 
			
			// Facing depends only on the x difference, with equal x facing left. The move
			// animation starts only when it isn't already playing, so it is not restarted every
			// frame.
			if(x1>x2){ //朝右
				landscapeDirection=4; 
				if((mwSprite.getCurrentAnimationIndex()!=rightMove)){
					mwSprite.playAnimation(rightMove);
				}
			}else{ //朝左
				landscapeDirection=3; 
				if((mwSprite.getCurrentAnimationIndex()!=leftMove)){
					mwSprite.playAnimation(leftMove);
				}
			} 
			
			
		} 
	}
	
	
	/**
	 * 执行动作
	 */
	//执行动作
	public void action(){
		if(!isDead){ 
			//切换到动作状态
			if(this.setCurrentState(new PetState_Action())){
				
				if(landscapeDirection==4){ //朝右
					mwSprite.playAnimation(rightAction);
				}else{ //朝左
					mwSprite.playAnimation(leftAction);
				}
			}  
		}
	}
	
	//设置宠物状态
	public boolean setCurrentState(PetState desired){
		// Once dead, it reports success without touching state.
		if(isDead) return true;
		
    	// A refusal leaves the state as it is and returns false; otherwise the old exit runs
    	// before the new enter. The check is by reference, and callers here pass fresh instances,
    	// so the new state is installed.
    	if (state!=null){
	   	  	if(!state.canTransition(desired)) {
	   	  		return false;
	   	  	} 
	   	  	state.exit(this); 
    	}
    	
    	if(desired!=state){
    		state=desired;
    		state.enter(this);
    	} 
    	return true;
    }
 
	
	
	
	
	public void setPosition(float x, float y) {
		mwSprite.setPosition(x, y);
	} 
	/**
	 * Converts a dp value to pixels through ResolutionIndependent; all distances, offsets and the
	 * speed use it.
	 */
	public float DP(float value){
		return ResolutionIndependent.resolveDp(value);
	}
	
	public float getPositionX(){
		return mwSprite.getPositionX();
	}
	public float getPositionY(){
		return mwSprite.getPositionY();
	}
	
	
	//按纵坐标分20层, 越靠下层级越高
	public void changeZOrder(float delta) {
		// Bands are 1/20 of the window height, and lower on screen draws in front. With height
		// 800, y=30 gives 20, y=410 gives 10 and y=790 gives 1; y above the height keeps the
		// default 1, and negative y gives 20.
		float posY = mwSprite.getPositionY();
		int ZOrder = 1;
		if (posY <= s.height / 20) { 
			ZOrder=20;
		} else if (posY > s.height / 20
				&& (posY <= (s.height / 10))) {
			ZOrder=19;
		} else if (posY > (s.height / 10)
				&& (posY <= (s.height *  3/ 20))) {
			ZOrder=18;
		} else if (posY > (s.height *  3/ 20)
				&& (posY <= (s.height / 5))) {
			ZOrder=17;
		} else if (posY > (s.height / 5)
				&& (posY <= (s.height / 4))) {
			ZOrder=16;
		} else if (posY > (s.height / 4)
				&& (posY <= (s.height *  3/ 10))) {
			ZOrder=15;
		} else if (posY > (s.height *  3/ 10)
				&& (posY <= (s.height * 7/ 20))) {
			ZOrder=14;
		} else if (posY > (s.height * 7/ 20)
				&& (posY <= (s.height * 2/ 5))) {
			ZOrder=13;
		} else if (posY > (s.height * 2/ 5)
				&& (posY <= (s.height *  9/ 20))) {
			ZOrder=12;
		} else if (posY > (s.height * 9/ 20)
				&& (posY <= (s.height / 2))) {
			ZOrder=11;
		} else if (posY > (s.height / 2)
				&& (posY <= (s.height * 11 / 20))) {
			ZOrder=10;
		} else if (posY > (s.height * 11 / 20)
				&& (posY <= (s.height *  3/ 5))) {
			ZOrder=9;
		} else if (posY > (s.height *  3/ 5)
				&& (posY <= (s.height * 13 / 20))) {
			ZOrder=8;
		} else if (posY > (s.height * 13 / 20)
				&& (posY <= (s.height * 7 / 10))) {
			ZOrder=7;
		} else if (posY > (s.height * 7 / 10)
				&& (posY <= (s.height * 3 / 4))) {
			ZOrder=6;
		} else if (posY > (s.height * 3 / 4)
				&& (posY <= (s.height * 4 / 5))) {
			ZOrder=5;
		} else if (posY > (s.height *  4/ 5)
				&& (posY <= (s.height *17/ 20))) {
			ZOrder=4;
		} else if (posY > (s.height * 17/ 20)
				&& (posY <= (s.height * 9/ 10))) {
			ZOrder=3;
		} else if (posY > (s.height * 9/ 10)
				&& (posY <= (s.height * 19/ 20))) {
			ZOrder=2;
		} else if (posY > (s.height * 19/ 20)
				&& (posY <= (s.height))) {
			ZOrder=1;
		}
		
		//改变Z坐标
		if(ZOrder!=mwSprite.getZOrder()){
			layer.reorderChild(mwSprite, ZOrder);
			if(talkSprite!=null){
				layer.reorderChild(talkSprite, ZOrder);
			}
		}
		
	}

	
	/**
	 * 得到[minVal,maxVal]中的一个随机数
	 * @param minVal
	 * @param maxVal
	 * @return
	 */
    public int getRandom(int minVal,int maxVal){
	    // Negative bounds, or a min above the max, give -1. Otherwise the range is inclusive: min
	    // 2 and max 5 scale Math.random() by 4, truncate to 0–3 and add 2.
	    if(minVal>maxVal||minVal<0||maxVal<0){
		   return -1;
	    }
	    return (int)(Math.random() * (maxVal-minVal + 1)) + minVal; 
    }
	
    

	/**
	 * ---------------------------------getMethod setMethod---------------------------------
	 */
	public MWSprite getMwSprite() {
		return mwSprite;
	}
	public void setMwSprite(MWSprite mwSprite) {
		this.mwSprite = mwSprite;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

}
