/*
 * Runs a tower-style floor mode. The constructor loads textures on a worker thread, then builds
 * the scrolling world, the role and a looping animated figure on the GL thread. Each floor is
 * filled by replaceScene, which draws random monster types from the current tables, loads their
 * data and textures, and calls addMonster. Deaths arrive through monsterDead, which spawns
 * replacements until the floor's quota is met and then advances currentSceneId, installs new type
 * tables and counts, and schedules the next replaceScene. After floor 100 a grade screen is shown,
 * and clear tears down what this class scheduled or added.
 */
package com.callalin.dnf.barrier;

import android.util.Log;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.LoadingSprite;
import com.callalin.dnf.R;
import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.biological.Biological;
import com.callalin.dnf.city.CityFactory;
import com.callalin.dnf.city.City_LoadingBg_Factory;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.MonsterFactory;
import com.callalin.dnf.monster.Monster_BULANCI_boss;
import com.callalin.dnf.monster.Monster_Darkevilspirit_boss;
import com.callalin.dnf.monster.Monster_Jinjiao_boss;
import com.callalin.dnf.monster.Monster_Kalamu_boss;
import com.callalin.dnf.monster.Monster_Onlyeye;
import com.callalin.dnf.monster.Monster_Sishen_boss;
import com.callalin.dnf.monster.Monster_WEIBO_boss;
import com.callalin.dnf.monster.Monster_crocodile_eyu;
import com.callalin.dnf.monster.Monster_zhangyu_boss;
import com.callalin.dnf.monster.Monster_zhengfuzhe_daoge;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.Follow;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ParallaxNode;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.TiledSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Observable;
import java.util.Random;
import java.util.TimerTask;

/**
 * Keeps the floor counters inherited from Barrier (currentSceneId, monsterMaxNum,
 * monsterCurrentNum, monsterDeadNum, monsters_typeNum) in step with the private isNextFloor and
 * showNum fields. It is registered as an observer of the role, which clear removes, and
 * monsterDead is its entry point for deaths.
 */
public class Barrier5_1 extends Barrier {

	/**
	 * Looping animated sprite placed in the game layer by init. It is advanced only by tick, and
	 * clear removes it and sets it to null so tick stops touching it.
	 */
	private MWSprite sishen;
	/**
	 * Banner that shows the current floor number. displayLevel replaces its digit children on each
	 * floor, and clear removes it from the layer.
	 */
	private Sprite flag;
	/**
	 * Selector for addTime, scheduled on the layer at a 1.0 interval. Null means the counter is
	 * not running, and unAddtime and clear both check for that before unscheduling.
	 */
	private TargetSelector time = null;
	/**
	 * Grows by one on each addTime call and is handed to SpecialBarrier_Over when the run ends.
	 */
	private int timeMinutes = 0;
	/**
	 * Created by showGrade after the last floor and cleared by back, so back must only run after
	 * showGrade.
	 */
	private SpecialBarrier_Over specialBarrier_Over;
	/**
	 * Drives tick on the game layer with no interval. clear unschedules it and sets it to null, so
	 * the null check skips this step later.
	 */
	protected TargetSelector targetSelector = new TargetSelector(this, "tick(float)", new Object[] { 0.0f });

	/**
	 * Construction returns before the world exists. Textures load on a worker thread and init runs
	 * later on the GL thread, so only the flag and the time counter are set up synchronously here.
	 */
	public Barrier5_1(GameLayer layer, int difficulty) {
		this.layer = layer;
		this.difficulty = difficulty;
		// loadTextures must finish before init builds sprites from the same drawables. That is why
		// init is queued to the GL thread from inside the worker runnable instead of being called
		// directly.
		Director.getInstance().runThread(new Runnable() {
			public void run() {
				loadTextures();
				Director.getInstance().runOnGLThread(new Runnable() {
					public void run() {
						Barrier5_1.this.init();
						// Tag 120 is the same tag backCity gives its loading overlay. If a node
						// with that tag is present once init has built the scene, it is faded over
						// 0.5 and removed, so the finished floor is revealed instead of a
						// half-built one.
						if(Barrier5_1.this.layer.getChild(120)!=null){
							Node node = Barrier5_1.this.layer.getChild(120);
							FadeOut fadeOut = FadeOut.make(.5f, true);
							fadeOut.autoRelease();
							fadeOut.setCallback(new Action.Callback(){
								public void onStart(int action) {
								}

								public void onStop(int action) {
									// Removing the node by tag in onStop, not right away, lets the
									// fade play out first.
									Barrier5_1.this.layer.removeChild(120, true);
								}

								public void onUpdate(int action, float dt) {
								}

							});
							node.runAction(fadeOut);  
						}
					}
				});
			}
		});
		// The flag is added at z 110 on the outer layer, not the game layer, so it stays fixed on
		// screen while the Follow action scrolls the world. The half-size offsets put its centre
		// half its width and height in from the top-right corner.
		flag = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.barrier_5_flag).autoRelease());
		flag.autoRelease();
		flag.setPosition(s.width - flag.getWidth() / 2,
				s.height - flag.getHeight() / 2);
		layer.addChild(flag,110);
		// The counter starts here at construction, before init has run. It ticks once per 1.0
		// interval until unAddtime, clear or floor 101 unschedules it.
		time = new TargetSelector(this, "addTime(float)",new Object[] { 0.0f });
		layer.schedule(time, 1.0f);
	}

	/**
	 * Runs on the GL thread after loadTextures. It resets the state to floor 1, builds the
	 * two-part background inside a fresh game layer, places the role, pet and animated figure, and
	 * ends by filling floor 1 through replaceScene.
	 */
	@Override
	protected void init() {
		super.init();
		this.id = 23;
		this.name = "死亡之塔";
		this.cityId = 11;
		monsters = new ArrayList<Monster>();
		// Names and ids are paired by position. replaceScene draws an index from the name table's
		// length and uses the same index in the id table, so the id table must be at least as long
		// as the name table.
		monsters_name_all = new String[] {
				"gelinbu_strang", "gelinbu_toushi",	"niutou_bing","gelinbu_dangxiao", "gelinbu_chiyan","gelinbu_qing", 
				"gelinbu_shifuzhang" };
		
		monsters_id_all = new int[]{
				R.array.x1,R.array.x2,R.array.x3,R.array.x4,R.array.x5,R.array.x6,R.array.x7
				};
		// Floor 1 draws one type and has a quota of five monsters in all. showNum keeps its
		// starting value of 3 for how many appear at once.
		currentSceneId = 1;
		monsterMaxNum = 5;
		monsterCurrentNum = 0;
		monsterDeadNum = 0;
		monsters_typeNum = 1;
		// The new layer becomes the game layer at z 1. Everything that scrolls is added to it, and
		// clear tears it down as a unit.
		Layer l = Layer.make();
		layer.addChild(l, 1);
		l.autoRelease(true);
		layer.setGameLayer(l);
		// Follow keeps the role's sprite in view inside a world 1.40375 screen widths wide and one
		// screen high. That width equals the two background pieces added below: 1.0 plus 0.40375.
		Follow fAction = Follow.make(layer.role.getMwSprite(), 0,0,(int)(s.width * 1.40375f), (int) s.height);
		fAction.autoRelease();
		l.runAction(fAction);

		// First background piece, stretched to exactly one screen from the origin. Anchor 0,0
		// makes the position its bottom-left corner.
		ts = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier5_1));
		ts.setTileDirection(false, false);
		ts.setAnchor(0, 0);
		ts.setPosition(0, 0);
		ts.setStretch(true);
		ts.setContentSize(s.width, s.height);
		ts.autoRelease(true);
		l.addChild(ts);
		
		// The second piece starts where the first ends, at x equal to the screen width, and is
		// 0.40375 screen widths wide. On an 800-wide screen it spans 800 to 1123.
		TiledSprite ts1 = TiledSprite.make(Texture2D.makePNG(R.drawable.barrier5_2));
		ts1.setTileDirection(false, false);
		ts1.setAnchor(0, 0);
		ts1.setPosition(s.width, 0);
		ts1.setStretch(true);
		ts1.setContentSize(s.width * 0.40375f, s.height);
		ts1.autoRelease(true);
		l.addChild(ts1);

		// The parallax may shift left by at most the width of the second piece and never moves
		// vertically. replaceScene resets its offset to zero on each floor.
		parallax = ParallaxNode.make();
		parallax.setMaxX(0);
		parallax.setMinX(-(int)(s.width * 0.40375f));
		parallax.setMinY(0);
		parallax.setMaxY(0);
		parallax.autoRelease();
		layer.addChild(parallax, 0);

		// The role and pet must exist before replaceScene, which repositions the role and links it
		// with each spawned monster.
		initRole();

		initPet();

		addGoods();

		// Looping animation (loop count -1) with a 0.2 unit interval, placed three quarters of the
		// way across the screen. It only advances through tick, which the schedule below drives.
		sishen = MWSprite.make(R.raw.m_sishen_moban, 0,(Texture2D) Texture2D.makePNG(R.drawable.m_sishen_moban).autoRelease());
		sishen.autoRelease();
		sishen.setUnitInterval(0.2f);
		sishen.setPosition(s.width / 4f * 3f+ DP(20), s.height / 2f - DP(20));
		sishen.setLoopCount(-1);
		layer.getGameLayer().addChild(sishen, 1);
		
		// Scheduled on the game layer, so clear must unschedule it there before the game layer is
		// removed.
		layer.getGameLayer().schedule(targetSelector);

		// currentSceneId is 1 at this point, and replaceScene picks the floor from that field.
		replaceScene(currentSceneId);

	}
	
	/**
	 * Order matters here. Selectors and children are removed through layer.getGameLayer() before
	 * the game layer itself is removed and set to null. monsters and s are nulled last, so methods
	 * that read them, such as replaceScene or update, must not be called on this barrier
	 * afterwards.
	 */
	public void clear() {
		removeEffects();
		if (targetSelector != null) {
			layer.getGameLayer().unschedule(targetSelector);
			targetSelector = null;
		}
		// tickSelector is inherited and is unscheduled from the outer layer, unlike
		// targetSelector, which lives on the game layer.
		if(tickSelector != null){
			layer.unschedule(tickSelector);
		}
		if(sishen != null){
			layer.getGameLayer().removeChild(sishen, true);
			sishen = null;
		}
		if(time != null){
			layer.unschedule(time);
			time = null;
		}
		if(parallax != null){
			layer.removeChild(parallax, true);
			parallax = null;
		}
		// Each monster is cleared and removed from the role's observers. Without deleteObserver
		// the role would keep notifying monsters that are no longer in the scene.
		for (int i = 0; i < monsters.size(); i++) {
			Monster monster = monsters.get(i);
			monster.clear();
			layer.role.deleteObserver(monster);			
		}
		monsters.clear();
		for (int i = 0; i < monsterItems.size(); i++) {
			monsterItems.get(i).clear();
		}
		monsterItems.clear();
		// The role outlives the barrier. It is recalled, stopped and detached from this layer,
		// barrier and observer list, not destroyed.
		layer.role.reCall();
		layer.removeChild(flag, true);
		flag = null;
		layer.role.stop();
		layer.role.setLayer(null);
		layer.role.setCurrentBarrier(null);
		layer.role.deleteObserver(this);
		// Stopping actions first ends the Follow action before the children and the layer are
		// removed.
		layer.getGameLayer().stopAllActions();
		layer.getGameLayer().removeAllChildren(true);
		layer.removeChild(layer.getGameLayer(), true);
		layer.setGameLayer(null);
		layer.unDisplayRoleInfo();
		layer.setUnDisplayMonsterBlood(true);
		layer.unDisplayMonsterInfo();
		monsters = null;
		mapItems = null;
		s = null;
	}
	
	/**
	 * Shows a loading overlay and removes the previous floor's monsters. It then draws
	 * monsters_typeNum distinct types at random, handles textures on a worker thread and spawns
	 * the floor on the GL thread, all driven by currentSceneId.
	 */
	public void replaceScene(int replacedSceneId){
		// Overlay at z 500 with tag 600, scaled to fill the screen. The GL-thread step below finds
		// it by tag 600 and fades it out once the monsters are placed.
		LoadingSprite loadingBg = new LoadingSprite((Texture2D) Texture2D.makePNG(R.drawable.scene_replace_bg).autoRelease());
		loadingBg.autoRelease(true);
		loadingBg.setPosition(s.width / 2f, s.height / 2f);
		loadingBg.setScale(s.width / loadingBg.getWidth(), s.height / loadingBg.getHeight());
		layer.addChild(loadingBg,500,600);
		
		layer.unDisplayMonsterInfo();
		// Same monster teardown as in clear, but without releasing the role, so the next floor
		// starts with an empty monster list.
		for (int i = 0; i < monsters.size(); i++) {
			Monster monster = monsters.get(i);
			monster.clear();
			layer.role.deleteObserver(monster);			
		}
		monsters.clear();
		for (int i = 0; i < monsterItems.size(); i++) {
			monsterItems.get(i).clear();
		}
		monsterItems.clear();
		// The old type names are kept in monsters_name_pre before being replaced, and
		// texturesManageInreplaceScene on the worker thread reads both lists. On floor 1 there is
		// no current list yet, so pre is left as it was.
		if(monsters_name_current != null){
			monsters_name_pre = monsters_name_current.clone();
		}
		// All three arrays have monsters_typeNum slots and are filled together, so slot k holds
		// the name, id and data of one type.
		monsters_name_current = new String[monsters_typeNum];
		monsters_id_current = new int[monsters_typeNum];
		monsters_data_current = new Monster_data[monsters_typeNum];
		Random rd = new Random();
		HashSet<Integer> hs = new HashSet<Integer>();
		int index = 0;
		// pick distinct random monster types until every slot is filled
		while(true){
			// The set absorbs repeated indices, so the loop ends only after monsters_typeNum
			// different indices have been drawn. With 3 of 7, the draws 4, 4, 1, 6 stop at the
			// fourth draw with {1, 4, 6}.
			index = rd.nextInt(monsters_name_all.length);
			hs.add(new Integer(index));
			if(hs.size() == monsters_name_current.length){
				break;
			}
		}	
		int count = 0;
		// Slot order follows the HashSet's iteration order, not the draw order, so the first type
		// drawn need not land in slot 0.
		for(Iterator<Integer> it = hs.iterator() ; it.hasNext() ;){  
			Integer item = it.next();  
			monsters_name_current[count] = monsters_name_all[item.intValue()];
			monsters_id_current[count] = monsters_id_all[item.intValue()];
			// Monster stats are read from the resource array whose id is paired with the chosen
			// name.
			monsters_data_current[count] = Datashow.pullData(content.getResources(), monsters_id_current[count]);
			count++;
		}
		hs.clear();
		
		Director.getInstance().runThread(new Runnable(){
			public void run() {
				// Texture work runs off the GL thread. The spawn step is queued to the GL thread
				// only after that work returns, so monsters are created after their textures are
				// handled.
				texturesManageInreplaceScene();
				// Boss textures change by floor. On the floor after a boss floor (6, 11, 16, ...)
				// the previous boss entry bossNames[(id-1)/5-1] is released. On a boss floor (5,
				// 10, ...) bossNames[id/5-1] is loaded. Floor 11 releases entry 1; floor 15 loads
				// entry 2. The table ends at floor 30; later boss floors have no entry.
				if((currentSceneId - 1)!=0 && (currentSceneId - 1)%5 == 0 && (currentSceneId-1)/5 <= bossNames.length){
					MonsterFactory.removeTextures(bossNames[(currentSceneId-1)/5-1]);
				}else if(currentSceneId!=0 && currentSceneId%5 == 0 && currentSceneId/5 <= bossNames.length){
					MonsterFactory.loadTextures(bossNames[currentSceneId/5-1]);
				}
				Director.getInstance().runOnGLThread(new Runnable(){
					public void run() {
						// addMonster reads the slot arrays filled above and the showNum set by
						// monsterDead for this floor.
						addMonster();
						// Each floor puts the role back near the left edge, one third of the way
						// up the screen. The parallax offset is reset to zero so the view matches
						// the role's position.
						layer.role.setPosition(DP(50), s.height/3);
						parallax.offsetBy(-parallax.getOffsetX(), 0);
						layer.role.changeZOrder(0);
						layer.role.standby(0);
						// displayLevel redraws the banner digits from currentSceneId, which
						// monsterDead has already advanced.
						displayLevel();

						if(layer.getChild(600)!=null){
							// The overlay is fetched by tag and wrapped as a Sprite so it can run
							// the 0.3 fade. onStop then removes it by the same tag.
							Sprite ts = Sprite.from_3(layer.getChild(600).getPointer());
							FadeOut fadeOut = FadeOut.make(.3f);
							fadeOut.autoRelease();
							fadeOut.setCallback(new Action.Callback(){

								public void onStart(int action) {
								}

								public void onStop(int action) {
									layer.removeChild(600, true);
								}

								public void onUpdate(int arg0, float arg1) {
								}
								
							});
							ts.runAction(fadeOut);
						}
					}
				});
			}
		});
	}
	
	/**
	 * Leaves the tower. A city loading overlay goes up, clear tears the barrier down, texture
	 * release runs on a worker thread, and the city is built on the GL thread.
	 */
	public void backCity(){
		// The overlay is positioned with s before clear sets s to null, so these lines must stay
		// above the clear call. Its tag, 120, is the one the constructor looks for when fading out
		// a loading overlay.
		LoadingSprite loadingBg = new LoadingSprite((Texture2D) Texture2D.makePNG(City_LoadingBg_Factory.instance(cityId)).autoRelease());
		loadingBg.autoRelease();
		loadingBg.setPosition(s.width / 2f, s.height / 2f);
		loadingBg.setScale(s.width / loadingBg.getWidth(), s.height / loadingBg.getHeight());
		layer.addChild(loadingBg,120,120);
		clear();
		Director.getInstance().runThread(new Runnable(){
			public void run() {
				removeTextures();
				// texturesManageInreplaceScene runs once more, with the last floor's names as the
				// previous list and an empty current list. Both lists are nulled afterwards.
				monsters_name_pre = monsters_name_current.clone();
				monsters_name_current = new String[]{};
				texturesManageInreplaceScene();
				monsters_name_current = null;
				monsters_name_pre = null;
				// If the player leaves on a boss floor from 5 to 30, the boss textures that
				// replaceScene loaded for it are released here. On floor 12, 12 % 5 is 2, so
				// nothing is released.
				if(currentSceneId!=0 && currentSceneId%5 == 0 && currentSceneId/5 <= bossNames.length){
					MonsterFactory.removeTextures(bossNames[currentSceneId/5-1]);
				}
				// bossNames is nulled, so replaceScene must not run on this barrier afterwards.
				bossNames=null;
				Director.getInstance().runOnGLThread(new Runnable(){
					public void run() {
						// A role that leaves dead is revived before the city is built.
						if (layer.role.isDead()) {
							layer.role.revive();
						}
						// Slot 4 of the wear array picks the shadow: 91 becomes 2, 92 becomes 1,
						// and any other id passes through unchanged.
						int wear[] = layer.getWear();
						int wearId = wear[4];
						if (wearId == 91) {
							wearId = 2;
						} else if (wearId == 92) {
							wearId = 1;
						}
						layer.role.initShadow(wearId);
						// cityId is 11, set in init. This path passes mode 2, while back passes
						// mode 1.
						CityFactory.instance(layer, cityId, 2);
					}
				});						
			}
		});
		
	}
	
	/**
	 * Observer callback from the role; any payload other than AttackInfo is ignored. The role's
	 * hit flag ends true when a living monster's world collision rectangle intersects the attack
	 * rectangle and the attacker's z order is within 3 of the monster's. Otherwise the flag is set
	 * false, including when there are no monsters.
	 */
	public void update(Observable observable, Object data) {
		if (!(data instanceof AttackInfo)) {
			return;
		}
		boolean flag = false;
		if(!monsters.isEmpty()){
			AttackInfo ai = (AttackInfo)data;
			for (int i = 0; i < monsters.size(); i++) {
				Monster monster = monsters.get(i);
				// Dead monsters are skipped, so attacks on corpses never count as hits.
				if(monster.isDead()){
					continue;
				}
				MWSprite monsterSprite = monster.getMwSprite();
				WYRect attackRect = ai.getAttackRect();
				if(i < monsters.size() && !monster.isDead()){
					 WYRect collisionRect = monsterSprite.getCollisionRectRelativeToWorld(0);
					 // An empty collision rectangle never counts as a hit.
					 if(!collisionRect.isEmpty() && attackRect.isIntersect(collisionRect)) { 
					     Biological bio = ai.getBiological();
					     // Z order is compared as depth. With the attacker at z 5, a monster at z
					     // 2 (difference 3) is hit, but one at z 1 (difference 4) is not.
					     int temp = bio.getMwSprite().getZOrder() - monsterSprite.getZOrder(); 
					     if(Math.abs(temp) <= 3){
					    	 // The first qualifying monster is enough, so the loop stops there.
					    	 flag = true;
							 break;
					     }
					}
				}
			}
		}
		layer.role.setHit(flag);
	}

	/**
	 * Entry point for deaths. While isNextFloor is false, each death goes to
	 * addMonsterToSceneDelay, which counts it and spawns a replacement until monsterMaxNum
	 * monsters have appeared. After that, deaths are counted here, and the floor advances on the
	 * death that makes monsterDeadNum equal monsterMaxNum. Floor 1 (quota 5, 3 shown): deaths one
	 * and two spawn monsters four and five, death three sets isNextFloor, and death five advances
	 * to floor 2.
	 */
	public void monsterDead(){
		if(!isNextFloor){
			addMonsterToSceneDelay();
		}else{
			monsterDeadNum++;
			// The check is exact equality, so every death before the last one simply returns.
			if(monsterDeadNum!=monsterMaxNum){
				return;
			}else{
				// The floor number advances before the switch, and isNextFloor is cleared so the
				// new floor starts in replacement mode. Each case installs the next floor's tables
				// and quotas, zeroes the dead and spawned counts, and calls gotoNext.
				currentSceneId++;
				isNextFloor = false;
				switch(currentSceneId){
				// Floor 2 keeps the seven names from init and swaps only the id table, so the same
				// names load different data. It draws two types and shows three at once.
				case 2:
					Log.d("test", "jin");
					monsters_id_all = new int[]{
							R.array.x8,R.array.x9,R.array.x10,R.array.x11,R.array.x12,R.array.x13,R.array.x14
					};
					Log.d("test", "chu");
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsterMaxNum = 5;
					monsters_typeNum = 2;
					showNum = 3;
					gotoNext();
					break;
				// Floors 3 to 5 raise the type count to 3 and show 4 at once, while the quota
				// climbs from 6 to 7.
				case 3:
					
					monsters_id_all = new int[]{
							R.array.x15,R.array.x16,R.array.x17,R.array.x18,R.array.x19,R.array.x20,R.array.x21
					};
					
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsterMaxNum = 6;
					monsters_typeNum = 3;
					showNum = 4;
					gotoNext();
					break;
				case 4:
					
					monsters_id_all = new int[]{
							R.array.x22,R.array.x23,R.array.x24,R.array.x25,R.array.x26,R.array.x27,R.array.x28
					};
					
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsterMaxNum = 6;
					monsters_typeNum = 3;
					showNum = 4;
					gotoNext();
					break;
				case 5:
					
					monsters_id_all = new int[]{
							R.array.x29,R.array.x30,R.array.x31,R.array.x32,R.array.x33,R.array.x34,R.array.x35
					};
					
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsterMaxNum = 7;
					monsters_typeNum = 3;
					showNum = 4;
					gotoNext();
					break;
				// Floor 6 switches to a five-name table, so the name and id tables are replaced
				// together to keep their positions aligned.
				case 6:
					monsters_name_all = new String[] {
							"niutou_jushou", "cat_maoyao", "gelinbu_toushishifuzhang", "cat_yingguangmaoyao", "gelinbu_bingshuang"};	
					
					monsters_id_all = new int[]{
							R.array.x36,R.array.x37,R.array.x38,R.array.x39,R.array.x40
					};
					
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsterMaxNum = 7;
					monsters_typeNum = 4;
					showNum = 4;
					gotoNext();
					break;
				case 7:
					
					monsters_id_all = new int[]{
							R.array.x41,R.array.x42,R.array.x43,R.array.x44,R.array.x45
					};
					
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsterMaxNum = 8;
					monsters_typeNum = 4;
					showNum = 4;
					gotoNext();
					break;
				case 8:
					
					monsters_id_all = new int[]{
							R.array.x46,R.array.x47,R.array.x48,R.array.x49,R.array.x50
					};
					
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsterMaxNum = 8;
					monsters_typeNum = 4;
					showNum = 4;
					gotoNext();
					break;
				case 9:
					
					monsters_id_all = new int[]{
							R.array.x51,R.array.x52,R.array.x53,R.array.x54,R.array.x55
					};
					
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 4;
					monsterMaxNum = 9;
					showNum = 4;
					gotoNext();
					break;
				case 10:
					
					monsters_id_all = new int[]{
							R.array.x56,R.array.x57,R.array.x58,R.array.x59,R.array.x60
					};
					
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 4;
					monsterMaxNum = 9;
					showNum = 5;
					gotoNext();
					break;
				// Floor 11 brings a six-name table, and each of floors 11 to 15 draws five of
				// those six types.
				case 11:
					monsters_name_all = new String[] {
							"cat_yingguangmaoyao", "niutou_qianfeng","gelinbu_luolei", "cat_dumaowang", "niutou_huiwei",
							"gelinbu_diaobaogong"  };
					
					monsters_id_all = new int[]{
							R.array.x61,R.array.x62,R.array.x63,R.array.x64,R.array.x65,R.array.x66
					};
					
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 10;
					showNum = 5;
					gotoNext();
					break;
				case 12:
					
					monsters_id_all = new int[]{
							R.array.x67,R.array.x68,R.array.x69,R.array.x70,R.array.x71,R.array.x72
					};
					
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 11;
					showNum = 5;
					gotoNext();
					break;
				case 13:
					
					monsters_id_all = new int[]{
							R.array.x73,R.array.x74,R.array.x75,R.array.x76,R.array.x77,R.array.x78
					};
					
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 12;
					showNum = 5;
					gotoNext();
					break;
				case 14:
					
					monsters_id_all = new int[]{
							R.array.x79,R.array.x80,R.array.x81,R.array.x82,R.array.x83,R.array.x84
					};
					
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 12;
					showNum = 5;
					gotoNext();
					break;
				case 15:
					
					monsters_id_all = new int[]{
							R.array.x85,R.array.x86,R.array.x87,R.array.x88,R.array.x89,R.array.x90
					};
					
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 13;
					showNum = 6;
					gotoNext();
					break;
				// Floor 16 uses nine names with nine ids, and from here every floor draws 5 types.
				case 16:
					monsters_name_all = new String[] {
							"cat_maoyao","bingshuang_kelahe", "gelinbu_huo", "niutou_boss","lieyan", "jiangshi_huo", "jiangshi_jie", "jiangshi_boss", "gebulin_pulage",};
					monsters_id_all = new int[]{
							R.array.x91,R.array.x92,R.array.x93,R.array.x94,R.array.x95,R.array.x96,R.array.x97,R.array.x98,R.array.x99
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 10;
					showNum = 6;
					gotoNext();
					break;
				case 17:
					monsters_id_all = new int[]{
							R.array.x100,R.array.x101,R.array.x102,R.array.x103,R.array.x104,R.array.x105,R.array.x106,R.array.x107,R.array.x108
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 11;
					showNum = 6;
					gotoNext();
					break;
				case 18:
					monsters_id_all = new int[]{
							R.array.x109, R.array.x110, R.array.x111, R.array.x112, R.array.x113, R.array.x114, R.array.x115, R.array.x116, R.array.x117
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 13;
					showNum = 6;
					gotoNext();
					break;
				// This id table is not in ascending order. Because ids pair with names by
				// position, swapping two entries would give a name another type's data.
				case 19:
					monsters_name_all = new String[] {
							"jiangshi_boss","long_lan","long_hui","longren_miniwushi","longren_ren","renoushi_wuni","renoushi_gangte","renoushi_yanshi"
					};
					monsters_id_all = new int[]{
							R.array.x118,R.array.x119,R.array.x120,R.array.x122,R.array.x121,R.array.x124,R.array.x127,R.array.x126
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 14;
					showNum = 6;
					gotoNext();
					break;
				case 20:
					monsters_id_all = new int[]{
							R.array.x128, R.array.x129, R.array.x130, R.array.x132, R.array.x131, R.array.x134, R.array.x137, R.array.x136
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 15;
					showNum = 8;
					gotoNext();
					break;
				// Floors 21 and 22 have exactly five names, so with 5 types per floor every type
				// appears on each.
				case 21:
					monsters_name_all = new String[] {
							"diaoshu_mofashi", "diaoshu_shenqiangshou","diaoshu_gedoujia", "diaoshu_shenzhizhe", "diaoshu_guijianshi"
					};
					monsters_id_all = new int[]{
							R.array.x142, R.array.x141, R.array.x140, R.array.x139, R.array.x138
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 16;
					showNum = 8;
					gotoNext();
					break;
				case 22:
					monsters_id_all = new int[]{
							R.array.x147, R.array.x146, R.array.x145, R.array.x144, R.array.x143
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 16;
					showNum = 8;
					gotoNext();
					break;
				// The ids are again out of ascending order and are paired with the names position
				// by position.
				case 23:
					monsters_name_all = new String[] {
							"zhangfuzhe_daoge", "renoushi_gangte", "shijuren_nitu","shijuren_laer", "shijuren_qingtong"
					};
					monsters_id_all = new int[]{
							R.array.x148, R.array.x149, R.array.x151, R.array.x150, R.array.x152
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 17;
					showNum = 8;
					gotoNext();
					break;
				case 24:
					monsters_id_all = new int[]{
							R.array.x153, R.array.x154, R.array.x156, R.array.x155, R.array.x157
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 18;
					showNum = 8;
					gotoNext();
					break;
				case 25:
					monsters_id_all = new int[]{
							R.array.x158, R.array.x159, R.array.x161, R.array.x160, R.array.x162
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 19;
					showNum = 8;
					gotoNext();
					break;
				// Floors 26 to 28 keep these five names with new id tables, and the quota rises
				// from 20 to 23.
				case 26:
					monsters_name_all = new String[] {
							"shijuren_fuyou", "gelinbu_yeshi","zhadan_kage", "kage", "quzhuzhe"
					};
					monsters_id_all = new int[]{
							R.array.x163, R.array.x165, R.array.x166, R.array.x167, R.array.x168
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 20;
					showNum = 8;
					gotoNext();
					break;
				case 27:
					monsters_id_all = new int[]{
							R.array.x169, R.array.x171, R.array.x172, R.array.x173, R.array.x174
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 21;
					showNum = 8;
					gotoNext();
					break;
				case 28:
					monsters_id_all = new int[]{
							R.array.x175, R.array.x177, R.array.x178, R.array.x179, R.array.x180
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 23;
					showNum = 8;
					gotoNext();
					break;
				// Floor 29 installs the last name table. Every later floor keeps these eight names
				// and only replaces the ids, so each later id table is read position by position
				// against them.
				case 29:
					monsters_name_all = new String[] {
							"fuzhiquzhuzhe", "tianzhiquzhuzhe", "shijianqibing","legeen", "akexiong", "dajiangjun", "bingshuang_kelahe", "lieyan"
					};
					monsters_id_all = new int[]{
							R.array.x181, R.array.x182, R.array.x184, R.array.x185, R.array.x186, R.array.x187, R.array.x188, R.array.x189
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 25;
					showNum = 8;
					gotoNext();
					break;
				case 30:
					monsters_id_all = new int[]{
							R.array.x190, R.array.x191, R.array.x193, R.array.x194, R.array.x195, R.array.x196, R.array.x197, R.array.x198
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 30;
					showNum = 8;									
					gotoNext();
					break;
				// From floor 31 on, the id tables mix data arrays from earlier floors.
				// monsterMaxNum moves between 31 and 41 instead of rising steadily, and showNum
				// stays at 8.
				case 31:
					monsters_id_all = new int[]{
							R.array.x20, R.array.x50, R.array.x71, R.array.x94, R.array.x100, R.array.x108, R.array.x64, R.array.x32
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 32:
					monsters_id_all = new int[]{
							R.array.x21, R.array.x31, R.array.x41, R.array.x51, R.array.x61, R.array.x71, R.array.x81, R.array.x91
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 33:
					monsters_id_all = new int[]{
							R.array.x32, R.array.x42, R.array.x52, R.array.x62, R.array.x72, R.array.x82, R.array.x92, R.array.x102
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 34:
					monsters_id_all = new int[]{
							R.array.x33, R.array.x43, R.array.x53, R.array.x63, R.array.x73, R.array.x83, R.array.x93, R.array.x103, R.array.x88
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				// Floor 35's boss counts once in addMonster. Its 35 deaths therefore come from 8
				// shown, 1 boss and 26 replacements.
				case 35:
					monsters_id_all = new int[]{
							R.array.x34, R.array.x44, R.array.x54, R.array.x64, R.array.x74, R.array.x84, R.array.x94, R.array.x104
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 35;
					showNum = 8;									
					gotoNext();
					break;
				case 36:
					monsters_id_all = new int[]{
							R.array.x35, R.array.x45, R.array.x55, R.array.x65, R.array.x75, R.array.x85, R.array.x95, R.array.x105
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 37:
					monsters_id_all = new int[]{
							R.array.x36, R.array.x46, R.array.x56, R.array.x66, R.array.x76, R.array.x86, R.array.x96, R.array.x106
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 38:
					monsters_id_all = new int[]{
							R.array.x37, R.array.x47, R.array.x57, R.array.x67, R.array.x77, R.array.x87, R.array.x97, R.array.x107
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 31;
					showNum = 8;									
					gotoNext();
					break;
				case 39:
					monsters_id_all = new int[]{
							R.array.x38, R.array.x48, R.array.x58, R.array.x68, R.array.x78, R.array.x88, R.array.x98, R.array.x108
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 40:
					monsters_id_all = new int[]{
							R.array.x39, R.array.x49, R.array.x59, R.array.x69, R.array.x79, R.array.x89, R.array.x99, R.array.x109
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 41:
					monsters_id_all = new int[]{
							R.array.x40, R.array.x50, R.array.x60, R.array.x70, R.array.x80, R.array.x90, R.array.x100, R.array.x110
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 35;
					showNum = 8;									
					gotoNext();
					break;
				case 42:
					monsters_id_all = new int[]{
							R.array.x41, R.array.x51, R.array.x123, R.array.x125, R.array.x151, R.array.x161, R.array.x171, R.array.x181
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 43:
					monsters_id_all = new int[]{
							R.array.x55, R.array.x66, R.array.x77, R.array.x88, R.array.x99, R.array.x111, R.array.x122, R.array.x133
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 44:
					monsters_id_all = new int[]{
							R.array.x67, R.array.x77, R.array.x78, R.array.x89, R.array.x100, R.array.x108, R.array.x64, R.array.x32, R.array.x150
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 39;
					showNum = 8;									
					gotoNext();
					break;
				case 45:
					monsters_id_all = new int[]{
							R.array.x111, R.array.x112, R.array.x113, R.array.x114, R.array.x115, R.array.x116, R.array.x117, R.array.x118
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 46:
					monsters_id_all = new int[]{
							R.array.x119, R.array.x120, R.array.x121, R.array.x122, R.array.x123, R.array.x124, R.array.x125, R.array.x126
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 47:
					monsters_id_all = new int[]{
							R.array.x127, R.array.x128, R.array.x129, R.array.x130, R.array.x131, R.array.x132, R.array.x133, R.array.x134
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 41;
					showNum = 8;									
					gotoNext();
					break;
				case 48:
					monsters_id_all = new int[]{
							R.array.x135, R.array.x136, R.array.x137, R.array.x138, R.array.x139, R.array.x140, R.array.x141, R.array.x142
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 49:
					monsters_id_all = new int[]{
							R.array.x143, R.array.x144, R.array.x145, R.array.x146, R.array.x147, R.array.x148, R.array.x149, R.array.x150
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 50:
					monsters_id_all = new int[]{
							R.array.x151, R.array.x152, R.array.x153, R.array.x154, R.array.x155, R.array.x156, R.array.x157, R.array.x158
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 40;
					showNum = 8;									
					gotoNext();
					break;
				case 51:
					monsters_id_all = new int[]{
							R.array.x159, R.array.x160, R.array.x161, R.array.x162, R.array.x163, R.array.x164, R.array.x65, R.array.x166
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 52:
					monsters_id_all = new int[]{
							R.array.x167, R.array.x168, R.array.x169, R.array.x170, R.array.x171, R.array.x172, R.array.x173, R.array.x174
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 39;
					showNum = 8;									
					gotoNext();
					break;
				case 53:
					monsters_id_all = new int[]{
							R.array.x175, R.array.x176, R.array.x177, R.array.x178, R.array.x179, R.array.x180, R.array.x181, R.array.x182
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 54:
					monsters_id_all = new int[]{
							R.array.x183, R.array.x184, R.array.x185, R.array.x186, R.array.x187, R.array.x188, R.array.x189, R.array.x190
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 55:
					monsters_id_all = new int[]{
							R.array.x191, R.array.x192, R.array.x193, R.array.x194, R.array.x195, R.array.x196, R.array.x197, R.array.x198
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 56:
					// Floors 56 to 59 again draw on early data arrays; the eight ids still pair
					// with the eight names from floor 29.
					monsters_id_all = new int[]{
							R.array.x10, R.array.x11, R.array.x12, R.array.x13, R.array.x100, R.array.x108, R.array.x14, R.array.x15
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 36;
					showNum = 8;									
					gotoNext();
					break;
				case 57:
					monsters_id_all = new int[]{
							R.array.x16, R.array.x17, R.array.x71, R.array.x94, R.array.x18, R.array.x108, R.array.x19, R.array.x32
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 58:
					monsters_id_all = new int[]{
							R.array.x20, R.array.x21, R.array.x22, R.array.x94, R.array.x100, R.array.x23, R.array.x64, R.array.x24
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 59:
					monsters_id_all = new int[]{
							R.array.x25, R.array.x50, R.array.x71, R.array.x26, R.array.x27, R.array.x108, R.array.x28, R.array.x29
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 40;
					showNum = 8;									
					gotoNext();
					break;
				case 60:
					monsters_id_all = new int[]{
							R.array.x30, R.array.x31, R.array.x32, R.array.x33, R.array.x34, R.array.x35, R.array.x36, R.array.x37
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 61:
					monsters_id_all = new int[]{
							R.array.x38, R.array.x39, R.array.x40, R.array.x41, R.array.x42, R.array.x43, R.array.x44, R.array.x45
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 39;
					showNum = 8;									
					gotoNext();
					break;
				case 62:
					monsters_id_all = new int[]{
							R.array.x46, R.array.x47, R.array.x48, R.array.x49, R.array.x50, R.array.x51, R.array.x52, R.array.x53
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 63:
					monsters_id_all = new int[]{
							R.array.x54, R.array.x55, R.array.x56, R.array.x57, R.array.x58, R.array.x59, R.array.x60, R.array.x61
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 64:
					monsters_id_all = new int[]{
							R.array.x62, R.array.x63, R.array.x64, R.array.x65, R.array.x66, R.array.x67, R.array.x68, R.array.x69
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 37;
					showNum = 8;									
					gotoNext();
					break;
				case 65:
					monsters_id_all = new int[]{
							R.array.x70, R.array.x71, R.array.x72, R.array.x73, R.array.x74, R.array.x75, R.array.x76, R.array.x77
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 66:
					monsters_id_all = new int[]{
							R.array.x78, R.array.x79, R.array.x80, R.array.x81, R.array.x82, R.array.x83, R.array.x84, R.array.x85
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 67:
					monsters_id_all = new int[]{
							R.array.x86, R.array.x87, R.array.x88, R.array.x89, R.array.x90, R.array.x91, R.array.x92, R.array.x93
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 68:
					monsters_id_all = new int[]{
							R.array.x94, R.array.x95, R.array.x96, R.array.x97, R.array.x98, R.array.x99, R.array.x100, R.array.x101
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 35;
					showNum = 8;									
					gotoNext();
					break;
				case 69:
					monsters_id_all = new int[]{
							R.array.x102, R.array.x103, R.array.x104, R.array.x105, R.array.x106, R.array.x107, R.array.x108, R.array.x109
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 70:
					monsters_id_all = new int[]{
							R.array.x110, R.array.x111, R.array.x112, R.array.x113, R.array.x114, R.array.x115, R.array.x116, R.array.x117
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 71:
					monsters_id_all = new int[]{
							R.array.x118, R.array.x119, R.array.x120, R.array.x121, R.array.x122, R.array.x123, R.array.x124, R.array.x125
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 72:
					monsters_id_all = new int[]{
							R.array.x126, R.array.x127, R.array.x128, R.array.x129, R.array.x130, R.array.x131, R.array.x132, R.array.x133
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 73:
					monsters_id_all = new int[]{
							R.array.x134, R.array.x135, R.array.x136, R.array.x137, R.array.x138, R.array.x139, R.array.x140, R.array.x141
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 74:
					monsters_id_all = new int[]{
							R.array.x142, R.array.x143, R.array.x144, R.array.x145, R.array.x146, R.array.x147, R.array.x148, R.array.x149
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 75:
					monsters_id_all = new int[]{
							R.array.x150, R.array.x151, R.array.x152, R.array.x153, R.array.x154, R.array.x155, R.array.x156, R.array.x157
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 76:
					monsters_id_all = new int[]{
							R.array.x158, R.array.x159, R.array.x160, R.array.x161, R.array.x162, R.array.x163, R.array.x164, R.array.x165
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 77:
					monsters_id_all = new int[]{
							R.array.x166, R.array.x167, R.array.x168, R.array.x169, R.array.x170, R.array.x171, R.array.x172, R.array.x173
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 32;
					showNum = 8;									
					gotoNext();
					break;
				case 78:
					monsters_id_all = new int[]{
							R.array.x174, R.array.x175, R.array.x176, R.array.x177, R.array.x178, R.array.x179, R.array.x180, R.array.x181
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 33;
					showNum = 8;									
					gotoNext();
					break;
				case 79:
					monsters_id_all = new int[]{
							R.array.x182, R.array.x183, R.array.x184, R.array.x185, R.array.x186, R.array.x187, R.array.x188, R.array.x189
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 34;
					showNum = 8;									
					gotoNext();
					break;
				case 80:
					monsters_id_all = new int[]{
							R.array.x190, R.array.x191, R.array.x192, R.array.x193, R.array.x194, R.array.x108, R.array.x195, R.array.x196
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 35;
					showNum = 8;									
					gotoNext();
					break;
				// Floors 81 to 100 keep 5 types and 8 shown at once, with quotas between 35 and
				// 40.
				case 81:
					monsters_id_all = new int[]{
							R.array.x8, R.array.x9, R.array.x71, R.array.x10, R.array.x100, R.array.x108, R.array.x12, R.array.x32
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 35;
					showNum = 8;									
					gotoNext();
					break;
				case 82:
					monsters_id_all = new int[]{
							R.array.x70, R.array.x50, R.array.x71, R.array.x94, R.array.x120, R.array.x108, R.array.x64, R.array.x156
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 35;
					showNum = 8;									
					gotoNext();
					break;
				case 83:
					monsters_id_all = new int[]{
							R.array.x80, R.array.x90, R.array.x71, R.array.x100, R.array.x100, R.array.x108, R.array.x99, R.array.x120
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 35;
					showNum = 8;									
					gotoNext();
					break;
				case 84:
					monsters_id_all = new int[]{
							R.array.x29, R.array.x121, R.array.x151, R.array.x161, R.array.x171, R.array.x181, R.array.x197, R.array.x198
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 35;
					showNum = 8;									
					gotoNext();
					break;
				case 85:
					monsters_id_all = new int[]{
							R.array.x88, R.array.x99, R.array.x111, R.array.x122, R.array.x133, R.array.x144, R.array.x155, R.array.x166
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 35;
					showNum = 8;									
					gotoNext();
					break;
				case 86:
					monsters_id_all = new int[]{
							R.array.x177, R.array.x188, R.array.x189, R.array.x190, R.array.x100, R.array.x108, R.array.x89, R.array.x90
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 35;
					showNum = 8;									
					gotoNext();
					break;
				case 87:
					monsters_id_all = new int[]{
							R.array.x48, R.array.x85, R.array.x71, R.array.x68, R.array.x90, R.array.x98, R.array.x140, R.array.x161
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 35;
					showNum = 8;									
					gotoNext();
					break;
				case 88:
					monsters_id_all = new int[]{
							R.array.x171, R.array.x181, R.array.x191, R.array.x81, R.array.x91, R.array.x71, R.array.x46, R.array.x121
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 35;
					showNum = 8;									
					gotoNext();
					break;
				case 89:
					monsters_id_all = new int[]{
							R.array.x131, R.array.x141, R.array.x151, R.array.x111, R.array.x123, R.array.x124, R.array.x180, R.array.x190
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 35;
					showNum = 8;									
					gotoNext();
					break;
				case 90:
					monsters_id_all = new int[]{
							R.array.x70, R.array.x100, R.array.x141, R.array.x181, R.array.x70, R.array.x71, R.array.x196, R.array.x197
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 35;
					showNum = 8;									
					gotoNext();
					break;
				case 91:
					monsters_id_all = new int[]{
							R.array.x80, R.array.x90, R.array.x151, R.array.x191, R.array.x69, R.array.x72, R.array.x195, R.array.x178
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 37;
					showNum = 8;									
					gotoNext();
					break;
				case 92:
					monsters_id_all = new int[]{
							R.array.x90, R.array.x88, R.array.x161, R.array.x87, R.array.x68, R.array.x73, R.array.x194, R.array.x179
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 37;
					showNum = 8;									
					gotoNext();
					break;
				case 93:
					monsters_id_all = new int[]{
							R.array.x100, R.array.x131, R.array.x171, R.array.x96, R.array.x67, R.array.x74, R.array.x195, R.array.x180
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 37;
					showNum = 8;									
					gotoNext();
					break;
				case 94:
					monsters_id_all = new int[]{
							R.array.x79, R.array.x84, R.array.x89, R.array.x94, R.array.x99, R.array.x104, R.array.x109, R.array.x123
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 38;
					showNum = 8;									
					gotoNext();
					break;
				case 95:
					monsters_id_all = new int[]{
							R.array.x80, R.array.x85, R.array.x90, R.array.x95, R.array.x100, R.array.x105, R.array.x110, R.array.x133
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 38;
					showNum = 8;									
					gotoNext();
					break;
				case 96:
					monsters_id_all = new int[]{
							R.array.x81, R.array.x86, R.array.x91, R.array.x96, R.array.x101, R.array.x106, R.array.x111, R.array.x143
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 38;
					showNum = 8;									
					gotoNext();
					break;
				case 97:
					monsters_id_all = new int[]{
							R.array.x82, R.array.x87, R.array.x92, R.array.x97, R.array.x102, R.array.x107, R.array.x112, R.array.x153
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 40;
					showNum = 8;									
					gotoNext();
					break;
				case 98:
					monsters_id_all = new int[]{
							R.array.x83, R.array.x88, R.array.x93, R.array.x98, R.array.x103, R.array.x108, R.array.x113, R.array.x163
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 40;
					showNum = 8;									
					gotoNext();
					break;
				case 99:
					monsters_id_all = new int[]{
							R.array.x173, R.array.x181, R.array.x191, R.array.x167, R.array.x190, R.array.x192, R.array.x194, R.array.x196
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 40;
					showNum = 8;									
					gotoNext();
					break;
				// Floor 100 is the last playable floor, and addMonster counts its boss as three
				// toward monsterCurrentNum.
				case 100:
					monsters_id_all = new int[]{
							R.array.x174, R.array.x189, R.array.x198, R.array.x168, R.array.x191, R.array.x193, R.array.x195, R.array.x197
					};
					monsterDeadNum = 0;
					monsterCurrentNum = 0;
					monsters_typeNum = 5;
					monsterMaxNum = 40;
					showNum = 8;									
					gotoNext();
					break;
				// Clearing floor 100 takes currentSceneId to 101. The time counter is unscheduled
				// so timeMinutes is final, and showGrade runs once after 8 instead of another
				// gotoNext.
				case 101:
					layer.unschedule(time);
					layer.scheduleOnce(new TargetSelector(this, "showGrade(float)",new Object[] { 0.0f }), 8);
					break;
				}
			}
		}
	}
	
	/**
	 * showGrade schedules this once, 10 after the grade screen appears. It clears that screen and
	 * builds city 11 in mode 1; the barrier itself was already torn down by clear in showGrade.
	 */
	public void back(float dt){
		this.specialBarrier_Over.clear();
		CityFactory.instance(layer, 11, 1);
	}
	
	class Replace extends TimerTask {
		public void run() {
		}
	}
	
	/**
	 * Number of monsters spawned at once when a floor starts. monsterDead sets it for each floor,
	 * and every case keeps it below that floor's monsterMaxNum.
	 */
	private int showNum = 3;
	
	/**
	 * Waits 2 on the outer layer, then calls replaceScene, which builds the floor from
	 * currentSceneId as monsterDead has already advanced it.
	 */
	private void gotoNext(){
		DelayTime detime = DelayTime.make(2f);
		detime.autoRelease();
		detime.setCallback(new Action.Callback(){

			public void onStart(int action) {
			}

			public void onStop(int action) {
				replaceScene(1);
			}

			public void onUpdate(int arg0, float arg1) {
			}
			
		});
		layer.runAction(detime);
	}

	/**
	 * False while replacements are still being spawned. addMonsterToSceneDelay sets it once
	 * monsterCurrentNum reaches monsterMaxNum, and monsterDead clears it when the floor advances.
	 */
	private boolean isNextFloor = false;
	
	/**
	 * Texture group names for the boss floors, in order, with entry k belonging to floor 5(k+1).
	 * replaceScene loads and releases them, and backCity nulls the array.
	 */
	protected String bossNames[] = { "only_eye", "huanghundaoshi", "heianeling", "kalamu", "eyu_heilingbeier", "sishen" };
	
	/**
	 * Rebuilds the banner's digits. Old children are removed, then each decimal digit of
	 * currentSceneId gets a sprite cut from the barrier5_num sheet and scaled to two thirds. A
	 * single digit is centred; for floor 15, the '1' sits half a digit width left of centre and
	 * the '5' half a width right, both a third of the way up.
	 */
	private void displayLevel(){
		flag.removeAllChildren(true);
		char[] numChild = Integer.toString(currentSceneId).toCharArray();
		WYRect rect = null;
		for (int i = 0; i < numChild.length; i++) {
			// Each digit picks its own source rectangle: 0 to 4 lie on one row of the sheet and 5
			// to 9 on another. resolve then adapts the rectangle to the screen's resolution.
			switch (Integer.parseInt(new StringBuilder().append(numChild[i]).toString())) {
			case 0:
				rect = WYRect.make(40, 40, 21, 34);
				break;
			case 1:
				rect = WYRect.make(99, 40, 18, 33);
				break;
			case 2:
				rect = WYRect.make(158, 40, 21, 33);
				break;
			case 3:
				rect = WYRect.make(218, 40, 22, 34);
				break;
			case 4:
				rect = WYRect.make(279, 40, 21, 33);
				break;
			case 5:
				rect = WYRect.make(40, 114, 22, 33);
				break;
			case 6:
				rect = WYRect.make(100, 112, 22, 34);
				break;
			case 7:
				rect = WYRect.make(161, 113, 22, 33);
				break;
			case 8:
				rect = WYRect.make(222, 113, 21, 34);
				break;
			case 9:
				rect = WYRect.make(283, 113, 21, 34);
				break;
			}
			Sprite spray = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.barrier5_num).autoRelease(), ResolutionIndependent.resolve(rect));
			spray.autoRelease();
			spray.setScale(0.6666667f);
			if (numChild.length == 1) {
				spray.setPosition(flag.getWidth() / 2, flag.getHeight() / 3);
			} else if (i == 0) {
				spray.setPosition(flag.getWidth() / 2 - spray.getWidth() / 2, flag.getHeight() / 3);
			} else {
				spray.setPosition(flag.getWidth() / 2 + spray.getWidth() / 2, flag.getHeight() / 3);
			}
			flag.addChild(spray);
		}
	}
	protected void preloadEffects() {
		super.preloadEffects();
	}
	
	protected void removeEffects() {
		super.removeEffects();
	}
	
	/**
	 * Called from the constructor's worker thread, so both background images are loaded before
	 * init, on the GL thread, builds the tiled sprites from them.
	 */
	protected void loadTextures() {
		super.loadTextures();
		Texture2D.makePNG(R.drawable.barrier5_1).loadTexture();
		Texture2D.makePNG(R.drawable.barrier5_2).loadTexture();
		
	}

	/**
	 * Counterpart of loadTextures, run on backCity's worker thread after clear has removed the
	 * sprites that used these textures.
	 */
	protected void removeTextures() {
		super.removeTextures();
		TextureManager tm = TextureManager.getInstance();
		tm.removeTexture(R.drawable.barrier5_1);
		tm.removeTexture(R.drawable.barrier5_2);
	}
	
	/**
	 * init calls this, and the empty body means this barrier places no goods.
	 */
	protected void addGoods() {}
	
	protected void addGoods_Damaged() {}
	
	/**
	 * Target of the scheduled time selector. The dt argument is ignored, and each call adds
	 * exactly one.
	 */
	public void addTime(float dt){
		timeMinutes++;
	}
	
	/**
	 * Stops the counter and nulls the selector, so a repeated call does nothing.
	 */
	public void unAddtime(){
		if(time != null){
			layer.unschedule(time);
			time = null;
		}
	}
	
	/**
	 * Unscheduling first keeps at most one addTime selector active, so the count cannot advance
	 * twice per interval.
	 */
	public void reAddtime(){
		unAddtime();
		time = new TargetSelector(this, "addTime(float)",new Object[] { 0.0f });
		layer.schedule(time, 1.0f);
	}
	
	/**
	 * Spawns showNum monsters for the new floor, then the floor's boss if it has one. The first
	 * monsters_typeNum spawns take slots 0, 1, 2 and so on in order, and the rest pick slots at
	 * random, so each drawn type appears at least once. Floor 3 shows types 0, 1 and 2 plus one
	 * random fourth.
	 */
	protected void addMonster() {
		Random rand = new Random();
		for(int i=0;i<showNum;i++){
			monsterCurrentNum++;
			// Positions are random across the full width and the lower 40 percent of the height
			// (height / 2.5). On a 480-high screen, y falls between 0 and 191.
			int posX = rand.nextInt((int)s.width);
			int posY = rand.nextInt((int)(s.height/2.5f));
			int typeIndex;
			if(i<monsters_name_current.length)
				typeIndex = i;
			else
				typeIndex = rand.nextInt(monsters_name_current.length);
			Monster monster = MonsterFactory.instance(layer.getGameLayer(), monsters_name_current[typeIndex]);
			monster.setData(monsters_data_current[typeIndex]);
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			monster.setPosition(posX, posY);
			// Observation runs both ways: the role notifies the monster, and the monster notifies
			// the role.
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);
			monsters.add(monster);
			monster.changeZOrder(0);
		}
		// Snapshot of the count before the boss, used below to see how many slots the boss case
		// claimed.
		int countBeforeBoss = monsterCurrentNum;
		switch(currentSceneId){
		// Bosses on floors 5 to 25 each read their own data array, and from floor 30 on every boss
		// case reads x204. Floors 85 and 95 get no boss.
		case 5:
			Monster monster = new Monster_Onlyeye(layer.getGameLayer());
			monster.setData(Datashow.pullData(content.getResources() , R.array.x199));
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			// Every boss appears at the horizontal centre, one third of the way up the screen.
			monster.setPosition(s.width/2, s.height/3);
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);
			monsters.add(monster);
			monster.changeZOrder(0);
			monsterCurrentNum++;
			break;
		case 10:
			Monster monster6 = new Monster_Jinjiao_boss(layer.getGameLayer());
			monster6.setData(Datashow.pullData(content.getResources() , R.array.x200));
			monster6.setGameLayer(layer);
			monster6.setCurrentBarrier(this);
			monster6.setPosition(s.width/2, s.height/3);
			layer.role.addObserver(monster6);
			monster6.addObserver(layer.role);
			monsters.add(monster6);
			monster6.changeZOrder(0);
			monsterCurrentNum++;
			break;
		case 15:
			Monster monster2 = new Monster_Darkevilspirit_boss(layer.getGameLayer());
			monster2.setData(Datashow.pullData(content.getResources() , R.array.x201));
			monster2.setGameLayer(layer);
			monster2.setCurrentBarrier(this);
			monster2.setPosition(s.width/2, s.height/3);
			layer.role.addObserver(monster2);
			monster2.addObserver(layer.role);
			monsters.add(monster2);
			monster2.changeZOrder(0);
			monsterCurrentNum++;
			break;
		case 20:
			Monster monster3 = new Monster_Kalamu_boss(layer.getGameLayer());
			monster3.setData(Datashow.pullData(content.getResources() , R.array.x202));
			monster3.setGameLayer(layer);
			monster3.setCurrentBarrier(this);
			monster3.setPosition(s.width/2, s.height/3);
			layer.role.addObserver(monster3);
			monster3.addObserver(layer.role);
			monsters.add(monster3);
			monster3.changeZOrder(0);
			monsterCurrentNum++;
			break;
		case 25:
			Monster monster4 = new Monster_crocodile_eyu(layer.getGameLayer());
			monster4.setData(Datashow.pullData(content.getResources() , R.array.x203));
			monster4.setGameLayer(layer);
			monster4.setCurrentBarrier(this);
			monster4.setPosition(s.width/2, s.height/3);
			layer.role.addObserver(monster4);
			monster4.addObserver(layer.role);
			monsters.add(monster4);
			monster4.changeZOrder(0);
			monsterCurrentNum++;
			break;
		case 30:
			Monster monster5 = new Monster_Sishen_boss(layer.getGameLayer());
			monster5.setData(Datashow.pullData(content.getResources() , R.array.x204));
			monster5.setGameLayer(layer);
			monster5.setCurrentBarrier(this);
			monster5.setPosition(s.width/2, s.height/3);
			layer.role.addObserver(monster5);
			monster5.addObserver(layer.role);
			monsters.add(monster5);
			monster5.changeZOrder(0);
			monsterCurrentNum++;
			break;
		case 35:
			Monster monster7 = new Monster_WEIBO_boss(layer.getGameLayer());
			monster7.setData(Datashow.pullData(content.getResources() , R.array.x204));
			monster7.setGameLayer(layer);
			monster7.setCurrentBarrier(this);
			monster7.setPosition(s.width/2, s.height/3);
			layer.role.addObserver(monster7);
			monster7.addObserver(layer.role);
			monsters.add(monster7);
			monster7.changeZOrder(0);
			monsterCurrentNum++;
			break;
		case 40:
			Monster monster8 = new Monster_Jinjiao_boss(layer.getGameLayer());
			monster8.setData(Datashow.pullData(content.getResources() , R.array.x204));
			monster8.setGameLayer(layer);
			monster8.setCurrentBarrier(this);
			monster8.setPosition(s.width/2, s.height/3);
			layer.role.addObserver(monster8);
			monster8.addObserver(layer.role);
			monsters.add(monster8);
			monster8.changeZOrder(0);
			// Floor 40: 8 shown plus the boss's 2 gives 10 spawned, and the check below pre-counts
			// 1 death. Replacements continue up to 32, so 31 real monsters (8 + 1 + 22) must die
			// to reach 32.
			monsterCurrentNum+= 2;
			break;
		case 45:
			Monster monster9 = new Monster_Darkevilspirit_boss(layer.getGameLayer());
			monster9.setData(Datashow.pullData(content.getResources() , R.array.x204));
			monster9.setGameLayer(layer);
			monster9.setCurrentBarrier(this);
			monster9.setPosition(s.width/2, s.height/3);
			layer.role.addObserver(monster9);
			monster9.addObserver(layer.role);
			monsters.add(monster9);
			monster9.changeZOrder(0);
			monsterCurrentNum+= 2;
			break;
		case 50:
			Monster monster10 = new Monster_Kalamu_boss(layer.getGameLayer());
			monster10.setData(Datashow.pullData(content.getResources() , R.array.x204));
			monster10.setGameLayer(layer);
			monster10.setCurrentBarrier(this);
			monster10.setPosition(s.width/2, s.height/3);
			layer.role.addObserver(monster10);
			monster10.addObserver(layer.role);
			monsters.add(monster10);
			monster10.changeZOrder(0);
			monsterCurrentNum+= 2;
			break;
		case 55:
			Monster monster11 = new Monster_crocodile_eyu(layer.getGameLayer());
			monster11.setData(Datashow.pullData(content.getResources() , R.array.x204));
			monster11.setGameLayer(layer);
			monster11.setCurrentBarrier(this);
			monster11.setPosition(s.width/2, s.height/3);
			layer.role.addObserver(monster11);
			monster11.addObserver(layer.role);
			monsters.add(monster11);
			monster11.changeZOrder(0);
			monsterCurrentNum+= 2;
			break;
		case 60:
			Monster monster12 = new Monster_zhangyu_boss(layer.getGameLayer());
			monster12.setData(Datashow.pullData(content.getResources() , R.array.x204));
			monster12.setGameLayer(layer);
			monster12.setCurrentBarrier(this);
			monster12.setPosition(s.width/2, s.height/3);
			layer.role.addObserver(monster12);
			monster12.addObserver(layer.role);
			monsters.add(monster12);
			monster12.changeZOrder(0);
			monsterCurrentNum+= 2;
			break;
		case 65:
			Monster monster13 = new Monster_BULANCI_boss(layer.getGameLayer());
			monster13.setData(Datashow.pullData(content.getResources() , R.array.x204));
			monster13.setGameLayer(layer);
			monster13.setCurrentBarrier(this);
			monster13.setPosition(s.width/2, s.height/3);
			layer.role.addObserver(monster13);
			monster13.addObserver(layer.role);
			monsters.add(monster13);
			monster13.changeZOrder(0);
			monsterCurrentNum+= 2;
			break;
		case 70:
			Monster monster14 = new Monster_Darkevilspirit_boss(layer.getGameLayer());
			monster14.setData(Datashow.pullData(content.getResources() , R.array.x204));
			monster14.setGameLayer(layer);
			monster14.setCurrentBarrier(this);
			monster14.setPosition(s.width/2, s.height/3);
			layer.role.addObserver(monster14);
			monster14.addObserver(layer.role);
			monsters.add(monster14);
			monster14.changeZOrder(0);
			monsterCurrentNum+= 2;
			break;
		case 75:
			Monster monster15 = new Monster_Kalamu_boss(layer.getGameLayer());
			monster15.setData(Datashow.pullData(content.getResources() , R.array.x204));
			monster15.setGameLayer(layer);
			monster15.setCurrentBarrier(this);
			monster15.setPosition(s.width/2, s.height/3);
			layer.role.addObserver(monster15);
			monster15.addObserver(layer.role);
			monsters.add(monster15);
			monster15.changeZOrder(0);
			monsterCurrentNum+= 3;
			break;
		case 80:
			Monster monster16 = new Monster_crocodile_eyu(layer.getGameLayer());
			monster16.setData(Datashow.pullData(content.getResources() , R.array.x204));
			monster16.setGameLayer(layer);
			monster16.setCurrentBarrier(this);
			monster16.setPosition(s.width/2, s.height/3);
			layer.role.addObserver(monster16);
			monster16.addObserver(layer.role);
			monsters.add(monster16);
			monster16.changeZOrder(0);
			monsterCurrentNum+= 3;
			break;
		case 90:
			Monster monster17 = new Monster_Onlyeye(layer.getGameLayer());
			monster17.setData(Datashow.pullData(content.getResources() , R.array.x204));
			monster17.setGameLayer(layer);
			monster17.setCurrentBarrier(this);
			monster17.setPosition(s.width/2, s.height/3);
			layer.role.addObserver(monster17);
			monster17.addObserver(layer.role);
			monsters.add(monster17);
			monster17.changeZOrder(0);
			// Floor 90: 8 shown plus 4 gives 12 spawned and 3 pre-counted deaths. Replacements run
			// up to 35, so 32 real monsters die.
			monsterCurrentNum+= 4;
			break;
		case 100:
			Monster monster18 = new Monster_zhengfuzhe_daoge(layer.getGameLayer());
			monster18.setData(Datashow.pullData(content.getResources() , R.array.x204));
			monster18.setGameLayer(layer);
			monster18.setCurrentBarrier(this);
			monster18.setPosition(s.width/2, s.height/3);
			layer.role.addObserver(monster18);
			monster18.addObserver(layer.role);
			monsters.add(monster18);
			monster18.changeZOrder(0);
			monsterCurrentNum+= 3;
			break;
		}
		// Counts beyond the one boss actually spawned are treated as already dead, so the floor
		// still ends when monsterDeadNum reaches monsterMaxNum.
		if (monsterCurrentNum - countBeforeBoss > 1) {
			monsterDeadNum += monsterCurrentNum - countBeforeBoss - 1;
		}
	}
	
	/**
	 * Counts one death. While fewer than monsterMaxNum monsters have been spawned, it spawns one
	 * random type at a random position; once the quota is reached it sets isNextFloor instead, and
	 * monsterDead counts later deaths itself. The death that sets isNextFloor has already been
	 * counted here.
	 */
	public void addMonsterToSceneDelay() {
		monsterDeadNum++;
		if (monsterCurrentNum < monsterMaxNum) {
			monsterCurrentNum++;
			Random rand = new Random();
			int posX = rand.nextInt((int) s.width);
			int posY = rand.nextInt((int)(s.height/2.5f));
			// Replacements ignore slot order and pick any drawn type at random.
			int typeIndex = rand.nextInt(monsters_name_current.length);
			Monster monster = MonsterFactory.instance(layer.getGameLayer(), monsters_name_current[typeIndex]);
			monster.setData(monsters_data_current[typeIndex]);
			monster.setGameLayer(layer);
			monster.setCurrentBarrier(this);
			monster.setPosition(posX, posY);
			monster.changeZOrder(0);
			layer.role.addObserver(monster);
			monster.addObserver(layer.role);
			monsters.add(monster);
		}else{
			isNextFloor = true;
		}
	}

	/**
	 * Reads the counter; setTimeMinutes overwrites it without touching the schedule.
	 */
	public int getTimeMinutes() {
		return timeMinutes;
	}

	public void setTimeMinutes(int timeMinutes) {
		this.timeMinutes = timeMinutes;
	}
	
	/**
	 * Scheduled once after floor 100 is cleared. It tears the barrier down, shows
	 * SpecialBarrier_Over with the floor reached and the counted time, and schedules back 10 later
	 * to leave for the city.
	 */
	public void showGrade(float dt){
		clear();
		// currentSceneId is 101 at this point, one past the last cleared floor.
		specialBarrier_Over = new SpecialBarrier_Over(layer,currentSceneId, timeMinutes, 20, 1200);
		layer.scheduleOnce(new TargetSelector(this, "back(float)",new Object[] { 0.0f }), 10);
	}
	
	/**
	 * Empty override, so this barrier creates no doors of its own.
	 */
	@Override
	protected void addDoors() {
		
	}
	
	/**
	 * Frame callback from targetSelector that advances the animated figure. The null check covers
	 * calls after clear has removed it.
	 */
	public void tick(float dt){
		if(sishen != null)
			sishen.tick(dt);
	}
}
