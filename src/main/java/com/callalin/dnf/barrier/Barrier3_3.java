/*
 * Builds and runs one dungeon stage laid out as a 4-column, 5-row grid of scenes. The constructor
 * plays the stage music and runs init on the GL thread, then fades out any node tagged 120 and
 * shows the stage-name banner. init fills the stage tables (scene adjacency, monster names and
 * resource ids per difficulty, item tables), picks a start and boss scene at random, and builds
 * the camera-followed game layer, the two-screen background and the parallax strips before adding
 * the role, pet and props and entering the start scene. The hook overrides then place props,
 * monsters and doors for each scene. Many positions use -parallax.getMinX(), which equals one
 * screen width, to put things on the second screen of the two-screen world.
 */
package com.callalin.dnf.barrier;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods_Barrier3_Pillar_5;
import com.callalin.dnf.goods.Goods_Barrier3_Stone_4;
import com.callalin.dnf.goods.Goods_Door;
import com.callalin.dnf.goods.Goods_damaged_barrier3_2;
import com.callalin.dnf.goods.Goods_damaged_barrier3_3;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.MonsterFactory;
import com.callalin.dnf.monster.Monster_lukasi;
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
 * 地城3 - 第3层：龙人之塔
 */
public class Barrier3_3 extends Barrier {
	
	/**
	 * Stores the layer and difficulty before any work is scheduled, because init reads difficulty
	 * to choose monster data. The work goes through a background thread that posts back to the GL
	 * thread, so init and the music run there after the constructor has returned.
	 */
	public Barrier3_3(GameLayer layer, int difficulty) {
		this.layer = layer;
		this.difficulty = difficulty;
		Director.getInstance().runThread(new Runnable() {
			@Override
			public void run() {
				Director.getInstance().runOnGLThread(new Runnable() {
					@Override
					public void run() {
						AudioManager.playBackgroundMusic(R.raw.music_barrier_3);
						init();
						
						// The banner is shown only when a node tagged 120 exists; it is faded over
						// 0.5 s and removed before the banner appears, so the two never overlap.
						if (Barrier3_3.this.layer.getChild(120) != null) {
							Node node = Barrier3_3.this.layer.getChild(120);
							FadeOut fadeOut = FadeOut.make(0.5f, true);
							fadeOut.autoRelease();
							fadeOut.setCallback(new Action.Callback() {
								@Override
								public void onStop(final int tag) {
									Barrier3_3.this.layer.removeChild(120, true);
									// The banner sits at the screen centre at z 110, in screen
									// coordinates on the outer layer, not inside the scrolling
									// game layer.
									nameSprite = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.barrier_name_3_3).autoRelease());
									nameSprite.autoRelease();
									nameSprite.setPosition(s.width / 2, s.height / 2);
									Barrier3_3.this.layer.addChild(nameSprite, 110);
									
									// The banner holds for 1 s and then fades for 1 s, after which
									// it is removed and nulled; the null check avoids removing it
									// twice.
									DelayTime delayTime = DelayTime.make(1.0f);
									delayTime.autoRelease();
									FadeOut fadeOut = FadeOut.make(1.0f);
									fadeOut.autoRelease();
									fadeOut.setCallback(new Action.Callback() {
										@Override
										public void onStop(int tag) {
											if (nameSprite != null) {
												Barrier3_3.this.layer.removeChild(nameSprite, true);
												nameSprite = null;
											}
										}
										@Override
										public void onStart(int tag) {}
										@Override
										public void onUpdate(int currentStep, float stepFactor) {}
									});
									Sequence sequence = Sequence.make(delayTime, fadeOut);
									sequence.autoRelease();
									nameSprite.runAction(sequence);
								}
								@Override
								public void onStart(int tag) {}
								@Override
								public void onUpdate(int currentStep, float stepFactor) {}
							});
							node.runAction(fadeOut);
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
	protected void init() {
		// The base init runs first, before any field here is set.
		super.init();
		
		id = 13;
		name = "龙人之塔";
		cityId = 7;
		
		// Each row lists a scene id followed by the scenes it connects to. Ids are numbered
		// row-major with sceneCol columns, so id 11 is row (11-1)/4 = 2. addDoors reads this
		// table.
		scenes = new int[][] {
			{2, 3, 6},
			{3, 2},
			{6, 2, 7},
			{7, 6, 11},
			{9, 10},
			{10, 9, 11},
			{11, 7, 10, 12, 15},
			{12, 11},
			{14, 15, 18},
			{15, 11, 14},
			{18, 14, 19},
			{19, 18}
		};
		// 4 x 5 gives 20 grid cells, of which only the 12 ids listed above are used.
		sceneCol = 4;
		sceneRow = 5;
		
		doors = new Vector<>();
		goods_damageds = new ArrayList<>();
		monsters = new ArrayList<>();
		goods = new Vector<>();
		
		// The names and monsters_id_all are parallel arrays with one entry per name. A difficulty
		// outside 1 to 4 leaves monsters_id_all unassigned here.
		monsters_name_all = new String[] {"long_hui", "long_lan", "longren_ren", "longren_miniwushi"};
		switch (difficulty) {
		case 1:
			monsters_id_all = new int[] {R.array.s72, R.array.s75, R.array.s76, R.array.s80};
			break;
		case 2:
			monsters_id_all = new int[] {R.array.s267, R.array.s270, R.array.s271, R.array.s275};
			break;
		case 3:
			monsters_id_all = new int[] {R.array.s462, R.array.s465, R.array.s466, R.array.s470};
			break;
		case 4:
			monsters_id_all = new int[] {R.array.s657, R.array.s660, R.array.s661, R.array.s665};
			break;
		}
		boss_name = new String[] {"longren_lukasi"};
		
		// 设置当前场景id以及boss场景id
		double randomNum = Math.random();
		// The three start/boss pairs are each chosen with about a one-third chance: 3 to 12, 19 to
		// 9, or 9 to 19.
		if (randomNum < 0.33f) {
			currentSceneId = 3;
			bossSceneId = 12;
		} else if (randomNum < 0.67f) {
			currentSceneId = 19;
			bossSceneId = 9;
		} else {
			currentSceneId = 9;
			bossSceneId = 19;
		}
		
		// 设置怪物数目
		monsterMaxNum = 20;
		monsterCurrentNum = 0;
		monsterDeadNum = 0;
		monsters_typeNum = 3;
		
		// 设置+掉落物品
		itemTypes = new int[][] {
				{0, 69, 29, 0,},
				{0, 21, 95, 0,},
				{5, 37, 120, 32,},
				{0, 69, 48, 0,},
				{0, 24, 29, 0,},
		};
		itemTypes_lock = new int[][] {
				{0, 65, 25, 0,},
				{0, 17, 91, 0,},
				{1, 33, 116, 28,},
				{0, 65, 44, 0,},
				{0, 20, 25, 0,},
		};

		// 初始化游戏图层
		Layer gameLayer = Layer.make();
		layer.addChild(gameLayer, 1);
		gameLayer.autoRelease(true);
		layer.setGameLayer(gameLayer);
		Follow fAction = Follow.make(layer.role.getMwSprite(), 0, 0, (int) (s.width * 2), (int) s.height);
		fAction.autoRelease();
		gameLayer.runAction(fAction);
		
		// 背景
		ts = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier3_3_1));
		ts.setTileDirection(true, false);
		ts.setAnchor(0, 0);
		ts.setPosition(0, 0);
		ts.setStretch(true);
		ts.setContentSize(s.width * 2, s.height);
		ts.autoRelease(true);
		gameLayer.addChild(ts);
		
		// 视差 - 背景
		TiledSprite ts1 = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier3_3_2));
		ts1.setTileDirection(true, false);
		ts1.setAnchor(0, 0);
		ts1.setPosition(0, s.height / 2);
		ts1.setStretch(true);
		ts1.setContentSize(s.width, s.height / 2);
		ts1.autoRelease(true);
		TiledSprite ts2 = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier3_3_3));
		ts2.setTileDirection(true, false);
		ts2.setAnchor(0, 0);
		ts2.setPosition(0, s.height / 2);
		ts2.setStretch(true);
		ts2.setContentSize(s.width, s.height / 2);
		ts2.autoRelease(true);
		
		parallax = ParallaxNode.make();
		// The offset range runs from 0 down to -s.width. getMinX() is therefore -s.width, and
		// -parallax.getMinX() gives the x where the second screen starts (for example 800 on an
		// 800-wide screen).
		parallax.setMaxX(0);
		parallax.setMinX(-(int) s.width);
		parallax.setMinY(0);
		parallax.setMaxY(0);
		// Ratios 0.4 and 0.7 make the far strip move less than the near strip for the same scroll.
		parallax.addChild(ts1, -1, 0.4f, 1.0f);
		parallax.addChild(ts2, -1, 0.7f, 1.0f);
		parallax.autoRelease();
		layer.addChild(parallax, 0);
		
		// 初始化角色
		initRole();
		
		// 初始化宠物
		initPet();

		// 初始化物件
		addGoods();
		
		// 进入场景
		replaceScene(currentSceneId);
	}
	
	/**
	 * 重置场景后角色位置
	 */
	@Override
	protected void resetRolePosition() {
		// Scenes 3 and 19 connect only to a scene on their left, so the role is placed at the
		// right end of the world (2 x width - DP(10)) and turned with direction 3 and animation 9.
		// The parallax is shifted to its minimum so the background matches the right-hand screen.
		if (currentSceneId == 3 || currentSceneId == 19) {
			layer.role.setPosition(-parallax.getMinX() + s.width - DP(10), layer.role.getPositionY());
			layer.role.setLandscapeDirection(3);
			layer.role.getMwSprite().playAnimation(9);
			parallax.offsetBy(parallax.getMinX() - parallax.getOffsetX(), 0);
		}
	}
	
	/**
	 * 加载纹理
	 */
	@Override
	protected void loadTextures() {
		// Preloads the stage's three background textures after the base textures.
		super.loadTextures();
		
		Texture2D.makePNG(R.drawable.barrier3_3_1).loadTexture();
		Texture2D.makePNG(R.drawable.barrier3_3_2).loadTexture();
		Texture2D.makePNG(R.drawable.barrier3_3_3).loadTexture();
	}
	
	/**
	 * 清除纹理
	 */
	@Override
	protected void removeTextures() {
		// Releases the background textures and also those of the pillar, stone and damaged props
		// this stage creates.
		super.removeTextures();
		
		TextureManager textureManager = TextureManager.getInstance();
		
		textureManager.removeTexture(R.drawable.barrier3_3_1);
		textureManager.removeTexture(R.drawable.barrier3_3_2);
		textureManager.removeTexture(R.drawable.barrier3_3_3);
		
		textureManager.removeTexture(R.drawable.g_barrier3_pillar_5);
		textureManager.removeTexture(R.drawable.g_barrier3_stone_4);
		textureManager.removeTexture(R.drawable.g_damaged_barrier3_2);
		textureManager.removeTexture(R.drawable.g_damaged_barrier3_3);
	}
	
	/**
	 * 加物件
	 */
	@Override
	protected void addGoods() {
		// Places four pillars and four stones, two of each near the start of the first screen and
		// two of each offset by one screen width onto the second.
		Goods_Barrier3_Pillar_5 goods_barrier3_pillar_5;
		Sprite sprite_pillar_5;
		Goods_Barrier3_Stone_4 goods_barrier3_stone_4;
		Sprite sprite_stone_4;
		
		goods_barrier3_pillar_5 = new Goods_Barrier3_Pillar_5(layer.getGameLayer());
		sprite_pillar_5 = goods_barrier3_pillar_5.getSprite();
		sprite_pillar_5.setPosition(DP(240), s.height / 2.2f);
		goods_barrier3_pillar_5.changeZOrder(0);
		goods.add(goods_barrier3_pillar_5);
		
		goods_barrier3_pillar_5 = new Goods_Barrier3_Pillar_5(layer.getGameLayer());
		sprite_pillar_5 = goods_barrier3_pillar_5.getSprite();
		sprite_pillar_5.setPosition(DP(280), s.height / 3.2f);
		goods_barrier3_pillar_5.changeZOrder(0);
		goods.add(goods_barrier3_pillar_5);
		
		goods_barrier3_pillar_5 = new Goods_Barrier3_Pillar_5(layer.getGameLayer());
		sprite_pillar_5 = goods_barrier3_pillar_5.getSprite();
		sprite_pillar_5.setPosition(-parallax.getMinX() + DP(90), s.height / 2.2f);
		goods_barrier3_pillar_5.changeZOrder(0);
		goods.add(goods_barrier3_pillar_5);
		
		goods_barrier3_pillar_5 = new Goods_Barrier3_Pillar_5(layer.getGameLayer());
		sprite_pillar_5 = goods_barrier3_pillar_5.getSprite();
		sprite_pillar_5.setPosition(-parallax.getMinX() + DP(130), s.height / 3.2f);
		goods_barrier3_pillar_5.changeZOrder(0);
		goods.add(goods_barrier3_pillar_5);
		
		
		
		goods_barrier3_stone_4 = new Goods_Barrier3_Stone_4(layer.getGameLayer());
		sprite_stone_4 = goods_barrier3_stone_4.getSprite();
		sprite_stone_4.setPosition(DP(440), DP(50));
		goods_barrier3_stone_4.changeZOrder(0);
		goods.add(goods_barrier3_stone_4);
		
		goods_barrier3_stone_4 = new Goods_Barrier3_Stone_4(layer.getGameLayer());
		sprite_stone_4 = goods_barrier3_stone_4.getSprite();
		sprite_stone_4.setPosition(DP(480), DP(20));
		goods_barrier3_stone_4.changeZOrder(0);
		goods.add(goods_barrier3_stone_4);
		
		goods_barrier3_stone_4 = new Goods_Barrier3_Stone_4(layer.getGameLayer());
		sprite_stone_4 = goods_barrier3_stone_4.getSprite();
		sprite_stone_4.setPosition(-parallax.getMinX() + DP(290), DP(50));
		goods_barrier3_stone_4.changeZOrder(0);
		goods.add(goods_barrier3_stone_4);
		
		goods_barrier3_stone_4 = new Goods_Barrier3_Stone_4(layer.getGameLayer());
		sprite_stone_4 = goods_barrier3_stone_4.getSprite();
		sprite_stone_4.setPosition(-parallax.getMinX() + DP(330), DP(20));
		goods_barrier3_stone_4.changeZOrder(0);
		goods.add(goods_barrier3_stone_4);
	}
	
	/**
	 * 加损坏物件
	 */
	@Override
	protected void addGoods_Damaged() {
		// Each damaged prop is added as an observer of the role so it can react to the role, then
		// placed and kept in goods_damageds. There are six of the first kind and two of the
		// second.
		Goods_damaged_barrier3_2 goods_damaged_barrier3_2;
		MWSprite mwSprite_2;
		Goods_damaged_barrier3_3 goods_damaged_barrier3_3;
		MWSprite mwSprite_3;
		
		goods_damaged_barrier3_2 = new Goods_damaged_barrier3_2(layer);
		layer.role.addObserver(goods_damaged_barrier3_2);
		mwSprite_2 = goods_damaged_barrier3_2.getMwSprite();
		// Negative offsets from one screen width put these three near the right end of the first
		// screen.
		mwSprite_2.setPosition(-parallax.getMinX() - DP(180), s.height / 2.6f);
		goods_damaged_barrier3_2.changeZOrder(0);
		goods_damageds.add(goods_damaged_barrier3_2);
		
		goods_damaged_barrier3_2 = new Goods_damaged_barrier3_2(layer);
		layer.role.addObserver(goods_damaged_barrier3_2);
		mwSprite_2 = goods_damaged_barrier3_2.getMwSprite();
		mwSprite_2.setPosition(-parallax.getMinX() - DP(100), s.height / 2.6f);
		goods_damaged_barrier3_2.changeZOrder(0);
		goods_damageds.add(goods_damaged_barrier3_2);

		goods_damaged_barrier3_2 = new Goods_damaged_barrier3_2(layer);
		layer.role.addObserver(goods_damaged_barrier3_2);
		mwSprite_2 = goods_damaged_barrier3_2.getMwSprite();
		mwSprite_2.setPosition(-parallax.getMinX() - DP(20), s.height / 2.6f);
		goods_damaged_barrier3_2.changeZOrder(0);
		goods_damageds.add(goods_damaged_barrier3_2);

		goods_damaged_barrier3_2 = new Goods_damaged_barrier3_2(layer);
		layer.role.addObserver(goods_damaged_barrier3_2);
		mwSprite_2 = goods_damaged_barrier3_2.getMwSprite();
		mwSprite_2.setPosition(-parallax.getMinX() + DP(40), DP(10));
		goods_damaged_barrier3_2.changeZOrder(0);
		goods_damageds.add(goods_damaged_barrier3_2);

		goods_damaged_barrier3_2 = new Goods_damaged_barrier3_2(layer);
		layer.role.addObserver(goods_damaged_barrier3_2);
		mwSprite_2 = goods_damaged_barrier3_2.getMwSprite();
		mwSprite_2.setPosition(-parallax.getMinX() + DP(120), DP(10));
		goods_damaged_barrier3_2.changeZOrder(0);
		goods_damageds.add(goods_damaged_barrier3_2);

		goods_damaged_barrier3_2 = new Goods_damaged_barrier3_2(layer);
		layer.role.addObserver(goods_damaged_barrier3_2);
		mwSprite_2 = goods_damaged_barrier3_2.getMwSprite();
		mwSprite_2.setPosition(-parallax.getMinX() + DP(200), DP(10));
		goods_damaged_barrier3_2.changeZOrder(0);
		goods_damageds.add(goods_damaged_barrier3_2);
		
		
		
		goods_damaged_barrier3_3 = new Goods_damaged_barrier3_3(layer);
		layer.role.addObserver(goods_damaged_barrier3_3);
		mwSprite_3 = goods_damaged_barrier3_3.getMwSprite();
		mwSprite_3.setPosition(DP(340), DP(10));
		goods_damaged_barrier3_3.changeZOrder(0);
		goods_damageds.add(goods_damaged_barrier3_3);
		
		goods_damaged_barrier3_3 = new Goods_damaged_barrier3_3(layer);
		layer.role.addObserver(goods_damaged_barrier3_3);
		mwSprite_3 = goods_damaged_barrier3_3.getMwSprite();
		mwSprite_3.setPosition(-parallax.getMinX() + DP(320), s.height / 2.6f);
		goods_damaged_barrier3_3.changeZOrder(0);
		goods_damageds.add(goods_damaged_barrier3_3);
	}
	
	/**
	 * 加怪
	 */
	@Override
	protected void addMonster() {
		Monster monster;
		Random random = new Random();
		int positionX = 0, positionY = 0;
		
		// 设置怪物最大数目
		int num = random.nextInt(5) + 10;
		monsterMaxNum = num;
		// 重置当前怪物数目
		monsterCurrentNum = 0;
		monsterDeadNum = 0;
		
		// 生成怪物，一次最多8只
		if (num > 8) {
			num = 8;
		}
		for (int i = 0; i < num; i++) {
			monsterCurrentNum ++;
			
			// x ranges over both screens and y over the lower 1/2.3 of the screen height.
			positionX = random.nextInt((int) (s.width * 2));
			positionY = random.nextInt((int) (s.height / 2.3f));
			
			int n;
			// The first spawns take each current monster type once in order, and later spawns pick
			// a type at random. monsters_name_current must be non-empty once i reaches its length,
			// because nextInt(0) throws.
			if (i < monsters_name_current.length) {
				n = i;
			} else {
				n = random.nextInt(monsters_name_current.length);
			}
			
			monster = MonsterFactory.instance(layer.getGameLayer(), monsters_name_current[n]);
			monster.setData(monsters_data_current[n]);
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			monster.setPosition(positionX, positionY);
			// The links go both ways: the role notifies the monster, and the monster notifies the
			// role.
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);
			monsters.add(monster);
			monster.changeZOrder(0);
		}
		
		// boss
		if (currentSceneId == bossSceneId) {
			int arrayID = 0;
			switch (difficulty) {
			case 1:
				arrayID = R.array.s79;
				break;
			case 2:
				arrayID = R.array.s274;
				break;
			case 3:
				arrayID = R.array.s469;
				break;
			case 4:
				arrayID = R.array.s664;
				break;
			}
			
			monster = new Monster_lukasi(layer.getGameLayer());
			monster.setBoss(true);
			monster.setData(Datashow.pullData(content.getResources(), arrayID));
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			monster.setPosition(s.width, s.height / 3);
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);
			monsters.add(monster);
			monster.changeZOrder(0);
			monster.setBoss(true);
			monster.setName("龙人-鲁卡斯");
		}
	}
	
	/**
	 * 加传送门
	 */
	@Override
	protected void addDoors() {
		// Builds one door for each neighbour listed for the current scene, facing the neighbour's
		// direction on the grid.
		int sceneIdIndex = 0;
		int doorType = 0;
		// Finds the grid row of the current scene. For example, id 11 gives (11-1)/4 = 2.
		int currentSceneY = (currentSceneId - 1) / sceneCol;
		
		// The boss scene gets no doors.
		if (currentSceneId != bossSceneId) {
			// If the current id is missing from the table, sceneIdIndex stays 0 and the neighbours
			// of scene 2 are used.
			for (int i = 0; i < scenes.length; i++) {
				if (scenes[i][0] == currentSceneId) {
					sceneIdIndex = i;
					break;
				}
			}
			
			// A 0 entry ends the neighbour list early.
			for (int i = 1; i < scenes[sceneIdIndex].length; i++) {
				if (scenes[sceneIdIndex][i] != 0) {
					doorType = 0;
					
					// 1: 上, 2: 下, 3: 左, 4: 右
					if (currentSceneY == ((scenes[sceneIdIndex][i] - 1) / sceneCol)) {
						if (currentSceneId > scenes[sceneIdIndex][i]) {
							doorType = 3;
						} else if (currentSceneId < scenes[sceneIdIndex][i]) {
							doorType = 4;
						}
						
					} else {
						if (currentSceneY > ((scenes[sceneIdIndex][i] - 1) / sceneCol)) {
							doorType = 1;
						} else {
							doorType = 2;
						}
					}
					
					Goods_Door goods_Door;
					goods_Door = new Goods_Door(layer.getGameLayer(), doorType);
					goods_Door.setCurrentBarrier(this);
					goods_Door.setRole(layer.role);
					goods_Door.setSceneId(scenes[sceneIdIndex][i]);
					
					MWSprite mwSprite = goods_Door.getMwSprite();
					// Up doors go on the upper part of the second screen and down doors go just
					// below the bottom edge. Left and right doors sit DP(45) inside each end of
					// the two-screen world.
					switch (doorType) {
					case 1:
						mwSprite.setPosition(-parallax.getMinX() + s.width / 3, s.height / 2.1f);
						break;
					case 2:
						mwSprite.setPosition(s.width / 1.5f, -DP(75));
						break;
					case 3:
						mwSprite.setPosition(DP(45), s.height / 3.0f);
						break;
					case 4:
						mwSprite.setPosition(-parallax.getMinX() + s.width - DP(45), s.height / 3);
						break;
					}
					
					goods_Door.changeZOrder(0);
					doors.add(goods_Door);
					
					// When the scene is already cleared, its doors open at once instead of
					// waiting.
					if (isCurrentScenePassed) {
						goods_Door.open();
					}
				} else {
					break;
				}
			}
		}
		
		
	}

}
