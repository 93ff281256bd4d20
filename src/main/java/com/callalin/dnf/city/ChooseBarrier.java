/*
 * Runs the shared level-select screen for a city's barriers. A subclass first builds the
 * background sprite bg and its own barrier buttons, then calls initUI, which hangs the back and
 * fight buttons, the level display and the up/down arrows on bg. The arrows step the level field
 * through displayLevel, which shows or hides the arrows at the ends of the range and above the
 * unlocked limit read from layer.bar. back and fight cover the screen with a loading sprite and
 * call clear. They then drop the textures on a worker thread and build the city or barrier scene
 * on the GL thread.
 */
package com.callalin.dnf.city;

import android.util.Log;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.LoadingSprite;
import com.callalin.dnf.R;
import com.callalin.dnf.barrier.BarrierFactory;
import com.callalin.dnf.barrier.Barrier_LoadingBg_Factory;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

public abstract class ChooseBarrier {

	/** 屏幕尺寸 */
	protected WYSize s = Director.getInstance().getWindowSize();
	/** 主Layer */
	protected GameLayer layer;
	/** 背景 */
	protected Sprite bg;
	/** 挑战按钮 */
	protected Button fightBtn;
	/** 返回按钮 */
	protected Button backBtn;
	/** 当前城市id*/
	protected int cityId;
	/** 当前关卡id*/
	protected int barrierId;
	/** 当前关卡级别*/
	protected int level;
	protected int id;
	/** 选择的关卡 */
	protected Sprite chooseBtn;
	/** 选择框*/
	protected Sprite chooseBorder;
	/** 关卡级别  */
	protected Sprite levelLabel;
	/** 关卡级别增加按钮 */
	protected Button upBtn;
	/** 关卡级别减少按钮 */
	protected Button downBtn;
	
	/***
	 * 初始化界面
	 */
	protected void initUI(){
		// Precondition: bg must already be created and sized by the subclass, since every control
		// here is placed relative to bg and added as its child; back sits at the bottom right and
		// fight 1.4 button heights above it.
		backBtn = Button.make(R.drawable.choosebarrier_back,       
				              R.drawable.choosebarrier_back_down,  
					          R.drawable.choosebarrier_back,            
					          R.drawable.choosebarrier_back,            
					          new TargetSelector(this, "back",null));
		backBtn.autoRelease();
	    backBtn.setPosition(bg.getWidth() - backBtn.getWidth()*0.7f, backBtn.getHeight()*1.5f);
		bg.addChild(backBtn);
		
		fightBtn = Button.make(R.drawable.choosebarrier_fight,       
				               R.drawable.choosebarrier_fight_down,  
					           R.drawable.choosebarrier_fight,            
					           R.drawable.choosebarrier_fight,            
					           new TargetSelector(this, "fight",null));
		fightBtn.autoRelease();
		fightBtn.setPosition(backBtn.getPositionX(), backBtn.getPositionY() + fightBtn.getHeight()*1.4f);
		bg.addChild(fightBtn);
		
		Texture2D ChoosePng = (Texture2D) Texture2D.makePNG(R.drawable.choosebarrier_choose).autoRelease();
        chooseBtn = Sprite.make(ChoosePng);
		chooseBtn.autoRelease();
		// chooseBtn is stacked above fight by 0.8 of its own height; levelLabel and both arrows
		// are then centred on chooseBtn.
		chooseBtn.setPosition(fightBtn.getPositionX(), fightBtn.getPositionY() + chooseBtn.getHeight()*0.8f);
		bg.addChild(chooseBtn);
		
		Texture2D ChooseBorderPng = (Texture2D) Texture2D.makePNG(R.drawable.choosebarrier_item).autoRelease();     
        chooseBorder = Sprite.make(ChooseBorderPng);                                                        
        chooseBorder.autoRelease();                                                                              
        // No position is set here; the subclass's choose moves the frame onto the selected barrier
        // button.
        bg.addChild(chooseBorder);	
        
        Texture2D levelPng = (Texture2D) Texture2D.makePNG(R.drawable.barrier_level_1).autoRelease();
        levelLabel = Sprite.make(levelPng);                                               
        levelLabel.autoRelease();    
        levelLabel.setPosition(chooseBtn.getPositionX(),chooseBtn.getPositionY());
        bg.addChild(levelLabel);
        
        upBtn = Button.make((Sprite) Sprite.make(R.drawable.choosebarrier_up).autoRelease(),          
				          null,  
				          null,            
				          null,            
				          new TargetSelector(this, "upLevel",null));
        upBtn.autoRelease();
        // The up arrow sits chooseBtn's height / 2.8 above its centre, and the down arrow height /
        // 2.9 below it.
        upBtn.setPosition(chooseBtn.getPositionX(), 
        		chooseBtn.getPositionY()+chooseBtn.getHeight()/2.8f);
        bg.addChild(upBtn);
        
        downBtn = Button.make((Sprite) Sprite.make(R.drawable.choosebarrier_down).autoRelease(),          
		          null,  
		          null,            
		          null,            
		          new TargetSelector(this, "downLevel",null));
        downBtn.autoRelease();
        downBtn.setPosition(chooseBtn.getPositionX(), 
        		chooseBtn.getPositionY()-chooseBtn.getHeight()/2.9f);
        bg.addChild(downBtn);
        // Runs last because displayLevel toggles upBtn and downBtn, which must already exist. It
        // also indexes layer.bar with barrierId - 1, so barrierId must be at least 1 before initUI
        // runs.
        displayLevel(1);
	}
	
	/***
	 * 释放所有资源
	 */
	public void clear(){
		
		// Each node is removed from layer with cleanup true and its field is nulled, so a second
		// call finds every field null and does nothing.
		if(null != bg){
			
        	this.layer.removeChild(bg,true);
        	bg = null;
        }
		
		if(null != fightBtn){
			
			this.layer.removeChild(fightBtn,true);
			fightBtn = null;
        }
		
		if(null != backBtn){
			
        	this.layer.removeChild(backBtn,true);
        	backBtn = null;
        }
		
		if(null != chooseBtn){
			
			this.layer.removeChild(chooseBtn,true);
			chooseBtn = null;
        }
		
		if(null != chooseBorder){
			
			this.layer.removeChild(chooseBorder,true);
			chooseBorder = null;
        }	
		
		if(null != levelLabel){
			
			this.layer.removeChild(levelLabel,true);
			levelLabel = null;
		}
		
		if(null != upBtn){
			
			this.layer.removeChild(upBtn,true);
			upBtn = null;
		}
		
		if(null != downBtn){
			
			this.layer.removeChild(downBtn,true);
			downBtn = null;
		}
		
		// s is nulled as well, so any use of s after clear throws a NullPointerException.
		s = null;
        bg = null;
	}
	
	/***
	 * 从纹理管理器中删除所有纹理
	 */
	protected void removeAllTexture2d(){
		
		// Covers every texture that initUI and displayLevel can load, including all five level
		// images, because any of them may have been shown.
		TextureManager tm = TextureManager.getInstance();
	
		tm.removeTexture(R.drawable.choosebarrier_back);
		tm.removeTexture(R.drawable.choosebarrier_back_down);
		tm.removeTexture(R.drawable.choosebarrier_fight);
		tm.removeTexture(R.drawable.choosebarrier_fight_down);
		tm.removeTexture(R.drawable.choosebarrier_choose);
		tm.removeTexture(R.drawable.choosebarrier_item);
		tm.removeTexture(R.drawable.barrier_level_1);
		tm.removeTexture(R.drawable.barrier_level_2);
		tm.removeTexture(R.drawable.barrier_level_3);
		tm.removeTexture(R.drawable.barrier_level_4);
		tm.removeTexture(R.drawable.barrier_level_5);
		tm.removeTexture(R.drawable.choosebarrier_up);
		tm.removeTexture(R.drawable.choosebarrier_down);
	}
	
	/***
	 * 返回按钮
	 */
	public void back(){
		
		// The cover uses the city's JPG from City_LoadingBg_Factory, centred and stretched to the
		// window size. It is added with z order and tag 120 so that the next screen can find it
		// with getChild(120) and fade it out.
		LoadingSprite loadbg = new LoadingSprite(
				(Texture2D) Texture2D.makeJPG(City_LoadingBg_Factory.instance(cityId)).autoRelease());
		loadbg.autoRelease();
		loadbg.setPosition(s.width/2.0f, s.height/2.0f);
		loadbg.setScale(s.width/loadbg.getWidth(), s.height/loadbg.getHeight());
		layer.addChild(loadbg,120,120);	
		
	    // Called after the cover has been laid out, because the layout reads s and clear nulls it.
	    clear();
		// Texture removal runs on a worker thread; scene building is posted back with
		// runOnGLThread, so it starts only after removeAllTexture2d has returned.
		Director.getInstance().runThread(new Runnable()
		{
			public void run(){
				removeAllTexture2d();
				Director.getInstance().runOnGLThread(new Runnable()
				{
					public void run(){
						CityFactory.instance(layer, cityId, 1);
						layer.onVJNavigationEnded(0);	
					}
				});
			}
		});
	}
	
	/***
	 * 战斗按钮
	 */
	public void fight(){
		// Same sequence as back, but the cover comes from Barrier_LoadingBg_Factory for barrierId,
		// and BarrierFactory receives the currently selected level.
		LoadingSprite loadbg = new LoadingSprite(
				(Texture2D) Texture2D.makeJPG(Barrier_LoadingBg_Factory.instance(barrierId)).autoRelease());
		loadbg.autoRelease();
		loadbg.setPosition(s.width/2.0f, s.height/2.0f);
		loadbg.setScale(s.width/loadbg.getWidth(), s.height/loadbg.getHeight());
		layer.addChild(loadbg,120,120);	
		
	    clear();
		Director.getInstance().runThread(new Runnable()
		{
			public void run(){
				removeAllTexture2d();
				Director.getInstance().runOnGLThread(new Runnable()
				{
					public void run(){

						BarrierFactory.instance(layer, barrierId, level);
					}
				});
			}
		});
	}
	
	/***
	 * 增加关卡级别
	 */
	public void upLevel(){	
		
		// The arrow caps the level at 4; level 5 is reached only when choose passes
		// layer.bar[barrierId-1] + 1 == 5 straight to displayLevel.
		if(level < 4){
			level ++;
			displayLevel(level);
		}
	}
	
	/***
	 * 减少关卡难度
	 */
	public void downLevel(){
		
		// Level 1 is the floor, so the down arrow cannot go below it.
		if(level > 1){
			level --;
			displayLevel(level);
		}
	}
	
	/***
	 * 显示等级
	 */
	protected void displayLevel(int index){

		Log.i("info", "index:"+index);
		// Stores index as the current level so that callers such as choose keep level in step.
		// Index rules: 1 hides down, 4 hides up, 5 hides both, and 2–3 show both.
		level = index;
		if(1==index){
		
			downBtn.setVisible(false);
			upBtn.setVisible(true);			
		}else if(4==index){
		
			downBtn.setVisible(true);
			upBtn.setVisible(false);
		}else if(5==index){
			
			downBtn.setVisible(false);
			upBtn.setVisible(false);
		}else{
		
			if(false == downBtn.isVisible()){
				downBtn.setVisible(true);
			}
			
			if(false == upBtn.isVisible()){
				upBtn.setVisible(true);
			}
		}
	    
		// 未解锁的级别不能再升级
		if(level >= layer.bar[barrierId-1]+1){
			
			upBtn.setVisible(false);
		}
		
	    // Builds a fresh PNG texture for the level and swaps it into levelLabel; an index outside
	    // 1–5 leaves the label as it was.
	    switch(index){
		
		case 1:
			Texture2D levelPng = (Texture2D) Texture2D.makePNG(R.drawable.barrier_level_1).autoRelease(); 
		    levelLabel.setTexture(levelPng);
		    break;
		case 2:
			Texture2D level1Png = (Texture2D) Texture2D.makePNG(R.drawable.barrier_level_2).autoRelease(); 
		    levelLabel.setTexture(level1Png);
			break;
		case 3:
			Texture2D level2Png = (Texture2D) Texture2D.makePNG(R.drawable.barrier_level_3).autoRelease(); 
		    levelLabel.setTexture(level2Png);
			break;
		case 4:
			Texture2D level3Png = (Texture2D) Texture2D.makePNG(R.drawable.barrier_level_4).autoRelease(); 
		    levelLabel.setTexture(level3Png);
			break;
		case 5:
			Texture2D level4Png = (Texture2D) Texture2D.makePNG(R.drawable.barrier_level_5).autoRelease(); 
		    levelLabel.setTexture(level4Png);
			break;
	    }
	}
	
	/**
	  * 返回一个适配不同分辨率的值
	 */
    public float DP(float f)
    {
    	 // Converts a dp value to pixels for the current screen through ResolutionIndependent.
    	 return  ResolutionIndependent.resolveDp(f);
    }

}
