/*
 * Builds and runs one level: a 4-by-4 grid of linked scenes, each twice the screen wide, with a
 * scrolling background, fixed scenery, breakable objects, monsters and doors. The constructor
 * starts a job that plays music and calls init() on the GL thread, then fades out the loading
 * screen and briefly shows the level title. init() fills in the level data, picks a random start
 * and boss scene, builds the layers and the parallax background, and then calls replaceScene. The
 * overridden hooks place the role, goods, breakable objects, monsters and doors for the current
 * scene, using -parallax.getMinX() as the x where the right half starts.
 */
package com.callalin.dnf.barrier;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods_Barrier3_Pillar_6;
import com.callalin.dnf.goods.Goods_Barrier3_Stone_6;
import com.callalin.dnf.goods.Goods_Door;
import com.callalin.dnf.goods.Goods_damaged_barrier3_2;
import com.callalin.dnf.goods.Goods_damaged_barrier3_3;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.MonsterFactory;
import com.callalin.dnf.monster.Monster_zhengfuzhe_daoge;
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

public class Barrier3_4 extends Barrier{

	/**
	 * Stores the layer and difficulty before anything else, because init() on the GL thread reads
	 * both.
	 */
	public Barrier3_4(GameLayer layer,int difficulty) {
		this.layer = layer;//游戏层中的游戏层 
		this.difficulty = difficulty;
		
		// The outer runnable only posts the real work to the GL thread, so music, init() and node
		// creation all happen there.
		Director.getInstance().runThread(new Runnable() {
                @Override
                public void run() {
                    Director.getInstance().runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                           AudioManager.playBackgroundMusic(R.raw.music_barrier_3);
                           init();
                           // Child tag 120 is taken to be the loading backdrop; if it is absent,
                           // init() still runs but no fade or title is shown.
                           if(Barrier3_4.this.layer.getChild(120)!=null){
                        	   Node loadingBg = Barrier3_4.this.layer.getChild(120);

	                           FadeOut fadeOut = FadeOut.make(0.5f, true);
	                           fadeOut.autoRelease();
	                           fadeOut.setCallback(new Action.Callback() {

									@Override
									public void onStop(int what) {
										// The title sprite is added only after the backdrop is
										// gone, at z 110 and centred on the screen, so it draws
										// over the new scene.
										Barrier3_4.this.layer.removeChild(120, true);
										
									       nameSprite = Sprite.make((Texture2D)Texture2D.makePNG(R.drawable.barrier_name_3_4).autoRelease());
									       nameSprite.autoRelease();
									       nameSprite.setPosition(s.width/2, s.height/2);
									       Barrier3_4.this.layer.addChild(nameSprite,110);
									       
									       // The title stays for 1 second, then fades for 1
									       // second; the Sequence runs these two steps in order.
									       DelayTime delayTime = DelayTime.make(1.0f);
									       delayTime.autoRelease();
									       
									       FadeOut fadeOut = FadeOut.make(1.0f);
					                       fadeOut.autoRelease();
					                       fadeOut.setCallback(new Action.Callback() {

												@Override
												public void onStop(int what) {
													// The null check and reset let a later pass see that
													// the title has already been removed.
													if(nameSprite!=null){
														Barrier3_4.this.layer.removeChild(nameSprite, true);
														nameSprite = null;
													}
												}
												
												@Override
												public void onStart(int what) {}

												@Override
												public void onUpdate(int what, float time) {}
					                    	   
					                       });
					                       
					                       Sequence sequence = Sequence.make(delayTime, fadeOut);
					                       sequence.autoRelease();
					                       
					                       nameSprite.runAction(sequence);
									}

									@Override
									public void onStart(int what) {}

									@Override
									public void onUpdate(int what, float time) {}
		                    	   
	                           });
	                           
	                           loadingBg.runAction(fadeOut); 
                           }
                        }
                     });
                }
             });
	}	
	
	/**
	 * 初始化当前关卡数据
	 */
	@Override
	protected void init() {
		// super.init() runs first, so the values set below replace any defaults it sets.
		super.init();
		id = 14;
		name = "人偶玄关";
		cityId = 7;
		
		// 场景连接
		scenes = new int[][] { 
				{2,3,6}, 
				{3,2,4},  
				{4,3,8},  
				{5,9}, 
				{6,2,7,10}, 
				{7,6,11},
				{8,4,12},
				{9,5,13},
				{10,6,11},
				{11,10,7,15},
				{12,8},
				{13,9,14},
				{14,13,15},
				{15,14,11}
				};
		// Scene ids lie on a grid sceneCol wide, row = (id-1)/sceneCol. Each row of scenes starts
		// with a scene id followed by the scenes it links to, and addDoors reads it that way.
		sceneCol = 4;
		sceneRow = 4;
		
		doors = new Vector<Goods_Door>();
		goods_damageds = new ArrayList<>();
		monsters = new ArrayList<Monster>();
		goods = new Vector<>();
		
		// These eight names match the eight resource arrays picked for each difficulty below, by
		// position.
		monsters_name_all = new String[]{"renoushi_wuni","renoushi_yanshi","renoushi_gangte",
				"diaoshu_guijianshi","diaoshu_shenzhizhe","diaoshu_gedoujia","diaoshu_shenqiangshou","diaoshu_mofashi"};
		
		// Difficulty values 1 through 4 each choose a set of eight monster data arrays.
		switch(difficulty){
		case 1:
			monsters_id_all = new int[]{R.array.s77,R.array.s81,R.array.s82,R.array.s83,R.array.s84,
					R.array.s85,R.array.s86,R.array.s87};
			break;
		case 2:
			monsters_id_all = new int[]{R.array.s272,R.array.s276,R.array.s277,R.array.s278,R.array.s279,
					R.array.s280,R.array.s281,R.array.s282};
			break;
		case 3:
			monsters_id_all = new int[]{R.array.s467,R.array.s471,R.array.s472,R.array.s473,R.array.s474,
					R.array.s475,R.array.s476,R.array.s477};
			break;
		case 4:
			monsters_id_all = new int[]{R.array.s662,R.array.s666,R.array.s667,R.array.s668,R.array.s669,
					R.array.s670,R.array.s671,R.array.s672};
			break;
		}
		
		boss_name = new String[]{"zhangfuzhe_daoge"};
		
		// Picks one of three start and boss pairs, each with about one-third chance. For example,
		// h = 0.5 gives start scene 4 and boss scene 5.
		double h = Math.random();
		if(h<0.33f){
			currentSceneId = 5;
			bossSceneId = 7;
		}else if(h<0.67f){
			currentSceneId = 4;
			bossSceneId = 5;
		}else{
			currentSceneId = 10;
			bossSceneId = 12;
		}

		// addMonster sets these counters again for each scene, so these are only starting values.
		monsterMaxNum = 13;
		monsterCurrentNum = 0;
		monsterDeadNum = 0;
		monsters_typeNum = 5;
		// 掉落物品类型（此方法主要记录每关会掉落的类型或者几关内不重复的数组)
		itemTypes = new int[][]{
				{0,69,37,93},
				{61,88,93,79},
				{77,21,111,16},
				{21,40,45,0}};
		// Each nonzero entry is the matching itemTypes entry minus 4, for example 69 gives 65; the
		// zeros stay the same.
		itemTypes_lock = new int[][]{
				{0,65,33,89},
				{57,84,89,75},
				{73,17,107,12},
				{17,36,41,0}};

		
		// This layer holds the world content at z 1, over the parallax at z 0, and every good,
		// monster and door is added to it.
		Layer gameLayer = Layer.make();
		layer.addChild(gameLayer,1);
		gameLayer.autoRelease(true);
		layer.setGameLayer(gameLayer);
		
		// The camera follows the role's sprite, limited to a world of width 2 × screen and height
		// one screen.
		Follow fAction = Follow.make(layer.role.getMwSprite(), 0, 0, (int)(s.width*2), (int)s.height);
		fAction.autoRelease();
		gameLayer.runAction(fAction);
		
		// The base ground covers the full double-width world and is tiled only along x.
		ts = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier3_4_1));
		ts.setTileDirection(true, false);
		ts.setAnchor(0, 0);
		ts.setPosition(0, 0);
		ts.setStretch(true);
		ts.setContentSize(s.width*2,s.height);
		ts.autoRelease(true);
		gameLayer.addChild(ts);

		// ts1 and ts2 each cover one screen width of the top half. They are added only to the
		// parallax below, at ratios 0.4 and 0.7, so they scroll at different speeds.
		TiledSprite ts1 = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier3_4_2));
		ts1.setTileDirection(true, false);
		ts1.setAnchor(0, 0);
		ts1.setPosition(0, s.height/2);
		ts1.setStretch(true);
		ts1.setContentSize(s.width,s.height/2);
		ts1.autoRelease(true);
		
		TiledSprite ts2 = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier3_4_3));
		ts2.setTileDirection(true, false);
		ts2.setAnchor(0, 0);
		ts2.setPosition(0, s.height/2);
		ts2.setStretch(true);
		ts2.setContentSize(s.width,s.height/2);
		ts2.autoRelease(true);

		// The x offset may range from -screen width to 0, and y is fixed. Later code places things
		// at -getMinX(), which is one screen width.
		parallax = ParallaxNode.make();
		parallax.setMaxX(0.0f);
		parallax.setMinX(-(int)s.width);
		parallax.setMinY(0.0f);
		parallax.setMaxY(0.0f);
		parallax.addChild(ts1, -1, 0.4f, 1);
		parallax.addChild(ts2, -1, 0.7f, 1);
		parallax.autoRelease();
		layer.addChild(parallax,0);
		
		// The parallax must exist before addGoods, because addGoods reads getMinX. replaceScene
		// comes last, once the role, pet and goods are ready.
		initRole();
		
		initPet();
		
		addGoods();
		
		/** 根据currentSceneId替换当前场景*/
		replaceScene(currentSceneId);
		
	}
	

	/**
	 * Only scene 4 moves the role: it starts near the right edge, at 2 × screen width minus
	 * DP(10), with direction 3 and animation 9.
	 */
	@Override
	protected void resetRolePosition(){
		if(currentSceneId == 4){ 
			layer.role.setPosition(-parallax.getMinX() + s.width - DP(10), layer.role.getPositionY());
			layer.role.setLandscapeDirection(3);
			layer.role.getMwSprite().playAnimation(9);
			// Sets the offset straight to its minimum. For example, with offset 0 and minX -w it
			// shifts by -w, so the right half shows.
			parallax.offsetBy(parallax.getMinX()-parallax.getOffsetX(),0);
		}
	}
	
    /**
     * Preloads the three background textures after the shared ones, so the TiledSprites in init()
     * do not load them later.
     */
    @Override
    protected void loadTextures() {
    	super.loadTextures();
    	Texture2D.makePNG(R.drawable.barrier3_4_1).loadTexture();
    	Texture2D.makePNG(R.drawable.barrier3_4_2).loadTexture();
    	Texture2D.makePNG(R.drawable.barrier3_4_3).loadTexture();
    }
    
    /**
     * Frees the three background textures and the pillar and breakable-object textures loaded for
     * this level.
     */
    @Override
    protected void removeTextures() {
    	super.removeTextures();
    	TextureManager tm = TextureManager.getInstance();
    	tm.removeTexture(R.drawable.barrier3_4_1);
    	tm.removeTexture(R.drawable.barrier3_4_2);
    	tm.removeTexture(R.drawable.barrier3_4_3);
    	tm.removeTexture(R.drawable.g_barrier3_pillar_6);
    	tm.removeTexture(R.drawable.g_damaged_barrier3_2);
    	tm.removeTexture(R.drawable.g_damaged_barrier3_3);
    }
    
	/**
	 * Places 16 pillars and 4 stones. Each is put on the game layer at z 0 and added to goods.
	 */
	@Override
	protected void addGoods(){
		// The first eight pillars sit in the left half of the world, at x from DP(220) to DP(300).
		Goods_Barrier3_Pillar_6 pillar1 = new Goods_Barrier3_Pillar_6(layer.getGameLayer());
		Sprite pillar1_sprite = pillar1.getSprite();
		pillar1_sprite.setPosition(DP(220), s.height/2.3f);
		pillar1.changeZOrder(0);
		goods.add(pillar1);

		Goods_Barrier3_Pillar_6 pillar2 = new Goods_Barrier3_Pillar_6(layer.getGameLayer());
		Sprite pillar2_sprite = pillar2.getSprite();
		pillar2_sprite.setPosition(DP(220), s.height/3.0f);
		pillar2.changeZOrder(0);
		goods.add(pillar2);
		
		Goods_Barrier3_Pillar_6 pillar3 = new Goods_Barrier3_Pillar_6(layer.getGameLayer());
		Sprite pillar3_sprite = pillar3.getSprite();
		pillar3_sprite.setPosition(DP(260), s.height/2.3f);
		pillar3.changeZOrder(0);
		goods.add(pillar3);
		
		Goods_Barrier3_Pillar_6 pillar4 = new Goods_Barrier3_Pillar_6(layer.getGameLayer());
		Sprite pillar4_sprite = pillar4.getSprite();
		pillar4_sprite.setPosition(DP(300), s.height/2.3f);
		pillar4.changeZOrder(0);
		goods.add(pillar4);
		
		Goods_Barrier3_Pillar_6 pillar5 = new Goods_Barrier3_Pillar_6(layer.getGameLayer());
		Sprite pillar5_sprite = pillar5.getSprite();
		pillar5_sprite.setPosition(DP(220), DP(15));
		pillar5.changeZOrder(0);
		goods.add(pillar5);
		
		Goods_Barrier3_Pillar_6 pillar6 = new Goods_Barrier3_Pillar_6(layer.getGameLayer());
		Sprite pillar6_sprite = pillar6.getSprite();
		pillar6_sprite.setPosition(DP(220), DP(45));
		pillar6.changeZOrder(0);
		goods.add(pillar6);
		
		Goods_Barrier3_Pillar_6 pillar7 = new Goods_Barrier3_Pillar_6(layer.getGameLayer());
		Sprite pillar7_sprite = pillar7.getSprite();
		pillar7_sprite.setPosition(DP(260), DP(15));
		pillar7.changeZOrder(0);
		goods.add(pillar7);
		
		Goods_Barrier3_Pillar_6 pillar8 = new Goods_Barrier3_Pillar_6(layer.getGameLayer());
		Sprite pillar8_sprite = pillar8.getSprite();
		pillar8_sprite.setPosition(DP(300), DP(15));
		pillar8.changeZOrder(0);
		goods.add(pillar8);
		
		// Pillars 9 to 16 repeat a similar layout one screen width to the right, at x from DP(320)
		// to DP(400).
		Goods_Barrier3_Pillar_6 pillar9 = new Goods_Barrier3_Pillar_6(layer.getGameLayer());
		Sprite pillar9_sprite = pillar9.getSprite();
		pillar9_sprite.setPosition(-parallax.getMinX()+DP(320), s.height/2.3f);
		pillar9.changeZOrder(0);
		goods.add(pillar9);
		
		Goods_Barrier3_Pillar_6 pillar10 = new Goods_Barrier3_Pillar_6(layer.getGameLayer());
		Sprite pillar10_sprite = pillar10.getSprite();
		pillar10_sprite.setPosition(-parallax.getMinX()+DP(400), s.height/3.0f);
		pillar10.changeZOrder(0);
		goods.add(pillar10);
		
		Goods_Barrier3_Pillar_6 pillar11 = new Goods_Barrier3_Pillar_6(layer.getGameLayer());
		Sprite pillar11_sprite = pillar11.getSprite();
		pillar11_sprite.setPosition(-parallax.getMinX()+DP(360), s.height/2.3f);
		pillar11.changeZOrder(0);
		goods.add(pillar11);
		
		Goods_Barrier3_Pillar_6 pillar12 = new Goods_Barrier3_Pillar_6(layer.getGameLayer());
		Sprite pillar12_sprite = pillar12.getSprite();
		pillar12_sprite.setPosition(-parallax.getMinX()+DP(400), s.height/2.3f);
		pillar12.changeZOrder(0);
		goods.add(pillar12);
		
		Goods_Barrier3_Pillar_6 pillar13 = new Goods_Barrier3_Pillar_6(layer.getGameLayer());
		Sprite pillar13_sprite = pillar13.getSprite();
		pillar13_sprite.setPosition(-parallax.getMinX()+DP(320), DP(15));
		pillar13.changeZOrder(0);
		goods.add(pillar13);
		
		Goods_Barrier3_Pillar_6 pillar14 = new Goods_Barrier3_Pillar_6(layer.getGameLayer());
		Sprite pillar14_sprite = pillar14.getSprite();
		pillar14_sprite.setPosition(-parallax.getMinX()+DP(400), DP(45));
		pillar14.changeZOrder(0);
		goods.add(pillar14);
		
		Goods_Barrier3_Pillar_6 pillar15 = new Goods_Barrier3_Pillar_6(layer.getGameLayer());
		Sprite pillar15_sprite = pillar15.getSprite();
		pillar15_sprite.setPosition(-parallax.getMinX()+DP(360), DP(15));
		pillar15.changeZOrder(0);
		goods.add(pillar15);
		
		Goods_Barrier3_Pillar_6 pillar16 = new Goods_Barrier3_Pillar_6(layer.getGameLayer());
		Sprite pillar16_sprite = pillar16.getSprite();
		pillar16_sprite.setPosition(-parallax.getMinX()+DP(400), DP(15));
		pillar16.changeZOrder(0);
		goods.add(pillar16);
		
		// The stones sit DP(50) either side of the midpoint of the world.
		Goods_Barrier3_Stone_6 st1 = new Goods_Barrier3_Stone_6(layer.getGameLayer());
		Sprite st1_sprite = st1.getSprite();
		st1_sprite.setPosition(-parallax.getMinX()-DP(50),s.height/3.0f);
		st1.changeZOrder(0);
		goods.add(st1);
		
		Goods_Barrier3_Stone_6 st2 = new Goods_Barrier3_Stone_6(layer.getGameLayer());
		Sprite st2_sprite = st2.getSprite();
		st2_sprite.setPosition(-parallax.getMinX()-DP(50),s.height/6.0f);
		st2.changeZOrder(0);
		goods.add(st2);
		
		Goods_Barrier3_Stone_6 st3 = new Goods_Barrier3_Stone_6(layer.getGameLayer());
		Sprite st3_sprite = st3.getSprite();
		st3_sprite.setPosition(-parallax.getMinX()+DP(50),s.height/3.0f);
		st3.changeZOrder(0);
		goods.add(st3);
		
		Goods_Barrier3_Stone_6 st4 = new Goods_Barrier3_Stone_6(layer.getGameLayer());
		Sprite st4_sprite = st4.getSprite();
		st4_sprite.setPosition(-parallax.getMinX()+DP(50),s.height/6.0f);
		st4.changeZOrder(0);
		goods.add(st4);
	}
	
	/**
	 * Places seven breakable objects: two in the left half and five around and right of the
	 * midpoint.
	 */
	@Override
	protected void addGoods_Damaged(){
		Goods_damaged_barrier3_2 damaged_1 = new Goods_damaged_barrier3_2(layer);
		// Each object is added as an observer of the role, so it is told about the role's actions.
		layer.role.addObserver(damaged_1);
		MWSprite damaged_1_SPrite = damaged_1.getMwSprite();
		damaged_1_SPrite.setPosition(DP(130), s.height/2.6f);
		damaged_1.changeZOrder(0);
		goods_damageds.add(damaged_1);
		
		Goods_damaged_barrier3_2 damaged_2 = new Goods_damaged_barrier3_2(layer);
		layer.role.addObserver(damaged_2);
		MWSprite damaged_2_SPrite = damaged_2.getMwSprite();
		damaged_2_SPrite.setPosition(DP(130), DP(10));
		damaged_2.changeZOrder(0);
		goods_damageds.add(damaged_2);
		
		Goods_damaged_barrier3_2 damaged_3 = new Goods_damaged_barrier3_2(layer);
		layer.role.addObserver(damaged_3);
		MWSprite damaged_3_SPrite = damaged_3.getMwSprite();
		damaged_3_SPrite.setPosition(-parallax.getMinX()+DP(150), DP(10));
		damaged_3.changeZOrder(0);
		goods_damageds.add(damaged_3);
		
		Goods_damaged_barrier3_2 damaged_4 = new Goods_damaged_barrier3_2(layer);
		layer.role.addObserver(damaged_4);
		MWSprite damaged_4_SPrite = damaged_4.getMwSprite();
		damaged_4_SPrite.setPosition(-parallax.getMinX()+DP(240), DP(10));
		damaged_4.changeZOrder(0);
		goods_damageds.add(damaged_4);
		
		Goods_damaged_barrier3_3 damaged_5 = new Goods_damaged_barrier3_3(layer);
		layer.role.addObserver(damaged_5);
		MWSprite damaged_5_SPrite = damaged_5.getMwSprite();
		damaged_5_SPrite.setPosition(-parallax.getMinX()-DP(200), s.height/2.6f);
		damaged_5.changeZOrder(0);
		goods_damageds.add(damaged_5);
		
		Goods_damaged_barrier3_3 damaged_6 = new Goods_damaged_barrier3_3(layer);
		layer.role.addObserver(damaged_6);
		MWSprite damaged_6_SPrite = damaged_6.getMwSprite();
		damaged_6_SPrite.setPosition(-parallax.getMinX()+DP(130), s.height/2.6f);
		damaged_6.changeZOrder(0);
		goods_damageds.add(damaged_6);
		
		Goods_damaged_barrier3_3 damaged_7 = new Goods_damaged_barrier3_3(layer);
		layer.role.addObserver(damaged_7);
		MWSprite damaged_7_SPrite = damaged_7.getMwSprite();
		damaged_7_SPrite.setPosition(-parallax.getMinX()+DP(230), s.height/2.6f);
		damaged_7.changeZOrder(0);
		goods_damageds.add(damaged_7);	
	}
	
    /**
     * Creates this scene's monsters and, in the boss scene, adds the boss.
     */
    @Override
    protected void addMonster() {
	       Random rand = new Random();
	       // nextInt(6) gives 0 to 5, so monsterMaxNum is 8 to 13. For example, 3 gives 11.
	       int n = rand.nextInt(6);
	       n+=8;
	       monsterMaxNum = n;
	       monsterCurrentNum = 0;
	       monsterDeadNum = 0;
	       // Because n is at least 8, this caps it so that exactly eight monsters are created
	       // here, while monsterMaxNum keeps the larger total.
	       if(n>8) n=8;
	       for(int i=0;i<n;i++){
	    	   monsterCurrentNum++;
	    	   // The random x spans both halves of the world, [0, 2 × width), and the random y
	    	   // stays in the lower part, [0, height/2.3).
	    	   int x = rand.nextInt((int)(s.width*2));
	    	   int y = rand.nextInt((int)(s.height/2.3f));
	    	   int m = i;
	    	   // Indices within range use each current monster type once in order; after that a
	    	   // type is picked at random.
	    	   if(i>=monsters_name_current.length){
	    		   m =rand.nextInt(monsters_name_current.length);
	    	   }
	    		   Monster ms = MonsterFactory.instance(layer.getGameLayer(), monsters_name_current[m]);
	    		   ms.setData(monsters_data_current[m]);
	    		   ms.setGameLayer(layer);
	    		   ms.setCurrentBarrier(this);
	    		   ms.setPosition(x, y);
	    		   // The role and the monster observe each other, so each is told about the
	    		   // other's state.
	    		   layer.role.addObserver(ms);
	    		   ms.addObserver(layer.role);
					monsters.add(ms);
					ms.changeZOrder(0);
				
	       }
	       
			// The boss appears only when the current scene is the boss scene, in addition to the
			// eight regular monsters.
			if(currentSceneId == bossSceneId){
		
				int arrayID=0;
				switch(difficulty){
				case 1:
					arrayID = R.array.s92;
					break;
				case 2:
					arrayID = R.array.s287;
					break;
				case 3:
					arrayID = R.array.s482;
					break;
				case 4:
					arrayID = R.array.s677;
					break;
				}
				// The boss is placed at the midpoint of the world and flagged as boss, with a
				// display name.
				Monster ms = new Monster_zhengfuzhe_daoge(layer.getGameLayer());
				ms.setData(Datashow.pullData(content.getResources(),arrayID));
				ms.setGameLayer(layer);
				ms.setCurrentBarrier(this);
				ms.setPosition(s.width, s.height/3.0f);
				layer.role.addObserver(ms);
				ms.addObserver(layer.role);
				monsters.add(ms);
				ms.changeZOrder(0);
				ms.setBoss(true);
				ms.setName("征服者—刀葛");
			}	       
    }
	
	/**
	 * Adds one door for each linked scene. Doors are added only when the current scene is not the
	 * boss scene.
	 */
	@Override
	protected void addDoors(){

		int y = (currentSceneId-1)/sceneCol;//当前场景所在的行数
		
		if(currentSceneId!=bossSceneId){
			int index = 0;		
			// Finds the row of scenes whose first entry is the current scene.
			for(int i=0;i<scenes.length;i++){
				if(scenes[i][0]==currentSceneId){
					index = i;
					break;
				}
			}
			for(int i=1;i<scenes[index].length;i++){
				// A 0 would end the list of links; no row in this table has one.
				if(scenes[index][i]==0){//表示该场景没有某个方向的连接
					break;
				}
				int type = 0;
				// Door type comes from grid position: 3 left and 4 right for the same row, 1 for a
				// row above, 2 for a row below. For example, scene 6 (row 1) gets type 1 to scene
				// 2, type 4 to scene 7 and type 2 to scene 10.
				if(y == (scenes[index][i]-1)/sceneCol){//与当前场景位于同一行
					if(currentSceneId > scenes[index][i]){
						type = 3;//在左边
					}else if(currentSceneId < scenes[index][i]){
						type = 4;//在右边
					}
				}else if(y>(scenes[index][i]-1)/sceneCol){//该场景位于当前场景的上一行
					type = 1;
				}else{//该场景位于当前场景的下一行
					type = 2;
				}				
				Goods_Door door = new Goods_Door(layer.getGameLayer(),type);
				door.setCurrentBarrier(this);
				door.setRole(layer.role);
				door.setSceneId(scenes[index][i]);
				MWSprite sprite = door.getMwSprite();
				
				// Left and right doors sit DP(45) inside each edge of the world. The upper door
				// sits in the right half, and the lower door sits partly below the screen at
				// -DP(75).
				switch(type){
				case 1:
					sprite.setPosition(-parallax.getMinX()+s.width/3, s.height/2.1f);
					break;
				case 2:
					sprite.setPosition(s.width/1.5f, -DP(75));
					break;
				case 3:
					sprite.setPosition(DP(45), s.height/3);
					break;
				case 4:
					sprite.setPosition(-parallax.getMinX()+s.width-DP(45), s.height/3);
					break;
				}
				
				door.changeZOrder(0);
				doors.add(door);
				
				// A scene that has already been cleared opens its doors as soon as they are
				// placed.
				if(isCurrentScenePassed){//如果本场景已清怪，那么只要进入此场景就会立即开门
					door.open();
				}
			}
		}

	}

}
