/*
 * Builds one two-screen-wide forest stage as a Barrier: a 12-scene map, enemy data chosen by
 * difficulty, a random start and boss scene, a tiled and parallax background, decorations,
 * breakable objects, monsters and doors. The constructor schedules init() on the GL thread and
 * then fades out the loading screen. init() sets the shared fields and calls
 * replaceScene(currentSceneId). The per-scene hooks resetRolePosition, addGoods_Damaged,
 * addMonster and addDoors read those fields; they are overrides, so when they run depends on the
 * base class. Many x positions use -parallax.getMinX(), which equals s.width, to place objects
 * relative to the seam between the first and second screen.
 */
package com.callalin.dnf.barrier;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods_Barrier2_Stone_1;
import com.callalin.dnf.goods.Goods_Barrier2_Tree_1;
import com.callalin.dnf.goods.Goods_Barrier2_Tree_2;
import com.callalin.dnf.goods.Goods_Barrier2_Tree_3;
import com.callalin.dnf.goods.Goods_Door;
import com.callalin.dnf.goods.Goods_damaged_barrier1_1;
import com.callalin.dnf.goods.Goods_damaged_barrier1_2;
import com.callalin.dnf.goods.Goods_damaged_barrier1_3;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.MonsterFactory;
import com.callalin.dnf.monster.Monster_niutou_jushou;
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

public class Barrier2_1 extends Barrier {
	
	/**
	 * Scene setup is posted from a worker thread back onto the GL thread, because init() creates
	 * nodes and textures. The loading layer (child tag 120) is removed only after its 0.5s fade
	 * ends. Only then is the stage name shown: it stays for 1s, fades over 1s, and is removed in
	 * the fade callback.
	 */
	public Barrier2_1(final GameLayer gamelayer, final int difficulty)
	{
		layer=gamelayer;
		this.difficulty=difficulty;
		//initialization thread
		Director.getInstance().runThread(new Runnable(){
			@Override
			public void run() {
				Director.getInstance().runOnGLThread(new Runnable(){
					@Override
					public void run() {
						AudioManager.playBackgroundMusic(R.raw.music_barrier_2);
						init();
						//remove loading layer
						if(layer.getChild(120)!=null){
							Node loadingBg=layer.getChild(120);
							FadeOut fadeOut=FadeOut.make(0.5f,true);
							fadeOut.autoRelease();
							fadeOut.setCallback(new Action.Callback(){
								@Override public void onStart(int tag) {	}
								@Override public void onUpdate(int tag, float progressInPercent) {	}
								@Override
								public void onStop(int tag) {
									layer.removeChild(120, true);
									//display name
									nameSprite=Sprite.make((Texture2D)Texture2D.makePNG(R.drawable.barrier_name_2_1)
											.autoRelease());
									nameSprite.autoRelease();
									nameSprite.setPosition(s.width/2, s.height/2);
									layer.addChild(nameSprite,110);
									DelayTime delayTime= DelayTime.make(1);
									delayTime.autoRelease();
									FadeOut fadeOut=FadeOut.make(1);
									fadeOut.autoRelease();
									fadeOut.setCallback(new Action.Callback(){

										@Override
										public void onStart(int tag) {}

										@Override
										public void onUpdate(int tag,
												float progressInPercent) {}

										@Override
										public void onStop(int tag) {
											// The null check means the callback removes the name
											// sprite once at most, even if it fires again.
											if(nameSprite!=null){
												layer.removeChild(nameSprite, true);
												nameSprite=null;
											}
											
										}
									});
									Sequence sequence=Sequence.make(delayTime, fadeOut);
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
	protected void init(){
		super.init();
		id=3;
		name="幽暗密林";
		cityId=4;
		// Each row is {sceneId, neighbour ids...}, and the neighbours are the scenes reachable
		// through doors. With sceneCol=3 the ids form a 3-wide, 4-high grid numbered row by row.
		scenes=new int[][]{		{1,4},		//1
				{2,3,5},		//2
				{3,2},			//3
				{4,1,5,7},		//4
				{5,2,4,6},		//5
				{6,5,9},		//6
				{7,4,8},		//7
				{8,7,9,11},		//8
				{9,6,8},		//9
				{10,11},		//10
				{11,8,10,12},	//11
				{12,11},		//12
		};
		sceneCol=3;
		sceneRow=4;
		doors=new Vector<>();
		goods_damageds=new ArrayList<>();
		monsters=new ArrayList<>();
		goods=new Vector<>();
		monsters_name_all=new String[]{"gelinbu_strang","gelinbu_toushi","gelinbu_dangxiao",
				"gelinbu_chiyan","gelinbu_qing","gelinbu_shifuzhang","niutou_bing"};
		// Each difficulty from 1 to 4 picks its own seven data arrays. They match
		// monsters_name_all position by position.
		switch(difficulty){
		case 1:
			monsters_id_all=new int[]{R.array.s6,R.array.s7,R.array.s8,R.array.s11,
					R.array.s12,R.array.s16,R.array.s17};
			break;
		case 2:
			monsters_id_all=new int[]{R.array.s201,R.array.s202,R.array.s203,R.array.s206,
					R.array.s207,R.array.s211,R.array.s212};
			break;
		case 3:
			monsters_id_all=new int[]{R.array.s396,R.array.s397,R.array.s398,R.array.s401,
					R.array.s402,R.array.s406,R.array.s407};
			break;
		case 4:
			monsters_id_all=new int[]{R.array.s591,R.array.s592,R.array.s593,R.array.s596,
					R.array.s597,R.array.s601,R.array.s602};
			break;
		}
		
		boss_name=new String[]{"niutou_jushou"};
		// The start and boss scenes are drawn at random: below 0.33 gives start 1 and boss 12,
		// below 0.67 gives start 1 and boss 10, and anything else gives start 3 and boss 12.
		double random=Math.random();
		if(random<0.33f){
			currentSceneId=1;
			bossSceneId=12;
		}else if(random<0.67f){
			currentSceneId=1;
			bossSceneId=10;
		}else{
			currentSceneId=3;
			bossSceneId=12;
		}
		monsterMaxNum=8;
		monsterCurrentNum=0;
		monsterDeadNum=0;
		monsters_typeNum=5;
		// Every entry of itemTypes_lock is exactly 4 less than the entry in the same place here,
		// for example 61 and 57.
		itemTypes=new int[][]{
				{61,69,29},
				{85,53,95},
				{21,104,48},
				{5,53,29}
		};
		itemTypes_lock=new int[][]{
				{57,65,25},
				{81,49,91},
				{17,100,44},
				{1,49,25}
		};
		
		Layer gameLayer=Layer.make();
		layer.addChild(gameLayer,1);
		gameLayer.autoRelease(true);
		layer.setGameLayer(gameLayer);
		// The camera follows the role inside a world of 2*s.width by s.height. This matches the
		// width of the base background.
		Follow fAction = Follow.make(this.layer.role.getMwSprite(), 0, 0, (int)(s.width*2), (int)s.height);
	    fAction.autoRelease();
	    gameLayer.runAction(fAction);
		//add background
		ts=TiledSprite.make(Texture2D.makePNG(R.drawable.barrier2_1_1));
		ts.setTileDirection(true, false);
		ts.setAnchor(0,0);
		ts.setPosition(0, 0);
		ts.setStretch(true);
		ts.setContentSize(s.width*2,s.height);
		ts.autoRelease(true);
		gameLayer.addChild(ts);
		TiledSprite ts1=TiledSprite.make(Texture2D.makePNG(R.drawable.barrier2_1_2));
		ts1.setTileDirection(true, false);
		ts1.setAnchor(0,0);
		ts1.setPosition(0, s.height/2);
		ts1.setStretch(true);
		ts1.setContentSize(s.width,s.height/2);
		ts1.autoRelease(true);
		TiledSprite ts2=TiledSprite.make(Texture2D.makePNG(R.drawable.barrier2_1_3));
		ts2.setTileDirection(true, false);
		ts2.setAnchor(0,0);
		ts2.setPosition(0, s.height/2);
		ts2.setStretch(true);
		ts2.setContentSize(s.width,s.height/2);
		ts2.autoRelease(true);
		
		// The offset is clamped to the range [-s.width, 0]. ts2 scrolls at 0.4 and ts1 at 0.7 of
		// the movement, so ts2 appears farther away than ts1. Both are drawn in the upper half of
		// the screen.
		parallax=ParallaxNode.make();
		parallax.setMaxX(0);
		parallax.setMinX(-(int)s.width);
		parallax.setMinY(0);
		parallax.setMaxY(0);
		parallax.addChild(ts2, -1, 0.4f, 1.0f);
		parallax.addChild(ts1, -1, 0.7f, 1.0f);
		parallax.autoRelease();
		layer.addChild(parallax,0);
		
		// The role and pet must exist before addGoods and replaceScene run, because the goods and
		// scene content read layer.role.
		this.initRole();
		this.initPet();
		//add trees and stone
		this.addGoods();
		this.replaceScene(currentSceneId);
	}
	
	@Override
	protected void resetRolePosition() {
		//entry point
		if(currentSceneId==3){
			layer.role.setPosition(-parallax.getMinX()+s.width-DP(10), layer.role.getPositionY());
			layer.role.setLandscapeDirection(3);
			layer.role.getMwSprite().playAnimation(9);
			parallax.offsetBy(parallax.getMinX()-parallax.getOffsetX(), 0);
		}
	}
	
	@Override
	protected void loadTextures(){
		super.loadTextures();
		Texture2D.makePNG(R.drawable.barrier2_1_1).loadTexture();
		Texture2D.makePNG(R.drawable.barrier2_1_2).loadTexture();
		Texture2D.makePNG(R.drawable.barrier2_1_3).loadTexture();
	}
	
	@Override
	protected void removeTextures(){
		super.removeTextures();
		TextureManager textureManager=TextureManager.getInstance();
		textureManager.removeTexture(R.drawable.barrier2_1_1);
		textureManager.removeTexture(R.drawable.barrier2_1_2);
		textureManager.removeTexture(R.drawable.barrier2_1_3);
		textureManager.removeTexture(R.drawable.g_barrier2_tree_1);
		textureManager.removeTexture(R.drawable.g_barrier2_tree_2);
		textureManager.removeTexture(R.drawable.g_barrier2_tree_3);
		textureManager.removeTexture(R.drawable.g_barrier2_stone_1);
		textureManager.removeTexture(R.drawable.g_damaged_barrier1_1);
		textureManager.removeTexture(R.drawable.g_damaged_barrier1_2);
		textureManager.removeTexture(R.drawable.g_damaged_barrier1_3);
	}
	

	@Override
	protected void addGoods(){
		// These four decorations are fixed and get z-order 0. Three sit close to the s.width seam
		// and one sits near the left side.
		Goods_Barrier2_Tree_1 tree1=new Goods_Barrier2_Tree_1(layer.getGameLayer());
		Sprite sprite=tree1.getSprite();
		sprite.setPosition(-parallax.getMinX()-DP(100), s.height/4.5f);
		tree1.changeZOrder(0);
		goods.add(tree1);
		
		Goods_Barrier2_Tree_2 tree2=new Goods_Barrier2_Tree_2(layer.getGameLayer());
		Sprite sprite2=tree2.getSprite();
		sprite2.setPosition(-parallax.getMinX()+DP(210), s.height/5.0f);
		tree2.changeZOrder(0);
		goods.add(tree2);
		
		Goods_Barrier2_Tree_3 tree3=new Goods_Barrier2_Tree_3(layer.getGameLayer());
		Sprite sprite3=tree3.getSprite();
		sprite3.setPosition(DP(245), s.height/2.8f);
		tree3.changeZOrder(0);
		goods.add(tree3);
		
		Goods_Barrier2_Stone_1 stone1=new Goods_Barrier2_Stone_1(layer.getGameLayer());
		Sprite sprite4=stone1.getSprite();
		sprite4.setPosition(-parallax.getMinX()+DP(260), s.height/6.0f);
		stone1.changeZOrder(0);
		goods.add(stone1);
	}
	
	@Override
	protected void addGoods_Damaged() {
		// Each breakable object is registered as an observer of the role. Three copies of
		// Goods_damaged_barrier1_2 are made. Three objects stand at height s.height/2.9, within
		// 180dp of the s.width seam.
		Goods_damaged_barrier1_1 damaged1=new Goods_damaged_barrier1_1(layer);
		layer.role.addObserver(damaged1);
		MWSprite mwSprite=damaged1.getMwSprite();
		mwSprite.setPosition(DP(200), DP(5));
		damaged1.changeZOrder(0);
		goods_damageds.add(damaged1);
		
		Goods_damaged_barrier1_2 damaged2=new Goods_damaged_barrier1_2(layer);
		layer.role.addObserver(damaged2);
		MWSprite mwSprite2=damaged2.getMwSprite();
		mwSprite2.setPosition(-parallax.getMinX()+DP(330), DP(0));
		damaged2.changeZOrder(0);
		goods_damageds.add(damaged2);
		
		Goods_damaged_barrier1_3 damaged5=new Goods_damaged_barrier1_3(layer);
		layer.role.addObserver(damaged5);
		MWSprite mwSprite5=damaged5.getMwSprite();
		mwSprite5.setPosition(-parallax.getMinX()-DP(180), s.height/2.9f);
		damaged5.changeZOrder(0);
		goods_damageds.add(damaged5);
		
		Goods_damaged_barrier1_2 damaged4=new Goods_damaged_barrier1_2(layer);
		layer.role.addObserver(damaged4);
		MWSprite mwSprite4=damaged4.getMwSprite();
		mwSprite4.setPosition(-parallax.getMinX()-DP(90), s.height/2.9f);
		damaged4.changeZOrder(0);
		goods_damageds.add(damaged4);
		
		Goods_damaged_barrier1_2 damaged3=new Goods_damaged_barrier1_2(layer);
		layer.role.addObserver(damaged3);
		MWSprite mwSprite3=damaged3.getMwSprite();
		mwSprite3.setPosition(-parallax.getMinX(), s.height/2.9f);
		damaged3.changeZOrder(0);
		goods_damageds.add(damaged3);
	}
	
	@Override
	protected void addMonster() {
		Random random=new Random();
		// nextInt(4)+5 gives 5 to 8 monsters. monsterMaxNum records that count, so the kill
		// counters reset per scene can be compared with it.
		int monsterNum=random.nextInt(8-5+1)+5;
		monsterMaxNum=monsterNum;
		monsterCurrentNum=0;
		monsterDeadNum=0;
		if(monsterNum>8)
			monsterNum=8;
		for(int i=0;i<monsterNum;i++){
			monsterCurrentNum++;
			// Spawn x covers the whole two-screen world, and y stays in the lower part, below
			// s.height/2.3.
			int monsterPosition_x=random.nextInt((int)(s.width*2));
			int monsterPosition_y=random.nextInt((int)(s.height/2.3f));
			int k=0;
			// The first monsters_name_current.length spawns use each current type once in order.
			// Later spawns pick a type at random, so every type appears when the count allows.
			if(i<monsters_name_current.length)
				k=i;
			else
				k=random.nextInt(monsters_name_current.length);
			Monster monster= MonsterFactory.instance(layer.getGameLayer(),monsters_name_current[k]);
			monster.setData(monsters_data_current[k]);
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			monster.setPosition(monsterPosition_x,monsterPosition_y);
			// The observers are linked in both directions, so the role and the monster can each
			// react to the other's events.
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);
			monsters.add(monster);
			monster.changeZOrder(0);
		}
		
		// The boss is added on top of the normal count and does not go into monsterCurrentNum. It
		// spawns at the seam, x = s.width, at the top of the spawn band. Its data array is chosen
		// by difficulty in the same way as the normal monsters.
		if(currentSceneId==bossSceneId){
			int arrayID = 0;
			Monster m= new Monster_niutou_jushou(layer.getGameLayer());
			switch(difficulty){
			case 1:
				arrayID=R.array.s15;
				break;
			case 2:
				arrayID=R.array.s210;
				break;
			case 3:
				arrayID=R.array.s405;
				break;
			case 4:
				arrayID=R.array.s600;
				break;
			}
			m.setData(Datashow.pullData(content.getResources(), arrayID));
			m.setGameLayer(layer);
			m.setCurrentBarrier(this);
			m.setPosition(s.width,s.height/2.3f);
			layer.role.addObserver(m);
			m.addObserver(layer.role);
			monsters.add(m);
			m.changeZOrder(0);
			m.setBoss(true);
			m.setName("牛头巨兽");
		}
		
	}
	@Override
	protected void addDoors() {
		// The row index comes from integer division, for example scene 5 gives (5-1)/3 = 1. The
		// boss scene returns early and gets no doors.
		int currentRow=(currentSceneId-1)/sceneCol;
		if(currentSceneId==bossSceneId)
			return;
		int index=0;
		int temp=0;
		int doorType=0;
		Goods_Door door=null;
		MWSprite mwSprite=null;
		// If currentSceneId matches no row, index stays 0 and the doors come from scene 1's row.
		for(int i=0;i<scenes.length;i++)
			if(scenes[i][0]==currentSceneId){
				index=i;
				break;
			}
		for(int i=1;i<scenes[index].length;i++){
			// A 0 entry ends the neighbour list early. None of the current rows contain one.
			if(scenes[index][i]==0)
				break;
			doorType=0;
			temp=(scenes[index][i]-1)/sceneCol;
			// Door types: 3 is a left door and 4 a right door within the same row, 1 leads to a
			// lower-numbered row and 2 to a higher one. For example, scene 5 gives type 1 for 2,
			// type 3 for 4 and type 4 for 6.
			if(currentRow==temp){
				if(currentSceneId>scenes[index][i])
					doorType=3;
				else if(currentSceneId<scenes[index][i])
					doorType=4;
			}else if(currentRow>temp){
				doorType=1;
			}else{
				doorType=2;
			}
			door=new Goods_Door(layer.getGameLayer(),doorType);
			door.setCurrentBarrier(this);
			door.setRole(layer.role);
			door.setSceneId(scenes[index][i]);
			mwSprite=door.getMwSprite();
			// Left and right doors sit 45dp inside the world edges. A type 1 door sits high, past
			// the seam, and a type 2 door sits below the bottom edge at -DP(75).
			switch(doorType){
			case 1:
				mwSprite.setPosition(-parallax.getMinX()+s.width/3,s.height/2.1f);
				break;
			case 2:
				mwSprite.setPosition(s.width/1.5f,-DP(75));
				break;
			case 3:
				mwSprite.setPosition(DP(45),s.height/3.0f);
				break;
			case 4:
				mwSprite.setPosition(-parallax.getMinX()+s.width-DP(45),s.height/3.0f);
				break;
			}
			door.changeZOrder(0);
			doors.add(door);
			// If this scene is already cleared, the doors are created open, so coming back to it
			// never locks the role in.
			if(isCurrentScenePassed)
				door.open();
		}
	}
}
