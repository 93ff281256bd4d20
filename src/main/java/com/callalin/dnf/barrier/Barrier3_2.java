/*
 * Builds and runs one stage laid out on a 5x5 grid of scenes, each two screens wide with a
 * parallax backdrop, fixed decorations, breakable objects, randomly placed monsters, a boss in one
 * scene, and doors to neighbouring scenes. The constructor posts setup to the GL thread. There,
 * init fills the stage tables, picks a start and boss scene at random, builds the layers and then
 * calls initRole, initPet, addGoods and replaceScene. The placement methods put objects on the
 * right half of the floor through -parallax.getMinX(), so they depend on the parallax node that
 * init creates.
 */
package com.callalin.dnf.barrier;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods_Barrier3_Pillar_3;
import com.callalin.dnf.goods.Goods_Barrier3_Pillar_4;
import com.callalin.dnf.goods.Goods_Barrier3_Stone_2;
import com.callalin.dnf.goods.Goods_Door;
import com.callalin.dnf.goods.Goods_damaged_barrier3_1;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.MonsterFactory;
import com.callalin.dnf.monster.Monster_tianquzhuzhe;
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

public class Barrier3_2 extends Barrier{

	/**
	 * Stores the layer and difficulty first because init, run later on the GL thread, reads both;
	 * the constructor itself returns before any scene exists.
	 */
	public Barrier3_2(final GameLayer la, final int difficulty) {
		super();
		
		this.layer=la;
		this.difficulty=difficulty;
		
		Director.getInstance().runThread(new Runnable() {
			
			@Override
			public void run() {
				// init creates textures and nodes, so it runs through runOnGLThread rather than
				// directly on the worker thread.
				Director.getInstance().runOnGLThread(new Runnable() {
					
					@Override
					public void run() {
						AudioManager.playBackgroundMusic(R.raw.music_barrier_3);
						init();
						
						// Child tag 120 is treated as the loading background; if it is absent, the
						// stage starts without the fade and without the stage-name card.
						if(layer.getChild(120)!=null){
							Node loadingBg = layer.getChild(120);
							
							FadeOut fadeOut = FadeOut.make(0.5f, true);
							fadeOut.autoRelease();
							fadeOut.setCallback(new Action.Callback() {
								
								@Override
								public void onUpdate(int arg0, float arg1) {
								
								}
								
								@Override
								public void onStop(int arg0) {
									// Once the loading background has faded, the stage-name card
									// is shown at screen centre, held for 1 second, faded over 1
									// second and then removed.
									layer.removeChild(120,true);
									nameSprite=Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.barrier_name_3_2).autoRelease());
									nameSprite.autoRelease();
									nameSprite.setPosition(s.width/2, s.height/2);
									layer.addChild(nameSprite,110);
									DelayTime delayTime=DelayTime.make(1);
									delayTime.autoRelease();
									FadeOut fadeOut=FadeOut.make(1);
									fadeOut.autoRelease();
									fadeOut.setCallback(new Action.Callback() {
										
										@Override
										public void onUpdate(int arg0, float arg1) {
										}
										
										@Override
										public void onStop(int arg0) {
											// The null check makes the removal run at most once if
											// nameSprite has already been cleared.
											if(nameSprite!=null){
												layer.removeChild(nameSprite, true);
												nameSprite=null;
											}else{
												return;
											}
										}
										
										@Override
										public void onStart(int arg0) {
										}
									});
									Sequence sequence=Sequence.make(delayTime, fadeOut);
									sequence.autoRelease();
									nameSprite.runAction(sequence);
								}
								
								@Override
								public void onStart(int arg0) {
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
		id=12;
		name="黑暗玄廊";
		cityId=7;
		
		//游戏场景id
				scenes=new int[][]{{1,2},
																		{2,1,7},
																		{7,2,8},
																		{8,7,13},
																		
																		{11,12},
																		{12,11,13},
																		{13,12,8,14,18},
																		{14,13,15},
																		{15,14},

																		{17,18,22},
																		{18,13,17},
																		{21,22},
																		{22,21,17}
																		};
				sceneCol=5;
				sceneRow=5;
				
				//游戏物品
				doors=new Vector<Goods_Door>();
				goods_damageds = new ArrayList<>();
				monsters = new ArrayList<Monster>();
				goods=new Vector<>();
				//该类型怪物的名称
				monsters_name_all=new String[]{"gelinbu_yeshi","zhadan_kage","kage","quzhuzhe","fuzhiquzhuzhe"};
				// Difficulty 1 to 4 selects the resource arrays matching the five names above; any
				// other value leaves monsters_id_all as it was before this switch.
				switch(difficulty){
				case 1:
					monsters_id_all=new int[]{R.array.s97,R.array.s98
																						,R.array.s100,R.array.s101,R.array.s102};
					break;
				case 2:
					monsters_id_all=new int[]{R.array.s292,R.array.s293
																						,R.array.s295,R.array.s296,R.array.s297};
					break;
				case 3:
					monsters_id_all=new int[]{R.array.s487,R.array.s488
																						,R.array.s490,R.array.s491,R.array.s492};
					break;
				case 4:
					monsters_id_all=new int[]{R.array.s682,R.array.s683
																						,R.array.s685,R.array.s686,R.array.s687};
					break;	
				default:
					break;
				}
				boss_name=new String[]{"tianzhiquzhuzhe",};
				
				// Chooses one of three start/boss pairs, each with odds of about a third; for
				// example d = 0.5 fails the first test and passes the second, giving start scene
				// 21 and boss scene 15.
				double d=Math.random();
				if(d<0.33f){
					currentSceneId=15;
					bossSceneId=1;
				}else if(d<0.67f){
					currentSceneId=21;
					bossSceneId=15;
				}else{
					currentSceneId=1;
					bossSceneId=11;
				}
				
				// addMonster overwrites this with its own random count every time it runs.
				monsterMaxNum=13;
				monsterCurrentNum=0;
				monsterDeadNum=0;
				monsters_typeNum=3;
				// In every row, each non-zero entry of itemTypes_lock is the matching itemTypes
				// entry minus 4 (93 gives 89, 118 gives 114), and the zeros line up.
				itemTypes=new int[][]{new int[]{5,93,0,0,0},
																	new int[]{0,24,94,0,0},
																	new int[]{5,39,118,39,29},
																	new int[]{0,70,45,0,0},
																	new int[]{5,45,0,0,0}};
				itemTypes_lock=new int[][]{new int[]{1,89,0,0,0},
																			new int[]{0,20,90,0,0},
																			new int[]{1,35,114,35,25},
																			new int[]{0,66,41,0,0},
																			new int[]{1,41,0,0,0}};
				// The game layer sits at z 1 above the parallax at z 0. Follow scrolls it with the
				// role, clamped to a rectangle two screens wide and one screen high, the same size
				// as the floor below.
				Layer layer_game=Layer.make();
				layer.addChild(layer_game,1);
				layer_game.autoRelease(true);
				layer.setGameLayer(layer_game);
				Follow fAction=Follow.make(layer.role.getMwSprite(), 0, 0, (int)(s.width*2), (int)(s.height));
				fAction.autoRelease();
				layer_game.runAction(fAction);
				// The floor tiles horizontally, stretched across two screen widths, which is why
				// right-hand objects sit at x = width + offset.
				ts=TiledSprite.make(Texture2D.makePNG(R.drawable.barrier3_2_1));
				ts.setTileDirection(true, false);
				ts.setAnchor(0, 0);
				ts.setPosition(0, 0);
				ts.setStretch(true);
				ts.setContentSize(s.width*2, s.height);
				ts.autoRelease(true);
				
				layer_game.addChild(ts);
				
				// Two backdrop strips fill the top half. Scroll factors 0.4 and 0.7 move the first
				// more slowly than the second, and the parallax offset is limited to x from -width
				// to 0 with y fixed.
				TiledSprite ts1=TiledSprite.make(Texture2D.makePNG(R.drawable.barrier3_2_2));
				ts1.setTileDirection(true, false);
				ts1.setAnchor(0, 0);
				ts1.setPosition(0, s.height/2);
				ts1.setStretch(true);
				ts1.setContentSize(s.width, s.height/2);
				ts1.autoRelease(true);
				TiledSprite ts2=TiledSprite.make(Texture2D.makePNG(R.drawable.barrier3_2_3));
				ts2.setTileDirection(true, false);
				ts2.setAnchor(0, 0);
				ts2.setPosition(0, s.height/2);
				ts2.setStretch(true);
				ts2.setContentSize(s.width, s.height/2);
				ts2.autoRelease(true);
				parallax=ParallaxNode.make();
				parallax.setMaxX(0);
				parallax.setMinX(-(int)s.width);
				parallax.setMinY(0);
				parallax.setMaxY(0);
				parallax.addChild(ts1, -1, 0.4f, 1);
				parallax.addChild(ts2, -1, 0.7f, 1);
				parallax.autoRelease();
				layer.addChild(parallax,0);
				
				// addGoods must run after the game layer and parallax exist, because it adds to
				// layer.getGameLayer() and reads parallax.getMinX().
				initRole();
				initPet();
				addGoods();
				replaceScene(currentSceneId);
	}
	
	@Override
	protected void resetRolePosition(){
		// Only scene 15 moves the role, placing it at the right end of the floor. With minX =
		// -width, x = 2*width - DP(10). It also plays animation 9 and shifts the backdrop offset
		// to its minimum so the view matches.
		if(currentSceneId==15){
			layer.role.setPosition(-parallax.getMinX()+s.width-DP(10), layer.role.getPositionY());
			layer.role.setLandscapeDirection(3);
			layer.role.getMwSprite().playAnimation(9);
			// Offsetting by minX - offsetX sets the offset exactly to minX, whatever it was
			// before.
			parallax.offsetBy(parallax.getMinX()-parallax.getOffsetX(), 0);
		}
	}
	
	@Override
	protected void loadTextures() {
		super.loadTextures();
		Texture2D.makePNG(R.drawable.barrier3_2_1).loadTexture();
		Texture2D.makePNG(R.drawable.barrier3_2_2).loadTexture();
		Texture2D.makePNG(R.drawable.barrier3_2_3).loadTexture();
	}
	
	@Override
	protected void removeTextures(){
		// Also releases the textures of the pillar, stone and breakable classes placed by this
		// stage, which loadTextures does not load here.
		super.removeTextures();
		TextureManager manager=TextureManager.getInstance();
		manager.removeTexture(R.drawable.barrier3_2_1);
		manager.removeTexture(R.drawable.barrier3_2_2);
		manager.removeTexture(R.drawable.barrier3_2_3);
		manager.removeTexture(R.drawable.g_barrier3_pillar_3);
		manager.removeTexture(R.drawable.g_barrier3_pillar_4);
		manager.removeTexture(R.drawable.g_barrier3_stone_2);
		manager.removeTexture(R.drawable.g_damaged_barrier3_1);
	}

	@Override
	protected void addGoods() {
		Sprite sprite_pillar_1;
		Goods_Barrier3_Pillar_3 pillar_1=new Goods_Barrier3_Pillar_3(layer.getGameLayer());
		sprite_pillar_1=pillar_1.getSprite();
		sprite_pillar_1.setPosition(DP(260), s.height/2.5f);
		pillar_1.changeZOrder(0f);
		goods.add(pillar_1);
		
		Sprite sprite_pillar_2;
		Goods_Barrier3_Pillar_3 pillar_2=new Goods_Barrier3_Pillar_3(layer.getGameLayer());
		sprite_pillar_2=pillar_2.getSprite();
		sprite_pillar_2.setPosition(DP(330), s.height/2.5f);
		pillar_2.changeZOrder(0f);
		goods.add(pillar_2);
		
		Sprite sprite_pillar_3;
		Goods_Barrier3_Pillar_3 pillar_3=new Goods_Barrier3_Pillar_3(layer.getGameLayer());
		sprite_pillar_3=pillar_3.getSprite();
		sprite_pillar_3.setPosition(DP(400), s.height/2.5f);
		pillar_3.changeZOrder(0f);
		goods.add(pillar_3);
		
		Sprite sprite_pillar_4;
		Goods_Barrier3_Pillar_4 pillar_4=new Goods_Barrier3_Pillar_4(layer.getGameLayer());
		sprite_pillar_4=pillar_4.getSprite();
		sprite_pillar_4.setPosition(-parallax.getMinX()+DP(220), DP(30));
		pillar_4.changeZOrder(0f);
		goods.add(pillar_4);
		
		Sprite sprite_pillar_5;
		Goods_Barrier3_Pillar_4 pillar_5=new Goods_Barrier3_Pillar_4(layer.getGameLayer());
		sprite_pillar_5=pillar_5.getSprite();
		sprite_pillar_5.setPosition(-parallax.getMinX()+DP(300), DP(30));
		pillar_5.changeZOrder(0f);
		goods.add(pillar_5);
		
		Sprite sprite_pillar_6;
		Goods_Barrier3_Pillar_4 pillar_6=new Goods_Barrier3_Pillar_4(layer.getGameLayer());
		sprite_pillar_6=pillar_6.getSprite();
		sprite_pillar_6.setPosition(-parallax.getMinX()+DP(380), DP(30));
		pillar_6.changeZOrder(0f);
		goods.add(pillar_6);
		
		Sprite sprite_stone_1;
		Goods_Barrier3_Stone_2 stone_1=new Goods_Barrier3_Stone_2(layer.getGameLayer());
		sprite_stone_1=stone_1.getSprite();
		sprite_stone_1.setPosition(-parallax.getMinX(), s.height/2.5f);
		stone_1.changeZOrder(0f);
		goods.add(stone_1);	
		
		Sprite sprite_stone_2;
		Goods_Barrier3_Stone_2 stone_2=new Goods_Barrier3_Stone_2(layer.getGameLayer());
		sprite_stone_2=stone_2.getSprite();
		sprite_stone_2.setPosition(-parallax.getMinX(), DP(20));
		stone_2.changeZOrder(0f);
		goods.add(stone_2);	
	}

	@Override
	protected void addGoods_Damaged() {
		MWSprite mwSprite_damaged_1;
		Goods_damaged_barrier3_1 damaged_1=new Goods_damaged_barrier3_1(layer);
		layer.role.addObserver(damaged_1);
		mwSprite_damaged_1=damaged_1.getMwSprite();
		mwSprite_damaged_1.setPosition(DP(130), DP(10));
		damaged_1.changeZOrder(0f);
		goods_damageds.add(damaged_1);
		
		MWSprite mwSprite_damaged_2;
		Goods_damaged_barrier3_1 damaged_2=new Goods_damaged_barrier3_1(layer);
		layer.role.addObserver(damaged_2);
		mwSprite_damaged_2=damaged_2.getMwSprite();
		mwSprite_damaged_2.setPosition(DP(205), DP(10));
		damaged_2.changeZOrder(0f);
		goods_damageds.add(damaged_2);
		
		MWSprite mwSprite_damaged_3;
		Goods_damaged_barrier3_1 damaged_3=new Goods_damaged_barrier3_1(layer);
		layer.role.addObserver(damaged_3);
		mwSprite_damaged_3=damaged_3.getMwSprite();
		mwSprite_damaged_3.setPosition(DP(280), DP(10));
		damaged_3.changeZOrder(0f);
		goods_damageds.add(damaged_3);
		
		MWSprite mwSprite_damaged_4;
		Goods_damaged_barrier3_1 damaged_4=new Goods_damaged_barrier3_1(layer);
		layer.role.addObserver(damaged_4);
		mwSprite_damaged_4=damaged_4.getMwSprite();
		mwSprite_damaged_4.setPosition(-parallax.getMinX()+DP(110), s.height/2.7f);
		damaged_4.changeZOrder(0f);
		goods_damageds.add(damaged_4);
		
		MWSprite mwSprite_damaged_5;
		Goods_damaged_barrier3_1 damaged_5=new Goods_damaged_barrier3_1(layer);
		layer.role.addObserver(damaged_5);
		mwSprite_damaged_5=damaged_5.getMwSprite();
		mwSprite_damaged_5.setPosition(-parallax.getMinX()+DP(290), s.height/2.7f);
		damaged_5.changeZOrder(0f);
		goods_damageds.add(damaged_5);
		
		MWSprite mwSprite_damaged_6;
		Goods_damaged_barrier3_1 damaged_6=new Goods_damaged_barrier3_1(layer);
		layer.role.addObserver(damaged_6);
		mwSprite_damaged_6=damaged_6.getMwSprite();
		mwSprite_damaged_6.setPosition(-parallax.getMinX()+DP(360), s.height/2.7f);
		damaged_6.changeZOrder(0f);
		goods_damageds.add(damaged_6);
	}

	@Override
	protected void addMonster() {
		Random random=new Random();
		// The count is 6 to 13 and becomes monsterMaxNum, but at most 8 spawn in this call. For
		// example, nextInt returning 7 gives a maximum of 13 with 8 spawned now, and
		// monsterCurrentNum counts those spawned.
		int one_times_count=random.nextInt(8)+6;
		monsterMaxNum=one_times_count;
		monsterCurrentNum=0;
		monsterDeadNum=0;
		if(one_times_count>8){
			one_times_count=8;
		}
		for(int i=0;i<one_times_count;i++){
			monsterCurrentNum++;
			// Spawn points cover both screen widths and the lower height/2.3 of the floor.
			int posX = random.nextInt((int)(s.width*2));
			int posY = random.nextInt((int)(s.height/2.3f));
			int m;
			// The first monsters take each current type once in order, so every type appears
			// before any repeats. monsters_name_current must be non-empty, since nextInt(0)
			// throws.
			if(i<monsters_name_current.length){
				m=i;
			}else{
				m=random.nextInt(monsters_name_current.length);
			}
			Monster monster=MonsterFactory.instance(layer.getGameLayer(), monsters_name_current[m]);
			monster.setData(monsters_data_current[m]);
			monster.setGameLayer(layer);

			monster.setCurrentBarrier(this);
			monster.setPosition(posX, posY);
			// Observation is set up both ways, so the role and the monster each notify the other.
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);
			monsters.add(monster);
			monster.changeZOrder(0f);
		}
		
		// The boss scene adds the boss at x = width, y = height/3 on top of the regular monsters;
		// difficulty selects its data array.
		if(currentSceneId==bossSceneId){
			int arrayID=0;
			switch(difficulty){
			case 1:
				arrayID=R.array.s105;
				break;
			case 2:
				arrayID=R.array.s300;
				break;
			case 3:
				arrayID=R.array.s495;
				break;
			case 4:
				arrayID=R.array.s690;
				break;
				default:
					break;
			}
			Monster monster=new Monster_tianquzhuzhe(layer.getGameLayer());
			monster.setData(Datashow.pullData(content.getResources(), arrayID));
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			
			monster.setPosition(s.width, s.height/3.f);
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);
			monsters.add(monster);
			monster.changeZOrder(0f);
			monster.setBoss(true);
			monster.setName("天之驱逐者");
		}
	}

	@Override
	protected void addDoors() {
		// Scene ids start at 1, hence the -1 before dividing by the column count.
		int currentRow=(currentSceneId-1)/sceneCol;
		// The boss scene gets no doors.
		if(currentSceneId!=bossSceneId){
			int doorType=0;
			int indexSceneIds=0;
			for(int i=0;i<scenes.length;i++){
				if(scenes[i][0]==currentSceneId){
					indexSceneIds=i;
					break;
				}
			}
			// Door type follows where the neighbour lies. For scene 13, neighbour 12 gives 3
			// (left), 14 gives 4 (right), 8 in the row above gives 1, and 18 in the row below
			// gives 2.
			for(int i=1;i<scenes[indexSceneIds].length;i++){
				// A 0 entry ends a neighbour list early.
				if(scenes[indexSceneIds][i]==0){
					break;
				}
				if(currentRow==(scenes[indexSceneIds][i]-1)/sceneCol){
					if(currentSceneId>scenes[indexSceneIds][i]){
						doorType=3;
					}else if(currentSceneId<scenes[indexSceneIds][i]){
						doorType=4;
					}else{
						// Type 0 arises only when a neighbour equals the current id; the position
						// switch has no case for it, so that door keeps its default position.
						doorType=0;
					}
				}else if(currentRow>(scenes[indexSceneIds][i]-1)/sceneCol){
					doorType=1;
				}else {
					doorType=2;
				}
				Goods_Door door = new Goods_Door(layer.getGameLayer(), doorType);
				door.setCurrentBarrier(this);
				door.setRole(layer.role);
				door.setSceneId(scenes[indexSceneIds][i]);
				MWSprite mwSprite=door.getMwSprite();
				switch(doorType){
				case 1:
					// Type 1 sits high on the back wall of the right screen, type 2 below the
					// bottom edge, type 3 at the left edge and type 4 at the far right end of the
					// floor.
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
				// Doors in a scene already cleared open as soon as they are created.
				if(isCurrentScenePassed){
					door.open();
				}
			}
		}	
	}
}
