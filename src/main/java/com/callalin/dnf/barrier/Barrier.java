/*
 * Abstract base for a stage made of connected scenes: it builds the role, monsters, doors,
 * breakable objects and drops on a GameLayer, and draws a minimap of the scene grid. A subclass
 * sets the layer and scene data, then calls init, and supplies the spawning hooks. Moving between
 * scenes goes through replaceScene, which loads textures on a worker thread and then rebuilds
 * monsters, role position and map on the GL thread. Kill counts open doors, clearMonsters records
 * the result after a delay, and backCity tears everything down through clear before building a
 * city.
 */
package com.callalin.dnf.barrier;

import android.app.Activity;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.LoadingSprite;
import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.biological.Biological;
import com.callalin.dnf.city.CityFactory;
import com.callalin.dnf.city.City_LoadingBg_Factory;
import com.callalin.dnf.goods.Goods;
import com.callalin.dnf.goods.Goods_Door;
import com.callalin.dnf.goods.Goods_damaged;
import com.callalin.dnf.item.goods.EquipmentsFactory;
import com.callalin.dnf.item.goods.pet.Pet;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.MonsterFactory;
import com.callalin.dnf.monster.item.MonsterItem;
import com.callalin.dnf.skill.SkillFactory_1;
import com.callalin.dnf.skill.SkillFactory_2;
import com.callalin.dnf.task.Task;
import com.callalin.dnf.task.Task_Timelimit;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Blink;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.ParallaxNode;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.TiledSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;
import java.util.Vector;

public abstract class Barrier implements Observer {
	protected int id;
	protected int cityId;
	protected int level;
	protected int difficulty;
	/**
	 * Scene whose entry also loads the boss_name textures, and whose minimap cell is always
	 * visible and marked with map_boss1.
	 */
	protected int bossSceneId;
	
	/**
	 * 关卡是否已被清理
	 */
	protected boolean isCleared = false;
	
	protected GameLayer layer;
	protected ParallaxNode parallax;
	protected Activity content;
	protected WYSize s;
	/**
	 * Number of tick calls; tick is scheduled every 1.0 seconds in init, so this counts seconds.
	 */
	protected int useTime;
	
	protected int sceneRow;
	protected int sceneCol;
	/**
	 * Each row holds a scene id at [0], then its neighbour ids up to the first 0; replaceScene
	 * reads the rows in that form.
	 */
	protected int[][] scenes;
	protected boolean isShenyuan = false;
	/**
	 * Only matched against minimap indexes, which start at 1, so the default -1 never marks a
	 * cell.
	 */
	protected int shenyuanId = -1;
	protected int preSceneId;
	protected int currentSceneId;
	/**
	 * Scenes already left; the scene being entered is removed from the set, so it never holds the
	 * current scene.
	 */
	protected HashSet<Integer> passedScenes;
	protected Vector<Goods_Door> doors;
	protected ArrayList<Goods_damaged> goods_damageds;
	protected Vector<Goods> goods;
	/**
	 * Neighbours of the current scene not yet passed; they blink on the minimap.
	 */
	protected ArrayList<Integer> aroundScenes;
	protected ArrayList<Monster> monsters;
	protected Vector<MonsterItem> monsterItems;
	protected Vector<Sprite> mapItems;
	/**
	 * Minimap icon type per cell, where [r][c] is scene r*sceneCol+c+1; itemTypes_lock is shown
	 * for every cell but the current one, and 0 means no icon.
	 */
	protected int[][] itemTypes;
	protected int[][] itemTypes_lock;
	protected String name;
	
	/**
	 * monsterCurrentNum counts spawned monsters, monsterDeadNum kills; when kills reach
	 * monsterMaxNum the doors open and both reset.
	 */
	protected int monsterCurrentNum;
	protected int monsterMaxNum;
	protected int monsterDeadNum;
	protected Label mapLabel;
	protected Sprite mapNameBoder;
	protected Sprite nameSprite;
	/**
	 * Number of distinct kinds picked per scene; it must not exceed monsters_name_all.length, or
	 * the picking loop in replaceScene cannot reach that many distinct indexes.
	 */
	protected int monsters_typeNum;
	protected String[] monsters_name_all;
	protected int[] monsters_id_all;
	protected Monster_data[] monsters_data_current;
	protected int[] monsters_id_current;
	protected String[] monsters_name_current;
	/**
	 * Kinds of the previous scene, compared with the current ones to decide which textures to drop
	 * and load.
	 */
	protected String[] monsters_name_pre;
	protected String[] boss_name;
	protected TiledSprite ts;
	protected boolean isBossDead;
	/**
	 * Set when the scene entered was passed before, so no monsters are added there.
	 */
	protected boolean isCurrentScenePassed;
	protected TargetSelector tickSelector;
	
	public Barrier() {
		content = (Activity)Director.getInstance().getContext();
		s = Director.getInstance().getWindowSize();
		// The selector is only created here; init schedules it and clear or the clearMonsters
		// callback unschedules it.
		tickSelector = new TargetSelector(this, "tick(float)", new Object[] { 0f });
	}
	
	/**
	 * Needs layer set first, since every step goes through it.
	 */
	protected void init() {
		preloadEffects();
		passedScenes = new HashSet<Integer>();
		aroundScenes = new ArrayList<Integer>();
		mapItems = new Vector<Sprite>();
		monsterItems = new Vector<MonsterItem>();
		layer.displayRoleInfo();
		layer.role.removeShadow();
		
		layer.role.setMaxRepelNum(0);
		
		Task task = layer.role.getCurrentTask();
		// A time-limited task in state 2 is started when the stage opens; clear stops it if it is
		// in state 1.
		if(task != null && Task_Timelimit.class.isAssignableFrom(task.getClass())) {
			if(task.getState() == 2) {
				task.start();
			}
		}
		layer.schedule(tickSelector, 1.0f);//计时
	}

	protected void preloadEffects() {
		// Person 0 gets the role1 sounds, any other id the role2 sounds.
		if(layer.getPersonId() == 0){
			AudioManager.preloadEffect(R.raw.role1_attack1, 3);
			AudioManager.preloadEffect(R.raw.role1_attack1_hit, 3);
			AudioManager.preloadEffect(R.raw.role1_attack1_shout, 3);
			AudioManager.preloadEffect(R.raw.role1_attack2, 3);
			AudioManager.preloadEffect(R.raw.role1_attack2_hit, 3);
			AudioManager.preloadEffect(R.raw.role1_attack2_shout, 3);
		}
		else{
			AudioManager.preloadEffect(R.raw.role2_attack1, 3);
			AudioManager.preloadEffect(R.raw.role2_attack1_hit, 3);
			AudioManager.preloadEffect(R.raw.role2_attack1_shout, 3);
			AudioManager.preloadEffect(R.raw.role2_attack2, 3);
			AudioManager.preloadEffect(R.raw.role2_attack2_hit, 3);
			AudioManager.preloadEffect(R.raw.role2_attack2_shout, 3);
		}
	}
	
	protected void removeEffects(){
		AudioManager.removeAllEffects();
	}

	public void clear(){
		// Marks the stage so the delayed callback in clearMonsters does nothing after leaving.
		isCleared = true;
		if(tickSelector != null){
			layer.unschedule(tickSelector);
		}
		AudioManager.stopBackgroundMusic();
		removeEffects();
		
		layer.role.setTotalAttacks(0);
		layer.role.setTotalRepels(0);
		Task task = layer.role.getCurrentTask();
		if(task != null && Task_Timelimit.class.isAssignableFrom(task.getClass())) {
			if(task.getState() == 1) {
				task.stop();
			}
		}
		
		if(nameSprite != null){
			layer.removeChild(nameSprite, true);
			nameSprite = null;
		}
		
		if(ts != null){
			layer.getGameLayer().removeChild(ts, true);
			ts = null;
		}
		
		if(parallax != null){
			layer.removeChild(parallax, true);
			parallax = null;
		}
		
		if(mapNameBoder != null){
			mapNameBoder.removeAllChildren(true);
			layer.removeChild(mapNameBoder, true);
			mapNameBoder = null;
		}
		
		// Each door, breakable, monster, good and drop is cleared before its list is emptied;
		// monsters are also removed as observers of the role.
		for(int i=0;i<doors.size();i++){
			doors.get(i).clear();
		}
		doors.clear();
		
		for(int i=0;i<goods_damageds.size();i++){
			goods_damageds.get(i).clear();
		}
		goods_damageds.clear();
		
		for(int i=0;i<monsters.size();i++){
			Monster m = monsters.get(i);
			m.clear();
			layer.role.deleteObserver(m);
		}
		monsters.clear();
		
		for(int i=0;i<goods.size();i++){
			goods.get(i).clear();
		}
		goods.clear();
		
		for(int i=0;i<monsterItems.size();i++){
			monsterItems.get(i).clear();
		}
		monsterItems.clear();
		
		layer.role.reCall();
		unDisplayMap();
		passedScenes.clear();
		aroundScenes.clear();

		// The role is stopped and unhooked from this stage and its layer before the game layer
		// itself is removed and set to null.
		layer.role.stop();
		layer.role.setLayer(null);
		layer.role.setCurrentBarrier(null);
		layer.role.deleteObserver(this);
		
		layer.getGameLayer().stopAllActions();
		layer.getGameLayer().removeAllChildren(true);
		layer.removeChild(layer.getGameLayer(), true);
		layer.setGameLayer(null);
		
		layer.unDisplayRoleInfo();
		layer.setUnDisplayMonsterBlood(true);
		layer.unDisplayMonsterInfo();
		layer.unDisplayUILayer();
		
		// Fields are nulled, so the stage cannot be entered again after clear.
		doors = null;
		monsters = null;
		goods = null;
		monsters_name_all = null;
		monsters_id_all = null;
		scenes = null;
		itemTypes = null;
		itemTypes_lock = null;
		mapItems = null;
		s = null;
	}

	public void replaceScene(int changeSceneId){
		layer.unDisplayUILayer();
		// 替换场景
		LoadingSprite sprite = new LoadingSprite((Texture2D)Texture2D.makePNG(R.drawable.scene_replace_bg).autoRelease());
		sprite.autoRelease(true);
		sprite.setPosition(s.width / 2.0F, s.height / 2.0F);
		sprite.setScale(s.width / sprite.getWidth(), s.height / sprite.getHeight());
		Label label = Label.make("Loading...", 18f, 1, null, 0f);
		label.autoRelease();
		label.setPosition(sprite.getWidth() / 2.0F, sprite.getHeight() / 2.0F);
		sprite.addChild(label);
		layer.addChild(sprite,500,600);
		
		//存储人物滑动状态
		layer.role.setPreLandscapeMoving(layer.role.isLandscapeMoving());
		layer.role.setPreVerticalMoving(layer.role.isVerticalMoving());
		// Movement is frozen during loading; the saved flags are restored in the fade-out onStop
		// callback.
		layer.role.setLandscapeMoving(false);
		layer.role.setVerticalMoving(false);
		
		//停止怪物血条显示
		layer.setUnDisplayMonsterBlood(true);
		layer.unDisplayMonsterInfo();
		
		//清除门
		for(int i=0;i<doors.size();i++){
			doors.get(i).clear();
		}
		doors.clear();
		
		//清除可破坏物
		for(int i=0;i<goods_damageds.size();i++){
			goods_damageds.get(i).clear();
		}
		goods_damageds.clear();
		
		//清除怪物
		for(int i=0;i<monsters.size();i++){
			Monster monster = monsters.get(i);
			monster.clear();
			layer.role.deleteObserver(monster);
		}
		monsters.clear();
		
		//清除怪物掉落物品
		for(int i=0;i<monsterItems.size();i++){
			monsterItems.get(i).clear();
		}
		monsterItems.clear();
		
		//通过场景，记录场景
		passedScenes.add(currentSceneId);
		// Example: leaving scene 3 for scene 2, which was passed earlier: 3 is added, 2 is
		// removed, and isCurrentScenePassed becomes true, so scene 2 gets no monsters.
		isCurrentScenePassed = false;
		if(passedScenes.contains(changeSceneId)){
			passedScenes.remove(changeSceneId);
			if(currentSceneId != changeSceneId){
				isCurrentScenePassed = true;
			}
		}
		
		//清空周围场景
		aroundScenes.clear();
		
		//查询场景ID-1
		int scenesRowNum=0;
		
		//获取场景ID-2,并且添加到相邻场景中
		for(int i=0;i<scenes.length;i++){
			if(scenes[i][0]==changeSceneId){
				scenesRowNum=i;
				break;
			}
		}
		// Example: row {2,1,3,0} with passed {1} gives aroundScenes [3]; reading stops at the
		// first 0.
		for(int j=1;j<scenes[scenesRowNum].length;j++){
			if(scenes[scenesRowNum][j]!=0&&!passedScenes.contains(scenes[scenesRowNum][j])){
				aroundScenes.add(scenes[scenesRowNum][j]);
			}
			else if(scenes[scenesRowNum][j]==0){
				break;
			}
		}
		
		// The ids are updated before addDoors and addGoods_Damaged, so subclasses see the new
		// scene.
		preSceneId = currentSceneId;
		currentSceneId = changeSceneId;
		addDoors();
		addGoods_Damaged();
		
		// Copied before the arrays are replaced, so texturesManageInreplaceScene can compare old
		// and new kinds.
		if(monsters_name_current != null){
			monsters_name_pre = monsters_name_current.clone();
		}
		
		monsters_name_current = new String[monsters_typeNum];
		monsters_id_current = new int[monsters_typeNum];
		monsters_data_current = new Monster_data[monsters_typeNum];

		Random rd = new Random();
		
		//获得该场景可能出现的怪物
		HashSet<Integer> set = new HashSet<Integer>();
		// Draws random indexes until the set holds monsters_typeNum distinct ones; the set's
		// iteration order then fixes each slot.
		while(true){
			int random = rd.nextInt(monsters_name_all.length);
			set.add(new Integer(random));
			if(set.size() == monsters_name_current.length){
				break;
			}
		}
		
		int index = 0;
		for(Iterator<Integer> iter = set.iterator(); iter.hasNext();){
			Integer id = iter.next();
			monsters_name_current[index] = monsters_name_all[id];
			monsters_id_current[index] = monsters_id_all[id];
			monsters_data_current[index] = Datashow.pullData(content.getResources(), monsters_id_current[index]);
			
			index++;
		}
		set.clear();
		
		// Texture work runs on a worker thread; node changes are posted back to the GL thread.
		Director.getInstance().runThread(new Runnable(){
			public void run() {
				//管理纹理,加载资源
				texturesManageInreplaceScene();
				if(bossSceneId == currentSceneId){
					for(int i=0;i<boss_name.length;i++){
						MonsterFactory.loadTextures(boss_name[i]);
					}
				}
					
				Director.getInstance().runOnGLThread(new Runnable(){
					public void run() {
						//放怪,如果已经通过则不加入怪物
						if(!isCurrentScenePassed){
							addMonster();
						}
						
						// Runs after addMonster so the role is placed and reset to standby after
						// the new scene is filled.
						resetRole();
						
						unDisplayMap();
						displayMap();
						mapLabel.setText(name);
						
						// The overlay may already be gone, so it is looked up by tag before
						// fading.
						if(layer.getChild(600) != null){
							Sprite loadBg = Sprite.from(layer.getChild(600).getPointer());
							loadBg.removeAllChildren(true);
							
							FadeOut act = FadeOut.make(0.3f);
							act.autoRelease();
							act.setCallback(new Action.Callback() {
								@Override
								public void onStart(int actionTag) {
								}
								
								@Override
								public void onUpdate(int actionTag, float percent) {
								}
								
								@Override
								public void onStop(int actionTag) {
									layer.removeChild(600,true);
									layer.role.setLandscapeMoving(layer.role.isPreLandscapeMoving());
									layer.role.setVerticalMoving(layer.role.isPreVerticalMoving());
								}
							});
							loadBg.runAction(act);
						}
					}
				});
			}
		});
	}
	
	/**
	 * parallax must be set before this, since the role takes it here; the role starts at DP(50)
	 * from the left, one third up the screen.
	 */
	protected void initRole(){
		layer.role.setLayer(layer.getGameLayer());
		layer.role.addObserver(this);
		layer.role.setInCity(false);
		layer.role.setCurrentBarrier(this);
		layer.role.setPosition(DP(50),s.height/3.0f);
		
		layer.getGameLayer().addChild(layer.role.getMwSprite());
		layer.role.setParallaxNode(parallax);
		layer.role.changeZOrder(0);
		layer.role.start();
	}
	
	/**
	 * Picks the entry side from the id change: pre 4 to current 3 places the role DP(10) before
	 * the far end and moves the parallax offset to getMinX(); 3 to 4 places it DP(10) from the
	 * left with offset 0.
	 */
	protected void resetRole(){
		if(preSceneId-currentSceneId==1){
			layer.role.setPosition(-parallax.getMinX()+s.width-DP(10), layer.role.getPositionY());
			parallax.offsetBy(parallax.getMinX()-parallax.getOffsetX(), 0);
		}
		else if(currentSceneId-preSceneId==1){
			layer.role.setPosition(DP(10), layer.role.getPositionY());
			parallax.offsetBy(0-parallax.getOffsetX(), 0);
		}
		else if(preSceneId-currentSceneId>1){
			layer.role.setPosition(s.width/1.5f, 0);
			parallax.offsetBy(0-parallax.getOffsetX()-s.width/6.0f, 0);
		}
		else if(currentSceneId-preSceneId>1){
			layer.role.setPosition(-parallax.getMinX()+s.width/3.0f, s.height/2.2f);
			parallax.offsetBy(-parallax.getOffsetX()+parallax.getMinX()+s.width/6.0f, 0);
		}
		else if(currentSceneId == preSceneId){
			resetRolePosition();
		}
		layer.role.changeZOrder(0);
		layer.role.standby(0);
	}

	/**
	 * Empty by default; subclasses override it to place the role when the scene id does not
	 * change.
	 */
	protected void resetRolePosition() {} 

	protected void initPet() {
		int[] arr = layer.getWear();
		if(arr[5] != 0) {
			Pet pet = (Pet) EquipmentsFactory.getFactory().getEquipments(arr[5]);
			// The pet id from wear slot 5 minus 92 is passed to summonPet; slot value 0 means no
			// pet.
			layer.role.summonPet(pet.getId() - 92);
		}
	}

	protected abstract void addMonster();

	protected abstract void addDoors();

	protected abstract void addGoods();

	protected abstract void addGoods_Damaged();

	protected void displayMap(){
		//显示地图格子
		if(mapNameBoder == null){
			mapNameBoder = Sprite.make((Texture2D)Texture2D.makePNG(R.drawable.map_nameborder).autoRelease());
			mapNameBoder.autoRelease(true);
			mapNameBoder.setPosition(s.width-mapNameBoder.getWidth()/2.0f, s.height-mapNameBoder.getHeight()/2.0f);
			layer.addChild(mapNameBoder,110);
		}
		
		//地图名称
		if(mapLabel == null){
			mapLabel = Label.make("", 13f, 0, null, 0f);
			mapLabel.autoRelease();
			mapLabel.setPosition(mapNameBoder.getWidth()/1.8f, mapNameBoder.getHeight()/2.0f);
			mapNameBoder.addChild(mapLabel);
		}
		
		//显示地图
		float startPosY = mapNameBoder.getPositionY()-mapNameBoder.getHeight()/2.0f-DP(3);
		// Cells are drawn from the right edge leftward; with sceneCol 3, i=0 gets index 3 at the
		// far right and i=2 gets index 1, so scene ids rise left to right in each row.
		for(int i=0;i<sceneRow*sceneCol;i++){
			int index = i/sceneCol*sceneCol+(sceneCol-i%sceneCol);
			Sprite mapSprite_2 = Sprite.make((Texture2D)Texture2D.makePNG(R.drawable.map_itembg).autoRelease());
			mapSprite_2.autoRelease();
			mapSprite_2.setPosition(s.width-mapSprite_2.getWidth()/2.0f-i%sceneCol*mapSprite_2.getWidth()-DP(6), 
									startPosY-mapSprite_2.getHeight()/2.0f-i/sceneCol*mapSprite_2.getHeight());
			layer.addChild(mapSprite_2,110);
			mapItems.add(mapSprite_2);
			
			// The column is mirrored so itemTypes[r][c] lines up with scene r*sceneCol+c+1.
			int dispType = itemTypes_lock[i/sceneCol][sceneCol-1-i%sceneCol];
			boolean dispable = false;
			
			if(currentSceneId == index){
				dispType = itemTypes[i/sceneCol][sceneCol-1-i%sceneCol];
				dispable = true;
			}
			
			if(dispType != 0){
				// The type picks an 18x18 region of the icon sheet: type 10 gives row 1, col 1, so
				// the rect starts at (42,42); around scenes use (8,14) instead.
				int row = (dispType -1) % 8;
				int col = (dispType -1) / 8;
				//显示所有周围对象
				if(aroundScenes.contains(index)){
					row = 8;
					col = 14;
					dispable = true;
				}
				//走过场景显示
				if(passedScenes.contains(index)){
					dispable = true;
				}
				
				//神渊迷宫
				if(isShenyuan){
					if(shenyuanId==index){
						dispable = true;
					}
				}
				
				//BOSS
				if(bossSceneId==index){
					dispable = true;
				}

				// An icon is drawn for every nonzero type but only shown for the current, around,
				// passed, shenyuan or boss cells.
				Sprite mapSprite = Sprite.make((Texture2D)Texture2D.makePNG(R.drawable.test).autoRelease(),
						ResolutionIndependent.resolve(WYRect.make(row*30+12, col*30+12, 18f, 18f)));
				mapSprite.autoRelease();
				mapSprite.setVisible(dispable);
				
				mapSprite.setPosition(mapSprite_2.getPositionX(), mapSprite_2.getPositionY());
				mapSprite.setScale(2/3f, 2/3f);
				layer.addChild(mapSprite,110);
				mapItems.add(mapSprite);
				
				// Around scenes blink forever, except the boss cell.
				if(aroundScenes.contains(index) && index!=bossSceneId){
					IntervalAction b = Blink.make(1.0f, 2);
					b.autoRelease();
					Action action = (Action)RepeatForever.make(b).autoRelease();
					mapSprite.runAction(action);
				}
				
				if(shenyuanId==index){
					Texture2D textrue = (Texture2D)Texture2D.makePNG(R.drawable.map_boss2).autoRelease();
					Sprite sprite = Sprite.make(textrue);
					sprite.autoRelease();
					sprite.setPosition(mapSprite.getPositionX(), mapSprite.getPositionY());
					layer.addChild(sprite,110);
					mapItems.add(sprite);
				}
				
				if(bossSceneId==index){
					Texture2D textrue = (Texture2D)Texture2D.makePNG(R.drawable.map_boss1).autoRelease();
					Sprite sprite = Sprite.make(textrue);
					sprite.autoRelease();
					sprite.setPosition(mapSprite.getPositionX(), mapSprite.getPositionY());
					layer.addChild(sprite,110);
					mapItems.add(sprite);
				}
				
				if(currentSceneId == index){
					Texture2D textrue = (Texture2D)Texture2D.makePNG(R.drawable.map_role).autoRelease();
					Sprite sprite = Sprite.make(textrue);
					sprite.autoRelease(true);
					sprite.setPosition(mapSprite.getPositionX(), mapSprite.getPositionY());
					layer.addChild(sprite,110);
					mapItems.add(sprite);
				}
			}
		
			//显示边界
			if(i/sceneCol == 0){
				// Border pieces follow; cells with i%sceneCol==0 sit at the right edge, so
				// map_left is placed at s.width-DP(6).
				Sprite mapBoder = Sprite.make((Texture2D)Texture2D.makePNG(R.drawable.map_up).autoRelease());
				mapBoder.autoRelease();
				mapBoder.setPosition(s.width-mapBoder.getWidth()/2.0f-i%sceneCol*mapBoder.getWidth()-DP(6), startPosY);
				layer.addChild(mapBoder,110);
				mapItems.add(mapBoder);
			}
			if(i%sceneCol == 0){
				Sprite mapBoder = Sprite.make((Texture2D)Texture2D.makePNG(R.drawable.map_left).autoRelease());
				mapBoder.autoRelease();
				mapBoder.setPosition(s.width-DP(6), 
									startPosY-mapBoder.getHeight()/2.0f-i/sceneCol*mapBoder.getHeight());
				layer.addChild(mapBoder,110);
				mapItems.add(mapBoder);
			}
			if(i%sceneCol == sceneCol-1){
				Sprite mapBoder = Sprite.make((Texture2D)Texture2D.makePNG(R.drawable.map_right).autoRelease());
				mapBoder.autoRelease();
				mapBoder.setPosition(s.width-sceneCol*mapSprite_2.getWidth()-DP(6), 
									startPosY-mapBoder.getHeight()/2.0f-i/sceneCol*mapBoder.getHeight());
				layer.addChild(mapBoder,110);
				mapItems.add(mapBoder);
			}
			if(i/sceneCol == sceneRow-1){
				Sprite mapBoder = Sprite.make((Texture2D)Texture2D.makePNG(R.drawable.map_down).autoRelease());
				mapBoder.autoRelease();
				mapBoder.setPosition(s.width-mapBoder.getWidth()/2.0f-i%sceneCol*mapBoder.getWidth()-DP(6), 
									startPosY-mapSprite_2.getHeight()*sceneRow);
				layer.addChild(mapBoder,110);
				mapItems.add(mapBoder);
			}
			
			// Else-if keeps one corner per cell; with sceneCol 1, i=0 is both top corners and only
			// map_right_up is drawn.
			if(i==0){
				Sprite mapBoder = Sprite.make((Texture2D)Texture2D.makePNG(R.drawable.map_right_up).autoRelease());
				mapBoder.autoRelease();
				mapBoder.setPosition(s.width-DP(6)-mapBoder.getWidth()/5.0f, startPosY);
				layer.addChild(mapBoder,110);
				mapItems.add(mapBoder);
			}
			else if(i==sceneCol-1){
				Sprite mapBoder = Sprite.make((Texture2D)Texture2D.makePNG(R.drawable.map_left_up).autoRelease());
				mapBoder.autoRelease();
				mapBoder.setPosition(s.width-sceneCol*mapSprite_2.getWidth()-DP(6)+mapBoder.getWidth()/5.0f, startPosY);
				layer.addChild(mapBoder,110);
				mapItems.add(mapBoder);
			}
			else if(i==sceneCol*sceneRow-sceneCol){
				Sprite mapBoder = Sprite.make((Texture2D)Texture2D.makePNG(R.drawable.map_right_down).autoRelease());
				mapBoder.autoRelease();
				mapBoder.setPosition(s.width-DP(6)-mapBoder.getWidth()/5.0f, startPosY-mapSprite_2.getHeight()*sceneRow);
				layer.addChild(mapBoder,110);
				mapItems.add(mapBoder);
			}
			else if(i==sceneCol*sceneRow-1){
				Sprite mapBoder = Sprite.make((Texture2D)Texture2D.makePNG(R.drawable.map_left_down).autoRelease());
				mapBoder.autoRelease();
				mapBoder.setPosition(s.width-sceneCol*mapSprite_2.getWidth()-DP(6)+mapBoder.getWidth()/5.0f, startPosY-mapSprite_2.getHeight()*sceneRow);
				layer.addChild(mapBoder,110);
				mapItems.add(mapBoder);
			}
		}
	}
	
	/**
	 * Removes every sprite displayMap added at z 110; displayMap is always called after this to
	 * redraw.
	 */
	public void unDisplayMap(){
		for(int i=0;i<mapItems.size();i++){
			Sprite sprite = mapItems.get(i);
			layer.removeChild(sprite, true);
		}
		mapItems.clear();
	}

	/**
	 * The loading overlay uses tag 120 and is not removed here.
	 */
	public void backCity(){
		LoadingSprite sprite = new LoadingSprite((Texture2D)Texture2D.makePNG(City_LoadingBg_Factory.instance(cityId)).autoRelease());
		sprite.autoRelease();
		sprite.setPosition(s.width / 2.0F, s.height / 2.0F);
		sprite.setScale(s.width / sprite.getWidth(), s.height / sprite.getHeight());
		layer.addChild(sprite,120,120);
		// clear runs first on the GL thread; texture cleanup follows on a worker thread.
		clear();
		
		Director.getInstance().runThread(new Runnable(){
			public void run() {
				removeTextures();

				// An empty current set makes the diff remove every previous kind;
				// monsters_name_current must be non-null here, which holds once replaceScene has
				// run.
				monsters_name_pre = monsters_name_current.clone();
				monsters_name_current = new String[0];
				texturesManageInreplaceScene();
				
				monsters_name_current = null;
				monsters_name_pre = null;
				
				// Boss textures are only dropped when leaving from the boss scene, matching where
				// replaceScene loaded them.
				if(bossSceneId == currentSceneId){
					for(int i=0;i<boss_name.length;i++){
						MonsterFactory.removeTextures(boss_name[i]);
					}
				}

				Director.getInstance().runOnGLThread(new Runnable(){
					public void run() {
						if(layer.role.isDead()){
							layer.role.revive();
						}
						// Wear slot 4 value 91 gives shadow type 2 and 92 gives 1; any other value
						// is passed on unchanged.
						int manType = layer.getWear()[4];
						if(manType == 91){manType = 2;}
						else if(manType ==92){manType = 1;}
						layer.role.initShadow(manType);
						
						CityFactory.instance(layer, cityId, 1);
					}
				});
			}
		});
	}
	
	/**
	 * Called by the role as an Observable; any data other than AttackInfo is ignored, and the only
	 * effect is the role's hit flag.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if(data instanceof AttackInfo){
			//判断攻击是否打到怪物
			boolean hit = false;
			if(!monsters.isEmpty()){
				AttackInfo info = (AttackInfo)data;
				for(int i=0;i<monsters.size();i++){
					Monster monster = monsters.get(i);
					if(monster.isDead()){
						continue;
					}
					
					MWSprite mwSprite = monster.getMwSprite();
					WYRect rect = info.getAttackRect();
					if(i < monsters.size() && !monster.isDead()){
						WYRect monsterRect = mwSprite.getCollisionRectRelativeToWorld(0);
						if(!monsterRect.isEmpty()){
							// A hit needs the attack rect to intersect a non-empty collision rect
							// of a living monster, with z-orders at most 3 apart.
							if(rect.isIntersect(monsterRect)){
								Biological biological = info.getBiological();
								MWSprite roleSprite = biological.getMwSprite();
								int roleZ = roleSprite.getZOrder();
								int monsterZ = mwSprite.getZOrder();
								if(Math.abs(roleZ - monsterZ) <= 3){
									hit = true;
									break;
								}
							}
						}
					}
				}
			}
			
			//判断攻击是否打到可破坏物
			if(!hit){
				// Breakables are only checked if no monster was hit, using the same rect and
				// z-order test on undamaged ones.
				if(!goods_damageds.isEmpty()){
					AttackInfo info = (AttackInfo)data;
					for(int i=0;i<goods_damageds.size();i++){
						Goods_damaged good = goods_damageds.get(i);
						if(good.isDamaged()){
							continue;
						}
						MWSprite mwSprite = good.getMwSprite();
						WYRect rect = info.getAttackRect();
						WYRect goodRect = mwSprite.getCollisionRectRelativeToWorld(0);
						
						if(!goodRect.isEmpty()){
							if(rect.isIntersect(goodRect)){
								Biological biological = info.getBiological();
								MWSprite roleSprite = biological.getMwSprite();
								int roleZ = roleSprite.getZOrder();
								int goodZ = mwSprite.getZOrder();
								if(Math.abs(roleZ - goodZ) <= 3){
									hit = true;
									break;
								}
							}
						}
					}
				}
			}
			
			layer.role.setHit(hit);
		}
	}
	
	public void monsterDead(){
		++monsterDeadNum;
		// Example: monsterMaxNum 5 with monsterCurrentNum 3: the first two deaths spawn monsters 4
		// and 5, later deaths spawn none, and the fifth kill opens the doors.
		if(monsterDeadNum == monsterMaxNum){
			//门打开
			for(int i=0;i<doors.size();i++){
				Goods_Door door = doors.get(i);
				door.open();
			}
			
			monsterCurrentNum = 0;
			monsterDeadNum = 0;
		}
		else{
			// No replacements spawn once the boss is dead.
			if(monsterCurrentNum < monsterMaxNum && !isBossDead){
				addMonsterToSceneDelay();
			}
		}
	}
	
	public void clearMonsters(){
		if(monsters != null){
			// Each monster is taken out of the list before dead() is called on it.
			Iterator<Monster> iter = monsters.iterator();
			while(iter.hasNext()){
				Monster monster = iter.next();
				iter.remove();
				monster.dead();
			}
		}
		
		// After 4 seconds the result is recorded, unless clear ran in between.
		DelayTime delayTime = DelayTime.make(4.0f);
		delayTime.autoRelease();
		delayTime.setCallback(new Action.Callback() {
			@Override
			public void onStart(int actionTag) {
			}
			
			@Override
			public void onUpdate(int actionTag, float percent) {
			}
			
			@Override
			public void onStop(int actionTag) {
				if(!isCleared){
					// The selector is nulled so a later clear skips unscheduling it, and useTime
					// stops growing.
					if(tickSelector != null){
						layer.unschedule(tickSelector);
						tickSelector = null;
					}
					
					// bar is indexed by id-1; it only rises, and only difficulties below 4 are
					// stored and saved through updateBarrier.
					if(layer.bar[id-1] < difficulty && difficulty < 4){
						layer.bar[id-1] = difficulty;
						layer.updateBarrier(layer.bar, layer.personId);
					}
					
					// Clearing difficulty 4 on stage 7, 11 or 17 sets the first, second or third
					// person stage to 2.
					if(difficulty == 4){ 
						// 通关后自动执行转职 如果已经转职则不进行转职操作
						if(id == 7){
							if(layer.role.getPersonOne() != 2){
								layer.role.setPersonOne(2);
							}
						}else if(id == 11){
							if(layer.role.getPersonTwo() != 2){
								layer.role.setPersonTwo(2);
							}
						}else if(id == 17){
							if(layer.role.getPersonThree() != 2){
								layer.role.setPersonThree(2);
							}
						}
					}
					
					layer.addGradyShow();
				}
			}
		});
		layer.runAction(delayTime);
	}
	
	/**
	 * Must load the same set that removeTextures drops; both depend on personId and skill wear
	 * slots 0 and 1.
	 */
	protected void loadTextures(){
		Texture2D.makePNG(R.drawable.t_combo_1).loadTexture();
		Texture2D.makePNG(R.drawable.t_combo_2).loadTexture();
		Texture2D.makePNG(R.drawable.t_combo_3).loadTexture();
		Texture2D.makePNG(R.drawable.t_crit).loadTexture();
		
		Texture2D.makePNG(R.drawable.r_levelup_1_1).loadTexture();
		Texture2D.makePNG(R.drawable.r_levelup_1_2).loadTexture();
		Texture2D.makePNG(R.drawable.r_levelup_2_1).loadTexture();
		Texture2D.makePNG(R.drawable.r_levelup_2_2).loadTexture();
		Texture2D.makePNG(R.drawable.r_levelup_2_3).loadTexture();
		Texture2D.makePNG(R.drawable.r_levelup_2_4).loadTexture();
		Texture2D.makePNG(R.drawable.r_levelup_2_5).loadTexture();
		Texture2D.makePNG(R.drawable.r_levelup_2_6).loadTexture();
		Texture2D.makePNG(R.drawable.r_levelup_2_7).loadTexture();
		
		//加载技能纹理
		if(layer.personId == 0){
			SkillFactory_1.loadTextures(layer.getSkillWear()[0]);
			SkillFactory_1.loadTextures(layer.getSkillWear()[1]);
			Texture2D.makePNG(R.drawable.m_injured_2).loadTexture();
			Texture2D.makePNG(R.drawable.t_flash_1).loadTexture();
			Texture2D.makePNG(R.drawable.t_flash_2).loadTexture();
			Texture2D.makePNG(R.drawable.t_flash_3).loadTexture();
			Texture2D.makePNG(R.drawable.t_flash_4).loadTexture();
		}else{
			SkillFactory_2.loadTextures(layer.getSkillWear()[0]);
			SkillFactory_2.loadTextures(layer.getSkillWear()[1]);
		}
	}
	
	protected void removeTextures(){
		TextureManager tm = TextureManager.getInstance();
		tm.removeTexture(R.drawable.t_combo_1);
		tm.removeTexture(R.drawable.t_combo_2);
		tm.removeTexture(R.drawable.t_combo_3);
		tm.removeTexture(R.drawable.t_crit);
		
		tm.removeTexture(R.drawable.r_levelup_1_1);
		tm.removeTexture(R.drawable.r_levelup_1_2);
		tm.removeTexture(R.drawable.r_levelup_2_1);
		tm.removeTexture(R.drawable.r_levelup_2_2);
		tm.removeTexture(R.drawable.r_levelup_2_3);
		tm.removeTexture(R.drawable.r_levelup_2_4);
		tm.removeTexture(R.drawable.r_levelup_2_5);
		tm.removeTexture(R.drawable.r_levelup_2_6);
		tm.removeTexture(R.drawable.r_levelup_2_7);
		
		if(layer.personId == 0){
			SkillFactory_1.removeTextures(layer.getSkillWear()[0]);
			SkillFactory_1.removeTextures(layer.getSkillWear()[1]);
			tm.removeTexture(R.drawable.m_injured_2);
			tm.removeTexture(R.drawable.t_flash_1);
			tm.removeTexture(R.drawable.t_flash_2);
			tm.removeTexture(R.drawable.t_flash_3);
			tm.removeTexture(R.drawable.t_flash_4);
		}else{
			SkillFactory_2.removeTextures(layer.getSkillWear()[0]);
			SkillFactory_2.removeTextures(layer.getSkillWear()[1]);
		}
	}

	/**
	 * Keeps textures for kinds shared between scenes: with pre {A,B} and current {B,C}, list
	 * becomes [A,C], A is in pre so it is removed, and C is loaded.
	 */
	protected void texturesManageInreplaceScene(){
		String[] monsters_name_needRemove = new String[0];
		String[] monsters_name_needLoad = new String[0];
		// When pre is non-null, current must be non-null too, since both lengths are read.
		if(monsters_name_pre != null){
			LinkedList<String> list = new LinkedList<String>();
			LinkedList<String> tmpList = new LinkedList<String>();
			
			String[] arr = monsters_name_pre;
			String[] change = monsters_name_current;
			// The longer array seeds the list; equal lengths keep pre as the seed.
			if(monsters_name_pre.length<monsters_name_current.length){
				arr = monsters_name_current;
				change = monsters_name_pre;
			}
			for(String str_one:arr){
				if(!list.contains(str_one)){
					list.add(str_one);
				}
			}
			
			// Shared names go to tmpList so a repeated shared name is not added back after its
			// removal.
			for(String str_two:change){
				if(list.contains(str_two)){
					tmpList.add(str_two);
					list.remove(str_two);
				}
				else if(!tmpList.contains(str_two)){
					list.add(str_two);
				}
			}
			
			String[] monsters_name_contain = new String[0];
			monsters_name_contain = list.toArray(monsters_name_contain);
			
			LinkedList<String> needRemove_list = new LinkedList<String>();
			LinkedList<String> needLoad_list = new LinkedList<String>();
			// Names found in pre were only in the previous scene, so they are removed; the rest
			// are new and loaded.
			for(String str_one:monsters_name_contain){
				boolean isRemoved = false;
				for(String str_two:monsters_name_pre){
					if(str_two.equals(str_one)){
						needRemove_list.add(str_one);
						isRemoved = true;
						break;
					}
				}
				if(!isRemoved){
					needLoad_list.add(str_one);
				}
			}
			
			monsters_name_needRemove = needRemove_list.toArray(monsters_name_needRemove);
			monsters_name_needLoad = needLoad_list.toArray(monsters_name_needLoad);
		}
		else{
			// First scene: every current kind is loaded.
			monsters_name_needLoad = monsters_name_current;
		}
		
		for(String str:monsters_name_needRemove){
			MonsterFactory.removeTextures(str);
		}
		for(String str:monsters_name_needLoad){
			MonsterFactory.loadTextures(str);
		}
	}

	/**
	 * dt is ignored; each call counts as one second.
	 */
	public void tick(float dt){
		useTime++;
	}

	/**
	 * Spawns one random current kind and counts it in monsterCurrentNum.
	 */
	public void addMonsterToSceneDelay(){
		++monsterCurrentNum;
		
		Random random = new Random();
		// x falls in [0, 2*width) and y in [0, height/2.3).
		int posX = random.nextInt((int)(s.width*2.0f));
		int posY = random.nextInt((int)(s.height/2.3f));
		
		int number = random.nextInt(monsters_name_current.length);
		Monster monster = MonsterFactory.instance(layer.getGameLayer(), monsters_name_current[number]);
		monster.setData(monsters_data_current[number]);
		monster.setGameLayer(layer);
		monster.setCurrentBarrier(this);
		monster.setPosition(posX, posY);
		// Role and monster observe each other, and clear or replaceScene removes the role-side
		// link.
		layer.role.addObserver(monster);
		monster.addObserver(layer.role);
		monsters.add(monster);
		
		monster.changeZOrder(0);
	}
	
	/**
	 * Converts a dp value to pixels for the current screen.
	 */
	public float DP(float x){
		return ResolutionIndependent.resolveDp(x);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public ParallaxNode getParallax() {
		return parallax;
	}

	public void setParallax(ParallaxNode parallax) {
		this.parallax = parallax;
	}

	public int getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public Vector<MonsterItem> getMonsterItems() {
		return monsterItems;
	}

	public void setMonsterItems(Vector<MonsterItem> monsterItems) {
		this.monsterItems = monsterItems;
	}

	/**
	 * Returns the live list that update, clear and clearMonsters iterate.
	 */
	public ArrayList<Monster> getMonsters() {
		return monsters;
	}

	public void setMonsters(ArrayList<Monster> monsters) {
		this.monsters = monsters;
	}

	public int getUseTime() {
		return useTime;
	}

	public void setUseTime(int useTime) {
		this.useTime = useTime;
	}

	public boolean isBossDead() {
		return isBossDead;
	}

	/**
	 * When true, monsterDead stops spawning replacement monsters.
	 */
	public void setBossDead(boolean isBossDead) {
		this.isBossDead = isBossDead;
	}
}
