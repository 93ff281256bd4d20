/*
 * Builds one dungeon level: it picks a random start and boss scene, sets up the scene grid,
 * chooses monster data by difficulty, and layers a scrolling background with a parallax backdrop.
 * The constructor posts work to the GL thread, which runs init() and then plays the intro fades.
 * init() creates the game layer and parallax before calling addGoods() and replaceScene(), because
 * the placement code reads both. Later hooks (addGoods_Damaged, addMonster, addDoors) use the
 * shared scenes table, currentSceneId, bossSceneId and parallax bounds to fill each scene.
 */
package com.callalin.dnf.barrier;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods_Barrier2_Tree_10;
import com.callalin.dnf.goods.Goods_Barrier2_Tree_11;
import com.callalin.dnf.goods.Goods_Barrier2_Tree_7;
import com.callalin.dnf.goods.Goods_Door;
import com.callalin.dnf.goods.Goods_damaged_barrier1_1;
import com.callalin.dnf.goods.Goods_damaged_barrier1_2;
import com.callalin.dnf.goods.Goods_damaged_barrier1_3;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.MonsterFactory;
import com.callalin.dnf.monster.Monster_bingshuang_bing;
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

public class Barrier2_6 extends Barrier {

	/**
	 * Returns at once; setup runs later on the GL thread. The layer and difficulty fields must be
	 * set first, because init() reads them.
	 */
	public Barrier2_6(GameLayer layer,int difficulty_type){
		this.layer = layer;
		this.difficulty = difficulty_type;
		Director.getInstance().runThread(new  Runnable() {
			
			@Override
			public void run() {
				// The music, init() and the intro run as one GL-thread task, in that order. The
				// node tagged 120 therefore only starts fading once the level exists.
				Director.getInstance().runOnGLThread(new Runnable() {										
					@Override
					public void run() {
						AudioManager.playBackgroundMusic(R.raw.music_barrier_2);
						init();						
						// With no child tagged 120, no name sprite is shown.
						if (Barrier2_6.this.layer.getChild(120)!=null) {
							Node node = Barrier2_6.this.layer.getChild(120);
							FadeOut fadeOut = FadeOut.make(0.5f, true);
							fadeOut.autoRelease();
							fadeOut.setCallback(new Action.Callback() {
								
								@Override
								public void onUpdate(int arg0, float arg1) {
									
								}
								
								@Override
								public void onStop(int arg0) {
									// Once the 0.5s fade ends, the old node is removed and the
									// level name is centred at z-order 110.
									Barrier2_6.this.layer.removeChild(120, true);
									nameSprite = Sprite.make((Texture2D)Texture2D.makePNG(R.drawable.barrier_name_2_6).autoRelease());
									nameSprite.autoRelease();
									nameSprite.setPosition(s.width / 2, s.height / 2);									
									Barrier2_6.this.layer.addChild(nameSprite, 110);
									DelayTime delayTime = DelayTime.make(1);
									delayTime.autoRelease();
									FadeOut fadeOut = FadeOut.make(1);
									fadeOut.autoRelease();
									fadeOut.setCallback(new Action.Callback() {
										
										@Override
										public void onUpdate(int arg0, float arg1) {
											
										}
										
										@Override
										public void onStop(int arg0) {
											// The name sprite is nulled after removal. The check
											// guards against it already being cleared.
											if (nameSprite!=null) {
												Barrier2_6.this.layer.removeChild(nameSprite, true);
												nameSprite = null;
											}
										}
										
										@Override
										public void onStart(int arg0) {
											
										}
									});
									// The name stays fully visible for 1s, then fades over 1s;
									// onStop removes it.
									Sequence sequence = Sequence.make(delayTime,fadeOut);
									sequence.autoRelease();
									nameSprite.runAction(sequence);
								}
								
								@Override
								public void onStart(int arg0) {
									
								}
							});
							node.runAction(fadeOut);
						}		
					}
				});
			}
		});
	}
	@Override
	protected void init(){
		super.init();
		id = 8;
		name = "冰霜幽暗密林";
		cityId = 4;
		/*
		 * 0 2 7
		 * 1 4 9
		 * 2 7 2,8
		 * 3 8 7,9,13
		 * 4 9 4,8,10,14
		 * 5 10 9,15
		 * 6 11 12
		 * 7 12 11,13
		 * 8 13 12,8,14
		 * 9 14 13,9
		 * 10 15 10
		 */
		scenes = new int[][]{{2,7},{4,9},
							 {7,2,8},{8,7,9,13},{9,4,8,10,14},{10,9,15},{11,12},{12,11,13},{13,12,8,14},{14,13,9},{15,10}};
		// Scene ids are 1-based on a 5-column, 3-row grid, so the row is (id-1)/5. Example: id 9
		// has row 8/5=1. The first entry of each scenes row is a scene id and the rest are its
		// neighbours.
		sceneCol = 5;
		sceneRow = 3;
		doors = new Vector<Goods_Door>();
		goods_damageds = new ArrayList<>();
		monsters = new ArrayList<Monster>();
		goods = new Vector<>();
		monsters_name_all = new String[]{"gelinbu_dangxiao","gelinbu_qing","gelinbu_bingshuang","gelinbu_diaobaogong",
				"cat_yingguangmaoyao","cat_maoyao","niutou_huiwei"};
		//不同难度的怪物组
		switch (difficulty) {
		// Any difficulty outside 1–4 leaves monsters_id_all unassigned here.
		case 1:
			monsters_id_all = new int[]{R.array.s37,R.array.s38,R.array.s39,R.array.s40,R.array.s43,R.array.s44,R.array.s47};
			break;
		case 2:
			monsters_id_all = new int[]{R.array.s232,R.array.s233,R.array.s234,R.array.s235,R.array.s238,R.array.s239,R.array.s242};
			break;
		case 3:
			monsters_id_all = new int[]{R.array.s427,R.array.s428,R.array.s429,R.array.s430,R.array.s433,R.array.s434,R.array.s437};
			break;
		case 4:
			monsters_id_all = new int[]{R.array.s622,R.array.s623,R.array.s624,R.array.s625,R.array.s628,R.array.s629,R.array.s632};
			break;
		default:
			break;
		}		
		boss_name = new String[]{"bingshuang_kelahe"};
		//随机确定起始场景和boss场景
		double rand = Math.random();
		// There are three outcomes with roughly equal odds. Scene 15 starts with the boss in 2 or
		// 11, or scene 11 starts with the boss in 15.
		if (rand<0.33f) {
			currentSceneId = 15;
			bossSceneId = 2;
		}else if (rand<0.67f) {
			currentSceneId = 15;
			bossSceneId = 11;
		}else {
			currentSceneId = 11;
			bossSceneId = 15;
		}
		monsterMaxNum = 15;
		monsterCurrentNum = 0;
		monsterDeadNum = 0;
		monsters_typeNum = 5;
		// Both tables have 3 rows of 5, matching sceneRow by sceneCol. Each nonzero entry in
		// itemTypes_lock is 4 less than the same entry in itemTypes (61→57, 5→1).
		itemTypes = new int[][]{
				{0,61,0,61,0},
				{0,22,103,118,96},
				{5,39,55,47,13}
		};
		itemTypes_lock = new int[][]{
				{0,57,0,57,0},
				{0,18,99,114,92},
				{1,35,51,43,9}
		};
		Layer gameLayer = Layer.make();
		layer.addChild(gameLayer,1);
		gameLayer.autoRelease(true);
		layer.setGameLayer(gameLayer);
		// The camera follows the role's sprite, clamped to a world 2 screens wide and 1 screen
		// high. This matches the width of the ground sprite below.
		Follow fAction = Follow.make(layer.role.getMwSprite(), 0, 0, (int)(2*s.width), (int)s.height);
		fAction.autoRelease();
		gameLayer.runAction(fAction);
		// The tiled ground spans the full 2-screen world width. It lives on the scrolling game
		// layer, not the parallax node.
		ts = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier2_6_1));
		ts.setTileDirection(true,false);
		ts.setAnchor(0, 0);
		ts.setPosition(0, 0);
		ts.setStretch(true);
		ts.setContentSize(2*s.width, s.height);
		ts.autoRelease(true);
		gameLayer.addChild(ts);
		TiledSprite ts1 = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier2_6_2));
		ts1.setTileDirection(true,false);
		ts1.setAnchor(0, 0);
		ts1.setPosition(0, s.height/2);
		ts1.setStretch(true);
		ts1.setContentSize(s.width, s.height/2);
		ts1.autoRelease(true);
		TiledSprite ts2 = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier2_6_3));
		ts2.setTileDirection(true,false);
		ts2.setAnchor(0, 0);
		ts2.setPosition(0, s.height/2);
		ts2.setStretch(true);
		ts2.setContentSize(s.width, s.height/2);
		ts2.autoRelease(true);		
		// The parallax x range runs from -width to 0. As a result, -parallax.getMinX() is the
		// truncated screen width, which later code uses as its x anchor. ts2 (ratio 0.4) moves
		// slower than ts1 (0.7), giving two depth levels.
		parallax = ParallaxNode.make();
		parallax.setMaxX(0);
		parallax.setMinX(-(int)s.width);
		parallax.setMinY(0);
		parallax.setMaxY(0);	
		parallax.addChild(ts2, -1, 0.4f, 1);		
		parallax.addChild(ts1, -1, 0.7f, 1);
		parallax.autoRelease();		
		layer.addChild(parallax,0);
		// This runs after the game layer and parallax exist, since addGoods() places objects
		// relative to both.
		initRole();
		initPet();
		addGoods();
		replaceScene(currentSceneId);
	}
	@Override
	protected void loadTextures() {
		super.loadTextures();
		// Only the three background textures are preloaded. removeTextures also frees the tree and
		// damaged-object textures.
		Texture2D.makePNG(R.drawable.barrier2_6_1).loadTexture();
		Texture2D.makePNG(R.drawable.barrier2_6_2).loadTexture();
		Texture2D.makePNG(R.drawable.barrier2_6_3).loadTexture();
	}
	@Override
	protected void removeTextures() {
		super.removeTextures();
		TextureManager tm = TextureManager.getInstance();
		tm.removeTexture(R.drawable.barrier2_6_1);		
		tm.removeTexture(R.drawable.barrier2_6_2);
		tm.removeTexture(R.drawable.barrier2_6_3);
		tm.removeTexture(R.drawable.g_barrier2_tree_10);		
		tm.removeTexture(R.drawable.g_barrier2_tree_11);
		tm.removeTexture(R.drawable.g_barrier2_tree_7);
		tm.removeTexture(R.drawable.g_damaged_barrier1_1);
		tm.removeTexture(R.drawable.g_damaged_barrier1_2);
		tm.removeTexture(R.drawable.g_damaged_barrier1_3);
	}
	@Override
	protected void addGoods(){
		Goods_Barrier2_Tree_10 goods_barrier2_tree_10 = new Goods_Barrier2_Tree_10(layer.getGameLayer());
		Sprite sprite_tree_10 = goods_barrier2_tree_10.getSprite();
		sprite_tree_10.setPosition(DP(290),s.height/(3.2f));
		goods_barrier2_tree_10.changeZOrder(0);
		goods.add(goods_barrier2_tree_10);
		Goods_Barrier2_Tree_11 goods_barrier2_tree_11 = new Goods_Barrier2_Tree_11(layer.getGameLayer());
		Sprite sprite_tree_11 = goods_barrier2_tree_11.getSprite();
		// -parallax.getMinX() equals s.width, so this tree sits 100dp left of the one-screen mark.
		sprite_tree_11.setPosition(-parallax.getMinX()-DP(100), s.height/5);
		goods_barrier2_tree_11.changeZOrder(0);
		goods.add(goods_barrier2_tree_11);
		Goods_Barrier2_Tree_7 goods_barrier2_tree_7 = new Goods_Barrier2_Tree_7(layer.getGameLayer());
		Sprite sprite_tree_7 = goods_barrier2_tree_7.getSprite();
		sprite_tree_7.setPosition(-parallax.getMinX()+DP(100), -DP(30));
		goods_barrier2_tree_7.changeZOrder(0);
		goods.add(goods_barrier2_tree_7);
	}
	@Override
	protected void addGoods_Damaged() {		
		Goods_damaged_barrier1_1 goods_damaged_barrier1_1 = new Goods_damaged_barrier1_1(layer);
		// Each damaged object registers with the role as an observer, like monsters do.
		layer.role.addObserver(goods_damaged_barrier1_1);
		MWSprite mwSprite_damaged_1 = goods_damaged_barrier1_1.getMwSprite();
		mwSprite_damaged_1.setPosition(-parallax.getMinX()+DP(330), s.height/(3.3f));
		goods_damaged_barrier1_1.changeZOrder(0);
		goods_damageds.add(goods_damaged_barrier1_1);
		Goods_damaged_barrier1_2 goods_damaged_barrier1_2 = new Goods_damaged_barrier1_2(layer);
		layer.role.addObserver(goods_damaged_barrier1_2);
		MWSprite mwSprite_damaged_2 = goods_damaged_barrier1_2.getMwSprite();
		mwSprite_damaged_2.setPosition(-parallax.getMinX()-DP(120), s.height/(3.5f));
		goods_damaged_barrier1_2.changeZOrder(0);
		goods_damageds.add(goods_damaged_barrier1_2);
		// A second instance of the _2 type is placed near the bottom, 4dp right of the first one's
		// x.
		Goods_damaged_barrier1_2 goods_damaged_barrier1_4 = new Goods_damaged_barrier1_2(layer);
		layer.role.addObserver(goods_damaged_barrier1_4);
		MWSprite mwSprite_damaged_4 = goods_damaged_barrier1_4.getMwSprite();
		mwSprite_damaged_4.setPosition(-parallax.getMinX()-DP(116), DP(10));
		goods_damaged_barrier1_4.changeZOrder(0);
		goods_damageds.add(goods_damaged_barrier1_4);
		Goods_damaged_barrier1_3 goods_damaged_barrier1_3 = new Goods_damaged_barrier1_3(layer);
		layer.role.addObserver(goods_damaged_barrier1_3);
		MWSprite mwSprite_damaged_3 = goods_damaged_barrier1_3.getMwSprite();
		mwSprite_damaged_3.setPosition(DP(180), s.height/(2.8f));
		goods_damaged_barrier1_3.changeZOrder(0);
		goods_damageds.add(goods_damaged_barrier1_3);
	}
	@Override
	protected void addMonster(){
		Random rand = new Random();
		// nextInt(8) returns 0–7, so the level total ranges from 6 to 13 and is stored in
		// monsterMaxNum.
		int num = rand.nextInt(8)+6;//总怪物数量6-13
		monsterMaxNum = num;
		monsterCurrentNum = 0;
		monsterDeadNum = 0;
		// At most 8 spawn now. monsterCurrentNum counts only these, and the gap to monsterMaxNum
		// is left for other code.
		if (num>8) {
			num = 8;
		}
		for (int i = 0; i < num; i++) {
			monsterCurrentNum++;
			// The spawn area is the full world width and the lower part of the screen, below
			// height/2.3.
			int x = rand.nextInt((int)(2*s.width));//x为0到2s.width之间的一个数
			int y = rand.nextInt((int)(s.height/2.3f));//y为0到s.height/2.3之间的一个数
			int seed = i;
			// The first monsters take the current type list in order. Once i passes its length, a
			// type is picked at random. Example: with 5 types, monster 6 (i=5) gets a random index
			// 0–4.
			if (i>=monsters_name_current.length) {
				seed = rand.nextInt(monsters_name_current.length);
			}
			Monster monster = MonsterFactory.instance(layer.getGameLayer(), monsters_name_current[seed]);
			monster.setData(monsters_data_current[seed]);
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			monster.setPosition(x, y);
			// The role and the monster observe each other, so either side can react to the other's
			// events.
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);
			monsters.add(monster);			
			monster.changeZOrder(0);
		}
		// The boss is added on top of the regular monsters, at the centre of the world's x range.
		// For an unlisted difficulty, its data id stays 0.
		if (currentSceneId==bossSceneId) {
			int id = 0;
			switch (difficulty) {
			case 1:
				id = R.array.s46;
				break;
			case 2:
				id = R.array.s241;
				break;
			case 3:
				id = R.array.s436;
				break;
			case 4:
				id = R.array.s631;
				break;
			default:
				break;
			}
			Monster monster = new Monster_bingshuang_bing(layer.getGameLayer());
			monster.setData(Datashow.pullData(content.getResources(),id));
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);		
			monster.setPosition(s.width, s.height/3);
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);
			monsters.add(monster);			
			monster.changeZOrder(0);
			monster.setBoss(true);
			monster.setName("冰霜克拉赫");
		}
	}
	@Override
	protected void addDoors(){
		int type = 0;
		// This is the row of the current scene, compared against each neighbour's row to pick the
		// door type.
		int one_dimension_axis = (currentSceneId-1)/sceneCol;
		// The boss scene gets no doors.
		if (currentSceneId == bossSceneId) {
			return;
		}
		int i = 0;
		for (i = 0; i < scenes.length; i++) {						
			if (scenes[i][0] == currentSceneId) {
				break;
			}
		}		
		// 未找到当前场景时使用第一项
		if (i == scenes.length) {
			i = 0;
		}
		// Index 0 holds the scene itself, so neighbours start at 1. A 0 entry ends the list early.
		for (int j = 1; j < scenes[i].length; j++) {
			if (scenes[i][j] == 0) {
				break;
			}
			type = 0;
			// Example for scene 13 (row 2): neighbour 12 is in the same row with a lower id,
			// giving type 3 on the left edge. Neighbour 8 is in row 1, above, giving type 1.
			// Neighbour 14 gives type 4 on the right edge.
			if (one_dimension_axis == (scenes[i][j]-1)/sceneCol) {
				if (currentSceneId > scenes[i][j]) {
					type = 3;
				}else if (currentSceneId < scenes[i][j]) {
					type = 4;
				}
			}else if (one_dimension_axis > (scenes[i][j]-1)/sceneCol){
				type = 1;
			}else {
				type = 2;
			}
			Goods_Door goods_Door = new Goods_Door(layer.getGameLayer(), type);
			goods_Door.setCurrentBarrier(this);
			goods_Door.setRole(layer.role);
			goods_Door.setSceneId(scenes[i][j]);
			MWSprite mwSprite = goods_Door.getMwSprite();
			// Up doors sit high in the second screen, down doors near the bottom, and left or
			// right doors at the two world edges.
			switch (type) {
			case 1:
				mwSprite.setPosition(-parallax.getMinX()+s.width/3, s.height/2.1f);
				break;
			case 2:
				mwSprite.setPosition(s.width/1.5f, -DP(75));
				break;
			case 3:
				mwSprite.setPosition(DP(45), s.height/(3.0f));
				break;
			case 4:
				mwSprite.setPosition(-parallax.getMinX()+s.width-DP(45), s.height/(3.0f));
				break;
			default://不可能出现，以上四种为个图各自的情况
				break;
			}
			goods_Door.changeZOrder(0);
			doors.add(goods_Door);
			// Doors in a scene already cleared open at once. Otherwise they stay closed until
			// opened elsewhere.
			if (isCurrentScenePassed) {
				goods_Door.open();
			}
		}
	}
}
