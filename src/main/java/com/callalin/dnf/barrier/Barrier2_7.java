/*
 * Builds one dungeon level as a grid of scenes, six columns by three rows, played on a stage two
 * screens wide. The constructor plays the level music, runs init on the GL thread and then, if a
 * node tagged 120 is present, fades it out and briefly shows the level name. init fills the
 * inherited Barrier fields: the scene links, the monster names and the data arrays for each
 * difficulty, a random pair of start and boss scenes, and the item tables. It then builds the
 * camera-following game layer, the ground and a two-layer parallax backdrop. The overridden hooks
 * place scenery, breakable objects, monsters and doors, using parallax.getMinX() so that
 * -getMinX() (one screen width) marks where the right half of the stage starts.
 */
package com.callalin.dnf.barrier;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods_Barrier2_Stone_10;
import com.callalin.dnf.goods.Goods_Barrier2_Stone_11;
import com.callalin.dnf.goods.Goods_Barrier2_Stone_9;
import com.callalin.dnf.goods.Goods_Barrier2_Tree_12;
import com.callalin.dnf.goods.Goods_Barrier2_Tree_13;
import com.callalin.dnf.goods.Goods_Barrier2_Tree_14;
import com.callalin.dnf.goods.Goods_Door;
import com.callalin.dnf.goods.Goods_damaged_barrier1_1;
import com.callalin.dnf.goods.Goods_damaged_barrier1_2;
import com.callalin.dnf.goods.Goods_damaged_barrier1_3;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.MonsterFactory;
import com.callalin.dnf.monster.Monster_niutou_boss;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.Follow;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ParallaxNode;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.TiledSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.sound.AudioManager;

import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

/**
 * The level works through fields inherited from Barrier: init assigns them, and the overrides
 * below read them when a scene is filled.
 */
public class Barrier2_7 extends Barrier {
	
//	构造方法
	public Barrier2_7(GameLayer layer,int difficulty){
		this.layer = layer;
		this.difficulty=difficulty;
		// Scene-graph work is done inside runOnGLThread, so init and the intro actions run on the
		// GL thread rather than on the thread that called the constructor.
		Director.getInstance().runThread(new Runnable(){
	    	public void run() {
    			Director.getInstance().runOnGLThread(new Runnable(){
    		    	public void run() {
    		    		AudioManager.playBackgroundMusic(R.raw.music_barrier_2);
    		    		init();
    		    		//段落入场动画
    		    		if(Barrier2_7.this.layer.getChild(120) != null){
    		    			Node bg = Barrier2_7.this.layer.getChild(120);
    		    			FadeOut a0 = FadeOut.make(.5f,true);
    		    			a0.autoRelease();
    		    			a0.setCallback(new Action.Callback(){
		    						public void onUpdate(int arg0, float arg1) {}

		    						// The tag-120 node is removed and the name sprite added only
		    						// after the half-second fade ends; z order 110 puts the name
		    						// above the game layer (z 1) and the parallax (z 0).
		    						public void onStop(int tag) {
		    							//移除背景图层
		    							Barrier2_7.this.layer.removeChild(120, true);
		    							
		    							//新增段落名称
		    							nameSprite = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.barrier_name_2_7).autoRelease());
		    							nameSprite.autoRelease();
		    							// Here s is still the inherited screen-size field, because
		    							// the local Sequence named s is declared later in this
		    							// block and is not yet in scope.
		    							nameSprite.setPosition(s.width/2,s.height/2);
		    							Barrier2_7.this.layer.addChild(nameSprite, 110);
		    							
		    							//动画
		    							DelayTime t0 = DelayTime.make(1.f);
		    							t0.autoRelease();
		    							FadeOut a1 = FadeOut.make(1.f);
		    							a1.autoRelease();
		    							a1.setCallback(new Action.Callback(){

											@Override
											public void onStart(int arg0) {
												
											}

											@Override
											public void onStop(int arg0) {
												//移除段落名称
												if(nameSprite != null){
													Barrier2_7.this.layer.removeChild(nameSprite, true);
					    							nameSprite = null;
												}
					    							
											}

											@Override
											public void onUpdate(int arg0, float arg1) {
												
											}
		    								
		    							});
		    							// From this line on, s means the sequence, which shadows
		    							// the size field for the rest of the block.
		    							Sequence s = Sequence.make(t0,a1);
		    							s.autoRelease();
		    							nameSprite.runAction(s);
									}
		    						

									public void onStart(int arg0) {}
    						    	
    		    				});
    		    			bg.runAction(a0);
    		    		}
    		    	}
    			});
    			
	    		
	    	}
	    });
	}

//	初始化
	protected void init(){
		// The base init runs first, so every value this level assigns replaces the base defaults.
		super.init();
		
		id = 9;
		name = "格拉卡";
		cityId = 4;
		// Each row holds a scene id followed by the ids it connects to, and addDoors makes one
		// door for each neighbour; ids count 1 to 18 row by row across sceneCol columns, so scene
		// 9 lies in row 1. No row names 1, 11, 13 or 15, so those scenes are unreachable; the *1
		// factors leave the values unchanged.
		scenes = new int[][]{
				{2,3*1},
				{3,2*1,4*1,9*1},
				{4,3*1,5*1,10*1},
				{5,4*1,6*1},
				{6,5*1,12*1},
				{7,8*1},
				{8,7*1,9*1,14*1},
				{9,8*1,3*1,10*1},
				{10,4*1,9*1,16*1},
				{12,6*1,18*1},
				{14,8*1},
				{16,10*1,17*1},
				{17,16*1,18*1},
				{18,12*1,17*1}
		};
		sceneCol = 6;
		sceneRow = 3;
		doors = new Vector<Goods_Door>();
		goods_damageds = new ArrayList<>();
		monsters = new ArrayList<Monster>();
		goods = new Vector<>();
		
//		--------------------更新物件部分-------------------
		//		总的怪物配置
		monsters_name_all = new String[]{"gelinbu_huo","gelinbu_chiyan",
				"cat_maoyao","cat_zuzhoumaoyao",
				"niutou_bing","niutou_qianfeng","niutou_huiwei","niutou_jushou"};
		// Only difficulties 1 to 4 assign monsters_id_all; any other value leaves whatever
		// super.init set.
		switch(difficulty){
			case 1:
				monsters_id_all = new int[]{
						R.array.s48,R.array.s45,
						R.array.s49, R.array.s50,
						R.array.s51, R.array.s52,
						R.array.s56, R.array.s57
						};
				break;
			case 2:
				monsters_id_all = new int[]{
						R.array.s243,R.array.s240,
						R.array.s244, R.array.s245,
						R.array.s246, R.array.s247,
						R.array.s251, R.array.s252
						};
				break;
			case 3:
				monsters_id_all = new int[]{
						R.array.s438,R.array.s435,
						R.array.s439, R.array.s440,
						R.array.s441, R.array.s442,
						R.array.s446, R.array.s447
						};
				break;
			case 4:
				monsters_id_all = new int[]{
						R.array.s633,R.array.s630,
						R.array.s634, R.array.s635,
						R.array.s636, R.array.s637,
						R.array.s641, R.array.s642
						};
				break;
			default:
				break;
		}
		
		boss_name = new String[] {"niutou_boss"};
		
//		初始化位置
		double d = Math.random();
		if(d<0.33f){
			currentSceneId = 2;
			bossSceneId = 18;
		}else if(d<0.67f){
			currentSceneId = 14;
			bossSceneId = 16;
		}else{
			currentSceneId = 18;
			bossSceneId = 7;
		}
		// addMonster overwrites this maximum with its own random count each time it spawns
		// monsters.
		monsterMaxNum = 18;
		monsterCurrentNum = 0;
		monsterDeadNum = 0;
		monsters_typeNum = 5;
		// Both item tables are three rows of six, the same shape as the scene grid.
		itemTypes = new int[][]{
				{0,5,101*1,101*1,37*1,93*1},
				{5,101*1,54*1,110*1,0,77*1},
				{0,13*1,0,21*1,38*1,46*1}
		};
		itemTypes_lock = new int[][]{
				{0,1,97*1,97*1,33*1,89*1},
				{1,97*1,50*1,106*1,0,73*1},
				{0,9*1,0,17*1,34*1,42*1}
		};

//		--------------------------------------------------------------
		
		Layer gameLayer = Layer.make();
		// The game layer sits at z 1, above the parallax at z 0, and setGameLayer makes it the
		// parent that goods, monsters and doors obtain through layer.getGameLayer().
		layer.addChild(gameLayer,1);
		gameLayer.autoRelease(true);
		layer.setGameLayer(gameLayer);
		
//		跟随角色移动
		Follow fAction = Follow.make(layer.role.getMwSprite(),0,0,(int)(s.width*2),(int)(s.height));
		fAction.autoRelease();
		gameLayer.runAction(fAction);
		
		
		
		
		// The ground tiles horizontally and is stretched to two screen widths, anchored at the
		// stage origin.
		ts = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier2_7_1));
		ts.setTileDirection(true, false);
		ts.setAnchor(0f, 0f);
		ts.setPosition(0,0);
		ts.setStretch(true);
		ts.setContentSize(s.width*2,s.height);
		ts.autoRelease(true);
		gameLayer.addChild(ts);
		
		// Both backdrop layers cover the upper half of the screen and are one screen wide; the
		// parallax node moves them.
		TiledSprite 	ts1 = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier2_7_2));
				ts1.setTileDirection(true, false);
				ts1.setAnchor(0f, 0f);
				ts1.setPosition(0, s.height/2);
				ts1.setStretch(true);
				ts1.setContentSize(s.width,s.height/2);
				ts1.autoRelease(true);
		TiledSprite 	ts2 = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier2_7_3));
				ts2.setTileDirection(true, false);
				ts2.setAnchor(0f, 0f);
				ts2.setPosition(0, s.height/2);
				ts2.setStretch(true);
				ts2.setContentSize(s.width, s.height/2);
				ts2.autoRelease(true);
		parallax = ParallaxNode.make();
		// The x offset is confined to between -s.width and 0 and y is fixed at 0, so the backdrop
		// scrolls across exactly one extra screen.
		parallax.setMaxX(0);
		parallax.setMinX(-(int)s.width);
		
		parallax.setMinY(0);
		parallax.setMaxY(0);
		// Ratios 0.4 and 0.7 make ts2 scroll more slowly than ts1; both use z -1.
		parallax.addChild(ts2,-1,0.4f,1.f);
		parallax.addChild(ts1,-1,0.7f,1.f);
		parallax.autoRelease();
		layer.addChild(parallax,0);

//		初始化角色实例
		initRole();
		initPet();
//		加载地物
		addGoods();
		replaceScene(currentSceneId);
		

	}
	
	/**
	 * Only scene 18 moves the role, to x = 2*s.width - DP(10) at the right edge of the stage.
	 * offsetBy(minX - offsetX) sets the parallax offset to its minimum: if the offset is 0 and
	 * minX is -w, it shifts by -w.
	 */
	protected void resetRolePosition(){
		if(currentSceneId == 18){
			layer.role.setPosition(-parallax.getMinX()+s.width-DP(10),layer.role.getPositionY());
			layer.role.setLandscapeDirection(3);
			layer.role.getMwSprite().playAnimation(9);
			parallax.offsetBy(parallax.getMinX()-parallax.getOffsetX(), 0);
		}
	}

	// 预加载纹理
	@Override
	protected void loadTextures(){
		// The base textures load first, then this level's three backdrop images.
		super.loadTextures();
		Texture2D.makePNG(R.drawable.barrier2_7_1).loadTexture();
		Texture2D.makePNG(R.drawable.barrier2_7_2).loadTexture();
		Texture2D.makePNG(R.drawable.barrier2_7_3).loadTexture();
	}
	
	// 移除纹理
	@Override
	protected void removeTextures(){
		// This also frees the scenery and breakable-object textures that addGoods and
		// addGoods_Damaged load through their sprites.
		super.removeTextures();
		TextureManager tm = TextureManager.getInstance();
		tm.removeTexture(R.drawable.barrier2_7_1);
		tm.removeTexture(R.drawable.barrier2_7_2);
		tm.removeTexture(R.drawable.barrier2_7_3);
		tm.removeTexture(R.drawable.g_barrier2_tree_13);
		tm.removeTexture(R.drawable.g_barrier2_tree_14);
		tm.removeTexture(R.drawable.g_barrier2_tree_12);
		tm.removeTexture(R.drawable.g_barrier2_stone_9);
		tm.removeTexture(R.drawable.g_barrier2_stone_10);
		tm.removeTexture(R.drawable.g_barrier2_stone_11);
		tm.removeTexture(R.drawable.g_damaged_barrier1_1);
		tm.removeTexture(R.drawable.g_damaged_barrier1_2);
		tm.removeTexture(R.drawable.g_damaged_barrier1_3);
	}

//	添加地物
	protected void addGoods(){
		// Every piece of scenery is positioned relative to s.width (-getMinX()), so all of it
		// stands around the second screen; tree 12 sits DP(30) below the bottom edge.
		Goods_Barrier2_Tree_13 goods_tree_13 = new Goods_Barrier2_Tree_13(layer.getGameLayer());
              Sprite sprite_tree_13 = goods_tree_13.getSprite();
              sprite_tree_13.setPosition(-parallax.getMinX()+DP(290),s.height/4.8f);
              goods_tree_13.changeZOrder(0);
              goods.add(goods_tree_13);
		Goods_Barrier2_Tree_14 goods_tree_14 = new Goods_Barrier2_Tree_14(layer.getGameLayer());
    		  Sprite sprite_tree_14 = goods_tree_14.getSprite();
    		  sprite_tree_14.setPosition(-parallax.getMinX()+DP(260),s.height/4.6f);
    		  goods_tree_14.changeZOrder(0);
            goods.add(goods_tree_14);
        Goods_Barrier2_Tree_12 goods_tree_12 = new Goods_Barrier2_Tree_12(layer.getGameLayer());
    		  Sprite sprite_tree_12 = goods_tree_12.getSprite();
    		  sprite_tree_12.setPosition(-parallax.getMinX(),-DP(30));
    		  goods_tree_12.changeZOrder(0);
            goods.add(goods_tree_12);
    	Goods_Barrier2_Stone_9 goods_stone_9 = new Goods_Barrier2_Stone_9(layer.getGameLayer());
    		  Sprite sprite_stone_9 = goods_stone_9.getSprite();
    		  sprite_stone_9.setPosition(-parallax.getMinX()-DP(200),s.height/2.7f);
    		  goods_stone_9.changeZOrder(0);
            goods.add(goods_stone_9);
    	Goods_Barrier2_Stone_10 goods_stone_10 = new Goods_Barrier2_Stone_10(layer.getGameLayer());
    		  Sprite sprite_stone_10 = goods_stone_10.getSprite();
    		  sprite_stone_10.setPosition(-parallax.getMinX()+DP(260),DP(35));
    		  goods_stone_10.changeZOrder(0);
            goods.add(goods_stone_10);
    	Goods_Barrier2_Stone_11 goods_stone_11 = new Goods_Barrier2_Stone_11(layer.getGameLayer());
    		  Sprite sprite_stone_11 = goods_stone_11.getSprite();
    		  sprite_stone_11.setPosition(-parallax.getMinX()+DP(350),s.height/6.f);
    		  goods_stone_11.changeZOrder(0);
            goods.add(goods_stone_11);
	}
	
	@Override
	protected void addGoods_Damaged() {
		// Breakable objects take the root layer rather than the game layer, and each is added as
		// an observer of the role so it is notified of the role's actions.
		Goods_damaged_barrier1_1 goods_damaged_1 = new Goods_damaged_barrier1_1(layer);
	       layer.role.addObserver(goods_damaged_1);//关联主角
	       MWSprite mwSprite_damaged_1 = goods_damaged_1.getMwSprite();
	      		mwSprite_damaged_1.setPosition(DP(300), DP(0));
	      		goods_damaged_1.changeZOrder(0);
	    	goods_damageds.add(goods_damaged_1);
	    Goods_damaged_barrier1_1 goods_damaged_4 = new Goods_damaged_barrier1_1(layer);
	 	       layer.role.addObserver(goods_damaged_4);//关联主角
	 	       MWSprite mwSprite_damaged_4 = goods_damaged_4.getMwSprite();
	 	      		mwSprite_damaged_4.setPosition(DP(210), DP(0));
	 	      		goods_damaged_4.changeZOrder(0);
	 	    goods_damageds.add(goods_damaged_4);
	    Goods_damaged_barrier1_2 goods_damaged_2 = new Goods_damaged_barrier1_2(layer);
 	       		   layer.role.addObserver(goods_damaged_2);//关联主角
 	       		   MWSprite mwSprite_damaged_2 = goods_damaged_2.getMwSprite();
 	       		  		    mwSprite_damaged_2.setPosition(-parallax.getMinX()+DP(220), DP(0));
 	       		  		    goods_damaged_2.changeZOrder(0);
 	       		goods_damageds.add(goods_damaged_2);
 	    Goods_damaged_barrier1_2 goods_damaged_5 = new Goods_damaged_barrier1_2(layer);
        		   layer.role.addObserver(goods_damaged_5);//关联主角
        		   MWSprite mwSprite_damaged_5 = goods_damaged_5.getMwSprite();
        		  		    mwSprite_damaged_5.setPosition(-parallax.getMinX()+DP(320), DP(0));
        		  		    goods_damaged_5.changeZOrder(0);
        		goods_damageds.add(goods_damaged_5);
	    Goods_damaged_barrier1_3 goods_damaged_3 = new Goods_damaged_barrier1_3(layer);
       		   layer.role.addObserver(goods_damaged_3);//关联主角
       		   MWSprite mwSprite_damaged_3 = goods_damaged_3.getMwSprite();
       		  		    mwSprite_damaged_3.setPosition(-parallax.getMinX()+DP(20), s.height/2.6f);
       		  		    goods_damaged_3.changeZOrder(0);
       		goods_damageds.add(goods_damaged_3);		
	}

//	添加怪物
	protected void addMonster(){
		// num falls in 6..13 and is stored whole as monsterMaxNum, but at most 8 monsters spawn
		// here: for num 11, monsterMaxNum is 11 and monsterCurrentNum ends at 8.
		Random r = new Random();
        int num = 6 + r.nextInt(8);
        monsterMaxNum = num;
        monsterCurrentNum = 0;
        monsterDeadNum = 0;

        if(num >8){
        	num = 8;
        }
        for(int i=0;i<num;i++){
    	    
        	monsterCurrentNum ++;
        	
    		// Spawn points span the full two-screen width and the lower part of the screen, from 0
    		// to s.height/2.3.
    		int x = r.nextInt((int)(s.width*2));
    		int y = r.nextInt((int)(s.height/2.3f));
    		int nameIndex;
    		// The first indices are taken in order so each current type appears once, and later
    		// monsters pick at random; monsters_name_current must be non-empty, since nextInt(0)
    		// throws.
    		if(i<monsters_name_current.length){
    			nameIndex = i;
    		}else{
    			nameIndex = r.nextInt(monsters_name_current.length);
    		}
    		
    		Monster monster = MonsterFactory.instance(layer.getGameLayer(), monsters_name_current[nameIndex]);
    		  		 monster.setData(monsters_data_current[nameIndex]);
    		  		 monster.setGameLayer(layer);
    		  		 monster.setCurrentBarrier(this);
    		         monster.setPosition(x, y);
     		  	     // Registration goes both ways: the monster observes the role and the role
     		  	     // observes the monster.
     		  	     layer.role.addObserver(monster);//关联主角
     	         monster.addObserver(layer.role);//关联怪物
     	         monsters.add(monster);
     	         monster.changeZOrder(0);
        }

        // 添加boss
        if (currentSceneId == bossSceneId) {
        	
    		int monsterDataId = 0;
    		switch(difficulty){
    			case 1:
    				monsterDataId = R.array.s55;
    				break;
    			case 2:
    				monsterDataId = R.array.s250;
    				break;
    			case 3:
    				monsterDataId = R.array.s445;
    				break;
    			case 4:
    				monsterDataId = R.array.s640;
    				break;
    			default:
    				break;
    		};
    		Monster_niutou_boss monster = new Monster_niutou_boss(layer.getGameLayer());
     		// The boss's data is read from resources through Datashow.pullData, while regular
     		// monsters use the prepared monsters_data_current entries.
     		monster.setData(Datashow.pullData(content.getResources(), monsterDataId));
        	monster.setGameLayer(layer);
		  	monster.setCurrentBarrier(this);
            monster.setPosition(s.width, s.height/3f);
		  	layer.role.addObserver(monster);//关联主角
        	monster.addObserver(layer.role);//关联怪物
        	monsters.add(monster);
        	monster.changeZOrder(0);
        	monster.setBoss(true);
        	monster.setName("牛头BOSS");
        }
	}
	
	// 生成出口
	protected void addDoors(){
		// The row is zero-based: scene 9 gives (9-1)/6 = 1.
		int currentRow = (currentSceneId-1)/(sceneCol);

		// The boss scene never gets doors.
		if(currentSceneId != bossSceneId){
			//	普通大门1表示向上，2表示向下，3表示向左，4表示向右
			int index=0;
			// If the current scene has no row in the table, index stays 0 and the neighbours of
			// scene 2 are used.
			for(int i=0;i<scenes.length;i++){
				if(scenes[i][0]==currentSceneId){
					index = i;
					break;
				}
			}
			
			// A 0 entry ends the neighbour list early.
			for(int i=1;i<scenes[index].length;i++){
				if(scenes[index][i]==0)break;
				int doorType=0;
				// In the same row, a smaller id is to the left (3) and a larger one to the right
				// (4); otherwise a smaller row is up (1) and a larger row is down (2). From scene
				// 3, neighbour 2 gives 3, 4 gives 4 and 9 gives 2.
				if(currentRow == (scenes[index][i]-1)/(sceneCol)){
					if(currentSceneId > scenes[index][i]){
						doorType = 3;
					}else if(currentSceneId < scenes[index][i]){
						doorType = 4;
					}
				}else{
					if(currentRow > (scenes[index][i]-1)/(sceneCol)){
						doorType = 1;
					}else{
						doorType = 2;
					}
				}
				Goods_Door door = new Goods_Door(layer.getGameLayer(),doorType);
				door.setCurrentBarrier(this);
				door.setRole(layer.role);
				door.setSceneId(scenes[index][i]);
				MWSprite mwSprite = door.getMwSprite();
				// Left doors stand at the left edge of the stage and right doors at its right edge
				// (2*s.width - DP(45)); up doors are in the second screen and down doors below the
				// first.
				switch(doorType){
					case 1:
						mwSprite.setPosition(-parallax.getMinX()+s.width/3, s.height/2.1f);
						break;
					case 2:
						mwSprite.setPosition(s.width/1.5f, -DP(75));
						break;
					case 3:
						mwSprite.setPosition(DP(45), s.height/3);
						break;
					case 4:
						mwSprite.setPosition(-parallax.getMinX()+s.width-DP(45), s.height/3);
						break;
				}
				door.changeZOrder(0);
				doors.add(door);
				//当前场景已被通过，立即开门
				if(isCurrentScenePassed){
					door.open();
				}
			}
		}
	}

}
