/*
 * Shows the end-of-stage results panel: a background slides in from the right, then timers count
 * digit sprites up one step per tick to the clear time in minutes and seconds, to the
 * constructor's third argument and to the repel percentage computed from the role's totals. Each
 * counting method sets its own boolean flag and unschedules itself when its counter reaches the
 * target. isshowABC polls every 2 seconds until all four flags are set, then shows the letter
 * grade and schedules overGrade. overGrade tears the panel down through exitLayer and adds a
 * NewChoose layer to the game layer under tag 125.
 */
package com.callalin.dnf.barrier;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

public class GradeLayer extends Layer {

	private  Sprite backSprite;
	Sprite snum;
	Sprite pt;
	Sprite minut;
	Sprite seconde;
	Sprite showtime;
	Sprite showtime2;
	Sprite showtime3;
	Sprite showtime4;
	Sprite hitnum1;
	Sprite hitnum2;
	Sprite hitnum3;
	Sprite njure1;
	Sprite njure2;
	Sprite njure3;
	Sprite rank;
	private TargetSelector targetSelector;
	private TargetSelector targetSelector2;
	private TargetSelector hitSelector1;
	private TargetSelector njureSelector1;
	private TargetSelector showABC;
	private TargetSelector overSelector;
	/**
	 * Field initializers run before the constructor body, so the window size is already set when
	 * init uses it.
	 */
	private WYSize s=Director.getInstance().getWindowSize();
	private int[] rankID={R.drawable.grade_sss,R.drawable.grade_ss,R.drawable.grade_s,R.drawable.grade_a,
			R.drawable.grade_b,R.drawable.grade_c,R.drawable.grade_d,R.drawable.grade_e,R.drawable.grade_f};//评级ID；
	/**
	 * The starting value is overwritten in init before any counting tick reads it.
	 */
	private int njureNum=87;//记录反击率的最高值；
	/**
	 * The counters keep each sprite's index equal to that place's digit, so index i is the texture
	 * shown for digit i; every digit sprite starts on mathNum[0]'s texture.
	 */
	private int [] mathNum={R.drawable.grade_num_1,R.drawable.grade_num_2,R.drawable.grade_num_3,
			R.drawable.grade_num_4,R.drawable.grade_num_5,R.drawable.grade_num_6,R.drawable.grade_num_7,
			R.drawable.grade_num_8,R.drawable.grade_num_9,R.drawable.grade_num_10};//数字ID；
	private int minute=0;//记录分钟的最高值；
	private int second=0;//记录秒的最高值；
	private int time;//记录通关时间值；
	private float scale=1.2f;
	/**
	 * Completion flags for the seconds, minutes, repel and third-argument counters, read together
	 * by isshowABC.
	 */
	private boolean timese=false;
	private boolean timemi=false;
	private boolean njuren=false;
	private boolean hitn=false;
	/**
	 * Seconds use cc for ticks done, aa for the units index and bb for the tens index; minutes use
	 * ee for ticks, dd for units and ff for tens. All start at 0 to match the initial mathNum[0]
	 * texture.
	 */
	private int aa=0;
	private int bb=0;
	private int cc=0;
	private int dd=0;
	private int ee=0;
	private int ff=0;
	/**
	 * hitB counts ticks toward gradeNum; hitA, hitc and hitD are the units, tens and hundreds
	 * indexes.
	 */
	private int hitA=0;
	private int hitB=0;
	private int hitc=0;
	private int hitD=0;
	/**
	 * Same roles as the hit counters, driven toward njureNum.
	 */
	private int njureA=0;
	private int njureB=0;
	private int njureC=0;
	private int njureD=0;
    private int gradeNum;//连击率；
    private GameLayer layer;//游戏层；
	/**
	 * time is in seconds, split by /60 and %60 in init; the third argument goes to gradeNum, not
	 * to the njureNum field, which init recomputes.
	 */
	public GradeLayer(GameLayer layer, int time, int njureNum) {
		this.layer=layer;
		this.time=time;
		gradeNum=njureNum;
		init();
	}

	private void init() {
		int totalAttacks=layer.role.getTotalAttacks();
		int totalRepels=layer.role.getTotalRepels();
		// Float division and then truncation, e.g. 45 repels of 50 attacks gives 0.9 × 100 = 90.
		njureNum=(int)((float)totalRepels/totalAttacks*100);
		//创建背景图片；
		backSprite=Sprite.make(Texture2D.makePNG(R.drawable.gradeback));
		// Scaled to half the window width and the full height, so once moved to x = 3/4 width it
		// covers the right half.
		backSprite.setScale(s.width/(backSprite.getWidth()*2), s.height/backSprite.getHeight());
		this.addChild(backSprite);;
		backSprite.autoRelease();
		//设置背景图片移动效果；
		MoveTo to=MoveTo.make(0.2f, s.width,s.height/2 , s.width/4*3, s.height/2);
		backSprite.runAction(to);
		to.autoRelease();
		//创建反击率数值后面的图片；
		snum=Sprite.make(Texture2D.makePNG(R.drawable.grade_num));
		snum.setPosition(backSprite.getWidth()/2+snum.getWidth()*3, backSprite.getHeight()*3/4+snum.getHeight()/4);
		backSprite.addChild(snum);
		snum.autoRelease();
		//创建连击率数值后面的“%”的图片；
		pt=Sprite.make(Texture2D.makePNG(R.drawable.grade_pt));
		pt.setPosition(backSprite.getWidth()/2+pt.getWidth()*2, backSprite.getHeight()*2/3+pt.getHeight()/9);
		backSprite.addChild(pt);
		pt.autoRelease();
		//创建时间中分钟的图片;
		minut=Sprite.make(Texture2D.makePNG(R.drawable.grade_minute));
		minut.setPosition(backSprite.getWidth()/2+minut.getWidth()*5/3, backSprite.getHeight()/2+minut.getHeight()*6/5);
		backSprite.addChild(minut);
		minut.autoRelease();
		//创建时间中秒的图片；
		seconde=Sprite.make(Texture2D.makePNG(R.drawable.grade_second));
		seconde.setPosition(backSprite.getWidth()/2+seconde.getWidth()*4, backSprite.getHeight()/2+seconde.getHeight()*6/5);
		backSprite.addChild(seconde);
		seconde.autoRelease();
        //创建时间中秒的个位上的图片；
		showtime=Sprite.make(Texture2D.makePNG(R.drawable.grade_num_1));
		showtime.setPosition(backSprite.getWidth()/2+seconde.getWidth()*3+seconde.getWidth()/6, backSprite.getHeight()/2+showtime.getHeight()*6/5-showtime.getWidth()/3);
		backSprite.addChild(showtime);
		showtime.autoRelease();
		//创建时间中秒的十位上的图片；
		showtime2=Sprite.make(Texture2D.makePNG(R.drawable.grade_num_1));
		showtime2.setPosition(backSprite.getWidth()/2+seconde.getWidth()*5/2, backSprite.getHeight()/2+showtime.getHeight()*6/5-showtime.getWidth()/3);
		backSprite.addChild(showtime2);
		// Stays hidden until addnum's first carry into the tens.
		showtime2.setVisible(false);
		showtime2.autoRelease();
		//创建时间中分钟的个位上的图片；
		showtime3=Sprite.make(Texture2D.makePNG(R.drawable.grade_num_1));
		showtime3.setPosition(backSprite.getWidth()/2+minut.getWidth(), backSprite.getHeight()/2+showtime.getHeight()*6/5-showtime.getWidth()/3);
		backSprite.addChild(showtime3);
		showtime3.autoRelease();
		//创建时间中分钟的十位上的图片；
		showtime4=Sprite.make(Texture2D.makePNG(R.drawable.grade_num_1));
		showtime4.setPosition(backSprite.getWidth()/2+minut.getWidth()/2-minut.getWidth()/6, backSprite.getHeight()/2+showtime.getHeight()*6/5-showtime.getWidth()/3);
		backSprite.addChild(showtime4);
		showtime4.setVisible(false);
		showtime4.autoRelease();
        //通过时间算除分钟以及秒；
		minute=time/60;
		second=time%60;
		//设置定时器；
		targetSelector=new TargetSelector(this,"showNUM2(float)",new Object[] { 0.0f });
		// One step every 0.03 s, so 59 seconds take about 1.8 s to count up, just under
		// isshowABC's 2 s poll.
		schedule(targetSelector, 0.03f);
		targetSelector2=new TargetSelector(this, "addminute(float)", new Object[]{0.0f});
		schedule(targetSelector2, 0.03f);
		//创建显示连击率数字的第一位；
		hitnum1=Sprite.make(Texture2D.makePNG(R.drawable.grade_num_1));
		hitnum1.setPosition(backSprite.getWidth()/2+hitnum1.getWidth()*2, backSprite.getHeight()*2/3+hitnum1.getHeight()/9);
		backSprite.addChild(hitnum1);
		hitnum1.autoRelease();
		//创建显示连击率数字的第二位；
		hitnum2=Sprite.make(Texture2D.makePNG(R.drawable.grade_num_1));
		hitnum2.setPosition(backSprite.getWidth()/2+hitnum2.getWidth()*3/2-hitnum2.getWidth()/6, backSprite.getHeight()*2/3+hitnum2.getHeight()/9);
		backSprite.addChild(hitnum2);
		hitnum2.setVisible(false);
		hitnum2.autoRelease();
		//创建显示连击率数字的第三位；
		hitnum3=Sprite.make(Texture2D.makePNG(R.drawable.grade_num_1));
		hitnum3.setPosition(backSprite.getWidth()/2+hitnum2.getWidth()-hitnum3.getWidth()/6, backSprite.getHeight()*2/3+hitnum2.getHeight()/9);
		backSprite.addChild(hitnum3);
		hitnum3.setVisible(false);
		hitnum3.autoRelease();
        //设置显示连击率数字的定时器；
		hitSelector1=new TargetSelector(this, "hitnum1(float)", new Object[]{0.0f});
		schedule(hitSelector1, 0.001f);
		//创建反击率数字的第一位；
		njure1=Sprite.make(Texture2D.makePNG(R.drawable.grade_num_1));
		njure1.setPosition(backSprite.getWidth()/2+njure1.getWidth()*2, backSprite.getHeight()*3/4+njure1.getHeight()/4);
		backSprite.addChild(njure1);
		njure1.autoRelease();
		//创建反击率数字的第二位；
		njure2=Sprite.make(Texture2D.makePNG(R.drawable.grade_num_1));
		njure2.setPosition(backSprite.getWidth()/2+njure1.getWidth()*3/2-njure2.getWidth()/6, backSprite.getHeight()*3/4+njure1.getHeight()/4);
		backSprite.addChild(njure2);
		njure2.setVisible(false);
		njure2.autoRelease();
		//创建反击率数字的第三位；
		njure3=Sprite.make(Texture2D.makePNG(R.drawable.grade_num_1));
		njure3.setPosition(backSprite.getWidth()/2+njure1.getWidth()-njure3.getWidth()/6, backSprite.getHeight()*3/4+njure1.getHeight()/4);
		backSprite.addChild(njure3);
		njure3.setVisible(false);
		njure3.autoRelease();
		//设置显示反击率数字的定时器；
		njureSelector1=new TargetSelector(this, "njurenum1(float)", new Object[]{0.0f});
		schedule(njureSelector1, 0.03f);
		//设置显示评级时的定时器；
		showABC=new TargetSelector(this, "isshowABC(float)", new Object[]{0.0f});
		// Polls every 2 seconds until all counters report done.
		schedule(showABC, 2);
	}

	/**
	 * 删除该层的所有图片，释放其纹理；
	 */
	public void exitLayer() {
		// Drops the cached texture of every grade image, including those never shown.
		TextureManager manager=TextureManager.getInstance();
		manager.removeTexture(R.drawable.grade_sss);
		manager.removeTexture(R.drawable.grade_ss);
		manager.removeTexture(R.drawable.grade_s);
		manager.removeTexture(R.drawable.grade_a);
		manager.removeTexture(R.drawable.grade_b);
		manager.removeTexture(R.drawable.grade_c);
		manager.removeTexture(R.drawable.grade_d);
		manager.removeTexture(R.drawable.grade_e);
		manager.removeTexture(R.drawable.grade_f);
		manager.removeTexture(R.drawable.gradeback);
		manager.removeTexture(R.drawable.grade_num);
		manager.removeTexture(R.drawable.grade_pt);
		manager.removeTexture(R.drawable.grade_minute);
		manager.removeTexture(R.drawable.grade_second);
		manager.removeTexture(R.drawable.grade_num_1);
		manager.removeTexture(R.drawable.grade_num_2);
		manager.removeTexture(R.drawable.grade_num_3);
		manager.removeTexture(R.drawable.grade_num_4);
		manager.removeTexture(R.drawable.grade_num_5);
		manager.removeTexture(R.drawable.grade_num_6);
		manager.removeTexture(R.drawable.grade_num_7);
		manager.removeTexture(R.drawable.grade_num_8);
		manager.removeTexture(R.drawable.grade_num_9);
		manager.removeTexture(R.drawable.grade_num_10);
		if (snum!=null) {
			backSprite.removeChild(snum, true);
			snum.autoRelease();
			snum=null;
		}
		if (pt!=null) {
			backSprite.removeChild(pt, true);
			pt.autoRelease();
			pt=null;
		}
		if (minut!=null) {
			backSprite.removeChild(minut, true);
			minut.autoRelease();
			minut=null;
		}
		if (seconde!=null) {
			backSprite.removeChild(seconde, true);
			seconde.autoRelease();
			seconde=null;
		}
		if (showtime!=null) {
			backSprite.removeChild(showtime, true);
			showtime.autoRelease();
			showtime=null;
		}
		if (showtime2!=null) {
			backSprite.removeChild(showtime2, true);
			showtime2.autoRelease();
			showtime2=null;
		}
		if (showtime3!=null) {
			backSprite.removeChild(showtime3, true);
			showtime3.autoRelease();
			showtime3=null;
		}
		if (showtime4!=null) {
			backSprite.removeChild(showtime4, true);
			showtime4.autoRelease();
			showtime4=null;
	
		}
		if(hitnum1!=null){
			backSprite.removeChild(hitnum1, true);
			hitnum1.autoRelease();
			hitnum1=null;
		}
		if(hitnum2!=null){
			backSprite.removeChild(hitnum2, true);
			hitnum2.autoRelease();
			hitnum2=null;
		}
		if(hitnum3!=null){
			backSprite.removeChild(hitnum3, true);
			hitnum3.autoRelease();
			hitnum3=null;
		}
		if (njure1!=null) {
			backSprite.removeChild(njure1, true);
			njure1.autoRelease();
			njure1=null;
	
		}
		if (njure2!=null) {
			backSprite.removeChild(njure2, true);
			
			njure2.autoRelease();
			njure2=null;
		}
		if (njure3!=null) {
			backSprite.removeChild(njure3, true);
			njure3.autoRelease();
			njure3=null;
		}
		if (rank!=null) {
			backSprite.removeChild(rank, true);
			rank.autoRelease();
			rank=null;
	
		}
		// Arrays are nulled here, so this must run only after all counting timers have stopped;
		// overGrade guarantees that because isshowABC waits for all four flags.
		if (mathNum!=null) {
				mathNum=null;
		}
		if (rankID!=null) {
			rankID=null;

		}
		if (minute!=0) {
			minute=0;
	    }
		if (second!=0) {
			second=0;
		}
		if (backSprite!=null) {
			this.removeChild(backSprite,true);
			backSprite.autoRelease();
			backSprite=null;
		}
		// Detaches this layer from the game layer last, after its own children are gone.
		layer.removeChild(this, true);
	}

	/**
	 * 显示秒的个位数值；
	 * @param dt
	 */
	public void showNUM2(float dt) {
		// One step per tick, e.g. second = 23: ticks 1–9 set aa to 1–9, tick 10 carries (bb = 1,
		// aa = 0), ticks 11–20 repeat the pattern up to bb = 2, and tick 23 ends at bb = 2, aa =
		// 3.
		if (cc<second) {
			cc++;
			// Past index 9 the units digit carries into the tens. aa is set to -1, so this
			// tick shows index 0.
			if (aa==9) {
			
			  addnum(0.0f);
				
			}
			aa++;
			showtime.setTexture(Texture2D.makePNG(mathNum[aa]));
		}else{
			timese=true;
			unschedule(targetSelector);
		}
	}
	/**
	 * 当秒的个位数到10时，显示秒的十位数值；
	 * @param dt
	 */
	public void addnum(float dt) {
		// Called only from showNUM2 on a carry; it sets aa to -1 so the caller's increment
		// restarts the units at 0.
		bb++;
		showtime2.setTexture(Texture2D.makePNG(mathNum[bb]));
		showtime2.setVisible(true);
		aa=-1;
		// Because second < 60, bb reaches 5 at most at tick 50; the wrap to -1 comes after the
		// texture is set, so 5 stays on screen.
		if (bb==5) {
			bb=-1;
		}
	}
    /**
     * 显示分钟的个位数值；
     * @param dt
     */
	public void addminute(float dt) {
		if (ee<minute) {
			ee++;
			
			// Same carry scheme as seconds, e.g. minute = 12: ticks 1–9 set dd to 1–9, tick 10
			// gives ff = 1 and dd = 0, and tick 12 ends at dd = 2.
			if (dd==9) {
				ff++;
				showtime4.setTexture(Texture2D.makePNG(mathNum[ff]));
				showtime4.setVisible(true);
				dd=-1;
			}
			dd++;
			showtime3.setTexture(Texture2D.makePNG(mathNum[dd]));
		}else{
			timemi=true;
			unschedule(targetSelector2);
		}
	}
	/**
	 * 显示连击率的个位数；
	 * @param dt
	 */
	public void hitnum1(float dt) {
		// Three-place carry, e.g. gradeNum = 100: at tick 100 hitA and hitc are both 9, so hitD
		// becomes 1, hitc wraps to 0 and hitA becomes 0.
		if (hitB<gradeNum) {
			hitB++;
			if (hitA==9) {
				if (hitc==9) {
					hitc=-1;
					hitD++;
					hitnum3.setTexture(Texture2D.makePNG(mathNum[hitD]));
					hitnum3.setVisible(true);
				}
				hitA=-1;
				hitc++;
				hitnum2.setTexture(Texture2D.makePNG(mathNum[hitc]));
				hitnum2.setVisible(true);
			}
			hitA++;
			hitnum1.setTexture(Texture2D.makePNG(mathNum[hitA]));
		}else{
			hitn=true;
			unschedule(hitSelector1);
		}
	}

	/**
	 * 显示反击率；
	 * @param dt
	 */
	public void njurenum1(float dt) {
		// Same carry as hitnum1; njureC is reset after the hundreds update instead of before, with
		// the same result.
		if (njureB<njureNum) {
			njureB++;
			if (njureA==9) {
				if (njureC==9) {
					njureD++;
					njure3.setTexture(Texture2D.makePNG(mathNum[njureD]));
					njure3.setVisible(true);
					njureC=-1;
				}
				njureA=-1;
				njureC++;
				njure2.setTexture(Texture2D.makePNG(mathNum[njureC]));
				njure2.setVisible(true);
			}
			njureA++;
			njure1.setTexture(Texture2D.makePNG(mathNum[njureA]));
		}else{
			njuren=true;
			unschedule(njureSelector1);
		}
	}
	
	/**
	 * 显示评级；
	 */
	public void showRank(){
		int totalattacks=layer.role.getTotalAttacks();
		int totalRepels=layer.role.getTotalRepels();
		// Each test is strict, e.g. 45 of 50 is 0.9, which fails > 0.9 and passes > 0.85, so grade
		// A (index 3).
		float tat=(float)totalRepels/totalattacks;
		int a;
		if (tat>0.97f) {
			a=0;//SSS
		}else if(tat>0.93f){
			a=1;//SS
		}else if(tat>0.9f){
			a=2;//S
		}else if (tat>0.85f) {
			a=3;//A
		}else if(tat>0.8f){
			a=4;//B
		}else if(tat>0.75f){
			a=5;//C
		}else if(tat>0.5f){
			a=6;//D
		}else if(tat>0.3f){
			a=7;//E
		}else{
			a=8;//F
		}
		rank=Sprite.make(Texture2D.makePNG(rankID[a]));
		rank.setPosition(backSprite.getWidth()/4+rank.getWidth()/2, rank.getHeight());
		rank.setScale(scale);
		backSprite.addChild(rank);
		
		
		// This local s shadows the window-size field; the action scales the grade over 2 s with
		// the arguments 0.5 and 3.0, replacing the initial 1.2.
		Action s=(Action)ScaleTo.make(2.0f, 0.5f, 3.0f).autoRelease();
		rank.runAction(s);
		rank.autoRelease();
		
	}
     
	/**
	 * 判断是否满足显示评级的条件；
	 * @param dt
	 */
	public void isshowABC(float dt) {
		if (hitn&&timemi&&timese&&njuren) {
			showRank();
			unschedule(showABC);
			// overGrade runs 3 s later, so the grade stays in view that long.
			overSelector=new TargetSelector(this, "overGrade(float)", new Object[]{3.0f});
			schedule(overSelector, 3.0f);
		}
	}
     /**
      * 结束这个页面，进入NewChoose页面；
      * @param dt
      */
	public void overGrade(float dt) {
		
			
				exitLayer();
				// The tag-125 check keeps a second NewChoose from being added if one is already on
				// the game layer.
				if(layer.getChild(125)==null){
						layer.addChild(new NewChoose(layer.role, layer, layer.role.getCurrentBarrier().getId(),500),125);
					}
				// Runs after exitLayer has already removed this layer, so the timer does not fire
				// again.
				unschedule(overSelector);
		
	}
 
	

}
