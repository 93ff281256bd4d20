/*
 * Runs the in-game heads-up layer for one chosen character. The constructor loads the character's
 * bag, gear, skills, worn items and stage records from the DB helpers and factories, then builds
 * the Role on the GL thread and shows either the first-start intro slides or the normal HUD with a
 * resumed task and city. Joystick, attack, jump, skill and consumable buttons forward input to the
 * Role, and the Role is handed the HP and MP bars and labels so it can redraw them itself.
 * Overlays are added under fixed tags, and gold, items and progress are written back to the DB
 * helpers as they change.
 */
package com.callalin.dnf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.callalin.dnf.barrier.Barrier;
import com.callalin.dnf.barrier.Barrier1_1;
import com.callalin.dnf.barrier.GradeLayer;
import com.callalin.dnf.city.ArchiveRoom;
import com.callalin.dnf.city.City;
import com.callalin.dnf.city.CityFactory;
import com.callalin.dnf.db.DBbarrier;
import com.callalin.dnf.db.DBconsumables;
import com.callalin.dnf.db.DBequipments;
import com.callalin.dnf.db.DBlimit;
import com.callalin.dnf.db.DBperson;
import com.callalin.dnf.db.DBwear;
import com.callalin.dnf.item.goods.Consumables.ConsumableFactory;
import com.callalin.dnf.item.goods.Consumables.Consumables;
import com.callalin.dnf.item.goods.Equipment;
import com.callalin.dnf.item.goods.EquipmentsFactory;
import com.callalin.dnf.item.goods.Skill;
import com.callalin.dnf.item.goods.SkillFactory;
import com.callalin.dnf.item.goods.Weapons;
import com.callalin.dnf.item.goods.dress.Dress;
import com.callalin.dnf.item.goods.pet.Pet;
import com.callalin.dnf.pack.BackPackLayer;
import com.callalin.dnf.role.Person;
import com.callalin.dnf.role.Role;
import com.callalin.dnf.role.Role_1;
import com.callalin.dnf.role.Role_2;
import com.callalin.dnf.role.state.RoleState_Run;
import com.callalin.dnf.role.state.RoleState_Walk;
import com.callalin.dnf.shop.ShopingLayer;
import com.callalin.dnf.shop.Task_Data;
import com.callalin.dnf.shop.UIshow;
import com.callalin.dnf.skill.SkillFactory_1;
import com.callalin.dnf.skill.SkillFactory_2;
import com.callalin.dnf.skill.SkillManager;
import com.callalin.dnf.task.Task;
import com.callalin.dnf.task.TaskFactory;
import com.callalin.dnf.task.Task_Timelimit;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Shake;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.dialog.DialogPopupTransition;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.NinePatchSprite;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.VirtualJoystick;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

/**
 * The layer is also the joystick callback, so direction events drive the Role directly. Children
 * are added with fixed tags: joystick 1, attack 6, jump 7, skill slots 8 and 9, consumable slots 9
 * and 10, menu buttons 11 to 14, task button 15, and overlays 130, 140, 143, 150 and 160. Other
 * code finds and removes those children by these tag numbers.
 */
public class GameLayer extends ColorLayer implements VirtualJoystick.IVirtualJoystickCallback {
	/**
	 * Static handle to the most recently initialised instance, assigned in init(), so code outside
	 * this class can reach the live layer.
	 */
	public static GameLayer buyLayer;
	private WYSize windowSize = Director.getInstance().getWindowSize();
	private Activity context = (Activity) Director.getInstance().getContext();
	private VirtualJoystick vj;
	public Role role;
	protected LoadingSprite firstface;
	public Task task;
	private Sprite joystickBg;
	private Button attackBtn;
	private Sprite roleHead, bloodBarBg, magicBarBg;
	private ProgressTimer bloodBar, magicBar, expBar;
	private Label bloodLabel, magicLabel, expLabel;
	private Sprite expFrame, cityMap_bg,
			levelBorderBg, levelLabel;
	public Sprite cityMap;
	private Sprite cityMap_Role, cityMap_Role_Halo, cityMap_RoleBg;
	private Label cityNameLabel;

	private Button skillBtn_1, skillBtn_2, consumables_1, consumables_2;
	private Button jumpBtn;
	/**
	 * Node that vibration() shakes. It is only ever assigned through setGameLayer.
	 */
	private Layer gameLayer;

	/**
	 * Screen positions of the two skill buttons, refreshed each time a skill button is rebuilt and
	 * exposed through getters.
	 */
	private WYPoint skillPoint_1 = WYPoint.makeZero();
	private WYPoint skillPoint_2 = WYPoint.makeZero();
	private ShopingLayer shoping;
	private Sprite monsterHeadBg, monsterHead, monsterBloodBg,gameOver;
	private ProgressTimer monsterBloodTimer;
	private Label monsterBloodLabel;
	/**
	 * Set by setUnDisplayMonsterBlood(true) and cleared by every displayMonsterInfo call.
	 * unDisplayMonsterInfo only tears the panel down while this is true, so a display call cancels
	 * a pending hide.
	 */
	private boolean unDisplayMonsterBlood;
	/**
	 * Zero means no monster panel exists; otherwise it holds the drawable id currently shown as
	 * the monster head, so repeat calls can skip rebuilding or re-texturing.
	 */
	private int monsterHeadIndex;
	public City city = null;
	public Barrier barrier;
	/**
	 * The sized arrays in this group are placeholders. The constructor replaces consumable,
	 * equipment, skill, wear, skillWear, conWear and bar with the arrays loaded for personId, so
	 * the lengths written here are not guaranteed to hold.
	 */
	protected Consumables[] consumable = new Consumables[24];
	/**
	 * Bag of equipment ids, where 0 marks an empty slot. setDBequipments fills the first zero slot
	 * and treats index 105 as the last slot.
	 */
	protected int[] equipment = new int[106];
	protected int[] skill = new int[12];
	/**
	 * Worn gear ids by slot, 0 meaning empty. initWearValue reads slot 0 as a weapon, slots 1 to 3
	 * as plain equipment, slot 4 as a dress and slot 5 as a pet.
	 */
	protected int[] wear = new int[6];
	protected int[] skillWear = new int[2];
	/**
	 * The two consumables shown as quick-use buttons. A slot becomes null once its count is used
	 * up.
	 */
	protected Consumables[] conWear = new Consumables[2];
	public DBwear dbWear = new DBwear();
	public DBperson dbPerson = new DBperson();
	public DBconsumables dbConsumables = new DBconsumables();
	public DBequipments dbEquipments = new DBequipments();
	public Person person = new Person();
	public DBlimit limit = new DBlimit();
	private Scene scene;
	public int[] bar = new int[22];
	public DBbarrier dbbarrier = new DBbarrier();
	public int personId;
	/**
	 * True while the joystick is in run mode. It is set in onVJDirectionChanged when a straight
	 * left or right push follows a released stick outside a city, and cleared when navigation
	 * ends.
	 */
	public boolean isRunning;
	public int vj_direction;
	public int vj_count;
	/**
	 * Direction value from the previous joystick event. It is stored at the end of every
	 * onVJDirectionChanged and used to detect a fresh horizontal push after -1.
	 */
	public int vj_preDirection;
	private Toast toast;
	/**
	 * Counts presses of the intro arrow button; changeface picks the next slide from it.
	 */
	private int firstID;
	
	/**
	 * Stage and inventory data are loaded synchronously here. Every node is created later inside
	 * init(), which runs on the GL thread, so role and the HUD fields stay null until that
	 * runnable executes. Callbacks such as the joystick handlers and attack() check role for null
	 * because of this.
	 */
	public GameLayer(int personid, Scene scene) {
		super();
		personId = personid;
		this.scene = scene;
		consumable = ConsumableFactory.getFactory().createConsumable()
				.getConsumableID(personId);
		equipment = EquipmentsFactory.getFactory().createEquipment()
				.getEquipment(personId);
		skill = SkillFactory.getFactory().createSkill().getSkill(personId);
		wear = dbPerson.getPersonWear(personId);
		skillWear = dbWear.getSkillWear(personId);
		conWear = dbWear.getConWear(personId);
		bar = dbbarrier.getDBbarrier(personId);
		// Node creation is deferred to the GL thread, and key handling is enabled only after
		// init() so the back key never sees a null role.
		Director.getInstance().runOnGLThread(new Runnable() {

			@Override
			public void run() {

				init();
				setKeyEnabled(true);
				
			}
		});
		
	}

	/**
	 * Builds the Role, then branches on the saved start flag: 0 shows the intro slides, and
	 * anything else builds the HUD, resumes the saved task, creates the saved city and applies
	 * worn gear. Both paths end by fading out and removing the scene's child tagged 3.
	 */
	private void init() {
		setTouchEnabled(true);
		// personId 0 selects Role_1 and every other value selects Role_2; the same 0-versus-other
		// split picks the skill factories below.
		if (personId == 0) {
			role = new Role_1(this);
		} else {
			role = new Role_2(this);
		}
		// A gold value above 255689 is treated as bad data: a toast is shown and gold is reset to
		// 0 in memory only.
		if (role.getGold() > 255689) {
			addToast("数据异常");
			role.setGold(0);
		}
		buyLayer = this;
		if (role.getPersonStart() == 0) {
			initShow();
		} else {
			initUI();
			if (role.getPersonStart() != 0) {
				Task_Data data = new Task_Data(personId);
				int taskId = data.getTask_ID();
				int taskState = data.getTask_state();
				// The saved task state picks how the task resumes. State 1 restarts it through
				// start(), state 2 re-applies completion through complete(), and any other state
				// leaves no task running. The factory is given the stored id plus one, so for
				// example a stored id of 4 builds task 5.
				switch (taskState) {
				case 1:
					Task startTask = TaskFactory.instance(taskId + 1, this);
					startTask.setRole(role);
					startTask.start();
					break;
				case 2:
					Task completeTask = TaskFactory
							.instance(taskId + 1, this);
					completeTask.setRole(role);
					completeTask.complete();
					break;
				default:
					break;
				}
			}
			// The city comes from the saved city id with a third argument of 0. An ArchiveRoom
			// additionally gets 2 as the city it returns to.
			city = CityFactory.instance(this, role.getPersonCity(), 0);
			if (city instanceof ArchiveRoom) {
				((ArchiveRoom) city).setPreCityId(2);
			}
			// Gear bonuses must be applied after the Role exists and before the HUD bars read max
			// HP and MP.
			initWearValue();
			showTask();
		}
		
		// Fades the scene's child tagged 3 over 0.8 seconds. The onStop callback removes that
		// child, so it must already exist in the scene when init() runs.
		FadeOut fadeOut = FadeOut.make(0.8f, true);
		fadeOut.autoRelease();
		fadeOut.setCallback(new Action.Callback() {
			
			@Override
			public void onUpdate(int arg0, float arg1) {
			}
			
			@Override
			public void onStop(int arg0) {
				scene.removeChild(3, true);
			}
			
			@Override
			public void onStart(int arg0) {				
			}
		});
		Node sprite = scene.getChild(3);
		sprite.runAction(fadeOut);
	}

	/**
	 * Adds each worn item's stats on top of the Role's current values, then refills HP and MP to
	 * the new maxima. Because it adds rather than sets, each call stacks the bonuses again, so it
	 * runs once per role: from init() for returning players or from the intro's final step. For
	 * example, a base attack of 100 plus a weapon attack of 25 gives 125.
	 */
	public void initWearValue() {
		// 初始化人物穿戴装备的属性值
		if (wear[0] != 0) {
			Equipment equipment = EquipmentsFactory.getFactory()
					.getEquipments(wear[0]);
			// Slot 0 is cast to Weapons and contributes attack, crit and crit damage; the crit
			// values are truncated to int before being added.
			Weapons weapon = (Weapons) equipment;
			role.setAttack(role.getAttack() + weapon.getAttack());
			role.setCrit(role.getCrit() + (int) weapon.getCt());
			role.setCritInjured(role.getCritInjured() + (int) weapon.getCtatk());
		}
		if (wear[1] != 0) {
			Equipment equipment = EquipmentsFactory.getFactory()
					.getEquipments(wear[1]);
			role.setMaxHP(role.getMaxHP() + equipment.getBlood());
			role.setMaxMP(role.getMaxMP() + equipment.getMagic());
			role.setDefense(role.getDefense() + equipment.getDefend());
		}
		if (wear[2] != 0) {
			Equipment equipment = EquipmentsFactory.getFactory()
					.getEquipments(wear[2]);
			role.setMaxHP(role.getMaxHP() + equipment.getBlood());
			role.setMaxMP(role.getMaxMP() + equipment.getMagic());
			role.setDefense(role.getDefense() + equipment.getDefend());
		}
		if (wear[3] != 0) {
			Equipment equipment = EquipmentsFactory.getFactory()
					.getEquipments(wear[3]);
			role.setMaxHP(role.getMaxHP() + equipment.getBlood());
			role.setMaxMP(role.getMaxMP() + equipment.getMagic());
			role.setDefense(role.getDefense() + equipment.getDefend());
		}
		if (wear[4] != 0) {
			Equipment equipment = EquipmentsFactory.getFactory()
					.getEquipments(wear[4]);
			// Slot 4 is cast to Dress and adds attack on top of the HP, MP and defense that plain
			// gear gives.
			Dress dress = (Dress) equipment;
			role.setMaxHP(role.getMaxHP() + dress.getBlood());
			role.setMaxMP(role.getMaxMP() + dress.getMagic());
			role.setAttack(role.getAttack() + dress.getAttack());
			role.setDefense(role.getDefense() + dress.getDefend());
		}
		if (wear[5] != 0) {
			Equipment equipment = EquipmentsFactory.getFactory()
					.getEquipments(wear[5]);
			// Slot 5 is cast to Pet and contributes every stat, including crit and crit damage.
			Pet pet = (Pet) equipment;
			role.setMaxHP(role.getMaxHP() + pet.getBlood());
			role.setMaxMP(role.getMaxMP() + pet.getMagic());
			role.setAttack(role.getAttack() + pet.getAttack());
			role.setDefense(role.getDefense() + pet.getDefend());
			role.setCrit(role.getCrit() + pet.getCt());
			role.setCritInjured(role.getCritInjured() + pet.getCtatk());
		}
		// Setting current HP and MP to the new maxima means entering the game always starts at
		// full health.
		role.setCurrentHP(role.getMaxHP());
		role.setCurrentMP(role.getMaxMP());
	}
	
	/**
	 * Creates the touch controls and the menu buttons, then the skill and consumable buttons and
	 * the level and experience bar. The skill buttons are positioned relative to attackBtn, so
	 * attackBtn must be built first.
	 */
	public void initUI() {
		//初始化UI界面
		joystickBg = Sprite.make(R.drawable.joystick_bg);
		joystickBg.setDither(true);

		Sprite rocker = Sprite.make(R.drawable.joystick);
		rocker.autoRelease();
		// Event style 1 and a non-intercepting touch let the joystick share multi-touch with the
		// action buttons on the right.
		vj = VirtualJoystick.make(joystickBg, rocker);
		vj.setPosition(joystickBg.getWidth() / 2 + DP(11),
				joystickBg.getHeight() / 2 + DP(18));
		vj.setCallback(this);
		vj.setEventStyle(1);
		vj.setInterceptTouch(false);
		addChild(vj, 110, 1);

		Sprite sprite = Sprite.make(R.drawable.attack);
		sprite.autoRelease();
		Sprite sprite_down = Sprite.make(R.drawable.attack_down);
		sprite_down.autoRelease();
		attackBtn = Button.make(sprite, sprite_down, null, null,
				new TargetSelector(this, "attack", null), null);
		// The attack button sits 0.6 of its width in from the right and bottom edges; the jump
		// button sits one button width further left.
		attackBtn.setPosition(windowSize.width - sprite.getWidth() * 0.6f,
				sprite.getWidth() * 0.6f);
		attackBtn.setInterceptTouch(false);
		attackBtn.setMultiTouchClickable(true);
		addChild(attackBtn, 110, 6);
		
		jumpBtn = Button.make(R.drawable.jump, R.drawable.jump_down, this,
				"jump");
		jumpBtn.setPosition(attackBtn.getPositionX() - sprite.getWidth(),
				jumpBtn.getHeight() / 1.7f);
		jumpBtn.setInterceptTouch(false);
		jumpBtn.setMultiTouchClickable(true);
		addChild(jumpBtn, 110, 7);
		
		Sprite menuUpSprite = Sprite.make((Texture2D) Texture2D.makePNG(
				R.drawable.package_up).autoRelease());
		Sprite menuDownSprite = Sprite.make((Texture2D) Texture2D.makePNG(
				R.drawable.package_down).autoRelease());
		Button packageBtn = Button.make(menuUpSprite, menuDownSprite, null,
				null, new TargetSelector(this, "startPackage", null));
		// The package, menu and shop buttons share one row at 1/1.1 of the screen height. Each is
		// offset one more button width plus a small dp gap from windowSize.width / 1.75.
		packageBtn.setPosition(windowSize.width / 1.75f,
				windowSize.height / 1.1f);
		addChild(packageBtn, 110, 11);
		packageBtn.autoRelease();
		menuUpSprite.autoRelease();
		menuDownSprite.autoRelease();

		Sprite packageIconSprite_up = Sprite.make((Texture2D) Texture2D
				.makePNG(R.drawable.menu_up).autoRelease());
		Sprite packageIconSprite_down = Sprite.make((Texture2D) Texture2D
				.makePNG(R.drawable.menu_down).autoRelease());
		Button menuBtn = Button.make(packageIconSprite_up,
				packageIconSprite_down, null, null, new TargetSelector(this,
						"startMenu", null));
		menuBtn.setPosition(
				windowSize.width / 1.75f + menuBtn.getWidth() + DP(7.5f),
				windowSize.height / 1.1f);
		addChild(menuBtn, 110, 12);
		menuBtn.autoRelease();
		packageIconSprite_up.autoRelease();
		packageIconSprite_down.autoRelease();

		Sprite shopIconSprite_up = Sprite.make((Texture2D) Texture2D
				.makePNG(R.drawable.shop_up).autoRelease());
		Sprite shopIconSprite_down = Sprite.make((Texture2D) Texture2D
				.makePNG(R.drawable.shop_down).autoRelease());
		Button shopBtn = Button.make(shopIconSprite_up, shopIconSprite_down,
				null, null, new TargetSelector(this, "startShop", null));
		shopBtn.setPosition(
				windowSize.width / 1.75f + shopBtn.getWidth() * 2f + DP(15),
				windowSize.height / 1.1f);
		addChild(shopBtn, 110, 13);
		shopBtn.autoRelease();
		shopIconSprite_up.autoRelease();
		shopIconSprite_down.autoRelease();

		Sprite icon_lv_up = Sprite.make((Texture2D)Texture2D.makePNG(R.drawable.game_addlv).autoRelease());
		Sprite icon_lv_down = Sprite.make((Texture2D)Texture2D.makePNG(R.drawable.game_addlv1).autoRelease());
		Button addLvBtn = Button.make(icon_lv_up,icon_lv_down,null, null,new TargetSelector(this, "gameadd_lv", null));
		// The level-up button calls gameadd_lv, which opens the gameAdd_lv overlay under tag 143.
		addLvBtn.setPosition(windowSize.width / 1.5f, DP(30));
		addChild(addLvBtn,110,14);
		addLvBtn.autoRelease();
		icon_lv_up.autoRelease(); 

		displaySkillWearUi();
		displayConWearUi();
		displayRoleLevel();
	}

	/**
	 * Rebuilds one skill slot (index 0 or 1) after the worn skill changes. It replaces the button,
	 * registers a new skill in the Role's SkillManager under the same index, and outside a city
	 * swaps textures on a worker thread. The skill looked up for skillWear[index] is used without
	 * a null check, so the slot must hold an existing skill id. Any other index rebuilds nothing
	 * but still reads slot 1 for the texture swap.
	 */
	public void displaySkillWearUi(final int index,final int preSkillWear) {
		final int needLoadSkillIndex;
		if (index == 0) {
			Skill but_1 = null;
			if (skillBtn_1 != null) {
				removeChild(skillBtn_1, true);
				skillBtn_1 = null;
			}
			if (personId == 0) {
				 but_1 = SkillFactory.getFactory().getManSkill(
						skillWear[0]);

			} else {
				 but_1 = SkillFactory.getFactory().getGirlSkill(
						skillWear[0]);
			}
			// The same image is used for the normal and pressed states. Alpha 180 and scale 0.7
			// keep the button semi-transparent and smaller than the attack button.
			skillBtn_1 = Button.make(but_1.getImage(), but_1.getImage(), this,
					"skill_1");
			skillBtn_1.setAlpha(180);
			skillBtn_1.setPosition(windowSize.width - skillBtn_1.getWidth()
					/ 2 - skillBtn_1.getWidth() * 0.8f, attackBtn
					.getPositionY()
					+ skillBtn_1.getHeight() / 1.5f);
			skillBtn_1.setInterceptTouch(false);
			skillBtn_1.setMultiTouchClickable(true);
			skillBtn_1.setScale(0.7f);
			addChild(skillBtn_1, 110, 8);
			skillBtn_1.autoRelease(); 
			// The position is recorded after setPosition so other code can place effects over the
			// button.
			skillPoint_1.x = skillBtn_1.getPositionX();
			skillPoint_1.y = skillBtn_1.getPositionY();
			if (personId == 0) {
				role.getSkillManager().addSkill(0,
						SkillFactory_1.instance(role, skillWear[0]));
			} else {
				role.getSkillManager().addSkill(0,
						SkillFactory_2.instance(role, skillWear[0]));
			}
		}else if(index == 1){
			Skill but_2 = null;
			if(skillBtn_2 != null){
				removeChild(skillBtn_2, true);
				skillBtn_2 = null;
			}
			if (personId == 0) {
				 but_2 = SkillFactory.getFactory().getManSkill(
						skillWear[1]);
			} else {
				but_2 = SkillFactory.getFactory().getGirlSkill(
						skillWear[1]);
			}
			
			skillBtn_2 = Button.make(but_2.getImage(), but_2.getImage(), this,
					"skill_2");
			skillBtn_2.setAlpha(180);
			skillBtn_2.setPosition(windowSize.width - skillBtn_2.getWidth()
					/ 2, attackBtn.getPositionY() + attackBtn.getHeight()
					* .9f);
			skillBtn_2.setInterceptTouch(false);
			skillBtn_2.setMultiTouchClickable(true);
			skillBtn_2.setScale(0.7f);
			addChild(skillBtn_2, 110, 9);
			skillBtn_2.autoRelease();

			skillPoint_2.x = skillBtn_2.getPositionX();
			skillPoint_2.y = skillBtn_2.getPositionY();
			if (personId == 0) {
				role.getSkillManager().addSkill(1,
						SkillFactory_1.instance(role, skillWear[1]));
			} else {
				role.getSkillManager().addSkill(1,
						SkillFactory_2.instance(role, skillWear[1]));
			}
		}
		
		if (index == 0) {
			needLoadSkillIndex = skillWear[0];
		}else{
			needLoadSkillIndex = skillWear[1];
		}
		// Textures are swapped only in a stage, outside a city. preSkillWear is unloaded before
		// the new id is loaded, on a background thread so the GL thread does not stall.
		if(!role.isInCity()){
			Director.getInstance().runThread(new Runnable() {
				
				@Override
				public void run() {
					if(personId == 0){
						SkillFactory_1.removeTextures(preSkillWear);
						SkillFactory_1.loadTextures(needLoadSkillIndex);
					}else{
						SkillFactory_2.removeTextures(preSkillWear);
						SkillFactory_2.loadTextures(needLoadSkillIndex);
					}
				}
			});
		}
	}
	
	/**
	 * Rebuilds both skill buttons from skillWear. A slot whose factory lookup returns null gets no
	 * button and no SkillManager entry. Each built slot also clears its cooldown overlay through
	 * clearCD.
	 */
	public void displaySkillWearUi() {
		if (skillBtn_1 != null) {
			removeChild(skillBtn_1, true);
			skillBtn_1 = null;
		}

		if (skillBtn_2 != null) {
			removeChild(skillBtn_2, true);
			skillBtn_2 = null;
		}

		// For personId 0 both buttons come from getManSkill and both registered skills from
		// SkillFactory_1. The other branch uses getGirlSkill and SkillFactory_2.
		if (personId == 0) {
			Skill but_1 = SkillFactory.getFactory().getManSkill(
					skillWear[0]);
			Skill but_2 = SkillFactory.getFactory().getManSkill(
					skillWear[1]);
			if (but_1 != null) {
				skillBtn_1 = Button.make(but_1.getImage(),
						but_1.getImage(), this, "skill_1");
				skillBtn_1.setAlpha(180);
				skillBtn_1.setPosition(windowSize.width - skillBtn_1.getWidth()
						/ 2 - skillBtn_1.getWidth() * 0.8f, attackBtn
						.getPositionY()
						+ skillBtn_1.getHeight() / 1.5f);
				skillBtn_1.setInterceptTouch(false);
				skillBtn_1.setMultiTouchClickable(true);
				skillBtn_1.setScale(0.7f);
				addChild(skillBtn_1, 110, 8);
				skillBtn_1.autoRelease();
				skillPoint_1.x = skillBtn_1.getPositionX();
				skillPoint_1.y = skillBtn_1.getPositionY();
				role.getSkillManager().addSkill(0,
						SkillFactory_1.instance(role, skillWear[0]));
				clearCD(0);
			}
			
			if (but_2 != null) {
				skillBtn_2 = Button.make(but_2.getImage(),
						but_2.getImage(), this, "skill_2");
				skillBtn_2.setAlpha(180);
				skillBtn_2.setPosition(windowSize.width - skillBtn_2.getWidth()
						/ 2, attackBtn.getPositionY() + attackBtn.getHeight()
						* .9f);
				skillBtn_2.setInterceptTouch(false);
				skillBtn_2.setMultiTouchClickable(true);
				skillBtn_2.setScale(0.7f);
				addChild(skillBtn_2, 110, 9);
				skillBtn_2.autoRelease();

				skillPoint_2.x = skillBtn_2.getPositionX();
				skillPoint_2.y = skillBtn_2.getPositionY();
				role.getSkillManager().addSkill(1,
						SkillFactory_1.instance(role, skillWear[1]));
				clearCD(1);
			}
			

		} else {
			Skill but_1 = SkillFactory.getFactory().getGirlSkill(
					skillWear[0]);
			Skill but_2 = SkillFactory.getFactory().getGirlSkill(
					skillWear[1]);
			if (but_1 != null) {
				skillBtn_1 = Button.make(but_1.getImage(),
						but_1.getImage(), this, "skill_1");
				skillBtn_1.setAlpha(180);
				skillBtn_1.setPosition(windowSize.width - skillBtn_1.getWidth()
						/ 2 - skillBtn_1.getWidth() * 0.8f, attackBtn
						.getPositionY()
						+ skillBtn_1.getHeight() / 1.5f);
				skillBtn_1.setInterceptTouch(false);
				skillBtn_1.setMultiTouchClickable(true);
				skillBtn_1.setScale(0.7f);
				addChild(skillBtn_1, 110, 8);
				skillBtn_1.autoRelease();

				skillPoint_1.x = skillBtn_1.getPositionX();
				skillPoint_1.y = skillBtn_1.getPositionY();
				role.getSkillManager().addSkill(0,
						SkillFactory_2.instance(role, skillWear[0]));
				clearCD(0);
			}
			
			if (but_2 != null) {
				skillBtn_2 = Button.make(but_2.getImage(),
						but_2.getImage(), this, "skill_2");
				skillBtn_2.setAlpha(180);
				skillBtn_2.setPosition(windowSize.width - skillBtn_2.getWidth()
						/ 2, attackBtn.getPositionY() + attackBtn.getHeight()
						* .9f);
				skillBtn_2.setInterceptTouch(false);
				skillBtn_2.setMultiTouchClickable(true);
				skillBtn_2.setScale(0.7f);
				addChild(skillBtn_2, 110, 9);
				skillBtn_2.autoRelease();

				skillPoint_2.x = skillBtn_2.getPositionX();
				skillPoint_2.y = skillBtn_2.getPositionY();
				role.getSkillManager().addSkill(1,
						SkillFactory_2.instance(role, skillWear[1]));
				clearCD(1);
			}
			
		}

	}

	/**
	 * Rebuilds both quick-use consumable buttons from conWear. A null slot or a zero count leaves
	 * that button absent. Each button carries a child label tagged 1 with the remaining count;
	 * use_Consumables later finds that label by its tag.
	 */
	public void displayConWearUi() {
		if (consumables_1 != null) {
			removeChild(consumables_1, true);
			consumables_1 = null;
		}
		if (consumables_2 != null) {
			removeChild(consumables_2, true);
			consumables_2 = null;
		}
		Consumables con_1 = conWear[0];
		Consumables con_2 = conWear[1];
		if (con_1 != null && con_1.getNumber() != 0) {
			// The TargetSelector carries the Consumables object, so the tap handler receives the
			// exact instance shown on the button.
			consumables_1 = Button.make(con_1.getImage(), con_1.getImage(),
					con_1.getImage(), con_1.getImage(), null,
					new TargetSelector(this, "use_Consumables(Object)",
							new Object[] { con_1 }));
			consumables_1.setAlpha(180);
			consumables_1.autoRelease();
			consumables_1.setInterceptTouch(false);
			consumables_1.setMultiTouchClickable(true);
			// The two buttons straddle the screen's horizontal centre near the bottom edge.
			consumables_1.setPosition(windowSize.width / 2 - consumables_1.getWidth()/1.8f,
					consumables_1.getHeight()/2);
			consumables_1.setScale(0.7f);
			addChild(consumables_1, 110, 9);
			consumables_1.autoRelease();
			Label num = Label.make(con_1.getNumber() + "", 23, 3);
			num.setPosition(consumables_1.getWidth() / 2, DP(12));
			num.setColor(new WYColor3B(163, 234, 255));
			consumables_1.addChild(num,1,1);
			num.autoRelease();
			
		}
		
		if (con_2 != null && con_2.getNumber() != 0) {
			consumables_2 = Button.make(con_2.getImage(), con_2.getImage(),
					con_2.getImage(), con_2.getImage(), null,
					new TargetSelector(this, "use_Consumables1(Object)",
							new Object[] { con_2 }));
			consumables_2.setAlpha(180);
			consumables_2.autoRelease();
			consumables_2.setInterceptTouch(false);
			consumables_2.setMultiTouchClickable(true);
			consumables_2.setPosition(windowSize.width / 2 + consumables_2.getWidth()/2.4f,
					consumables_2.getHeight()/2);
			consumables_2.setScale(0.7f);
			addChild(consumables_2, 110, 10);
			consumables_2.autoRelease();
			Label num = Label.make(con_2.getNumber() + "", 23, 3);
			num.setPosition(consumables_2.getWidth() / 2, DP(12));
			num.setColor(new WYColor3B(163, 234, 255));
			consumables_2.addChild(num,1,1);
			num.autoRelease();
		}


	}

	/**
	 * Applies the consumable from quick slot 0 through ConsumableFactory, then decrements slot 0's
	 * count. At zero the button and the slot are cleared; otherwise the count label is rewritten.
	 * The worn slots are saved in either case. Taps are ignored while the Role is dead or in a
	 * city.
	 */
	public void use_Consumables(Object con) {
		if (role.isDead()||role.isInCity()) {
			return;
		}
		Consumables consum = (Consumables) con;
		ConsumableFactory.getFactory().useConsumable(consum, this);
		// The count comes from conWear[0] rather than from the passed object, which the button
		// created from that same slot.
		conWear[0].setNumber(conWear[0].getNumber() - 1);
		
		// Example: a count of 1 drops to 0, so the button is removed and slot 0 becomes null, and
		// the saved wear then records an empty slot.
		if (conWear[0].getNumber() <= 0) {
			removeChild(consumables_1, true);
			consumables_1 = null;
			conWear[0] = null;
		} else {
			// The count label was added as child tag 1. Its native pointer is wrapped again with
			// Label.from_3 to obtain a Java Label that can be updated.
			int pointer = consumables_1.getChild(1).getPointer();
			Label num = Label.from_3(pointer);
			num.setText(conWear[0].getNumber() + "");
		}
		cutConWear(conWear, personId);
	}

	/**
	 * Same flow as use_Consumables, but for quick slot 1 and its button, consumables_2.
	 */
	public void use_Consumables1(Object con) {
		if (role.isDead() || role.isInCity()) {
			return;
		}
		Consumables consum = (Consumables) con;
		ConsumableFactory.getFactory().useConsumable(consum, this);
		conWear[1].setNumber(conWear[1].getNumber() - 1);
		if (conWear[1].getNumber() <= 0) {
			removeChild(consumables_2, true);
			consumables_2 = null;
			conWear[1] = null;
		} else {
			int pointer = consumables_2.getChild(1).getPointer();
			Label num = Label.from_3(pointer);
			num.setText(conWear[1].getNumber() + "");
		}
		cutConWear(conWear, personId);
	}

	@Override
	public void onVJDirectionChanged(int pointer, int direction) {
		if(role == null){
			return;
		}
		
		// Run mode starts only when a pure left (-5) or right (-4) push arrives directly after a
		// -1 event. In that case the action tagged 1 is stopped, vj_count is reset, and isRunning
		// is set unless the Role is in a city.
		if (direction == -4 || direction == -5) {
			vj_direction = direction;
			
			if (vj_direction == direction) {
				if (vj_preDirection == -1) {
					stopAction(1);
					vj_count = 0;

					if (!role.isInCity()) {
						isRunning = true;
					}
				}
			}
		}
		
		switch (direction) {
		case -9:
			role.setVerticalDirection(2);// 2朝上方向为角本方向值
			role.setLandscapeDirection(3);// 3向左方向为角本方向值
			role.setPreLandscapeMoving(true);
			role.setPreVerticalMoving(true);
			role.setLandscapeMoving(true);
			role.setVerticalMoving(true);
			break;
		
		case -8:
			role.setVerticalDirection(2);
			role.setLandscapeDirection(4);
			role.setPreLandscapeMoving(true);
			role.setPreVerticalMoving(true);
			role.setLandscapeMoving(true);
			role.setVerticalMoving(true);
			break;
		case -7:
			role.setVerticalDirection(1);
			role.setLandscapeDirection(3);
			role.setPreLandscapeMoving(true);
			role.setPreVerticalMoving(true);
			role.setLandscapeMoving(true);
			role.setVerticalMoving(true);
			break;
		case -6:
			role.setVerticalDirection(1);
			role.setLandscapeDirection(4);
			role.setPreLandscapeMoving(true);
			role.setPreVerticalMoving(true);
			role.setLandscapeMoving(true);
			role.setVerticalMoving(true);
			break;
		case -5:
			role.setLandscapeDirection(3);
			role.setPreLandscapeMoving(true);
			role.setPreVerticalMoving(false);
			role.setLandscapeMoving(true);
			role.setVerticalMoving(false);
			break;
		case -4:
			role.setLandscapeDirection(4);
			role.setPreLandscapeMoving(true);
			role.setPreVerticalMoving(false);
			role.setLandscapeMoving(true);
			role.setVerticalMoving(false);
			break;
		case -3:
			role.setVerticalDirection(2);
			role.setPreLandscapeMoving(false);
			role.setPreVerticalMoving(true);
			role.setLandscapeMoving(false);
			role.setVerticalMoving(true);
			break;
		case -2:
			role.setVerticalDirection(1);
			role.setPreLandscapeMoving(false);
			role.setPreVerticalMoving(true);
			role.setLandscapeMoving(false);
			role.setVerticalMoving(true);
			break;
		// Code -1 also puts the Role into standby state 0 and falls through to default, which does
		// nothing more.
		case -1:
			role.setLandscapeMoving(false);
			role.setVerticalMoving(false);
			role.setPreLandscapeMoving(false);
			role.setPreVerticalMoving(false);
			role.standby(0);
		default:
			break;
		}

		// The animation changes only when the Role is moving, not attacking, and accepts the new
		// state object. The current-index check avoids restarting an animation that is already
		// playing. Running uses fixed indices 1 (right) and 10 (left); walking uses the Role's own
		// left and right walk indices.
		if (role.isLandscapeMoving() || role.isVerticalMoving()) {
			if (!role.isAttacking()) {
				MWSprite sprite = role.getMwSprite();
				if (isRunning) {// 跑
					if (role.setCurrentState(new RoleState_Run())) {
						if (role.getLandscapeDirection() == 4) {
							if (sprite.getCurrentAnimationIndex() != 1) {
								sprite.playAnimation(1);
							}
						} else {
							if (sprite.getCurrentAnimationIndex() != 10) {
								sprite.playAnimation(10);
							}
						}
					}
				} else {
					if (role.setCurrentState(new RoleState_Walk())) {
						if (role.getLandscapeDirection() == 4) {
							int rightWalk = role.getRightWalk();
							if (sprite.getCurrentAnimationIndex() != rightWalk) {
								sprite.playAnimation(rightWalk);
							}
						} else {
							int leftWalk = role.getLeftWalk();
							if (sprite.getCurrentAnimationIndex() != leftWalk) {
								sprite.playAnimation(leftWalk);
							}
						}
					}
				}
			}
		}	
		vj_preDirection = direction;
	}
	
	@Override
	public void onVJNavigationEnded(int pointer) {
		if(role == null){
			return;
		}
		
		isRunning = false;
		role.setLandscapeMoving(false);
		role.setVerticalMoving(false);
		role.setPreLandscapeMoving(false);
		role.setPreVerticalMoving(false);
		role.standby(0);
	}

	@Override
	public void onVJNavigationStarted(int pointer) {

	}

	/**
	 * In a city the attack button attacks nothing. Instead it marks the Role changed and notifies
	 * its observers with 0, so interaction code attached to the Role can respond. In a stage it
	 * calls role.attack().
	 */
	public void attack() {
		if (role == null) {
			return;
		}

		if (role.isInCity()) {
			role.changed();
			role.notifyObservers(0);

		}else{
			role.attack();
		}
	}

	public void jump() {
		if (role == null || role.isInCity()) {
			return;
		}
		role.jump();
	}

	public void skill_1() {
		if (role == null || role.isInCity()) {
			return;
		}
		SkillManager skillManager = role.getSkillManager();
		// The size checks stop a tap on a slot with no registered skill from calling useSkill with
		// a missing index.
		if (skillManager.getSkills().size() > 0) {
			skillManager.useSkill(0);
		}

	}
	
	public void skill_2() {
		if (role == null || role.isInCity()) {
			return;
		}
		SkillManager skillManager = role.getSkillManager();
		if (skillManager.getSkills().size() > 1) {
			skillManager.useSkill(1);
		}
	}
	
	/**
	 * Cooldown overlays use tag 171 for slot 0 and 172 for slot 1. Removal repeats until none
	 * remain, so duplicate overlays added under the same tag are all cleared.
	 */
	public void clearCD(int type) {
		while (getChild(type+171)!=null) {
			removeChild(type+171, true);
		}
	}
	
	/**
	 * Only hides the combat controls and quick-use buttons. The menu, shop, package and level
	 * buttons stay visible. displayUI reverses exactly the same set.
	 */
	public void unDisplayUI() {
		joystickBg.setVisible(false);
		vj.setVisible(false);
		attackBtn.setVisible(false);
		jumpBtn.setVisible(false);
		if (skillBtn_1 != null) {
			skillBtn_1.setVisible(false);
		}
		if (skillBtn_2 != null) {
			skillBtn_2.setVisible(false);
		}
		if (consumables_1 != null) {
			consumables_1.setVisible(false);
		}
		if (consumables_2 != null) {
			consumables_2.setVisible(false);
		}
	}

	public void displayUI() {
		joystickBg.setVisible(true);
		vj.setVisible(true);
		attackBtn.setVisible(true);
		jumpBtn.setVisible(true);
		if (skillBtn_1 != null) {
			skillBtn_1.setVisible(true);
		}
		if (skillBtn_2 != null) {
			skillBtn_2.setVisible(true);
		}
		if (consumables_1 != null) {
			consumables_1.setVisible(true);
		}
		if (consumables_2 != null) {
			consumables_2.setVisible(true);
		}
	}

	/**
	 * Builds the portrait and the HP and MP bars with their text, then hands the bars and labels
	 * to the Role. From then on the Role can redraw them when its values change. The bars are
	 * scaled to 0.7 horizontally after positioning; their left anchor keeps the left edge fixed.
	 */
	public void displayRoleInfo() {

		if (personId == 0) {
			roleHead = Sprite
					.make(Texture2D.makePNG(R.drawable.role_head1));
		} else {
			roleHead = Sprite
					.make(Texture2D.makePNG(R.drawable.role_head2));
		}
		roleHead.autoRelease();
		roleHead.setPosition(roleHead.getWidth() / 2, windowSize.height
				- roleHead.getHeight() / 2);
		addChild(roleHead, 111);

		bloodBarBg = Sprite.make((Texture2D) Texture2D.makePNG(
				R.drawable.bloodbar_bg).autoRelease());
		bloodBarBg.autoRelease();
		bloodBarBg.setAnchorX(0);
		bloodBarBg.setPosition(roleHead.getPositionX() + roleHead.getWidth()
				/ 2.3f, windowSize.height - bloodBarBg.getHeight() / 1.9f);
		addChild(bloodBarBg, 110);

		magicBarBg = Sprite.make((Texture2D) Texture2D.makePNG(
				R.drawable.magicbar_bg).autoRelease());
		magicBarBg.autoRelease();
		magicBarBg.setAnchorX(0);
		magicBarBg.setPosition(roleHead.getPositionX() + roleHead.getWidth()
				/ 2.3f, bloodBarBg.getPositionY() - magicBarBg.getHeight());
		addChild(magicBarBg, 110);

		bloodBar = ProgressTimer.make((Texture2D) Texture2D.makePNG(
				R.drawable.bloodbar).autoRelease());
		bloodBar.autoRelease();
		bloodBar.setAnchorX(0);
		bloodBar.setStyle(3);
		// Bar style 3 with a percentage of current over max times 100; for example 450 of 600 HP
		// gives 75.
		bloodBar.setPercentage(role.getCurrentHP() / role.getMaxHP() * 100);
		bloodBar.setPosition(bloodBarBg.getPositionX(), bloodBarBg
				.getPositionY());
		addChild(bloodBar, 110);

		bloodLabel = Label.make(
				(int) role.getCurrentHP() + "/" + (int) role.getMaxHP(), 12, 0,
				null, 0);
		bloodLabel.autoRelease();
		bloodLabel.setPosition(bloodBarBg.getPositionX()
				+ bloodBarBg.getWidth() / 3.3f, bloodBarBg.getPositionY()
				+ bloodBarBg.getHeight() / 6);
		addChild(bloodLabel, 111);

		magicBar = ProgressTimer.make((Texture2D) Texture2D.makePNG(
				R.drawable.magicbar).autoRelease());
		magicBar.autoRelease();
		magicBar.setAnchorX(0);
		magicBar.setStyle(3);
		magicBar.setPercentage(role.getCurrentMP() / role.getMaxMP() * 100);
		magicBar.setPosition(magicBarBg.getPositionX(), magicBarBg
				.getPositionY());
		addChild(magicBar, 110);

		magicLabel = Label.make((int) role.getCurrentMP() + "/"
				+ (int) role.getMaxMP(), 12, 0, null, 0);
		magicLabel.autoRelease();
		magicLabel.setPosition(bloodLabel.getPositionX(), magicBarBg
				.getPositionY()
				+ magicBarBg.getHeight() / 6);
		addChild(magicLabel, 111);

		role.setBloodTimer(bloodBar);
		role.setMagicTimer(magicBar);
		role.setBloodLabel(bloodLabel);
		role.setMagicLabel(magicLabel);

		bloodBarBg.setScaleX(0.7f);
		magicBarBg.setScaleX(0.7f);
		bloodBar.setScaleX(0.7f);
		magicBar.setScaleX(0.7f);
		bloodBarBg.setAlpha(180);
		magicBarBg.setAlpha(180);

	}

	/**
	 * Refreshes whichever of the four HP and MP widgets currently exist. Each is null-checked
	 * because unDisplayRoleInfo may have removed them.
	 */
	public void updateRoleInfo() {
		if (bloodBar != null) {
			bloodBar
					.setPercentage(role.getCurrentHP() / role.getMaxHP() * 100);
		}

		if (bloodLabel != null) {
			bloodLabel.setText((int) role.getCurrentHP() + "/"
					+ (int) role.getMaxHP());
		}

		if (magicBar != null) {
			magicBar
					.setPercentage(role.getCurrentMP() / role.getMaxMP() * 100);
		}

		if (magicLabel != null) {
			magicLabel.setText((int) role.getCurrentMP() + "/"
					+ (int) role.getMaxMP());
		}

	}

	/**
	 * Removes every node made by displayRoleInfo and clears the Role's references, so the Role no
	 * longer updates detached widgets.
	 */
	public void unDisplayRoleInfo() {
		if (roleHead != null) {
			removeChild(roleHead, true);
			roleHead = null;
		}

		if (bloodBarBg != null) {
			removeChild(bloodBarBg, true);
			bloodBarBg = null;
		}
		if (magicBarBg != null) {
			removeChild(magicBarBg, true);
			magicBarBg = null;
		}

		if (bloodBar != null) {
			removeChild(bloodBar, true);
			bloodBar = null;
		}
		if (magicBar != null) {
			removeChild(magicBar, true);
			magicBar = null;
		}

		if (bloodLabel != null) {
			removeChild(bloodLabel, true);
			bloodLabel = null;
		}
		if (magicLabel != null) {
			removeChild(magicLabel, true);
			magicLabel = null;
		}

		role.setBloodTimer(null);
		role.setMagicTimer(null);
		role.setBloodLabel(null);
		role.setMagicLabel(null);
	}

	/**
	 * Draws the level frame and the experience bar along the bottom edge, then the level digits.
	 * Only the previous level frame is removed first; the old exp frame, bar and label are not
	 * touched here.
	 */
	public void displayRoleLevel() {
		if (levelBorderBg != null) {
			removeChild(levelBorderBg, true);
		}

		levelBorderBg = Sprite.make((Texture2D) Texture2D.makePNG(
				R.drawable.r_lv_border).autoRelease());
		levelBorderBg.autoRelease();
		levelBorderBg.setPosition(levelBorderBg.getWidth() / 2,
				levelBorderBg.getHeight() / 2.3f);
		addChild(levelBorderBg, 109);

		levelLabel = Sprite.make((Texture2D) Texture2D.makePNG(
				R.drawable.r_lv_label).autoRelease());
		levelLabel.autoRelease();
		levelLabel.setPosition(levelLabel.getWidth() / 1.5f, levelBorderBg
				.getHeight()
				- levelLabel.getHeight() * 1.2f);
		levelBorderBg.addChild(levelLabel, 0, 0);

		expFrame = Sprite.make((Texture2D) Texture2D.makePNG(
				R.drawable.r_exp_frame).autoRelease());
		expFrame.autoRelease();
		// Stretches the frame horizontally by window width over texture width, so it always spans
		// the screen; the inner bar uses the same ratio.
		expFrame.setScaleX(windowSize.width / expFrame.getWidth());
		expFrame.setPosition(windowSize.width / 2, expFrame.getHeight() / 1.9f);
		addChild(expFrame, 108);

		expBar = ProgressTimer.make((Texture2D) Texture2D.makePNG(
				R.drawable.r_exp_innerframe).autoRelease());
		expBar.autoRelease();
		expBar.setScaleX(windowSize.width / expBar.getWidth());
		expBar.setPosition(expFrame.getPositionX(), expFrame.getPositionY());
		expBar.setStyle(3);
		// The float cast keeps the ratio fractional: 30 exp of 120 gives 25 percent instead of the
		// 0 that integer division would give.
		expBar.setPercentage((float) role.getExp() / role.getMaxExp() * 100);
		addChild(expBar, 108);

		expLabel = Label.make(role.getExp() + "/" + role.getMaxExp(), 12, 0,
				null, 0);
		expLabel.autoRelease();
		expLabel.setPosition(expBar.getPositionX(), expBar.getPositionY());
		addChild(expLabel, 108);

		displayLevelNum(role.getLevel());
	}

	/**
	 * Clears the previous digit sprites, which are tagged 1, 2, 3 and so on under the level frame,
	 * stopping at the first missing tag. Then one image is drawn per decimal digit of the level,
	 * right to left. Example: level 30 puts 0 at the frame's right edge with tag 1 and 3 one
	 * DP(19) step to its left with tag 2.
	 */
	public void displayLevelNum(int level) {
		int k = 0;
		boolean isHave = true;
		while (isHave) {
			k++;
			Node node = levelBorderBg.getChild(k);
			if (node != null) {
				levelBorderBg.removeChild(k, true);
			} else {
				isHave = false;
			}
		}

		float d_lv = 19, lv_height = 3f;
		char[] num = Integer.toString(level).toCharArray();
		for (int i = 0; i < num.length; i++) {
			int imgSource = 0;
			// Each character of the decimal string is parsed back to 0 to 9 to pick the matching
			// digit drawable.
			switch (Integer
					.parseInt(new String(num[num.length - i - 1] + ""))) {
			case 0:
				imgSource = R.drawable.state_zero;
				break;
			case 1:
				imgSource = R.drawable.state_one;
				break;
			case 2:
				imgSource = R.drawable.state_two;
				break;
			case 3:
				imgSource = R.drawable.state_three;
				break;
			case 4:
				imgSource = R.drawable.state_four;
				break;
			case 5:
				imgSource = R.drawable.state_five;
				break;
			case 6:
				imgSource = R.drawable.state_six;
				break;
			case 7:
				imgSource = R.drawable.state_seven;
				break;
			case 8:
				imgSource = R.drawable.state_eight;
				break;
			case 9:
				imgSource = R.drawable.state_nine;
				break;
			}

			Sprite numSprite = Sprite.make((Texture2D) Texture2D.makePNG(
					imgSource).autoRelease());
			numSprite.autoRelease(true);
			numSprite.setPosition(levelBorderBg.getWidth() - i * DP(d_lv),
					levelBorderBg.getHeight() / lv_height);
			levelBorderBg.addChild(numSprite, 1, i + 1);
		}
	}

	public void unDisplayRoleLevel() {

	}

	public void setUnDisplayMonsterBlood(boolean unDisplayFlag) {
		unDisplayMonsterBlood = unDisplayFlag;
	}

	/**
	 * Shows or updates the targeted monster's portrait and HP bar. The first call after a hide
	 * (monsterHeadIndex 0) builds every node; later calls only update the text and percentage and
	 * swap the portrait when imgSource differs. The panel is positioned under roleHead, so
	 * displayRoleInfo must have run first.
	 */
	public void displayMonsterInfo(int imgSource, float currentHp, float maxHp) {
		unDisplayMonsterBlood = false;
		if (monsterHeadIndex == 0) {
			monsterHeadIndex = imgSource;
			monsterHeadBg = Sprite.make((Texture2D) Texture2D.makePNG(
					R.drawable.monster_head_bg).autoRelease());
			monsterHeadBg.autoRelease();
			monsterHeadBg.setPosition(monsterHeadBg.getWidth() / 2.5f,
					roleHead.getPositionY() - roleHead.getHeight() / 2
							- monsterHeadBg.getHeight() / 3);
			addChild(monsterHeadBg, 111);

			monsterHead = Sprite.make((Texture2D) Texture2D.makePNG(imgSource)
					.autoRelease());
			monsterHead.autoRelease();
			monsterHead.setPosition(monsterHeadBg.getPositionX()
					- monsterHead.getWidth() / 3, monsterHeadBg
					.getPositionY());
			addChild(monsterHead, 111);

			monsterBloodBg = Sprite.make((Texture2D) Texture2D.makePNG(
					R.drawable.monster_blood_bg).autoRelease());
			monsterBloodBg.autoRelease();
			monsterBloodBg.setPosition(monsterHeadBg.getPositionX()
					+ monsterBloodBg.getWidth() / 2, monsterHeadBg.getPositionY());
			addChild(monsterBloodBg, 110);

			monsterBloodTimer = ProgressTimer.make((Texture2D) Texture2D
					.makePNG(R.drawable.monster_blood).autoRelease());
			monsterBloodTimer.autoRelease();
			monsterBloodTimer.setPosition(monsterBloodBg.getPositionX(),
					monsterBloodBg.getPositionY());
			monsterBloodTimer.setStyle(3);
			addChild(monsterBloodTimer, 110);

			monsterBloodLabel = Label.make((int) currentHp + "/" + (int) maxHp, 12,
					0, null, 0);
			monsterBloodLabel.autoRelease();
			monsterBloodLabel.setPosition(monsterBloodBg.getPositionX(),
					monsterBloodBg.getPositionY());
			addChild(monsterBloodLabel, 110);
		} else {
			// Update path: for example 300 of 1200 HP sets the bar to 25 percent. The texture is
			// replaced only when a different monster image is requested.
			monsterBloodLabel.setText((int) currentHp + "/" + (int) maxHp);
			monsterBloodTimer.setPercentage(currentHp / maxHp * 100);
			if (monsterHeadIndex != imgSource) {
				monsterHeadIndex = imgSource;
				monsterHead.setTexture(Texture2D.makePNG(imgSource));
			}
		}
	}

	/**
	 * Removes the monster panel only after setUnDisplayMonsterBlood(true), and resets
	 * monsterHeadIndex so the next display call rebuilds it.
	 */
	public void unDisplayMonsterInfo() {
		if (unDisplayMonsterBlood) {
			monsterHeadIndex = 0;
			if (monsterHeadBg != null) {
				removeChild(monsterHeadBg, true);
				monsterHeadBg = null;
			}

			if (monsterHead != null) {
				monsterHead.autoRelease();
				removeChild(monsterHead, true);
				monsterHead = null;
			}

			if (monsterBloodBg != null) {
				removeChild(monsterBloodBg, true);
				monsterBloodBg = null;
			}

			if (monsterBloodTimer != null) {
				removeChild(monsterBloodTimer, true);
				monsterBloodTimer = null;
			}
			if (monsterBloodLabel != null) {
				removeChild(monsterBloodLabel, true);
				monsterBloodLabel = null;
			}
		}
	}

	/**
	 * Builds the city mini-map in the top-right corner. The map sprite is scaled and clipped to
	 * the frame, then positioned so the Role's spot lies under a fixed marker at the frame's
	 * centre, with a pulsing halo around it. The NPC heads are children of the map sprite, so they
	 * move with it. Requires a current city on the Role.
	 */
	public void displayCityMap() {
		cityMap_bg = Sprite.make((Texture2D) Texture2D.makePNG(
				R.drawable.city_small_map_bg).autoRelease());
		cityMap_bg.autoRelease();
		cityMap_bg.setPosition(windowSize.width - cityMap_bg.getWidth() / 2,
				windowSize.height - cityMap_bg.getHeight() / 2);
		addChild(cityMap_bg, 110);

		cityNameLabel = Label.make(role.getCurrentCity().getName(), 10, 0,
				null, 0);
		cityNameLabel.autoRelease();
		cityNameLabel.setPosition(cityMap_bg.getPositionX(), windowSize.height
				- cityMap_bg.getHeight() / 14);
		addChild(cityNameLabel, 110);

		cityMap = Sprite.make((Texture2D) Texture2D.makePNG(
				R.drawable.city_small_map).autoRelease());
		cityMap.autoRelease(true);
		cityMap.setScale(0.53333336f);
		cityMap.setAnchor(0, 0);
		// The Role's screen position is converted into map coordinates. x adds DP(37)/windowWidth
		// per screen pixel to the city's map origin, so with a density of 1 and a window 800 wide,
		// x 400 adds 18.5. y adds a DP(10.6) offset plus DP(17.4) per window height over 2.6.
		setCityMapPosition(role.getCurrentCity()
				.getMapPositionX()
				+ DP(37) / windowSize.width * role.getPositionX(),
				role.getCurrentCity().getMapPositionY() + DP(10.6f)
						+ DP(17.4f) / (windowSize.height / 2.6f)
						* role.getPositionY());
		addChild(cityMap, 110);
		// The clip rectangle is derived from the frame's size so that only the part of the map
		// inside the frame is drawn.
		cityMap.setClipRect(WYRect.make(cityMap_bg.getPositionX()
				- cityMap_bg.getWidth() / 2.1f, cityMap_bg.getPositionY()
				- cityMap_bg.getHeight() / 2.12f, cityMap_bg.getWidth()
				/ 1.03f, cityMap_bg.getHeight() / 1.22f));
		//add NPC
		addNpcToMap();
		
		cityMap_Role_Halo = Sprite.make((Texture2D) Texture2D.makePNG(
				R.drawable.city_map_role_halo).autoRelease());
		cityMap_Role_Halo.autoRelease();
		cityMap_Role_Halo.setScale(0.3f);
		cityMap_Role_Halo.setPosition(cityMap_bg.getPositionX(), cityMap_bg
				.getPositionY());
		addChild(cityMap_Role_Halo, 110);

		ScaleTo scaleTo = ScaleTo.make(0.8f, 0.3f, 1f);
		scaleTo.autoRelease();
		FadeOut fadeOut = FadeOut.make(0.8f);
		fadeOut.autoRelease();
		Spawn spawn = Spawn.make(scaleTo, fadeOut);
		spawn.autoRelease();
		// When each halo cycle stops, the halo is put back to scale 0.3, so the repeated scale-up
		// from 0.3 to 1 always starts small.
		spawn.setCallback(new Action.Callback() {
			@Override
			public void onUpdate(int targetId, float progress) {
			}
			@Override
			public void onStop(int targetId) {
				if (cityMap_Role_Halo != null) {
					cityMap_Role_Halo.setScale(0.3f);
				}
			}
			@Override
			public void onStart(int targetId) {
			}
		});
		RepeatForever rf = RepeatForever.make(spawn);
		rf.autoRelease();
		cityMap_Role_Halo.runAction(rf);

		cityMap_RoleBg = Sprite.make((Texture2D) Texture2D.makePNG(
				R.drawable.city_map_role_bg).autoRelease());
		cityMap_RoleBg.autoRelease();
		cityMap_RoleBg.setPosition(cityMap_bg.getPositionX(), cityMap_bg
				.getPositionY());
		addChild(cityMap_RoleBg, 110);

		cityMap_Role = Sprite.make((Texture2D) Texture2D.makePNG(
				R.drawable.city_map_role).autoRelease());
		cityMap_Role.autoRelease();
		cityMap_Role.setPosition(cityMap_bg.getPositionX(), cityMap_bg
				.getPositionY());
		addChild(cityMap_Role, 110);
	}

	/**
	 * Adds one 18 by 18 head cut from the shared npc_head sheet for each NPC. The source
	 * rectangles are resolved for the screen density, and the positions are in the map's own DP
	 * coordinates, so the heads scroll and clip with cityMap. Three heads reuse the same source
	 * rectangle at different map spots.
	 */
	private void addNpcToMap() {
		Sprite npcHead_huoguan = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(171,56, 18, 18)));
		npcHead_huoguan.autoRelease();
		npcHead_huoguan.setPosition(DP(216), DP(126));
		cityMap.addChild(npcHead_huoguan);
		
		Sprite npcHead_fengzhen = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(19,56, 18, 18)));
		npcHead_fengzhen.autoRelease();
		npcHead_fengzhen.setPosition(DP(234), DP(126));
		cityMap.addChild(npcHead_fengzhen);
		
		Sprite npcHead_nuoldun = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(171,93, 18, 18)));
		npcHead_nuoldun.autoRelease();
		npcHead_nuoldun.setPosition(DP(256), DP(126));
		cityMap.addChild(npcHead_nuoldun);
		
		Sprite npcHead_kaili = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(19,93, 18, 18)));
		npcHead_kaili.autoRelease();
		npcHead_kaili.setPosition(DP(307), DP(126));
		cityMap.addChild(npcHead_kaili);
		
		Sprite npcHead_fupangpang = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(57,57, 18, 18)));
		npcHead_fupangpang.autoRelease();
		npcHead_fupangpang.setPosition(DP(325), DP(126));
		cityMap.addChild(npcHead_fupangpang);
		
		Sprite npcHead_weierkelu = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(19,171, 18, 18)));
		npcHead_weierkelu.autoRelease();
		npcHead_weierkelu.setPosition(DP(208), DP(74));
		cityMap.addChild(npcHead_weierkelu);
		
		Sprite npcHead_gelinlinde = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(134,57, 18, 18)));
		npcHead_gelinlinde.autoRelease();
		npcHead_gelinlinde.setPosition(DP(224), DP(74));
		cityMap.addChild(npcHead_gelinlinde);
		
		Sprite npcHead_gelandisi = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(95,57, 18, 18)));
		npcHead_gelandisi.autoRelease();
		npcHead_gelandisi.setPosition(DP(242), DP(74));
		cityMap.addChild(npcHead_gelandisi);
		
		Sprite npcHead_boken = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(170,19, 18, 18)));
		npcHead_boken.autoRelease();
		npcHead_boken.setPosition(DP(275), DP(74));
		cityMap.addChild(npcHead_boken);
		
		Sprite npcHead_aerbote = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(57,19, 18, 18)));
		npcHead_aerbote.autoRelease();
		npcHead_aerbote.setPosition(DP(323), DP(74));
		cityMap.addChild(npcHead_aerbote);
		
		Sprite npcHead_tejiang = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(170,133, 18, 18)));
		npcHead_tejiang.autoRelease();
		npcHead_tejiang.setPosition(DP(379), DP(80));
		cityMap.addChild(npcHead_tejiang);
		
		Sprite npcHead_tuguan = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(208,133, 18, 18)));
		npcHead_tuguan.autoRelease();
		npcHead_tuguan.setPosition(DP(433), DP(80));
		cityMap.addChild(npcHead_tuguan);
		
		Sprite npcHead_luolian = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(56,93, 18, 18)));
		npcHead_luolian.autoRelease();
		npcHead_luolian.setPosition(DP(431), DP(154));
		cityMap.addChild(npcHead_luolian);
		
		Sprite npcHead_kakun = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(208,57, 18, 18)));
		npcHead_kakun.autoRelease();
		npcHead_kakun.setPosition(DP(474), DP(154));
		cityMap.addChild(npcHead_kakun);
		
		Sprite npcHead_luojie = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(57,133, 18, 18)));
		npcHead_luojie.autoRelease();
		npcHead_luojie.setPosition(DP(490), DP(154));
		cityMap.addChild(npcHead_luojie);
		
		Sprite npcHead_dafuni = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(208,19, 18, 18)));
		npcHead_dafuni.autoRelease();
		npcHead_dafuni.setPosition(DP(504), DP(154));
		cityMap.addChild(npcHead_dafuni);
		
		Sprite npcHead_muguan = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(132,94, 18, 18)));
		npcHead_muguan.autoRelease();
		npcHead_muguan.setPosition(DP(520), DP(154));
		cityMap.addChild(npcHead_muguan);
		
		Sprite npcHead_shalan = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(19,133, 18, 18)));
		npcHead_shalan.autoRelease();
		npcHead_shalan.setPosition(DP(448), DP(229));
		cityMap.addChild(npcHead_shalan);
		
		Sprite npcHead_ailisi = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(132,171, 18, 18)));
		npcHead_ailisi.autoRelease();
		npcHead_ailisi.setPosition(DP(465), DP(229));
		cityMap.addChild(npcHead_ailisi);
		
		Sprite npcHead_shuiguan = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(95,132, 18, 18)));
		npcHead_shuiguan.autoRelease();
		npcHead_shuiguan.setPosition(DP(486), DP(229));
		cityMap.addChild(npcHead_shuiguan);
		
		Sprite npcHead_aofeiliya = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(95,19, 18, 18)));
		npcHead_aofeiliya.autoRelease();
		npcHead_aofeiliya.setPosition(DP(507), DP(230));
		cityMap.addChild(npcHead_aofeiliya);
		
		Sprite npcHead_aolannainai = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(131,19, 18, 18)));
		npcHead_aolannainai.autoRelease();
		npcHead_aolannainai.setPosition(DP(235), DP(186));
		cityMap.addChild(npcHead_aolannainai);
		
		Sprite npcHead_kanina = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(170,170, 18, 18)));
		npcHead_kanina.autoRelease();
		npcHead_kanina.setPosition(DP(271), DP(186));
		cityMap.addChild(npcHead_kanina);
		
		Sprite npcHead_xinda = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(95,170, 18, 18)));
		npcHead_xinda.autoRelease();
		npcHead_xinda.setPosition(DP(317), DP(186));
		cityMap.addChild(npcHead_xinda);
		
		Sprite npcHead_GSD = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(19,19, 18, 18)));
		npcHead_GSD.autoRelease();
		npcHead_GSD.setPosition(DP(331), DP(186));
		cityMap.addChild(npcHead_GSD);
		
		Sprite npcHead_ximona = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(208,170, 18, 18)));
		npcHead_ximona.autoRelease();
		npcHead_ximona.setPosition(DP(387), DP(249));
		cityMap.addChild(npcHead_ximona);
		
		Sprite npcHead_suoxiya = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(131,132, 18, 18)));
		npcHead_suoxiya.autoRelease();
		npcHead_suoxiya.setPosition(DP(374), DP(181));
		cityMap.addChild(npcHead_suoxiya);
		
		Sprite npcHead_mineite = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(94,94, 18, 18)));
		npcHead_mineite.autoRelease();
		npcHead_mineite.setPosition(DP(282), DP(262));
		cityMap.addChild(npcHead_mineite);
		
		Sprite npcHead_xialuoke = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(56,170, 18, 18)));
		npcHead_xialuoke.autoRelease();
		npcHead_xialuoke.setPosition(DP(294), DP(262));
		cityMap.addChild(npcHead_xialuoke);
		
		Sprite npcHead_sailiya_1 = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(207,94, 18, 18)));
		npcHead_sailiya_1.autoRelease();
		npcHead_sailiya_1.setPosition(DP(413), DP(98));
		cityMap.addChild(npcHead_sailiya_1);
		
		Sprite npcHead_sailiya_2 = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(207,94, 18, 18)));
		npcHead_sailiya_2.autoRelease();
		npcHead_sailiya_2.setPosition(DP(295), DP(140));
		cityMap.addChild(npcHead_sailiya_2);

		Sprite npcHead_sailiya_3 = Sprite.make(
				Texture2D.makePNG(R.drawable.npc_head),
				ResolutionIndependent.resolve(WYRect.make(207,94, 18, 18)));
		npcHead_sailiya_3.autoRelease();
		npcHead_sailiya_3.setPosition(DP(410), DP(172));
		cityMap.addChild(npcHead_sailiya_3);
		
	}

	/**
	 * Removes every mini-map node, clearing the map's NPC children first. Fields are nulled, so
	 * setCityMapPosition becomes a no-op until the map is shown again.
	 */
	public void unDisplayCityMap() {
		if (cityMap_bg != null) {
			removeChild(cityMap_bg, true);
			cityMap_bg = null;
		}

		if (cityNameLabel != null) {
			removeChild(cityNameLabel, true);
			cityNameLabel = null;
		}

		if (cityMap != null) {
			cityMap.removeAllChildren(true);
			removeChild(cityMap, true);
			cityMap = null;
		}

		if (cityMap_Role_Halo != null) {
			removeChild(cityMap_Role_Halo, true);
			cityMap_Role_Halo = null;
		}
		
		if (cityMap_RoleBg != null) {
			removeChild(cityMap_RoleBg, true);
			cityMap_RoleBg = null;
		}
		
		if (cityMap_Role != null) {
			removeChild(cityMap_Role, true);
			cityMap_Role = null;
		}

	}

	/**
	 * The map anchor is (0,0), so placing it at frame centre minus scale times point puts that map
	 * point at the frame centre, under the role marker. Example: scale 0.5 and point (200,100)
	 * shift the map left 100 and down 50 from the centre.
	 */
	public void setCityMapPosition(float mapPointX, float mapPointY) {
		if (cityMap != null) {
			cityMap.setPosition(cityMap_bg.getPositionX() - cityMap.getScaleX()
					* mapPointX, cityMap_bg.getPositionY()
					- cityMap.getScaleY() * mapPointY);
		}

	}

	/**
	 * Each overlay opener checks its tag first, so repeated taps never stack a second copy. Tags
	 * are 150 for the backpack, 130 for the menu, 140 for the shop and 143 for the level-up
	 * overlay.
	 */
	public void startPackage() {
		if (getChild(150) == null) {
			addChild(new BackPackLayer(this,role), 112, 150);
		}
	}

	public void startMenu() {
		if (getChild(130) == null) {
			addChild(new UIshow(this,0), 112, 130);
		}
	}
	
	public void startShop(){
		if (getChild(140) == null) {
			addChild(new ShopingLayer(this,role), 112, 140);
		}
	}
	/**
	 * Opens the shop directly on its showSuitInMall(0) page. The field is cleared afterwards; the
	 * layer itself stays in the node tree under tag 140.
	 */
	public void startShop_gold(){
		if (getChild(140) == null) {
			shoping = new ShopingLayer(this,role);
			addChild(shoping, 112, 140);
			shoping.showSuitInMall(0);
			shoping = null;
		}
	}
	public void gameadd_lv(){
		if (getChild(143) == null) {
			addChild(new gameAdd_lv(this), 112, 143);
		}
	}

	/**
	 * Closes the backpack, menu and shop overlays if present. It returns true when at least one
	 * was removed, and wyKeyDown uses this so the back key dismisses an overlay before offering to
	 * quit.
	 */
	public boolean unDisplayUILayer() {
		boolean flag = false;
		if (getChild(150) != null) {
			flag = true;
			removeChild(150, true);
		}
		
		if (getChild(130) != null) {
			flag = true;
			removeChild(130, true);
		}
		
		if (getChild(140) != null) {
			flag = true;
			removeChild(140, true);
		}
		

		return flag;
	}

	/**
	 * Adds the semi-transparent task button under tag 15. Its selector passes 0f because
	 * taskButton takes a float argument.
	 */
	public void showTask() {
		Sprite task_back = Sprite
				.make((Texture2D) Texture2D.makePNG(R.drawable.gametask_back)
						.autoRelease());
		task_back.setAlpha(180);

		Sprite task_back_down = Sprite.make((Texture2D) Texture2D.makePNG(
				R.drawable.gametask_back_down).autoRelease());
		task_back_down.setAlpha(180);

		Button task_button = Button.make(task_back, task_back,
				task_back_down, task_back_down, new TargetSelector(this,
						"taskButton(float)", new Object[] { 0f }));
		task_button.setPosition(windowSize.width / 1.05f,
				windowSize.height / 1.8f);
		addChild(task_button, 110, 15);
		task_button.autoRelease();
		task_back.autoRelease();
	}

	/**
	 * Opens the menu overlay in mode 1 and jumps straight to its task page. Nothing happens if the
	 * menu under tag 130 is already open.
	 */
	public void taskButton(float delety) {
		if (getChild(130) == null) {
			UIshow uishow = new UIshow(this,1);
			addChild(uishow, 112, 130);
			uishow.getToTask();
		}
	}

	/**
	 * Shows the grade overlay with the current stage's elapsed time and the Role's max repel
	 * count, once, under tag 160.
	 */
	public void addGradyShow(){
		if (getChild(160) == null) {
			GradeLayer gradeLayer = new GradeLayer(this, role.getCurrentBarrier()
					.getUseTime() , role.getMaxRepelNum());
			addChild(gradeLayer, 112, 160);
			
		}
	}
	public void changeRole_1(){
		if (!role.isInCity()) {
			role.getCurrentBarrier().backCity();
		}
		
	}
	
	/**
	 * Shakes the node registered through setGameLayer for 0.2 seconds by DP(3); setGameLayer must
	 * have been called before this.
	 */
	public void vibration(){
		Shake shake = Shake.make(0.2f, DP(3));
		shake.autoRelease();
		this.gameLayer.runAction(shake);
	}

	@Override
	public boolean wyKeyDown(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (unDisplayUILayer()) {
				return true;
			}
			NinePatchSprite dialogBackground = NinePatchSprite.make(
					Texture2D.makePNG(R.drawable.dialog_bg), WYRect.make(
							DP(160), DP(20), DP(1), DP(1)));
			dialogBackground.autoRelease();
	
			Button positiveBtn = Button.make(R.drawable.dialog_yesbtn,
					R.drawable.dialog_yesbtn_down, R.drawable.dialog_yesbtn,
					R.drawable.dialog_yesbtn);
			positiveBtn.autoRelease();
			Button negativeBtn = Button.make(R.drawable.dialog_nobtn,
					R.drawable.dialog_nobtn_down, R.drawable.dialog_nobtn,
					R.drawable.dialog_nobtn);
			negativeBtn.autoRelease();
			Label content = Label.make("是否要回到选人界面？", 16, 1, null, 0);
			content.autoRelease();
			Label labe1 = Label.make("", 16, 1, null, 0);
			labe1.autoRelease();
			Label labe2 = Label.make("", 16, 1, null, 0);
			labe2.autoRelease();
			Dialog dialog = Dialog.make_3();
			dialog
					.setBackground(dialogBackground)
					.setBackgroundPadding(DP(20), DP(20), DP(20), DP(15))
					.setContent(content)
					.addTwoColumnsButton(
							positiveBtn,
							labe1,
							new TargetSelector(this, "back(float,Object)",
									new Object[] { 0f, dialog }),
							negativeBtn, labe2, null)
					.setTransition(DialogPopupTransition.make())
					.setBackKeyEquivalentButtonIndex(1).show(true);
			dialog.autoRelease();
		}
		return true;
	}
	
	/**
	 * Leaves the game for the character selection screen. It saves the current city, or stops a
	 * running time-limited task in a stage, then clears this layer and shows a loading screen. All
	 * textures are dropped on a worker thread, and only then is the scene replaced on the GL
	 * thread, so the new screen loads its textures fresh.
	 */
	public void back(float delety,Object object){
		Dialog dialog = (Dialog)object;
		AudioManager.stopBackgroundMusic();
		if (role.isInCity()) {
			if (role.getCurrentCity() != null) {
				dbPerson.setDBperson_city(personId,role.getCurrentCity().getId());
			}
		}else{
			if (role != null) {
				Task task = role.getCurrentTask();
				// Only a Task_Timelimit subclass in state 1 is stopped; other tasks are left as
				// they are.
				if (task != null
						&& Task_Timelimit.class.isAssignableFrom(task.getClass())
						&& task.getState() == 1) {
					task.stop();
				}
			}
		}

		removeAllChildren(true);
		autoRelease(true);
		LoadingSprite replaceBg = new LoadingSprite((Texture2D)Texture2D.makePNG(R.drawable.scene_replace_bg).autoRelease());
		replaceBg.autoRelease(true);
		replaceBg.setPosition(windowSize.width / 2, windowSize.height
				/ 2);
		replaceBg.setScale(windowSize.width / replaceBg.getWidth(), windowSize
				.height
				/ replaceBg.getHeight());
		// The loading screen gets z-order 500 and tag 600 so it covers anything left on the layer
		// while the texture purge runs.
		addChild(replaceBg, 500, 600);
		Label loading = Label.make("Loading...", 18, 1, null, 0);
		loading.autoRelease();
		loading.setPosition(replaceBg.getWidth() / 2, replaceBg.getHeight() / 2);
		replaceBg.addChild(loading);
		
		dialog.dismiss(false);
		Director.getInstance().runThread(new Runnable() {

			@Override
			public void run() {

				TextureManager tm = TextureManager.getInstance();
				tm.removeAllTextures();
				Director.getInstance().runOnGLThread(new Runnable() {
					
					@Override
					public void run() {
						Scene scene = Scene.make();
						scene.addChild(new ChooesLayer(), 0);
						Director.getInstance().replaceScene(scene);
						scene.autoRelease();
					}
				});
			}
		});
	}
	
	/**
	 * First-start intro: a full-screen slide with an arrow button whose taps call changeface to
	 * step through the later slides. The slide is told about this layer through setLayer.
	 */
	private void initShow(){
		firstface = new LoadingSprite((Texture2D)Texture2D.makeJPG(R.drawable.m_start_1).autoRelease());
		firstface.setPosition(windowSize.width / 2, windowSize.height / 2);
		firstface.setScale(windowSize.width / firstface.getWidth(), windowSize
				.height
				/ firstface.getHeight());
		addChild(firstface);
		firstface.setLayer(this);
		firstface.autoRelease();
		
		Button button_ = Button.make(R.drawable.m_start_jiantou,
				R.drawable.m_start_jiantou, this,
				"changeface");
		button_.setPosition(firstface.getWidth() - button_.getWidth()
				/ 1.8f, button_.getHeight() / 1.8f);
		firstface.addChild(button_);
		button_.autoRelease();
		
	}
	/**
	 * firstID values 2 to 6 swap in slides 2 to 6. Value 7 removes the intro and runs the one-time
	 * setup.
	 */
	public void changeface() {

		firstID++;
		switch (firstID) {
		case 2:
			firstface.setTexture((Texture2D)Texture2D.makeJPG(R.drawable.m_start_2).autoRelease());
			break;
		case 3:
			firstface.setTexture((Texture2D)Texture2D.makeJPG(R.drawable.m_start_3).autoRelease());
			break;
		case 4:
			firstface.setTexture((Texture2D)Texture2D.makeJPG(R.drawable.m_start_4).autoRelease());
			break;
		case 5:
			firstface.setTexture((Texture2D)Texture2D.makeJPG(R.drawable.m_start_5).autoRelease());
			break;
		case 6:
			firstface.setTexture((Texture2D)Texture2D.makeJPG(R.drawable.m_start_6).autoRelease());
			break;
		case 7:
			if (firstface != null) {
				removeChild(firstface,true);
				firstface = null;}

			// The setup runs on a worker thread. It unloads the intro textures and grants fixed
			// equipment ids plus level 30 to characters below level 30. It sets default worn
			// skills (6 and 3 for personId 0, 10 and 12 otherwise), adds one each of consumables 0
			// and 1, and saves the start flag as 1. The HUD is then built on the GL thread.
			Director.getInstance().runThread(new Runnable() {
				
				@Override
				public void run() {
					addToast("进入体验关卡，赠送极品装备,药品一套，请查看背包！");
					TextureManager texture = TextureManager.getInstance();
					texture.removeTexture(R.drawable.m_start_jiantou);
					texture.removeTexture(R.drawable.m_start_1);
					texture.removeTexture(R.drawable.m_start_2);
					texture.removeTexture(R.drawable.m_start_3);
					texture.removeTexture(R.drawable.m_start_4);
					texture.removeTexture(R.drawable.m_start_5);
					texture.removeTexture(R.drawable.m_start_6);
					
					// 第一次进入体验
					if (role.getLevel() < 30) {
						if (personId == 0) {
							setDBequipments(18);
						} else {
							setDBequipments(36);
						}
						setDBequipments(54);
						setDBequipments(72);
						setDBequipments(90);
						setDBequipments(92);
						setDBequipments(104);
						role.setLevel(30);
						dbPerson.setDBperson_level(getPersonId(), role
								.getLevel());
					}
					// 默认佩戴的技能为
					if (personId == 0) {
						// The worn skills are written before initUI runs on the GL thread, because
						// initUI builds the skill buttons from skillWear.
						getSkillWear()[0] = 6;
						getSkillWear()[1] = 3;
					} else {
						getSkillWear()[0] = 10;
						getSkillWear()[1] = 12;
					}
					GameLayer.this.setDBconsumablesNumber(0, 1);
					GameLayer.this.setDBconsumablesNumber(1, 1);
					dbPerson.setDBperson_start(personId, 1);
					
					Director.getInstance().runOnGLThread(new Runnable() {
						
						@Override
						public void run() {
							// The same order init() uses for returning players: HUD first, then
							// the first stage (Barrier1_1 with argument 1), then gear bonuses and
							// the task button.
							GameLayer.this.initUI();
							GameLayer.this.barrier = new Barrier1_1(GameLayer.this, 1);
							GameLayer.this.initWearValue();
							GameLayer.this.showTask();
							
						}
					});
				}
			});

			break;
		}
	}
	/**
	 * Finishes the activity and then kills the process.
	 */
	public void exit(float delta) {
		Activity context = (Activity) Director.getInstance().getContext();
		context.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	// 当人物获取装备时
	public void setDBequipments(int DBequipment_Id) {

		// 添加到背包中
		for (int i = 0; i < equipment.length; i++) {
			// Stores the id in the first empty slot and stops. Slot 105, the last, being non-zero
			// triggers the bag-full toast. The whole array is then saved, and an open backpack
			// under tag 150 is closed.
			if (equipment[i] == 0) {
				equipment[i] = DBequipment_Id;
				break;
			} else {
				if (equipment[105] != 0) {
					addToast("背包已满");
				}
			}
		}
		dbEquipments.setEquipments(equipment, personId);
		if (getChild(150) != null) {
			removeChild(150, true);
		}
		
	}
	/**
	 * Adds one of a consumable. In-memory, each pass checks bag slot i for the id, then both worn
	 * slots, then whether slot i is empty, stopping at the first hit; a new stack starts with
	 * count 1. The DB copy is bumped if the id is already stored, saved through the wear table if
	 * it is worn, or inserted with count 1. The backpack is closed and the quick buttons are
	 * rebuilt to show new counts.
	 */
	public void setDBconsumables(int consume_id) {
		for (int i = 0; i < consumable.length; i++) {

			if (consumable[i] != null
					&& consumable[i].getId() == consume_id) {
				consumable[i].setNumber(consumable[i].getNumber() + 1);
				break;
			}else if (conWear[0] != null && conWear[0].getId() == consume_id) {
				conWear[0].setNumber(conWear[0].getNumber() + 1);
				break;
			}else if(conWear[1] != null && conWear[1].getId() == consume_id){
				conWear[1].setNumber(conWear[1].getNumber() + 1);
				break;
			}else if (consumable[i] == null) {

				// A fresh Consumables from the factory has its count forced to 1 before it goes
				// into the bag.
				Consumables con = ConsumableFactory.getFactory()
						.getConsumables(consume_id);
				con.setNumber(1);
				consumable[i] = con;
				break;
			}
		}

		if (dbConsumables.isHava(consume_id, personId)) {
			dbConsumables.setDBconsumable_have(consume_id, dbConsumables
					.getNumber_hava(consume_id, personId) + 1, personId);
		} else {
			if ((conWear[0] != null && conWear[0].getId() == consume_id)||(conWear[1] != null && conWear[1].getId() == consume_id)) {
				dbWear.setConWear(conWear, personId);
			}else{
				dbConsumables.setDBconsumable_no(consume_id, 1, personId);
			}
		}
		if (getChild(150) != null) {
			removeChild(150, true);
		}
		displayConWearUi();
	}

	/**
	 * Writes a whole bag array for the given person id.
	 */
	public void cutDBconsumables(Consumables[] consumable,int id) {
		dbConsumables.setDBconsumable_hava_list(consumable, id);
	}

	public void cutConWear(Consumables[] conWear,int id) {
		dbWear.setConWear(conWear, id);
	}
	/**
	 * Same as setDBconsumables but adds num instead of 1. A new stack starts at num, and a DB
	 * entry either grows by num or is inserted with num.
	 */
	public void setDBconsumablesNumber(int consume_id,int num) {
		for (int i = 0; i < consumable.length; i++) {

			if (consumable[i] != null
					&& consumable[i].getId() == consume_id) {
				consumable[i].setNumber(consumable[i].getNumber() + num);
				break;
			}else if (conWear[0] != null && conWear[0].getId() == consume_id) {
				conWear[0].setNumber(conWear[0].getNumber() + num);
				break;
			}else if(conWear[1] != null && conWear[1].getId() == consume_id){
				conWear[1].setNumber(conWear[1].getNumber() + num);
				break;
			}else if (consumable[i] == null) {

				Consumables con = ConsumableFactory.getFactory()
						.getConsumables(consume_id);
				con.setNumber(num);
				consumable[i] = con;
				break;
			}
		}

		if (dbConsumables.isHava(consume_id, personId)) {
			dbConsumables.setDBconsumable_have(consume_id, dbConsumables
					.getNumber_hava(consume_id, personId) + num, personId);
		} else {
			if ((conWear[0] != null && conWear[0].getId() == consume_id)||(conWear[1] != null && conWear[1].getId() == consume_id)) {
				dbWear.setConWear(conWear,personId);
			}else{
				dbConsumables.setDBconsumable_no(consume_id, num, personId);
			}
		}
		if (getChild(150) != null) {
			removeChild(150, true);
		}
		displayConWearUi();
	}
	
	/**
	 * Adds gold, which may be negative, in memory and persists it truncated to int.
	 */
	public void addGold(int gold){
		role.setGold(role.getGold() + gold);
		dbPerson.setDBperson_gold(personId, (int)role.getGold());
	}
	
	/**
	 * Shows a full-screen game-over image and a two-button dialog. backId selects the message and
	 * must be 0 (revive for 1000 gold) or 1 (not enough gold, go to the shop). Yes calls
	 * isRecovery with the same backId, and no calls back_city.
	 */
	public void personDeat_Dialog(int backId){
		gameOver = Sprite.make((Texture2D) Texture2D.makePNG(
				R.drawable.gameover).autoRelease());
		gameOver.setPosition(windowSize.width / 2,
				windowSize.height / 2);
		gameOver.setScale(windowSize.width / gameOver.getWidth(),
				windowSize.height / gameOver.getHeight());
		addChild(gameOver, 110,10);
		gameOver.autoRelease();
		
		String[] contentText = {"使用1000金币复活","金币不足前往商城购买"};
		NinePatchSprite dialogBackground = NinePatchSprite.make(
				Texture2D.makePNG(R.drawable.dialog_bg), WYRect.make(
						DP(160), DP(20), DP(1), DP(1)));
		dialogBackground.autoRelease();

		Button positiveBtn = Button.make(R.drawable.dialog_yesbtn,
				R.drawable.dialog_yesbtn_down, R.drawable.dialog_yesbtn,
				R.drawable.dialog_yesbtn);
		positiveBtn.autoRelease();
		Button negativeBtn = Button.make(R.drawable.dialog_nobtn,
				R.drawable.dialog_nobtn_down, R.drawable.dialog_nobtn,
				R.drawable.dialog_nobtn);
		negativeBtn.autoRelease();
		Label content = Label.make(contentText[backId], 16, 1, null, 0);
		content.autoRelease();
		Label labe1 = Label.make("", 16, 1, null, 0);
		labe1.autoRelease();
		Label labe2 = Label.make("", 16, 1, null, 0);
		labe2.autoRelease();
		Dialog dialog = Dialog.make_3();
		dialog
		.setBackground(dialogBackground)
		.setBackgroundPadding(DP(20), DP(20), DP(20), DP(15))
		.setContent(content)
		.addTwoColumnsButton(
				positiveBtn,
				labe1,
				new TargetSelector(this, "isRecovery(int,Object)",
						new Object[] { backId, dialog }),
				negativeBtn, labe2, new TargetSelector(this, "back_city(float,Object)",
						new Object[] { 0f, dialog }))
		.setTransition(DialogPopupTransition.make())
		.setBackKeyEquivalentButtonIndex(1).show(true);
		dialog.autoRelease();
		
	}
	
	/**
	 * Handles the yes button of the death dialog. With backId 0 and at least 1000 gold, the Role
	 * revives and 1000 gold is deducted and saved, so 1500 becomes 500. With too little gold the
	 * dialog is shown again with backId 1. With backId 1 the Role is sent back to the city if
	 * needed and the shop opens on its showSuitInMall(0) page. The clicked dialog is dismissed
	 * last.
	 */
	public void isRecovery(int backId,Object object){
		if (gameOver != null) {
			removeChild(gameOver, true);
			gameOver = null;
		}
		
		if (backId == 0) {
			if (role.getGold() >= 1000) {
				role.revive();
				role.setGold(role.getGold() - 1000);
				dbPerson.setDBperson_gold(personId, (int)role.getGold());
			}else{
				personDeat_Dialog(1);
			}
			
		}else{
			if (!role.isInCity()) {
				role.getCurrentBarrier().backCity();
			}
			startShop_gold();
		}
		
		Dialog dialog = (Dialog)object;
		dialog.dismiss(false);
	}
	
	/**
	 * Handles the no button of the death dialog: removes the game-over image, returns to the city
	 * from a stage, and dismisses the dialog.
	 */
	public void back_city(float delety,Object object){
		if (gameOver != null) {
			removeChild(gameOver, true);
			gameOver = null;
		}
		if (!role.isInCity()) {
			role.getCurrentBarrier().backCity();
		}
		Dialog dialog = (Dialog)object;
		dialog.dismiss(false);
	}
	
	/**
	 * Toasts must be shown on the Android UI thread, so work is posted there. A single Toast is
	 * created once and reused with new text, so a new message replaces the one on screen instead
	 * of queueing behind it.
	 */
	public void addToast(final String message) {
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (toast == null) {
					toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
				}
				toast.setText(message);
				toast.show();
			}
		});

	}
	
	/**
	 * Saves the stage record array for the given person id.
	 */
	public void updateBarrier(int[] barrier, int id) {
		dbbarrier.setDBbarrier(barrier, id);
	}
	

	/**
	 * Converts a dp value to pixels for the current screen through ResolutionIndependent; every
	 * layout offset in this class goes through it.
	 */
	public float DP(float px) {
		return ResolutionIndependent.resolveDp(px);
	}
	
	public Layer getGameLayer() {
		return gameLayer;
	}

	public void setGameLayer(Layer gameLayer) {
		this.gameLayer = gameLayer;
	}

	public Sprite getRoleHead() {
		return roleHead;
	}

	public void setRoleHead(Sprite roleHead) {
		this.roleHead = roleHead;
	}

	public ProgressTimer getBloodBar() {
		return bloodBar;
	}

	public void setBloodBar(ProgressTimer bloodBar) {
		this.bloodBar = bloodBar;
	}

	public ProgressTimer getMagicBar() {
		return magicBar;
	}

	public void setMagicBar(ProgressTimer magicBar) {
		this.magicBar = magicBar;
	}

	public Sprite getBloodBarBg() {
		return bloodBarBg;
	}

	public void setBloodBarBg(Sprite bloodBarBg) {
		this.bloodBarBg = bloodBarBg;
	}

	public Sprite getMagicBarBg() {
		return magicBarBg;
	}

	public void setMagicBarBg(Sprite magicBarBg) {
		this.magicBarBg = magicBarBg;
	}

	public Sprite getMonsterHeadBg() {
		return monsterHeadBg;
	}

	public void setMonsterHeadBg(Sprite monsterHeadBg) {
		this.monsterHeadBg = monsterHeadBg;
	}

	public Sprite getMonsterBloodBg() {
		return monsterBloodBg;
	}

	public void setMonsterBloodBg(Sprite monsterBloodBg) {
		this.monsterBloodBg = monsterBloodBg;
	}

	public ProgressTimer getMonsterBloodTimer() {
		return monsterBloodTimer;
	}

	public void setMonsterBloodTimer(ProgressTimer monsterBloodTimer) {
		this.monsterBloodTimer = monsterBloodTimer;
	}

	/**
	 * Returns the live bag array rather than a copy, so callers that change it change what
	 * setDBconsumables searches.
	 */
	public Consumables[] getConsumable() {
		return consumable;
	}

	public void setConsumable(Consumables[] consumable) {
		this.consumable = consumable;
	}

	public int[] getEquipment() {
		return equipment;
	}

	/**
	 * Replaces the bag array wholesale; later calls to setDBequipments write into and save
	 * whatever array is set here.
	 */
	public void setEquipment(int[] equipment) {
		this.equipment = equipment;
	}

	public int[] getSkill() {
		return skill;
	}

	public void setSkill(int[] skill) {
		this.skill = skill;
	}

	public int[] getWear() {
		return wear;
	}

	public void setWear(int[] wear) {
		this.wear = wear;
	}

	/**
	 * The intro setup writes worn skill ids through this getter, relying on it returning the live
	 * array.
	 */
	public int[] getSkillWear() {
		return skillWear;
	}

	public void setSkillWear(int[] skillWear) {
		this.skillWear = skillWear;
	}
	public Consumables[] getConWear() {
		return conWear;
	}

	/**
	 * Replacing this array changes what the quick-use buttons and use_Consumables read on their
	 * next call.
	 */
	public void setConWear(Consumables[] conWear) {
		this.conWear = conWear;
	}

	public ProgressTimer getExpBar() {
		return expBar;
	}

	public void setExpBar(ProgressTimer expBar) {
		this.expBar = expBar;
	}

	public Label getBloodLabel() {
		return bloodLabel;
	}

	public void setBloodLabel(Label bloodLabel) {
		this.bloodLabel = bloodLabel;
	}

	public Label getMagicLabel() {
		return magicLabel;
	}

	public void setMagicLabel(Label magicLabel) {
		this.magicLabel = magicLabel;
	}

	public Label getExpLabel() {
		return expLabel;
	}

	public void setExpLabel(Label expLabel) {
		this.expLabel = expLabel;
	}

	public WYPoint getSkillPoint_1() {
		return skillPoint_1;
	}

	public void setSkillPoint_1(WYPoint skillPoint_1) {
		this.skillPoint_1 = skillPoint_1;
	}

	public WYPoint getSkillPoint_2() {
		return skillPoint_2;
	}

	public void setSkillPoint_2(WYPoint skillPoint_2) {
		this.skillPoint_2 = skillPoint_2;
	}

	public int getPersonId() {
		return personId;
	}

	public void setPersonId(int personId) {
		this.personId = personId;
	}

	public DBwear getDbWear() {
		return dbWear;
	}

	public void setDbWear(DBwear dbWear) {
		this.dbWear = dbWear;
	}

	public DBperson getDbPerson() {
		return dbPerson;
	}

	public void setDbPerson(DBperson dbPerson) {
		this.dbPerson = dbPerson;
	}

	public DBconsumables getDbConsumables() {
		return dbConsumables;
	}

	public void setDbConsumables(DBconsumables dbConsumables) {
		this.dbConsumables = dbConsumables;
	}

	public DBequipments getDbEquipments() {
		return dbEquipments;
	}

	public void setDbEquipments(DBequipments dbEquipments) {
		this.dbEquipments = dbEquipments;
	}
}
