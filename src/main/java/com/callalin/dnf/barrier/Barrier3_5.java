/*
 * Builds and runs one dungeon stage: a grid of scenes five columns wide, linked by an adjacency
 * table, with the player start and the boss scene picked at random from three fixed pairs. The
 * constructor hands off to a worker thread and then to the GL thread. There, init fills in the
 * stage data, builds the camera-following game layer and the parallax backdrop, places the role,
 * pet and fixed props, and then switches to the starting scene. The overridden hooks add breakable
 * props, spawn monsters and the boss, and create one door per neighbouring scene. Most x positions
 * are offset by -parallax.getMinX(), which is the screen width truncated to an int, so they land
 * in the second screen of a two-screen-wide scene.
 */
package com.callalin.dnf.barrier;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods_Barrier3_Pillar_1;
import com.callalin.dnf.goods.Goods_Barrier3_Pillar_7;
import com.callalin.dnf.goods.Goods_Barrier3_Stone_1;
import com.callalin.dnf.goods.Goods_Barrier3_Stone_7;
import com.callalin.dnf.goods.Goods_Door;
import com.callalin.dnf.goods.Goods_damaged_barrier3_2;
import com.callalin.dnf.goods.Goods_damaged_barrier3_3;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.MonsterFactory;
import com.callalin.dnf.monster.Monster_huangjingyaoshi;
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
 * The stage uses the textures, goods, monster classes and music of the third group, and adds a
 * single golden boss.
 */
public class Barrier3_5 extends Barrier{
	
	/**
	 * The GL thread runs init, which builds nodes, so it runs there rather than on the calling
	 * thread.
	 */
	public Barrier3_5 ( GameLayer layer ,  final int difficulty){
		this.layer = layer;
		this.difficulty =difficulty;
		Director.getInstance().runThread(new Runnable() {
			
			@Override
			public void run() {
				Director.getInstance().runOnGLThread(new Runnable() {
					
					@Override
					public void run() {
						AudioManager.playBackgroundMusic(R.raw.music_barrier_3);
						init();
						// The node tagged 120 is treated as a cover backdrop. If it is present it
						// fades away, and only after that does the stage title appear; if it is
						// absent, no title is shown.
						if(Barrier3_5.this.layer.getChild(120) !=null){
							Node bgNode = Barrier3_5.this.layer.getChild(120);
							FadeOut fadeOut = FadeOut.make(0.5f, true);
							fadeOut.autoRelease();
							fadeOut.setCallback(new Action.Callback() {
								
								@Override
								public void onUpdate(int tag, float t) {
								}
								
								@Override
								public void onStop(int tag) {
									// The cover node is removed only when its fade stops, so the
									// title never overlaps it.
									Barrier3_5.this.layer.removeChild(120, true);
									nameSprite = Sprite.make((Texture2D)Texture2D.makePNG(R.drawable.barrier_name_3_5).autoRelease());
									nameSprite.autoRelease();
									// The title is centred on screen at z-order 110. It stays for
									// 1 second and then fades out over 1 second.
									nameSprite.setPosition(s.width / 2, s.height / 2);
									Barrier3_5.this.layer.addChild(nameSprite, 110);
									
									DelayTime delayTime = DelayTime.make(1);
									delayTime.autoRelease();
									FadeOut fadeOut2 = FadeOut.make(1);
									fadeOut2.autoRelease();
									fadeOut2.setCallback(new Action.Callback() {
										
										@Override
										public void onUpdate(int tag, float t) {
										}
										
										@Override
										public void onStop(int tag) {
											// The null check prevents a second removal if
											// nameSprite was already cleared.
											if(nameSprite != null){
												Barrier3_5.this.layer.removeChild(nameSprite, true);
												nameSprite = null;
											}
										}
										
										@Override
										public void onStart(int tag) {
										}
										
									});
									Sequence sequence = Sequence.make(delayTime,fadeOut2);
									sequence.autoRelease();
									nameSprite.runAction(sequence);
									
									
								}
								
								@Override
								public void onStart(int tag) {
								}
							});
							
							bgNode.runAction(fadeOut);
						}
					}
				});
			}
		});
	}

	/**
	 * Fills in the stage data, then builds the layers. It must run before any other hook, because
	 * addGoods and resetRolePosition read parallax, which is set here.
	 */
	@Override
	protected void init() {
		super.init();
		id = 15;
		name = "石巨人塔";
		cityId = 7;
		// Each row lists a scene id followed by the scenes it connects to. A scene's grid row is
		// (id - 1) / sceneCol, so scenes 11 to 15 form row 2. Scene 3 has no entry.
		scenes = new int[][]{{1,2,6},{2,1},
				{4,5},{5,4,10},
				{6,1,7},{7,6,8},{8,7,9,13},{9,8,10},{10,9,5},
				{11,12},{12,11,13},{13,12,14,8},{14,13, 15},
				{15,14}};
		sceneCol = 5;
		sceneRow = 3;
		doors = new Vector<>();
		goods_damageds = new ArrayList<>();
		monsters = new ArrayList<>();
		goods = new Vector<>();
		// Both monsters_name_all and each difficulty's monsters_id_all hold seven entries.
		monsters_name_all = new String[]{
				"renoushi_wuni",
				"renoushi_yanshi",
				"renoushi_gangte",
				"shijuren_laer",
				"shijuren_fuyou",
				"shijuren_nitu",
				"shijuren_qingtong",
		};
		// A difficulty outside 1 to 4 matches no case, so monsters_id_all is not assigned here.
		switch (difficulty) {
		case 1:
			monsters_id_all = new int[] {
					R.array.s88,
					R.array.s89,
					R.array.s91,
					R.array.s93,
					R.array.s94,
					R.array.s95,
					R.array.s96};
			break;
		case 2:
			monsters_id_all = new int[] {
					R.array.s283,
					R.array.s284,
					R.array.s286,
					R.array.s288,
					R.array.s289,
					R.array.s290,
					R.array.s291};
			break;
		case 3:
			monsters_id_all = new int[] {
					R.array.s478,
					R.array.s479,
					R.array.s481,
					R.array.s483,
					R.array.s484,
					R.array.s485,
					R.array.s486};
			break;
		case 4:
			monsters_id_all = new int[] {
					R.array.s673,
					R.array.s674,
					R.array.s676,
					R.array.s678,
					R.array.s679,
					R.array.s680,
					R.array.s681};
			break;
		}
		
		boss_name = new String[]{
				"shijuren_huangjinyaoshi"
		};
		
		
		// Three roughly equal chances pick the start and boss scenes. For example, rate 0.5 gives
		// start 11 and boss 2.
		double rate = Math.random();
		if (rate < 0.33f) {
			currentSceneId = 2;
			bossSceneId = 15;
		}else if (rate < 0.67f) {
			currentSceneId = 11;
			bossSceneId = 2;
		}else {
			currentSceneId = 11;
			bossSceneId = 4;
		}
		
		// addMonster overwrites these counts each time it runs.
		monsterMaxNum = 12;// 怪物总数
		monsterCurrentNum = 0;// 当前的怪物数量
		monsterDeadNum = 0;// 死亡的怪物数量
		monsters_typeNum = 5;// 怪物的种数
		//物品
		itemTypes = new int[][]{
			{69, 29, 0, 5, 93},
			{21, 37, 101, 39, 48},
			{5, 39, 56, 39, 29},
		};
		// Holds three rows of five, the same shape as itemTypes.
		itemTypes_lock = new int[][]{
			{65, 25, 0, 1, 89},
			{17, 33, 97, 35, 44},
			{1, 34, 52, 35, 25},
		};
		
		
		
		
		// The game layer sits at z 1, above the parallax backdrop at z 0.
		Layer gameLayer = Layer.make();
		layer.addChild(gameLayer,1);
		gameLayer.autoRelease(true);
		layer.setGameLayer(gameLayer);
        // The camera follows the role's sprite, clamped to a box two screens wide and one screen
        // tall.
        Follow fAction = Follow.make(layer.role.getMwSprite(), 0, 0, (int)(2 * s.width) ,(int)s.height);
        fAction.autoRelease();
        gameLayer.runAction(fAction);
		
		
		
		
		
		// The floor texture is stretched across two screen widths to match the camera bounds.
		ts = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier3_5_1));
		ts.setTileDirection(true, false);
		ts.setAnchor(0, 0);
		ts.setPosition(0, 0);
		ts.setStretch(true);
		ts.setContentSize(s.width * 2, s.height);
		ts.autoRelease(true);
		gameLayer.addChild(ts);
		
		// The upper backdrop fills the top half of the screen. It is one screen wide, and the
		// parallax scrolls it at half the horizontal speed with the vertical ratio set to 1.
		TiledSprite ts2 = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier3_5_2));
		ts2.setTileDirection(true, false);
		ts2.setAnchor(0, 0);
		ts2.setPosition(0, s.height / 2);
		ts2.setStretch(true);
		ts2.setContentSize(s.width, s.height / 2);
		ts2.autoRelease(true);
		
		
		// The x offset is limited to the range from -width to 0, and y stays fixed at 0. For a
		// width of 800, minX is -800, so -getMinX() adds 800 to positions.
		parallax = ParallaxNode.make();
		parallax.setMaxX(0);
		parallax.setMinX(-(int)s.width);
		parallax.setMinY(0);
		parallax.setMaxY(0);
		parallax.addChild(ts2, -1, 0.5f, 1);
		parallax.autoRelease();
		layer.addChild(parallax, 0);
		
		// Role and pet are set up before the props, and the props before replaceScene, which shows
		// the starting scene.
		initRole();
		initPet();
		addGoods();
		replaceScene(currentSceneId);
		
	}

	/**
	 * This takes effect only in scene 2, whose single neighbour, scene 1, gets a left door, so the
	 * role appears at the right end.
	 */
	@Override
	protected void resetRolePosition() {
		if (currentSceneId == 2) {
			// The x is width + width - DP(10), just inside the right edge of the two-screen area.
			// The role faces direction 3 and plays animation 9.
			layer.role.setPosition(-parallax.getMinX() + s.width - DP(10), layer.role.getPositionY());
			layer.role.setLandscapeDirection(3);
			layer.role.getMwSprite().playAnimation(9);
			
			// Shifting by (minX - current offset) moves the backdrop to its minimum offset, lining
			// it up with the right end.
			parallax.offsetBy(parallax.getMinX() - parallax.getOffsetX(), 0);
		}
		
	}
	
	@Override
	protected void loadTextures() {
		super.loadTextures();
		Texture2D.makePNG(R.drawable.barrier3_5_1).loadTexture();
		Texture2D.makePNG(R.drawable.barrier3_5_2).loadTexture();
	}
	
	/**
	 * Besides the two backdrops, this also frees the pillar, stone and damaged-prop textures used
	 * by the goods.
	 */
	@Override
	protected void removeTextures() {
		super.removeTextures();
		TextureManager tm = TextureManager.getInstance();
		tm.removeTexture(R.drawable.barrier3_5_1);
		tm.removeTexture(R.drawable.barrier3_5_2);
		tm.removeTexture(R.drawable.g_barrier3_pillar_7);
		tm.removeTexture(R.drawable.g_barrier3_pillar_1);
		tm.removeTexture(R.drawable.g_barrier3_stone_7);
		tm.removeTexture(R.drawable.g_barrier3_stone_1);
		tm.removeTexture(R.drawable.g_damaged_barrier3_2);
		tm.removeTexture(R.drawable.g_damaged_barrier3_3);
	}

	/**
	 * The pillars sit on the game layer at z-order 0 and are added to goods. The Pillar_7 pair and
	 * the four Pillar_1 stand around the screen-width mark.
	 */
	@Override
	protected void addGoods() {
		
		//pillar
		Goods_Barrier3_Pillar_7 goods_barrier3_pillar_1_1 = new Goods_Barrier3_Pillar_7(layer.getGameLayer());
		Sprite sprite_barrier3_pillar_1_1 = goods_barrier3_pillar_1_1.getSprite();
		sprite_barrier3_pillar_1_1.setPosition(-parallax.getMinX() + DP(300), s.height / 2.4f);
		goods_barrier3_pillar_1_1.changeZOrder(0);
		goods.add(goods_barrier3_pillar_1_1);
		
		Goods_Barrier3_Pillar_7 goods_barrier3_pillar_1_2 = new Goods_Barrier3_Pillar_7(layer.getGameLayer());
		Sprite sprite_barrier3_pillar_1_2 = goods_barrier3_pillar_1_2.getSprite();
		sprite_barrier3_pillar_1_2.setPosition(-parallax.getMinX() + DP(400), s.height / 2.4f);
		goods_barrier3_pillar_1_2.changeZOrder(0);
		goods.add(goods_barrier3_pillar_1_2);
		

		Goods_Barrier3_Pillar_1 goods_barrier3_pillar_1_4 = new Goods_Barrier3_Pillar_1(layer.getGameLayer());
		Sprite sprite_barrier3_pillar_1_4 = goods_barrier3_pillar_1_4.getSprite();
		// This Pillar_1 row starts DP(100) left of the second screen, at one 3.5th of the height.
		// The next ones follow at DP(-40), DP(20) and DP(80).
		sprite_barrier3_pillar_1_4.setPosition(-parallax.getMinX() - DP(100), s.height / 3.5f);
		goods_barrier3_pillar_1_4.changeZOrder(0);
		goods.add(goods_barrier3_pillar_1_4);
		
		Goods_Barrier3_Pillar_1 goods_barrier3_pillar_1_5 = new Goods_Barrier3_Pillar_1(layer.getGameLayer());
		Sprite sprite_barrier3_pillar_1_5 = goods_barrier3_pillar_1_5.getSprite();
		sprite_barrier3_pillar_1_5.setPosition(-parallax.getMinX() - DP(40), s.height / 3.5f);
		goods_barrier3_pillar_1_5.changeZOrder(0);
		goods.add(goods_barrier3_pillar_1_5);
		

		Goods_Barrier3_Pillar_1 goods_barrier3_pillar_1_6 = new Goods_Barrier3_Pillar_1(layer.getGameLayer());
		Sprite sprite_barrier3_pillar_1_6 = goods_barrier3_pillar_1_6.getSprite();
		sprite_barrier3_pillar_1_6.setPosition(-parallax.getMinX() + DP(20), s.height / 3.5f);
		goods_barrier3_pillar_1_6.changeZOrder(0);
		goods.add(goods_barrier3_pillar_1_6);
		
		Goods_Barrier3_Pillar_1 goods_barrier3_pillar_1_7 = new Goods_Barrier3_Pillar_1(layer.getGameLayer());
		Sprite sprite_barrier3_pillar_1_7 = goods_barrier3_pillar_1_7.getSprite();
		sprite_barrier3_pillar_1_7.setPosition(-parallax.getMinX() + DP(80), s.height / 3.5f);
		goods_barrier3_pillar_1_7.changeZOrder(0);
		goods.add(goods_barrier3_pillar_1_7);
		
		
		
		
		Goods_Barrier3_Stone_7 goods_barrier3_stone_7_1 = new Goods_Barrier3_Stone_7(layer.getGameLayer());
		Sprite sprite_barrier3_stone_7_1 = goods_barrier3_stone_7_1.getSprite();
		// The stones use plain DP offsets, so they stay in the first screen, unlike the pillars.
		sprite_barrier3_stone_7_1.setPosition(DP(200), s.height / 2.5f);
		goods_barrier3_stone_7_1.changeZOrder(0);
		goods.add(goods_barrier3_stone_7_1);
		
		Goods_Barrier3_Stone_7 goods_barrier3_stone_7_2 = new Goods_Barrier3_Stone_7(layer.getGameLayer());
		Sprite sprite_barrier3_stone_7_2 = goods_barrier3_stone_7_2.getSprite();
		sprite_barrier3_stone_7_2.setPosition(DP(270), s.height / 2.5f);
		goods_barrier3_stone_7_2.changeZOrder(0);
		goods.add(goods_barrier3_stone_7_2);
		
		Goods_Barrier3_Stone_7 goods_barrier3_stone_7_3 = new Goods_Barrier3_Stone_7(layer.getGameLayer());
		Sprite sprite_barrier3_stone_7_3 = goods_barrier3_stone_7_3.getSprite();
		sprite_barrier3_stone_7_3.setPosition(DP(330), s.height / 2.5f);
		goods_barrier3_stone_7_3.changeZOrder(0);
		goods.add(goods_barrier3_stone_7_3);
		
		
		
		Goods_Barrier3_Stone_1 goods_barrier3_stone_1_4 = new Goods_Barrier3_Stone_1(layer.getGameLayer());
		Sprite sprite_barrier3_stone_1_4 = goods_barrier3_stone_1_4.getSprite();
		sprite_barrier3_stone_1_4.setPosition(DP(300), s.height / 9f);
		goods_barrier3_stone_1_4.changeZOrder(0);
		goods.add(goods_barrier3_stone_1_4);
		
		

	}
	
	/**
	 * Each breakable prop is registered as an observer of the role. Three share height DP(40) in
	 * the second screen, spaced DP(90) apart; the fourth is near the first screen's bottom.
	 */
	@Override
	protected void addGoods_Damaged() {
		
		Goods_damaged_barrier3_3 goods_damaged_1 = new Goods_damaged_barrier3_3(layer);
		layer.role.addObserver(goods_damaged_1);
		MWSprite mwSprite_goods_damaged_1 = goods_damaged_1.getMwSprite();
		mwSprite_goods_damaged_1.setPosition(-parallax.getMinX() + DP(270), DP(40));
		goods_damaged_1.changeZOrder(0);
		goods_damageds.add(goods_damaged_1);

		Goods_damaged_barrier3_3 goods_damaged_2 = new Goods_damaged_barrier3_3(layer);
		layer.role.addObserver(goods_damaged_2);
		MWSprite mwSprite_goods_damaged_2 = goods_damaged_2.getMwSprite();
		mwSprite_goods_damaged_2.setPosition(-parallax.getMinX() + DP(360), DP(40));
		goods_damaged_2.changeZOrder(0);
		goods_damageds.add(goods_damaged_2);

		Goods_damaged_barrier3_3 goods_damaged_3 = new Goods_damaged_barrier3_3(layer);
		layer.role.addObserver(goods_damaged_3);
		MWSprite mwSprite_goods_damaged_3 = goods_damaged_3.getMwSprite();
		mwSprite_goods_damaged_3.setPosition(-parallax.getMinX() + DP(450), DP(40));
		goods_damaged_3.changeZOrder(0);
		goods_damageds.add(goods_damaged_3);

		Goods_damaged_barrier3_2 goods_damaged_4 = new Goods_damaged_barrier3_2(layer);
		layer.role.addObserver(goods_damaged_4);
		MWSprite mwSprite_goods_damaged_4 = goods_damaged_4.getMwSprite();
		mwSprite_goods_damaged_4.setPosition(DP(400), DP(5));
		goods_damaged_4.changeZOrder(0);
		goods_damageds.add(goods_damaged_4);

	}
	
	/**
	 * Spawns regular monsters at random positions, and also the boss when the current scene is the
	 * boss scene.
	 */
	@Override
	protected void addMonster() {
		
		Random random = new Random();
		// nextInt(7) yields 0 to 6, so the total is 6 to 12.
		monsterMaxNum = random.nextInt(7) + 6;// 怪物总数
		monsterCurrentNum = 0;// 当前的怪物数量
		monsterDeadNum = 0;// 死亡的怪物数量
		// At most eight are spawned at once. For example, a roll of 10 gives monsterMaxNum 10 and
		// spawns 8, with monsterCurrentNum ending at 8.
		int real_monsterMaxNum = monsterMaxNum;
		if (real_monsterMaxNum > 8) {
			real_monsterMaxNum = 8;
		}
		for (int i = 0; i < real_monsterMaxNum; i++) {
			monsterCurrentNum += 1;
			// x falls in [0, 2 * width) and y in [0, height / 2.3), so monsters stay in the lower
			// part of the floor.
			int positionX = random.nextInt((int) (s.width * 2));
			int positionY = random.nextInt((int)(s.height / 2.3f));
			int type;
			// The first monsters take each current type once, in order, and later ones pick types
			// at random. monsters_name_current must be non-empty, because Random.nextInt(0)
			// throws.
			if (i < monsters_name_current.length) {
				type = i;
			}else {
				type = random.nextInt(monsters_name_current.length);
			}
			
			// A link is set in each direction: the role observes the monster, and the monster
			// observes the role.
			Monster monster = MonsterFactory.instance(
					layer.getGameLayer(), monsters_name_current[type]);
			 
			monster.setData(monsters_data_current[type]);
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			monster.setPosition(positionX, positionY);
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);
			monsters.add(monster);
			monster.changeZOrder(0);
		}
		
		// The boss is not counted in monsterCurrentNum. With a difficulty outside 1 to 4, boss_id
		// stays 0 when passed to pullData.
		if (bossSceneId == currentSceneId) {
			int boss_id = 0;
			switch (difficulty) {
			case 1:
				boss_id = R.array.s99;
				break;
			case 2:
				boss_id = R.array.s294;
				break;
			case 3:
				boss_id = R.array.s489;
				break;
			case 4:
				boss_id = R.array.s684;
				break;
			}
			Monster monster = new Monster_huangjingyaoshi(layer.getGameLayer());
			monster.setData(Datashow.pullData(content.getResources(), boss_id));
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			// The boss starts at one screen width across and a third of the height up.
			monster.setPosition(s.width, s.height / 3f);
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);
			monsters.add(monster);
			monster.changeZOrder(0);
			monster.setBoss(true);
			monster.setName("黄金妖使普拉塔尼");
		}
	}

	
	
	/**
	 * Creates one door per neighbour of the current scene, choosing its kind from the grid
	 * position.
	 */
	@Override
	protected void addDoors() {
		// With five columns, scene 8 gives (8 - 1) / 5 = 1.
		int currentSceneRow = (currentSceneId - 1) / sceneCol;
		
		// the boss scene has no doors
		if (currentSceneId != bossSceneId) {
			int sceneId_current = 0;
			// If no row starts with currentSceneId, index 0 is kept and scene 1's neighbours are
			// used.
			for (int i = 0; i < scenes.length; i++) {
				if (scenes[i][0] == currentSceneId) {
					sceneId_current = i;
					break;
				}
			}
			
			// Index 0 holds the scene's own id, so neighbours start at 1, and a 0 entry ends the
			// list.
			for (int i = 1; i < scenes[sceneId_current].length; i++) {
				if (scenes[sceneId_current][i] == 0) {
					break;
				}
				// Door types are 1 up, 2 down, 3 left and 4 right. For scene 8, neighbour 7 gives
				// 3, 9 gives 4, and 13 (row 2) gives 2.
				int doorType = 0;
				if (currentSceneRow == (scenes[sceneId_current][i] - 1) / sceneCol) {
					//同一行：左右的门
					if(currentSceneId > scenes[sceneId_current][i]){
						//向左
						doorType = 3;
					}else if (currentSceneId < scenes[sceneId_current][i]) {
						//向右
						doorType = 4;
					}
				}else if(currentSceneRow > (scenes[sceneId_current][i] - 1) / sceneCol){
					//向上
					doorType = 1;
				}else{
					//向下
					doorType = 2;
				}
				Goods_Door door = new Goods_Door(layer.getGameLayer(), doorType);
				door.setCurrentBarrier(this);
				door.setRole(layer.role);
				door.setSceneId(scenes[sceneId_current][i]);
				MWSprite mwSprite_shop = door.getMwSprite();
				
				// Left and up doors sit near the first screen's edge or the second screen's top.
				// Right doors sit DP(45) inside the two-screen area's right edge, and down doors
				// DP(75) below the bottom.
				switch (doorType) {
				case 1:
					mwSprite_shop.setPosition(-parallax.getMinX() + (s.width / 3), s.height / 2.1f);
					break;
				case 2:
					mwSprite_shop.setPosition(s.width / 1.5f, -DP(75));
					break;
				case 3:
					mwSprite_shop.setPosition(DP(45) , s.height / 3f);
					break;
				case 4:
					mwSprite_shop.setPosition(-parallax.getMinX() + s.width - DP(45) , s.height / 3f);
					break;
				}
				
				
				door.changeZOrder(0);
				doors.add(door);
				// A scene already cleared shows its doors open straight away.
				if (isCurrentScenePassed) {
					door.open();
				}
				
			}
		}

	}


}
