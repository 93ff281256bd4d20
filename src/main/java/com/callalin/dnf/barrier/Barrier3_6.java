/*
 * Builds and runs one level in the Barrier framework. The constructor starts the background music
 * and calls init on the GL thread, then fades out the loading node and briefly shows the level's
 * name image. init fills the inherited fields: the scene adjacency table, the monster pools for
 * the chosen difficulty, a game layer whose camera follows the role, and a parallax background.
 * The callbacks addGoods, addGoods_Damaged, addMonster and addDoors place scenery, monsters and
 * doors. They take their x positions from -parallax.getMinX(), which init sets to the screen
 * width, so parallax must exist before any of them runs.
 */
package com.callalin.dnf.barrier;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods_Barrier3_Pillar_8;
import com.callalin.dnf.goods.Goods_Barrier3_Stone_10;
import com.callalin.dnf.goods.Goods_Barrier3_Stone_8;
import com.callalin.dnf.goods.Goods_Barrier3_Stone_9;
import com.callalin.dnf.goods.Goods_Door;
import com.callalin.dnf.goods.Goods_damaged_barrier3_1;
import com.callalin.dnf.goods.Goods_damaged_barrier3_3;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.MonsterFactory;
import com.callalin.dnf.monster.Monster_zuiezhiyanleft;
import com.callalin.dnf.monster.Monster_zuiezhiyanright;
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
 * 悬空城 第三章 第六关
 */
public class Barrier3_6 extends Barrier {

	/**
	 * layer and difficulty are stored before anything is scheduled, because init reads difficulty
	 * to choose the monster arrays. init runs inside runOnGLThread, so every node it builds is
	 * created on the GL thread.
	 */
	public Barrier3_6(GameLayer mlayer, int difficulty) {
		layer = mlayer;
		this.difficulty = difficulty;
		Director.getInstance().runThread(new Runnable() {
			@Override
			public void run() {
				Director.getInstance().runOnGLThread(new Runnable() {
					@Override
					public void run() {
						
						AudioManager
								.playBackgroundMusic(R.raw.music_barrier_3);
						init();
						// Tag 120 is the loading background. If that child is absent, nothing
						// fades and the level-name image is never shown.
						Node loadingBg = layer.getChild(120);
						if (loadingBg != null) {
							FadeOut fadeOut = FadeOut.make(0.5f, true);
							fadeOut.autoRelease();
							fadeOut.setCallback(new Action.Callback() {
								public void onStart(int tag) {
								}
								public void onUpdate(int tag, float elapsed) {
								}
								// This runs only after the 0.5 s loading fade ends, so the name
								// image never overlaps the loading screen.
								public void onStop(int tag) {
									layer.removeChild(
											120, true);
									// The name image is centred on screen at z 110, held for 1 s,
									// then faded over 1 s.
									nameSprite = Sprite
											.make((Texture2D) Texture2D
													.makePNG(
															R.drawable.barrier_name_3_6)
													.autoRelease());
									nameSprite.autoRelease();
									nameSprite.setPosition(s.width / 2,
											s.height / 2);
									layer.addChild(nameSprite,
											110);
									DelayTime dtime = DelayTime.make(1.0f);
									dtime.autoRelease();
									FadeOut fadeOut = FadeOut.make(1.0f);
									fadeOut.autoRelease();
									fadeOut.setCallback(new Action.Callback() {
										public void onStart(int tag) {
										}
										public void onUpdate(int tag,
												float elapsed) {
										}
										public void onStop(int tag) {
											// The null check skips the removal when nameSprite has
											// already been cleared.
											if (nameSprite != null) {
												layer.removeChild(nameSprite,
														true);
												nameSprite = null;
											}
										}
									});
									Sequence sequence = Sequence.make(dtime,
											fadeOut);
									sequence.autoRelease();
									nameSprite.runAction(sequence);
								}
							});
							loadingBg.runAction(fadeOut);
						}
					
					}
				});
			}
		});
	}

	@Override
	protected void init() {
		// super.init() runs first, and the assignments below then overwrite the base values for
		// this level.
		super.init();
		
		id = 16; 
		name = "悬空城";
		cityId = 7;
		
		//关卡布局 id, 相邻场景
		scenes = new int[][] { 
				{ 2, 5},  
				{ 5, 2, 8 }, 
				{ 8, 5, 11 }, 
				{ 11, 8, 14 }, 
				{ 14, 11, 17 }, 
				{ 17, 14, 20 }, 
				{ 20, 17, 23 }, 
				{ 23, 26, 20 }, 
				{ 26, 23}, 
		};
		
		// With 3 columns, scene n lies in row (n-1)/3. The ids 2, 5, …, 26 therefore all share
		// column 1 and fill rows 0 to 8; for example, 26 is in row 8 and 2 in row 0. Each scenes
		// row lists a scene id followed by its neighbours.
		sceneCol = 3;
		sceneRow = 9;
		
		// The collections are replaced on every init, so nothing from an earlier run carries over.
		doors = new Vector<Goods_Door>();
		goods_damageds = new ArrayList<>();
		monsters = new ArrayList<Monster>();
		goods = new Vector<>();
		
		// These names pair by index with the entries of monsters_id_all chosen below.
		monsters_name_all = new String[]{
				
				"shijianqibing",
				"legeen",
				"akexiong",
				"dajiangjun",
				"bingshuang_kelahe",
				"lieyan"
				
		};
		// Difficulties 1 to 4 each pick six resource arrays. Any other value leaves
		// monsters_id_all as super.init() left it.
		switch (difficulty) {
		case 1:
			monsters_id_all = new int[] { 
					R.array.s103,
					R.array.s104,
					R.array.s127,
					R.array.s121,
					R.array.s114,
					R.array.s115
					};
			break;
		case 2:
			monsters_id_all = new int[] { 
					R.array.s298,
					R.array.s299,
					R.array.s322,
					R.array.s316,
					R.array.s309,
					R.array.s310
					};
			break;
		case 3:
			monsters_id_all = new int[] { 
					R.array.s493,
					R.array.s494,
					R.array.s517,
					R.array.s511,
					R.array.s504,
					R.array.s505
					};
			break;
		case 4:
			monsters_id_all = new int[] { 
					R.array.s688,
					R.array.s689,
					R.array.s712,
					R.array.s706,
					R.array.s699,
					R.array.s700
					};
			break;
		default:
			break;
		}
		boss_name = new String[]{"zuiezhiyanleft"};
		
		// scenes[8][0] is 26, so play starts in row 8 and moves through the table towards boss
		// scene 2 in row 0.
		currentSceneId = scenes[scenes.length - 1][0];
		bossSceneId = 2;
		// addMonster resets monsterMaxNum, monsterCurrentNum and monsterDeadNum to its own random
		// count.
		monsterMaxNum = 27;
		monsterCurrentNum = 0;
		monsterDeadNum = 0;
		monsters_typeNum = 3;
		
		// 物品信息
		itemTypes = new int[][] { 
				{ 0, 0x3D, 0 },
				{ 0, 0x4D, 0 }, 
				{ 0, 0x4D, 0 }, 
				{ 0, 0x4D, 0 }, 
				{ 0, 0x4D, 0 }, 
				{ 0, 0x4D, 0 }, 
				{ 0, 0x4D, 0 }, 
				{ 0, 0x4D, 0 }, 
				{ 0, 0x0D, 0 }};
		
		// itemTypes and itemTypes_lock both have nine rows, one for each entry of scenes.
		itemTypes_lock = new int[][] { 
				{ 0, 0x39, 0 },
				{ 0, 0x49, 0 }, 
				{ 0, 0x49, 0 }, 
				{ 0, 0x49, 0 }, 
				{ 0, 0x49, 0 }, 
				{ 0, 0x49, 0 }, 
				{ 0, 0x49, 0 }, 
				{ 0, 0x49, 0 }, 
				{ 0, 0x09, 0 }};
		
		// The game layer sits at z 1, above the parallax at z 0. Registering it through
		// setGameLayer is what later makes layer.getGameLayer() return it to goods, monsters and
		// doors.
		Layer gameLayer = Layer.make();
		layer.addChild(gameLayer, 1);
		gameLayer.autoRelease(true);
		layer.setGameLayer(gameLayer);

		//跟随
		Follow fAction = Follow.make(layer.role.getMwSprite(), 0, 0,
				(int) (s.width * 2), (int) (s.height));
		// The camera follows the role but stays within 0 to twice the screen width and 0 to the
		// screen height, the same size as the main background below.
		fAction.autoRelease();
		gameLayer.runAction(fAction);		
		
		// 背景
		ts = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier3_6_1));
		// The main background tiles horizontally and is stretched to twice the screen width by the
		// full height, anchored at the bottom-left corner.
		ts.setTileDirection(true, false);
		ts.setAnchor(0, 0);
		ts.setPosition(0, 0);
		ts.setStretch(true);
		ts.setContentSize(s.width * 2, s.height);
		ts.autoRelease(true);
		gameLayer.addChild(ts);
		
		// ts1 and ts2 are upper-half strips one screen wide. They are added only to the parallax
		// node, not to the game layer.
		TiledSprite ts1 = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier3_6_2));
		ts1.setTileDirection(true, false);
		ts1.setAnchor(0, 0);
		ts1.setPosition(0, s.height/2);
		ts1.setStretch(true);
		ts1.setContentSize(s.width, s.height/2);
		ts1.autoRelease(true);
		
		TiledSprite ts2 = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier3_6_3));
		ts2.setTileDirection(true, false);
		ts2.setAnchor(0, 0);
		ts2.setPosition(0, s.height/2);
		ts2.setStretch(true);
		ts2.setContentSize(s.width, s.height/2);
		ts2.autoRelease(true);
		
		// The parallax offset is limited to x from -width to 0 with no vertical travel. Ratios 0.4
		// and 0.7 make ts1 shift less than ts2 for the same offset. After this,
		// -parallax.getMinX() equals s.width, the start of the right half used by the placement
		// methods.
		parallax = ParallaxNode.make();
		parallax.setMaxX(0);
		parallax.setMinX(-(int) s.width);
		parallax.setMinY(0);
		parallax.setMaxY(0);
		parallax.addChild(ts1, -1, 0.4f, 1.0f);
		parallax.addChild(ts2, -1, 0.7f, 1.0f);
		parallax.autoRelease();
		
		layer.addChild(parallax, 0);

		// These steps come after the parallax is built, because addGoods reads parallax.getMinX().
		// replaceScene runs last, with starting scene 26.
		initRole();
		
		initPet();

		addGoods();
		replaceScene(currentSceneId);
	}
	
	@Override
	protected void loadTextures() {
		// The base textures load first, then the three background PNGs used by init.
		super.loadTextures();
		// 背景
		Texture2D.makePNG(R.drawable.barrier3_6_1).loadTexture();
		Texture2D.makePNG(R.drawable.barrier3_6_2).loadTexture();
		Texture2D.makePNG(R.drawable.barrier3_6_3).loadTexture();	
		
	}
	
	@Override
	protected void removeTextures() {
		// Base cleanup runs first. The three backgrounds are released, followed by the six g_
		// textures named below.
		super.removeTextures();
		TextureManager tm = TextureManager.getInstance();
		tm.removeTexture(R.drawable.barrier3_6_1);
		tm.removeTexture(R.drawable.barrier3_6_2);
		tm.removeTexture(R.drawable.barrier3_6_3);
		tm.removeTexture(R.drawable.g_barrier3_stone_8);
		tm.removeTexture(R.drawable.g_barrier3_stone_9);
		tm.removeTexture(R.drawable.g_barrier3_stone_10);
		tm.removeTexture(R.drawable.g_barrier3_pillar_8);
		tm.removeTexture(R.drawable.g_damaged_barrier3_1);
		tm.removeTexture(R.drawable.g_damaged_barrier3_3);
	}
	
	/**
	 * Each block creates one scenery piece on the game layer, positions it, sets z order 0 and
	 * adds it to goods. The pieces cluster around x = s.width. For example, the stone-10 piece
	 * sits at s.width+DP(155), while the pillars sit at s.width-DP(165..105), stepping 30 DP in x.
	 */
	@Override
	protected void addGoods(){
		
		{
			Goods_Barrier3_Stone_10 goods_ = new Goods_Barrier3_Stone_10(layer.getGameLayer());
			Sprite sprite_ = goods_.getSprite();
			sprite_.setPosition(-parallax.getMinX()+DP(155), DP(15));
			goods_.changeZOrder(0);
			goods.add(goods_);
		}
		
		{
			Goods_Barrier3_Stone_8 goods_ = new Goods_Barrier3_Stone_8(layer.getGameLayer());
			Sprite sprite_ = goods_.getSprite();
			// Three stone-8 pieces share y = s.height/2.5 at offsets 330, 390 and 450. The stone-9
			// row below sits at y DP(35).
			sprite_.setPosition(-parallax.getMinX()+DP(330), s.height/2.5f);
			goods_.changeZOrder(0);
			goods.add(goods_);
		}
		
		{
			Goods_Barrier3_Stone_8 goods_ = new Goods_Barrier3_Stone_8(layer.getGameLayer());
			Sprite sprite_ = goods_.getSprite();
			sprite_.setPosition(-parallax.getMinX()+DP(390), s.height/2.5f);
			goods_.changeZOrder(0);
			goods.add(goods_);
		}
		
		{
			Goods_Barrier3_Stone_8 goods_ = new Goods_Barrier3_Stone_8(layer.getGameLayer());
			Sprite sprite_ = goods_.getSprite();
			sprite_.setPosition(-parallax.getMinX()+DP(450), s.height/2.5f);
			goods_.changeZOrder(0);
			goods.add(goods_);
		}
		
		{
			Goods_Barrier3_Stone_9 goods_ = new Goods_Barrier3_Stone_9(layer.getGameLayer());
			Sprite sprite_ = goods_.getSprite();
			sprite_.setPosition(-parallax.getMinX()+DP(300), DP(35));
			goods_.changeZOrder(0);
			goods.add(goods_);
		}
		
		{
			Goods_Barrier3_Stone_9 goods_ = new Goods_Barrier3_Stone_9(layer.getGameLayer());
			Sprite sprite_ = goods_.getSprite();
			sprite_.setPosition(-parallax.getMinX()+DP(360), DP(35));
			goods_.changeZOrder(0);
			goods.add(goods_);
		}
		
		{
			Goods_Barrier3_Stone_9 goods_ = new Goods_Barrier3_Stone_9(layer.getGameLayer());
			Sprite sprite_ = goods_.getSprite();
			sprite_.setPosition(-parallax.getMinX()+DP(430), DP(35));
			goods_.changeZOrder(0);
			goods.add(goods_);
		}
		
		{
			Goods_Barrier3_Pillar_8 goods_ = new Goods_Barrier3_Pillar_8(layer.getGameLayer());
			Sprite sprite_ = goods_.getSprite();
			// The upper three pillars drop from s.height/2.3 to s.height/2.5 as x increases. The
			// lower three, from 392 on, rise from DP(10) to DP(30).
			sprite_.setPosition(-parallax.getMinX()-DP(165), s.height/2.3f);
			goods_.changeZOrder(0);
			goods.add(goods_);
		}
		
		{
			Goods_Barrier3_Pillar_8 goods_ = new Goods_Barrier3_Pillar_8(layer.getGameLayer());
			Sprite sprite_ = goods_.getSprite();
			sprite_.setPosition(-parallax.getMinX()-DP(135), s.height/2.4f);
			goods_.changeZOrder(0);
			goods.add(goods_);
		}
		
		{
			Goods_Barrier3_Pillar_8 goods_ = new Goods_Barrier3_Pillar_8(layer.getGameLayer());
			Sprite sprite_ = goods_.getSprite();
			sprite_.setPosition(-parallax.getMinX()-DP(105), s.height/2.5f);
			goods_.changeZOrder(0);
			goods.add(goods_);
		}
		
		{
			Goods_Barrier3_Pillar_8 goods_ = new Goods_Barrier3_Pillar_8(layer.getGameLayer());
			Sprite sprite_ = goods_.getSprite();
			sprite_.setPosition(-parallax.getMinX()-DP(165), DP(10));
			goods_.changeZOrder(0);
			goods.add(goods_);
		}
		
		{
			Goods_Barrier3_Pillar_8 goods_ = new Goods_Barrier3_Pillar_8(layer.getGameLayer());
			Sprite sprite_ = goods_.getSprite();
			sprite_.setPosition(-parallax.getMinX()-DP(135), DP(20));
			goods_.changeZOrder(0);
			goods.add(goods_);
		}
		
		{
			Goods_Barrier3_Pillar_8 goods_ = new Goods_Barrier3_Pillar_8(layer.getGameLayer());
			Sprite sprite_ = goods_.getSprite();
			sprite_.setPosition(-parallax.getMinX()-DP(105), DP(30));
			goods_.changeZOrder(0);
			goods.add(goods_);
		}
		
		
	}
	
	/**
	 * Each damaged piece is registered as an observer of the role and is built on layer itself
	 * rather than on the game layer. Two barrier3_3 pieces sit at x DP(230) in the left half, and
	 * three barrier3_1 pieces sit around x = s.width.
	 */
	@Override
	protected void addGoods_Damaged(){
		{
			Goods_damaged_barrier3_3 damaged = new Goods_damaged_barrier3_3(layer);
			layer.role.addObserver(damaged);
			MWSprite sprite_ = damaged.getMwSprite();
			sprite_.setPosition( DP(230), s.height/3);
			damaged.changeZOrder(0);
			goods_damageds.add(damaged);
		}
		
		{
			Goods_damaged_barrier3_3 damaged = new Goods_damaged_barrier3_3(layer);
			layer.role.addObserver(damaged);
			MWSprite sprite_ = damaged.getMwSprite();
			sprite_.setPosition( DP(230), DP(55));
			damaged.changeZOrder(0);
			goods_damageds.add(damaged);
		}
		
		{
			Goods_damaged_barrier3_1 damaged = new Goods_damaged_barrier3_1(layer);
			layer.role.addObserver(damaged);
			MWSprite sprite_ = damaged.getMwSprite();
			sprite_.setPosition( -parallax.getMinX()-DP(20), s.height/2.7f );
			damaged.changeZOrder(0);
			goods_damageds.add(damaged);
		}
		
		{
			Goods_damaged_barrier3_1 damaged = new Goods_damaged_barrier3_1(layer);
			layer.role.addObserver(damaged);
			MWSprite sprite_ = damaged.getMwSprite();
			sprite_.setPosition( -parallax.getMinX()+DP(80), s.height/2.7f );
			damaged.changeZOrder(0);
			goods_damageds.add(damaged);
		}
		
		{
			Goods_damaged_barrier3_1 damaged = new Goods_damaged_barrier3_1(layer);
			layer.role.addObserver(damaged);
			MWSprite sprite_ = damaged.getMwSprite();
			sprite_.setPosition( -parallax.getMinX()+DP(10), DP(5) );
			damaged.changeZOrder(0);
			goods_damageds.add(damaged);
		}
		
	}
	
	@Override
	protected void addMonster() {
		
		// nextInt(7) + 6 gives a total between 6 and 12. monsterMaxNum keeps that full total, but
		// at most 8 monsters are created in this call. For example, num 11 sets monsterMaxNum to
		// 11 and creates 8 monsters, leaving monsterCurrentNum at 8.
		Random rand = new Random();	
		// 随机怪物数量
		int num = rand.nextInt(7) + 6;		
		monsterMaxNum = num;
		monsterCurrentNum = 0;
		monsterDeadNum = 0;
		
		if(num>8){
			num = 8;
			
		}
		
		for (int i = 0; i < num; i++) {
			
			monsterCurrentNum++;
			
			//随机位置
			int x = rand.nextInt((int)(s.width*2));
			// x spans the full double-width level, and y stays below s.height/2.3.
			int y = rand.nextInt((int)(s.height/2.3f));
			
			//怪物种类
			int nextInt = 0;
			// The first spawns take each current type once in order, and later spawns pick a type
			// at random. If monsters_name_current is empty, rand.nextInt(0) throws
			// IllegalArgumentException on the first pass.
			if(i<monsters_name_current.length){
				nextInt = i;
			}else{
				nextInt = rand.nextInt(monsters_name_current.length);
			}
			
			Monster monster = MonsterFactory.instance(layer.getGameLayer(), monsters_name_current[nextInt]);
			monster.setData( monsters_data_current[nextInt] );
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			monster.setPosition(x, y);
			// Role and monster observe each other, so events flow both ways between them.
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);
			monsters.add(monster);
			monster.changeZOrder(0);
		}

		// Only scene 2 gets the boss pair, and both halves use the same data array for the
		// difficulty. The right half stands at x = s.width + s.width, the right edge of the level,
		// and the left half stands at x 0. Only the left half is flagged as boss and given a
		// display name.
		if (currentSceneId == bossSceneId) {
			Monster monster = null;
			Monster monster2 = null;
			int arrayID = 0;
			switch (difficulty) {
			case 1:
				arrayID = R.array.s122;
				break;
			case 2:
				arrayID = R.array.s317;
				break;
			case 3:
				arrayID = R.array.s512;
				break;
			case 4:
				arrayID = R.array.s707;
				break;
			default:
				break;
			}
			monster = new Monster_zuiezhiyanright(layer.getGameLayer());
			monster.setData( Datashow.pullData(content.getResources(),arrayID));
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			monster.setPosition( -parallax.getMinX()+s.width,  s.height / 3);
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);
			monsters.add(monster);
			monster.changeZOrder(0);
			
			monster2 = new Monster_zuiezhiyanleft(layer.getGameLayer());
			monster2.setData( Datashow.pullData(content.getResources(),arrayID));
			monster2.setGameLayer(layer);
			monster2.setCurrentBarrier(this);
			monster2.setPosition( 0,  s.height / 3);
			layer.role.addObserver(monster2);
			monster2.addObserver(layer.role);
			monsters.add(monster2);
			monster2.changeZOrder(0);
			monster2.setBoss(true);
			monster2.setName("罪恶之眼");
			
		}
	}

	/**
	 * The boss scene gets no doors. For any other scene, the code finds the scenes row whose first
	 * id matches; if none matches, sceneIndex stays 0.
	 */
	@Override
	protected void addDoors(){
		int sceneIndex = 0;
		int next = 0;
		int currentRow = (currentSceneId-1)/sceneCol;
		if(currentSceneId != bossSceneId){
			for(int i=0; i<scenes.length; i++){
				if(scenes[i][0] == currentSceneId){
					sceneIndex = i;
					break;
				}
			}
			
			for(int i=1; i<scenes[sceneIndex].length; i++){
				// A 0 entry ends the neighbour list early.
				if(scenes[sceneIndex][i] == 0){
					break;
				}
				next = 0;
				// A neighbour in the same row gets 3 (left) when its id is smaller, or 4 (right)
				// when it is larger. A neighbour in an earlier row gets 1 and one in a later row
				// gets 2. Every id in this table shares one column, so only 1 and 2 occur here.
				// For example, from 26 (row 8), neighbour 23 (row 7) gets 1; from 5, neighbour 8
				// (row 2) gets 2.
				if(currentRow == (scenes[sceneIndex][i]-1)/sceneCol){
					if(currentSceneId>scenes[sceneIndex][i]){//左
						next = 3;
					}else if(currentSceneId<scenes[sceneIndex][i]){// 右
						next = 4;
					}
				}else if(currentRow>(scenes[sceneIndex][i]-1)/sceneCol){
					next = 1;
				}else{
					next = 2;
				}
					
				final Goods_Door door = new Goods_Door(layer.getGameLayer(),next);
				door.setCurrentBarrier(this);
				door.setRole(layer.role);
				door.setSceneId(scenes[sceneIndex][i]);
				MWSprite sprite = door.getMwSprite();
				
				switch (next) {
				case 2:
					// A door of type 2 sits below the bottom edge at y -DP(75). A door of type 1
					// sits at s.width+s.width/3, near mid height. Side doors (3 and 4) sit DP(45)
					// inside the level's left and right edges.
					sprite.setPosition( s.width/1.5f, -DP(75));
					break;
				case 1:
					sprite.setPosition( -parallax.getMinX()+s.width/3, s.height/2.1f);
					break;
				case 3:
					sprite.setPosition( DP(45), s.height/3);
					break;
				case 4:
					sprite.setPosition( -parallax.getMinX()+s.width-DP(45), s.height/3);
					break;
				default:
					break;
				}
				
				door.changeZOrder(0);
				doors.add(door);
				// Doors open at once only when the current scene is already marked as passed.
				if(isCurrentScenePassed){
					door.open();
				}
			}
			
		}
	}
}
