/*
 * Builds and runs one dungeon stage laid out as a five-column grid of scenes. The constructor hops
 * onto the GL thread to start the music, run init and fade out the loading screen, and only then
 * flashes the stage name. init fills the stage fields (scene adjacency, start, boss and bonus
 * scene ids, per-difficulty monster data) and builds a scrolling game layer two screens wide over
 * a parallax backdrop, then places the fixed goods and enters the start scene. The add* overrides
 * fill a scene: breakable goods and monsters observe the role, the role is observed back by
 * monsters, and doors come from the adjacency table and each neighbour's grid row.
 */
package com.callalin.dnf.barrier;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods_Barrier4_Wood_1;
import com.callalin.dnf.goods.Goods_Barrier4_Wood_2;
import com.callalin.dnf.goods.Goods_Barrier4_Wood_3;
import com.callalin.dnf.goods.Goods_Door;
import com.callalin.dnf.goods.Goods_damaged_barrier4_1;
import com.callalin.dnf.goods.Goods_damaged_barrier4_2;
import com.callalin.dnf.goods.Goods_damaged_barrier4_3;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.MonsterFactory;
import com.callalin.dnf.monster.Monster_BULANCI_boss;
import com.callalin.dnf.monster.Monster_WEIBO_boss;
import com.callalin.dnf.monster.Monster_zhangyuguai_boss;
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
 * Difficulties 1 to 4 select separate monster stat tables; difficulty 5 reuses the level 4 tables
 * and adds a two-boss encounter in scene 10.
 */
public class Barrier4_1 extends Barrier {
	/**
	 * Set only when difficulty is 5; addMonster checks it together with shenyuanId to spawn the
	 * extra bosses.
	 */
	private boolean isShenyuan = false;//副本

	public Barrier4_1(GameLayer layer, int difficulty) {
		super();
		// Both fields are stored before the thread is started because init, run later on the GL
		// thread, reads layer and difficulty.
		this.layer = layer;
		this.difficulty = difficulty;

		//run gl lines code in gl thread:

		Director.getInstance().runThread(new Runnable() {
			@Override
			public void run() {
				// init creates sprites, textures and actions, so it is posted to the GL thread
				// rather than run on the worker thread.
				Director.getInstance().runOnGLThread(new Runnable() {
					@Override
					public void run() {
						AudioManager.playBackgroundMusic(R.raw.music_barrier_4);
						Barrier4_1.this.init();
						// Child tag 120 is the loading background; it fades out over 0.5 s and the
						// stage name is shown only from its onStop, so without that child the name
						// is never shown.
						if (Barrier4_1.this.layer.getChild(120) != null) {
							Node loadingBg = Barrier4_1.this.layer.getChild(120);
							FadeOut action = FadeOut.make(0.5f, true);
							action.autoRelease();
							action.setCallback(new Action.Callback() {

								@Override
								public void onUpdate(int stepI, float stepF) {
								}

								@Override
								public void onStop(int stepI) {
									Barrier4_1.this.layer.removeChild(120, true);

									// The name sprite is centred and added at z 110, above the
									// parallax node (z 0) and the game layer (z 1).
									Barrier4_1.this.nameSprite = Sprite
											.make((Texture2D) Texture2D.makePNG(
													R.drawable.barrier_name_4_1).autoRelease());
									Barrier4_1.this.nameSprite.autoRelease();
									Barrier4_1.this.nameSprite.setPosition(s.width / 2, s.height / 2);
									Barrier4_1.this.layer.addChild(Barrier4_1.this.nameSprite, 110);

									// The name stays for 1 s and fades for 1 s, then the fade
									// callback removes it; the null check skips removal if the
									// field was already cleared.
									DelayTime dt = DelayTime.make(1);
									dt.autoRelease();
									FadeOut fo = FadeOut.make(1);
									fo.autoRelease();
									fo.setCallback(new Action.Callback() {

										@Override
										public void onUpdate(int stepI, float stepF) {
										}

										@Override
										public void onStop(int stepI) {
											if (Barrier4_1.this.nameSprite != null) {
												Barrier4_1.this.layer
														.removeChild(Barrier4_1.this.nameSprite, true);
												Barrier4_1.this.nameSprite = null;
											}
										}

										@Override
										public void onStart(int stepI) {
										}
									});
									Sequence seq = Sequence.make(dt, fo);
									seq.autoRelease();
									Barrier4_1.this.nameSprite.runAction(seq);
								}

								@Override
								public void onStart(int stepI) {
								}
							});
							loadingBg.runAction(action);
						}

					}

				});

			}
		});}

	@Override
	protected void init() {
		super.init();
		id = 17;
		name = "第二脊椎";
		cityId = 13;
		// Each row is one scene: the first value is its id, the rest are the ids it connects to.
		// Ids count row by row on the sceneCol by sceneRow grid, so id 7 is in row (7-1)/5 = 1.
		// addDoors reads the current scene's row from here.
		scenes = new int[][] { { 2, 7 }, { 5, 10 }, { 6, 7 }, { 7, 2, 6, 12 },
				{ 10, 5, 15 }, { 11, 12 }, { 12, 7, 11, 17 }, { 15, 10, 20 },
				{ 16, 17 }, { 17, 12, 16, 18 }, { 18, 17, 19 }, { 19, 18, 20 },
				{ 20, 19, 15 } };

		sceneCol = 5;
		sceneRow = 4;
		doors = new Vector<Goods_Door>();
		goods_damageds = new ArrayList<>();
		monsters = new ArrayList<Monster>();
		goods = new Vector<>();
		monsters_name_all = new String[] { "GBL_xintu", "GBL_shenguan",
				"GBL_jiaozhu", "GBL_jishi", "leiaosi", "bi_ming_te_ke",
				"zhangyu_xiao", "zhangyu_zhong", "ailisi", "longtou_jiguang" };
		// Each difficulty picks ten data arrays, one per entry of monsters_name_all and in the
		// same order. Difficulty 5 reuses the level 4 arrays and differs only by turning on
		// isShenyuan.
		switch (difficulty) {
		case 1:
			monsters_id_all = new int[] { R.array.s183, R.array.s184,
					R.array.s185, R.array.s186, R.array.s188, R.array.s193,
					R.array.s189, R.array.s190, R.array.s194, R.array.s195 };
			break;
		case 2:
			monsters_id_all = new int[] { R.array.s378, R.array.s379,
					R.array.s380, R.array.s381, R.array.s383, R.array.s388,
					R.array.s384, R.array.s385, R.array.s389, R.array.s390 };
			break;
		case 3:
			monsters_id_all = new int[] { R.array.s573, R.array.s574,
					R.array.s575, R.array.s576, R.array.s578, R.array.s583,
					R.array.s579, R.array.s580, R.array.s584, R.array.s585 };
			break;
		case 4:
			monsters_id_all = new int[] { R.array.s768,
					R.array.s769, R.array.s770,
					R.array.s771, R.array.s773,
					R.array.s778, R.array.s774,
					R.array.s775, R.array.s779,
					R.array.s780 };
			break;
		case 5:
			isShenyuan = true;
			monsters_id_all = new int[] { R.array.s768,
					R.array.s769, R.array.s770,
					R.array.s771, R.array.s773,
					R.array.s778, R.array.s774,
					R.array.s775, R.array.s779,
					R.array.s780 };
			break;
		}
		boss_name = new String[] { "zhang" };
		// Play starts in scene 5, scene 2 holds the boss and scene 10 the difficulty-5 encounter;
		// monsterMaxNum is overwritten per scene by addMonster.
		currentSceneId = 5;
		bossSceneId = 2;
		shenyuanId = 10;
		monsterMaxNum = 15;
		monsterCurrentNum = 0;
		monsterDeadNum = 0;
		monsters_typeNum = 5;

		itemTypes = new int[][] {
				new int[] { 5, 61, 0, 0, 61 },
				new int[] { 5, 110, 0, 0, 80 },
				new int[] { 5, 112, 0, 0, 78 },
				new int[] { 5, 55, 38, 37, 46 }
				};
		itemTypes_lock = new int[][] {
				new int[] { 1, 57, 0, 0, 57 },
				new int[] { 1, 106, 0, 0, 76 },
				new int[] { 1, 108, 0, 0, 74 },
				new int[] { 1, 51, 34, 33, 42 }
				};

		// The game layer holds everything that scrolls with the role; it is registered with
		// setGameLayer before addGoods, whose goods attach to getGameLayer().
		Layer gl = Layer.make();
		this.layer.addChild(gl, 1);
		gl.autoRelease(true);
		this.layer.setGameLayer(gl);

		// Follow keeps the view on the role's sprite while clamping it to a world two screens wide
		// and one screen high, the same size as the ground sprite below.
		Follow fAction = Follow.make(this.layer.role.getMwSprite(), 0, 0,
				(int) (s.width * 2), (int) s.height);
		fAction.autoRelease();
		gl.runAction(fAction);

		// The ground texture tiles horizontally and is stretched across both screen widths from
		// the origin.
		ts = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier4_1_1));
		ts.setTileDirection(true, false);
		ts.setAnchor(0, 0);
		ts.setPosition(0, 0);
		ts.setStretch(true);
		ts.setContentSize(s.width * 2, s.height);
		ts.autoRelease(true);
		gl.addChild(ts);

		// The upper backdrop covers one screen width and the top half of the screen; it goes into
		// the parallax node instead of the game layer.
		TiledSprite ts1 = TiledSprite.make(Texture2D
				.makePNG(R.drawable.barrier4_1_2));
		ts1.setTileDirection(true, false);
		ts1.setAnchor(0, 0);
		ts1.setPosition(0, s.height / 2);
		ts1.setStretch(true);
		ts1.setContentSize(s.width, s.height / 2);
		ts1.autoRelease(true);

		// The parallax node may move between -s.width and 0 on x and not at all on y; ts1 moves at
		// half the x rate. Goods and doors reuse -getMinX(), which equals s.width, as the x offset
		// of the second screen.
		parallax = ParallaxNode.make();
		parallax.setMaxX(0);
		parallax.setMinX(-(int) s.width);
		parallax.setMinY(0);
		parallax.setMaxY(0);
		parallax.addChild(ts1, -1, 0.5f, 1f);
		parallax.autoRelease();
		this.layer.addChild(parallax, 0);

		// parallax must exist before addGoods, which reads parallax.getMinX(); replaceScene runs
		// last to enter the start scene.
		initRole();
		initPet();
		addGoods();
		replaceScene(currentSceneId);
	}

	@Override
	protected void loadTextures() {
		super.loadTextures();

		// Preloads both backdrop textures in addition to those loaded by the base class.
		Texture2D.makePNG(R.drawable.barrier4_1_1).loadTexture();
		Texture2D.makePNG(R.drawable.barrier4_1_2).loadTexture();
	}

	@Override
	protected void removeTextures() {
		super.removeTextures();

		// Releases the two backdrops plus the textures of the fixed and breakable goods used by
		// this stage.
		TextureManager tm = TextureManager.getInstance();
		tm.removeTexture(R.drawable.barrier4_1_1);
		tm.removeTexture(R.drawable.barrier4_1_2);
		tm.removeTexture(R.drawable.g_barrier4_wood_1);
		tm.removeTexture(R.drawable.g_barrier4_wood_2);
		tm.removeTexture(R.drawable.g_barrier4_wood_3);
		tm.removeTexture(R.drawable.g_damaged_barrier4_1);
		tm.removeTexture(R.drawable.g_damaged_barrier4_2);
		tm.removeTexture(R.drawable.g_damaged_barrier4_3);

	}

	@Override
	protected void addGoods() {
		// Five fixed wooden obstacles. Those offset by -parallax.getMinX() sit in the second
		// screen: with a screen 800 wide the first lands at x = 800 + DP(170).
		Goods_Barrier4_Wood_1 gb = new Goods_Barrier4_Wood_1(
				this.layer.getGameLayer());
		Sprite sprite_gb = gb.getSprite();
		sprite_gb.setPosition(-parallax.getMinX() + DP(170), s.height / 3);
		gb.changeZOrder(0);
		goods.add(gb);

		Goods_Barrier4_Wood_2 gb2 = new Goods_Barrier4_Wood_2(
				this.layer.getGameLayer());
		Sprite sprite_gb2 = gb2.getSprite();
		sprite_gb2.setPosition(DP(280), s.height / 3);
		gb2.changeZOrder(0);
		goods.add(gb2);

		Goods_Barrier4_Wood_2 gb22 = new Goods_Barrier4_Wood_2(
				this.layer.getGameLayer());
		Sprite sprite_gb22 = gb22.getSprite();
		sprite_gb22.setPosition(DP(280), DP(25));
		gb22.changeZOrder(0);
		goods.add(gb22);

		Goods_Barrier4_Wood_3 gb3 = new Goods_Barrier4_Wood_3(
				this.layer.getGameLayer());
		Sprite sprite_gb3 = gb3.getSprite();
		sprite_gb3.setPosition(-parallax.getMinX() + DP(465), s.height / 3.8f);
		gb3.changeZOrder(0);
		goods.add(gb3);

		Goods_Barrier4_Wood_3 gb33 = new Goods_Barrier4_Wood_3(
				this.layer.getGameLayer());
		Sprite sprite_gb33 = gb33.getSprite();
		sprite_gb33.setPosition(-parallax.getMinX() + DP(485), s.height / 4.3f);
		gb33.changeZOrder(0);
		goods.add(gb33);

	}

	@Override
	protected void addGoods_Damaged() {
		// Eight breakable items, each registered as an observer of the role before being placed;
		// the three placed without the -getMinX() offset fall in the first screen.
		Goods_damaged_barrier4_1 dg1 = new Goods_damaged_barrier4_1(this.layer);
		this.layer.role.addObserver(dg1);
		MWSprite sprite_g1 = dg1.getMwSprite();
		sprite_g1.setPosition(DP(120), s.height / 3.4f);
		dg1.changeZOrder(0);
		goods_damageds.add(dg1);

		Goods_damaged_barrier4_1 dg6 = new Goods_damaged_barrier4_1(this.layer);
		this.layer.role.addObserver(dg6);
		MWSprite sprite_g6 = dg6.getMwSprite();
		sprite_g6.setPosition(DP(160), DP(10));
		dg6.changeZOrder(0);
		goods_damageds.add(dg6);

		Goods_damaged_barrier4_2 dg2 = new Goods_damaged_barrier4_2(this.layer);
		this.layer.role.addObserver(dg2);
		MWSprite sprite_g2 = dg2.getMwSprite();
		sprite_g2.setPosition(DP(250), s.height / 4);
		dg2.changeZOrder(0);
		goods_damageds.add(dg2);

		Goods_damaged_barrier4_2 dg3 = new Goods_damaged_barrier4_2(this.layer);
		this.layer.role.addObserver(dg3);
		MWSprite sprite_g3 = dg3.getMwSprite();
		sprite_g3.setPosition(-parallax.getMinX() + DP(60), s.height / 3.7f);
		dg3.changeZOrder(0);
		goods_damageds.add(dg3);

		Goods_damaged_barrier4_2 dg4 = new Goods_damaged_barrier4_2(this.layer);
		this.layer.role.addObserver(dg4);
		MWSprite sprite_g4 = dg4.getMwSprite();
		sprite_g4.setPosition(-parallax.getMinX() + DP(130), s.height / 3.7f);
		dg4.changeZOrder(0);
		goods_damageds.add(dg4);

		Goods_damaged_barrier4_2 dg5 = new Goods_damaged_barrier4_2(this.layer);
		this.layer.role.addObserver(dg5);
		MWSprite sprite_g5 = dg5.getMwSprite();
		sprite_g5.setPosition(-parallax.getMinX() + DP(200), s.height / 3.7f);
		dg5.changeZOrder(0);
		goods_damageds.add(dg5);

		Goods_damaged_barrier4_3 dg7 = new Goods_damaged_barrier4_3(this.layer);
		this.layer.role.addObserver(dg7);
		MWSprite sprite_g7 = dg7.getMwSprite();
		sprite_g7.setPosition(-parallax.getMinX() + DP(340), DP(10));
		dg7.changeZOrder(0);
		goods_damageds.add(dg7);

		Goods_damaged_barrier4_3 dg8 = new Goods_damaged_barrier4_3(this.layer);
		this.layer.role.addObserver(dg8);
		MWSprite sprite_g8 = dg8.getMwSprite();
		sprite_g8.setPosition(-parallax.getMinX() + DP(450), DP(10));
		dg8.changeZOrder(0);
		goods_damageds.add(dg8);
	}

	@Override
	protected void addMonster() {

		// num is 8 to 15 and becomes monsterMaxNum, but at most 8 monsters are created here, each
		// counted in monsterCurrentNum. Example: nextInt returns 5, so monsterMaxNum is 13 and 8
		// monsters appear.
		Random r = new Random();
		int num = r.nextInt(8) + 8;
		monsterMaxNum = num;
		monsterCurrentNum = 0;
		monsterDeadNum = 0;
		if (num > 8)
			num = 8;
		for (int i = 0; i < num; i++) {
			monsterCurrentNum++;
			// Positions are random over both screen widths and below s.height / 2.3.
			int x = r.nextInt((int) (s.width * 2));
			int y = r.nextInt((int) (s.height / 2.3f));
			// The first monsters take the current types in order; once i reaches the number of
			// current types, the type is picked at random.
			int mi = i;
			if (i < monsters_name_current.length)
				mi = i;
			else
				mi = r.nextInt(monsters_name_current.length);
			Monster m = MonsterFactory.instance(this.layer.getGameLayer(),
					monsters_name_current[mi]);
			m.setData(monsters_data_current[mi]);
			m.setGameLayer(this.layer);
			m.setCurrentBarrier(this);
			m.setPosition(x, y);
			// Role and monster observe each other, so each is notified of the other's events.
			this.layer.role.addObserver(m);
			m.addObserver(this.layer.role);
			monsters.add(m);
			m.changeZOrder(0);
		}
		// The boss is added on top of the regular monsters; its stat array depends on difficulty,
		// with levels 4 and 5 sharing one.
		if (currentSceneId == bossSceneId) {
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
			case 5:
				arrayID = R.array.s626;
				break;
			}
			Monster m = new Monster_zhangyuguai_boss(this.layer.getGameLayer());
			m.setData(Datashow.pullData(content.getResources(), arrayID));
			m.setGameLayer(this.layer);
			m.setCurrentBarrier(this);
			m.setPosition(s.width, s.height / 3);
			this.layer.role.addObserver(m);
			m.addObserver(this.layer.role);
			monsters.add(m);
			m.changeZOrder(0);
			// Only this monster is flagged as boss and given a display name.
			m.setBoss(true);
			m.setName("章鱼怪");
		}
		// Difficulty 5 adds two more bosses in scene 10; neither is flagged with setBoss.
		if (isShenyuan && currentSceneId == shenyuanId) {
			Monster m = new Monster_WEIBO_boss(this.layer.getGameLayer());
			m.setData(Datashow.pullData(content.getResources(),
					R.array.s785));
			m.setGameLayer(this.layer);
			m.setCurrentBarrier(this);
			m.setPosition(s.width, s.height / 3);
			this.layer.role.addObserver(m);
			m.addObserver(this.layer.role);
			monsters.add(m);
			m.changeZOrder(0);
			Monster m2 = new Monster_BULANCI_boss(this.layer.getGameLayer());
			m2.setData(Datashow.pullData(content.getResources(),
					R.array.s786));
			m2.setGameLayer(this.layer);
			m2.setCurrentBarrier(this);
			m2.setPosition(s.width / 2, s.height / 4);
			this.layer.role.addObserver(m2);
			m2.addObserver(this.layer.role);
			monsters.add(m2);
			m2.changeZOrder(0);
		}

	}

	@Override
	protected void addDoors() {
		// Zero-based grid row of the current scene: ids start at 1 and rows are sceneCol wide, so
		// scene 7 is in row (7-1)/5 = 1.
		int currentRow = (currentSceneId - 1) / sceneCol;

		// The boss scene gets no doors.
		if (currentSceneId == bossSceneId ) {

		} else {
			int index = 0;
			// Finds the adjacency row whose first value is the current scene; if none matches,
			// index stays 0.
			for (int i = 0; i < scenes.length; i++) {
				if (scenes[i][0] == currentSceneId) {
					index = i;
					break;
				}
			}
			// a 0 entry ends the list of neighbouring scenes
			for (int i = 1; i < scenes[index].length && scenes[index][i] != 0; i++) {
				int doorType = 0;
				// Door type follows the neighbour's position: same row and lower id gives 3 (left
				// edge), same row and higher id gives 4 (right end of the second screen), a row
				// above gives 1 (upper part of the second screen), a row below gives 2 (below the
				// bottom edge). From scene 7: 6 gives 3, 2 gives 1, 12 gives 2.
				if (currentRow == (scenes[index][i] - 1) / sceneCol) {
					if (currentSceneId > scenes[index][i])
						doorType = 3;
					else if (currentSceneId < scenes[index][i])
						doorType = 4;
				} else if (currentRow > (scenes[index][i] - 1) / sceneCol) {
					doorType = 1;
				} else {
					doorType = 2;
				}
				Goods_Door door = new Goods_Door(this.layer.getGameLayer(),
						doorType);
				door.setCurrentBarrier(this);

				door.setRole(this.layer.role);
				door.setSceneId(scenes[index][i]);
				MWSprite sprite_door = door.getMwSprite();
				switch (doorType) {
				case 1:
					sprite_door.setPosition(-parallax.getMinX() + s.width
							/ 3, s.height / 2.1f);
					break;
				case 2:
					sprite_door.setPosition(s.width / 1.5f, -DP(75));
					break;
				case 3:
					sprite_door.setPosition(DP(45), s.height / 3);
					break;
				case 4:
					sprite_door.setPosition(-parallax.getMinX() + s.width
							- DP(45), s.height / 3);
					break;
				}
				door.changeZOrder(0);
				doors.add(door);
				// Doors start open when the current scene has already been cleared.
				if (isCurrentScenePassed) {
					door.open();
				}
			}
		}

	}
}
