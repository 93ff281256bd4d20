/*
 * A melee monster whose sprite animations drive its behaviour through animation callbacks and a
 * decision routine. The constructor sets its collision size, speed, sounds and animation indices,
 * builds the sprite facing a random side, enters standby and schedules tickSelector on the layer.
 * generalFSM chooses follow or attack from the distance to the target and a random roll.
 * Animation-end callbacks unblock the state and return to standby, and frame callbacks apply
 * per-frame sprite offsets. Frame 8 of the attack spawns a stone sprite, and when it ends a spike
 * sprite reports its collision rect to observers as an attack.
 */
package com.callalin.dnf.monster;

import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.monster.state.MonsterState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class Monster_zhengfuzhe_daoge extends Monster {

    /**
     * Static, so it is shared by every instance of this class: once one monster plays the injured
     * sound, none can play it again until resumeEffect runs 1.5 seconds later.
     */
    private static boolean canPlayEffect = true;
    
	public Monster_zhengfuzhe_daoge(Layer _layer) {
		super();
		layer=_layer;

		width=DP(30);//怪物所占矩形宽度
		height=DP(77);//怪物碰撞检测矩形高度
		speed=DP(100);//移动速度

        boomIndex = 1;
        boomScale = 0.5f;
        effectScale = 0.3f;
		
		headIndex=R.drawable.m_head_zhengfuzhedaoge;

		// Each left index is its right index plus five, and the animation callbacks switch on
		// these same literal numbers, so changing an index here needs matching cases below; getup
		// reuses the standby pair.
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
		
		effect_shout = R.raw.m_gelinbustrang_shout;
		effect_attack = R.raw.m_gelinbustrang_attack;
		effect_injured = R.raw.m_gelinbustrang_injured;
		effect_dead = R.raw.m_gelinbustrang_dead;
		
		// Direction 1 is right and 2 is left, each chosen about half the time; the sprite starts
		// on animation 0 or 5 to match.
		if(Math.random()>0.5)
			landscapeDirection = 1;
		else
			landscapeDirection = 2;

        Texture2D texture=Texture2D.makePNG(R.drawable.m_daoge_2);//动画纹理1
        Texture2D texture2 = Texture2D.makePNG(R.drawable.m_daoge_1); //动画纹理2
        texture.autoRelease();
        texture2.autoRelease();
        
        mwSprite = MWSprite.make(R.raw.m_zhengfuzhe_daoge, landscapeDirection==1?0:5,texture,texture2);
        
        mwSprite.autoRelease(true);//销毁对象时释放剩下的所有资源
        mwSprite.setAFCSpriteCallback(this);//实现动画回调接口
        mwSprite.setIgnoreFrameOffset(true);//实现动画时不处理视觉偏移
        layer.addChild(mwSprite,1);//添加到层中
		
		this.delta_standby=0.08f;
		// The state and init are set before tickSelector is scheduled, so nothing scheduled runs
		// with an unset state.
		this.setCurrentState(new MonsterState_Standby());
		this.init();
		layer.schedule(tickSelector);
	}

    @Override
    public void onAFCAnimationEnded(int animationIndex) {
        if(isDead)//死亡状态 动画结束不处理
            return;
        if(mwSprite==null||!mwSprite.isRunning()) return;
        // Resetting the stored offsets makes the next animation's frame offsets count from zero;
        // without it, the first frame of the new animation would jump by the last offset of the
        // old one.
        preOffestX=0;
    	 preOffestY=0;
        switch(mwSprite.getCurrentAnimationIndex()){
        case 0://右站
        case 5://左站
            // When a fall has just ended, the upright 30 by 77 rect is restored, since frame 1 of
            // the fall animation flattened it to 90 by 35.
            if(!ishavefall){
	            if (state != null)
	            {
	                state.unBlock();
	                // With no target the standby animation loops forever instead of replaying
	                // once.
	                if (biological == null)
	                {
	                    if (landscapeDirection == 1)
	                    {
	                        mwSprite.playAnimation(0);
	                    }
	                    else
	                    {
	                        mwSprite.playAnimation(5);
	                    }
	                    mwSprite.setLoopCount(-1);//设置为循环播放动画
	                    
	                }
	            }
            }
            else{
            	ishavefall=false;
		         width = DP(30);//怪物所占矩形宽度
		          height = DP(77);
		          isFall=isFling=false;
		          state.unBlock();
		          standby();
            }
            break;
        case 1://右移动
        case 6://左移动
            if (state != null)
            {
                state.unBlock();
                standby();
            }
            break;
        case 2://右受击
        case 7://左受击
            standby();
            break;
        case 3://右被击飞
        case 8://左被击飞
            if(!isFling){
                 if (blood <= 0L)//血量耗尽则死亡
                 {
                     dead();
                     return;
                 }
                 else
                 {
                	 // nextInt(200) gives 0 to 199, so the getup delay runs from 0.1 to 0.299
                	 // seconds.
                	 need_GetUp(0.1f + random.nextInt(200) * 0.001f);
                 }
            }
            break;
        case 4://普攻1
        case 9:
            if (state != null)
            {
                state.unBlock();
                standby();
            }
            break;
        }
    }

    @Override
    public void onAFCAnimationFrameChanged(int animationIndex) {
    	if(isDead)//死亡状态 不处理
            return;
    	if(mwSprite==null||!mwSprite.isRunning()) return;
	float x=mwSprite.getFrameOffset().x;
	float y=mwSprite.getFrameOffset().y;
	 // The sprite moves by the change in frame offset, not the offset itself. With a stored offset
	 // of 0 and a frame offset of 12, it moves 12. On the next frame, an offset of 20 moves it 8
	 // more. A frame with offset (0,0) is skipped and leaves the stored values unchanged.
	 if((x-preOffestX!=0||y-preOffestY!=0)&&!(x==0&&y==0)){
    	/**
         * 在动画帧事件中，设置怪物X和Y轴 动画播放本帧与上一帧相对的偏移
         */
    	 mwSprite.setPosition(
    			 mwSprite.getPositionX()+(x-preOffestX),
    	     mwSprite.getPositionY()+(y-preOffestY));
    		 preOffestX=x;
    	     preOffestY=y;       
    	    }
        switch(mwSprite.getCurrentAnimationIndex()){
        case 4://普攻
        case 9://普攻	
            // This runs each time frame 8 is reached, so a looping attack would spawn a stone on
            // every loop.
            if(mwSprite.getCurrentFrame()==8)//砸地时派生石锥
            {
            	stone();
            }
            break;
        case 3://右被击飞
        case 8://左被击飞
            if(mwSprite.getCurrentFrame()==1)
            {
                isFall=true;
                width=DP(90);//怪物所占矩形宽度
                height=DP(35);//怪物碰撞检测矩形高度
            }
            break;
        }
    }

    @Override
    public void generalFSM(float delta) {
        if (biological != null)
        {
            if (state == null || state.isBlock()) return;
            // Offsets are monster minus target, so a negative X means the target is to the right.
            float offsetX = mwSprite.getPositionX() - biological.getPositionX();
            float offsetY = mwSprite.getPositionY() - biological.getPositionY();
            if (biological instanceof Role)
            {
                Role p = (Role)biological;
                // When the Role reports a nonzero jump Y, that value replaces its position Y in
                // the vertical distance.
                if (p.getJumpPosY()!=0)
                {
                    offsetY = mwSprite.getPositionY() - p.getJumpPosY();
                }
            }
            switch (state.getId())
            {
                case 1://跟随状态1
                    // Far means |dx| at least 100dp or |dy| at least 40dp. For example, dx = 120dp
                    // is far, so the monster follows with probability 0.8 and attacks otherwise.
                    if (Math.abs(offsetX) >= DP(100) || (Math.abs(offsetY) >= DP(40)))//人物不在我方周围
                    {
                        if (Math.random() < 0.8f)//80%机会执行该分支 继续跑
                        {
                            this.follow(1);
                        }
                        else//20%机会执行该分支 攻击
                        {
                            this.attack();
                        }
                    }
                    else//人物在我方周围
                    {
                        if (Math.random() < 0.5f)//50%机会执行该分支 攻击
                        {
                            this.attack();
                        }
                        else//50%机会执行该分支 继续跑
                        {
                            this.follow(2);//使为跟随状态2
                        }
                    }
                    break;
                case 2://跟随状态2
                    // The check uses <=, so a target exactly 100dp away counts as near here, while
                    // case 1 treats it as far; if the target is not near, nothing happens on this
                    // call.
                    if (Math.abs(offsetX) <= DP(100) && (Math.abs(offsetY) <= DP(40)))//人物在我方周围 攻击
                    {
                        this.attack();
                    }
                    break;
                case 3:
                	// State 3 acts only when the target is far; when it is near, the call does
                	// nothing.
                	if (Math.abs(offsetX) >= DP(100) || (Math.abs(offsetY) >= DP(40)))//人物不在我方周围
                    {
                        if (Math.random() < 0.5f)//50%机会执行该分支 继续攻击
                        {
                            this.attack();
                        }
                        else//50%机会执行该分支 跟随
                        {
                            this.follow(1);
                        }
                    }
                	break;
            }
        }
        else//无控制对象
        {
            this.standby();
            if(mwSprite!=null)
            mwSprite.setLoopCount(-1);//设置为循环播放动画
        }

    }
    @Override
    protected void playInjuredSoundEffect() {
        // Playback is skipped while the shared flag is down, and playEffectSelector is scheduled
        // once to raise it again.
        if (canPlayEffect)
        {
            canPlayEffect = false;
            AudioManager.playEffect(effect_injured);
            layer.scheduleOnce(playEffectSelector, 1.5f);
        }
    }
	
    /**
     * 允许再次播放受击音效
     */
	@Override
	public void resumeEffect(float dt) {
		canPlayEffect = true;
	}
	
	/******************
     * 飞石
     ******************/
    public void stone()
    {
        // The stone is placed 80dp ahead on the facing side and 40dp below the monster, at the
        // monster's z order, and plays once at 0.08 seconds per frame.
        MWSprite stone = MWSprite.make(R.raw.m_tuci_qian, 0, (Texture2D) Texture2D.makePNG(R.drawable.m_tuci_qian).autoRelease());
        stone.autoRelease();
        stone.setLoopCount(0);
        stone.setUnitInterval(0.08f);
        stone.setPosition(landscapeDirection==1?mwSprite.getPositionX() + DP(80) : mwSprite.getPositionX() - DP(80)
            , mwSprite.getPositionY() - DP(40));
        layer.addChild(stone,  mwSprite.getZOrder());//添加到层中
        t_effects.add(stone);//如果中断，清除临时特效
        stone.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			
			@Override
			public void onAFCAnimationFrameChanged(int animationIndex) {
			}
			@Override
			public void onAFCAnimationEnded(int animationIndex) {
                // The callback is cleared first so it cannot fire again. The spike is spawned only
                // while t_effects exists, and before the stone leaves the layer, because
                // tuciAttack reads the monster sprite's current position.
                stone.setAFCSpriteCallback(null);
                if (t_effects != null) t_effects.remove(stone);
                if (t_effects != null) tuciAttack();
                layer.removeChild(stone, true);
			}
		});
    }
	/******************
     * 土刺攻击
     ******************/
    protected void tuciAttack()
    {
        MWSprite tuci = MWSprite.make(R.raw.m_tuci_hou, 0, (Texture2D) Texture2D.makePNG(R.drawable.m_tuci_hou).autoRelease());
        tuci.autoRelease();
        tuci.setLoopCount(0);
        tuci.setUnitInterval(0.08f);
        tuci.setPosition(landscapeDirection==1?mwSprite.getPositionX() + DP(80) : mwSprite.getPositionX() - DP(80)
            , mwSprite.getPositionY() - DP(40));
        layer.addChild(tuci, mwSprite.getZOrder());//添加到层中
        t_effects.add(tuci);//如果中断，清除临时特效
        tuci.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
			@Override
			public void onAFCAnimationFrameChanged(int arg0) {
				// An attack notice with the spike's world collision rect is sent on every frame
				// change, not once per spike, and takes the spike's z order.
				attackRect = tuci.getCollisionRectRelativeToWorld(0);//得到土刺带来的攻击区域
	        	setChanged();
	        	AttackInfo attackInfo=new AttackInfo(Monster_zhengfuzhe_daoge.this,attackRect);//攻击者
	        	attackInfo.setzOrder(tuci.getZOrder());//与土刺一样前后顺序
	        	notifyObservers(attackInfo);//通知观察者攻击
			}
			
			@Override
			public void onAFCAnimationEnded(int arg0) {
				// The spike removes itself from t_effects and the layer when its single play ends.
				tuci.setAFCSpriteCallback(null);
	            if (t_effects != null) t_effects.remove(tuci);
	            layer.removeChild(tuci, true);
			}
		});
    }
}
