/*
 * Builds one stage laid out as a 4×4 grid of connected scenes. The constructor starts the music
 * and runs init on the GL thread, then fades out the loading node (child tag 120) and shows the
 * stage-name sprite briefly. init records which scenes connect, picks per-difficulty monster data,
 * randomly chooses the start and boss scenes, builds a two-screen-wide game layer that follows the
 * role plus a parallax strip, places scenery, and finally calls replaceScene. The remaining
 * overrides are per-scene hooks: they place scenery and breakable objects, spawn regular monsters
 * and a boss, and create doors to neighbouring scenes placed by direction.
 */
package com.callalin.dnf.barrier;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods_Barrier4_Flower_1;
import com.callalin.dnf.goods.Goods_Barrier4_Flower_2;
import com.callalin.dnf.goods.Goods_Barrier4_Flower_3;
import com.callalin.dnf.goods.Goods_Barrier4_Flower_4;
import com.callalin.dnf.goods.Goods_Barrier4_Flower_5;
import com.callalin.dnf.goods.Goods_Barrier4_Wood_7;
import com.callalin.dnf.goods.Goods_Door;
import com.callalin.dnf.goods.Goods_damaged_barrier3_3;
import com.callalin.dnf.goods.Goods_damaged_barrier4_1;
import com.callalin.dnf.goods.Goods_damaged_barrier4_2;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.MonsterFactory;
import com.callalin.dnf.monster.Monster_jushushoufuzheluoding;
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

public class Barrier4_6 extends Barrier {

	/**
	 * Fields are assigned before the thread is started because init reads both layer and
	 * difficulty. init creates textures and nodes, so it is queued onto the GL thread rather than
	 * run on the worker thread.
	 */
	public Barrier4_6(GameLayer layer, int difficulty) {
		this.layer = layer;

		this.difficulty = difficulty;
		
		Director.getInstance().runThread(new Runnable() {
			
			@Override
			public void run() {
				
				Director.getInstance().runOnGLThread(new Runnable() {

					@Override
					public void run() {
						AudioManager.playBackgroundMusic(R.raw.music_barrier_4);
						
						init();
						
						// Child tag 120 is treated as the loading cover. If it is absent, no fade
						// runs and the stage-name sprite is never shown.
						if (layer.getChild(120) != null) {
						
							Node loadingBg = layer.getChild(120);
							
							// Half-second fade of the loading cover. Its onStop callback chains
							// the name display, so the name appears only after the cover is gone.
							FadeOut fadeOut = FadeOut.make(0.5f, true);
							fadeOut.autoRelease();
							fadeOut.setCallback(new Action.Callback() {

								@Override
								public void onUpdate(int action, float arg1) {
								}

								@Override
								public void onStart(int action) {
								}

								@Override
								public void onStop(int action) {
									// The cover is removed by tag once it has faded, before the
									// name sprite is added at z 110 above the game content.
									layer.removeChild(120, true);
									
									nameSprite = Sprite.make((Texture2D) (Texture2D.makePNG(R.drawable.barrier_name_4_6).autoRelease()));
									nameSprite.autoRelease();
									nameSprite.setPosition(s.width / 2, s.height / 2);
									layer.addChild(nameSprite, 110);
									
									// Gives a one-second hold followed by a one-second fade. The
									// name is visible for about two seconds in total.
									DelayTime delay = DelayTime.make(1f);
									delay.autoRelease();
									
									FadeOut fadeOut = FadeOut.make(1f);
									fadeOut.autoRelease();
									fadeOut.setCallback(new Action.Callback() {

										@Override
										public void onUpdate(int action, float arg1) {
										}

										@Override
										public void onStart(int action) {
										}

										@Override
										public void onStop(int action) {
											// The null check stops a second removal if the field
											// has already been cleared.
											if (nameSprite != null) {
												layer.removeChild(nameSprite, true);
												nameSprite = null;
											}
										}
										
									});
									
									Sequence seq = Sequence.make(delay, fadeOut);
									seq.autoRelease();
									
									nameSprite.runAction(seq);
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
		
		this.id = 22;
		this.name = "树精丛林";
		this.cityId = 13;
		
		// scene id followed by the ids of its neighbouring scenes
		int[][] scenes = {
			{1, 2},
			{2, 1, 3, 6},
			{3, 2, 4, 7},
			{4, 3},
			{5, 6, 9},
			{6, 2, 5, 7},
			{7, 3, 6, 8},
			{8, 7, 12},
			{9, 5, 10},
			{10, 9, 11, 14},
			{11, 10, 12, 15},
			{12, 11, 8},
			{13, 14},
			{14, 13, 15, 10},
			{15, 14, 16, 11},
			{16, 15}
		};
		
		// Scene ids run row-major on a grid four wide, so scene n sits in row (n-1)/4. Not every
		// grid neighbour is linked: scene 4 reaches only 3, and scene 8 reaches 7 and 12 but not
		// 4. addDoors finds a scene's row by matching element 0.
		this.scenes = scenes;
		
		// addDoors uses sceneCol to turn an id into a row, so it must stay equal to the width used
		// when the ids were numbered.
		sceneCol = 4;
		sceneRow = 4;
		
		doors = new Vector<>();
		
		goods_damageds = new ArrayList<>();
		
		monsters = new ArrayList<>();
		
		goods = new Vector<>();
		
		// For a difficulty outside 1–4, no case matches, and monsters_id_all is not assigned in
		// this method.
		int[] monsters_id = null;
		
		// The seven names pair by index with the seven resource ids in each difficulty row below.
		// Reordering one list without the other mismatches monster types and their data.
		monsters_name_all = new String[]{
			"shujing", "shumo", "GBL_shenguan", "zhangyu_zhong", "longtou_paodan", "yecha", "cat_maoyao"
		};
		
		switch (difficulty) {
		case 1:
			monsters_id = new int[]{
				R.array.s137, R.array.s138, R.array.s147, R.array.s143, R.array.s144, R.array.s145, R.array.s153};
			monsters_id_all = monsters_id;
			break;
		case 2:
			monsters_id = new int[]{
					R.array.s332, R.array.s333, R.array.s342, R.array.s338, R.array.s339, R.array.s340, R.array.s348};
			monsters_id_all = monsters_id;
			break;
		case 3:
			monsters_id = new int[]{
					R.array.s527, R.array.s528, R.array.s537, R.array.s533, R.array.s534, R.array.s535, R.array.s543};
			monsters_id_all = monsters_id;
			break;
		case 4:
			monsters_id = new int[]{
					R.array.s722, R.array.s723, R.array.s732, R.array.s728, R.array.s729, R.array.s730, R.array.s738};
			monsters_id_all = monsters_id;
			break;
		default:
			break;
		}
		
		boss_name = new String[]{
				"jushushouhu"
			};
		
		// The random value splits into three roughly equal outcomes: below 0.33 starts in 16 with
		// the boss in 1; below 0.67 starts in 16 with the boss in 4; otherwise starts in 13 with
		// the boss in 1. For example, 0.5 gives start 16 and boss 4.
		double rate = Math.random();
		
		if (rate < 0.33f) {
			currentSceneId = 16;
			bossSceneId = 1;
		} else if (rate < 0.67f) {
			currentSceneId = 16;
			bossSceneId = 4;
		} else {
			currentSceneId = 13;
			bossSceneId = 1;
		}
		
		// This initial maximum of 16 is replaced by addMonster, which picks a new count for each
		// scene.
		monsterMaxNum = 16;
		monsterCurrentNum = 0;
		monsterDeadNum = 0;
		
		monsters_typeNum = 4;
		// Four rows of four values. Every entry in itemTypes_lock is exactly 4 less than its
		// counterpart here, e.g. 101 against 97 and 69 against 65, so the two tables must be
		// edited together.
		itemTypes = new int[][]{
				{5, 101, 101, 29},
				{69, 54, 55, 96},
				{21, 103, 103, 46},
				{5, 53, 55, 29}
		};
		itemTypes_lock = new int[][]{
				{1, 97, 97, 25},
				{65, 50, 51, 92},
				{17, 99, 99, 42},
				{1, 49, 51, 25}
		};
		
		// The game layer sits at z 1, above the parallax at z 0. Registering it with setGameLayer
		// is what makes the later layer.getGameLayer() calls in addGoods, addMonster and addDoors
		// resolve, so this must come first.
		Layer gameLayer = Layer.make();
		layer.addChild(gameLayer, 1);
		gameLayer.autoRelease(true);
		layer.setGameLayer(gameLayer);
		
		// The camera follows the role within bounds 0..2·width by height, giving a world two
		// screens wide. The role must already exist, because its sprite is used here before
		// initRole runs.
		Follow follow = Follow.make(layer.role.getMwSprite(), 0, 0, (int) (s.width * 2), (int) s.height);
		follow.autoRelease();
		gameLayer.runAction(follow);
		
		// The ground is stretched across both screen widths to match the Follow bounds.
		ts = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier4_5_1));
		ts.setTileDirection(true, false);
		ts.setAnchor(0, 0);
		ts.setPosition(0, 0);
		ts.setStretch(true);
		ts.setContentSize(s.width * 2, s.height);
		ts.autoRelease(true);
		
		gameLayer.addChild(ts);
		
		// This upper-half strip is one screen wide and is added to the parallax with an x ratio of
		// 0.5, so it scrolls at half the game layer's speed.
		TiledSprite ts1 = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier4_5_2));
		ts1.setTileDirection(true, false);
		ts1.setAnchor(0, 0);
		ts1.setPosition(0, s.height / 2);
		ts1.setStretch(true);
		ts1.setContentSize(s.width, s.height / 2);
		ts1.autoRelease(true);
		
		parallax = ParallaxNode.make();
		// Because the minimum X is -width, the expression -parallax.getMinX() equals s.width
		// throughout this class, marking where the second screen starts. For example, an item at
		// -getMinX()+DP(250) lands DP(250) into the second screen.
		parallax.setMaxX(0);// 设置背景可视的最大X坐标
		parallax.setMinX(-(int) s.width);// 设置背景的最小X坐标
		parallax.setMinY(0);
		parallax.setMaxY(0);
		parallax.addChild(ts1, -1, 0.5f, 1.0f);
		parallax.autoRelease();
		
		layer.addChild(parallax, 0);
		
		initRole();
		initPet();
		
		addGoods();
		
		// The scene is entered only after the layer, role, pet and scenery all exist.
		replaceScene(currentSceneId);
	}
	
	@Override
	protected void resetRolePosition() {
		// Only scene 16 is entered from the right. The role is placed DP(10) inside the right edge
		// of the world (2·width − DP(10)) and turned with direction 3 and animation 9. The
		// parallax is then shifted by (minX − offsetX) so its offset ends exactly at minX; from an
		// offset of 0 that is a shift of −width.
		if (currentSceneId == 16) {
			layer.role.setPosition(-parallax.getMinX() + s.width - DP(10), layer.role.getPositionY());
			layer.role.setLandscapeDirection(3);
			layer.role.getMwSprite().playAnimation(9);
			
			parallax.offsetBy(parallax.getMinX() - parallax.getOffsetX(), 0);
		}
	}
	
	@Override
	protected void loadTextures() {
		super.loadTextures();
		
		// Preloads this stage's two textures. removeTextures releases the same two plus the
		// scenery textures placed by addGoods.
		Texture2D.makePNG(R.drawable.barrier4_6_1).loadTexture();
		Texture2D.makePNG(R.drawable.barrier4_6_2).loadTexture();
	}
	
	@Override
	protected void removeTextures() {
		super.removeTextures();
		
		// Besides the stage textures, this drops the flower and wood textures that addGoods loads,
		// so they are freed when the stage is left.
		TextureManager texManager = TextureManager.getInstance();
		texManager.removeTexture(R.drawable.barrier4_6_1);
		texManager.removeTexture(R.drawable.barrier4_6_2);
		
		texManager.removeTexture(R.drawable.g_barrier4_flower_1);
		texManager.removeTexture(R.drawable.g_barrier4_flower_2);
		texManager.removeTexture(R.drawable.g_barrier4_flower_3);
		texManager.removeTexture(R.drawable.g_barrier4_flower_4);
		texManager.removeTexture(R.drawable.g_barrier4_flower_5);
		texManager.removeTexture(R.drawable.g_barrier4_wood_7);
	}

	@Override
	protected void addGoods() {
		// Places 21 decorations, all at z order 0, on the game layer. The first six form two
		// overlapping rows: Flower_2 and Flower_4 share the same three x positions (DP 310, 410,
		// 510) at height/2.8.
		Goods_Barrier4_Flower_2 flower1 = new Goods_Barrier4_Flower_2(layer.getGameLayer());
		
		Sprite sprite_flower1 = flower1.getSprite();
		sprite_flower1.setPosition(DP(310), s.height / 2.8f);
		flower1.changeZOrder(0);
		goods.add(flower1);
		
		Goods_Barrier4_Flower_2 flower2 = new Goods_Barrier4_Flower_2(layer.getGameLayer());
		
		Sprite sprite_flower2 = flower2.getSprite();
		sprite_flower2.setPosition(DP(410), s.height / 2.8f);
		flower2.changeZOrder(0);
		goods.add(flower2);
		
		Goods_Barrier4_Flower_2 flower3 = new Goods_Barrier4_Flower_2(layer.getGameLayer());
		
		Sprite sprite_flower3 = flower3.getSprite();
		sprite_flower3.setPosition(DP(510), s.height / 2.8f);
		flower3.changeZOrder(0);
		goods.add(flower3);
		
		Goods_Barrier4_Flower_4 flower4 = new Goods_Barrier4_Flower_4(layer.getGameLayer());
		
		Sprite sprite_flower4 = flower4.getSprite();
		sprite_flower4.setPosition(DP(310), s.height / 2.8f);
		flower4.changeZOrder(0);
		goods.add(flower4);
		
		Goods_Barrier4_Flower_4 flower5 = new Goods_Barrier4_Flower_4(layer.getGameLayer());
		
		Sprite sprite_flower5 = flower5.getSprite();
		sprite_flower5.setPosition(DP(410), s.height / 2.8f);
		flower5.changeZOrder(0);
		goods.add(flower5);
		
		Goods_Barrier4_Flower_4 flower6 = new Goods_Barrier4_Flower_4(layer.getGameLayer());
		
		Sprite sprite_flower6 = flower6.getSprite();
		sprite_flower6.setPosition(DP(510), s.height / 2.8f);
		flower6.changeZOrder(0);
		goods.add(flower6);
		
		// Flower_1 and Flower_3 likewise share x positions DP 210, 310 and 410 along the bottom at
		// DP(40).
		Goods_Barrier4_Flower_1 flower7 = new Goods_Barrier4_Flower_1(layer.getGameLayer());
		
		Sprite sprite_flower7 = flower7.getSprite();
		sprite_flower7.setPosition(DP(210), DP(40));
		flower7.changeZOrder(0);
		goods.add(flower7);
		
		Goods_Barrier4_Flower_1 flower8 = new Goods_Barrier4_Flower_1(layer.getGameLayer());
		
		Sprite sprite_flower8 = flower8.getSprite();
		sprite_flower8.setPosition(DP(310), DP(40));
		flower8.changeZOrder(0);
		goods.add(flower8);
		
		Goods_Barrier4_Flower_1 flower9 = new Goods_Barrier4_Flower_1(layer.getGameLayer());
		
		Sprite sprite_flower9 = flower9.getSprite();
		sprite_flower9.setPosition(DP(410), DP(40));
		flower9.changeZOrder(0);
		goods.add(flower9);
		
		Goods_Barrier4_Flower_3 flower10 = new Goods_Barrier4_Flower_3(layer.getGameLayer());
		
		Sprite sprite_flower10 = flower10.getSprite();
		sprite_flower10.setPosition(DP(210), DP(40));
		flower10.changeZOrder(0);
		goods.add(flower10);
		
		Goods_Barrier4_Flower_3 flower11 = new Goods_Barrier4_Flower_3(layer.getGameLayer());
		
		Sprite sprite_flower11 = flower11.getSprite();
		sprite_flower11.setPosition(DP(310), DP(40));
		flower11.changeZOrder(0);
		goods.add(flower11);
		
		Goods_Barrier4_Flower_3 flower12 = new Goods_Barrier4_Flower_3(layer.getGameLayer());
		
		Sprite sprite_flower12 = flower12.getSprite();
		sprite_flower12.setPosition(DP(410), DP(40));
		flower12.changeZOrder(0);
		goods.add(flower12);
		
		// Flower_5 comes in groups of three on the second screen. Each group uses a base x, then
		// +14 and +38 DP, at heights /2.5, /4 and /9; here the base is DP(250).
		Goods_Barrier4_Flower_5 flower13 = new Goods_Barrier4_Flower_5(layer.getGameLayer());
		
		Sprite sprite_flower13 = flower13.getSprite();
		sprite_flower13.setPosition(-parallax.getMinX() + DP(250), s.height / 2.5f);
		flower13.changeZOrder(0);
		goods.add(flower13);
		
		Goods_Barrier4_Flower_5 flower14 = new Goods_Barrier4_Flower_5(layer.getGameLayer());
		
		Sprite sprite_flower14 = flower14.getSprite();
		sprite_flower14.setPosition(-parallax.getMinX() + DP(264), s.height / 4);
		flower14.changeZOrder(0);
		goods.add(flower14);
		
		Goods_Barrier4_Flower_5 flower15 = new Goods_Barrier4_Flower_5(layer.getGameLayer());
		
		Sprite sprite_flower15 = flower15.getSprite();
		sprite_flower15.setPosition(-parallax.getMinX() + DP(288), s.height / 9);
		flower15.changeZOrder(0);
		goods.add(flower15);
		
		// The three logs sit just left of where the second screen begins, DP 10, 40 and 70 before
		// it, each 30 DP apart.
		Goods_Barrier4_Wood_7 wood1 = new Goods_Barrier4_Wood_7(layer.getGameLayer());
		
		Sprite sprite_wood1 = wood1.getSprite();
		sprite_wood1.setPosition(-parallax.getMinX() - DP(10), DP(30));
		wood1.changeZOrder(0);
		goods.add(wood1);
		
		Goods_Barrier4_Wood_7 wood2 = new Goods_Barrier4_Wood_7(layer.getGameLayer());
		
		Sprite sprite_wood2 = wood2.getSprite();
		sprite_wood2.setPosition(-parallax.getMinX() - DP(40), DP(30));
		wood2.changeZOrder(0);
		goods.add(wood2);
		
		Goods_Barrier4_Wood_7 wood3 = new Goods_Barrier4_Wood_7(layer.getGameLayer());
		
		Sprite sprite_wood3 = wood3.getSprite();
		sprite_wood3.setPosition(-parallax.getMinX() - DP(70), DP(30));
		wood3.changeZOrder(0);
		goods.add(wood3);
		
		// Two more Flower_5 groups follow the same pattern with bases DP(150) and DP(350).
		Goods_Barrier4_Flower_5 flower16 = new Goods_Barrier4_Flower_5(layer.getGameLayer());
		
		Sprite sprite_flower16 = flower16.getSprite();
		sprite_flower16.setPosition(-parallax.getMinX() + DP(150), s.height / 2.5f);
		flower16.changeZOrder(0);
		goods.add(flower16);
		
		Goods_Barrier4_Flower_5 flower17 = new Goods_Barrier4_Flower_5(layer.getGameLayer());
		
		Sprite sprite_flower17 = flower17.getSprite();
		sprite_flower17.setPosition(-parallax.getMinX() + DP(164), s.height / 4);
		flower17.changeZOrder(0);
		goods.add(flower17);
		
		Goods_Barrier4_Flower_5 flower18 = new Goods_Barrier4_Flower_5(layer.getGameLayer());
		
		Sprite sprite_flower18 = flower18.getSprite();
		sprite_flower18.setPosition(-parallax.getMinX() + DP(188), s.height / 9);
		flower18.changeZOrder(0);
		goods.add(flower18);
		
		Goods_Barrier4_Flower_5 flower19 = new Goods_Barrier4_Flower_5(layer.getGameLayer());
		
		Sprite sprite_flower19 = flower19.getSprite();
		sprite_flower19.setPosition(-parallax.getMinX() + DP(350), s.height / 2.5f);
		flower19.changeZOrder(0);
		goods.add(flower19);
		
		Goods_Barrier4_Flower_5 flower20 = new Goods_Barrier4_Flower_5(layer.getGameLayer());
		
		Sprite sprite_flower20 = flower20.getSprite();
		sprite_flower20.setPosition(-parallax.getMinX() + DP(364), s.height / 4);
		flower20.changeZOrder(0);
		goods.add(flower20);
		
		Goods_Barrier4_Flower_5 flower21 = new Goods_Barrier4_Flower_5(layer.getGameLayer());
		
		Sprite sprite_flower21 = flower21.getSprite();
		sprite_flower21.setPosition(-parallax.getMinX() + DP(388), s.height / 9);
		flower21.changeZOrder(0);
		goods.add(flower21);
	}
	
	@Override
	protected void addGoods_Damaged() {
		// Each breakable object is registered as an observer of the role so it receives the role's
		// notifications. These objects are created on the outer layer rather than the game layer.
		Goods_damaged_barrier4_2 damaged_1 = new Goods_damaged_barrier4_2(layer);
		layer.role.addObserver(damaged_1);
		MWSprite mwSprite_damaged_1 = damaged_1.getMwSprite();
		// The Goods_damaged_barrier4_2 pieces come in two staggered pairs on the second screen:
		// (+210, h/3) with (+230, h/5.5), and (+310, h/3) with (+330, h/5.5).
		mwSprite_damaged_1.setPosition(-parallax.getMinX() + DP(210), s.height / 3);
		damaged_1.changeZOrder(0);
		goods_damageds.add(damaged_1);
		
		Goods_damaged_barrier4_2 damaged_2 = new Goods_damaged_barrier4_2(layer);
		layer.role.addObserver(damaged_2);
		MWSprite mwSprite_damaged_2 = damaged_2.getMwSprite();
		mwSprite_damaged_2.setPosition(-parallax.getMinX() + DP(230), s.height / 5.5f);
		damaged_2.changeZOrder(0);
		goods_damageds.add(damaged_2);
		
		Goods_damaged_barrier4_2 damaged_3 = new Goods_damaged_barrier4_2(layer);
		layer.role.addObserver(damaged_3);
		MWSprite mwSprite_damaged_3 = damaged_3.getMwSprite();
		mwSprite_damaged_3.setPosition(-parallax.getMinX() + DP(310), s.height / 3);
		damaged_3.changeZOrder(0);
		goods_damageds.add(damaged_3);
		
		Goods_damaged_barrier4_2 damaged_4 = new Goods_damaged_barrier4_2(layer);
		layer.role.addObserver(damaged_4);
		MWSprite mwSprite_damaged_4 = damaged_4.getMwSprite();
		mwSprite_damaged_4.setPosition(-parallax.getMinX() + DP(330), s.height / 5.5f);
		damaged_4.changeZOrder(0);
		goods_damageds.add(damaged_4);
		
		// The Goods_damaged_barrier3_3 pair uses the same stagger near the start of the second
		// screen, at +50 and +70.
		Goods_damaged_barrier3_3 damaged_5 = new Goods_damaged_barrier3_3(layer);
		layer.role.addObserver(damaged_5);
		MWSprite mwSprite_damaged_5 = damaged_5.getMwSprite();
		mwSprite_damaged_5.setPosition(-parallax.getMinX() + DP(50), s.height / 3);
		damaged_5.changeZOrder(0);
		goods_damageds.add(damaged_5);
		
		Goods_damaged_barrier3_3 damaged_6 = new Goods_damaged_barrier3_3(layer);
		layer.role.addObserver(damaged_6);
		MWSprite mwSprite_damaged_6 = damaged_6.getMwSprite();
		mwSprite_damaged_6.setPosition(-parallax.getMinX() + DP(70), s.height / 5.5f);
		damaged_6.changeZOrder(0);
		goods_damageds.add(damaged_6);
		
		Goods_damaged_barrier4_1 damaged_7 = new Goods_damaged_barrier4_1(layer);
		layer.role.addObserver(damaged_7);
		MWSprite mwSprite_damaged_7 = damaged_7.getMwSprite();
		// The only breakable object on the first screen.
		mwSprite_damaged_7.setPosition(DP(220), s.height / 3.2f);
		damaged_7.changeZOrder(0);
		goods_damageds.add(damaged_7);
	}
	
	@Override
	protected void addMonster() {
		Random rnd = new Random();
		
		// The scene total is random in 8..15 and stored as monsterMaxNum, but at most 8 are
		// spawned here. For example, a draw of 5 gives a maximum of 13, with 8 placed now.
		int num = rnd.nextInt(8) + 8;
		
		monsterMaxNum = num;
		monsterCurrentNum = 0;
		monsterDeadNum = 0;
		
		if (num > 8) {
			num = 8;
		}
		
		for (int i = 0; i < num; i++) {
			
			// monsterCurrentNum counts only the regular monsters created in this loop; the boss
			// below is not counted.
			monsterCurrentNum++;
			
			// x is taken across both screens, and y from the lower 1/2.3 of the height.
			int x = rnd.nextInt((int) (s.width * 2));
			int y = rnd.nextInt((int) (s.height / 2.3f));
			
			int index = 0;
			
			// The first monsters take each available type in order, so every type appears once
			// before the rest are picked at random. With 3 types, i = 0, 1, 2 get types 0, 1, 2,
			// and later ones are random.
			if (i < monsters_name_current.length) {
				index = i;
			} else {
				index = rnd.nextInt(monsters_name_current.length);
			}
			
			Monster monster = MonsterFactory.instance(layer.getGameLayer(), monsters_name_current[index]);
			monster.setData(monsters_data_current[index]);
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			monster.setPosition(x, y);
			// Observation runs both ways: the monster watches the role and the role watches the
			// monster.
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);
			monsters.add(monster);
			monster.changeZOrder(0);
		}
		
		// The boss exists only in the boss scene, and its data array is chosen by difficulty.
		if (currentSceneId == bossSceneId) {
			
			int arrayID = 0;
			switch (difficulty) {
			case 1:
				arrayID = R.array.s162;
				break;
			case 2:
				arrayID = R.array.s357;
				break;
			case 3:
				arrayID = R.array.s552;
				break;
			case 4:
				arrayID = R.array.s747;
				break;
			default:
				break;
			}
			
			Monster monster = new Monster_jushushoufuzheluoding(layer.getGameLayer());
			monster.setData(Datashow.pullData(content.getResources(), arrayID));
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			// The boss starts at x = s.width, the boundary between the two screens, at a third of
			// the screen height.
			monster.setPosition(s.width, s.height / 3);
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);
			monsters.add(monster);
			monster.changeZOrder(0);
			monster.setBoss(true);
			monster.setName("巨树守护者罗定");
		}
	}
	
	@Override
	protected void addDoors() {
		// The row comes from integer division by the grid width; for example, scene 7 gives
		// (7−1)/4 = 1.
		int row = ((currentSceneId - 1) / sceneCol);
		
		// The boss scene gets no doors.
		if (currentSceneId == bossSceneId) {
			return;
		}
		
		int temp = 0;
		
		// Finds the adjacency row whose first element is the current scene, since row index and
		// scene id are matched by content rather than by position.
		for (int i = 0; i < scenes.length; i++) {
			if (scenes[i][0] == currentSceneId) {
				temp = i;
				break;
			}
		}
		
		for (int i = 1; i < scenes[temp].length; i++) {
			
			// A 0 ends a neighbour list early; none of the current rows contain one.
			if (scenes[temp][i] == 0) {
				break;
			}
			
			int type = 0;
			
			// Neighbours in the same row become side doors (3 for a lower id, 4 for a higher id).
			// A neighbour in a lower row becomes type 1, and one in a higher row becomes type 2.
			// For scene 7: neighbour 3 gives type 1, 6 gives type 3, and 8 gives type 4.
			if (row == ((scenes[temp][i] - 1) / sceneCol)) {
				if (currentSceneId > scenes[temp][i]) {// 上一场景
					type = 3;
				} else if (currentSceneId < scenes[temp][i]) {// 下一场景
					type = 4;
				}
			} else if (row > ((scenes[temp][i] - 1) / sceneCol)) {
				type = 1;
			} else {
				type = 2;
			}
			
			Goods_Door door = new Goods_Door(layer.getGameLayer(), type);
			door.setCurrentBarrier(this);
			door.setRole(layer.role);
			door.setSceneId(scenes[temp][i]);
			
			MWSprite mwSprite = door.getMwSprite();
			
			switch (type) {
			case 1:
				// A type 1 door sits in the upper area of the second screen. A type 2 door is
				// placed below the bottom edge at −DP(75).
				mwSprite.setPosition(-parallax.getMinX() + s.width / 3, s.height / 2.1f);
				break;
			case 2:
				mwSprite.setPosition(s.width / 1.5f, -DP(75));
				break;
			case 3:
				// Side doors sit DP(45) in from each outer edge of the two-screen world. The type
				// 4 position mirrors where resetRolePosition places the role when it enters from
				// the right.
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
			
			// In an already cleared scene, doors open as soon as they are created.
			if (isCurrentScenePassed) {
				door.open();
			}
		}
	}
}
