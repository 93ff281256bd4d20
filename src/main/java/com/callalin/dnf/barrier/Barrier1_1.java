/*
 * Builds one stage of the game as a chain of scenes on a 3 by 2 grid. Each scene is a field two
 * windows wide with a scrolling backdrop, props, props that deal damage, monsters and doors. The
 * constructor posts its work to the GL thread, which plays music, runs init and then swaps the
 * loading background for the stage name. init sets the stage data (which scenes connect, monster
 * resources for the chosen difficulty, random start and boss scenes). It then builds the game
 * layer and the parallax backdrop, and ends with replaceScene. The overridden hooks fill the
 * goods, goods_damageds, monsters and doors lists that init creates, and they read parallax, so
 * init must run before them.
 */
package com.callalin.dnf.barrier;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods_Barrier1_Stone_1;
import com.callalin.dnf.goods.Goods_Barrier1_Stone_2;
import com.callalin.dnf.goods.Goods_Barrier1_Tree_1;
import com.callalin.dnf.goods.Goods_Door;
import com.callalin.dnf.goods.Goods_damaged_barrier1_1;
import com.callalin.dnf.goods.Goods_damaged_barrier1_2;
import com.callalin.dnf.goods.Goods_damaged_barrier1_3;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.MonsterFactory;
import com.callalin.dnf.monster.Monster_gelinbustrang_test;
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

public class Barrier1_1 extends Barrier {

	/**
	 * difficulty must be stored before init runs, because init and addMonster read it. runThread
	 * only posts a task to the GL thread, so the audio call and every node and texture call run
	 * there.
	 */
	public Barrier1_1(GameLayer layer,int difficulty) {
		this.layer = layer;
		this.difficulty = difficulty;
		Director.getInstance().runThread(new Runnable() {
			@Override
			public void run() {
				Director.getInstance().runOnGLThread(new Runnable() {
					@Override
					public void run() {
						
						AudioManager.playBackgroundMusic(R.raw.music_barrier_1);
						init();
						//加载背景（tag 120）淡出后显示关卡名
						if(layer.getChild(120) != null){
							Node bg = layer.getChild(120); 
							FadeOut fadeOut = FadeOut.make(0.5f, true);
							fadeOut.autoRelease();
							// The name sprite is added in onStop, so it appears only after the
							// background at tag 120 has finished fading and has been removed.
							fadeOut.setCallback(new Action.Callback() {
								@Override
								public void onUpdate(int arg0, float arg1) {}
								@Override
								public void onStop(int arg0) {
									layer.removeChild(120,true);
									nameSprite = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.barrier_name_1_1).autoRelease());
									nameSprite.autoRelease();
									nameSprite.setPosition(s.width/2, s.height/2);
									
									layer.addChild(nameSprite,110);
									
									// The name stays fully shown for 1 second, then fades over 1
									// second. The onStop below removes the sprite and clears the
									// field, so a second stop does nothing.
									DelayTime delay = DelayTime.make(1.0f);
									delay.autoRelease();
									FadeOut fadeOut2 = FadeOut.make(1.0f);
									fadeOut2.autoRelease();
									fadeOut2.setCallback(new Action.Callback() {
										@Override
										public void onUpdate(int arg0, float arg1) {}
										@Override
										public void onStop(int arg0) {
											if(nameSprite != null){
												layer.removeChild(nameSprite, true);
												nameSprite = null;
											}
										}
										@Override
										public void onStart(int arg0) {}
									});
									
									Sequence sequence = Sequence.make(delay,fadeOut2);
									sequence.autoRelease();
									
									nameSprite.runAction(sequence);
								}
								@Override
								public void onStart(int arg0) {}
							});
							bg.runAction(fadeOut);
						}
						
					}
				});															
			}
		});
	}
	
	/**
	 * 初始化
	 */
	@Override
	protected void init(){
		
		super.init();
		
		this.id = 1;
		this.name = "洛兰";
		this.cityId = 3; 
		
		// Each row is a scene id followed by the scenes it has doors to, on a 3x2 grid numbered 1
		// to 6 row by row: 1-2-3 along the top, down from 3 to 6, then left to 5. Scene 4 has no
		// row, so no door leads to it.
		int[][] scenes = {
				{1,2},
				{2,1,3},
				{3,2,6},
				{5,6},
				{6,3,5}};
		
		this.scenes = scenes;
		
		// addDoors finds a scene's grid row as (id - 1) / sceneCol. For example, scene 5 gives 4 /
		// 3 = 1, the bottom row, and scene 3 gives 2 / 3 = 0, the top row.
		sceneCol = 3; 
		sceneRow = 2; 
		
		doors = new Vector<>();
		goods_damageds = new ArrayList<>();//战场内可产生伤害的物品
		monsters = new ArrayList<>();//战场中的怪物
		
		goods = new Vector<>();
		
		monsters_name_all = new String[] { 
				"gelinbu_strang",
				"gelinbu_toushi" };

		// Entry i of monsters_id_all pairs with monsters_name_all[i]. Any other difficulty leaves
		// monsters_id_all untouched by this switch.
		switch(difficulty){
			case 1:
				monsters_id_all =  new int[] {
						R.array.s1,
						R.array.s2};
				break;		

			case 2:
				monsters_id_all =  new int[] {
						R.array.s196,
						R.array.s197};
				break;		

			case 3:
				monsters_id_all =  new int[] {
						R.array.s391,
						R.array.s392};
				break;		

			case 4:
				monsters_id_all =  new int[] {
						R.array.s586,
						R.array.s587};
				break;		
		}
		

		// The boss is a hegemony goblin drawn with the gelinbu_strang textures.
		boss_name = new String[]{"gelinbu_strang"};
		
		// Scenes 1 and 5 are the two ends of the chain 1-2-3-6-5. Whichever way the coin falls,
		// the player must pass through 2, 3 and 6 to reach the boss.
		double ramdom = Math.random();
		/**
		 * 随机选择起始场景和boss场景
		 */
		if (ramdom < 0.5f) {
			this.currentSceneId = 1;
			this.bossSceneId = 5;
		} else {
			this.currentSceneId = 5;
			this.bossSceneId = 1;
		}
		
		this.monsterMaxNum = 6;
		this.monsterCurrentNum = 0;
		this.monsterDeadNum = 0;
		
		// Matches the two entries in monsters_name_all.
		this.monsters_typeNum = 2;
		
	    this.itemTypes = new int[][]{	
				{5,37,93},
				{0,5,48},
		};
		
		this.itemTypes_lock = new int[][]{
				{1,33,89},
				{0,1,44}
		};
		
		// The game layer sits at z 1, above the parallax backdrop at z 0. Registering it on layer
		// lets props, monsters and doors attach through layer.getGameLayer().
		Layer gameLayer = Layer.make();
		layer.addChild(gameLayer,1);
		gameLayer.autoRelease(true);
		this.layer.setGameLayer(gameLayer);
		
		// The camera follows the role's sprite but stays inside a box from (0, 0) to (2 × width,
		// height), the full two-screen field.
		Follow fAction = Follow.make(layer.role.getMwSprite(), 0, 0,(int)(s.width*2),(int)s.height); 
		fAction.autoRelease();
		gameLayer.runAction(fAction);
		
		//底层
		ts = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier1_1_1));
		ts.setTileDirection(true, false);
		ts.setAnchor(0, 0);
		ts.setPosition(0, 0);
		// Stretched to 2 × width by height and added to the game layer, so this bottom layer
		// scrolls with the Follow action at full speed.
		ts.setStretch(true);
		ts.setContentSize(s.width*2, s.height);
		ts.autoRelease(true);
		gameLayer.addChild(ts);

		//中景
		TiledSprite ts1 = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier1_1_2));
		ts1.setTileDirection(true, false);
		ts1.setAnchor(0, 0);
		ts1.setPosition(0,s.height/2f);
		ts1.setStretch(true);
		ts1.setContentSize(s.width, s.height/2f);
		// ts1 and ts2 are not added to the game layer; they are drawn only through the parallax
		// node below.
		ts1.autoRelease(true);

		//中景
		TiledSprite ts2 = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier1_1_3));
		ts2.setTileDirection(true, false);
		ts2.setAnchor(0, 0);
		ts2.setPosition(0, s.height/2f);
		ts2.setStretch(true);
		ts2.setContentSize(s.width, s.height/2f);
		ts2.autoRelease(true);
		
		// The x range of -width to 0 lets the backdrop slide one window width, with y fixed. ts1
		// moves at 0.7 and ts2 at 0.4 of the camera's speed. -parallax.getMinX() equals s.width,
		// and the hooks use it as the x where the second window starts. For example, with a width
		// of 800, g2 sits at 800 + DP(180).
		parallax = ParallaxNode.make();
		parallax.setMaxX(0);
		parallax.setMinX(-(int)s.width);
		parallax.setMinY(0);
		parallax.setMaxY(0);
		parallax.addChild(ts2, -1, 0.4f,1f);
		parallax.addChild(ts1,-1, 0.7f,1f);
		parallax.autoRelease();
		layer.addChild(parallax, 0);
		
		// addGoods needs both the game layer and parallax built above it, and replaceScene runs
		// last with the chosen start scene.
		initRole();
		
		initPet();
		
		addGoods();
		
		replaceScene(currentSceneId);

	}

	/**
	 * 子类需添加贴图
	 */
	@Override
	protected void loadTextures(){
		// Preloads only the three backdrop textures. removeTextures also frees the prop textures
		// that the goods classes load.
		super.loadTextures();
		
		Texture2D.makePNG(R.drawable.barrier1_1_1).loadTexture();
		Texture2D.makePNG(R.drawable.barrier1_1_2).loadTexture();
		Texture2D.makePNG(R.drawable.barrier1_1_3).loadTexture();
	}
	
	/**
	 * 将贴图从内存中移除
	 */
	@Override
	protected void removeTextures(){
		super.removeTextures();
		TextureManager textureManager = TextureManager.getInstance();
		textureManager.removeTexture(R.drawable.barrier1_1_1);
		textureManager.removeTexture(R.drawable.barrier1_1_2);
		textureManager.removeTexture(R.drawable.barrier1_1_3);
		textureManager.removeTexture(R.drawable.g_barrier1_tree_1);
		textureManager.removeTexture(R.drawable.g_barrier1_stone_2);
		textureManager.removeTexture(R.drawable.g_barrier1_stone_1);
		textureManager.removeTexture(R.drawable.g_damaged_barrier1_1);
		textureManager.removeTexture(R.drawable.g_damaged_barrier1_2);
		textureManager.removeTexture(R.drawable.g_damaged_barrier1_3);
	}
	
	@Override
	protected void addGoods(){
		
		// g1 sits in the first window. g2 and g3 sit past x = width, in the second window. g4 sits
		// DP(60) left of that boundary.
		Goods_Barrier1_Tree_1 g1 = new Goods_Barrier1_Tree_1(layer.getGameLayer());
		Sprite sprite_g1 = g1.getSprite();
		sprite_g1.setPosition(DP(160), s.height/3.2f);
		g1.changeZOrder(0);
		goods.add(g1);
		
		Goods_Barrier1_Stone_2 g2 = new Goods_Barrier1_Stone_2(layer.getGameLayer());
		Sprite sprite_g2 = g2.getSprite();
		sprite_g2.setPosition(-parallax.getMinX() + DP(180), DP(25));
		g2.changeZOrder(0);
		goods.add(g2);

		Goods_Barrier1_Tree_1 g3 = new Goods_Barrier1_Tree_1(layer.getGameLayer());
		Sprite sprite_g3 = g3.getSprite();
		sprite_g3.setPosition(-parallax.getMinX() + DP(260), s.height/2.9f);
		g3.changeZOrder(0);
		goods.add(g3);
		
		Goods_Barrier1_Stone_1 g4 = new Goods_Barrier1_Stone_1(layer.getGameLayer());
		Sprite sprite_g4 = g4.getSprite();
		sprite_g4.setPosition(-parallax.getMinX() - DP(60), DP(20));
		g4.changeZOrder(0);
		goods.add(g4);
		
	}
	
	/**
	 * 放置所有可产生彩色数字的物品的位置
	 */
	@Override
	protected void addGoods_Damaged(){
		
		Goods_damaged_barrier1_1 gd1 = new Goods_damaged_barrier1_1(layer);
		// Each damaging prop is registered as an observer of the role, so it receives the role's
		// notifications.
		layer.role.addObserver(gd1);
		MWSprite mwSprite_gd1 = gd1.getMwSprite();
		mwSprite_gd1.setPosition(DP(250), DP(25));
		gd1.changeZOrder(0);
		goods_damageds.add(gd1);
		
		Goods_damaged_barrier1_2 gd2 = new Goods_damaged_barrier1_2(layer);
		layer.role.addObserver(gd2);
		MWSprite mwSprite_gd2 = gd2.getMwSprite();
		mwSprite_gd2.setPosition(-parallax.getMinX() -DP(125), s.height/2.7f);
		gd2.changeZOrder(0);
		goods_damageds.add(gd2);

		Goods_damaged_barrier1_3 gd3 = new Goods_damaged_barrier1_3(layer);
		layer.role.addObserver(gd3);
		MWSprite mwSprite_gd3 = gd3.getMwSprite();
		mwSprite_gd3.setPosition(-parallax.getMinX() -DP(280), s.height/2.5f);
		gd3.changeZOrder(0);
		goods_damageds.add(gd3);
		
	}
	
	/**
	 * 放置怪物
	 */
	@Override
	protected void addMonster() {
		
		/**
		 * 随机添加怪物数量
		 */
		Random random = new Random();
		int min = 3;
		int max = 5;
		// nextInt(3) returns 0 to 2, so adding min gives 3, 4 or 5 monsters.
		int addMonsterNums = random.nextInt(max - min + 1)+ min;
		// This replaces the 6 set in init with 3 to 5 for each scene. The boss is added on top and
		// is not counted here.
		monsterMaxNum = addMonsterNums;
		monsterCurrentNum = 0;
		monsterDeadNum = 0;
		
		int monsterImgeId =0;
		
		if (addMonsterNums > 8) {
			addMonsterNums = 8;
		}
		
		// Each monster spawns at a random x in [0, 2 × width) and a random y in [0, height / 2.3).
		for (int i = 0; i < addMonsterNums; i++) {
			//放置怪物
			monsterCurrentNum++;
			int positionX = random.nextInt((int)(s.width*2));
			int positionY = random.nextInt((int)(s.height/2.3f));
			
			//随机选择怪物种类
			if(i < monsters_name_current.length){
				monsterImgeId = i;
			}else{
				monsterImgeId = random.nextInt(monsters_name_current.length);
			}

			Monster monster = MonsterFactory.instance(
					layer.getGameLayer(), monsters_name_current[monsterImgeId]);
			monster.setData(monsters_data_current[monsterImgeId]);
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			monster.setPosition(positionX,positionY);
			// The link runs both ways: the role observes the monster and the monster observes the
			// role.
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);
			
			monsters.add(monster);
			monster.changeZOrder(0);
		}
		
		//添加boss
		if(currentSceneId == bossSceneId){
			
			// The boss shares the gelinbu_strang data of its difficulty; it is set apart by its
			// hegemony. For a difficulty outside 1 to 4, arrayID stays 0.
			int arrayID = 0;
			// The boss spawns only in the boss scene, at the right edge of the field (x = 2 ×
			// width) and the top of the spawn band (height / 2.3).
			Monster monster = new Monster_gelinbustrang_test(layer.getGameLayer());
			
			switch(difficulty){
				case 1:
					arrayID =  R.array.s1;
					break;		
	
				case 2:
					arrayID =  R.array.s196;
					break;		
	
				case 3:
					arrayID =  R.array.s391;
					break;		
	
				case 4:
					arrayID =  R.array.s586;
					break;		
			}
			monster.setData(Datashow.pullData(content.getResources(),arrayID));
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			//boss位置
			monster.setPosition(s.width*2,s.height/2.3f);
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);
			
			monsters.add(monster);
			monster.changeZOrder(0);
			monster.setBoss(true);
			monster.setName("哥布林头目");
		}
	}
	
	/**
	 * 添加门的逻辑
	 */
	@Override
	protected void addDoors(){
		/**
		 * 添加传送门的逻辑
		 */
		int roomRowNum = (this.currentSceneId - 1)/this.sceneCol;//场景行
		if(this.currentSceneId != this.bossSceneId){
			//判断上下左右谁可以走，判断门的位置放哪里
			int sid = 0;
			//确定场景开始读取的array值
			for (int i = 0; i < scenes.length; i++) {
				if (scenes[i][0] == this.currentSceneId) {
					sid = i;
					break;
				}
			}	
			// Index 0 holds the scene itself, so neighbours start at 1. A 0 entry would end the
			// list early.
			for (int i = 1; i < scenes[sid].length; i++) {
				//出口动画的路径
				int direction = 0;
				
				if (scenes[sid][i] == 0) {
					break;
				} else {
					// Same row: a lower target gives 3 (left) and a higher one gives 4 (right). A
					// target on a higher row (smaller index) gives 1, otherwise 2. For example,
					// from scene 3, target 2 gives 3 and target 6 (row 1) gives 2. From scene 6,
					// target 3 gives 1 and target 5 gives 3.
					if (roomRowNum == (scenes[sid][i] - 1)/ this.sceneCol) {
						//同行上的出口
						if (this.currentSceneId > scenes[sid][i]) {
							direction = 3;
						} else if (this.currentSceneId < scenes[sid][i]) {
							direction = 4;
						}
					} else if (roomRowNum > (scenes[sid][i] - 1)/ this.sceneCol) {
						//正上方
						direction = 1;
					} else {
						//正下方
						direction = 2;
					}
				}
				
				Goods_Door door = new Goods_Door(layer.getGameLayer(),direction);
				door.setCurrentBarrier(this);
				door.setRole(layer.role);
				door.setSceneId(scenes[sid][i]);
				
				MWSprite mwSprite_door = door.getMwSprite();

				// Direction 1 sits high in the second window, 2 below the bottom edge, 3 at the
				// left end, and 4 DP(45) before the right end of the field.
				switch (direction) {
				case 1:
					mwSprite_door.setPosition(-parallax.getMinX()+ s.width/3f,s.height/2.1f);
				
					break;
				case 2:
					mwSprite_door.setPosition(s.width/1.5f,-DP(75));
					break;
				case 3:
					mwSprite_door.setPosition(DP(45),s.height/3f);
					break;
				case 4:
					mwSprite_door.setPosition(-parallax.getMinX()+ s.width-DP(45),s.height/3f);
					break;
				}
				
				door.changeZOrder(0);
				doors.add(door);
				
				//如果已经通关，则要将门打开
				if(this.isCurrentScenePassed){
					door.open();
				}
				
			}		

		}
	}

	
}
