/*
 * Sets up level 21. The constructor schedules init on the GL thread, then fades out the loading
 * screen and briefly shows the level title. init fills the inherited level state: a 6-by-3 grid of
 * linked scenes, monster stat arrays for each difficulty, and a randomly chosen start and boss
 * scene. It then builds a game layer that the camera scrolls across two screen widths, adds a
 * half-speed parallax strip, and calls initRole, initPet, addGoods and replaceScene in that order.
 * The other overrides place props, breakable objects, monsters, the boss pair and doors. Many x
 * positions add -parallax.getMinX(), which equals s.width, to reach the second screen width.
 */
package com.callalin.dnf.barrier;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods_Barrier4_Wood_10;
import com.callalin.dnf.goods.Goods_Door;
import com.callalin.dnf.goods.Goods_damaged_barrier3_3;
import com.callalin.dnf.goods.Goods_damaged_barrier4_2;
import com.callalin.dnf.goods.Goods_damaged_barrier4_3;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.MonsterFactory;
import com.callalin.dnf.monster.Monster_GBL_dajishi;
import com.callalin.dnf.monster.Monster_GBL_jiaozhu;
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
 * 关卡类：
 * 功能：关卡IV-5：神殿外围
 */
public class Barrier4_5 extends Barrier{
	
	public Barrier4_5(GameLayer layer, int difficulty){
		this.layer = layer;
		this.difficulty = difficulty;
		
		// runThread followed by runOnGLThread means init, and all the node and texture creation
		// inside it, runs on the GL thread.
		Director.getInstance().runThread(new Runnable(){
			@Override
			public void run() {
				Director.getInstance().runOnGLThread(new Runnable(){
					@Override
					public void run() {
						AudioManager.playBackgroundMusic(R.raw.music_barrier_4);
						init();
						
						// Child tag 120 is the loading background. If it is absent, the title
						// sprite is never shown, because the title is created only in this fade's
						// onStop.
						if(layer.getChild(120) != null){
							Node loadingBg = layer.getChild(120);
							// The loading screen fades over 0.5 seconds. Its onStop removes tag
							// 120 and only then creates the title.
							FadeOut fadeOut_loadingBg = FadeOut.make(0.5f, true);
							fadeOut_loadingBg.autoRelease();
							fadeOut_loadingBg.setCallback(new Action.Callback(){
								@Override
								public void onStart(int arg0) {
								}

								@Override
								public void onStop(int arg0) {
									layer.removeChild(120, true);
									// The title is centred on screen at z-order 110, above the
									// game layer (1) and the parallax strip (0).
									nameSprite = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.barrier_name_4_5).autoRelease());
									nameSprite.autoRelease();
									nameSprite.setPosition(s.width / 2, s.height / 2);
									layer.addChild(nameSprite, 110);

									// The title stays fully visible for 1 second, then fades over
									// 1 second. Its onStop removes it and nulls nameSprite, and
									// the null check skips removal if the field is already
									// cleared.
									DelayTime delay = DelayTime.make(1);
									delay.autoRelease();
									FadeOut fadeOut = FadeOut.make(1);
									fadeOut.autoRelease();
									fadeOut.setCallback(new Action.Callback(){
										@Override
										public void onStart(int arg0) {
										}
										
										@Override
										public void onStop(int arg0) {
											if(nameSprite != null){
												layer.removeChild(nameSprite, true);
												nameSprite = null;
											}
										}

										@Override
										public void onUpdate(int arg0, float arg1) {
										}
									});
									Sequence fta = Sequence.make(delay, fadeOut);
									fta.autoRelease();
									nameSprite.runAction(fta);
								}
								
								@Override
								public void onUpdate(int arg0, float arg1) {
								}
							});
					
							loadingBg.runAction(fadeOut_loadingBg);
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
		// super.init runs first, so every field assigned below overrides whatever the base class
		// set.
		super.init();
		
		// Matches case 21 in BarrierFactory, which constructs this level.
		id = 21;
		name = "神殿外围";
		cityId = 13;
		// Each row is a scene id followed by the scenes it links to, and addDoors makes one door
		// per linked scene. Ids sit on a grid of sceneCol columns, so scene 11 is in row (11-1)/6
		// = 1.
		scenes = new int[][]{
						{1, 2},
						{2, 1, 8},
						{3, 4},
						{4, 3, 5},
						{5, 4, 6, 11},
						{6, 5},
						{8, 2, 9, 14},
						{9, 8, 10},
						{10, 9, 11, 16},
						{11, 5, 10, 12, 17},
						{12, 11, 18},
						{13, 14},
						{14, 13, 8},
						{16, 10},
						{17, 11},
						{18, 12}
		};
		sceneCol = 6;
		sceneRow = 3;
		doors = new Vector<>();
		goods_damageds = new ArrayList<>();
		monsters = new ArrayList<>();
		goods = new Vector<>();
		// One entry per monster type. monsters_id_all below holds one stat array id per name, in
		// the same order, for each difficulty.
		monsters_name_all = new String[]{"GBL_xintu", "GBL_shenguan", "zhangyu_zhong", "zhangyu_xiao", "yecha", "longtou_paodan", "bi_ming_te_ke", "leiaosi"};
		// Difficulties 1 to 4 each select a table. Any other value matches no case and leaves
		// monsters_id_all unassigned here.
		switch(difficulty){
			case 1:
				monsters_id_all = new int[]{R.array.s128, R.array.s129, R.array.s134, R.array.s135, 
										R.array.s136, R.array.s140, R.array.s141, R.array.s152};
				break;
			case 2:
				monsters_id_all = new int[]{R.array.s323, R.array.s324, R.array.s329, R.array.s330, 
										R.array.s331, R.array.s335, R.array.s336, R.array.s347};
				break;
			case 3:
				monsters_id_all = new int[]{R.array.s518, R.array.s519, R.array.s524, R.array.s525, 
										R.array.s526, R.array.s530, R.array.s531, R.array.s542};
				break;
			case 4:
				monsters_id_all = new int[]{R.array.s713, R.array.s714, R.array.s719, R.array.s720, 
										R.array.s721, R.array.s725, R.array.s726, R.array.s737};
				break;
		}
		boss_name = new String[]{"GBL_jiaozhu", "GBL_jishi"};
		
		// Picks one of three start/boss pairs with about equal odds. For example, 0.5 falls in
		// [0.33, 0.67), so play starts in scene 13 with the boss in scene 6. The float thresholds
		// are widened to double before comparing.
		double random = Math.random();
		if(random < 0.33f){
			currentSceneId = 6;
			bossSceneId = 1;
		}else if(random < 0.67f){
			currentSceneId = 13;
			bossSceneId = 6;
		}else{
			currentSceneId = 3;
			bossSceneId = 13;
		}

		// addMonster overwrites these three counters each time it spawns monsters.
		monsterMaxNum = 15;
		monsterCurrentNum = 0;
		monsterDeadNum = 0;
		monsters_typeNum = 5;
		itemTypes = new int[][]{
							{5, 93, 5, 37, 101, 29},
							{0, 87, 39, 103, 119, 94},
							{5, 46, 0, 16, 14, 16},
		};
		itemTypes_lock = new int[][]{
				{1, 89, 1, 33, 97, 25},
				{0, 83, 35, 97, 115, 90},
				{1, 42, 0, 12, 10, 12},
		};
		
		// The new layer is registered with GameLayer, so goods, doors and monsters created later
		// attach to it through layer.getGameLayer().
		Layer gameLayer = Layer.make();
		layer.addChild(gameLayer, 1);
		gameLayer.autoRelease(true);
		layer.setGameLayer(gameLayer);
		// Follow keeps the role's sprite in view, clamped to a world of two screen widths by one
		// screen height, so the layer scrolls only horizontally.
		Follow fAction = Follow.make(layer.role.getMwSprite(), 0, 0, (int)(s.width * 2), (int)s.height);
		fAction.autoRelease();
		gameLayer.runAction(fAction);

		// The floor texture is tiled horizontally only, anchored bottom-left, and stretched over
		// the whole two-screen-wide world.
		ts = TiledSprite.make(
				Texture2D.makePNG(R.drawable.barrier4_5_1)
		);
		ts.setTileDirection(true, false);
		ts.setAnchor(0.0f, 0.0f);
		ts.setPosition(0, 0);
		ts.setStretch(true);
		ts.setContentSize(s.width * 2, s.height);
		ts.autoRelease(true);
		gameLayer.addChild(ts);
		
		// The backdrop strip covers the upper half of one screen. It goes into the parallax node,
		// not the game layer, so it scrolls separately.
		TiledSprite ts1 = TiledSprite.make(
				Texture2D.makePNG(R.drawable.barrier4_5_2)
		);
		ts1.setTileDirection(true, false);
		ts1.setAnchor(0.0f, 0.0f);
		ts1.setPosition(0, s.height / 2);
		ts1.setStretch(true);
		ts1.setContentSize(s.width, s.height / 2);
		ts1.autoRelease(true);

		// The parallax offset ranges from -s.width to 0 with no vertical travel, and ratio 0.5
		// moves ts1 at half that offset. Later code reads -getMinX() as s.width, the left edge of
		// the second screen width.
		parallax = ParallaxNode.make();
		parallax.setMaxX(0.0f);
		parallax.setMinX(-(int)s.width);
		parallax.setMinY(0.0f);
		parallax.setMaxY(0.0f);
		parallax.addChild(ts1, -1, 0.5f, 1.0f);
		parallax.autoRelease();
		// z-order 0 keeps the strip beneath the game layer added at z-order 1.
		layer.addChild(parallax, 0);
		
		// addGoods needs the game layer and parallax created above, and replaceScene comes last,
		// after the role, pet and props exist.
		initRole();
		initPet();
		addGoods();
		replaceScene(currentSceneId);
	}

	/**
	 * 重置主角的位置
	 */
	@Override
	protected void resetRolePosition(){
		// Only scene 6 is special-cased. The role moves to x = 2*s.width - DP(10), the far right
		// of the world, keeps its y, and gets direction 3 and animation 9. The parallax is shifted
		// by minX - offsetX, so its offset ends exactly at minX.
		if(currentSceneId == 6){
			layer.role.setPosition((-parallax.getMinX() + s.width) - DP(10), layer.role.getPositionY());
			layer.role.setLandscapeDirection(3);
			layer.role.getMwSprite().playAnimation(9);
			parallax.offsetBy(parallax.getMinX() - parallax.getOffsetX(), 0.0f);
		}
	}
	
	/**
	 * 加载纹理
	 */
	@Override
	protected void loadTextures(){
		// Preloads this level's two background textures after the shared ones loaded by the base
		// class.
		super.loadTextures();
		
		Texture2D.makePNG(R.drawable.barrier4_5_1).loadTexture();
		Texture2D.makePNG(R.drawable.barrier4_5_2).loadTexture();
	}
	
	/**
	 * 去除纹理
	 */
	@Override
	protected void removeTextures(){
		// Unloads the two backgrounds plus the wood and breakable-prop textures this level places.
		super.removeTextures();
		
		TextureManager tm = TextureManager.getInstance();
		tm.removeTexture(R.drawable.barrier4_5_1);
		tm.removeTexture(R.drawable.barrier4_5_2);	
		tm.removeTexture(R.drawable.g_barrier4_wood_10);
		tm.removeTexture(R.drawable.g_damaged_barrier3_3);
		tm.removeTexture(R.drawable.g_damaged_barrier4_2);
		tm.removeTexture(R.drawable.g_damaged_barrier4_3);
	}
	
	/**
	 * 加载物品
	 */
	@Override
	protected void addGoods(){
		// Five wood props: four within the first screen width, at the floor and at s.height/2.8,
		// and one at s.width + DP(200) in the second.
		Goods_Barrier4_Wood_10 wood1 = new Goods_Barrier4_Wood_10(layer.getGameLayer());
		Sprite sprite_wood1 = wood1.getSprite();
		sprite_wood1.setPosition(DP(310), s.height / 2.8f);
		wood1.changeZOrder(0.0f);
		goods.add(wood1);
		
		Goods_Barrier4_Wood_10 wood2 = new Goods_Barrier4_Wood_10(layer.getGameLayer());
		Sprite sprite_wood2 = wood2.getSprite();
		sprite_wood2.setPosition(DP(260), DP(15));
		wood2.changeZOrder(0.0f);
		goods.add(wood2);
		
		Goods_Barrier4_Wood_10 wood3 = new Goods_Barrier4_Wood_10(layer.getGameLayer());
		Sprite sprite_wood3 = wood3.getSprite();
		sprite_wood3.setPosition(DP(550), s.height / 2.8f);
		wood3.changeZOrder(0.0f);
		goods.add(wood3);
		
		Goods_Barrier4_Wood_10 wood4 = new Goods_Barrier4_Wood_10(layer.getGameLayer());
		Sprite sprite_wood4 = wood4.getSprite();
		sprite_wood4.setPosition(DP(550), DP(15));
		wood4.changeZOrder(0.0f);
		goods.add(wood4);
		
		Goods_Barrier4_Wood_10 wood6 = new Goods_Barrier4_Wood_10(layer.getGameLayer());
		Sprite sprite_wood6 = wood6.getSprite();
		sprite_wood6.setPosition(-parallax.getMinX() + DP(200), DP(15));
		wood6.changeZOrder(0.0f);
		goods.add(wood6);

	}
	
	/**
	 * 加载容易被破损的物品
	 */
	@Override
	protected void addGoods_Damaged(){
		// Each breakable prop is registered as an observer of the role before it is positioned.
		// Four are barrier4_2, two barrier3_3 and two barrier4_3, and those offset by
		// -parallax.getMinX() sit in the second screen width.
		Goods_damaged_barrier4_2 damaged_1 = new Goods_damaged_barrier4_2(layer);
		layer.role.addObserver(damaged_1);
		MWSprite mwSprite_damaged_1 = damaged_1.getMwSprite();
		mwSprite_damaged_1.setPosition(DP(210), s.height / 2.8f);
		damaged_1.changeZOrder(0.0f);
		goods_damageds.add(damaged_1);
		
		Goods_damaged_barrier4_2 damaged_2 = new Goods_damaged_barrier4_2(layer);
		layer.role.addObserver(damaged_2);
		MWSprite mwSprite_damaged_2 = damaged_2.getMwSprite();
		mwSprite_damaged_2.setPosition(DP(430), s.height / 2.8f);
		damaged_2.changeZOrder(0.0f);
		goods_damageds.add(damaged_2);
		
		Goods_damaged_barrier4_2 damaged_3 = new Goods_damaged_barrier4_2(layer);
		layer.role.addObserver(damaged_3);
		MWSprite mwSprite_damaged_3 = damaged_3.getMwSprite();
		mwSprite_damaged_3.setPosition(DP(430), DP(30));
		damaged_3.changeZOrder(0.0f);
		goods_damageds.add(damaged_3);
		
		Goods_damaged_barrier4_2 damaged_4 = new Goods_damaged_barrier4_2(layer);
		layer.role.addObserver(damaged_4);
		MWSprite mwSprite_damaged_4 = damaged_4.getMwSprite();
		mwSprite_damaged_4.setPosition(-parallax.getMinX() + DP(100), DP(30));
		damaged_4.changeZOrder(0.0f);
		goods_damageds.add(damaged_4);
		
		Goods_damaged_barrier3_3 damaged_5 = new Goods_damaged_barrier3_3(layer);
		layer.role.addObserver(damaged_5);
		MWSprite mwSprite_damaged_5 = damaged_5.getMwSprite();
		mwSprite_damaged_5.setPosition(-parallax.getMinX() + DP(110), s.height / 2.7f);
		damaged_5.changeZOrder(0.0f);
		goods_damageds.add(damaged_5);
		
		Goods_damaged_barrier3_3 damaged_6 = new Goods_damaged_barrier3_3(layer);
		layer.role.addObserver(damaged_6);
		MWSprite mwSprite_damaged_6 = damaged_6.getMwSprite();
		mwSprite_damaged_6.setPosition(-parallax.getMinX() + DP(280), s.height / 2.7f);
		damaged_6.changeZOrder(0.0f);
		goods_damageds.add(damaged_6);
		
		Goods_damaged_barrier4_3 damaged_7 = new Goods_damaged_barrier4_3(layer);
		layer.role.addObserver(damaged_7);
		MWSprite mwSprite_damaged_7 = damaged_7.getMwSprite();
		mwSprite_damaged_7.setPosition(-parallax.getMinX() + DP(310), DP(10));
		damaged_7.changeZOrder(0.0f);
		goods_damageds.add(damaged_7);
		
		Goods_damaged_barrier4_3 damaged_8 = new Goods_damaged_barrier4_3(layer);
		layer.role.addObserver(damaged_8);
		MWSprite mwSprite_damaged_8 = damaged_8.getMwSprite();
		mwSprite_damaged_8.setPosition(-parallax.getMinX() + DP(410), DP(10));
		damaged_8.changeZOrder(0.0f);
		goods_damageds.add(damaged_8);
	}
	
	/**
	 * 加载怪物
	 */
	@Override
	protected void addMonster(){
		// Draws 8 to 15 as the scene's monster total but spawns at most 8 here. For example, a
		// draw of 12 sets monsterMaxNum to 12, spawns 8 and leaves monsterCurrentNum at 8.
		Random random = new Random();
		int num = random.nextInt(8) + 8;
		monsterMaxNum = num;
		monsterCurrentNum = 0;
		monsterDeadNum = 0;
		num = num > 8 ? 8 : num;
		for(int i = 0; i < num; i++){
			monsterCurrentNum++;
			
			// Random position anywhere across the two screen widths, and below s.height/2.3
			// vertically.
			int posX = random.nextInt((int)(s.width * 2));
			int posY = random.nextInt((int)(s.height / 2.3f));
			int i1;
			// Early spawns take one of each current type in order, and later spawns pick a type at
			// random. monsters_name_current and monsters_data_current share the same index.
			if(i < monsters_name_current.length){
				i1 = i;
			}else{
				i1 = random.nextInt(monsters_name_current.length);
			}
			Monster monster = MonsterFactory.instance(layer.getGameLayer(), monsters_name_current[i1]);
			monster.setData(monsters_data_current[i1]);
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			monster.setPosition(posX, posY);
			// The role and each monster observe each other in both directions.
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);
			monsters.add(monster);
			monster.changeZOrder(0.0f);
		}
		
		// The boss scene adds two extra monsters on top of the regular ones. Each one's stats come
		// from a string array chosen by difficulty and read through Datashow.pullData.
		if(currentSceneId == bossSceneId){
			Monster monster1;
			Monster monster;
			int arrayID1 = 0;
			int arrayID2 = 0;
			switch(this.difficulty){
				case 1:
					arrayID1 = R.array.s159;
					arrayID2 = R.array.s160;
					break;
				case 2:
					arrayID1 = R.array.s354;
					arrayID2 = R.array.s355;
					break;
				case 3:
					arrayID1 = R.array.s549;
					arrayID2 = R.array.s550;
					break;
				case 4:
					arrayID1 = R.array.s744;
					arrayID2 = R.array.s745;
					break;
			}
			// The first extra monster sits mid-screen and is flagged as boss with a display name.
			// The second, at x = s.width, gets neither.
			monster1 = new Monster_GBL_dajishi(layer.getGameLayer());
			monster1.setData(Datashow.pullData(content.getResources(), arrayID1));
			monster1.setGameLayer(layer);
			monster1.setCurrentBarrier(this);
			monster1.setPosition(s.width / 2, s.height / 3.0f);
			layer.role.addObserver(monster1);
			monster1.addObserver(layer.role);
			monsters.add(monster1);
			monster1.changeZOrder(0.0f);
			monster1.setBoss(true);
			monster1.setName("大祭司");
			
			monster = new Monster_GBL_jiaozhu(layer.getGameLayer());
			monster.setData(Datashow.pullData(content.getResources(), arrayID2));
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			monster.setPosition(s.width, s.height / 3.0f);
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);
			monsters.add(monster);
			monster.changeZOrder(0.0f);
		}
	}
	
	/**
	 * 加载关卡的去向门
	 */
	@Override
	protected void addDoors(){
		// Row of the current scene on the 6-column grid; for example, scene 8 gives (8-1)/6 = 1.
		int currentRow = (currentSceneId - 1) / sceneCol;
		// The boss scene gets no doors.
		if(currentSceneId != bossSceneId){
			int index = 0;
			// If no row starts with currentSceneId, index stays 0 and the doors of scene 1's row
			// are built.
			for(int i = 0; i < scenes.length; i++){
				if(scenes[i][0] == currentSceneId){
					index = i;
					break;
				}
			}
			
			for(int i = 1; i < scenes[index].length ; i++){
				// A 0 entry ends a link list. The table in init has none, so every entry after the
				// first becomes a door.
				if(scenes[index][i] == 0){
					break;
				}
				
				// Door type comes from the linked scene's grid position: same row with a lower id
				// gives 3, same row with a higher id gives 4, an earlier row gives 1, and a later
				// row gives 2. For scene 5 (row 0), 4 gives 3, 6 gives 4, and 11 (row 1) gives 2.
				int doorType = 0;
				if(currentRow == (scenes[index][i] - 1) / sceneCol){//同一行
					if(currentSceneId > scenes[index][i]){
						doorType = 3;
					}else if(currentSceneId < scenes[index][i]){
						doorType = 4;
					}
				}else{
					if(currentRow > (scenes[index][i] - 1) / sceneCol){
						doorType = 1;
					}else{
						doorType = 2;
					}
				}
				Goods_Door door = new Goods_Door(layer.getGameLayer(), doorType);
				door.setCurrentBarrier(this);
				door.setRole(layer.role);
				door.setSceneId(scenes[index][i]);
				MWSprite mwSprite = door.getMwSprite();
				// Type 3 sits at the left end and type 4 at the right end of the world (2*s.width
				// - DP(45)). Type 1 sits at s.height/2.1 in the second screen width, and type 2
				// sits below the bottom edge at -DP(75).
				switch(doorType){
					case 1:
						mwSprite.setPosition(-parallax.getMinX() + s.width / 3.0f, s.height / 2.1f);
						break;
					case 2:
						mwSprite.setPosition(s.width / 1.5f, -DP(75));
						break;
					case 3:
						mwSprite.setPosition(DP(45), s.height / 3.0f);
						break;
					case 4:
						mwSprite.setPosition(-parallax.getMinX() + s.width - DP(45), s.height / 3.0f);
						break;
				}
				door.changeZOrder(0.0f);
				doors.add(door);
				
				// Doors start open only when this scene has already been passed.
				if(isCurrentScenePassed){
					door.open();
				}
			}
		}
	}
}
