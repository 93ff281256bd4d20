/*
 * Sets up one dungeon level as a Barrier subclass: the constructor starts the music, runs init on
 * the GL thread, then fades out the loading node and briefly shows the level's name image. init
 * fills the scene link table and the monster and item tables for the chosen difficulty, and picks
 * one of three start and boss scene pairs. It then builds a game layer two screens wide with a
 * parallax backdrop, places the role, pet and scenery, and enters the start scene. The overridden
 * hooks read fields that init sets, chiefly currentSceneId, bossSceneId, scenes and parallax, so
 * init must run before them.
 */
package com.callalin.dnf.barrier;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods_Barrier2_Stone_11;
import com.callalin.dnf.goods.Goods_Barrier2_Stone_12;
import com.callalin.dnf.goods.Goods_Barrier2_Tree_13;
import com.callalin.dnf.goods.Goods_Barrier2_Tree_14;
import com.callalin.dnf.goods.Goods_Barrier2_Tree_15;
import com.callalin.dnf.goods.Goods_Barrier2_Tree_16;
import com.callalin.dnf.goods.Goods_Door;
import com.callalin.dnf.goods.Goods_damaged_barrier1_1;
import com.callalin.dnf.goods.Goods_damaged_barrier1_2;
import com.callalin.dnf.goods.Goods_damaged_barrier1_3;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.MonsterFactory;
import com.callalin.dnf.monster.Monster_lieyan_huo;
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

public class Barrier2_8 extends Barrier{
	
	public Barrier2_8(GameLayer layer, int difficulty){
		this.layer = layer;
		this.difficulty = difficulty;
		// Work goes to a background thread and from there back to the GL thread, so init and every
		// node change below run on the GL thread.
		Director.getInstance().runThread(new Runnable(){

			public void run() {
				Director.getInstance().runOnGLThread(new Runnable(){

					public void run() {
						AudioManager.playBackgroundMusic(R.raw.music_barrier_2);
						init();
						// 120 is the tag of the loading background node
						if(Barrier2_8.this.layer.getChild(120) != null){
							Node node = Barrier2_8.this.layer.getChild(120);
							// The rest happens in onStop, so the name image appears only after the
							// loading node has faded and been removed.
							FadeOut out = FadeOut.make(0.5f,true);
							out.autoRelease();
							out.setCallback(new Action.Callback(){

								public void onStart(int arg0) {
								}

								public void onStop(int arg0) {
									Barrier2_8.this.layer.removeChild(120, true);
									// The name image is centred and added at z order 110, above
									// the game layer and the parallax node.
									nameSprite = Sprite.make((Texture2D)Texture2D.makePNG(R.drawable.barrier_name_2_8).autoRelease());
									nameSprite.autoRelease();
									nameSprite.setPosition(s.width/2, s.height/2);
									Barrier2_8.this.layer.addChild(nameSprite, 110);
									// Sequence runs dt before out, so the name stays for one
									// second and then fades over one second.
									DelayTime dt = DelayTime.make(1);
									dt.autoRelease();
									FadeOut out = FadeOut.make(1);
									out.autoRelease();
									out.setCallback(new Action.Callback(){

										public void onStart(int arg0) {
										}

										public void onStop(int arg0) {
											// The null check and reset keep the sprite from being
											// removed twice.
											if(nameSprite != null){
												Barrier2_8.this.layer.removeChild(nameSprite, true);
												nameSprite = null;
											}
										}

										public void onUpdate(int arg0, float arg1) {
										}
										
									});
									Sequence seq = Sequence.make(dt, out);
									seq.autoRelease();
									nameSprite.runAction(seq);
								}

								public void onUpdate(int arg0, float arg1) {
								}
								
							});
							node.runAction(out);
						}
					}
					
				});
			}
			
		});
	}
	
	@Override
	protected void init(){
		super.init();
		this.id = 10;
		this.name = "烈焰格拉卡";
		this.cityId = 4;
		// Each row lists a scene id first and then the ids of the scenes it links to; addDoors
		// finds the row by its first entry and makes one door for each entry after it.
		this.scenes = new int[][]{
			{1,6},
			{3,8},
			{6,1,7,11},
			{7,6,12},
			{8,3,13},
			{9,10,14},
			{10,9,15},
			{11,6,16},
			{12,7,13},
			{13,12,8,14},
			{14,13,9,15},
			{15,14,10},
			{16, 11}
		};
		// With sceneCol 5, (id-1)/5 puts scene ids into groups of five, and addDoors compares
		// these groups to choose door types; for example, scene 13 is in group 2.
		this.sceneCol = 5;
		this.sceneRow = 4;
		this.doors = new Vector<>();
		this.goods_damageds = new ArrayList<>();
		this.monsters = new ArrayList<>();
		this.goods = new Vector<>();
		this.monsters_name_all = new String[]{"cat_yingguangmaoyao","cat_zuzhoumaoyao","gelinbu_huo","gelinbu_chiyan","niutou_bing","niutou_huiwei","niutou_qianfeng","niutou_jushou"};
		// Difficulty 1 to 4 picks one data array for each entry of monsters_name_all, in the same
		// order; any other value leaves monsters_id_all unchanged here.
		switch(difficulty){
		case 1:this.monsters_id_all = new int[]{R.array.s53,R.array.s54,R.array.s58,R.array.s59,R.array.s60,R.array.s61,R.array.s62,R.array.s63};break;
		case 2:this.monsters_id_all = new int[]{R.array.s248,R.array.s249,R.array.s253,R.array.s254,R.array.s255,R.array.s256,R.array.s257,R.array.s258};break;
		case 3:this.monsters_id_all = new int[]{R.array.s443,R.array.s444,R.array.s448,R.array.s449,R.array.s450,R.array.s451,R.array.s452,R.array.s453};break;
		case 4:this.monsters_id_all = new int[]{R.array.s638,R.array.s639,R.array.s643,R.array.s644,R.array.s645,R.array.s646,R.array.s647,R.array.s648};break;
		} 		 
		this.boss_name = new String[]{"lieyan"};
		// Math.random is in [0,1), so each start and boss pair comes up about a third of the time;
		// for example, r = 0.5 starts in scene 16 with the boss in scene 9.
		double r = Math.random();
		if(r < 0.33f){
			this.currentSceneId = 3;
			this.bossSceneId = 16;
		}else if(r < 0.67f){
			this.currentSceneId = 16;
			this.bossSceneId = 9;
		}else{
			this.currentSceneId = 15;
			this.bossSceneId = 1;
		}
		
		// addMonster overwrites these three counters each time it fills a scene.
		this.monsterMaxNum = 12;
		this.monsterCurrentNum = 0;
		this.monsterDeadNum = 0;
		this.monsters_typeNum = 3;
		
		this.itemTypes=new int[][]{
				{61,0,61,0,0},
				{85,94,80,70,93},
				{77,22,54,56,47},
				{13,0,0,0,0}};
		// Each non-zero entry is four less than the matching entry of itemTypes, for example 61
		// and 57, or 13 and 9.
		this.itemTypes_lock=new int[][]{
				{57,0,57,0,0},
				{81,90,76,66,89},
				{73,18,50,52,43},
				{9,0,0,0,0}};
		
		Layer gameLayer = Layer.make();
		layer.addChild(gameLayer,1);
		gameLayer.autoRelease(true);
		layer.setGameLayer(gameLayer);
		// The game layer follows the role's sprite within a box twice s.width wide and s.height
		// high, the same width as the ground sprite ts.
		Follow fAction = Follow.make(layer.role.getMwSprite(), 0, 0,(int)(s.width*2),(int)s.height);
		fAction.autoRelease();
		gameLayer.runAction(fAction);
		ts = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier2_8_1));
		ts.setTileDirection(true,false);
		ts.setAnchor(0,0);
		ts.setPosition(0,0);
		ts.setStretch(true);
		ts.setContentSize(s.width*2, s.height);
		ts.autoRelease(true);
		gameLayer.addChild(ts);
		
		TiledSprite ts1 = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier2_8_2));
		ts1.setTileDirection(true,false);
		ts1.setAnchor(0,0);
		ts1.setPosition(0,s.height/2);
		ts1.setStretch(true);
		ts1.setContentSize(s.width, s.height/2);
		ts1.autoRelease(true);
		
		TiledSprite ts2 = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier2_8_3));
		ts2.setTileDirection(true,false);
		ts2.setAnchor(0,0);
		ts2.setPosition(0,s.height/2);
		ts2.setStretch(true);
		ts2.setContentSize(s.width, s.height/2);
		ts2.autoRelease(true);
		
		// The parallax node may shift horizontally from 0 to -(int)s.width and not at all
		// vertically, so -parallax.getMinX() equals (int)s.width, which later code uses as the x
		// where the second screen starts.
		parallax = ParallaxNode.make();	
		parallax.setMaxX(0);
		parallax.setMinX(-(int)s.width);
		parallax.setMinY(0);
		parallax.setMaxY(0);
		// ts2 moves at 0.4 and ts1 at 0.7 of the parallax offset; both fill the upper half, behind
		// the game layer, which is at z 1.
		parallax.addChild(ts2,-1,0.4f,1);
		parallax.addChild(ts1,-1,0.7f,1);
		parallax.autoRelease();
		layer.addChild(parallax,0);		
		
		// addGoods reads parallax, so it must run after the parallax node is built; replaceScene
		// comes last, so the start scene is entered once everything is in place.
		initRole();
		initPet();
		addGoods();
		
		replaceScene(currentSceneId);
	}
	
	@Override
	protected void resetRolePosition(){
		// Only a start in scene 15 moves the role, to x = -minX + s.width - DP(10) near the right
		// end of the two-screen area; the parallax is shifted by minX minus its current offset,
		// which brings its offset to minX.
		if(currentSceneId == 15){
			layer.role.setPosition(-parallax.getMinX()+s.width-DP(10), layer.role.getPositionY());
			layer.role.setLandscapeDirection(3);
			layer.role.getMwSprite().playAnimation(9);
			parallax.offsetBy(parallax.getMinX()-parallax.getOffsetX(), 0);	
		}
	}
	
	@Override
	protected void loadTextures(){
		// Only the three backdrop textures are loaded here, while removeTextures also drops the
		// scenery and damaged-object textures.
		super.loadTextures();
		Texture2D.makePNG(R.drawable.barrier2_8_1).loadTexture();
		Texture2D.makePNG(R.drawable.barrier2_8_2).loadTexture();
		Texture2D.makePNG(R.drawable.barrier2_8_3).loadTexture();
	}
	
	@Override
	protected void removeTextures(){
		super.removeTextures();
		TextureManager tm = TextureManager.getInstance();
		tm.removeTexture(R.drawable.barrier2_8_1);
		tm.removeTexture(R.drawable.barrier2_8_2);
		tm.removeTexture(R.drawable.barrier2_8_3);
		tm.removeTexture(R.drawable.g_barrier2_tree_13);
		tm.removeTexture(R.drawable.g_barrier2_tree_14);
		tm.removeTexture(R.drawable.g_barrier2_tree_15);
		tm.removeTexture(R.drawable.g_barrier2_stone_12);
		tm.removeTexture(R.drawable.g_barrier2_tree_16);
		tm.removeTexture(R.drawable.g_barrier2_stone_11);
		tm.removeTexture(R.drawable.g_damaged_barrier1_1);
		tm.removeTexture(R.drawable.g_damaged_barrier1_2);
		tm.removeTexture(R.drawable.g_damaged_barrier1_3);
	}

	@Override
	protected void addGoods() {
		Goods_Barrier2_Tree_13 goods_tree_13 = new Goods_Barrier2_Tree_13(layer.getGameLayer());
		// This local s hides the field, so the positions below reach the field through this.s.
		Sprite s = goods_tree_13.getSprite();
		s.setPosition(DP(200),DP(10));
		goods_tree_13.changeZOrder(0);
		goods.add(goods_tree_13);
		
		Goods_Barrier2_Tree_14 goods_tree_14 = new Goods_Barrier2_Tree_14(layer.getGameLayer());
		Sprite s1 = goods_tree_14.getSprite();
		// -parallax.getMinX() puts this tree on the second screen, at x = (int)s.width + DP(210).
		s1.setPosition(-parallax.getMinX()+DP(210),this.s.height/4.6f);
		goods_tree_14.changeZOrder(0);
		goods.add(goods_tree_14);
		
		Goods_Barrier2_Tree_15 goods_tree_15 = new Goods_Barrier2_Tree_15(layer.getGameLayer());
		Sprite s2 = goods_tree_15.getSprite();
		s2.setPosition(-parallax.getMinX(),-DP(30));
		goods_tree_15.changeZOrder(0);
		goods.add(goods_tree_15);
		
		Goods_Barrier2_Stone_12 goods_stone_12 = new Goods_Barrier2_Stone_12(layer.getGameLayer());
		Sprite s3 = goods_stone_12.getSprite();
		s3.setPosition(-parallax.getMinX()-DP(200), this.s.height/2.7f);
		goods_stone_12.changeZOrder(0);
		goods.add(goods_stone_12);
		
		Goods_Barrier2_Tree_16 goods_tree_16 = new Goods_Barrier2_Tree_16(layer.getGameLayer());
		Sprite s4 = goods_tree_16.getSprite();
		s4.setPosition(-parallax.getMinX()+DP(240), this.s.height/4.8f);
		goods_tree_16.changeZOrder(0);
		goods.add(goods_tree_16);
		
		Goods_Barrier2_Stone_11 goods_stone_11 = new Goods_Barrier2_Stone_11(layer.getGameLayer());
		Sprite s5 = goods_stone_11.getSprite();
		s5.setPosition(-parallax.getMinX()+DP(280), this.s.height/6.0f);
		goods_stone_11.changeZOrder(0);
		goods.add(goods_stone_11);
	}
	
	@Override
	protected void addGoods_Damaged(){
		Goods_damaged_barrier1_1 g_dm_be1_1 = new Goods_damaged_barrier1_1(layer);
		// Unlike the scenery in addGoods, each damaged object is registered as an observer of the
		// role.
		layer.role.addObserver(g_dm_be1_1);
		MWSprite s = g_dm_be1_1.getMwSprite();
		s.setPosition(-parallax.getMinX()+DP(120), this.s.height/3.0f);
		g_dm_be1_1.changeZOrder(0);
		goods_damageds.add(g_dm_be1_1);
		
		Goods_damaged_barrier1_2 g_dm_be1_2 = new Goods_damaged_barrier1_2(layer);
		layer.role.addObserver(g_dm_be1_2);
		MWSprite s1 = g_dm_be1_2.getMwSprite();
		s1.setPosition(-parallax.getMinX()-DP(300), this.s.height/2.6f);
		g_dm_be1_2.changeZOrder(0);
		goods_damageds.add(g_dm_be1_2);
		
		Goods_damaged_barrier1_3 g_dm_be1_3 = new Goods_damaged_barrier1_3(layer);
		layer.role.addObserver(g_dm_be1_3);
		MWSprite s2 = g_dm_be1_3.getMwSprite();
		s2.setPosition(-parallax.getMinX()+DP(400), DP(0));
		g_dm_be1_3.changeZOrder(0);
		goods_damageds.add(g_dm_be1_3);
	}

	@Override
	protected void addMonster() {
		Random r = new Random();
		// nextInt(8) gives 0 to 7, so tmax runs from 5 to 12; monsterMaxNum keeps that value while
		// at most 8 are spawned, so tmax 11 sets the max to 11 and spawns 8.
		int tmax = r.nextInt(8)+5;
		this.monsterMaxNum = tmax;
		this.monsterCurrentNum = 0;
		this.monsterDeadNum = 0;
		if(tmax>8) tmax=8;
		for(int i=0;i<tmax;i++){
			this.monsterCurrentNum++;
			// x falls in [0, 2*s.width), across both screens, and y in [0, s.height/2.3).
			int tx = r.nextInt((int)(s.width*2));
			int ty = r.nextInt((int)(s.height/2.3f));
			int judge = 0;
			// The first monsters_name_current.length spawns take each current type once in order,
			// and later ones pick a type at random; the array must not be empty, since nextInt(0)
			// throws.
			if(i<monsters_name_current.length)judge=i;
			else judge = r.nextInt(monsters_name_current.length);
			Monster m = MonsterFactory.instance(layer.getGameLayer(),monsters_name_current[judge]);
			m.setData(monsters_data_current[judge]);
			m.setGameLayer(layer);
			m.setCurrentBarrier(this);
			m.setPosition(tx, ty);
			// Role and monster are registered as observers of each other.
			layer.role.addObserver(m);
			m.addObserver(layer.role);
			monsters.add(m);
			m.changeZOrder(0);
		}
		// Only in the boss scene is the boss added, on top of the ordinary monsters, at (s.width,
		// s.height/3); arrayID stays 0 for a difficulty outside 1 to 4.
		if(this.currentSceneId == this.bossSceneId){
			Monster tmp = null;
			int arrayID = 0;
			switch(difficulty){
			case 1: arrayID = R.array.s66;break;
			case 2: arrayID = R.array.s261;break;
			case 3: arrayID = R.array.s456;break;
			case 4: arrayID = R.array.s651;break;
			} 	
			tmp = new Monster_lieyan_huo(layer.getGameLayer());
			tmp.setData(Datashow.pullData(content.getResources(), arrayID));
			tmp.setGameLayer(layer);
			tmp.setCurrentBarrier(this);
			tmp.setPosition(s.width, s.height/3.0f);
			layer.role.addObserver(tmp);
			tmp.addObserver(layer.role);
			monsters.add(tmp);
			tmp.changeZOrder(0);
			tmp.setBoss(true);
			tmp.setName("\u70c8\u7130\u5f7c\u6949");
		}
	}

	@Override
	protected void addDoors() {
		// colTmp is the group of the current scene; for example, scene 13 gives (13-1)/5 = 2.
		int colTmp = (currentSceneId-1)/sceneCol;
		// The boss scene gets no doors.
		if(this.currentSceneId != this.bossSceneId){
			int[] aScene = null;
			int index = 0;
			// If no row starts with currentSceneId, index stays 0 and the row for scene 1 is used.
			for(int i=0;i<scenes.length;i++){
				if(scenes[i][0] == this.currentSceneId){
					index = i;
					break;
				}
			}
			aScene = this.scenes[index];
			for(int i=1;i<aScene.length;i++){
				// A zero entry ends the neighbour list early.
				if(aScene[i]==0)break;
				int t = 0;
				int col = (aScene[i]-1)/sceneCol;
				// Within the same group a lower neighbour id gives type 3 and a higher one type 4;
				// across groups a lower neighbour group gives 1, otherwise 2. From scene 13, for
				// example, neighbour 12 gives 3, 8 gives 1 and 14 gives 4.
				if(colTmp == col){
					if(this.currentSceneId > aScene[i])t=3;
					else if(this.currentSceneId < aScene[i])t=4;
				}else{
					if(colTmp > col)t=1;
					else t=2;
				}
				Goods_Door door = new Goods_Door(layer.getGameLayer(), t);
				door.setCurrentBarrier(this);
				door.setRole(layer.role);
				door.setSceneId(aScene[i]);
				MWSprite s = door.getMwSprite();
				// Type 3 goes near the left edge and type 4 near the right end of the second
				// screen; type 1 sits higher on the second screen, and type 2 on the first screen
				// at y -DP(75).
				switch(t){
				case 1: s.setPosition(-parallax.getMinX()+this.s.width/3.0f, this.s.height/2.1f);break;
				case 2: s.setPosition(this.s.width/1.5f, -DP(75));break;
				case 3: s.setPosition(DP(45), this.s.height/3);break;
				case 4: s.setPosition(-parallax.getMinX()+this.s.width-DP(45), this.s.height/3);break;
				}
				door.changeZOrder(0);
				doors.add(door);
				// If the current scene is already marked passed, the doors open at once.
				if(isCurrentScenePassed)door.open();
			}
		}
	}
	
}
