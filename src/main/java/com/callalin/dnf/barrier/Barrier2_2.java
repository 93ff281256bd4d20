/*
 * Builds and runs one dungeon level: it assigns the grid of connected scenes, the monster pools
 * for each difficulty, a random start and boss scene pair, layered scrolling backgrounds, fixed
 * scenery, breakable objects, monsters and doors. The constructor defers all work to the GL
 * thread, then plays music, runs init and swaps the loading screen for a short level-name banner.
 * init fills the fields the Barrier base type reads, builds the layers and finally switches to the
 * start scene. The remaining methods place the content of one scene, using the current and boss
 * scene ids that init picked.
 */
package com.callalin.dnf.barrier;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods_Barrier2_Stone_2;
import com.callalin.dnf.goods.Goods_Barrier2_Stone_3;
import com.callalin.dnf.goods.Goods_Barrier2_Tree_4;
import com.callalin.dnf.goods.Goods_Door;
import com.callalin.dnf.goods.Goods_damaged_barrier1_1;
import com.callalin.dnf.goods.Goods_damaged_barrier1_2;
import com.callalin.dnf.goods.Goods_damaged_barrier1_3;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.MonsterFactory;
import com.callalin.dnf.monster.Monster_gelinbustrang_luolei;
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

public class Barrier2_2 extends Barrier
{
	
	/**
	 * Only layer and difficulty are stored here. The work goes through runThread and then
	 * runOnGLThread, so init creates its textures and nodes on the GL thread.
	 */
	public Barrier2_2(GameLayer layer,int difficulty)
	{
		this.layer=layer;
		this.difficulty=difficulty;
		Director.getInstance().runThread(new Runnable()
		{
			@Override
			public void run()
			{
				Director.getInstance().runOnGLThread(new Runnable()
				{
					@Override
					public void run()
					{
						AudioManager.playBackgroundMusic(R.raw.music_barrier_2);
						
						Barrier2_2.this.init();
						
						/***
						 * 如果存在 加载界面 则 删除加载界面
						 * **/
						if(Barrier2_2.this.layer.getChild(120) != null)
						{
							Node loadingBg=Barrier2_2.this.layer.getChild(120);
							FadeOut fadeOut=FadeOut.make(0.5f, true);
							fadeOut.autoRelease();
							
							fadeOut.setCallback(new Action.Callback() {
								@Override
								public void onUpdate(int arg0, float arg1) {
								}
								
								@Override
								public void onStop(int arg0) {
									// The loading node is removed before the name sprite is added.
									// The sprite sits at z 110, above the game layer (z 1) and the
									// parallax (z 0).
									Barrier2_2.this.layer.removeChild(120, true);
									Barrier2_2.this.nameSprite=Sprite.make((Texture2D)Texture2D.makePNG(R.drawable.barrier_name_2_2).autoRelease());
									Barrier2_2.this.nameSprite.autoRelease();
									Barrier2_2.this.nameSprite.setPosition(s.width/2, s.height/2);
									Barrier2_2.this.layer.addChild(Barrier2_2.this.nameSprite,110);
									DelayTime delayTime=DelayTime.make(1.0f);
									delayTime.autoRelease();
									FadeOut fadeOut=FadeOut.make(1.0f);
									fadeOut.autoRelease();
									fadeOut.setCallback(new Action.Callback() {
										
										@Override
										public void onUpdate(int arg0, float arg1) {
										}
										
										@Override
										public void onStop(int arg0) {
											// nameSprite is nulled after it is removed, so a
											// second stop callback cannot remove it twice.
											if(Barrier2_2.this.nameSprite!=null)
											{
												Barrier2_2.this.layer.removeChild(Barrier2_2.this.nameSprite, true);
												Barrier2_2.this.nameSprite=null;
											}
										}
										
										@Override
										public void onStart(int arg0) {
											
										}
									});
									// The name stays fully visible for 1 s and then fades over 1
									// s.
									Sequence sequence=Sequence.make(delayTime,fadeOut);
									sequence.autoRelease();
									Barrier2_2.this.nameSprite.runAction(sequence);
									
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
	
	protected void init()
	{
		// super.init runs first, and the fields below then overwrite what the level needs.
		super.init();
		
		/***
		 * 场景id
		 * */
		this.id=4;
		this.name="雷鸣废墟";
		this.cityId=4;
		/****
		 * 场景列表 {{id,相邻场景id,...},{},...,{}},每行对应一个场景
		 * 0表示没有更多相邻场景
		 * */
		this.scenes=new int[][]{{1,2},{2,1,3},{3,2,4,8},{4,3,5},
				{5,4},{7,8,12},{8,3,7,9},{9,8,10,14},{10,9},{12,7},{14,9}};
		this.sceneCol=5;//场景列
		this.sceneRow=3;//场景行

		this.doors=new Vector<Goods_Door>();//门
		this.goods_damageds=new ArrayList<>();//可打碎的物品
		this.monsters=new ArrayList<Monster>();//怪
		this.goods=new Vector<>();//常驻商品
		

		////显示怪物
		this.monsters_name_all=new String[]{"gelinbu_strang","gelinbu_dangxiao","gelinbu_qing","gelinbu_bingshuang","gelinbu_shifuzhang","gelinbu_toushishifuzhang",
				"cat_maoyao","cat_yingguangmaoyao","niutou_qianfeng"};
		
		
		////所有怪物id
		switch(this.difficulty)
		{
		case 1://简单难度
			this.monsters_id_all=new int[]{R.array.s20,R.array.s21,R.array.s24,R.array.s25,R.array.s26,R.array.s27,R.array.s31,R.array.s32,R.array.s33};
			break;
		case 2://普通难度
			this.monsters_id_all=new int[]{R.array.s215,R.array.s216,R.array.s219,R.array.s220,R.array.s221,R.array.s222,R.array.s226,R.array.s227,R.array.s228};
			break;
		case 3://困难难度
			this.monsters_id_all=new int[]{R.array.s410,R.array.s411,R.array.s414,R.array.s415,R.array.s416,R.array.s417,R.array.s421,R.array.s422,R.array.s423};
			break;
		case 4://深渊难度
			this.monsters_id_all=new int[]{R.array.s605,R.array.s606,R.array.s609,R.array.s610,R.array.s611,R.array.s612,R.array.s616,R.array.s617,R.array.s618};
			break;
		}


		////boss名字
		this.boss_name=new String[]{"gelinbu_luolei"};
		// Math.random gives a value in [0,1). Below 0.33 the level starts in scene 5 with the boss
		// in 12. Below 0.67 it starts in 1 with the boss in 14. Otherwise it starts in 5 with the
		// boss in 14.
		double random=Math.random();
		
		if(random<0.33f)
		{
			this.currentSceneId=5;
			this.bossSceneId=12;
		}
		else if(random<0.67f)
		{
			this.currentSceneId=1;
			this.bossSceneId=14;
		}
		else{
			this.currentSceneId=5;
			this.bossSceneId=14;
		}

		////怪物最大数量
		this.monsterMaxNum=13;
		this.monsterCurrentNum=0;
		this.monsterDeadNum=0;
		this.monsters_typeNum=5;//怪物种类数量

		/////宝箱类型VIP钥匙宝箱,VIP银质宝箱,VIP金质宝箱,PK绿色宝箱,PK蓝色宝箱
		////宝箱类型对应数组值vipkey,vip_1,vip_2,pk_1,pk_2
		/*****宝箱分类*************************/
		this.itemTypes=new int[][]{{5,37,101,37,29},{0,69,55,101,29},{0,13,0,15,0}};/////商品
		this.itemTypes_lock=new int[][]{{1,33,97,33,25},{0,65,51,97,25},{0,9,0,11,0}};/////商品
		
		/***
		 * 场景层
		 * */
		Layer gameLayer=Layer.make();
		this.layer.addChild(gameLayer,1);
		gameLayer.autoRelease(true);
		
		this.layer.setGameLayer(gameLayer);
		
		// The camera follows the role's sprite but is clamped to a world that is 2 screen widths
		// wide and 1 screen high.
		Follow fAction=Follow.make(this.layer.role.getMwSprite(), 0, 0, (int)(2.0f*this.s.width), (int)(this.s.height));
		fAction.autoRelease();
		
		gameLayer.runAction(fAction);
		
		////背景图
		this.ts=TiledSprite.make(Texture2D.makePNG(R.drawable.barrier2_2_1));
		this.ts.setTileDirection(true, false);
		this.ts.setAnchor(0, 0);
		this.ts.setPosition(0, 0);
		this.ts.setStretch(true);
		this.ts.setContentSize(2.0f*this.s.width,this.s.height);
		this.ts.autoRelease(true);
		gameLayer.addChild(this.ts);
		
		// This strip and ts2 cover only the upper half of the screen, and they are drawn through
		// the parallax node rather than the game layer.
		TiledSprite ts1=TiledSprite.make(Texture2D.makePNG(R.drawable.barrier2_2_2));
		ts1.setTileDirection(true, false);
		ts1.setAnchor(0, 0);
		ts1.setPosition(0, this.s.height/2);
		ts1.setStretch(true);
		ts1.setContentSize(this.s.width,this.s.height/2);
		ts1.autoRelease(true);
		
		TiledSprite ts2=TiledSprite.make(Texture2D.makePNG(R.drawable.barrier2_2_3));
		ts2.setTileDirection(true, false);
		ts2.setAnchor(0, 0);
		ts2.setPosition(0, this.s.height/2);
		ts2.setStretch(true);
		ts2.setContentSize(this.s.width,this.s.height/2);
		ts2.autoRelease(true);


		//视差,不需要根布景
		this.parallax=ParallaxNode.make();
		// The x offset can range from -width to 0 and y is fixed. With ratio 0.4, ts2 moves slower
		// than ts1 at 0.7, which gives the layers depth.
		this.parallax.setMaxX(0);
		this.parallax.setMinX(-(int)(this.s.width));
		this.parallax.setMinY(0);
		this.parallax.setMaxY(0);
		this.parallax.addChild(ts2, -1, 0.4f, 1.0f);
		this.parallax.addChild(ts1,-1,0.7f,1.0f);
		this.parallax.autoRelease();
		
		this.layer.addChild(this.parallax,0);
		
		//////////////角色
		this.initRole();
		this.initPet();
		
		//////////////常驻商品
		this.addGoods();
		
		
		////切换场景
		this.replaceScene(this.currentSceneId);
		
	}
	
	protected void resetRolePosition()
	{
		// Only start scene 5 is adjusted. Since -getMinX() is width, the role x becomes 2*width -
		// 10dp, at the right end of the world, and the parallax offset is moved exactly to minX to
		// match. Other scenes keep the role where it is.
		if(this.currentSceneId==5)
		{
			this.layer.role.setPosition(-this.parallax.getMinX()+this.s.width-DP(10.0f), this.layer.role.getPositionY());
			this.layer.role.setLandscapeDirection(3);
			this.layer.role.getMwSprite().playAnimation(9);
			this.parallax.offsetBy(this.parallax.getMinX()-this.parallax.getOffsetX(), 0);
		}
	}

	protected void loadTextures()
	{
		// The three background textures are loaded after the base textures. removeTextures frees
		// these plus the scenery and breakable-object textures.
		super.loadTextures();
		
		Texture2D.makePNG(R.drawable.barrier2_2_1).loadTexture();
		Texture2D.makePNG(R.drawable.barrier2_2_2).loadTexture();
		Texture2D.makePNG(R.drawable.barrier2_2_3).loadTexture();
	}
	
	protected void removeTextures()
	{
		super.removeTextures();
		
		TextureManager tm=TextureManager.getInstance();
        tm.removeTexture(R.drawable.barrier2_2_1);
        tm.removeTexture(R.drawable.barrier2_2_2);
        tm.removeTexture(R.drawable.barrier2_2_3);
        tm.removeTexture(R.drawable.g_barrier2_stone_2);
		tm.removeTexture(R.drawable.g_barrier2_stone_3);
		tm.removeTexture(R.drawable.g_barrier2_tree_4);
		tm.removeTexture(R.drawable.g_damaged_barrier1_1);
		tm.removeTexture(R.drawable.g_damaged_barrier1_2);
		tm.removeTexture(R.drawable.g_damaged_barrier1_3);
	}
	
	/**
	 * //////////常驻物品
	 */
	protected void addGoods()
	{
		// These three scenery items go on the game layer and are kept in goods. The tree is placed
		// at width + 285dp, in the right half of the world.
		Goods_Barrier2_Stone_2 stone_2=new Goods_Barrier2_Stone_2(this.layer.getGameLayer());
		Sprite sprite_stone_2=stone_2.getSprite();
		sprite_stone_2.setPosition(DP(360.0f),DP(25.0f));
		stone_2.changeZOrder(0);
		this.goods.add(stone_2);
		
		
		Goods_Barrier2_Stone_3 stone_3=new Goods_Barrier2_Stone_3(this.layer.getGameLayer());
		Sprite sprite_stone_3=stone_3.getSprite();
		sprite_stone_3.setPosition(DP(310.0f),this.s.height/4.0f);
		stone_3.changeZOrder(0);
		this.goods.add(stone_3);
		
		Goods_Barrier2_Tree_4 tree_4=new Goods_Barrier2_Tree_4(this.layer.getGameLayer());
		Sprite sprite_tree_4=tree_4.getSprite();
		sprite_tree_4.setPosition(-this.parallax.getMinX()+DP(285.0f),this.s.height/4.0f);
		tree_4.changeZOrder(0);
		this.goods.add(tree_4);
		
		
	}
	/////可打碎物品
	protected void addGoods_Damaged()
	{
		/////5个物品
		Goods_damaged_barrier1_1 damaged_1 = new Goods_damaged_barrier1_1(this.layer);
		this.layer.role.addObserver(damaged_1);
		MWSprite mwSprite_damaged_1=damaged_1.getMwSprite();
		mwSprite_damaged_1.setPosition(-this.parallax.getMinX()+DP(120.0f), this.DP(0.0f));
		damaged_1.changeZOrder(0);
		this.goods_damageds.add(damaged_1);
		
		Goods_damaged_barrier1_3 damaged_3 = new Goods_damaged_barrier1_3(this.layer);
		this.layer.role.addObserver(damaged_3);
		MWSprite mwSprite_damaged_3=damaged_3.getMwSprite();
		mwSprite_damaged_3.setPosition(-this.parallax.getMinX()-DP(280.0f), this.s.height/2.7f);
		damaged_3.changeZOrder(0);
		this.goods_damageds.add(damaged_3);
		
		Goods_damaged_barrier1_2 damaged_2 = new Goods_damaged_barrier1_2(this.layer);
		this.layer.role.addObserver(damaged_2);
		MWSprite mwSprite_damaged_2=damaged_2.getMwSprite();
		mwSprite_damaged_2.setPosition(-this.parallax.getMinX()-DP(120.0f), this.s.height/4.0f);
		damaged_2.changeZOrder(0);
		this.goods_damageds.add(damaged_2);
		
		Goods_damaged_barrier1_2 damaged_4 = new Goods_damaged_barrier1_2(this.layer);
		this.layer.role.addObserver(damaged_4);
		MWSprite mwSprite_damaged_4=damaged_4.getMwSprite();
		mwSprite_damaged_4.setPosition(-this.parallax.getMinX()+DP(158.0f), this.s.height/2.5f);
		damaged_4.changeZOrder(0);
		this.goods_damageds.add(damaged_4);
		
		Goods_damaged_barrier1_1 damaged_5 = new Goods_damaged_barrier1_1(this.layer);
		this.layer.role.addObserver(damaged_5);
		MWSprite mwSprite_damaged_5=damaged_5.getMwSprite();
		mwSprite_damaged_5.setPosition(-this.parallax.getMinX()+DP(40.0f), this.DP(0.0f));
		damaged_5.changeZOrder(0);
		this.goods_damageds.add(damaged_5);
		
		
		
	}
	/////随机出现怪物
	protected void addMonster()
	{
		//////////5-14个怪,同时最多8个
		Random random=new Random();
		// nextInt(10) gives 0 to 9, so the total is 5 to 14. monsterMaxNum keeps that total, but
		// at most 8 are spawned here. For example, num 12 stores 12 and spawns 8.
		int num=random.nextInt(10)+5;
		this.monsterMaxNum=num;
		this.monsterCurrentNum=0;
		this.monsterDeadNum=0;
		
		if(num>8)
			num=8;
		
		int i,j;
		for(i=0;i<num;++i)
		{
			this.monsterCurrentNum++;
			
			// Spawn x is in [0, 2*width) and spawn y is in [0, height/2.3).
			int posX=random.nextInt((int)(2.0f*this.s.width));
			int posY=random.nextInt((int)(this.s.height/2.3f));
			
			// The first monsters take the current types in order, and later ones pick a type at
			// random. monsters_name_current and monsters_data_current are indexed in parallel.
			if(i<this.monsters_name_current.length)
				j=i;
			else
				j=random.nextInt(this.monsters_name_current.length);
			Monster monster=MonsterFactory.instance(this.layer.getGameLayer(), this.monsters_name_current[j]);
			monster.setData(this.monsters_data_current[j]);
			monster.setGameLayer(this.layer);
			monster.setCurrentBarrier(this);
			monster.setPosition(posX, posY);
			
			// Role and monster observe each other, so events go in both directions.
			this.layer.role.addObserver(monster);
			monster.addObserver(this.layer.role);
			
			this.monsters.add(monster);
			
			monster.changeZOrder(0);
		}
		
		// The boss is added on top of the normal spawns and does not raise monsterCurrentNum. It
		// appears only in the boss scene, at (width, height/3).
		if(this.currentSceneId==this.bossSceneId)
		{
			int arrayID=0;
			
			Monster monster=new Monster_gelinbustrang_luolei(this.layer.getGameLayer());
			
			switch(this.difficulty)
			{
				case 1://简单难度
					arrayID=R.array.s30;
					break;
				case 2://普通难度
					arrayID=R.array.s225;
					break;
				case 3://困难难度
					arrayID=R.array.s420;
					break;
				case 4://深渊难度
					arrayID=R.array.s615;
					break;
			}
			

			// The boss stats come from the resource array chosen for the current difficulty.
			monster.setData(Datashow.pullData(this.content.getResources(), arrayID));
			monster.setGameLayer(this.layer);
			monster.setCurrentBarrier(this);
			monster.setPosition(this.s.width, this.s.height/3.0f);

			this.layer.role.addObserver(monster);
			monster.addObserver(this.layer.role);
			
			this.monsters.add(monster);
			
			monster.changeZOrder(0);
			
			monster.setBoss(true);
			monster.setName("\u843d\u96f7\u51ef\u6949");
		}
		
	}
	/////加载门
	protected void addDoors()
	{
		int i;
		// The row of the current scene uses the same row-major rule as scenes, for example (8-1)/5
		// = 1.
		int currentRow=(this.currentSceneId-1)/this.sceneCol;
		
		// The boss scene gets no doors.
		if(this.currentSceneId==this.bossSceneId)
			return ;
		
		int index=0;
		
		// This finds the scenes row whose first entry is the current scene id.
		for(i=0;i<this.scenes.length;++i)
		{
			if(scenes[i][0]==this.currentSceneId)
			{
				index=i;
				break;
			}
		}

		int doorType=0;////0无门，1上门，2下门，3左门，4右门
		// Each neighbour gets one door, and its type comes from comparing grid positions. From
		// scene 3 (row 0): neighbour 2 gives a left door (3), 4 gives a right door (4), and 8, in
		// row 1, gives a down door (2). From scene 8, neighbour 3 gives an up door (1).
		for(i=1;i<this.scenes[index].length;++i)
		{
			if(scenes[index][i]==0)
				break;
			
			if(currentRow==((this.scenes[index][i]-1)/this.sceneCol))///同行
			{
				if(this.currentSceneId>this.scenes[index][i])
					doorType=3;
				else if(this.currentSceneId<this.scenes[index][i])
					doorType=4;
				else{
					doorType=0;
				}
			}
			else if(currentRow>((this.scenes[index][i]-1)/this.sceneCol))
			{
				doorType=1;
			}
			else
			{
				doorType=2;
			}
			Goods_Door door=new Goods_Door(this.layer.getGameLayer(),doorType);
			door.setCurrentBarrier(this);
			door.setRole(this.layer.role);
			door.setSceneId(this.scenes[index][i]);
			MWSprite mwSprite=door.getMwSprite();
			// Right and top doors are offset by -getMinX(), which places them in the right half of
			// the world. The left door is at 45dp and the bottom door at width/1.5, below the
			// screen edge.
			switch(doorType)
			{
			case 1://上门
				mwSprite.setPosition(-this.parallax.getMinX()+this.s.width/3.0f, this.s.height/2.1f);
				break;
			case 2://下门
				mwSprite.setPosition(this.s.width/1.5f,-DP(75.0f));
				break;
			case 3://左门
				mwSprite.setPosition(DP(45.0f), this.s.height/3.0f);
				break;
			case 4://右门
				mwSprite.setPosition(-this.parallax.getMinX()+this.s.width-DP(45.0f), this.s.height/3.0f);
				break;
			}
			door.changeZOrder(0);
			this.doors.add(door);
			///////场景已通过则开门
			if(this.isCurrentScenePassed)
			{
				door.open();
			}
		}
	}
}
