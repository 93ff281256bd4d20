/*
 * Builds one dungeon stage: a 3-column by 7-row grid of scenes joined by doors, a two-screen-wide
 * tiled background with a slower upper strip, fixed props, breakable objects, random monsters and
 * a single boss. The constructor hands init to the GL thread through a background runnable, then
 * fades out the loading background and shows the stage name banner. init sets the scene graph,
 * per-difficulty monster data and node tree before calling initRole, initPet, addGoods and
 * replaceScene. The per-scene hooks addMonster and addDoors read the shared currentSceneId,
 * bossSceneId and scenes fields. Only the boss scene gets the boss, and it gets no doors.
 */
package com.callalin.dnf.barrier;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods_Barrier4_Wood_6;
import com.callalin.dnf.goods.Goods_Barrier4_Wood_7;
import com.callalin.dnf.goods.Goods_Door;
import com.callalin.dnf.goods.Goods_damaged_barrier3_3;
import com.callalin.dnf.goods.Goods_damaged_barrier4_1;
import com.callalin.dnf.goods.Goods_damaged_barrier4_2;
import com.callalin.dnf.goods.Goods_damaged_barrier4_3;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.MonsterFactory;
import com.callalin.dnf.monster.Monster_duolier;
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

public class Barrier4_3 extends Barrier{

	/**
	 * layer and difficulty are stored before anything is scheduled, because init reads difficulty
	 * to choose the monster resource arrays.
	 */
	public Barrier4_3(GameLayer gamelayer,int difficulty) {
		layer=gamelayer;
		this.difficulty=difficulty;
		Director.getInstance().runThread(new Runnable(){
			@Override
			public void run(){
				Director.getInstance().runOnGLThread(new Runnable(){
					@Override
					public void run(){
						AudioManager.playBackgroundMusic(R.raw.music_barrier_4);
						init();
						// 120: loading background
						if(layer.getChild(120)!=null){
							final Node loadingBg=layer.getChild(120);
							FadeOut fadeOut=FadeOut.make(0.5f, true);
							fadeOut.autoRelease();
							fadeOut.setCallback(new Action.Callback() {
								
								@Override
								public void onUpdate(int arg0, float arg1) {
									
								}
								
								@Override
								public void onStop(int arg0) {
									// The loading background is removed only after its fade ends.
									// The banner is then centred on screen at z-order 110.
									layer.removeChild(120, true);
									nameSprite=Sprite.make((Texture2D)Texture2D.makePNG(R.drawable.barrier_name_4_3).autoRelease());
									nameSprite.autoRelease();
									nameSprite.setPosition(s.width/2, s.height/2);
									layer.addChild(nameSprite,110);
									DelayTime delayTime=DelayTime.make(1f);
									delayTime.autoRelease();
									FadeOut fadeOut=FadeOut.make(1f);
									fadeOut.autoRelease();
									fadeOut.setCallback(new Action.Callback() {
										
										@Override
										public void onUpdate(int arg0, float arg1) {
											
										}
										
										@Override
										public void onStop(int arg0) {
											// The null check and the reset to null keep the banner
											// from being removed twice.
											if(nameSprite!=null){
												layer.removeChild(nameSprite, true);
												nameSprite=null;
											}
										}
										
										@Override
										public void onStart(int arg0) {
											
										}
									});
									// The banner holds for 1 s and then fades over 1 s, so it is
									// on screen for about 2 s in all.
									Sequence sequence=Sequence.make(delayTime, fadeOut);
									sequence.autoRelease();
									nameSprite.runAction(sequence);
								}
								
								@Override
								public void onStart(int arg0) {}
							});
							loadingBg.runAction(fadeOut);
						}
					}
				});
			}
		});
	}
	
    @Override
    protected void init(){
    	super.init();
		id=19;
		name="极昼";
		cityId=13;
		// Each row starts with a scene id, followed by the ids it has doors to. With sceneCol 3,
		// id n sits in row (n-1)/3, so 20 is in row 6 and 17 is in row 5.
		scenes=new int[][]{
				{1,4},
				{3,6},
				{4,1,7},
				{6,3,9},
				{7,4,10},
				{9,6, 12},
				{10,7,11},
				{11, 10, 12, 14},
				{12,11,9},
				{14,11,17},
				{17, 14, 20},
				{20, 17},
		};
		// 7 rows of 3 columns give scene ids 1 to 21.
		sceneCol=3;
		sceneRow=7;
		doors=new Vector<Goods_Door>();
		goods_damageds=new ArrayList<>();
		monsters=new ArrayList<Monster>();
		goods=new Vector<>();
		// Nine names, matched by index to the nine resource arrays chosen below.
		monsters_name_all=new String[]{"GBL_xintu","GBL_shenguan","GBL_jiaozhu","jujiaozhuangche","longtou_paodan","zhangyu_xiao","zhangyu_zhong","leiaosi","duolierxiao"};
		// A difficulty outside 1 to 4 leaves monsters_id_all as it was before this switch.
		switch(difficulty){
		case 1:
			monsters_id_all=new int[]{R.array.s146,R.array.s159,R.array.s160,R.array.s178,R.array.s179,R.array.s164,R.array.s165,R.array.s168,R.array.s177};
			break;
		case 2:
			monsters_id_all=new int[]{R.array.s341,R.array.s354,R.array.s355,R.array.s373,R.array.s374,R.array.s359,R.array.s360,R.array.s363,R.array.s372};
			break;
		case 3:
			monsters_id_all=new int[]{R.array.s536,R.array.s549,R.array.s550,R.array.s568,R.array.s569,R.array.s554,R.array.s555,R.array.s558,R.array.s567};
			break;
		case 4:
			monsters_id_all=new int[]{R.array.s731,R.array.s744,R.array.s745,R.array.s763,R.array.s764,R.array.s749,R.array.s750,R.array.s753,R.array.s762};
			break;
		}
		boss_name=new String[]{"duolier"};
		// Both branches start in scene 20 on the bottom row. Only the boss scene differs, 3 or 1,
		// and both are on the top row.
		if(Math.random()<0.5f){
			currentSceneId=20;
			bossSceneId=3;
		}else{
			currentSceneId=20;
			bossSceneId=1;
		}
		// This value is overwritten each time addMonster runs.
		monsterMaxNum=21;
		monsterCurrentNum=0;
		monsterDeadNum=0;
		monsters_typeNum=5;
		// Seven rows of three entries, matching sceneRow by sceneCol. Every nonzero entry is 4
		// more than the same cell of itemTypes_lock (61 and 57, 102 and 98), and the zeros line
		// up.
		itemTypes=new int [][] {
				{61,0,61},
				{77,0,77},
				{77,0,77},
				{21,102,48},
				{0,79,0},
				{0,78,0},
				{0,13,0}
		};
		itemTypes_lock=new int [][] {
				{57,0,57},
				{73,0,73},
				{73,0,73},
				{17,98,44},
				{0,75,0},
				{0,74,0},
				{0,9,0}
		};
		// The game layer is added at z-order 1, above the parallax at 0. Follow keeps the role's
		// sprite in view within x 0 to twice the screen width and y 0 to the screen height.
		Layer gameLayer=Layer.make();
		layer.addChild(gameLayer,1);
		gameLayer.autoRelease(true);
		layer.setGameLayer(gameLayer);
		Follow fAction=Follow.make(layer.role.getMwSprite(), 0, 0, (int)(s.width*2), (int)s.height);
		fAction.autoRelease();
		gameLayer.runAction(fAction);
		// The main background tiles horizontally from the bottom-left corner across two screen
		// widths.
		ts=TiledSprite.make(Texture2D.makePNG(R.drawable.barrier4_3_1));
		ts.setTileDirection(true,false);
        ts.setAnchor(0, 0);
        ts.setPosition(0, 0);
        ts.setStretch(true);
        ts.setContentSize(s.width*2, s.height);
        ts.autoRelease(true);
        gameLayer.addChild(ts);
        // The upper strip is one screen wide and covers the top half of the screen.
        TiledSprite ts1=TiledSprite.make(Texture2D.makePNG(R.drawable.barrier4_3_2));
		ts1.setTileDirection(true,false);
        ts1.setAnchor(0, 0);
        ts1.setPosition(0, s.height/2);
        ts1.setStretch(true);
        ts1.setContentSize(s.width, s.height/2);
        ts1.autoRelease(true);
        // The parallax node may move x only between -s.width and 0, with y fixed at 0. ts1 is
        // added with an x ratio of 0.5 and a y ratio of 1.
        parallax=ParallaxNode.make();
        parallax.setMaxX(0);
		parallax.setMinX(-(int)s.width);
		parallax.setMinY(0);
        parallax.setMaxY(0);
		parallax.addChild(ts1,-1, 0.5f,1f);
		parallax.autoRelease();
		layer.addChild(parallax,0);
		// addGoods relies on the game layer and on parallax's minX, both set above.
		initRole();
		initPet();
		addGoods();
		replaceScene(currentSceneId);
    }
	
	@Override
	protected void loadTextures(){
		super.loadTextures();
		// Only the two background textures are preloaded here, in addition to what the base class
		// loads.
		Texture2D.makePNG(R.drawable.barrier4_3_1).loadTexture();
		Texture2D.makePNG(R.drawable.barrier4_3_2).loadTexture();
	}
	
	@Override
	protected void removeTextures() {
		// Besides the backgrounds, this also frees the prop and breakable textures created in
		// addGoods and addGoods_Damaged.
		super.removeTextures();
		TextureManager tm = TextureManager.getInstance();
		tm.removeTexture(R.drawable.barrier4_3_1);
		tm.removeTexture(R.drawable.barrier4_3_2);
		tm.removeTexture(R.drawable.g_barrier4_wood_6);
		tm.removeTexture(R.drawable.g_barrier4_wood_7);
		tm.removeTexture(R.drawable.g_damaged_barrier3_3);
		tm.removeTexture(R.drawable.g_damaged_barrier4_1);
		tm.removeTexture(R.drawable.g_damaged_barrier4_2);
		tm.removeTexture(R.drawable.g_damaged_barrier4_3);
	}

	@Override
	protected void addGoods() {
		//goods
		Goods_Barrier4_Wood_7 wood1=new Goods_Barrier4_Wood_7(layer.getGameLayer());
		Sprite sprite_wood1=wood1.getSprite();
		// -parallax.getMinX() equals s.width because minX was set to -s.width. On an 800-wide
		// screen this prop sits at 800+DP(100), in the second screen.
		sprite_wood1.setPosition(-parallax.getMinX()+DP(100),s.height/2.8f);
		wood1.changeZOrder(0f);
		goods.add(wood1);
		Goods_Barrier4_Wood_7 wood2=new Goods_Barrier4_Wood_7(layer.getGameLayer());
		Sprite sprite_wood2=wood2.getSprite();
		sprite_wood2.setPosition(-parallax.getMinX()-DP(100),DP(20));
		wood2.changeZOrder(0f);
		goods.add(wood2);
		Goods_Barrier4_Wood_6 wood3=new Goods_Barrier4_Wood_6(layer.getGameLayer());
		Sprite sprite_wood3=wood3.getSprite();
		// Only this prop is placed in the first screen.
		sprite_wood3.setPosition(DP(180),s.height/3);
		wood3.changeZOrder(0f);
		goods.add(wood3);
	}

	@Override
	protected void addGoods_Damaged(){
		//goods
		Goods_damaged_barrier4_1 damaged_1=new Goods_damaged_barrier4_1(layer);
		layer.role.addObserver(damaged_1);
		MWSprite mwSprite_damaged_1=damaged_1.getMwSprite();
		mwSprite_damaged_1.setPosition(DP(120),DP(20));
		damaged_1.changeZOrder(0f);
		goods_damageds.add(damaged_1);
		Goods_damaged_barrier4_1 damaged_2=new Goods_damaged_barrier4_1(layer);
		layer.role.addObserver(damaged_2);
		MWSprite mwSprite_damaged_2=damaged_2.getMwSprite();
		mwSprite_damaged_2.setPosition(DP(230),DP(20));
		damaged_2.changeZOrder(0f);
		goods_damageds.add(damaged_2);
		Goods_damaged_barrier4_2 damaged_3=new Goods_damaged_barrier4_2(layer);
		layer.role.addObserver(damaged_3);
		MWSprite mwSprite_damaged_3=damaged_3.getMwSprite();
		mwSprite_damaged_3.setPosition(DP(260),s.height/3.4f);
		damaged_3.changeZOrder(0f);
		goods_damageds.add(damaged_3);
		Goods_damaged_barrier4_2 damaged_4=new Goods_damaged_barrier4_2(layer);
		layer.role.addObserver(damaged_4);
		MWSprite mwSprite_damaged_4=damaged_4.getMwSprite();
		mwSprite_damaged_4.setPosition(DP(320),s.height/3.4f);
		damaged_4.changeZOrder(0f);
		goods_damageds.add(damaged_4);
		Goods_damaged_barrier4_2 damaged_5=new Goods_damaged_barrier4_2(layer);
		layer.role.addObserver(damaged_5);
		MWSprite mwSprite_damaged_5=damaged_5.getMwSprite();
		mwSprite_damaged_5.setPosition(DP(380),s.height/3.4f);
		damaged_5.changeZOrder(0f);
		goods_damageds.add(damaged_5);
		Goods_damaged_barrier3_3 damaged_6=new Goods_damaged_barrier3_3(layer);
		layer.role.addObserver(damaged_6);
		MWSprite mwSprite_damaged_6=damaged_6.getMwSprite();
		// -minX-DP(50) puts this item just left of the boundary between the two screens.
		mwSprite_damaged_6.setPosition(-parallax.getMinX()-DP(50),s.height/2.7f);
		damaged_6.changeZOrder(0f);
		goods_damageds.add(damaged_6);
		Goods_damaged_barrier3_3 damaged_7=new Goods_damaged_barrier3_3(layer);
		layer.role.addObserver(damaged_7);
		MWSprite mwSprite_damaged_7=damaged_7.getMwSprite();
		mwSprite_damaged_7.setPosition(-parallax.getMinX()+DP(30),s.height/2.7f);
		damaged_7.changeZOrder(0f);
		goods_damageds.add(damaged_7);
		Goods_damaged_barrier4_3 damaged_8=new Goods_damaged_barrier4_3(layer);
		layer.role.addObserver(damaged_8);
		MWSprite mwSprite_damaged_8=damaged_8.getMwSprite();
		mwSprite_damaged_8.setPosition(-parallax.getMinX()+DP(40),DP(17));
		damaged_8.changeZOrder(0f);
		goods_damageds.add(damaged_8);
		Goods_damaged_barrier4_3 damaged_9=new Goods_damaged_barrier4_3(layer);
		layer.role.addObserver(damaged_9);
		MWSprite mwSprite_damaged_9=damaged_9.getMwSprite();
		mwSprite_damaged_9.setPosition(-parallax.getMinX()+DP(160),DP(17));
		damaged_9.changeZOrder(0f);
		goods_damageds.add(damaged_9);
		Goods_damaged_barrier4_2 damaged_10=new Goods_damaged_barrier4_2(layer);
		layer.role.addObserver(damaged_10);
		MWSprite mwSprite_damaged_10=damaged_10.getMwSprite();
		mwSprite_damaged_10.setPosition(-parallax.getMinX()+DP(300),s.height/2.7f);
		damaged_10.changeZOrder(0f);
		goods_damageds.add(damaged_10);
		Goods_damaged_barrier4_2 damaged_11=new Goods_damaged_barrier4_2(layer);
		layer.role.addObserver(damaged_11);
		MWSprite mwSprite_damaged_11=damaged_11.getMwSprite();
		mwSprite_damaged_11.setPosition(-parallax.getMinX()+DP(360),s.height/2.7f);
		damaged_11.changeZOrder(0f);
		goods_damageds.add(damaged_11);
		Goods_damaged_barrier4_2 damaged_12=new Goods_damaged_barrier4_2(layer);
		layer.role.addObserver(damaged_12);
		MWSprite mwSprite_damaged_12=damaged_12.getMwSprite();
		mwSprite_damaged_12.setPosition(-parallax.getMinX()+DP(410),s.height/2.7f);
		damaged_12.changeZOrder(0f);
		goods_damageds.add(damaged_12);
		Goods_damaged_barrier4_2 damaged_13=new Goods_damaged_barrier4_2(layer);
		layer.role.addObserver(damaged_13);
		MWSprite mwSprite_damaged_13=damaged_13.getMwSprite();
		mwSprite_damaged_13.setPosition(-parallax.getMinX()+DP(470),s.height/2.7f);
		damaged_13.changeZOrder(0f);
		goods_damageds.add(damaged_13);
	}
	@Override
	protected void addMonster() {
		//monsters
		Random random=new Random();
		// num falls in 8 to 15 and is stored as monsterMaxNum, but at most 8 are placed here. For
		// example, nextInt returning 5 gives a maximum of 13 with 8 spawned.
		int num=random.nextInt(8)+8;
		monsterMaxNum=num;
		monsterCurrentNum=0;
		monsterDeadNum=0;
		if(num>8){
			num=8;
		}
		for(int i=0;i<num;++i){
			++monsterCurrentNum;
			// x spans both screens, and y stays below height/2.3 so monsters remain on the floor
			// area.
			int posX=random.nextInt((int)(s.width*2));
			int posY=random.nextInt((int)(s.height/2.3f));
			int i1;
			// The first spawns take the current types in order, so each type appears once before
			// any random picks begin.
			if(i<monsters_name_current.length){
				i1=i;
			}else{
				i1=random.nextInt(monsters_name_current.length);
			}
			Monster monster=MonsterFactory.instance(layer.getGameLayer(), monsters_name_current[i1]);
			monster.setData(monsters_data_current[i1]);
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			monster.setPosition(posX, posY);
			// The role and the monster observe each other in both directions.
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);
			monsters.add(monster);
			monster.changeZOrder(0f);
		}
		// The boss is added on top of the regular monsters only in the boss scene. A difficulty
		// outside 1 to 4 leaves arrayID at 0.
		if(currentSceneId==bossSceneId){
			int arrayID=0;
			switch(difficulty){
			case 1:
				arrayID=R.array.s176;
				break;
			case 2:
				arrayID=R.array.s371;
				break;
			case 3:
				arrayID=R.array.s566;
				break;
			case 4:
				arrayID=R.array.s761;
				break;
			}
			Monster monster=new Monster_duolier(layer.getGameLayer());
			monster.setData(Datashow.pullData(content.getResources(), arrayID));
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			// The boss starts one screen width across, at the boundary between the two screens, a
			// third of the way up.
			monster.setPosition(s.width, s.height/3);
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);
			monsters.add(monster);
			monster.changeZOrder(0f);
			monster.setBoss(true);
			monster.setName("多里尔");
		}
	}
	@Override
	protected void addDoors(){
		//Door
		int currentRow=(currentSceneId-1)/sceneCol;
		// The boss scene gets no doors at all.
		if(currentSceneId!=bossSceneId){
			// If currentSceneId is not in scenes, index stays 0 and scene 1's neighbours are used.
			int index = 0;
			for(int i=0;i<scenes.length;++i){
				if(scenes[i][0]==currentSceneId){
					index=i;
					break;
				}
			}
			// The loop stops at the end of the row or at the first 0 entry.
			for(int i=1;i<scenes[index].length&&scenes[index][i]!=0;++i){
				// door types: 1 up, 2 down, 3 left, 4 right
				int doorType=0;
				// For scene 11, neighbour 10 is in the same row with a lower id, giving a left
				// door. Neighbour 12 gives a right door. Neighbour 14, in row 4, is below and
				// gives a down door.
				if(currentRow==(scenes[index][i]-1)/sceneCol){//同排
					if(currentSceneId>scenes[index][i]){
						doorType=3;
					}else if(currentSceneId<scenes[index][i]){
						doorType=4;
					}
				}else{
					if(currentRow>(scenes[index][i]-1)/sceneCol){
						doorType=1;
					}else{
						doorType=2;
					}
				}
				Goods_Door door=new Goods_Door(layer.getGameLayer(),doorType);
				door.setCurrentBarrier(this);
				door.setRole(layer.role);
				door.setSceneId(scenes[index][i]);
				MWSprite mwSprite=door.getMwSprite();
				switch(doorType){
				case 1:
					// Up doors sit in the second screen near mid-height. Down doors sit below the
					// bottom edge at -DP(75). Left doors are near x 0, and right doors are near
					// the far edge of the second screen.
					mwSprite.setPosition(-parallax.getMinX()+s.width/3, s.height/2.1f);
					break;
				case 2:
					mwSprite.setPosition(s.width/1.5f, -DP(75));
					break;
				case 3:
					mwSprite.setPosition(DP(45), s.height/3);
					break;
				case 4:
					mwSprite.setPosition(-parallax.getMinX()+s.width-DP(45), s.height/3);
					break;
				}
				door.changeZOrder(0f);
				doors.add(door);
				// When the scene is already cleared, doors open as soon as they are created.
				if(isCurrentScenePassed){
					door.open();
				}
			}
		}
	}
}
