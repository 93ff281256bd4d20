/*
 * Builds one dungeon level: a playfield two screens wide with a half-speed parallax strip,
 * scene-to-scene doors on a 5-column grid, static and breakable props, and per-scene monsters with
 * a boss in a randomly picked scene. The constructor posts init to the GL thread through a worker
 * thread, then fades out the layer child tagged 120 and shows the level name for about two
 * seconds. init fills the shared Barrier fields, builds the role-following game layer and ends
 * with initRole, initPet, addGoods and replaceScene. The other methods override Barrier hooks that
 * place the role, props, monsters and doors for the current scene.
 */
package com.callalin.dnf.barrier;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods_Barrier4_Wood_8;
import com.callalin.dnf.goods.Goods_Barrier4_Wood_9;
import com.callalin.dnf.goods.Goods_Door;
import com.callalin.dnf.goods.Goods_damaged_barrier3_3;
import com.callalin.dnf.goods.Goods_damaged_barrier4_1;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.MonsterFactory;
import com.callalin.dnf.monster.Monster_yechawang;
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

import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

public class Barrier4_4 extends Barrier
{
	/**
	 * Only layer and difficulty are stored right away; init and all node work run inside
	 * runOnGLThread, posted from a thread started with runThread.
	 */
	public Barrier4_4(GameLayer param_layer,int param_diff)
	{
		layer = param_layer;
		difficulty = param_diff;

		Director.getInstance().runThread(new Runnable()
		{
			public void run()
			{
				Director.getInstance().runOnGLThread(new Runnable()
				{
					public void run()
					{
						Barrier4_4.this.init();
						// If tag 120 is absent, no name banner appears, because the banner is
						// created only in that fade's onStop.
						if(layer.getChild(120) != null)
						{
							Node sprite = layer.getChild(120);
							FadeOut fadeOut = FadeOut.make(.5f,true);
							fadeOut.autoRelease();
							fadeOut.setCallback(new Action.Callback()
							{
								public void onStart(int tag)
								{
								}
								
								public void onUpdate(int tag,float dt)
								{
								}
								
								// When the fade ends, tag 120 is removed and the name sprite is
								// centred at z 110, then held 1 s and faded over 1 s.
								public void onStop(int tag)
								{
									layer.removeChild(120, true);

									nameSprite = Sprite.make((Texture2D)Texture2D.makePNG(R.drawable.barrier_name_4_4).autoRelease());
									nameSprite.autoRelease();
									nameSprite.setPosition(s.width / 2,s.height / 2);
									layer.addChild(nameSprite,110);
									DelayTime delayTime = DelayTime.make(1.f);
									delayTime.autoRelease();
									FadeOut fadeOut = FadeOut.make(1.f);
									fadeOut.autoRelease();
									fadeOut.setCallback(new Action.Callback()
									{
										public void onStart(int tag)
										{
										}
										
										public void onUpdate(int tag,float dt)
										{
										}
										
										public void onStop(int tag)
										{
											// Clearing nameSprite after removal means a repeated
											// onStop cannot remove the same node twice.
											if(nameSprite != null)
											{
												layer.removeChild(nameSprite, true);
												nameSprite = null;
											}
										}
									});
									Sequence sequence = Sequence.make(delayTime,fadeOut);
									sequence.autoRelease();
									nameSprite.runAction(sequence);
								}
							});
							sprite.runAction(fadeOut);
						}
					}
				});
			}
		});
	}

	protected void init()
	{
		// Base setup runs first, and the level fields below are assigned after it.
		super.init();
		id = 20;
		name = "炼狱";
		cityId = 13;
		// Each row is a scene id followed by the ids it has doors to. addDoors looks a row up by
		// its first entry. No doors are built in the boss scene.
		scenes = new int[][]{
				{1,2,6},
				{2,1,7},
				{6,1,11},
				{7,2,12},
				{11,6},
				{12,7,13},
				{13,12,18},
				{18,13,19},
				{19,18,24},
				{20,25},
				{24,19,29},
				{25,20,30},
				{29,24,30},
				{30,25,29}
		};
		// Scene id n sits at row (n-1)/5 and column (n-1)%5, so 13 is row 2, column 2, and 18 is
		// row 3; sceneRow 6 covers ids 1 to 30.
		sceneCol = 5;
		sceneRow = 6;
		doors = new Vector<>();
		goods_damageds = new ArrayList<>();
		monsters = new ArrayList<>();
		goods = new Vector<>();

		// The names and each monsters_id_all array pair up by index, so "yecha" (index 7) uses
		// s158 on difficulty 1; a difficulty outside 1–4 leaves monsters_id_all unassigned here.
		monsters_name_all = new String[]{
				"GBL_xintu",
				"GBL_shenguan",
				"GBL_jishi",
				"bi_ming_te_ke",
				"jiangshi_jie",
				"jiangshi_huo",
				"zhangyu_xiao",
				"yecha",
				"ailisi"
		};
		switch(difficulty)
		{
		case 1:
			monsters_id_all = new int[]{
					R.array.s146,
					R.array.s147,
					R.array.s148,
					R.array.s154,
					R.array.s156,
					R.array.s155,
					R.array.s175,
					R.array.s158,
					R.array.s163
			};
			break;
		case 2:
			monsters_id_all = new int[]{
					R.array.s341,
					R.array.s342,
					R.array.s343,
					R.array.s349,
					R.array.s351,
					R.array.s350,
					R.array.s370,
					R.array.s353,
					R.array.s358
			};
			break;
		case 3:
			monsters_id_all = new int[]{
					R.array.s536,
					R.array.s537,
					R.array.s538,
					R.array.s544,
					R.array.s546,
					R.array.s545,
					R.array.s565,
					R.array.s548,
					R.array.s553
			};
			break;
		case 4:
			monsters_id_all = new int[]{
					R.array.s731,
					R.array.s732,
					R.array.s733,
					R.array.s739,
					R.array.s741,
					R.array.s740,
					R.array.s760,
					R.array.s743,
					R.array.s748
			};
			break;
		}
		boss_name = new String[0];
		
		// Picks the start and boss scenes: rand below 0.33 starts in 11 with the boss in 30, below
		// 0.67 starts in 13 with the boss in 11, otherwise starts in 13 with the boss in 20.
		double rand = Math.random();
		if(rand < 0.33f)
		{
			currentSceneId = 11;
			bossSceneId = 30;
		}else if(rand < 0.67f)
		{
			currentSceneId = 13;
			bossSceneId = 11;
		}else{
			currentSceneId = 13;
			bossSceneId = 20;
		}
		
		// addMonster overwrites monsterMaxNum for every scene it fills.
		monsterMaxNum = 15;
		monsterCurrentNum = 0;
		monsterDeadNum = 0;

		monsters_typeNum = 4;
		// Each itemTypes_lock entry is the matching itemTypes entry minus 4, with zeros kept, for
		// example 69 and 65.
		itemTypes = new int[][]{
				{69,93,0,0,0},
				{77,78,0,0,0},
				{13,24,93,0,0},
				{0,0,22,95,62},
				{0,0,0,79,78},
				{0,0,0,21,48}
		};
		itemTypes_lock = new int[][]{
				{65,89,0,0,0},
				{73,74,0,0,0},
				{9,20,89,0,0},
				{0,0,18,91,58},
				{0,0,0,75,74},
				{0,0,0,17,44}
		};

		// The game layer sits at z 1, above the parallax at z 0, and is registered so getGameLayer
		// hands it to props, monsters and doors.
		Layer gameLayer = Layer.make();
		layer.addChild(gameLayer, 1);
		gameLayer.autoRelease(true);
		layer.setGameLayer(gameLayer);

		// The camera follows the role within x 0 to twice the screen width and y 0 to the screen
		// height, the same area the background covers.
		Follow fAction = Follow.make(layer.role.getMwSprite(), 0, 0, (int)(s.width * 2), (int)s.height);
		fAction.autoRelease();
		gameLayer.runAction(fAction);//设置关卡移动
		
		// The ground texture is stretched over two screen widths and the full height; addMonster's
		// random x range uses the same width.
		ts = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier4_4_1));
		ts.setTileDirection(true, false);
		ts.setAnchor(0, 0);
		ts.setPosition(0, 0);
		ts.setStretch(true);
		ts.setContentSize(s.width * 2, s.height);
		ts.autoRelease(true);
		gameLayer.addChild(ts);
		
		TiledSprite ts1 = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier4_4_2));
		ts1.setTileDirection(true, false);
		ts1.setAnchor(0, 0);
		ts1.setPosition(0, s.height / 2);
		ts1.setStretch(true);
		ts1.setContentSize(s.width,s.height / 2);
		ts1.autoRelease(true);

		// The parallax offset moves between -width and 0 in x and is fixed in y; ts1 scrolls at
		// half speed horizontally.
		parallax = ParallaxNode.make();
		parallax.setMaxX(0);
		parallax.setMinX(-(int)s.width);
		parallax.setMinY(0);
		parallax.setMaxY(0);
		parallax.addChild(ts1, -1, 0.5f, 1f);
		parallax.autoRelease();
		layer.addChild(parallax,0);
		
		// The parallax must exist before addGoods, which reads parallax.getMinX() to place props
		// on the second screen.
		initRole();
		initPet();
		addGoods();

		replaceScene(currentSceneId);
	}
	
	protected void resetRolePosition()
	{
		// Only when entering scene 13 is the role placed at the right edge: x = -minX + width -
		// DP(10). With width 800 that is 1600 - DP(10). The role then faces direction 3 and plays
		// animation 9, and the parallax offset jumps to minX so the background matches the fully
		// scrolled view.
		if(currentSceneId == 13)
		{
			layer.role.setPosition(-parallax.getMinX() + s.width - DP(10),layer.role.getPositionY());
			layer.role.setLandscapeDirection(3);
			layer.role.getMwSprite().playAnimation(9);
			parallax.offsetBy(parallax.getMinX() - parallax.getOffsetX(), 0);
		}
	}
	
	protected void loadTextures()
	{
		// The two background textures are preloaded here; removeTextures also frees the four prop
		// textures that addGoods and addGoods_Damaged create.
		super.loadTextures();
		Texture2D.makePNG(R.drawable.barrier4_4_1).loadTexture();
		Texture2D.makePNG(R.drawable.barrier4_4_2).loadTexture();
	}
	
	protected void removeTextures()
	{
		super.removeTextures();
		TextureManager tm = TextureManager.getInstance();
		tm.removeTexture(R.drawable.barrier4_4_1);
		tm.removeTexture(R.drawable.barrier4_4_2);
		tm.removeTexture(R.drawable.g_barrier4_wood_8);
		tm.removeTexture(R.drawable.g_barrier4_wood_9);
		tm.removeTexture(R.drawable.g_damaged_barrier3_3);
		tm.removeTexture(R.drawable.g_damaged_barrier4_1);
	}
	
	protected void addGoods()
	{
		// -parallax.getMinX() equals the screen width, so props using it land on the second
		// screen; wood5, for example, is at width + DP(350). The rest use plain DP values on the
		// first screen, in an upper row near height/2.8 or height/3 and a lower row at DP(20).
		Goods_Barrier4_Wood_9 wood1 = new Goods_Barrier4_Wood_9(layer.getGameLayer());
		Sprite sprite_wood1 = wood1.getSprite();
		sprite_wood1.setPosition(-parallax.getMinX() + DP(80), s.height / 2.8f);
		wood1.changeZOrder(0);
		goods.add(wood1);

		Goods_Barrier4_Wood_8 wood5 = new Goods_Barrier4_Wood_8(layer.getGameLayer());
		Sprite sprite_wood5 = wood5.getSprite();
		sprite_wood5.setPosition(-parallax.getMinX() + DP(350), s.height / 3);
		wood5.changeZOrder(0);
		goods.add(wood5);

		Goods_Barrier4_Wood_8 wood6 = new Goods_Barrier4_Wood_8(layer.getGameLayer());
		Sprite sprite_wood6 = wood6.getSprite();
		sprite_wood6.setPosition(-parallax.getMinX() + DP(470), s.height / 3);
		wood6.changeZOrder(0);
		goods.add(wood6);

		Goods_Barrier4_Wood_8 wood7 = new Goods_Barrier4_Wood_8(layer.getGameLayer());
		Sprite sprite_wood7 = wood7.getSprite();
		sprite_wood7.setPosition(-parallax.getMinX() + DP(250), DP(20));
		wood7.changeZOrder(0);
		goods.add(wood7);

		Goods_Barrier4_Wood_8 wood8 = new Goods_Barrier4_Wood_8(layer.getGameLayer());
		Sprite sprite_wood8 = wood8.getSprite();
		sprite_wood8.setPosition(-parallax.getMinX() + DP(400), DP(20));
		wood8.changeZOrder(0);
		goods.add(wood8);

		Goods_Barrier4_Wood_8 wood9 = new Goods_Barrier4_Wood_8(layer.getGameLayer());
		Sprite sprite_wood9 = wood9.getSprite();
		sprite_wood9.setPosition(DP(280), s.height / 2.8f);
		wood9.changeZOrder(0);
		goods.add(wood9);

		Goods_Barrier4_Wood_8 wood10 = new Goods_Barrier4_Wood_8(layer.getGameLayer());
		Sprite sprite_wood10 = wood10.getSprite();
		sprite_wood10.setPosition(DP(380), s.height / 2.8f);
		wood10.changeZOrder(0);
		goods.add(wood10);

		Goods_Barrier4_Wood_8 wood11 = new Goods_Barrier4_Wood_8(layer.getGameLayer());
		Sprite sprite_wood11 = wood11.getSprite();
		sprite_wood11.setPosition(DP(480), s.height / 2.8f);
		wood11.changeZOrder(0);
		goods.add(wood11);

		Goods_Barrier4_Wood_8 wood12 = new Goods_Barrier4_Wood_8(layer.getGameLayer());
		Sprite sprite_wood12 = wood12.getSprite();
		sprite_wood12.setPosition(DP(280), DP(20));
		wood12.changeZOrder(0);
		goods.add(wood12);

		Goods_Barrier4_Wood_8 wood13 = new Goods_Barrier4_Wood_8(layer.getGameLayer());
		Sprite sprite_wood13 = wood13.getSprite();
		sprite_wood13.setPosition(DP(380), DP(20));
		wood13.changeZOrder(0);
		goods.add(wood13);

		Goods_Barrier4_Wood_8 wood14 = new Goods_Barrier4_Wood_8(layer.getGameLayer());
		Sprite sprite_wood14 = wood14.getSprite();
		sprite_wood14.setPosition(DP(480), DP(20));
		wood14.changeZOrder(0);
		goods.add(wood14);
	}
	
	protected void addGoods_Damaged()
	{
		// Each breakable prop is added as an observer of the role; two sit on the first screen and
		// three on the second.
		Goods_damaged_barrier4_1 damaged_1 = new Goods_damaged_barrier4_1(layer);
		layer.role.addObserver(damaged_1);
		MWSprite mwSprite_damaged_1 = damaged_1.getMwSprite();
		mwSprite_damaged_1.setPosition(DP(160), s.height / 2.9f);
		damaged_1.changeZOrder(0);
		goods_damageds.add(damaged_1);

		Goods_damaged_barrier4_1 damaged_2 = new Goods_damaged_barrier4_1(layer);
		layer.role.addObserver(damaged_2);
		MWSprite mwSprite_damaged_2 = damaged_2.getMwSprite();
		mwSprite_damaged_2.setPosition(DP(120), DP(20));
		damaged_2.changeZOrder(0);
		goods_damageds.add(damaged_2);

		Goods_damaged_barrier3_3 damaged_5 = new Goods_damaged_barrier3_3(layer);
		layer.role.addObserver(damaged_5);
		MWSprite mwSprite_damaged_5 = damaged_5.getMwSprite();
		mwSprite_damaged_5.setPosition(-parallax.getMinX() + DP(160), DP(20));
		damaged_5.changeZOrder(0);
		goods_damageds.add(damaged_5);

		Goods_damaged_barrier3_3 damaged_6 = new Goods_damaged_barrier3_3(layer);
		layer.role.addObserver(damaged_6);
		MWSprite mwSprite_damaged_6 = damaged_6.getMwSprite();
		mwSprite_damaged_6.setPosition(-parallax.getMinX() + DP(330), DP(20));
		damaged_6.changeZOrder(0);
		goods_damageds.add(damaged_6);

		Goods_damaged_barrier3_3 damaged_7 = new Goods_damaged_barrier3_3(layer);
		layer.role.addObserver(damaged_7);
		MWSprite mwSprite_damaged_7 = damaged_7.getMwSprite();
		mwSprite_damaged_7.setPosition(-parallax.getMinX() + DP(470), DP(20));
		damaged_7.changeZOrder(0);
		goods_damageds.add(damaged_7);
	}
	
	protected void addMonster()
	{
		Random random = new Random();
		// The total for this scene is 8 to 15, but the loop creates at most 8; monsterCurrentNum
		// counts those created and monsterDeadNum restarts at zero.
		monsterMaxNum = 8 + random.nextInt(8);
		monsterCurrentNum = 0;
		monsterDeadNum = 0;

		int num = monsterMaxNum;
		if(num > 8)
		{
			num = 8;
		}
		for(int i = 0; i < num; i++)
		{
			monsterCurrentNum++;
			// Spawn x spans both screens; y stays in the lower height/2.3 band.
			int posx = random.nextInt((int)(s.width * 2));
			int posy = random.nextInt((int)(s.height / 2.3f));
			int k = 0;
			// The first monsters take each current type in order so every type appears, and later
			// ones pick a type at random. An empty monsters_name_current makes nextInt(0) throw
			// IllegalArgumentException.
			if(i < monsters_name_current.length)
			{
				k = i;
			}else{
				k = random.nextInt(monsters_name_current.length);
			}
			Monster monster = MonsterFactory.instance(layer.getGameLayer(), monsters_name_current[k]);
			monster.setData(monsters_data_current[k]);
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			monster.setPosition(posx, posy);
			layer.role.addObserver(monster);
			// Role and monster observe each other, so each is told about the other's changes.
			monster.addObserver(layer.role);
			monsters.add(monster);
			monster.changeZOrder(0);
		}

		if(currentSceneId == bossSceneId)
		{
			// The boss is added on top of the regular spawn and is not counted in
			// monsterCurrentNum. A difficulty outside 1–4 leaves arrayID at 0.
			int arrayID = 0;
			switch(difficulty)
			{
			case 1:
				arrayID = R.array.s167;
				break;
			case 2:
				arrayID = R.array.s362;
				break;
			case 3:
				arrayID = R.array.s557;
				break;
			case 4:
				arrayID = R.array.s752;
				break;
			}
			Monster monster = new Monster_yechawang(layer.getGameLayer());
			monster.setData(Datashow.pullData(content.getResources(), arrayID));
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			// The boss starts one screen width in, at a third of the height.
			monster.setPosition(s.width, s.height / 3);
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);
			monsters.add(monster);
			monster.changeZOrder(0);
			
			monster.setBoss(true);
			monster.setName("夜叉王");
		}
	}
	
	protected void addDoors()
	{
		int doorType = 0;
		// The row uses sceneCol, the same as neighbour rows below, so doors between rows come out
		// as top or bottom doors.
		int currentRow = (currentSceneId - 1) / sceneCol;
		if(currentSceneId != bossSceneId)
		{
			// If the current id has no row in scenes, index stays 0 and scene 1's neighbours are
			// used.
			int index = 0;
			for(int i = 0;i < scenes.length;i ++)
			{
				if(scenes[i][0] == currentSceneId)
				{
					index = i;
					break;
				}
			}
			// neighbours end at the first 0 entry
			for(int i = 1;i < scenes[index].length && scenes[index][i] != 0;i ++)
			{
				doorType = 0;
				// A neighbour in the same row gets a left door if its id is smaller and a right
				// door if larger. A neighbour in another row gets a top door if its row is above,
				// otherwise a bottom door. Scene 12 (row 2), for example, gets a top door to 7
				// (row 1) and a right door to 13.
				if(currentRow == (scenes[index][i] - 1) / sceneCol)
				{
					if(currentSceneId > scenes[index][i])
					{
						doorType = 3;//左边
					}
					else if(currentSceneId < scenes[index][i])
					{
						doorType = 4;//右边
					}
				}else{
					if(currentRow > (scenes[index][i] - 1) / sceneCol)
					{
						doorType = 1;//上边
					}else{
						doorType = 2;//下边
					}
				}

				Goods_Door door = new Goods_Door(layer.getGameLayer(),doorType);
				door.setCurrentBarrier(this);
				door.setRole(layer.role);
				door.setSceneId(scenes[index][i]);
				MWSprite mwSprite = door.getMwSprite();
				switch(doorType)
				{
				case 1://上边
					// Top and right doors are offset by the screen width onto the second screen;
					// left and bottom doors stay on the first. The bottom door sits below y 0.
					mwSprite.setPosition(-parallax.getMinX() + s.width / 3, s.height / 2.1f);
					break;
				case 2://下边
					mwSprite.setPosition(s.width / 1.5f, -DP(75));
					break;
				case 3://左边
					mwSprite.setPosition(DP(45), s.height / 3);
					break;
				case 4://右边
					mwSprite.setPosition(-parallax.getMinX() + s.width - DP(45), s.height / 3);
					break;
				}
				
				door.changeZOrder(0);
				doors.add(door);
				// Doors in an already cleared scene open as soon as they are built.
				if(isCurrentScenePassed)
				{
					door.open();
				}
			}
		}
	}
}
