/*
 * Builds one dungeon stage on top of Barrier: a graph of rooms, monster data arrays chosen by
 * difficulty, a random start room and boss room, and a background two screens wide with a
 * half-speed parallax strip. The constructor queues setup on the GL thread. There init fills the
 * shared fields (scenes, monsters, goods, doors, parallax, ts) that the later overrides read.
 * addMonster and addDoors compare currentSceneId with bossSceneId, so they rely on init having set
 * both. Many positions add -parallax.getMinX(), which equals s.width, to put objects on the
 * right-hand screen.
 */
package com.callalin.dnf.barrier;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods_Barrier4_Wood_3;
import com.callalin.dnf.goods.Goods_Barrier4_Wood_4;
import com.callalin.dnf.goods.Goods_Barrier4_Wood_5;
import com.callalin.dnf.goods.Goods_Door;
import com.callalin.dnf.goods.Goods_damaged_barrier4_1;
import com.callalin.dnf.goods.Goods_damaged_barrier4_2;
import com.callalin.dnf.goods.Goods_damaged_barrier4_3;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.MonsterFactory;
import com.callalin.dnf.monster.Monster_zhangyu_boss;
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

public class Barrier4_2 extends Barrier {
	
	/**
	 * layer and difficulty are stored before any work is queued because init reads difficulty. The
	 * work goes through runThread and then runOnGLThread, so init runs later on the GL thread, not
	 * before the constructor returns.
	 */
	public Barrier4_2(GameLayer layer, int difficulty) {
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
						// The stage name banner is shown only if the layer holds a child tagged
						// 120. That node fades out over 0.5s and is then removed with cleanup, and
						// only in that stop callback is the banner created.
						if(layer.getChild(120)!=null){
							Node node = layer.getChild(120);
							FadeOut fadeOut = FadeOut.make(0.5f, true);
							fadeOut.autoRelease();
							fadeOut.setCallback(new Action.Callback() {
								
								@Override
								public void onUpdate(int arg0, float arg1) {
								}
								
								@Override
								public void onStop(int arg0) {
									layer.removeChild(120, true);
									// The banner is centred on screen at z 110. It waits 1s, fades
									// over 1s and then removes itself.
									nameSprite = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.barrier_name_4_2).autoRelease());
									nameSprite.autoRelease();
									nameSprite.setPosition(s.width/2, s.height/2);
									layer.addChild(nameSprite,110);
									DelayTime delayTime = DelayTime.make(1.0f);
									delayTime.autoRelease();
									FadeOut fadeOut = FadeOut.make(1.0f);
									fadeOut.autoRelease();
									fadeOut.setCallback(new Action.Callback() {
										
										@Override
										public void onUpdate(int arg0, float arg1) {
										}
										
										@Override
										public void onStop(int arg0) {
											// The null check and reset keep the banner from being
											// removed twice if the callback fires again.
											if(nameSprite!=null){
												layer.removeChild(nameSprite, true);
												nameSprite = null;
											}
										}
										
										@Override
										public void onStart(int arg0) {
										}
									});
									Sequence sequence = Sequence.make(delayTime, fadeOut);
									sequence.autoRelease();
									nameSprite.runAction(sequence);
								}
								
								@Override
								public void onStart(int arg0) {
								}
							});
							node.runAction(fadeOut);
						}
					}
				});
				
			}
		});
		
	}
	
	/**
	 * 初始化各种属性
	 */
	@Override
	protected void init() {
		super.init();
		id = 18;
		name = "第一脊椎";
		cityId = 13;
		
		// Each row is a room id followed by the ids of the rooms it links to, and addDoors looks
		// up the row whose first entry is the current room. Ids count row by row across sceneCol
		// columns, so room 7 lies in row (7-1)/4 = 1 and room 12 in row 2.
		scenes = new int[][]{{2,3,6},
				{3,2,4,7},
				{4,3,8},
				{6,2},
				{7,3},
				{8,4,12},
				{9,10},
				{10,9,11},
				{11,10,12},
				{12,11,8}};
		sceneCol = 4;
		sceneRow = 3;
		
		doors = new Vector<Goods_Door>();
		
		goods_damageds = new ArrayList<>();
		
		monsters = new ArrayList<Monster>();
		
		goods= new Vector<>();
		
		monsters_name_all = new String[]{"GBL_xintu","shujing","shumo","ailisi","zhangyu_xiao","zhangyu_zhong"};
		
		// Difficulty 1 to 4 picks a set of six resource arrays, matching the six names above. Any
		// other value leaves monsters_id_all unchanged by this switch.
		switch (difficulty) {
		case 1:
			monsters_id_all = new int[]{R.array.s169,R.array.s170,R.array.s171
					,R.array.s172,R.array.s173,R.array.s180};
			break;
		case 2:
			monsters_id_all = new int[]{R.array.s364,R.array.s365,R.array.s366
					,R.array.s367,R.array.s368,R.array.s375};
			break;
		case 3:
			monsters_id_all = new int[]{R.array.s559,R.array.s560,R.array.s561
					,R.array.s562,R.array.s563,R.array.s570};
			break;
		case 4:
			monsters_id_all = new int[]{R.array.s754,R.array.s755,R.array.s756
					,R.array.s757,R.array.s758,R.array.s765};
			break;
		default:
			break;
		}
		
		boss_name = new String[]{};
		
		// One roll picks the layout: below 0.33 start in room 12 with the boss in 6; below 0.67
		// start in 9 with the boss in 6; otherwise start in 9 with the boss in 7.
		double random = Math.random();
		if(random<0.33f){
			currentSceneId = 12;
			bossSceneId = 6;
		}else if(random<0.67f){
			currentSceneId = 9;
			bossSceneId = 6;
		}else {
			currentSceneId = 9;
			bossSceneId = 7;
		}
		
		// This cap is overwritten by every addMonster call.
		monsterMaxNum = 12;
		monsterCurrentNum = 0;
		monsterDeadNum = 0;
		monsters_typeNum = 5;
		
		itemTypes = new int[][]{
				{0,70,104,95},
				{0,16,16,77},
				{5,39,39,47}
		};
		itemTypes_lock = new int[][]{
				{0,66,100,91},
				{0,12,12,73},
				{1,35,35,43}
		};
		
		// The game layer follows the role inside a box two screens wide and one screen high, so
		// the view scrolls only sideways over the stage.
		Layer gameLayer = Layer.make();
		layer.addChild(gameLayer,1);
		gameLayer.autoRelease(true);
		layer.setGameLayer(gameLayer);
		Follow follow = Follow.make(layer.role.getMwSprite(), 0, 0, (int)(s.width*2),( int)s.height);
		follow.autoRelease();
		gameLayer.runAction(follow);
		
		// The main background repeats horizontally and is stretched over both screen widths,
		// matching the Follow bounds.
		ts = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier4_2_1));
		ts.setTileDirection(true, false);
		ts.setAnchor(0, 0);
		ts.setPosition(0, 0);
		ts.setStretch(true);
		ts.setContentSize(s.width*2, s.height);
		ts.autoRelease(true);
		gameLayer.addChild(ts);
		
		// The upper strip is one screen wide. With a horizontal ratio of 0.5 and an x range of
		// [-s.width, 0], it moves at half the camera speed.
		TiledSprite ts1 = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier4_2_2));
		ts1.setTileDirection(true, false);
		ts1.setAnchor(0, 0);
		ts1.setPosition(0,s.height/2);
		ts1.setStretch(true);
		ts1.setContentSize(s.width, s.height/2);
		ts1.autoRelease(true);
		
		parallax = ParallaxNode.make();
		parallax.setMaxX(0);
		parallax.setMinX(-(int)s.width );
		parallax.setMinY(0);
		parallax.setMaxY(0);
		parallax.addChild(ts1, -1, 0.5f, 1.f);
		parallax.autoRelease();
		layer.addChild(parallax,0);
		
		// The role, pet and props are created before replaceScene, so room setup finds them
		// already present.
		initRole();
		initPet();
		addGoods();
		replaceScene(currentSceneId);
	}

	@Override
	protected void resetRolePosition() {
		// Only a start in room 12 needs fixing. The role goes to -minX + s.width - DP(10) =
		// 2*s.width - DP(10), the far right of the stage, and turns with direction 3 and animation
		// 9. The parallax is then shifted by minX - offsetX, so its offset ends at minX, its
		// right-hand limit.
		if(currentSceneId==12){
			layer.role.setPosition(-parallax.getMinX() + s.width-DP(10),layer.role.getPositionY());
			layer.role.setLandscapeDirection(3);
			layer.role.getMwSprite().playAnimation(9);
			parallax.offsetBy(parallax.getMinX()-parallax.getOffsetX(), 0);
		}
	}

	/**
	 * 预存一些必须完全第一时间加载并显示的Texture
	 */
	@Override
	protected void loadTextures() {
		// Both background textures are loaded up front so the first frame can draw them without
		// delay.
		super.loadTextures();
		Texture2D.makePNG(R.drawable.barrier4_2_1).loadTexture();
		Texture2D.makePNG(R.drawable.barrier4_2_2).loadTexture();
	}

	/**
	 * 移除本关卡使用的Texture
	 */
	@Override
	protected void removeTextures() {
		// Besides the two backgrounds, this removes the wood and damaged-object textures listed
		// here, which belong to this stage.
		super.removeTextures();
		TextureManager tm = TextureManager.getInstance();
		tm.removeTexture(R.drawable.barrier4_2_1);
		tm.removeTexture(R.drawable.barrier4_2_2);
		
		tm.removeTexture(R.drawable.g_barrier4_wood_3);
		tm.removeTexture(R.drawable.g_barrier4_wood_4);
		tm.removeTexture(R.drawable.g_barrier4_wood_5);

		tm.removeTexture(R.drawable.g_damaged_barrier4_1);
		tm.removeTexture(R.drawable.g_damaged_barrier4_2);
		tm.removeTexture(R.drawable.g_damaged_barrier4_3);
		
	}
	
	/**
	 * 初始化并显示场景中的物品
	 */
	@Override
	protected void addGoods(){
		// Seven wooden props go on the game layer so they scroll with the camera. Offsets with
		// -parallax.getMinX() land on the right screen, for example s.width + DP(79). The two
		// Wood_5 props at DP(300) and DP(345) stay on the left screen.
		Goods_Barrier4_Wood_3 goods_Barrier1_Wood = new Goods_Barrier4_Wood_3(layer.getGameLayer());
		Sprite mwSprite_wood = goods_Barrier1_Wood.getSprite();
		mwSprite_wood.setPosition(-parallax.getMinX()+DP(79),DP(40));
		goods_Barrier1_Wood.changeZOrder(0);
		goods.add(goods_Barrier1_Wood);	
		
		Goods_Barrier4_Wood_4 goods_Barrier1_Wood_2 = new Goods_Barrier4_Wood_4(layer.getGameLayer());
		Sprite mwSprite_wood_2 = goods_Barrier1_Wood_2.getSprite();
		mwSprite_wood_2.setPosition(-parallax.getMinX()+DP(370),s.height/5);
		goods_Barrier1_Wood_2.changeZOrder(0);
		goods.add(goods_Barrier1_Wood_2);
		
		Goods_Barrier4_Wood_5 goods_Barrier1_Wood_3 = new Goods_Barrier4_Wood_5(layer.getGameLayer());
		Sprite mwSprite_wood_3 = goods_Barrier1_Wood_3.getSprite();
		mwSprite_wood_3.setPosition(DP(300),s.height/3.2f);
		goods_Barrier1_Wood_3.changeZOrder(0);
		goods.add(goods_Barrier1_Wood_3);
		
		Goods_Barrier4_Wood_5 goods_Barrier1_Wood_4 = new Goods_Barrier4_Wood_5(layer.getGameLayer());
		Sprite mwSprite_wood_4 = goods_Barrier1_Wood_4.getSprite();
		mwSprite_wood_4.setPosition(DP(345),s.height/3.2f);
		goods_Barrier1_Wood_4.changeZOrder(0);
		goods.add(goods_Barrier1_Wood_4);
		
		Goods_Barrier4_Wood_3 goods_Barrier1_Wood_5 = new Goods_Barrier4_Wood_3(layer.getGameLayer());
		Sprite mwSprite_wood_5 = goods_Barrier1_Wood_5.getSprite();
		mwSprite_wood_5.setPosition(-parallax.getMinX()+DP(48),DP(40));
		goods_Barrier1_Wood_5.changeZOrder(0);
		goods.add(goods_Barrier1_Wood_5);
		
		Goods_Barrier4_Wood_3 goods_Barrier1_Wood_6 = new Goods_Barrier4_Wood_3(layer.getGameLayer());
		Sprite mwSprite_wood_6 = goods_Barrier1_Wood_6.getSprite();
		mwSprite_wood_6.setPosition(-parallax.getMinX()+DP(18),DP(40));
		goods_Barrier1_Wood_6.changeZOrder(0);
		goods.add(goods_Barrier1_Wood_6);
		
		Goods_Barrier4_Wood_3 goods_Barrier1_Wood_7 = new Goods_Barrier4_Wood_3(layer.getGameLayer());
		Sprite mwSprite_wood_7 = goods_Barrier1_Wood_7.getSprite();
		mwSprite_wood_7.setPosition(-parallax.getMinX()-DP(12),DP(40));
		goods_Barrier1_Wood_7.changeZOrder(0);
		goods.add(goods_Barrier1_Wood_7);
	}

	@Override
	protected void addGoods_Damaged() {
		// Six breakable objects are placed, and each one is added as an observer of the role so it
		// receives the role's notifications.
		Goods_damaged_barrier4_1 damaged_2 = new Goods_damaged_barrier4_1(layer);
	 layer.role.addObserver(damaged_2);
		MWSprite mwSprite_damaged_2 = damaged_2.getMwSprite();
		mwSprite_damaged_2.setPosition(DP(270),DP(10));
		damaged_2.changeZOrder(0);	
		goods_damageds.add(damaged_2);		
		
		Goods_damaged_barrier4_1 damaged_6 = new Goods_damaged_barrier4_1(layer);
		layer.role.addObserver(damaged_6);

		MWSprite mwSprite_damaged_6 = damaged_6.getMwSprite();
		mwSprite_damaged_6.setPosition(DP(480),DP(10));
		damaged_6.changeZOrder(0);	
		goods_damageds.add(damaged_6);	
		
		Goods_damaged_barrier4_2 damaged_3 = new Goods_damaged_barrier4_2(layer);
		layer.role.addObserver(damaged_3);

		MWSprite mwSprite_damaged_3= damaged_3.getMwSprite();
		mwSprite_damaged_3.setPosition(-parallax.getMinX()+DP(325),s.height/2.8f);
		damaged_3.changeZOrder(0);	
		goods_damageds.add(damaged_3);
		
		Goods_damaged_barrier4_2 damaged_5 = new Goods_damaged_barrier4_2(layer);
		
		layer.role.addObserver(damaged_5);
		MWSprite mwSprite_damaged_5 = damaged_5.getMwSprite();;
		mwSprite_damaged_5.setPosition(-parallax.getMinX()+DP(420),DP(25));
		damaged_5.changeZOrder(0);	
		goods_damageds.add(damaged_5);
		
		Goods_damaged_barrier4_3 damaged_7 = new Goods_damaged_barrier4_3(layer);
		
		layer.role.addObserver(damaged_7);
		MWSprite mwSprite_damaged_7 = damaged_7.getMwSprite();
		mwSprite_damaged_7.setPosition(-parallax.getMinX()-DP(80),s.height/3);
		damaged_7.changeZOrder(0);	
		goods_damageds.add(damaged_7);
		
		Goods_damaged_barrier4_3 damaged_9 = new Goods_damaged_barrier4_3(layer);
		
		layer.role.addObserver(damaged_9);
		MWSprite mwSprite_damaged_9 = damaged_9.getMwSprite();
		mwSprite_damaged_9.setPosition(-parallax.getMinX()+DP(40),s.height/3);
		damaged_9.changeZOrder(0);	
		goods_damageds.add(damaged_9);
		
	}
	
	@Override
	protected void addMonster() {
		// nextInt(8) + 8 gives a total of 8 to 15, which is stored in monsterMaxNum. At most 8 are
		// spawned here. For example, a roll of 5 gives a total of 13 with 8 spawned now, and
		// monsterCurrentNum counts only the spawned ones.
		Random r = new Random();
		int monstersNum = r.nextInt(8) + 8;
		monsterMaxNum= monstersNum;
		monsterCurrentNum = 0;
		monsterDeadNum = 0;
		if (monstersNum > 8) {
			monstersNum = 8;
		}
		for (int i = 0; i < monstersNum; i++) {
			monsterCurrentNum++;
			// x spans both screen widths, and y stays below s.height/2.3, in the walkable lower
			// band.
			int x = r.nextInt((int)(s.width*2));
			int y = r.nextInt((int)(s.height/2.3f));
			// The first spawns take types in order, so each current type appears once if there are
			// enough spawns, and later ones are random. This needs a non-empty
			// monsters_name_current and a monsters_data_current at least as long.
			int type = (i < monsters_name_current.length ? i
					: (r.nextInt(monsters_name_current.length)));
			Monster monster = MonsterFactory.instance(layer.getGameLayer(),
					monsters_name_current[type]);
			monster.setData(monsters_data_current[type]);
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			monster.setPosition(x,y);
			// Role and monster observe each other, so events flow both ways.
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);
			monsters.add(monster);
			monster.changeZOrder(0);

		}
		// The boss is added only in the boss room, and a difficulty outside 1 to 4 leaves arrayID
		// at 0.
		if (currentSceneId == bossSceneId) {
			int arrayID = 0;
			switch (difficulty) {
			case 1:
				arrayID = R.array.s187;
				break;
			case 2:
				arrayID = R.array.s382;
				break;
			case 3:
				arrayID = R.array.s577;
				break;
			case 4:
				arrayID = R.array.s772;
				break;

			default:
				break;
			}
			// The boss spawns at (s.width, s.height/3), the horizontal middle of the two-screen
			// stage.
			Monster monster = new Monster_zhangyu_boss(layer.getGameLayer());
			monster.setData(Datashow.pullData(content.getResources(),arrayID));
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			monster.setPosition(s.width,s.height/3);
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);
			monsters.add(monster);
			monster.changeZOrder(0);
			monster.setBoss(true);
			monster.setName("章鱼王");
		}
	}	

	/**
	 *  初始化并加入场景切换门
	 */
	@Override
	protected void addDoors() {
		// The current row comes from integer division, for example (9-1)/4 = 2. The boss room gets
		// no doors. If no row matches, index stays 0.
		int currentRow = (currentSceneId-1)/sceneCol;
		if(currentSceneId!=bossSceneId){
			int index = 0;
			for (int i = 0; i < scenes.length; i++) {
				if(scenes[i][0]==currentSceneId){
					index = i;
					break;
				}
			}
			for (int i = 1; i < scenes[index].length; i++) {
				if(scenes[index][i]==0) break;
				// 1: 上一行, 2: 下一行, 3: 同行左侧, 4: 同行右侧
				int door_type = 0;
				// Example from room 12: neighbour 11 is in the same row and smaller, so it gets
				// type 3, left. Neighbour 8 is in row 1, above row 2, so it gets type 1.
				if(currentRow==(scenes[index][i]-1)/sceneCol){
					if(currentSceneId>scenes[index][i]){
						door_type = 3;
					}else if(currentSceneId<scenes[index][i]){
						door_type = 4;
					}
				}else if(currentRow>(scenes[index][i]-1)/sceneCol){
					door_type = 1;
				}else {
					door_type = 2;
				}
				
				Goods_Door door = new Goods_Door(layer.getGameLayer(),door_type);
				door.setCurrentBarrier(this);
				door.setRole(layer.role);
				door.setSceneId(scenes[index][i]);
				MWSprite mwSprite = door.getMwSprite();
				// Type 1 sits high on the right screen at s.width*4/3. Type 2 sits below the
				// bottom edge at -DP(75). Type 3 is at the left edge and type 4 at 2*s.width -
				// DP(45).
				switch (door_type) {
				case 1:
					mwSprite.setPosition(-parallax.getMinX()+s.width/3f,s.height/2.1f);
					break;
				case 2:
					mwSprite.setPosition(s.width/1.5f,-DP(75));
					break;
				case 3:
					mwSprite.setPosition(DP(45),s.height/3);
					break;
				case 4:
					mwSprite.setPosition(-parallax.getMinX()+s.width-DP(45),s.height/3);
					break;
				default:
					break;
				}
				door.changeZOrder(0);
				doors.add(door);
				// Doors open at once only when the room has already been passed, and otherwise
				// they start closed.
				if(isCurrentScenePassed){
					door.open();
				}
			}
		}
	}
	
}
