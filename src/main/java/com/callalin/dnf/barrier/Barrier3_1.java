/*
 * Builds and runs one level of the game. The constructor hops to a worker thread, then to the GL
 * thread, to start the music and call init, and then fades out a node tagged 120 before briefly
 * showing a name sprite. init fills the scene graph, per-difficulty monster data, the randomly
 * chosen start, boss and extra scenes, and the scrolling background and parallax, then places
 * role, pet and goods and calls replaceScene. The addGoods_Damaged, addMonster and addDoors
 * overrides populate a scene from state set in init (currentSceneId, bossSceneId, shenyuanId,
 * parallax bounds, gameLayer), so init must have run before them.
 */
package com.callalin.dnf.barrier;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods_Barrier3_Pillar_1;
import com.callalin.dnf.goods.Goods_Door;
import com.callalin.dnf.goods.Goods_damaged_barrier3_1;
import com.callalin.dnf.goods.Goods_damaged_barrier3_3;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.MonsterFactory;
import com.callalin.dnf.monster.Monster_BULANCI_boss;
import com.callalin.dnf.monster.Monster_WEIBO_boss;
import com.callalin.dnf.monster.Monster_guangzhichengzhu_saigehate;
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

public class Barrier3_1 extends Barrier {

	/**
	 * Set true only by difficulty 5 in init; when true, addMonster adds two extra bosses in the
	 * scene whose id equals shenyuanId.
	 */
	private boolean isShenyuan=false;

	public Barrier3_1(GameLayer gamelayer, int difficulty) {
		layer = gamelayer;
		this.difficulty = difficulty;
		Director.getInstance().runThread(new Runnable() {
			@Override
			public void run() {
				// Music, init and all node and texture work run inside this GL-thread callback,
				// not on the worker thread started by runThread.
				Director.getInstance().runOnGLThread(new Runnable() {
					@Override
					public void run() {
						AudioManager.playBackgroundMusic(R.raw.music_barrier_3);

						init();

						// If no child is tagged 120, nothing is faded and no name sprite is shown
						// at all.
						if (layer.getChild(120) != null) {
							final Node loadingBg = layer.getChild(120);
							final FadeOut fadeOut = FadeOut.make(0.5f, true);
							fadeOut.autoRelease();
							fadeOut.setCallback(new Action.Callback() {
								@Override
								public void onStop(int nTag) {

									// Removal waits for onStop so the node stays visible for the
									// whole 0.5 s fade.
									layer.removeChild(120, true);

									nameSprite = Sprite.make((Texture2D) Texture2D
											.makePNG(R.drawable.barrier_name_3_1).autoRelease());
									nameSprite.autoRelease();

									nameSprite.setPosition(
											s.width / 2.0f,
											s.height / 2.0f);

									layer.addChild(nameSprite, 110);

									// The name sprite holds for 1 s and then fades for 1 s; onStop
									// removes it and nulls the field, and the null check skips a
									// second removal.
									final DelayTime dTime = DelayTime.make(1.0f);
									dTime.autoRelease();

									final FadeOut fadeout = FadeOut.make(1.0f);
									fadeout.autoRelease();
									fadeout.setCallback(new Action.Callback() {

										@Override
										public void onUpdate(int arg0, float arg1) {
										}

										@Override
										public void onStop(int arg0) {
											if (nameSprite != null) {
												layer.removeChild(nameSprite, true);
												nameSprite = null;
											}
										}

										@Override
										public void onStart(int arg0) {

										}
									});
									final Sequence sequence = Sequence.make(dTime, fadeout);
									sequence.autoRelease();

									nameSprite.runAction(sequence);
								}

								@Override
								public void onUpdate(int nTag, float delta) {
								}

								@Override
								public void onStart(int nTag) {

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
		super.init();

		id = 11;
		name = "城主宫殿";
		cityId = 7;

		// Each row is a scene id followed by its neighbours. The 18 scenes sit in a 3-column,
		// 6-row grid numbered row by row from 1, so scene n is in row (n-1)/3; for example, row
		// {8,5,7,9,11} links 8 to 5 in the row before, 7 and 9 beside it, and 11 in the row after.
		scenes = new int[][] { { 1, 4, 2 }, { 2, 1, 3, 5 }, { 3, 6, 2 }, { 4, 1, 7 },
				{ 5, 8, 2 }, { 6, 3, 9 }, { 7, 4, 8, 10 }, { 8, 5, 7, 9, 11 },
				{ 9, 6, 8, 12 }, { 10, 7, 13 }, { 11, 8, 14 }, { 12, 9, 15 },
				{ 13, 10, 16 }, { 14, 11, 17 }, { 15, 12, 18 }, { 16, 13, 17 },
				{ 17, 14, 16, 18 }, { 18, 15, 17 } };

		sceneCol = 3;
		sceneRow = 6;

		doors = new Vector<Goods_Door>();

		goods_damageds = new ArrayList<>();

		monsters = new ArrayList<Monster>();

		goods = new Vector<>();
		
		// 18 names; every difficulty case below supplies exactly 18 ids, so names and ids line up
		// by index.
		monsters_name_all = new String[] {
				"renoushi_wuni", "renoushi_yanshi",
				"renoushi_gangte", "gelinbu_yeshi",
				"long_hui", "long_lan",
				"diaoshu_guijianshi", "diaoshu_shenzhizhe",
				"diaoshu_gedoujia", "diaoshu_shenqiangshou",
				"diaoshu_mofashi",
				"quzhuzhe", "fuzhiquzhuzhe",
				"longren_ren", "longren_lukasi",
				"shijuren_nitu", "shijuren_qingtong",
				"shijuren_fuyou", };

		switch (difficulty) {
		case 1:
			monsters_id_all = new int[] {
					R.array.s106, R.array.s108,
					R.array.s110, R.array.s111,
					R.array.s112, R.array.s113,
					R.array.s116, R.array.s117,
					R.array.s118, R.array.s119, R.array.s120,
					R.array.s123, R.array.s124,
					R.array.s125, R.array.s126,
					R.array.s131, R.array.s132, R.array.s133 };

			break;
		case 2:
			monsters_id_all = new int[] {
					R.array.s301, R.array.s303,
					R.array.s305, R.array.s306,
					R.array.s307, R.array.s308,
					R.array.s311, R.array.s312,
					R.array.s313, R.array.s314, R.array.s315,
					R.array.s318, R.array.s319,
					R.array.s320, R.array.s321,
					R.array.s326, R.array.s327, R.array.s328 };

			break;
		case 3:
			monsters_id_all = new int[] {
					R.array.s496, R.array.s498,
					R.array.s500, R.array.s501,
					R.array.s502, R.array.s503,
					R.array.s506, R.array.s507,
					R.array.s508, R.array.s509, R.array.s510,
					R.array.s513, R.array.s514,
					R.array.s515, R.array.s516,
					R.array.s521, R.array.s522, R.array.s523 };
			break;
		case 4:
			monsters_id_all = new int[] {
					R.array.s691, R.array.s693,
					R.array.s695, R.array.s696,
					R.array.s697, R.array.s698,
					R.array.s701, R.array.s702,
					R.array.s703, R.array.s704, R.array.s705,
					R.array.s708, R.array.s709,
					R.array.s710, R.array.s711,
					R.array.s716, R.array.s717, R.array.s718 };
			break;
		// Uses the same ids as case 4 and differs only by turning on the extra bosses.
		case 5:
			isShenyuan=true;
			monsters_id_all = new int[] {
					R.array.s691, R.array.s693,
					R.array.s695, R.array.s696,
					R.array.s697, R.array.s698,
					R.array.s701, R.array.s702,
					R.array.s703, R.array.s704, R.array.s705,
					R.array.s708, R.array.s709,
					R.array.s710, R.array.s711,
					R.array.s716, R.array.s717, R.array.s718 };
			break;
		// Any other difficulty leaves monsters_id_all as it was and no boss array is chosen later.
		default:
			break;
		}

		boss_name = new String[] { /* 光之城主 */"guangzhichengzhu" };

		// Math.random() is in [0,1): below 0.33 gives start 16, boss 2, extra 4; below 0.67 gives
		// start 18, boss 2, extra 8; otherwise start 17, boss 3, extra 12.
		double random = Math.random();
		if (random < 0.33f) {
			currentSceneId = 16;
			bossSceneId = 2;
			shenyuanId = 4;
		} else if (random < 0.67f) {
			currentSceneId = 18;
			bossSceneId = 2;
			shenyuanId = 8;
		} else {
			currentSceneId = 17;
			bossSceneId = 3;
			shenyuanId = 12;
		}
		// Only a starting value; addMonster overwrites monsterMaxNum each time it runs.
		monsterMaxNum = 13;
		monsterCurrentNum = 0;
		monsterDeadNum = 0;

		monsters_typeNum = 5;

		itemTypes = new int[][] { { 69, 101, 93 }, { 77, 77, 79 },
				{ 85, 120, 112 }, { 77, 77, 77 }, { 77, 77, 80 },
				{ 21, 55, 47 } };

		// Each value is exactly 4 less than the entry at the same position in itemTypes.
		itemTypes_lock = new int[][] { { 65, 97, 89 }, { 73, 73, 75 },
				{ 81, 116, 108 }, { 73, 73, 73 }, { 73, 73, 76 },
				{ 17, 51, 43 } };

		// The game layer sits at z 1, above the parallax at z 0, and is registered so that later
		// getGameLayer() calls return it for goods, monsters and doors.
		final Layer gameLayer = Layer.make();
		layer.addChild(gameLayer, 1);
		gameLayer.autoRelease(true);
		layer.setGameLayer(gameLayer);

		// The follow bounds span 0 to s.width*2 by 0 to s.height, so the playable world is twice
		// as wide as s.width.
		final Follow fAction = Follow.make(layer.role.getMwSprite(), 0, 0,
				(int) (s.width * 2), (int) s.height);
		fAction.autoRelease();

		gameLayer.runAction(fAction);

		// The main background tiles horizontally and is stretched over the whole s.width*2 by
		// s.height world from the bottom-left corner.
		ts = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier3_1_1));
		ts.setTileDirection(true, false);
		ts.setAnchor(0.0f, 0.0f);
		ts.setPosition(0.0f, 0.0f);
		ts.setStretch(true);
		ts.setContentSize(s.width * 2, s.height);
		ts.autoRelease(true);
		gameLayer.addChild(ts);

		// The second layer covers only the upper half (from y = s.height/2) and one s.width in
		// width, and scrolls inside the parallax node rather than the game layer.
		TiledSprite ts1 = TiledSprite.make(Texture2D
				.makePNG(R.drawable.barrier3_1_2));
		ts1.setTileDirection(true, false);
		ts1.setAnchor(0.0f, 0.0f);
		ts1.setPosition(0.0f, s.height / 2);
		ts1.setStretch(true);
		ts1.setContentSize(s.width, s.height / 2);
		ts1.autoRelease(true);

		parallax = ParallaxNode.make();
		// X is confined to [-s.width, 0] and y is fixed at 0, so -parallax.getMinX() equals
		// s.width; the rest of the class uses it as the x where the right half of the world
		// begins.
		parallax.setMaxX(0.0f);
		parallax.setMinX(-(int) (s.width));
		parallax.setMinY(0.0f);
		parallax.setMaxY(0.0f);
		// Added at z -1 with factors 0.5 and 1.0.
		parallax.addChild(ts1, -1, 0.5f, 1.0f);
		parallax.autoRelease();
		layer.addChild(parallax, 0);

		initRole();

		initPet();

		addGoods();

		// Called last, after gameLayer, parallax, role, pet and goods exist.
		replaceScene(currentSceneId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.callalin.dnf.barrier.Barrier#resetRolePosition()
	 */
	@Override
	protected void resetRolePosition() {
		// Only scene 16 moves the role. It puts it DP(10.0f) inside the right end of the world
		// (s.width + s.width - DP(10.0f)), sets direction 3 and animation 9, and shifts the
		// parallax by (minX - offsetX) so its offset ends exactly at minX. Other scenes keep the
		// role where it is.
		if (currentSceneId == 16) {
			layer.role.setPosition(
					-parallax.getMinX() + s.width - DP(10.0f),
					layer.role.getPositionY());
			layer.role.setLandscapeDirection(3);
			layer.role.getMwSprite().playAnimation(9);
			parallax.offsetBy(parallax.getMinX() - parallax.getOffsetX(), 0.0f);
		}
	}

	@Override
	protected void loadTextures() {
		super.loadTextures();
		// Only the two background textures are loaded here; removeTextures also drops the pillar
		// and damaged-goods textures used by addGoods and addGoods_Damaged.
		Texture2D.makePNG(R.drawable.barrier3_1_1).loadTexture();
		Texture2D.makePNG(R.drawable.barrier3_1_2).loadTexture();
	}

	@Override
	protected void removeTextures() {
		super.removeTextures();
		TextureManager tm = TextureManager.getInstance();
		tm.removeTexture(R.drawable.barrier3_1_1);
		tm.removeTexture(R.drawable.barrier3_1_2);
		tm.removeTexture(R.drawable.g_barrier3_pillar_1);
		tm.removeTexture(R.drawable.g_damaged_barrier3_1);
		tm.removeTexture(R.drawable.g_damaged_barrier3_3);
	}

	@Override
	protected void addGoods() {

		// Eight pillars in two mirrored groups of four: the left group at x DP(220)/DP(250), the
		// right group at s.width + DP(140)/DP(110). Both use heights s.height/2.4, s.height/2.7,
		// s.height/9.5 and DP(20), all at z order 0.
		Goods_Barrier3_Pillar_1 pillar_1 = new Goods_Barrier3_Pillar_1(layer
				.getGameLayer());
		final Sprite sprite_pillar_1 = pillar_1.getSprite();
		sprite_pillar_1.setPosition(DP(220.0f), s.height / 2.4f);
		pillar_1.changeZOrder(0);
		goods.add(pillar_1);

		Goods_Barrier3_Pillar_1 pillar_2 = new Goods_Barrier3_Pillar_1(layer
				.getGameLayer());
		final Sprite sprite_pillar_2 = pillar_2.getSprite();
		sprite_pillar_2.setPosition(DP(250.0f), s.height / 2.7f);
		pillar_2.changeZOrder(0);
		goods.add(pillar_2);

		Goods_Barrier3_Pillar_1 pillar_3 = new Goods_Barrier3_Pillar_1(layer
				.getGameLayer());
		final Sprite sprite_pillar_3 = pillar_3.getSprite();
		sprite_pillar_3.setPosition(DP(250.0f), s.height / 9.5f);
		pillar_3.changeZOrder(0);
		goods.add(pillar_3);

		Goods_Barrier3_Pillar_1 pillar_4 = new Goods_Barrier3_Pillar_1(layer
				.getGameLayer());
		final Sprite sprite_pillar_4 = pillar_4.getSprite();
		sprite_pillar_4.setPosition(DP(220.0f), DP(20.0f));
		pillar_4.changeZOrder(0);
		goods.add(pillar_4);

		Goods_Barrier3_Pillar_1 pillar_5 = new Goods_Barrier3_Pillar_1(layer
				.getGameLayer());
		final Sprite sprite_pillar_5 = pillar_5.getSprite();
		// -parallax.getMinX() is s.width, so this x falls DP(140.0f) into the right half of the
		// world.
		sprite_pillar_5.setPosition(-parallax.getMinX() + DP(140.0f),
				s.height / 2.4f);
		pillar_5.changeZOrder(0);
		goods.add(pillar_5);

		Goods_Barrier3_Pillar_1 pillar_6 = new Goods_Barrier3_Pillar_1(layer
				.getGameLayer());
		final Sprite sprite_pillar_6 = pillar_6.getSprite();
		sprite_pillar_6.setPosition(-parallax.getMinX() + DP(110.0f),
				s.height / 2.7f);
		pillar_6.changeZOrder(0);
		goods.add(pillar_6);

		Goods_Barrier3_Pillar_1 pillar_7 = new Goods_Barrier3_Pillar_1(layer
				.getGameLayer());
		final Sprite sprite_pillar_7 = pillar_7.getSprite();
		sprite_pillar_7.setPosition(-parallax.getMinX() + DP(110.0f),
				s.height / 9.5f);
		pillar_7.changeZOrder(0);
		goods.add(pillar_7);

		Goods_Barrier3_Pillar_1 pillar_8 = new Goods_Barrier3_Pillar_1(layer
				.getGameLayer());
		final Sprite sprite_pillar_8 = pillar_8.getSprite();
		sprite_pillar_8.setPosition(-parallax.getMinX() + DP(140.0f),
				DP(20.0f));
		pillar_8.changeZOrder(0);
		goods.add(pillar_8);
	}

	@Override
	protected void addGoods_Damaged() {
		// Each damaged object is added as an observer of the role so the role can notify it; the
		// four barrier3_1 pieces sit near the left edge (DP(130)) and past s.width
		// (+DP(320)/+DP(340)).
		Goods_damaged_barrier3_1 damaged_1 = new Goods_damaged_barrier3_1(layer);
		layer.role.addObserver(damaged_1);
		final MWSprite mwSprite_damaged_1 = damaged_1.getMwSprite();
		mwSprite_damaged_1.setPosition(DP(130.0f), s.height / 2.8f);
		damaged_1.changeZOrder(0);
		goods_damageds.add(damaged_1);

		Goods_damaged_barrier3_1 damaged_3 = new Goods_damaged_barrier3_1(layer);
		layer.role.addObserver(damaged_3);
		final MWSprite mwSprite_damaged_3 = damaged_3.getMwSprite();
		mwSprite_damaged_3.setPosition(DP(130.0f), DP(10.0f));
		damaged_3.changeZOrder(0);
		goods_damageds.add(damaged_3);

		Goods_damaged_barrier3_1 damaged_6 = new Goods_damaged_barrier3_1(layer);
		layer.role.addObserver(damaged_6);
		final MWSprite mwSprite_damaged_6 = damaged_6.getMwSprite();
		mwSprite_damaged_6.setPosition(-parallax.getMinX() + DP(320.0f),
				s.height / 2.8f);
		damaged_6.changeZOrder(0);
		goods_damageds.add(damaged_6);

		Goods_damaged_barrier3_1 damaged_8 = new Goods_damaged_barrier3_1(layer);
		layer.role.addObserver(damaged_8);
		final MWSprite mwSprite_damaged_8 = damaged_8.getMwSprite();
		mwSprite_damaged_8.setPosition(-parallax.getMinX() + DP(340.0f),
				DP(10.0f));
		damaged_8.changeZOrder(0);
		goods_damageds.add(damaged_8);

		// The four barrier3_3 pieces are placed just left of the s.width boundary, DP(30) to
		// DP(200) short of it.
		Goods_damaged_barrier3_3 damaged_5 = new Goods_damaged_barrier3_3(layer);
		layer.role.addObserver(damaged_5);
		final MWSprite mwSprite_damaged_5 = damaged_5.getMwSprite();
		mwSprite_damaged_5.setPosition(-parallax.getMinX() - DP(200.0f),
				s.height / 3.0f);
		damaged_5.changeZOrder(0);
		goods_damageds.add(damaged_5);

		Goods_damaged_barrier3_3 damaged_4 = new Goods_damaged_barrier3_3(layer);
		layer.role.addObserver(damaged_4);
		final MWSprite mwSprite_damaged_4 = damaged_4.getMwSprite();
		mwSprite_damaged_4.setPosition(-parallax.getMinX() - DP(190.0f),
				s.height / 5.5f);
		damaged_4.changeZOrder(0);
		goods_damageds.add(damaged_4);

		Goods_damaged_barrier3_3 damaged_9 = new Goods_damaged_barrier3_3(layer);
		layer.role.addObserver(damaged_9);
		final MWSprite mwSprite_damaged_9 = damaged_9.getMwSprite();
		mwSprite_damaged_9.setPosition(-parallax.getMinX() - DP(40.0f),
				s.height / 3.0f);
		damaged_9.changeZOrder(0);
		goods_damageds.add(damaged_9);

		Goods_damaged_barrier3_3 damaged_10 = new Goods_damaged_barrier3_3(layer);
		layer.role.addObserver(damaged_10);
		final MWSprite mwSprite_damaged_10 = damaged_10.getMwSprite();
		mwSprite_damaged_10.setPosition(-parallax.getMinX() - DP(30.0f),
				s.height / 5.5f);
		damaged_10.changeZOrder(0);
		goods_damageds.add(damaged_10);
	}

	@Override
	protected void addMonster() {

		Monster monster;
		int positionX;
		int positionY;
		// nextInt(7) is 0..6, so the scene's total is 13..19; for example, a draw of 4 gives
		// monsterMaxNum 17.
		Random random = new Random();
		int num = (random.nextInt(7) + 13);
		monsterMaxNum = num;
		monsterCurrentNum = 0;
		monsterDeadNum = 0;

		// at most 8 monsters are on screen at once
		if (num > 8) {
			num = 8;
		}

		for (int i = 0; i < num; i++) {
			monsterCurrentNum += 1;
			// X is drawn from [0, s.width*2) across the whole world, and y from [0, s.height/2.3)
			// in the lower ground band.
			positionX = random.nextInt((int) (s.width * 2));
			positionY = random.nextInt((int) (s.height / 2.3f));
			int i1;
			// The first monsters_name_current.length monsters take one of each type in order and
			// the rest are random; for example, with 5 types, i 0..4 use types 0..4 and i 5..7
			// pick at random. monsters_name_current must be non-empty, because nextInt(0) throws.
			if (i < monsters_name_current.length) {
				i1 = i;
			} else {
				i1 = random.nextInt(monsters_name_current.length);
			}

			monster = MonsterFactory.instance(layer.getGameLayer(),
					monsters_name_current[i1]);
			monster.setData(monsters_data_current[i1]);
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			monster.setPosition(positionX, positionY);
			// Observers are wired both ways, so role and monster each notify the other.
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);
			monsters.add(monster);
			monster.changeZOrder(0);
		}

		// Only the boss scene gets the boss; difficulty 5 reuses difficulty 4's data array, and
		// any other value leaves arrayID at 0.
		if (currentSceneId == bossSceneId) {
			int arrayID = 0;
			switch (difficulty) {
			case 1:
				arrayID = R.array.s130;
				break;
			case 2:
				arrayID = R.array.s325;
				break;
			case 3:
				arrayID = R.array.s520;
				break;
			case 4:
				arrayID = R.array.s715;
				break;
			case 5:
				arrayID = R.array.s715;
				break;
			default:
				break;
			}
			monster = new Monster_guangzhichengzhu_saigehate(
					layer.getGameLayer());
			monster.setData(Datashow.pullData(content.getResources(), arrayID));
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			monster.setPosition(s.width, s.height / 3.0f);
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);
			monsters.add(monster);
			monster.changeZOrder(0);
			monster.setBoss(true);
			monster.setName("光之城主-赛格哈特");
		}

		// Needs both difficulty 5 and the current scene equal to shenyuanId; the two extra
		// monsters spawn at (s.width, s.height/3) and (s.width/2, s.height/4) alongside the normal
		// ones.
		if(isShenyuan && shenyuanId==currentSceneId ){
					Monster m=new Monster_WEIBO_boss(layer.getGameLayer());
					m.setData(Datashow.pullData(content.getResources(), R.array.s783));
					m.setGameLayer(layer);
					m.setCurrentBarrier(this);
					m.setPosition(s.width, s.height / 3.0f);
					layer.role.addObserver(m);
					m.addObserver(layer.role);
					monsters.add(m);
					m.changeZOrder(0);
					
					
					Monster m2=new Monster_BULANCI_boss(layer.getGameLayer());
					m2.setData(Datashow.pullData(content.getResources(), R.array.s784));
					m2.setGameLayer(layer);
					m2.setCurrentBarrier(this);
					m2.setPosition(s.width/2, s.height / 4.0f);
					layer.role.addObserver(m2);
					m2.addObserver(layer.role);
					monsters.add(m2);
					m2.changeZOrder(0);
				}
	}

	@Override
	protected void addDoors() {
		int doorType;
		Goods_Door door;
		MWSprite mwSprite;

		// The zero-based grid row of the current scene; for example, scene 8 gives (8-1)/3 = 2.
		int currentRow = (currentSceneId - 1) / sceneCol;

		int index = 0;
		// The boss scene gets no doors.
		if (currentSceneId != bossSceneId) {
			// Finds the row whose first entry is the current id; if none matches, index stays 0
			// and scene 1's neighbours are used.
			for (int i = 0; i < scenes.length; i++) {
				if (scenes[i][0] == currentSceneId) {
					index = i;
					break;
				}
			}

			for (int i = 1; i < scenes[index].length; i++) {
				// A 0 would end the neighbour list early; none of the rows here contain one, so
				// every neighbour gets a door.
				if (scenes[index][i] == 0) {
					break;
				}
				doorType = 0;

				// Same row: 3 if the neighbour id is smaller (to the left), 4 if larger. An
				// earlier row gives 1 and a later row gives 2. For scene 8, the neighbours give
				// 5→1, 7→3, 9→4 and 11→2.
				if (currentRow == (scenes[index][i] - 1) / sceneCol) {
					if (currentSceneId > scenes[index][i]) {
						doorType = 3;
					} else if (currentSceneId < scenes[index][i]) {
						doorType = 4;
					}
				} else if (currentRow > (scenes[index][i] - 1) / sceneCol) {
					doorType = 1;
				} else {
					doorType = 2;
				}

				door = new Goods_Door(layer.getGameLayer(), doorType);
				door.setCurrentBarrier(this);
				door.setRole(layer.role);
				door.setSceneId(scenes[index][i]);
				mwSprite = door.getMwSprite();
				// Type 1 sits at s.width + s.width/3 near mid-height; type 2 at s.width/1.5,
				// DP(75) below y 0; type 3 DP(45) from the left edge; type 4 DP(45) short of the
				// right end at 2*s.width.
				switch (doorType) {
				case 1:
					mwSprite.setPosition(-parallax.getMinX() + s.width / 3.0f,
							s.height / 2.1f);
					break;
				case 2:
					mwSprite.setPosition(s.width / 1.5f, -DP(75.0f));
					break;
				case 3:
					mwSprite.setPosition(DP(45.0f), s.height / 3.0f);
					break;
				case 4:
					mwSprite.setPosition(
							-parallax.getMinX() + s.width - DP(45.0f),
							s.height / 3.0f);
					break;
				}
				door.changeZOrder(0);
				doors.add(door);
				// A scene already passed gets its doors opened as soon as they are created.
				if (isCurrentScenePassed) {
					door.open();
				}
			}
		}
	}

}
