/*
 * Builds one dungeon stage whose nine rooms form a grid of five columns and two rows, with start
 * and boss rooms picked at random. The constructor starts the level music and runs init on the GL
 * thread, then fades out the loading node (tag 120) and briefly shows the stage title. init fills
 * the room table, the monster resource ids for the difficulty, the layers and the camera, then
 * calls replaceScene. addMonster and addDoors place monsters and doors for the current room, and
 * both depend on currentSceneId, bossSceneId and the scenes table that init sets.
 */
package com.callalin.dnf.barrier;

import android.util.Log;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods_Barrier2_Stone_4;
import com.callalin.dnf.goods.Goods_Barrier2_Stone_5;
import com.callalin.dnf.goods.Goods_Barrier2_Stone_6;
import com.callalin.dnf.goods.Goods_Door;
import com.callalin.dnf.goods.Goods_damaged_barrier1_1;
import com.callalin.dnf.goods.Goods_damaged_barrier1_2;
import com.callalin.dnf.goods.Goods_damaged_barrier1_3;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.MonsterFactory;
import com.callalin.dnf.monster.Monster_cat_du;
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
 * 猛毒雷鸣废墟
 * 
 * 
 * */
public class Barrier2_3 extends Barrier{
	
	/**
	 * 构造函数
	 * @param _layer 
	 * @param _difficulty 难度等级
	 * 
	 * */
	public Barrier2_3(GameLayer _layer, int _difficulty)
	{
		layer = _layer;				
		difficulty = _difficulty;
		
		// The work is passed from a worker thread to the GL thread, so the node and texture
		// creation in init runs on the rendering thread. The loading fade starts only after init
		// has built the stage.
		Director.getInstance().runThread(new Runnable() {
			public void run() {
				Director.getInstance().runOnGLThread(new Runnable() {
					public void run() {
						AudioManager.playBackgroundMusic(R.raw.music_barrier_2);
						// 初始化
						init();					
						
					    // 显示关卡名
					    if (layer.getChild(120) != null) {
							Node loadingBg = layer.getChild(120);
							FadeOut fadeOut = FadeOut.make(0.5f, true);
							fadeOut.autoRelease();
							fadeOut.setCallback(new Action.Callback() {
								
								public void onUpdate(int arg0, float arg1) {}
								
								// When the loading fade ends, the loading node is removed and the
								// title sprite is added at the screen centre at z 110. The title
								// waits 1 s, fades over 1 s, and then removes itself.
								public void onStop(int arg0) {
									// 删除loading界面
									layer.removeChild(120, true);
									
									// 显示关卡标题
									nameSprite = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.barrier_name_2_3).autoRelease());
									nameSprite.autoRelease();
									nameSprite.setPosition(s.width/2, s.height/2);
									layer.addChild(nameSprite, 110);
									DelayTime delayTime = DelayTime.make(1.0f);
									delayTime.autoRelease();
									FadeOut fadeOut = FadeOut.make(1.0f);
									fadeOut.autoRelease();
									fadeOut.setCallback(new Action.Callback() {
										
										public void onUpdate(int arg0, float arg1) {}
										
										public void onStop(int arg0) {
											// The null check stops a second removal once the
											// sprite has been cleared.
											if (nameSprite != null) {
												layer.removeChild(nameSprite, true);
												nameSprite = null;
											}
										}
										
										public void onStart(int arg0) {}
									});
									Sequence sequence = Sequence.make(delayTime, fadeOut);
									sequence.autoRelease();
									nameSprite.runAction(sequence);
								}
								
								public void onStart(int arg0) {}
							});
							loadingBg.runAction(fadeOut);
						}
					}
				});
			}
		});
	}
	
    @Override
	protected void init()
	{		
		super.init();
		
		id = 5;
		
		name = "猛毒雷鸣废墟";	
		
		cityId = 4;// 场景地图集号
		
		// 每个房间的id及将要开启的门
		scenes = new int[][]{{1, 2},
							 {2, 1, 7},
							 {3, 4},
							 {4, 3, 5, 9},
							 {5, 4, 10},
							 {7, 2, 8},
							 {8, 7, 9},
							 {9, 4, 8},
							 {10, 5}
							 };

		// A room id maps to its grid row by (id - 1) / sceneCol. With five columns, rooms 1 to 5
		// are row 0 and rooms 7 to 10 are row 1.
		sceneCol = 5;// 场景集列数
		sceneRow = 2;// 场景集行数

		doors = new Vector<Goods_Door>();// 门
			
		// 初始化集合
		goods_damageds = new ArrayList<>();		
		monsters = new ArrayList<Monster>();
		goods = new Vector<>();		
		
		// init monsters
		monsters_name_all = new String[]{
				"cat_maoyao", 
				"cat_yingguangmaoyao", 
				"cat_dumaowang", 
				"gelinbu_toushishifuzhang", 
				"gelinbu_qing", 
				"gelinbu_bingshuang",
				"niutou_jushou"
				};
		// The seven resource ids line up by index with monsters_name_all. A difficulty outside 1
		// to 4 leaves monsters_id_all unassigned.
		switch (difficulty) {
			case 1:
				monsters_id_all = new int[]{
						R.array.s28, 
						R.array.s29, 
						R.array.s34, 
						R.array.s35,
						R.array.s36, 
						R.array.s39, 
						R.array.s42
						};
				break;
			case 2:
				monsters_id_all = new int[]{
						R.array.s223, 
						R.array.s224, 
						R.array.s229, 
						R.array.s230,
						R.array.s231, 
						R.array.s234, 
						R.array.s237
						};
				break;
			case 3:
				monsters_id_all = new int[]{
						R.array.s418, 
						R.array.s419, 
						R.array.s424, 
						R.array.s425,
						R.array.s426, 
						R.array.s429, 
						R.array.s432
						};
				break;
			case 4:
				monsters_id_all = new int[]{
						R.array.s613, 
						R.array.s614, 
						R.array.s619, 
						R.array.s620,
						R.array.s621, 
						R.array.s624, 
						R.array.s627
						};
		}
		
		boss_name = new String[]{"cat_dumaowang"};
				
		// Each branch has roughly a one-third chance: start in 10 with the boss in 1, start in 1
		// with the boss in 3, or start in 1 with the boss in 10.
		double random = Math.random();	
		if (random < 0.33f) {
			currentSceneId = 10;
			bossSceneId = 1;
		} else if (random < 0.67f) {
			currentSceneId = 1;// 当前场景id
			bossSceneId = 3;// Boss所在场景的id
		} else {
			currentSceneId = 1;// 当前场景id		
			bossSceneId = 10;// Boss所在场景的id
		}				
		
		monsterMaxNum = 10;
		monsterCurrentNum = 0;
		monsterDeadNum = 0;
				
		// Only this many monster types can appear in the stage, out of the seven names listed
		// above.
		monsters_typeNum = 4;// 当前关卡可以刷出的怪物类型数
		
		itemTypes = new int[][]{
		 	  {5, 93, 	   5, 101, 93},
		 	  {0, 22, 	  38,  46, 15}};
		
		// Same shape as itemTypes. Each nonzero entry is four below its counterpart there.
		itemTypes_lock = new int[][]{
		 	  {1, 89, 	   1, 97,  89},
		 	  {0, 18, 	  34,  42, 11}};
		
		Layer gameLayer = Layer.make();
		layer.addChild(gameLayer,  1);				
		gameLayer.autoRelease(true);
		layer.setGameLayer(gameLayer);
		
		// The camera follows the role's sprite, clamped to a world that is two screens wide and
		// one screen high. The foreground below is sized to match.
		Follow fAction = Follow.make(layer.role.getMwSprite(), 0, 0, 
			 (int)(s.width * 2), (int)s.height);
		fAction.autoRelease();
		gameLayer.runAction(fAction);
		
        ts = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier2_3_1));
        ts.setTileDirection(true, false);
        ts.setAnchor(0, 0);
        ts.setPosition(0, 0);
        ts.setStretch(true);
        ts.setContentSize(s.width * 2, s.height);
        ts.autoRelease(true);
        gameLayer.addChild(ts);

	       
	    // The far layer covers the upper half of the screen. Added to the parallax node with an x
	    // ratio of 0.5, it scrolls at half speed between minX = -width and maxX = 0.
	    TiledSprite farTiles = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier2_3_2));
	    farTiles.setTileDirection(true, false);
	    farTiles.setAnchor(0, 0);
	    farTiles.setPosition(0, s.height/2);
	    farTiles.setStretch(true);
	    farTiles.setContentSize(s.width, s.height/2);
	    farTiles.autoRelease(true);
	   
	 	parallax = ParallaxNode.make();
	    parallax.setMaxX(0);
	    parallax.setMinX(-(int)s.width);
	    parallax.setMinY(0);
	    parallax.setMaxY(0);
	    
	    
	    parallax.addChild(farTiles, -1, 0.5f, 1.0f);
		parallax.autoRelease();
		
		layer.addChild(parallax, 0);
	    
		
		// These calls come after the layers and parallax exist, because addGoods reads
		// parallax.getMinX().
		initRole();
			
		initPet();
		
		addGoods();
	
		// The first room is entered only after the layers, role, pet and goods are in place.
		replaceScene(currentSceneId);	    
	}
    

	@Override
	protected void loadTextures()
	{
		super.loadTextures();
		
		Texture2D.makePNG(R.drawable.barrier2_3_1).loadTexture();
		Texture2D.makePNG(R.drawable.barrier2_3_2).loadTexture();
	}
	
	@Override
	protected void removeTextures()
	{
		super.removeTextures();
		
		 // Along with the two background textures, this frees the stone and damaged-object
		 // textures by resource id.
		 TextureManager tm = TextureManager.getInstance();
		 tm.removeTexture(R.drawable.barrier2_3_1);
		 tm.removeTexture(R.drawable.barrier2_3_2);
		 
		 tm.removeTexture(R.drawable.g_barrier2_stone_5);
		 tm.removeTexture(R.drawable.g_barrier2_stone_6);
		 tm.removeTexture(R.drawable.g_barrier2_stone_4);
		 
		 tm.removeTexture(R.drawable.g_damaged_barrier1_1);
		 tm.removeTexture(R.drawable.g_damaged_barrier1_2);
		 tm.removeTexture(R.drawable.g_damaged_barrier1_3);
	}
	
	
	/**
	 * 添加只有该关才有的物件
	 * */
	@Override
	protected void addGoods()
	{			
		Goods_Barrier2_Stone_5 g_barrier1_stone_1_5 = new Goods_Barrier2_Stone_5(layer.getGameLayer());
		Sprite sprite_g_barrier1_stone_1_5 = g_barrier1_stone_1_5.getSprite();
		sprite_g_barrier1_stone_1_5.setPosition(DP(230), -DP(30));
		g_barrier1_stone_1_5.changeZOrder(0);				
		goods.add(g_barrier1_stone_1_5);		
	
		
		Goods_Barrier2_Stone_6 g_barrier1_stone_1_6 = new Goods_Barrier2_Stone_6(layer.getGameLayer());
		Sprite sprite_g_barrier1_stone_1_6 = g_barrier1_stone_1_6.getSprite();
		// -parallax.getMinX() equals s.width, so this stone sits in the right half of the stage at
		// s.width + DP(360).
		sprite_g_barrier1_stone_1_6.setPosition(-parallax.getMinX() + DP(360), DP(45));
		g_barrier1_stone_1_6.changeZOrder(0);				
		goods.add(g_barrier1_stone_1_6);		
			
		
		Goods_Barrier2_Stone_4 g_barrier1_stone_1_4 = new Goods_Barrier2_Stone_4(layer.getGameLayer());
		Sprite sprite_g_barrier1_stone_1_4 = g_barrier1_stone_1_4.getSprite();
		// Placed just left of the midpoint, at s.width - DP(100), and a bit below the upper third
		// of the screen height.
		sprite_g_barrier1_stone_1_4.setPosition(-parallax.getMinX() - DP(100), s.height/3.5F);
		g_barrier1_stone_1_4.changeZOrder(0);				
		goods.add(g_barrier1_stone_1_4);									
	}
	
	
	@Override
	protected void addGoods_Damaged()
	{
		// Each breakable object is registered as an observer of the role before it is stored in
		// goods_damageds. Objects offset by -parallax.getMinX() land in the second screen width.
		Goods_damaged_barrier1_1 g_d_b1 = new Goods_damaged_barrier1_1(layer);
		layer.role.addObserver(g_d_b1);
		MWSprite mwSprite_g_d_b1 = g_d_b1.getMwSprite();
		mwSprite_g_d_b1.setPosition(-parallax.getMinX() + DP(50), DP(0));
		g_d_b1.changeZOrder(0);				
		goods_damageds.add(g_d_b1);
		
		Goods_damaged_barrier1_1 g_d_b2 = new Goods_damaged_barrier1_1(layer);
		layer.role.addObserver(g_d_b2);
		MWSprite mwSprite_g_d_b2 = g_d_b2.getMwSprite();
		mwSprite_g_d_b2.setPosition(-parallax.getMinX() + DP(500), DP(0));
		g_d_b2.changeZOrder(0);				
		goods_damageds.add(g_d_b2);
		
		Goods_damaged_barrier1_2 g_d_b3 = new Goods_damaged_barrier1_2(layer);
		layer.role.addObserver(g_d_b3);
		MWSprite mwSprite_g_d_b3 = g_d_b3.getMwSprite();
		mwSprite_g_d_b3.setPosition(DP(180), s.height/3);
		g_d_b3.changeZOrder(0);				
		goods_damageds.add(g_d_b3);
		
		Goods_damaged_barrier1_2 g_d_b5 = new Goods_damaged_barrier1_2(layer);
		layer.role.addObserver(g_d_b5);
		MWSprite mwSprite_g_d_b5 = g_d_b5.getMwSprite();
		mwSprite_g_d_b5.setPosition(DP(180), s.height/5);
		g_d_b5.changeZOrder(0);				
		goods_damageds.add(g_d_b5);
		
		
		Goods_damaged_barrier1_3 g_d_b4 = new Goods_damaged_barrier1_3(layer);
		layer.role.addObserver(g_d_b4);
		MWSprite mwSprite_g_d_b4 = g_d_b4.getMwSprite();
		mwSprite_g_d_b4.setPosition(DP(280), s.height/2.3F);
		g_d_b4.changeZOrder(0);				
		goods_damageds.add(g_d_b4);
		
		
		Goods_damaged_barrier1_2 g_d_b6 = new Goods_damaged_barrier1_2(layer);
		layer.role.addObserver(g_d_b6);
		MWSprite mwSprite_g_d_b6 = g_d_b6.getMwSprite();
		mwSprite_g_d_b6.setPosition(-parallax.getMinX() + DP(100), s.height/2.6F);
		g_d_b6.changeZOrder(0);				
		goods_damageds.add(g_d_b6);
		
		
		Goods_damaged_barrier1_2 g_d_b7 = new Goods_damaged_barrier1_2(layer);
		layer.role.addObserver(g_d_b7);
		MWSprite mwSprite_g_d_b7 = g_d_b7.getMwSprite();
		mwSprite_g_d_b7.setPosition(-parallax.getMinX() + DP(290), s.height/2.6F);
		g_d_b7.changeZOrder(0);				
		goods_damageds.add(g_d_b7);
	}
	
	
	
	/**
     * 添加怪物
     * */
    @Override
	protected void addMonster()
    {	    	
	    Random random = new Random();
	   
	    // The monster count for the room is 7 to 10. Only up to 8 spawn here, so a roll of 10
	    // yields 8 monsters while monsterMaxNum stays 10.
	    monsterMaxNum = random.nextInt(4) + 7;
	    monsterCurrentNum = 0;
	    monsterDeadNum = 0;
	    int num = monsterMaxNum;
	    if (num > 8) {
			num = 8;
		}
	    for (int i = 0; i < num; i++) {

			monsterCurrentNum++;
			// x falls in [0, 2 * width) across the whole world, and y falls in [0, height / 2.3),
			// the lower ground band.
			int posX = random.nextInt((int)(s.width * 2));
			int posY = random.nextInt((int)(s.height/2.3F));

			int monsterIndex = 0;
			// With enough slots, each current type appears once in order, and later slots pick a
			// type at random. With three types and eight slots, slots 0 to 2 take types 0 to 2 and
			// slots 3 to 7 are random.
			if (i < monsters_name_current.length) {
				monsterIndex = i;
			} else {
				monsterIndex = random.nextInt(monsters_name_current.length);
			}
			Monster monster = MonsterFactory.instance(layer.getGameLayer(), monsters_name_current[monsterIndex]);
			Log.i("info", monsters_name_current[monsterIndex]);
			monster.setData(monsters_data_current[monsterIndex]);
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			monster.setPosition(posX, posY);
			// Role and monster each observe the other.
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);
			monsters.add(monster);
			monster.changeZOrder(0);
		}
	    
	    // The boss spawns in addition to the regular monsters, but only when the player is in the
	    // boss room. Its stats come from a resource array chosen by difficulty.
	    if(bossSceneId == currentSceneId)
	    {
		    int arrayID = 0;
		    switch (difficulty) {
				case 1:
					arrayID = R.array.s41;
					break;
				case 2:
					arrayID = R.array.s236;
					break;
				case 3:
					arrayID = R.array.s431;
					break;
				case 4:
					arrayID = R.array.s626;
					break;
			}
		    Monster monster = new Monster_cat_du(layer.getGameLayer());
			monster.setData(Datashow.pullData(content.getResources(), arrayID));
		    monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			// The boss starts at the horizontal centre of the two-screen world, one third of the
			// way up.
			monster.setPosition(s.width, (s.height/3));
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);
			monsters.add(monster);
			monster.changeZOrder(0);			
			monster.setBoss(true);
			monster.setName("毒猫");
		}				
	}

    
    @Override
	protected void addDoors()
	{		   	
	    // With sceneCol = 5, room 4 is in row 0 and room 9 is in row 1.
	    int currentRow = (currentSceneId -1)/sceneCol;
	    // The boss room gets no doors.
	    if(currentSceneId != bossSceneId)
	    {
	    	// 获得该场景可以开启的门
	    	int index = 0;
	    	// If currentSceneId is not in the table, index stays 0 and room 1's links are used.
	    	for (int i = 0; i < scenes.length; i++) {
				if(scenes[i][0] == currentSceneId)
				{
					index = i;
					break;
				}
			}
	    	for (int i = 1; i < scenes[index].length; i++) {
	    		
	    		// A zero entry ends the list of links early.
	    		if(scenes[index][i] == 0) break;
	    		
	    		int doorType = 0;// 门的类型
	    		// A linked room in the same row gives a side door: a lower id is a left door and a
	    		// higher id is a right door. For room 4, room 3 gives type 3 and room 5 gives type
	    		// 4.
	    		if(currentRow == (scenes[index][i] - 1) / sceneCol)// 左右两门
	    		{
	    			// 左门
	    			if(currentSceneId > scenes[index][i])
	    			{
	    				doorType = 3;
	    			}
	    			// 右门
	    			else if(currentSceneId < scenes[index][i])
	    			{
	    				doorType = 4;
	    			}
	    		}
	    		// 上门
	    		else if(currentRow > (scenes[index][i] - 1) / sceneCol)
	    		{
	    			// A linked room in a lower-numbered row gets a top door. Room 9 (row 1)
	    			// linking to room 4 (row 0) gives type 1.
	    			doorType = 1;
	    		}
	    		// 下门
	    		else 
	    		{
	    			// A linked room in a higher row gets a bottom door. Room 4 linking to room 9
	    			// gives type 2.
	    			doorType = 2;
	    		}
	    		
	    		Goods_Door door = new Goods_Door(layer.getGameLayer(), doorType);	        
		        door.setCurrentBarrier(this);
		        door.setRole(layer.role);
		        door.setSceneId(scenes[index][i]);
		        MWSprite mwSprite = door.getMwSprite();
		        
		        switch (doorType) {
				case 1:// 上门
					// Top and right doors are placed in the second screen width by adding
					// -parallax.getMinX(). Left and bottom doors are placed in the first.
					mwSprite.setPosition(-parallax.getMinX() + s.width/3, s.height/2.1F);
					break;
				case 2:// 下门
					mwSprite.setPosition(s.width/1.5F, -DP(75));
					break;
				case 3:// 左门
					mwSprite.setPosition(DP(45), s.height/3);
					break;
				case 4:// 右门
					mwSprite.setPosition(-parallax.getMinX() + s.width - DP(45), s.height/3);
					break;
				}
		        
		        door.changeZOrder(0);
		        doors.add(door);
		        
		        // In a room already cleared, the doors are opened as soon as they are created.
		        if (isCurrentScenePassed) {
		        	door.open();// 直接开门
				}
	    	}
	    }		
	}
        
}
