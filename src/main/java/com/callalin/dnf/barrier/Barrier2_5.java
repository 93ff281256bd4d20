/*
 * Builds one dungeon level. The constructor hands work to a background thread, which posts back to
 * the GL thread to start the music, run init, fade out the layer child tagged 120 and then briefly
 * show a name image. init fills the scene adjacency table, the per-difficulty monster data ids and
 * the item tables, and picks one of three start scenes. It then lays a camera-following layer over
 * a tiled background two screens wide plus a parallax strip, and finishes with initRole, initPet,
 * addGoods and replaceScene. addMonster and addDoors fill each scene from currentSceneId,
 * bossSceneId and the scenes table. Right-half positions add -parallax.getMinX(), which is one
 * screen width.
 */
package com.callalin.dnf.barrier;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods_Barrier2_Stone_8;
import com.callalin.dnf.goods.Goods_Barrier2_Tree_8;
import com.callalin.dnf.goods.Goods_Barrier2_Tree_9;
import com.callalin.dnf.goods.Goods_Door;
import com.callalin.dnf.goods.Goods_damaged_barrier1_1;
import com.callalin.dnf.goods.Goods_damaged_barrier1_2;
import com.callalin.dnf.goods.Goods_damaged_barrier1_3;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.MonsterFactory;
import com.callalin.dnf.monster.Monster_BULANCI_boss;
import com.callalin.dnf.monster.Monster_WEIBO_boss;
import com.callalin.dnf.monster.Monster_jiangshi_boss;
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

public class Barrier2_5 extends Barrier {

	public Barrier2_5(GameLayer layer, int difficulty) {
		this.layer = layer;
		this.difficulty = difficulty;
		// The outer Runnable only posts the real work back with runOnGLThread, because init
		// creates textures and nodes, and that has to happen on the GL thread.
		Director.getInstance().runThread(new Runnable() {
			@Override
			public void run() {
				Director.getInstance().runOnGLThread(new Runnable() {
					@Override
					public void run() {
						AudioManager.playBackgroundMusic(R.raw.music_barrier_2);
						Barrier2_5.this.init();
						// fade out the loading screen, then show the barrier name briefly
						if (Barrier2_5.this.layer.getChild(120) != null) {
							Node node = Barrier2_5.this.layer.getChild(120);
							FadeOut done = FadeOut.make(0.5f, true);
							done.autoRelease();
							done.setCallback(new Action.Callback() {
								@Override
								public void onStop(int tag) {
									// The tagged node is removed only once its 0.5 second fade has
									// stopped; the name sprite is then added centred at z 110.
									Barrier2_5.this.layer.removeChild(120, true);
									nameSprite = Sprite
											.make((Texture2D) Texture2D.makePNG(R.drawable.barrier_name_2_5).autoRelease());
									nameSprite.autoRelease();
									nameSprite.setPosition(s.width / 2, s.height / 2);
									Barrier2_5.this.layer.addChild(nameSprite, 110);
									final DelayTime delay = DelayTime.make(1.0f);
									delay.autoRelease();
									FadeOut out = FadeOut.make(1.0f);
									out.autoRelease();
									out.setCallback(new Action.Callback() {
										@Override
										public void onStop(int nTag) {
											// The null check and the reset to null keep the sprite
											// from being removed twice if this callback runs
											// again.
											if (nameSprite != null) {
												Barrier2_5.this.layer.removeChild(nameSprite, true);
												nameSprite = null;
											}
										}

										@Override
										public void onStart(int nTag) {
										}

										@Override
										public void onUpdate(int nTag, float t) {
										}
									});
									// The name stays fully visible for 1 second, then fades for 1
									// second, so it is gone about 2 seconds after the tagged node
									// is removed.
									Sequence seq = Sequence.make(delay, out);
									seq.autoRelease();
									nameSprite.runAction(seq);
								}

								@Override
								public void onStart(int nTag) {
								}

								@Override
								public void onUpdate(int nTag, float t) {
								}
							});
							node.runAction(done);
						}

					}
				});
			}
		});
	}

	@Override
	protected void init() {
		// super.init runs first, so every value assigned below overrides whatever the base class
		// sets.
		super.init();

		id = 7;
		name = "\u6697\u9ed1\u96f7\u9e23\u5e9f\u589f";
		this.cityId = 4;

		// each row: scene id followed by the ids of its neighbouring scenes
		scenes = new int[][] { 
				{ 2, 3, 8 },
				{ 3, 2, 4, 9 },
				{ 4, 3, 10 },
				{ 5, 11 },
				{ 8, 2, 14 },
				{ 9, 3 },
				{ 10, 4, 11 },
				{ 11, 10, 5, 17 },
				{ 13, 14, 19 },
				{ 14, 13, 8, 20 },
				{ 16, 22 },
				{ 17, 11, 18, 23 },
				{ 18, 17 },
				{ 19, 13 },
				{ 20, 14, 21 },
				{ 21, 20, 22 },
				{ 22, 21, 16, 23 },
				{ 23, 22, 17 },
		};

		// Scene ids run row by row, six per row, so row = (id - 1) / 6; for example, 11 is in row
		// 1 and 17 is in row 2.
		sceneCol = 6;
		sceneRow = 4;

		// -----------------------------------------------------------
		doors = new Vector<>();
		goods_damageds = new ArrayList<>();
		monsters = new ArrayList<>();
		goods = new Vector<>();

		// -----------------------------------------------------------
		monsters_name_all = new String[] { "jiangshi_huo", "cat_zuzhoumaoyao",
				"cat_maoyao", "niutou_jushou", "cat_dumaowang",
				"gebulin_pulage", "jiangshi_huo", };

		switch (difficulty) {
		case 1:
			monsters_id_all = new int[] {
					R.array.s65,
					R.array.s67,
					R.array.s68,
					R.array.s69,
					R.array.s70,
					R.array.s71,
					R.array.s74, };
			break;
		case 2:
			monsters_id_all = new int[] { R.array.s260, R.array.s262, R.array.s263, R.array.s264,
					R.array.s265, R.array.s266, R.array.s269, };
			break;
		case 3:
			monsters_id_all = new int[] { R.array.s455, R.array.s457, R.array.s458, R.array.s459,
					R.array.s460, R.array.s461, R.array.s464, };
			break;
		case 4:
			monsters_id_all = new int[] {
					R.array.s650,
					R.array.s652,
					R.array.s653,
					R.array.s654,
					R.array.s655,
					R.array.s656,
					R.array.s659, };
			break;
		// Difficulty 5 reuses the difficulty 4 ids, and also sets isShenyuan, which lets
		// addMonster spawn the two extra bosses.
		case 5:
			isShenyuan = true;
			monsters_id_all = new int[] {
					R.array.s650,
					R.array.s652,
					R.array.s653,
					R.array.s654,
					R.array.s655,
					R.array.s656,
					R.array.s659, };
			break;
		// Any other difficulty leaves monsters_id_all as this method found it.
		default:
			break;
		}

		// -----------------------------------------------------------
		boss_name = new String[]{
				"jiangshi_boss",
				};
		// -----------------------------------------------------------
		// pick a random starting scene
		double defaultScene = Math.random();
		// The three ranges pick the start scene; for example, 0.5 gives scene 19 with shenyuanId
		// 10. bossSceneId is 9 in all three cases.
		if (defaultScene < 0.33f) {
			currentSceneId = 16;
			bossSceneId = 9;
			shenyuanId = 5;
		} else if (defaultScene < 0.67f) {
			currentSceneId = 19;
			bossSceneId = 9;
			shenyuanId = 10;
		} else {
			currentSceneId = 23;
			bossSceneId = 9;
			shenyuanId = 17;
		}

		// -----------------------------------------------------------
		monsterMaxNum = 14;
		monsterCurrentNum = 0;
		monsterDeadNum = 0;
		monsters_typeNum = 5;

		// Four rows of six match sceneRow by sceneCol.
		itemTypes = new int[][] { 
				{0, 69, 101, 93, 61, 0}, 
				{0, 77, 13, 21, 109, 0},
				{69, 109, 0, 61, 86, 29}, 
				{13, 24, 39, 56, 47, 0}, };
		
		// Every nonzero entry is 4 less than the matching entry in itemTypes (69 to 65, 13 to 9),
		// and the zeros line up.
		itemTypes_lock = new int[][]{
				{0, 65, 97, 89, 57, 0}, 
				{0, 73, 9, 17, 105, 0},
				{65, 105, 0, 57, 82, 25}, 
				{9, 20, 35, 52, 43, 0}, };

		// -----------------------------------------------------------
		Layer parent = Layer.make();
		// The game layer sits at z 1, above the parallax strip at z 0, and Follow keeps the camera
		// on the role within a box two screens wide and one screen tall.
		layer.addChild(parent, 1);
		parent.autoRelease(true);
		layer.setGameLayer(parent);
		
		Follow action = Follow.make(layer.role.getMwSprite(), 0, 0 , (int)(s.width * 2), (int)s.height);
		action.autoRelease();
		parent.runAction(action);

		// The ground texture is tiled only horizontally and stretched across the full two-screen
		// width the camera can cover.
		ts = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier2_5_1));
		ts.setTileDirection(true, false);
		ts.setAnchor(0.0f, 0.0f);
		ts.setPosition(0, 0);
		ts.setStretch(true);
		ts.setContentSize(s.width * 2, s.height);
		ts.autoRelease(true);
		parent.addChild(ts);

		TiledSprite ts1 = TiledSprite.make(Texture2D
				.makePNG(R.drawable.barrier2_5_2));
		ts1.setTileDirection(true, false);
		ts1.setAnchor(0.0f, 0.0f);
		// Both strips cover the upper half of the screen, one screen wide.
		ts1.setPosition(0, s.height / 2);
		ts1.setStretch(true);
		ts1.setContentSize(s.width, s.height / 2);
		ts1.autoRelease(true);

		TiledSprite ts2 = TiledSprite.make(Texture2D
				.makePNG(R.drawable.barrier2_5_3));
		ts2.setTileDirection(true, false);
		ts2.setAnchor(0.0f, 0.0f);
		ts2.setPosition(0, s.height / 2);
		ts2.setStretch(true);
		ts2.setContentSize(s.width, s.height / 2);
		ts2.autoRelease(true);

		parallax = ParallaxNode.make();
		// The parallax offset ranges from -width to 0 on x and is pinned at 0 on y, so the strip
		// scrolls by at most one screen width.
		parallax.setMaxX(0b0);
		parallax.setMinX(-(int)(s.width));
		
		parallax.setMinY(0);
		parallax.setMaxY(0);
		// The x ratios 0.4 and 0.7 make ts2 move more slowly than ts1 as the offset changes; both
		// share z -1.
		parallax.addChild(ts2, -1, 0.4f, 1.0f);
		parallax.addChild(ts1, -1, 0.7f, 1.0f);
		parallax.autoRelease();

		layer.addChild(parallax, 0);
		
		// -----------------------------------------------------------
		initRole();
		
		// -----------------------------------------------------------
		initPet();

		// -----------------------------------------------------------
		addGoods();
		// -----------------------------------------------------------
		replaceScene(currentSceneId);

	}

	@Override
	protected void resetRolePosition() {
		// Only start scene 23 puts the role at the right edge, at -minX + width - DP(10), which is
		// two screen widths minus DP(10). It faces direction 3 and plays animation 9.
		if (currentSceneId == 23) {
			layer.role.setPosition(-parallax.getMinX() + s.width - DP(10), layer.role.getPositionY());
			layer.role.setLandscapeDirection(3);
			layer.role.getMwSprite().playAnimation(9);
			// Shifting by minX - offsetX sets the parallax offset to exactly minX, so the
			// background shows its right end to match the role.
			parallax.offsetBy(parallax.getMinX() - parallax.getOffsetX(), 0);
		}
	}

	@Override
	protected void loadTextures() {
		super.loadTextures();
		// These three textures are preloaded here and released again in removeTextures.
		Texture2D.makePNG(R.drawable.barrier2_5_1).loadTexture(); 
		Texture2D.makePNG(R.drawable.barrier2_5_2).loadTexture(); 
		Texture2D.makePNG(R.drawable.barrier2_5_3).loadTexture(); 

	}

	@Override
	protected void removeTextures() {
		super.removeTextures();
		TextureManager tm = TextureManager.getInstance();
		tm.removeTexture(R.drawable.barrier2_5_1);
		tm.removeTexture(R.drawable.barrier2_5_2);
		tm.removeTexture(R.drawable.barrier2_5_3);
		
		// The tree, stone and breakable textures are never loaded in this class; they are created
		// by the goods objects and released here.
		tm.removeTexture(R.drawable.g_barrier2_tree_8);
		tm.removeTexture(R.drawable.g_barrier2_tree_9);
		
		tm.removeTexture(R.drawable.g_barrier2_stone_8);
		
		tm.removeTexture(R.drawable.g_damaged_barrier1_1);
		tm.removeTexture(R.drawable.g_damaged_barrier1_2);
		tm.removeTexture(R.drawable.g_damaged_barrier1_3);
	}

	@Override
	protected void addGoods() {
		Goods_Barrier2_Tree_8 goods_tree_8 = new Goods_Barrier2_Tree_8(layer.getGameLayer());
		Sprite sprite_tree_8 = goods_tree_8.getSprite();
		// Adding -parallax.getMinX() (one screen width) puts tree 8 and the stone in the right
		// half, while tree 9 stays in the left half.
		sprite_tree_8.setPosition(-parallax.getMinX() + DP(200), DP(65));
		
		goods_tree_8.changeZOrder(0);
		goods.add(goods_tree_8);
		
		Goods_Barrier2_Tree_9 goods_tree_9 = new Goods_Barrier2_Tree_9(layer.getGameLayer());
		Sprite sprite_tree_9 = goods_tree_9.getSprite();
		sprite_tree_9.setPosition(DP(160), DP(50));
		
		goods_tree_9.changeZOrder(0);
		goods.add(goods_tree_9);
		
		Goods_Barrier2_Stone_8 goods_stone_3 = new Goods_Barrier2_Stone_8(layer.getGameLayer());
		Sprite sprite_stone_3 = goods_stone_3.getSprite();
		sprite_stone_3.setPosition(-parallax.getMinX() + DP(90), DP(30));
		
		goods_stone_3.changeZOrder(0);
		goods.add(goods_stone_3);
	}

	@Override
	protected void addGoods_Damaged() {
		// The breakables get the outer layer, while the trees and stone in addGoods get
		// layer.getGameLayer(). Each is registered as an observer of the role.
		Goods_damaged_barrier1_1 goods_damaged_1 = new Goods_damaged_barrier1_1(
				layer);
		layer.role.addObserver(goods_damaged_1);
		MWSprite mwSprite_damaged_1 = goods_damaged_1.getMwSprite();
		mwSprite_damaged_1.setPosition(-parallax.getMinX() + DP(20), s.height / 3);

		goods_damaged_1.changeZOrder(0);
		goods_damageds.add(goods_damaged_1);
		
		Goods_damaged_barrier1_3 goods_damaged_2 = new Goods_damaged_barrier1_3(
				layer);
		layer.role.addObserver(goods_damaged_2);
		MWSprite mwSprite_damaged_2 = goods_damaged_2.getMwSprite();
		// -minX - DP(330) is one screen width minus DP(330), so this piece sits just left of the
		// screen boundary at ground level.
		mwSprite_damaged_2.setPosition(-parallax.getMinX() - DP(330), DP(0));

		goods_damaged_2.changeZOrder(0);
		goods_damageds.add(goods_damaged_2);
		
		Goods_damaged_barrier1_2 goods_damaged_3 = new Goods_damaged_barrier1_2(
				layer);
		layer.role.addObserver(goods_damaged_3);
		MWSprite mwSprite_damaged_3 = goods_damaged_3.getMwSprite();
		mwSprite_damaged_3.setPosition(-parallax.getMinX() + DP(320), s.height / 7);

		goods_damaged_3.changeZOrder(0);
		goods_damageds.add(goods_damaged_3);
		
		// This second barrier1_2 piece sits at width + DP(330), at ground level, next to the one
		// placed at height / 7.
		Goods_damaged_barrier1_2 goods_damaged_4 = new Goods_damaged_barrier1_2(
				layer);
		layer.role.addObserver(goods_damaged_4);
		MWSprite mwSprite_damaged_4 = goods_damaged_4.getMwSprite();
		mwSprite_damaged_4.setPosition(-parallax.getMinX() + DP(330), DP(0));

		goods_damaged_4.changeZOrder(0);
		goods_damageds.add(goods_damaged_4);

	}

	@Override
	protected void addMonster() {
		Random random = new Random();

		// nextInt(9) + 6 gives 6 to 14. monsterMaxNum keeps the full count, but at most 8 are
		// spawned here; for example, 12 sets the maximum to 12 and spawns 8.
		int num = random.nextInt(9) + 6;

		monsterMaxNum = num;
		monsterCurrentNum = 0;
		monsterDeadNum = 0;

		// at most 8 monsters on screen at once
		if (num > 8) {
			num = 8;
		}

		for (int i = 0; i < num; i++) {

			monsterCurrentNum++;

			// x is drawn across both screens (0 to 2 * width - 1), and y across the lower part of
			// the screen, below height / 2.3.
			int width = random.nextInt((int) (s.width * 2));
			int height = random.nextInt((int) (s.height / 2.3f));

			int n = 0;
			// The first monsters take the current types in order, so each type appears once before
			// random types are drawn.
			if (i < monsters_name_current.length) {
				n = i;
			} else {
				n = random.nextInt(monsters_name_current.length);
			}

			// 1、初始化怪物
			// 2、控制怪物位置
			Monster monster = MonsterFactory.instance(layer.getGameLayer(), monsters_name_current[n]);
			monster.setData(monsters_data_current[n]);
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			monster.setPosition(width, height);
			// Registering the role and the monster as observers of each other lets events pass in
			// both directions.
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);

			monsters.add(monster);
			monster.changeZOrder(0);
		}

		// The boss data follows the difficulty, with 4 and 5 sharing s658. For any other
		// difficulty arrayID stays 0 and is still passed to pullData.
		if (currentSceneId == bossSceneId) {
			int arrayID = 0;

			switch (difficulty) {
			case 1:
				arrayID = R.array.s73;
				break;
			case 2:
				arrayID = R.array.s268;
				break;
			case 3:
				arrayID = R.array.s463;
				break;
			case 4:
				arrayID = R.array.s658;
				break;
			case 5:
				arrayID = R.array.s658;
				break;
			default:
				break;
			}

			Monster monster = new Monster_jiangshi_boss(layer.getGameLayer());
			monster.setData(Datashow.pullData(content.getResources(), arrayID));
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			monster.setPosition(s.width, s.height / 3);
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);

			monsters.add(monster);
			monster.changeZOrder(0);
			monster.setBoss(true);
			monster.setName("僵尸.冰");
		}
		// Both extra bosses appear only when difficulty 5 set isShenyuan and the role is in the
		// scene chosen as shenyuanId. They are placed at different points so they do not overlap.
		if (isShenyuan && currentSceneId == shenyuanId) {

			Monster monster = new Monster_WEIBO_boss(layer.getGameLayer());
			monster.setData(Datashow.pullData(content.getResources(),
					R.array.s781));
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			monster.setPosition(s.width, s.height / 3);
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);

			monsters.add(monster);
			monster.changeZOrder(0);

			Monster monster2 = new Monster_BULANCI_boss(layer.getGameLayer());
			monster2.setData(Datashow.pullData(content.getResources(),
					R.array.s782));
			monster2.setGameLayer(layer);
			monster2.setCurrentBarrier(this);
			monster2.setPosition(s.width / 2, s.height / 4);
			layer.role.addObserver(monster2);
			monster2.addObserver(layer.role);

			monsters.add(monster2);
			monster2.changeZOrder(0);

		}

	}

	@Override
	protected void addDoors() {
		int index = 0;
		int cur_rs = (currentSceneId - 1) / sceneCol;

		// The boss scene gets no doors at all.
		if (currentSceneId == bossSceneId) {

			return;
		}

		// If currentSceneId is not the first entry of any row, index stays 0 and the doors of the
		// first row are built.
		for (int i = 0; i < scenes.length; i++) {
			if (scenes[i][0] == currentSceneId) {
				index = i;
				break;
			}
		}

		for (int i = 1; i < scenes[index].length; i++) {
			// A 0 entry ends the neighbour list early; no row in this table contains one.
			if (scenes[index][i] == 0) {
				break;
			}

			int type = 0;
			// Neighbours in the same row get side doors, 3 for a lower id and 4 for a higher one.
			// Others get 1 if their row is above and 2 if it is below. For example, from scene 11,
			// scene 10 gives 3, 5 gives 1 and 17 gives 2.
			if (cur_rs == (scenes[index][i] - 1) / sceneCol) {
				if (currentSceneId > scenes[index][i]) {
					type = 3;
				} else if (currentSceneId < scenes[index][i]) {
					type = 4;
				}
			} else if (cur_rs > (scenes[index][i] - 1) / sceneCol) {
				// 上
				type = 1;
			} else {
				// 下
				type = 2;
			}

			Goods_Door door = new Goods_Door(layer.getGameLayer(), type);
			door.setCurrentBarrier(this);
			door.setRole(layer.role);
			door.setSceneId(scenes[index][i]);

			MWSprite mwSprite = door.getMwSprite();
			// Door 1 sits near the top of the right half, door 2 sits below the bottom edge, and
			// doors 3 and 4 are DP(45) in from the left and right ends of the two-screen area.
			switch (type) {
			case 1:
				mwSprite.setPosition(-parallax.getMinX() + s.width / 3, s.height / 2.1f);
				break;
			case 2:
				mwSprite.setPosition(s.width / 1.5f, -DP(75));
				break;
			case 3:
				mwSprite.setPosition(DP(45), s.height / 3);
				break;
			case 4:
				mwSprite.setPosition(-parallax.getMinX() + s.width - DP(45), s.height / 3);
				break;
			default:
				break;
			}

			door.changeZOrder(0);
			doors.add(door);

			// Doors of a scene that is already cleared are created open.
			if (isCurrentScenePassed) {
				door.open();
			}
		}
	}

}
