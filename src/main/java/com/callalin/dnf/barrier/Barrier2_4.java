/*
 * Builds one dungeon stage of twelve linked scenes shown as a 3-column by 4-row map, with a
 * monster roster for each of four difficulty levels and a start scene and boss scene picked at
 * random. The constructor runs init() on the GL thread, then fades out the transition layer and
 * shows the stage title for a while. init() sets the fields inherited from Barrier, builds the
 * two-screen-wide scrolling layer and the parallax background, places the role, pet and scenery,
 * and hands the start scene to replaceScene. The placement methods read the parallax bounds and
 * the scenes table that init() sets up, so they depend on init() having run first.
 */
package com.callalin.dnf.barrier;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods_Barrier2_Tree_6;
import com.callalin.dnf.goods.Goods_Barrier2_Tree_7;
import com.callalin.dnf.goods.Goods_Door;
import com.callalin.dnf.goods.Goods_damaged_barrier1_1;
import com.callalin.dnf.goods.Goods_damaged_barrier1_2;
import com.callalin.dnf.goods.Goods_damaged_barrier1_3;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.MonsterFactory;
import com.callalin.dnf.monster.Monster_cat_boss;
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

public class Barrier2_4 extends Barrier
{
	public Barrier2_4(GameLayer layer,int difficulty)
	{
		this.layer=layer;		//初始化游戏背景层
		this.difficulty=difficulty;
		
		// The music start and init() are wrapped in runOnGLThread, which queues them on the
		// engine's GL thread, where nodes and textures are created.
		Director.getInstance().runThread(new Runnable(){

			@Override
			public void run() {
				Director.getInstance().runOnGLThread(new Runnable(){

					@Override
					public void run() {			
						AudioManager.playBackgroundMusic(R.raw.music_barrier_2);//播放背景音乐
						init();
						
						// Tag 120 is the scene-switch fade layer. The title is shown only from
						// this fade's callback, so if that layer is absent the stage name never
						// appears.
						if(layer.getChild(120)!=null)		//淡入完成
						{
							Node node=layer.getChild(120);
							FadeOut fadeOut=FadeOut.make(0.5f, true);
							fadeOut.autoRelease();
							fadeOut.setCallback(new Action.Callback(){

								@Override
								public void onStop(int tag) {
									layer.removeChild(120, true);		//从场景中去掉淡入疑似层
									//场景切换的淡入层
									
									nameSprite=Sprite.make(((Texture2D)Texture2D.makePNG(R.drawable.barrier_name_2_4).autoRelease()));
									nameSprite.autoRelease();
									// The title is centred on the screen. Its z-order of 110 keeps
									// it above the game layer at 1 and the parallax background at
									// 0.
									nameSprite.setPosition(s.width/2, s.height/2);
									layer.addChild(nameSprite, 110);
									
									DelayTime delayTime=DelayTime.make(1.0f);
									delayTime.autoRelease();
									FadeOut fadeOut=FadeOut.make(1.0f);
									fadeOut.autoRelease();
									fadeOut.setCallback(new Action.Callback(){

										@Override
										public void onStop(int tag) {
											// nameSprite is cleared after removal, so a second
											// stop callback cannot remove it again.
											if(nameSprite!=null)
											{
												layer.removeChild(nameSprite, true);
												nameSprite=null;
											}
										}
										@Override
										public void onStart(int tag) {
										}
										@Override
										public void onUpdate(int arg0, float arg1) {
											
										}
									});
									
									// The title stays fully visible for 1 s and then fades for 1
									// s, so it is on screen for about 2 s.
									Sequence sequence=Sequence.make(delayTime, fadeOut);
									sequence.autoRelease();
									nameSprite.runAction(sequence);
									
								}
								@Override
								public void onStart(int tag) {
								}
								@Override
								public void onUpdate(int arg0, float arg1) {
									
								}
							});
							node.runAction(fadeOut);
						}
					}
				});
			}
		});
		

	}
	 
	@Override
	protected void init()
	{
		// The base init() runs first, and everything below then overwrites the shared fields with
		// this stage's values.
		super.init();
		/*********************地图***********************/
		id=6;
		name="幽暗密林深处";
		cityId=4;
		// Each row starts with a scene id, followed by the ids that scene has doors to. For
		// example, {4,1,5,7} gives scene 4 doors to scenes 1, 5 and 7. Ids run row by row across 3
		// columns, so scene n sits in map row (n-1)/3.
		scenes=new int[][]{
				{1,4},
				{2,3,5},
				{3,2},
				{4,1,5,7},
				{5,2,4,6},
				{6,5,9},
				{7,4,8},
				{8,7,9, 11},
				{9,8,6},
				{10,11},
				{11,10,8,12},
				{12,11},
		};
		sceneCol=3;  								 //显示出来的实现布局为3列
		sceneRow=4; 								 //显示出来的实现布局为4行
		/********************地图**********************/
		
		doors=new Vector<>(); 					 //关卡中所有的门
		goods_damageds=new ArrayList<>();
		monsters=new ArrayList<>();	                 //关卡中所有的怪物
		goods=new Vector<>();
		
		/********************怪物信息**********************/
		monsters_name_all=new String[]{"gelinbu_strang","gelinbu_toushi","gelinbu_qing","gelinbu_chiyan",
				"gelinbu_shifuzhang","gelinbu_toushishifuzhang","cat_maoyao"};
		// Each case gives seven data ids, one for each entry of monsters_name_all, in the same
		// order.
		switch(difficulty)
		{

		case 1:
			monsters_id_all=new int[]{R.array.s6,R.array.s7,R.array.s12,R.array.s14,R.array.s16,R.array.s19,R.array.s23};			
			break;
		case 2:
			monsters_id_all=new int[]{R.array.s201,R.array.s202,R.array.s207,R.array.s209,R.array.s211,R.array.s214,R.array.s218};
			break;
		case 3:
			monsters_id_all=new int[]{R.array.s396,R.array.s397,R.array.s402,R.array.s404,R.array.s406,R.array.s409,R.array.s413};
			break;
		case 4:
			monsters_id_all=new int[]{R.array.s591,R.array.s592,R.array.s597,R.array.s599,R.array.s601,R.array.s604,R.array.s608};
			break;
		}
		
		boss_name=new String[]{"cat_dumaowang"};//毒猫王
		/********************怪物信息**********************/

		/** 选择这个场景为 Boss场景**/
		double random=Math.random();
		// Each of the three start/boss pairs has roughly a one-in-three chance. For example, a
		// draw of 0.5 starts in scene 10 and puts the boss in scene 1.
		if(random<0.33f)
		{
			currentSceneId=1;
			bossSceneId=12;
		}
		else if(random<0.67f)
		{
			currentSceneId=10;
			bossSceneId=1;
		}
		else
		{
			currentSceneId=12;
			bossSceneId=3;
		}
		

		/**怪物数量Boss**/
		monsterMaxNum=12;			//随机生成的怪物最多数
		
		monsterCurrentNum=0; 		//当前场景中存在的怪物数量
		monsterDeadNum=0;    	    //当前场景怪物死亡数量
		monsters_typeNum=5;  	 	// 每个场景怪物的品种
		
		itemTypes=new int[][]{{61,69,29},{85,53,95},{21,104,48},{5,53,29}};
		itemTypes_lock=new int[][]{{57,65,25},{81,49,91},{17,100,44},{1,49,25}};
		
		/**初始化游戏层，设置场景在屏幕中的显示范围**/
		Layer layer=Layer.make(); 							    	
		// The game layer goes in at z 1, above the parallax background, which is added at z 0.
		this.layer.addChild(layer,1);  							//添加到游戏层
		layer.autoRelease(true); 								//游戏层自动回收
		this.layer.setGameLayer(layer); 						//设置游戏层，卷轴跟随的是该层
		
		// The camera follows the role inside a box two screens wide and one screen high, the same
		// size as the ground sprite below.
		Follow fAction=Follow.make(this.layer.role.getMwSprite(), 0,0,(int) (s.width*2),(int) s.height);       //动作：跟随角色移动的动作
		fAction.autoRelease();				
		layer.runAction(fAction);								//设置卷动的移动动作

		/*****设置第一个Sprite_1******/			 
		ts=TiledSprite.make(Texture2D.makePNG(R.drawable.barrier2_4_1));
		// The ground image tiles horizontally only and is stretched to cover both screens.
		ts.setTileDirection(true, false);
		ts.setAnchor(0.0f,0.0f);
		ts.setPosition(0, 0);
		ts.setStretch(true);
		ts.setContentSize(s.width*2,s.height);
		ts.autoRelease(true);
		layer.addChild(ts);
		
		/*****设置视差层的第二个Sprite_2*******/
		TiledSprite ts2=TiledSprite.make(Texture2D.makePNG(R.drawable.barrier2_4_2));
		ts2.setTileDirection(true, false);
		ts2.setAnchor(0.0f,0.0f);
		// ts2 and ts3 both cover the upper half of one screen. The parallax node scrolls them at
		// different rates.
		ts2.setPosition(0, s.height/2);
		ts2.setStretch(true);
		ts2.setContentSize(s.width, s.height/2);
		ts2.autoRelease(true);
		/*****设置视差层的第三个Sprite_3*******/
		TiledSprite ts3=TiledSprite.make(Texture2D.makePNG(R.drawable.barrier2_4_3));
		ts3.setTileDirection(true, false);
		ts3.setAnchor(0.0f,0.0f);
		ts3.setPosition(0, s.height/2);
		ts3.setStretch(true);
		ts3.setContentSize(s.width,s.height/2);
		ts3.autoRelease(true);

		parallax=ParallaxNode.make();							 //背景层：视差滚动层
		// The X offset can range from -width to 0 and Y is fixed, so the background can scroll
		// exactly one screen. As a result, -parallax.getMinX() equals s.width, and the other
		// methods use it as the left edge of the second screen.
		parallax.setMaxX(0);
		parallax.setMinX(-(int)(s.width));
		parallax.setMinY(0);
		parallax.setMaxY(0);
		// With ratios of 0.4 and 0.7, ts3 moves more slowly than ts2 as the camera scrolls.
		parallax.addChild(ts3,-1,0.4f,1.0f);
		parallax.addChild(ts2,-1,0.7f,1.0f);
		parallax.autoRelease();
		this.layer.addChild(parallax,0);
		
		/********************** 角色信息 ***********************/
		initRole();							  //初始化角色，初始化角色的主控手柄
		initPet();
		/********************** 角色信息 ***********************/
		/*********************添加货物**********************/
		addGoods();
		/*********************添加货物**********************/
		replaceScene(currentSceneId);
	}
	
	@Override
	protected void resetRolePosition()   //重置角色在新场景的位置
	{
		// Only scene 12 puts the role near the right end of the map, at x = 2*width - DP(10),
		// facing direction 3 and playing animation 9. Other scenes leave the role where it is.
		if(currentSceneId==12)
		{
			layer.role.setPosition(-parallax.getMinX()+s.width-DP(10), layer.role.getPositionY());  //设置角色的位置
			layer.role.setLandscapeDirection(3);
			layer.role.getMwSprite().playAnimation(9);
			
			// Offsetting by minX - offsetX moves the background to its fully scrolled position,
			// which matches a role standing at the right end.
			parallax.offsetBy(parallax.getMinX()-parallax.getOffsetX(), 0);   //重置背景图片的位移
		}	
	}
	
	@Override
	protected void loadTextures()
	{
		// Preloads the three background images used by init().
		super.loadTextures();
		
		Texture2D.makePNG(R.drawable.barrier2_4_1).loadTexture();
		Texture2D.makePNG(R.drawable.barrier2_4_2).loadTexture();
		Texture2D.makePNG(R.drawable.barrier2_4_3).loadTexture();
	}
	
	@Override
	protected void removeTextures()
	{
		super.removeTextures();
		
		TextureManager textureManager=TextureManager.getInstance();
		
		textureManager.removeTexture(R.drawable.barrier2_4_1);
		textureManager.removeTexture(R.drawable.barrier2_4_2);
		textureManager.removeTexture(R.drawable.barrier2_4_3);
		
		// Besides the backgrounds, this also releases the scenery and breakable-object textures.
		textureManager.removeTexture(R.drawable.g_barrier2_tree_6);
		textureManager.removeTexture(R.drawable.g_barrier2_tree_7);
		
		textureManager.removeTexture(R.drawable.g_damaged_barrier1_1);
		textureManager.removeTexture(R.drawable.g_damaged_barrier1_2);
		textureManager.removeTexture(R.drawable.g_damaged_barrier1_3);
	}
	
	@Override
	protected void addGoods()
	{
		Goods_Barrier2_Tree_6 goods=new Goods_Barrier2_Tree_6(layer.getGameLayer());
		Sprite sprite=goods.getSprite();
		// With -getMinX() equal to s.width, both trees sit on the second screen, at s.width +
		// DP(60) and s.width + DP(360).
		sprite.setPosition(-parallax.getMinX()+DP(60),-DP(30));
		goods.changeZOrder(0);
		this.goods.add(goods);

		Goods_Barrier2_Tree_7 goods_1=new Goods_Barrier2_Tree_7(layer.getGameLayer());
		Sprite sprite_1=goods_1.getSprite();
		sprite_1.setPosition(-parallax.getMinX()+DP(360),s.height/6);
		goods_1.changeZOrder(0);
		this.goods.add(goods_1);
	}
	
	@Override
	protected void addGoods_Damaged()
	{
		Goods_damaged_barrier1_1 goods_1=new Goods_damaged_barrier1_1(layer);
		// Each breakable object is registered as an observer of the role, so the role's
		// notifications reach it. Two objects sit on the first screen and three on the second.
		layer.role.addObserver(goods_1);
		MWSprite mwSprite_1=goods_1.getMwSprite();
		mwSprite_1.setPosition(DP(300),s.height/2.8f);
		goods_1.changeZOrder(0);   //前景
		goods_damageds.add(goods_1);

		Goods_damaged_barrier1_1 goods_4=new Goods_damaged_barrier1_1(layer);
		layer.role.addObserver(goods_4);
		MWSprite mwSprite_4=goods_4.getMwSprite();
		mwSprite_4.setPosition(DP(220),s.height/2.8f);
		goods_4.changeZOrder(0);   //前景
		goods_damageds.add(goods_4);
		
		Goods_damaged_barrier1_2 goods_2=new Goods_damaged_barrier1_2(layer);
		layer.role.addObserver(goods_2);
		MWSprite mwSprite_2=goods_2.getMwSprite();
		mwSprite_2.setPosition(-parallax.getMinX()+DP(160),DP(0));
		goods_2.changeZOrder(0);   //前景
		goods_damageds.add(goods_2);
		
		Goods_damaged_barrier1_2 goods_5=new Goods_damaged_barrier1_2(layer);
		layer.role.addObserver(goods_5);
		MWSprite mwSprite_5=goods_5.getMwSprite();
		mwSprite_5.setPosition(-parallax.getMinX()+DP(100),s.height/2.7f);
		goods_5.changeZOrder(0);   //前景
		goods_damageds.add(goods_5);
		
		Goods_damaged_barrier1_3 goods_3=new Goods_damaged_barrier1_3(layer);
		layer.role.addObserver(goods_3);
		MWSprite mwSprite_3=goods_3.getMwSprite();
		mwSprite_3.setPosition(-parallax.getMinX()+DP(20),s.height/2.7f);
		goods_3.changeZOrder(0);   //前景
		goods_damageds.add(goods_3);
	}
	
	@Override
	protected void addMonster()
	{
		
	 /**随机生成怪物**/
	 Random random=new Random();
	 // m falls in the range 5 to 14. monsterMaxNum keeps the unclamped value, while at most 8 are
	 // spawned here. For example, m = 12 records a maximum of 12 but spawns 8.
	 int m=random.nextInt(10)+5;
	 monsterMaxNum=m;       	//随机生成的怪物最多数量
	 monsterCurrentNum=0; 		//当前场景中存在的怪物数量
	 monsterDeadNum=0;    	  //当前场景怪物死亡数量
	 if(m>8)m=8;
	 
	 for(int i=0;i<m;i++)
	 {
	     monsterCurrentNum++;     	 //当前场景中存在的怪物数量
	   
	     // x can fall anywhere across both screens, and y stays in the lower part of the screen,
	     // below height/2.3.
	     int tmpX=random.nextInt((int)(s.width*2));
	     int tmpY=random.nextInt((int)(s.height/2.3f));
	     
	     int tmpNum=0;
	     
	     // The first monsters take the types in order, so each current type appears at least once
	     // when there are enough spawns. The rest are picked at random.
	     if(i<monsters_name_current.length)
	    	 tmpNum=i;
	     else
	    	 tmpNum=random.nextInt(monsters_name_current.length);

	     Monster monster=MonsterFactory.instance(layer.getGameLayer(), monsters_name_current[tmpNum]);
	     monster.setData(monsters_data_current[tmpNum]);
	     monster.setGameLayer(layer);					   //必须首先调用该函数设置gameLayer
	     monster.setCurrentBarrier(this);
	     monster.setPosition(tmpX, tmpY);
	     layer.role.addObserver(monster);                  //给角色的观察者列表中添加该怪物
	     // The role and the monster observe each other, so each receives the other's
	     // notifications.
	     monster.addObserver(layer.role);                  //给怪物的观察者列表中添加该角色
	     monsters.add(monster);
	   
	     monster.changeZOrder(0);
	   
	 }
	 
	 /*********boss出现**************/
	 if(currentSceneId==bossSceneId)
	 {   
	  int bossDataId=0;
	  
	  //为当前的怪物添加数据
	  switch(difficulty)
	  {
	  
	  case 1:
		  bossDataId=R.array.s22;
		  break;
	  case 2:
		  bossDataId=R.array.s217;
		  break;
	  case 3:
		  bossDataId=R.array.s412;
		  break;
	  case 4:
		  bossDataId=R.array.s607;
		  break;
	  }
	  
	  Monster monster=new Monster_cat_boss(layer.getGameLayer());
	  monster.setData(Datashow.pullData(content.getResources(), bossDataId));
	  monster.setGameLayer(layer);                   //必须首先调用该函数设置gameLayer
	  monster.setCurrentBarrier(this);
	  // The boss starts at x = s.width, the seam between the two screens.
	  monster.setPosition(s.width, s.height/3);
	  layer.role.addObserver(monster);                  //给角色的观察者列表中添加该怪物
	  monster.addObserver(layer.role);                  //给怪物的观察者列表中添加该角色
	  monsters.add(monster);

	  monster.changeZOrder(0);   //前景
	  
	  monster.setBoss(true);     //标记该怪物为boss
	  monster.setName("毒猫王"); //为BOSS命名
	 }
	  
	}

	@Override
	protected void addDoors()   //添加该场景的所有门
	{
		// This is the map row of the current scene. For example, scene 5 gives (5-1)/3 = 1.
		int targetLine=(currentSceneId-1)/sceneCol;
		//boss场景不应该有门
		if(currentSceneId==bossSceneId)
		{
			 return;
		}
		
		int index=0;
		
		// Finds the scenes row whose first entry is the current scene id.
		for(int i=0;i<scenes.length;i++)
		{
			if(scenes[i][0]==currentSceneId)
			{
				index=i;
				break;
			}
		}

		// The loop also stops at a 0 entry, so a row can end early.
		for(int i=1;i<scenes[index].length && scenes[index][i]!=0;i++)  //每个场景有几扇门，添加几扇门
		{   
			    int type=0;   //默认为0

			    // Example for scene 5 with targets 2, 4 and 6. Target 2 is in row 0, above row 1,
			    // so it gets type 1 (top). Target 4 is in the same row and 5 > 4, so it gets type
			    // 3 (left). Target 6 is in the same row and 5 < 6, so it gets type 4 (right).
			    if(targetLine==(scenes[index][i]-1)/sceneCol)    //如果目标门与该场景在水平方向上一致
			    {
			    	if(currentSceneId>scenes[index][i])    		 //如果当前场景位于门场景的右边，则门出现在左边
			    		 type=3;
			    	else if(currentSceneId<scenes[index][i])
			    		 type=4;    
			    }
			    else //如果目标门与该场景在水平方向不一致
			    {
			    	if(targetLine>(scenes[index][i]-1)/sceneCol) 
			    		type=1;  //如果目标门在上方，则该场景中的门应该出现在上方
			    	else
			    		type=2;  //如果目标门在下方，则该场景中的门应该出现在下方
			    }
			    
			    Goods_Door door=new Goods_Door(layer.getGameLayer(),type);    //创建门实例
			    door.setCurrentBarrier(this);
			    door.setRole(layer.role);
			    door.setSceneId(scenes[index][i]);
			    MWSprite mwSprite=door.getMwSprite();

				switch(type)
				{
					// Type 0 arises only when the target id equals the current id. The door is
					// then left at its default position.
					case 0:
						break;
					case 1:							//如果目标门在上方
						// The top door goes on the second screen. The bottom door goes on the
						// first screen, below the ground by DP(75).
						mwSprite.setPosition(-parallax.getMinX()+s.width/3,s.height/2.1f);
						break;
					case 2:							//如果目标门在下方
						mwSprite.setPosition(s.width/1.5f,-DP(75));	 
						break;
					case 3:							//如果目标门在左方
						mwSprite.setPosition(DP(45), s.height/3);
						break;
					case 4:							//如果目标门在右方
						// The right door sits at 2*width - DP(45), the mirror image of the left
						// door at DP(45).
						mwSprite.setPosition(-parallax.getMinX()+s.width-DP(45), s.height/3);
						break;
				}
				
				door.changeZOrder(0);
				doors.add(door);

			    // If this scene has already been passed, each door is opened again as it is
			    // recreated.
			    if(isCurrentScenePassed==true)      //如果已经通过该场景，则打开目标门
			    {
			    	door.open();
			    }
		}  
	  }
	
}
