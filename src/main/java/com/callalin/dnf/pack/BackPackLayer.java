/*
 * Builds and drives a backpack screen over a GameLayer with four tabs for consumables, equipment,
 * role stats and skills, where the player uses, sells, equips, unequips and buys. The constructor
 * takes the bag, skill-ownership and worn-slot arrays from the GameLayer, and initBack lays out
 * the page and opens the equipment tab through selectPackage. Each list tab shows three entries
 * per page: setRoundBack makes the slot and arrow buttons, a show method draws a page, and a
 * select method shows the details of entry page*3+slot. Changes are saved through the db helpers,
 * and old nodes are cleared by fixed tags before each redraw.
 */
package com.callalin.dnf.pack;

import android.app.Activity;
import android.widget.Toast;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.LoadingSprite;
import com.callalin.dnf.R;
import com.callalin.dnf.db.DBequipments;
import com.callalin.dnf.db.DBperson;
import com.callalin.dnf.db.DBskill;
import com.callalin.dnf.db.DBwear;
import com.callalin.dnf.item.goods.Consumables.ConsumableFactory;
import com.callalin.dnf.item.goods.Consumables.Consumables;
import com.callalin.dnf.item.goods.Consumables.pot.Pot;
import com.callalin.dnf.item.goods.Equipment;
import com.callalin.dnf.item.goods.EquipmentsFactory;
import com.callalin.dnf.item.goods.Skill;
import com.callalin.dnf.item.goods.SkillFactory;
import com.callalin.dnf.item.goods.Weapons;
import com.callalin.dnf.item.goods.clothes.Clothes;
import com.callalin.dnf.item.goods.dress.Dress;
import com.callalin.dnf.item.goods.dress.Dress_first;
import com.callalin.dnf.item.goods.dress.Dress_second;
import com.callalin.dnf.item.goods.pet.Pet;
import com.callalin.dnf.item.goods.shoes.Shoes;
import com.callalin.dnf.item.goods.trousers.Trouers;
import com.callalin.dnf.role.Role;
import com.callalin.dnf.role.Role_1;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.dialog.DialogPopupTransition;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.NinePatchSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

/**
 * A Layer holding one scaled page sprite (pageback) that parents most of the UI, plus a
 * worn-equipment panel added to the layer itself. The fields below hold the nodes that later calls
 * must find again to remove them.
 */
public class BackPackLayer extends Layer {
	/**
	 * Equip/add button of the current detail view. It is kept in a field because the weapon and
	 * consumable views add it without a tag, so removeConsume can only find it through this
	 * reference.
	 */
	private Button add_button1;
	/**
	 * Highlight drawn over the active tab button. selectPackage replaces it on every tab switch,
	 * and removePage and close remove it.
	 */
	private Sprite down_light;
	/**
	 * Worn-equipment panel. It is a child of this layer, not of pageback, so it is removed with
	 * this.removeChild. Its six slot frames carry tags 10 to 15 in wear order.
	 */
	private Sprite equipment_back;
	/**
	 * Highlight over the selected slot of the current page. Each select method removes the old one
	 * before it adds a new one.
	 */
	private Sprite light_sprite;
	/**
	 * Use button for a consumable or buy button for a skill, depending on which detail view drew
	 * it last.
	 */
	private Button makePNG_button;
	private Label name_label;
	private Sprite pageback;
	private Button sell_button1;
	/**
	 * Stats panel created by state_show. The digit sprites of displayState and displayCt are
	 * positioned relative to its size and added as its children.
	 */
	private Sprite value_back;
	/**
	 * Window size and Activity are read from the Director once, when the layer is built. The
	 * Activity is needed to post toasts on the UI thread.
	 */
	private WYSize size = Director.getInstance().getWindowSize();
	private Activity context = (Activity) Director.getInstance().getContext();
	/**
	 * Current page of each list tab. A page holds three entries, so the entry index is page * 3 +
	 * slot. The show methods clamp these to 0–7, 0–34 and 0–3.
	 */
	private int select_sheet = 0;
	private int select_equipment = 0;
	private int select_skill = 0;
	/**
	 * Indexed by brole: entry 0 for the Role_1 class, entry 1 for any other role.
	 */
	private int[] person_back_image = { R.drawable.page_man_back,
			R.drawable.page_girl_back, };
	private int[] person_state_image = { R.drawable.state_image_man,
			R.drawable.state_image_girl, };
	/**
	 * Highlight images for the tabs, indexed by the tab value 0–3 that selectPackage receives.
	 */
	private int[] button_light = { R.drawable.consume_down,
			R.drawable.equipment_down, R.drawable.state_down,
			R.drawable.skill_down };
	public Role role;
	private GameLayer bLayer;
	/**
	 * The three slot buttons of the current list page, rebuilt by setRoundBack. sprite_con holds
	 * the icon placed inside each of them, in the same order.
	 */
	private Button[] null_button = new Button[3];
	/**
	 * 0 when the role's class is exactly Role_1, otherwise 1. It picks the images and is passed to
	 * every db helper as the role key.
	 */
	private int brole;
	/**
	 * Bag consumable stacks, with null for an empty slot. Pages 0–7 read indices 0–23.
	 */
	private Consumables[] consumable;
	/**
	 * Bag equipment ids, with 0 for an empty slot. Ids are resolved through EquipmentsFactory, and
	 * pages 0–34 read indices 0–104.
	 */
	private int[] equipment;
	/**
	 * Per-skill ownership flags. 0 means not bought, which shows the skill locked with a buy
	 * button; any other value means owned.
	 */
	private int[] skill_int;
	private Sprite[] sprite_con = new Sprite[3];
	/**
	 * A single Toast reused by addToast, so a new message replaces the text of the one already on
	 * screen.
	 */
	private Toast toast;
	/**
	 * Worn equipment ids by slot: 0 weapon, 1 clothes, 2 trousers, 3 shoes, 4 dress, 5 pet. A 0
	 * marks an empty slot.
	 */
	private int[] wear;

	/**
	 * Takes the game layer that owns the shared data and the current role. The arrays must be
	 * fetched before initBack, because initBack ends by drawing the equipment tab from them.
	 */
	public BackPackLayer(GameLayer layer, Role role) {
		bLayer = layer;
		this.role = role;
		// This is an exact class comparison, so a subclass of Role_1 gets brole 1.
		if (role.getClass() == Role_1.class) {
			brole = 0;
		} else {
			brole = 1;
		}

		// Slot buttons and icons start empty, so the first setRoundBack and show calls skip their
		// removal steps.
		for (int i = 0; i < 3; i++) {
			null_button[i] = null;
			sprite_con[i] = null;
		}
		consumable = bLayer.getConsumable();
		equipment = bLayer.getEquipment();
		skill_int = bLayer.getSkill();
		wear = bLayer.getWear();
		initBack();
	}

	/**
	 * Builds the page: background, character art, four tab buttons and a close button. It then
	 * slides the page in and opens the equipment tab.
	 */
	private void initBack() {
		Texture2D back = Texture2D.makePNG(R.drawable.package_back);
		back.autoRelease();
		pageback = new LoadingSprite(back);
		// Scales both axes by window height / texture height. For example, a 600-pixel-tall page
		// in a 480-pixel window gets 0.8 on both axes, so its aspect ratio holds.
		pageback.setScale(size.height / pageback.getHeight(), size.height
				/ pageback.getHeight());
		// Z order 10 places the page above the worn-equipment panel, which display_equip adds at
		// 5.
		addChild(pageback, 10);
		pageback.autoRelease();

		Texture2D person = Texture2D.makePNG(person_back_image[brole]);
		person.autoRelease();
		Sprite person_back = Sprite.make(person);
		person_back.setPosition(pageback.getWidth() / 1.5f,
				pageback.getHeight() / 4);
		pageback.addChild(person_back);
		person_back.autoRelease();

		Texture2D consume_up = Texture2D.makePNG(R.drawable.consume_up);
		Texture2D consume_down = Texture2D.makePNG(R.drawable.consume_down);
		consume_up.autoRelease();
		consume_down.autoRelease();
		Sprite consume_up_sprite = Sprite.make(consume_up);
		Sprite consume_down_sprite = Sprite.make(consume_down);
		// Each tab button calls selectPackage with its tab index: 0 consumables, 1 equipment, 2
		// stats, 3 skills. The callback is named by a signature string, so the handler's name and
		// parameter list must match it. selectPackage repeats each button's position for its
		// highlight, so move both together.
		Button consume_button = Button.make(consume_up_sprite,
				consume_down_sprite, null, null, new TargetSelector(this,
						"selectPackage(int)", new Object[] { 0 }));
		consume_button.setPosition(
				pageback.getWidth() / 6 - DP(5),
				pageback.getHeight() / 1.2f + DP(6));
		pageback.addChild(consume_button);
		consume_button.autoRelease();
		consume_up_sprite.autoRelease();
		consume_down_sprite.autoRelease();

		Texture2D equipment_up = Texture2D.makePNG(R.drawable.equipment_up);
		Texture2D equipment_down = Texture2D.makePNG(R.drawable.equipment_down);
		equipment_up.autoRelease();
		equipment_down.autoRelease();
		Sprite equipment_up_sprite = Sprite.make(equipment_up);
		Sprite equipment_down_spSprite = Sprite.make(equipment_down);
		Button equipment_button = Button.make(equipment_up_sprite,
				equipment_down_spSprite, null, null, new TargetSelector(this,
						"selectPackage(int)", new Object[] { 1 }));
		equipment_button.setPosition(pageback.getWidth() / 2.5f - DP(10),
				pageback.getHeight() / 1.15f + DP(2));
		pageback.addChild(equipment_button);
		equipment_button.autoRelease();
		equipment_up_sprite.autoRelease();
		equipment_down_spSprite.autoRelease();

		Texture2D state_up = Texture2D.makePNG(R.drawable.state_up);
		Texture2D state_down = Texture2D.makePNG(R.drawable.state_down);
		state_up.autoRelease();
		state_down.autoRelease();
		Sprite state_up_sprite = Sprite.make(state_up);
		Sprite state_down_sprite = Sprite.make(state_down);
		Button state_button = Button.make(state_up_sprite, state_down_sprite,
				null, null, new TargetSelector(this, "selectPackage(int)",
						new Object[] { 2 }));
		state_button.setPosition(pageback.getWidth() / 1.8f,
				pageback.getHeight() / 1.15f + DP(10));
		pageback.addChild(state_button);
		state_button.autoRelease();
		state_up_sprite.autoRelease();
		state_down_sprite.autoRelease();

		Texture2D skill_up = Texture2D.makePNG(R.drawable.skill_up);
		Texture2D skill_down = Texture2D.makePNG(R.drawable.skill_down);
		skill_up.autoRelease();
		skill_down.autoRelease();
		Sprite skill_up_sprite = Sprite.make(skill_up);
		Sprite skill_down_sprite = Sprite.make(skill_down);
		Button skill_button = Button.make(skill_up_sprite, skill_down_sprite,
				null, null, new TargetSelector(this, "selectPackage(int)",
						new Object[] { 3 }));
		skill_button.setPosition(pageback.getWidth() / 1.35f,
				pageback.getHeight() / 1.1f);
		pageback.addChild(skill_button);
		skill_button.autoRelease();
		skill_up_sprite.autoRelease();
		skill_down_sprite.autoRelease();
		
		
		Texture2D close_up = Texture2D.makePNG(R.drawable.close_up);
		Texture2D close_down = Texture2D.makePNG(R.drawable.close_down);
		close_down.autoRelease();
		close_up.autoRelease();
		Sprite closeUpSprite = Sprite.make(close_up);
		Sprite closeDownSprite = Sprite.make(close_down);
		// The close button tears down the whole layer through close().
		Button closebutton = Button.make(closeUpSprite, closeDownSprite, null, null, new TargetSelector(this,"close", null));
		closebutton.setPosition(pageback.getWidth()/1.2f, closebutton.getHeight()/2);
		pageback.addChild(closebutton);
		closebutton.autoRelease();
		closeUpSprite.autoRelease();
		closeDownSprite.autoRelease();
		
		// The slide animation starts before the first tab is drawn. The tab's nodes are children
		// of pageback, so they move with it.
		movePackage();
		// Opens on the equipment tab, which also draws the worn-equipment panel.
		selectPackage(1);
	}

	/**
	 * Switches tabs. It clears everything the previous tab drew, draws the tab highlight at its
	 * button's spot, then draws the tab. A value outside 0–3 fails at the button_light lookup
	 * before anything is drawn.
	 */
	public void selectPackage(int value) {
		// Must come first. It removes the old highlight, the arrows, the detail nodes tagged 20–30
		// and the worn panel, all of which are redrawn per tab.
		removePage();
		Texture2D light = Texture2D.makePNG(button_light[value]);
		light.autoRelease();
		down_light = Sprite.make(light);
		if (value == 0) {
			down_light.setPosition(pageback.getWidth() / 6 - DP(5),
					pageback.getHeight() / 1.2f + DP(6));
			consume_show();
		} else if (value == 1) {
			// The highlight sits one DP lower than the equipment button itself, which uses DP(2).
			down_light.setPosition(pageback.getWidth() / 2.5f - DP(10),
					pageback.getHeight() / 1.15f + DP(1));
			equipment_show();
		} else if (value == 2) {
			down_light.setPosition(pageback.getWidth() / 1.8f,
					pageback.getHeight() / 1.15f + DP(10));
			state_show();
		} else if (value == 3) {
			down_light.setPosition(pageback.getWidth() / 1.35f,
					pageback.getHeight() / 1.1f);
			skill_show();
		}
		// Z order 2 keeps the highlight above the page background.
		pageback.addChild(down_light, 2);
		down_light.autoRelease();
	}

	/**
	 * Keeps select_sheet, so returning to this tab reopens the page the player left.
	 */
	private void consume_show() {
		setRoundBack(0);
		showConsumables(select_sheet);
	}

	/**
	 * display_equip runs before the list, so the worn panel is rebuilt each time the tab opens.
	 * The bag page in select_equipment is kept.
	 */
	private void equipment_show() {
		setRoundBack(1);
		display_equip();
		showEquipments(select_equipment);
	}

	/**
	 * Shows the role's stats panel with the numbers drawn as digit images. No list buttons are
	 * used here, so the previous tab's slot buttons are taken off the page.
	 */
	private void state_show() {
		// Clears the detail labels and action buttons left by a list tab.
		removeConsume();
		int i;
		for (i = 0; i < 3; i++) {
			if (null_button[i] != null) {
				pageback.removeChild(null_button[i], true);
			}
		}
		Texture2D state = Texture2D.makePNG(person_state_image[brole]);
		Texture2D state_value = Texture2D.makePNG(R.drawable.state_value_back);
		state_value.autoRelease();
		state.autoRelease();
		Sprite state_top = Sprite.make(state);
		state_top.setPosition(pageback.getWidth() / 3, pageback.getHeight()/1.45f);
		// Tags 20 and 21 fall inside the 20–30 range that removePage sweeps, so both panels go
		// away on the next tab switch.
		pageback.addChild(state_top,1,20);

		value_back = Sprite.make(state_value);
		value_back.setPosition(pageback.getWidth() / 3, pageback.getHeight()/3.3f);
		pageback.addChild(value_back,1,21);

		// Each stat is truncated to int and drawn one digit per sprite, left to right. For
		// example, a max HP of 1250.7 becomes "1250", giving displayState calls (0,1), (1,2),
		// (2,5) and (3,0). The loops expect non-negative stats, because Integer.parseInt rejects a
		// lone '-'.
		char[] str = Integer.toString((int) role.getMaxHP()).toCharArray();
		for (i = 0; i < str.length; i++) {
			displayState(i, Integer.parseInt(str[i] + ""), 0);
		}
		char[] ma = Integer.toString((int) role.getMaxMP()).toCharArray();
		for (i = 0; i < ma.length; i++) {
			displayState(i, Integer.parseInt(ma[i] + ""), 1);
		}
		char[] attck = Integer.toString((int) role.getAttack()).toCharArray();
		for (i = 0; i < attck.length; i++) {
			displayState(i, Integer.parseInt(attck[i] + ""), 2);
		}
		char[] defend = Integer.toString((int) role.getDefense()).toCharArray();
		for (i = 0; i < defend.length; i++) {
			displayState(i, Integer.parseInt(defend[i] + ""), 3);
		}
		// Crit and crit damage are already ints. They use displayCt, which also appends a percent
		// sign.
		char[] ctc = Integer.toString(role.getCrit()).toCharArray();
		for (i = 0; i < ctc.length; i++) {
			displayCt(i, Integer.parseInt(ctc[i] + ""), 4);
		}
		char[] ctatkc = Integer.toString(role.getCritInjured()).toCharArray();
		for (i = 0; i < ctatkc.length; i++) {
			displayCt(i, Integer.parseInt(ctatkc[i] + ""), 5);
		}
		value_back.autoRelease();
		state_top.autoRelease();
	}

	/**
	 * Draws one digit image (value 0–9) as a child of value_back. i is the digit's position in the
	 * number and select is the row: 0 max HP, 1 max MP, 2 attack, anything else defense. A value
	 * outside 0–9 leaves valueSprite null, and the positioning call then throws.
	 */
	public void displayState(int i, int value, int select) {
		Sprite valueSprite = null;
		switch (value) {
		case 0:
			Texture2D v0 = Texture2D.makePNG(R.drawable.state_zero);
			v0.autoRelease();
			valueSprite = Sprite.make(v0);
			break;
		case 1:
			Texture2D v1 = Texture2D.makePNG(R.drawable.state_one);
			v1.autoRelease();
			valueSprite = Sprite.make(v1);
			break;
		case 2:
			Texture2D v2 = Texture2D.makePNG(R.drawable.state_two);
			v2.autoRelease();
			valueSprite = Sprite.make(v2);
			break;
		case 3:
			Texture2D v3 = Texture2D.makePNG(R.drawable.state_three);
			v3.autoRelease();
			valueSprite = Sprite.make(v3);
			break;
		case 4:
			Texture2D v4 = Texture2D.makePNG(R.drawable.state_four);
			v4.autoRelease();
			valueSprite = Sprite.make(v4);
			break;
		case 5:
			Texture2D v5 = Texture2D.makePNG(R.drawable.state_five);
			v5.autoRelease();
			valueSprite = Sprite.make(v5);
			break;
		case 6:
			Texture2D v6 = Texture2D.makePNG(R.drawable.state_six);
			v6.autoRelease();
			valueSprite = Sprite.make(v6);
			break;
		case 7:
			Texture2D v7 = Texture2D.makePNG(R.drawable.state_seven);
			v7.autoRelease();
			valueSprite = Sprite.make(v7);
			break;
		case 8:
			Texture2D v8 = Texture2D.makePNG(R.drawable.state_eight);
			v8.autoRelease();
			valueSprite = Sprite.make(v8);
			break;
		case 9:
			Texture2D v9 = Texture2D.makePNG(R.drawable.state_nine);
			v9.autoRelease();
			valueSprite = Sprite.make(v9);
			break;
		}
		// x starts at 1/1.6 of the panel width and steps DP(20) per digit. y is the panel height
		// over the row's divisor plus i, so each digit sits one unit higher than the one before.
		// For example, a 320-wide panel with DP(20)=20 puts digits at x 200, 220, 240.
		if (select == 0) {
			valueSprite.setPosition(value_back.getWidth() / 1.6f + i
					* DP(20), value_back.getHeight() / 1.12f + i);
		} else if (select == 1) {
			valueSprite.setPosition(value_back.getWidth() / 1.6f + i
					* DP(20), value_back.getHeight() / 1.37f + i);
		} else if (select == 2) {
			valueSprite.setPosition(value_back.getWidth() / 1.6f + i
					* DP(20), value_back.getHeight() / 1.7f + i);
		} else {
			valueSprite.setPosition(value_back.getWidth() / 1.6f + i
					* DP(20), value_back.getHeight() / 2.33f + i);
		}
		// Every digit is tagged 1. Only displayCt's percent signs use row tags, so no digit is
		// ever looked up by tag.
		value_back.addChild(valueSprite, 1, 1);
		valueSprite.autoRelease();
	}

	/**
	 * Draws digits the same way as displayState, but for the crit rows (select 4 crit, 5 crit
	 * damage), then places a percent sign after the digit just drawn. Any other select skips
	 * positioning of both sprites.
	 */
	public void displayCt(int i, int value, int select) {
		Sprite valueSprite = null;
		switch (value) {
		case 0:
			Texture2D v0 = Texture2D.makePNG(R.drawable.state_zero);
			v0.autoRelease();
			valueSprite = Sprite.make(v0);
			break;
		case 1:
			Texture2D v1 = Texture2D.makePNG(R.drawable.state_one);
			v1.autoRelease();
			valueSprite = Sprite.make(v1);
			break;
		case 2:
			Texture2D v2 = Texture2D.makePNG(R.drawable.state_two);
			v2.autoRelease();
			valueSprite = Sprite.make(v2);
			break;
		case 3:
			Texture2D v3 = Texture2D.makePNG(R.drawable.state_three);
			v3.autoRelease();
			valueSprite = Sprite.make(v3);
			break;
		case 4:
			Texture2D v4 = Texture2D.makePNG(R.drawable.state_four);
			v4.autoRelease();
			valueSprite = Sprite.make(v4);
			break;
		case 5:
			Texture2D v5 = Texture2D.makePNG(R.drawable.state_five);
			v5.autoRelease();
			valueSprite = Sprite.make(v5);
			break;
		case 6:
			Texture2D v6 = Texture2D.makePNG(R.drawable.state_six);
			v6.autoRelease();
			valueSprite = Sprite.make(v6);
			break;
		case 7:
			Texture2D v7 = Texture2D.makePNG(R.drawable.state_seven);
			v7.autoRelease();
			valueSprite = Sprite.make(v7);
			break;
		case 8:
			Texture2D v8 = Texture2D.makePNG(R.drawable.state_eight);
			v8.autoRelease();
			valueSprite = Sprite.make(v8);
			break;
		case 9:
			Texture2D v9 = Texture2D.makePNG(R.drawable.state_nine);
			v9.autoRelease();
			valueSprite = Sprite.make(v9);
			break;
		}
		if (select == 4) {
			valueSprite.setPosition(value_back.getWidth() / 1.6f + i
					* DP(20), value_back.getHeight() / 3.6f + i);
		} else if (select == 5) {
			valueSprite.setPosition(value_back.getWidth() / 1.6f + i
					* DP(20), value_back.getHeight() / 8f
					+ i);
		}
		value_back.addChild(valueSprite, 1, 1);
		valueSprite.autoRelease();

		// The percent sign is tagged with the row index so only the last one per row remains
		if (value_back.getChild(select) != null) {
			value_back.removeChild(select, true);
		}
		// For a crit of 25, the call for digit 0 puts the sign at width/1.45. The call for digit 1
		// removes that sign by tag 4 and puts a new one DP(20) further right, after the 5.
		Texture2D bai = Texture2D.makePNG(R.drawable.baifen);
		bai.autoRelease();
		Sprite baiSprite = Sprite.make(bai);
		if (select == 4) {
			baiSprite.setPosition(value_back.getWidth() / 1.45f + i * DP(20),value_back.getHeight()/3.3f);
		} else if (select == 5) {
			baiSprite.setPosition(value_back.getWidth() /1.45f + i * DP(20),value_back.getHeight()/6.8f);
		}
		value_back.addChild(baiSprite, 1, select);
		baiSprite.autoRelease();
	}

	/**
	 * Unlike the other list tabs, this one always reopens at page 0, because showSkill overwrites
	 * select_skill with its argument.
	 */
	private void skill_show() {
		setRoundBack(2);
		showSkill(0);
	}

	/**
	 * Rebuilds the worn-equipment panel from scratch, slides it in from the right edge, then fills
	 * the slots from wear.
	 */
	private void display_equip() {
		// Drops any previous panel first, since equipment_show and showEquip_back both call this
		// while a panel may already be shown.
		if (equipment_back != null) {
			removeChild(equipment_back, true);
			equipment_back = null;
		}
		equipment_back = new LoadingSprite((Texture2D) Texture2D.makePNG(
				R.drawable.equip_back).autoRelease());
		equipment_back.setScale(size.height / equipment_back.getHeight(),
				size.height / equipment_back.getHeight());
		// Added at z 5, below pageback at 10, so the page covers the part of the panel it
		// overlaps.
		addChild(equipment_back, 5);
		Sprite weapon_back = Sprite.make((Texture2D) Texture2D.makePNG(
				R.drawable.weapon_back).autoRelease());
		weapon_back.setPosition(equipment_back.getWidth() / 2,
				equipment_back.getHeight() / 1.27f);
		// Frame tags 10–15 follow wear order (weapon, clothes, trousers, shoes, dress, pet).
		// showEquip finds the frame for wear slot k as tag k + 10.
		equipment_back.addChild(weapon_back, 2, 10);
		weapon_back.autoRelease();
		Sprite clothe_back = Sprite.make((Texture2D) Texture2D.makePNG(
				R.drawable.clothe_back).autoRelease());
		clothe_back.setPosition(equipment_back.getWidth() / 1.3f,
				equipment_back.getHeight() / 1.54f);
		equipment_back.addChild(clothe_back, 2, 11);
		clothe_back.autoRelease();
		Sprite trouser_back = Sprite.make((Texture2D) Texture2D.makePNG(
				R.drawable.trouser_back).autoRelease());
		trouser_back.setPosition(equipment_back.getWidth() / 2,
				equipment_back.getHeight() / 1.90f);
		equipment_back.addChild(trouser_back, 2, 12);
		trouser_back.autoRelease();
		Sprite shoe_back = Sprite.make((Texture2D) Texture2D.makePNG(
				R.drawable.shoe_back).autoRelease());
		shoe_back.setPosition(equipment_back.getWidth() / 1.3f,
				equipment_back.getHeight() / 2.6f);
		equipment_back.addChild(shoe_back, 2, 13);
		shoe_back.autoRelease();
		Sprite dress_back = Sprite.make((Texture2D) Texture2D.makePNG(
				R.drawable.dress_back).autoRelease());
		dress_back.setPosition(equipment_back.getWidth() / 2,
				equipment_back.getHeight() / 4.0f);
		equipment_back.addChild(dress_back, 2, 14);
		dress_back.autoRelease();
		Sprite pet_back = Sprite.make((Texture2D) Texture2D.makePNG(
				R.drawable.pet_back).autoRelease());
		pet_back.setPosition(equipment_back.getWidth() / 1.3f,
				equipment_back.getHeight() / 8.2f);
		equipment_back.addChild(pet_back, 2, 15);
		pet_back.autoRelease();
		// Moves over 0.2 s from x = window width to x = window width minus a third of the panel
		// width, at mid height. For example, an 800-wide window and a 300-wide panel end at x =
		// 700.
		equipment_back.runAction((Action) MoveTo.make(0.2f, size.width, size.height / 2,
				size.width - equipment_back.getWidth() / 3, size.height / 2)
				.autoRelease());
		equipment_back.autoRelease();
		showEquip();
	}

	/**
	 * Puts a tappable icon of each worn item into its frame. Tapping an icon opens
	 * showEquip_dialog for that wear slot.
	 */
	public void showEquip() {
		int i;
		// Clears the old icons. The icon for slot k was added to frame k+10 with tag k, so frame i
		// has child i-10 removed.
		for (i = 10; i < 16; i++) {
			if (equipment_back.getChild(i) != null) {
				equipment_back.getChild(i).removeChild(i - 10, true);
			}
		}
		// wear is read by position. Frames exist only for tags 10–15, so an entry past index 5
		// would have no frame to go into.
		for (i = 0; i < wear.length; i++) {
			if (wear[i] > 0) {
				Equipment equipment = EquipmentsFactory.getFactory()
						.getEquipments(wear[i]);
				Sprite wearSprite = Sprite.make((Texture2D) Texture2D.makePNG(
						equipment.getImage()).autoRelease());
				// The same sprite serves as both the normal and pressed image, so the icon shows
				// no pressed state.
				Button button_Equip = Button.make(wearSprite, wearSprite, null,
						null, new TargetSelector(this,
								"showEquip_dialog(int)",
								new Object[] { i }));
				button_Equip.setPosition(equipment_back.getChild(i + 10)
						.getWidth() / 2,
						equipment_back.getChild(i + 10).getHeight() / 2);
				// Z 3 and tag i, which is the tag the removal loop above looks for.
				equipment_back.getChild(i + 10).addChild(button_Equip, 3, i);
				button_Equip.autoRelease();
			}
		}
	}

	/**
	 * Pops a dialog describing the item in wear slot value, with a button that unequips it via
	 * showEquip_back. An empty slot (id 0) shows nothing.
	 */
	public void showEquip_dialog(int value) {
		if (wear[value] > 0) {
			Equipment equipment_show = EquipmentsFactory.getFactory()
					.getEquipments(wear[value]);
			NinePatchSprite dialogBg = NinePatchSprite.make(
					Texture2D.makePNG(R.drawable.dialog_bg),
					WYRect.make(DP(160), DP(20), DP(1), DP(1)));
			dialogBg.autoRelease();

			// An empty label serves as the container for the name and stat lines. Lines are
			// stacked downward from DP(135) in 30-DP steps, or in 20-DP steps for pets, which have
			// six lines.
			Label content = Label.make("", 16, 1, null, 0);
			content.autoRelease();

			Label name = Label.make(equipment_show.getName() + "", 18, 1, null,
					0);
			// The name colour comes from the item's own RGB values.
			name.setColor(new WYColor3B(equipment_show.getR(), equipment_show
					.getG(), equipment_show.getB()));
			name.setPosition(content.getWidth() / 2, DP(135));
			content.addChild(name);
			name.autoRelease();
			Label c, c1, c2, c3, c4, c5, c6;
			if (equipment_show instanceof Weapons) {
				Weapons weapon = (Weapons) equipment_show;

				c = Label.make("等级: " + weapon.getRank(), 17, 1, null, 0);
				c.setPosition(content.getWidth() / 2, DP(105));
				content.addChild(c);
				c.autoRelease();
				c1 = Label.make("攻击力+" + weapon.getAttack(), 17, 1, null, 0);
				c1.setPosition(content.getWidth() / 2, DP(75));
				content.addChild(c1);
				c1.autoRelease();
				c2 = Label.make("暴击+" + weapon.getCt() + "%", 17, 1, null, 0);
				c2.setPosition(content.getWidth() / 2, DP(45));
				content.addChild(c2);
				c2.autoRelease();
				c3 = Label.make("暴击伤害+" + weapon.getCtatk() + "%", 17, 1,
						null, 0);
				c3.setPosition(content.getWidth() / 2, DP(15));
				content.addChild(c3);
				c3.autoRelease();
			} else if (equipment_show instanceof Clothes
					|| equipment_show instanceof Trouers
					|| equipment_show instanceof Shoes) {
				c = Label.make("等级: " + equipment_show.getRank(), 17, 1, null,
						0);
				c.setPosition(content.getWidth() / 2, DP(105));
				content.addChild(c);
				c.autoRelease();
				c1 = Label.make("生命值+" + equipment_show.getBlood(), 17, 1, null,
						0);
				c1.setPosition(content.getWidth() / 2, DP(75));
				content.addChild(c1);
				c1.autoRelease();
				c2 = Label.make("魔力值+" + equipment_show.getMagic(), 17, 1, null,
						0);
				c2.setPosition(content.getWidth() / 2, DP(45));
				content.addChild(c2);
				c2.autoRelease();
				c3 = Label.make("防御+" + equipment_show.getDefend(), 17, 1, null,
						0);
				c3.setPosition(content.getWidth() / 2, DP(15));
				content.addChild(c3);
				c3.autoRelease();

			} else if (equipment_show instanceof Dress) {
				Dress dress = (Dress) equipment_show;

				c1 = Label.make("生命值+" + dress.getBlood(), 17, 1, null, 0);
				c1.setPosition(content.getWidth() / 2, DP(100));
				content.addChild(c1);
				c1.autoRelease();
				c2 = Label.make("魔力值+" + dress.getMagic(), 17, 1, null, 0);
				c2.setPosition(content.getWidth() / 2, DP(70));
				content.addChild(c2);
				c2.autoRelease();
				c3 = Label.make("攻击力+" + dress.getAttack(), 17, 1, null, 0);
				c3.setPosition(content.getWidth() / 2, DP(40));
				content.addChild(c3);
				c3.autoRelease();
				c4 = Label.make("防御+" + dress.getDefend(), 17, 1, null, 0);
				c4.setPosition(content.getWidth() / 2, DP(10));
				content.addChild(c4);
				c4.autoRelease();
			} else if (equipment_show instanceof Pet) {
				Pet pet = (Pet) equipment_show;

				c1 = Label.make("生命值+" + pet.getBlood(), 16, 1, null, 0);
				c1.setPosition(content.getWidth() / 2, DP(110));
				content.addChild(c1);
				c1.autoRelease();
				c2 = Label.make("魔力值+" + pet.getMagic(), 16, 1, null, 0);
				c2.setPosition(content.getWidth() / 2, DP(90));
				content.addChild(c2);
				c2.autoRelease();
				c3 = Label.make("攻击力+" + pet.getAttack(), 16, 1, null, 0);
				c3.setPosition(content.getWidth() / 2, DP(70));
				content.addChild(c3);
				c3.autoRelease();
				c4 = Label.make("防御+" + pet.getDefend(), 16, 1, null, 0);
				c4.setPosition(content.getWidth() / 2, DP(50));
				content.addChild(c4);
				c4.autoRelease();
				c5 = Label.make("暴击+" + pet.getCt() + "%", 16, 1, null, 0);
				c5.setPosition(content.getWidth() / 2, DP(30));
				content.addChild(c5);
				c5.autoRelease();
				c6 = Label.make("暴击伤害+" + pet.getCtatk() + "%", 16, 1, null, 0);
				c6.setPosition(content.getWidth() / 2, DP(10));
				content.addChild(c6);
				c6.autoRelease();
			}

			Label submitLabel = Label.make("", 16F, 1, null, 0);
			submitLabel.autoRelease();
			Label cancelLabel = Label.make("", 16, 1, null, 0);
			cancelLabel.autoRelease();

			Button submitBtn = Button.make(R.drawable.dialog_wearback_up,
					R.drawable.dialog_wearback_down,
					R.drawable.dialog_wearback_up,
					R.drawable.dialog_wearback_down);
			submitBtn.autoRelease();
			Button cancelBtn = Button.make(R.drawable.dialog_wearback_up1,
					R.drawable.dialog_wearback_down1,
					R.drawable.dialog_wearback_up1,
					R.drawable.dialog_wearback_down1);
			cancelBtn.autoRelease();

			// The dialog is passed into its own first button's callback so showEquip_back can
			// dismiss it; it is assigned before the builder chain runs. The second button has no
			// selector, and index 1 is given to setBackKeyEquivalentButtonIndex.
			Dialog dialog = Dialog.make_3();
			dialog.setBackground(dialogBg)
					.setBackgroundPadding(DP(30), DP(160), DP(30), DP(25))
					.setContent(content)
					.addTwoColumnsButton(
							submitBtn,
							cancelLabel,
							new TargetSelector(this,
									"showEquip_back(int,Object,Object)",
									new Object[] { value, equipment_show,
											dialog }), cancelBtn,
							submitLabel, null).setTransition(
							DialogPopupTransition.make())
					.setBackKeyEquivalentButtonIndex(1).show(true);
			dialog.autoRelease();
		}

	}

	/**
	 * Unequips wear slot value. It finds the first empty bag slot, subtracts the item's bonuses
	 * from the role, moves the id into that slot and clears the wear slot. It then saves bag and
	 * wear, redraws the bag page and worn panel, closes the dialog and refreshes the game layer's
	 * role display.
	 */
	public void showEquip_back(int value, Object object, Object d) {
		Equipment equipment_show = (Equipment) object;
		Dialog dialog;
		int i;
		// Move the worn item into the first empty backpack slot and remove its bonuses
		for (i = 0; i < equipment.length; i++) {
			// Occupied bag slots are skipped, and on each skip the bag-full toast is posted if
			// index 105 holds an item. When no empty slot is found, role and wear stay unchanged,
			// but the saving and redraw steps below still run.
			if (equipment[i] != 0) {
				if (equipment[105] != 0) {
					addToast("背包已满");
				}
				continue;
			} else {
				if (equipment_show instanceof Weapons) {
					Weapons weapons = (Weapons) equipment_show;
					role.setAttack(role.getAttack() - weapons.getAttack());
					// Crit values are cast to int before subtracting because the role keeps crit
					// as an int.
					role.setCrit(role.getCrit() - (int) weapons.getCt());
					role.setCritInjured(role.getCritInjured()
							- (int) weapons.getCtatk());
				} else if (equipment_show instanceof Clothes) {
					role.setMaxHP(role.getMaxHP()
							- equipment_show.getBlood());
					role.setMaxMP(role.getMaxMP()
							- equipment_show.getMagic());
					role.setDefense(role.getDefense()
							- equipment_show.getDefend());
				} else if (equipment_show instanceof Trouers) {
					role.setMaxHP(role.getMaxHP()
							- equipment_show.getBlood());
					role.setMaxMP(role.getMaxMP()
							- equipment_show.getMagic());
					role.setDefense(role.getDefense()
							- equipment_show.getDefend());
				} else if (equipment_show instanceof Shoes) {
					role.setMaxHP(role.getMaxHP()
							- equipment_show.getBlood());
					role.setMaxMP(role.getMaxMP()
							- equipment_show.getMagic());
					role.setDefense(role.getDefense()
							- equipment_show.getDefend());
				} else if (equipment_show instanceof Dress) {
					Dress dress = (Dress) equipment_show;
					role.setMaxHP(role.getMaxHP() - dress.getBlood());
					role.setMaxMP(role.getMaxMP() - dress.getMagic());
					role.setAttack(role.getAttack() - dress.getAttack());
					role.setDefense(role.getDefense() - dress.getDefend());
					// Reads wear[4] before the move below clears it, so this call must stay ahead
					// of the move.
					bLayer.role.changeRole(wear[4] - 90, -90);
				} else if (equipment_show instanceof Pet) {
					Pet pet = (Pet) equipment_show;
					role.setMaxHP(role.getMaxHP() - pet.getBlood());
					role.setMaxMP(role.getMaxMP() - pet.getMagic());
					role.setAttack(role.getAttack() - pet.getAttack());
					role.setDefense(role.getDefense() - pet.getDefend());
					role.setCrit(role.getCrit() - pet.getCt());
					role.setCritInjured(role.getCritInjured()
							- pet.getCtatk());
					// Calls reCall on the game layer's role when a pet comes off.
					bLayer.role.reCall();
				}
				// The move itself. For example, value 1 with wear[1]=12, when equipment[4] is the
				// first zero, gives equipment[4]=12 and wear[1]=0.
				equipment[i] = wear[value];
				wear[value] = 0;

				break;
			}
		}
		// The whole arrays are written each time, keyed by brole.
		new DBequipments().setEquipments(equipment, brole);
		new DBperson().setPersonWear(brole, wear);
		showEquipments(select_equipment);
		// Rebuilding the panel also replays its slide-in animation.
		display_equip();
		dialog = (Dialog) d;
		dialog.dismiss(true);
		bLayer.updateRoleInfo();
	}

	/**
	 * Slides the page in from x=0 to half its scaled width, at mid height, over 0.3 s. For
	 * example, an 800-by-600 texture in a 480-high window is scaled by 0.8 and ends at x=320.
	 */
	private void movePackage() {
		MoveTo move = MoveTo.make(0.3f, 0, size.height / 2, pageback.getWidth()
				                 * (size.height/pageback.getHeight())/2, size.height / 2);
		pageback.runAction((Action) move.autoRelease());
	}

	/**
	 * Arrow handler: 0 goes back a page, 1 goes forward, and any other value redraws the current
	 * page. Old details are removed before the page index changes.
	 */
	public void consumableClick(int click) {
		removeConsume();
		if (click == 0) {
			select_sheet--;
		}
		if (click == 1) {
			select_sheet++;
		}
		showConsumables(select_sheet);
	}

	/**
	 * Draws consumable page value into the three slot buttons, then selects slot 0. A page below 0
	 * or above 7 only raises a toast and clamps select_sheet. The icons already on screen, from
	 * the first or last page, stay.
	 */
	private void showConsumables(int value) {
		select_sheet = value;
		int i;
		if (select_sheet < 0) {
			addToast("已经是第一页");
			select_sheet = 0;
		} else if (select_sheet <= 7) {
			// Takes the previous page's icons out of their slot buttons before the new ones go in.
			for (i = 0; i < 3; i++) {
				if (sprite_con[i] != null) {
					null_button[i].removeChild(sprite_con[i], true);
				}
			}
			Texture2D temp;
			// Page value covers indices value*3 to value*3+2. For example, page 2 fills slots 0,
			// 1, 2 from consumable[6], [7], [8]. A null entry leaves its slot empty.
			for (i = value * 3; i < (value * 3) + 3; i++) {
				if (consumable[i] != null) {
					temp = Texture2D.makePNG(consumable[i].getImage());
					temp.autoRelease();
					sprite_con[i - value * 3] = Sprite.make(temp);
					sprite_con[i - value * 3]
							.setPosition(null_button[i - value * 3].getWidth() / 2,
									null_button[i - value * 3].getHeight() / 2);
					null_button[i - value * 3].addChild(
							sprite_con[i - value * 3], 1);

					// The stack count is drawn DP(10) below the icon's bottom edge, in light blue.
					Label number = Label.make("x" + consumable[i].getNumber(),
							23, 3);
					number.setPosition(sprite_con[i - value * 3].getWidth() / 2,
							-DP(10));
					number.setColor(new WYColor3B(163, 234, 255));
					sprite_con[i - value * 3].addChild(number);
					number.autoRelease();
				}
			}

		} else {
			addToast("已经是最后一页");
			select_sheet = 7;
		}
		// Always selects slot 0 of whatever page is shown, including after a clamp.
		consume_select(0);
	}

	/**
	 * Highlights slot value and, if that slot holds a stack, shows its name, effect, sell price
	 * and action buttons. The details are tagged 20–27 so removeConsume can sweep them; the three
	 * buttons are tracked in fields instead.
	 */
	public void consume_select(int value) {
		removeConsume();
		int i;
		Texture2D light = Texture2D.makePNG(R.drawable.page_light);
		light.autoRelease();
		light_sprite = Sprite.make(light);
		// x = highlight width * (value + 1.1) - DP(value + 1). With a 100-wide highlight and
		// DP(n)=n, slots 0, 1, 2 land at 109, 208, 307.
		light_sprite.setPosition(light_sprite.getWidth() * (value + 1.1f)
				- DP(value + 1), pageback.getHeight() / 1.45f);
		pageback.addChild(light_sprite, 50);
		light_sprite.autoRelease();

		// Index of the bag entry. For example, slot 1 on page 3 is consumable[10].
		i = value + select_sheet * 3;
		if (consumable[i] != null) {
			name_label = Label.make(consumable[i].getName() + "", 23, 1);
			name_label.setPosition(pageback.getWidth()/3, pageback.getHeight()/1.9f);
			name_label.setColor(new WYColor3B(0, 255, 0));
			pageback.addChild(name_label);

			Texture2D makePNG_up = Texture2D.makePNG(R.drawable.make_up);
			Texture2D makePNG_down = Texture2D.makePNG(R.drawable.make_down);
			Texture2D sell_up = Texture2D.makePNG(R.drawable.sell_up);
			Texture2D sell_down = Texture2D.makePNG(R.drawable.sell_down);
			makePNG_down.autoRelease();
			makePNG_up.autoRelease();
			sell_down.autoRelease();
			sell_up.autoRelease();
			Sprite makePNG_up_sprite = Sprite.make(makePNG_up);
			Sprite makePNG_down_sprite = Sprite.make(makePNG_down);
			Sprite sell_up_sprite = Sprite.make(sell_up);
			Sprite sell_down_sprite = Sprite.make(sell_down);
			Label life_1, life_2, life_3, magic_1, magic_2, magic_3, sell, sell_m;

			// A Pot shows its description text and gets only use and sell buttons. Any other
			// consumable shows its HP and MP restore amounts and also gets the add button, which
			// puts it in a quick slot.
			if (consumable[i] instanceof Pot) {
				Pot pot = (Pot) consumable[i];
				Label show = Label.make(pot.getShow() + "", 24, 3, "DroidSans",
						pageback.getWidth() / 1.7f);
				show.setPosition(pageback.getWidth()/2.8f, pageback.getHeight()/2.8f);
				pageback.addChild(show,1,20);
				show.autoRelease();
				sell = Label.make("出售价:", 24, 1);
				sell.setPosition(pageback.getWidth() / 5.2f,
						pageback.getHeight() / 5.3f);
				pageback.addChild(sell,1,21);
				sell.autoRelease();
				sell_m = Label.make(pot.getSell() + "", 26, 1);
				sell_m.setPosition(pageback.getWidth() / 2.8f,
						pageback.getHeight() / 5.3f);
				sell_m.setColor(new WYColor3B(255, 255, 0));
				pageback.addChild(sell_m,1,22);
				sell_m.autoRelease();

				// All three handlers receive the bag index i, not the slot on the page.
				makePNG_button = Button.make(makePNG_up_sprite,
						makePNG_down_sprite, null, null, new TargetSelector(
								this, "use_consumable(int)", new Object[] { i }));
				makePNG_button.setPosition(pageback.getWidth() / 4.7f,
						DP(40));
				pageback.addChild(makePNG_button,1);
				sell_button1 = Button.make(sell_up_sprite, sell_down_sprite,
						null, null, new TargetSelector(this,
								"SellConsumable(int)", new Object[] { i }));
				sell_button1.setPosition(pageback.getWidth() / 2,
						DP(40));
				pageback.addChild(sell_button1,1);
			} else {
				life_1 = Label.make("恢复生命", 24, 1);
				life_1.setPosition(pageback.getWidth()/4.3f, pageback.getHeight()/2.3f);
				pageback.addChild(life_1,1,20);
				life_1.autoRelease();
				life_2 = Label.make(consumable[i].getLife() + "", 28, 1);
				life_2.setPosition(pageback.getWidth()/2.3f, pageback.getHeight()/2.3f);
				life_2.setColor(new WYColor3B(34, 139, 34));
				pageback.addChild(life_2,1,21);
				life_2.autoRelease();
				life_3 = Label.make("点", 24, 1);
				life_3.setPosition(pageback.getWidth()/1.8f, pageback.getHeight()/2.3f);
				pageback.addChild(life_3,1,22);
				life_3.autoRelease();
				magic_1 = Label.make("恢复魔力", 24, 1);
				magic_1.setPosition(pageback.getWidth() / 4.3f,
						pageback.getHeight() / 2.8f);
				pageback.addChild(magic_1,1,23);
				magic_1.autoRelease();
				magic_2 = Label.make(consumable[i].getMagic() + "", 28, 1);
				magic_2.setPosition(pageback.getWidth() / 2.3f,
						pageback.getHeight() / 2.8f);
				magic_2.setColor(new WYColor3B(65, 105, 225));
				pageback.addChild(magic_2,1,24);
				magic_2.autoRelease();
				magic_3 = Label.make("点", 24, 1);
				magic_3.setPosition(pageback.getWidth() / 1.8f,
						pageback.getHeight() / 2.8f);
				pageback.addChild(magic_3,1,25);
				magic_3.autoRelease();
				sell = Label.make("出售价:", 23, 1);
				sell.setPosition(pageback.getWidth() / 5,
						pageback.getHeight() / 3.5f);
				pageback.addChild(sell,1,26);
				sell.autoRelease();
				sell_m = Label.make(consumable[i].getSell() + "", 26, 1);
				sell_m.setPosition(pageback.getWidth() / 2.8f,
						pageback.getHeight() / 3.5f);
				sell_m.setColor(new WYColor3B(255, 255, 0));
				pageback.addChild(sell_m,1,27);
				sell_m.autoRelease();


				makePNG_button = Button.make(makePNG_up_sprite,
						makePNG_down_sprite, null, null, new TargetSelector(
								this, "use_consumable(int)", new Object[] { i }));
				makePNG_button.setPosition(pageback.getWidth() / 4.5f,
						pageback.getHeight() / 5f);
				pageback.addChild(makePNG_button,1);
				Sprite add_up_sprite = Sprite.make((Texture2D) Texture2D
						.makePNG(R.drawable.add_up).autoRelease());
				Sprite add_down_sprite = Sprite.make((Texture2D) Texture2D
						.makePNG(R.drawable.add_down).autoRelease());
				add_button1 = Button.make(add_up_sprite, add_down_sprite, null,
						null, new TargetSelector(this, "WearConsumable(int)",
								new Object[] { i }));
				add_button1.setPosition(pageback.getWidth() / 2, pageback.getHeight()/5f);
				pageback.addChild(add_button1,1);
				add_up_sprite.autoRelease();
				add_down_sprite.autoRelease();

				sell_button1 = Button.make(sell_up_sprite, sell_down_sprite,
						null, null, new TargetSelector(this,
								"SellConsumable(int)", new Object[] { i }));
				// The sell button sits below the use/add row, one add-button height plus DP(10)
				// lower.
				sell_button1.setPosition(pageback.getWidth() / 2.9f,
						pageback.getHeight() / 5f - add_button1.getHeight()
								- DP(10));
				pageback.addChild(sell_button1,1);
			}
			makePNG_up_sprite.autoRelease();
			makePNG_down_sprite.autoRelease();
			sell_up_sprite.autoRelease();
			sell_down_sprite.autoRelease();
		}
	}

	/**
	 * Reuses SellConsumable to take one unit off the stack, persist the stack and redraw the page;
	 * the sell price it pays is taken back first, so using an item pays nothing.
	 */
	public void use_consumable(int value) {
		// The effect is applied while the stack still counts the unit being used. For example,
		// with 500 gold and a sell price of 20, gold drops to 480 here and SellConsumable brings
		// it back to 500.
		ConsumableFactory.getFactory().useConsumable(consumable[value], bLayer);
		role.setGold(role.getGold() - consumable[value].getSell());
		SellConsumable(value);
	}

	/**
	 * Sells one unit. It adds the sell price to gold and decrements the stack. The whole bag and
	 * the gold are then saved and the page redrawn, which also reselects slot 0.
	 */
	public void SellConsumable(int value) {
		role.setGold(role.getGold() + consumable[value].getSell());
		consumable[value].setNumber(consumable[value].getNumber() - 1);
		// At a count of 0 or below, the stack's row is deleted by id and the bag slot is set to
		// null before cutDBconsumables saves the array. A stack of 1 sells out this way.
		if (consumable[value].getNumber() <= 0) {
			bLayer.dbConsumables
					.deleteConsumable(consumable[value].getId(), brole);
			consumable[value] = null;
		}
		bLayer.cutDBconsumables(consumable, brole);
		bLayer.dbPerson.setDBperson_gold(bLayer.personId, (int) role.getGold());
		showConsumables(select_sheet);
	}

	/**
	 * Asks which quick slot gets bag entry value. The first button calls WearFirst and the second
	 * WearSecond, each with the index and the dialog so it can close it. Index 1, the WearSecond
	 * button, is set as the back-key equivalent.
	 */
	public void WearConsumable(int value) {
		NinePatchSprite dialogBg = NinePatchSprite.make(
				Texture2D.makePNG(R.drawable.dialog_bg),
				WYRect.make(DP(160), DP(20), DP(1), DP(1)));
		dialogBg.autoRelease();
		Button submitBtn = Button.make(R.drawable.dialog_wearup,
				R.drawable.dialog_weardown, R.drawable.dialog_wearup,
				R.drawable.dialog_wearup);
		submitBtn.autoRelease();
		Button cancelBtn = Button.make(R.drawable.dialog_wearup1,
				R.drawable.dialog_weardown1, R.drawable.dialog_wearup1,
				R.drawable.dialog_weardown1);
		cancelBtn.autoRelease();
		Label content = Label.make("请选择装备的位置", 16, 1, null, 0);
		content.autoRelease();

		Label submitLabel = Label.make("", 16, 1, null, 0);
		submitLabel.autoRelease();
		Label cancelLabel = Label.make("", 16, 1, null, 0);
		cancelLabel.autoRelease();

		Dialog dialog = Dialog.make_3();
		dialog.setBackground(dialogBg)
				.setBackgroundPadding(DP(20), DP(20), DP(20), DP(15))
				.setContent(content)
				.addTwoColumnsButton(
						submitBtn,
						cancelLabel,
						new TargetSelector(this, "WearFirst(int,Object)",
								new Object[] { value, dialog }),
						cancelBtn,
						submitLabel,
						new TargetSelector(this, "WearSecond(int,Object)",
								new Object[] { value, dialog }))
				.setTransition(DialogPopupTransition.make())
				.setBackKeyEquivalentButtonIndex(1).show(true);
		dialog.autoRelease();
	}

	/**
	 * Quick-slot handler for the first dialog button. It closes the dialog when done.
	 */
	public void WearFirst(int value, Object d) {
		Dialog dialog = (Dialog) d;
		// Swaps the backpack stack with quick slot 0. If that slot is empty or used up, the bag slot
		// becomes null and the stack's row is deleted from the consumables store; cutConWear then
		// saves it under the quick slots.
		Consumables temp = consumable[value];
		consumable[value] = bLayer.getConWear()[0];
		if (consumable[value] == null || consumable[value].getNumber() <= 0) {
			consumable[value] = null;
			bLayer.dbConsumables.deleteConsumable(temp.getId(), brole);
		}
		bLayer.getConWear()[0] = temp;
		// The bag page and the quick-slot bar are redrawn before both arrays are saved.
		showConsumables(select_sheet);
		bLayer.displayConWearUi();
		bLayer.cutConWear(bLayer.getConWear(), brole);
		bLayer.cutDBconsumables(consumable, brole);

		dialog.dismiss(true);
	}

	/**
	 * Performs the same swap as WearFirst, against quick slot 1.
	 */
	public void WearSecond(int value, Object d) {
		Dialog dialog = (Dialog) d;
		Consumables temp = consumable[value];
		consumable[value] = bLayer.getConWear()[1];
		// The deleted row belongs to temp, the stack leaving the bag, not to the one coming back
		// from the quick slot.
		if (consumable[value] == null || consumable[value].getNumber() <= 0) {
			consumable[value] = null;
			bLayer.dbConsumables.deleteConsumable(temp.getId(), brole);
		}
		bLayer.getConWear()[1] = temp;
		showConsumables(select_sheet);
		bLayer.displayConWearUi();
		bLayer.cutConWear(bLayer.getConWear(), brole);
		bLayer.cutDBconsumables(consumable, brole);
		dialog.dismiss(true);
	}

	/**
	 * Arrow handler for equipment pages: 0 goes back, 1 goes forward, and any other value redraws.
	 * The current details are removed first.
	 */
	public void equipmentClick(int click) {
		removeEquipment();
		if (click == 0) {
			select_equipment--;
		}
		if (click == 1) {
			select_equipment++;
		}
		showEquipments(select_equipment);
	}

	/**
	 * Draws equipment page value (0–34) into the slot buttons, only for ids above 0, then selects
	 * slot 0. An out-of-range page clamps with a toast and keeps the icons on screen.
	 */
	public void showEquipments(int value) {
		select_equipment = value;
		int i;
		if (select_equipment < 0) {
			addToast("已经是第一页");
			select_equipment = 0;
		} else if (select_equipment <= 34) {
			for (i = 0; i < 3; i++) {
				if (sprite_con[i] != null) {
					null_button[i].removeChild(sprite_con[i], true);
				}
			}
			Texture2D texture2D;
			Equipment eq;
			// For example, page 34 covers equipment[102] to [104], the last indices any page
			// reaches.
			for (i = value * 3; i < value * 3 + 3; i++) {
				if (equipment[i] > 0) {
					eq = EquipmentsFactory.getFactory().getEquipments(
							equipment[i]);
					texture2D = Texture2D.makePNG(eq.getImage());
					texture2D.autoRelease();
					sprite_con[i - value * 3] = Sprite.make(texture2D);
					sprite_con[i - value * 3]
							.setPosition(null_button[i - value * 3].getWidth() / 2,
									null_button[i - value * 3].getHeight() / 2);
					null_button[i - value * 3].addChild(
							sprite_con[i - value * 3], 1);
				}
			}

		} else {
			addToast("已经是最后一页");
			select_equipment = 34;
		}
		equipment_select(0);
	}

	/**
	 * Highlights slot value and shows the item's details and buttons. It first clears both the
	 * equipment details and the tracked buttons, since the weapon view adds its add and sell
	 * buttons without tags.
	 */
	public void equipment_select(int value) {
		removeEquipment();
		removeConsume();
		Texture2D light = Texture2D.makePNG(R.drawable.page_light);
		light.autoRelease();
		light_sprite = Sprite.make(light);
		light_sprite.setPosition(light_sprite.getWidth() * (value + 1.1f)
				- DP(value + 1), pageback.getHeight() / 1.45f);
		pageback.addChild(light_sprite, 50);

		Equipment eq;
		int i = value + select_equipment * 3;
		// An id of 0 is still looked up. Details are drawn only when the factory returns an item;
		// otherwise only the highlight shows.
		eq = EquipmentsFactory.getFactory().getEquipments(equipment[i]);
		if (eq != null) {
			Texture2D add_up = Texture2D.makePNG(R.drawable.add_up);
			Texture2D add_down = Texture2D.makePNG(R.drawable.add_down);
			Texture2D sell_up = Texture2D.makePNG(R.drawable.sell_up);
			Texture2D sell_down = Texture2D.makePNG(R.drawable.sell_down);
			Sprite add_up_sprite = Sprite.make(add_up);
			Sprite add_down_sprite = Sprite.make(add_down);
			Sprite sell_up_sprite = Sprite.make(sell_up);
			Sprite sell_down_sprite = Sprite.make(sell_down);

			name_label = Label.make(eq.getName() + "", 21, 1);
			name_label.setPosition(pageback.getWidth() / 3,
					pageback.getHeight() / 1.8f);
			name_label.setColor(new WYColor3B(eq.getR(), eq.getG(), eq.getB()));
			pageback.addChild(name_label);

			// Weapon view: level, usable class, attack, optional crit lines, sell price, and add
			// and sell buttons. The price row and buttons are placed once it is known which
			// optional lines exist.
			if (eq instanceof Weapons) {
				Weapons weapons = (Weapons) eq;

				Label lv = Label.make("LV" + weapons.getRank() + "级以上可以使用",
						22, 1);
				lv.setPosition(pageback.getWidth() / 8, pageback.getHeight() / 2.1f);
				lv.setAnchor(0f, 0.5f);
				pageback.addChild(lv,1,20);
				lv.autoRelease();

				String string;
				if (weapons.getRole() == 0) {
					string = "鬼剑士可以使用";
				} else {
					string = "格斗家可以使用";
				}
				// This local Label named role hides the Role field until the end of the weapon
				// block.
				Label role = Label.make(string, 23, 3);
				role.setPosition(pageback.getWidth() / 8, pageback.getHeight() / 2.4f);
				role.setColor(new WYColor3B(255, 0, 0));
				role.setAnchor(0f, 0.5f);
				pageback.addChild(role,1,21);
				role.autoRelease();
				Label attack = Label.make("攻击力+" + weapons.getAttack(), 23, 3);
				attack.setPosition(pageback.getWidth() / 8, pageback.getHeight() / 2.8f);
				attack.setAnchor(0f, 0.5f);
				pageback.addChild(attack,1,22);
				attack.autoRelease();

				Label sell = Label.make("出售价:", 24, 3);
				pageback.addChild(sell,1,25);
				sell.autoRelease();

				Label sellv = Label.make(weapons.getSell() + "", 22, 3);
				sellv.setColor(new WYColor3B(255, 255, 0));
				pageback.addChild(sellv,1,26);
				sellv.autoRelease();

				add_button1 = Button.make(add_up_sprite, add_down_sprite, null,
						null, new TargetSelector(this, "dressEquipment(int)",
								new Object[] { i }));
				pageback.addChild(add_button1,1);
				sell_button1 = Button.make(sell_up_sprite, sell_down_sprite,
						null, null, new TargetSelector(this,
								"SellEquipment(int)", new Object[] { i }));
				pageback.addChild(sell_button1,1);

				// Layout depends on which optional lines exist. With both crit lines, the price is
				// at height/5.6 and the buttons DP(15) below the base row. With crit only, the
				// price is at height/4.7; with crit damage only, height/5. With neither, it is
				// height/3.7 and the buttons DP(15) above the base row.
				if (weapons.getCt() > 0) {
					Label ct = Label.make("暴击率+" + weapons.getCt() + "%", 23, 3);
					ct.setPosition(pageback.getWidth() / 8, pageback.getHeight() / 3.4f);
					ct.setAnchor(0f, 0.5f);
					pageback.addChild(ct,1,23);
					ct.autoRelease();
					if (weapons.getCtatk() > 0) {
						Label ctatk = Label.make(
								"暴击伤害+" + weapons.getCtatk() + "%", 23, 3);
						ctatk.setPosition(pageback.getWidth() / 8,
								pageback.getHeight() / 4.2f);
						ctatk.setAnchor(0f, 0.5f);
						pageback.addChild(ctatk,1,24);
						ctatk.autoRelease();
						sell.setPosition(pageback.getWidth() / 2.5f,
								pageback.getHeight() / 5.6f);
						sellv.setPosition(pageback.getWidth() / 1.8f + DP(5),
								pageback.getHeight() / 5.6f);
						add_button1.setPosition(pageback.getWidth() / 4 - DP(20),
								pageback.getHeight() / 5f
										- add_button1.getHeight() - DP(15));
						sell_button1.setPosition(pageback.getWidth() / 2,
								pageback.getHeight() / 5f
										- add_button1.getHeight() - DP(15));
					} else {
						sell.setPosition(pageback.getWidth() / 2.5f,
								pageback.getHeight() / 4.7f);
						sellv.setPosition(pageback.getWidth() / 1.8f + DP(5),
								pageback.getHeight() / 4.7f);
						add_button1.setPosition(pageback.getWidth() / 4 - DP(20),
								pageback.getHeight() / 5f
										- add_button1.getHeight());
						sell_button1.setPosition(pageback.getWidth() / 2,
								pageback.getHeight() / 5f
										- add_button1.getHeight());
					}
				} else {
					if (weapons.getCtatk() > 0) {
						Label ctatk = Label.make(
								"暴击伤害+" + weapons.getCtatk() + "%", 23, 3);
						ctatk.setPosition(pageback.getWidth() / 8, pageback.getHeight() / 3.5f);
						ctatk.setAnchor(0f, 0.5f);
						pageback.addChild(ctatk,1,24);
						ctatk.autoRelease();
						sell.setPosition(pageback.getWidth() / 2.5f,
								pageback.getHeight() / 5f);
						sellv.setPosition(pageback.getWidth() / 1.8f + DP(5),
								pageback.getHeight() / 5f);
						add_button1.setPosition(pageback.getWidth() / 4 - DP(20),
								pageback.getHeight() / 5f
										- add_button1.getHeight());
						sell_button1.setPosition(pageback.getWidth() / 2,
								pageback.getHeight() / 5f
										- add_button1.getHeight());
					}
					else{
						sell.setPosition(pageback.getWidth() / 2.5f,
								pageback.getHeight() / 3.7f);
						sellv.setPosition(pageback.getWidth() / 1.8f + DP(5),
								pageback.getHeight() / 3.7f);
						add_button1.setPosition(pageback.getWidth() / 4 - DP(20),
								pageback.getHeight() / 5f
										- add_button1.getHeight()+DP(15));
						sell_button1.setPosition(pageback.getWidth() / 2,
								pageback.getHeight() / 5f
										- add_button1.getHeight()+DP(15));
					}
				}
			}
			// Clothes, trousers and shoes share one view. Its add and sell buttons carry tags 26
			// and 27, so the tag sweep removes them as well.
			if (eq instanceof Clothes || eq instanceof Trouers
					|| eq instanceof Shoes) {
				Label lv, blood, magic, defend, sell, sellv;
				lv = Label.make("LV" + eq.getRank() + "级以上可以使用", 22, 1);
				lv.setPosition(pageback.getWidth() / 8, pageback.getHeight() / 2.1f);
				lv.setAnchor(0f, 0.5f);
				pageback.addChild(lv,1,20);
				lv.autoRelease();

				blood = Label.make("生命值+" + eq.getBlood(), 24, 1);
				blood.setPosition(pageback.getWidth() / 8, pageback.getHeight() / 2.5f);
				blood.setAnchor(0f, 0.5f);
				pageback.addChild(blood,1,21);
				blood.autoRelease();
				magic = Label.make("魔法值+" + eq.getMagic(), 24, 1);
				magic.setPosition(pageback.getWidth() / 8, pageback.getHeight() / 3f);
				magic.setAnchor(0f, 0.5f);
				pageback.addChild(magic,1,22);
				magic.autoRelease();

				defend = Label.make("防御力+" + eq.getDefend(), 24, 1);
				defend.setPosition(pageback.getWidth() / 8, pageback.getHeight() / 3.8f);
				defend.setAnchor(0f, 0.5f);
				pageback.addChild(defend,1,23);
				defend.autoRelease();
				sell = Label.make("出售价 :", 22, 1);
				sell.setPosition(pageback.getWidth() / 2.5f,
						pageback.getHeight() / 5f);
				pageback.addChild(sell,1,24);
				sell.autoRelease();
				sellv = Label.make(eq.getSell() + "", 22, 1);
				sellv.setPosition(pageback.getWidth() / 1.8f + DP(5),
						pageback.getHeight() / 5f);
				sellv.setColor(new WYColor3B(255, 255, 0));
				pageback.addChild(sellv,1,25);
				sellv.autoRelease();

				add_button1 = Button.make(add_up_sprite, add_down_sprite, null,
						null, new TargetSelector(this, "dressEquipment(int)",
								new Object[] { i }));
				add_button1.setPosition(pageback.getWidth() / 4 - DP(20),
						pageback.getHeight() / 5f - add_button1.getHeight()
								- DP(15));
				pageback.addChild(add_button1,1,26);
				sell_button1 = Button.make(sell_up_sprite, sell_down_sprite,
						null, null, new TargetSelector(this,
								"SellEquipment(int)", new Object[] { i }));
				sell_button1.setPosition(pageback.getWidth() / 2,
						pageback.getHeight() / 5f - add_button1.getHeight()
								- DP(15));
				pageback.addChild(sell_button1,1,27);

			}
			// The dress view has no sell button. Dress_first adds attack and defense, and
			// Dress_second adds the crit lines. The match is on exact class, so any other Dress
			// subclass shows only HP and MP.
			if (eq instanceof Dress) {
				Dress dress = (Dress) eq;
				Label blood, magic, attack, defend, ct, ctatk;
				blood = Label.make("生命值+" + dress.getBlood(), 24, 3);
				blood.setPosition(pageback.getWidth() / 8, pageback.getHeight() / 2.1f);
				blood.setAnchor(0f, 0.5f);
				pageback.addChild(blood,1,20);
				blood.autoRelease();
				magic = Label.make("魔法值+" + dress.getMagic(), 24, 3);
				magic.setPosition(pageback.getWidth() / 8, pageback.getHeight() / 2.5f);
				magic.setAnchor(0f, 0.5f);
				pageback.addChild(magic,1,21);
				magic.autoRelease();

				if (dress.getClass() == Dress_first.class) {
					attack = Label.make("攻击力+" + dress.getAttack(), 24, 3);
					attack.setPosition(pageback.getWidth() / 8, pageback.getHeight() / 3.1f);
					attack.setAnchor(0f, 0.5f);
					pageback.addChild(attack,1,22);
					attack.autoRelease();
					defend = Label.make("防御力+" + dress.getDefend(), 24, 3);
					defend.setPosition(pageback.getWidth() / 8, pageback.getHeight() / 4f);
					defend.setAnchor(0f, 0.5f);
					pageback.addChild(defend,1,23);
					defend.autoRelease();
				} else if (dress.getClass() == Dress_second.class) {
					ct = Label.make("暴击率+" + dress.getCt() + "%", 24, 3);
					ct.setPosition(pageback.getWidth() / 8, pageback.getHeight() / 3.1f);
					ct.setAnchor(0f, 0.5f);
					pageback.addChild(ct,1,24);
					ct.autoRelease();
					ctatk = Label.make("暴击伤害+" + dress.getCtatk() + "%", 24, 3);
					ctatk.setPosition(pageback.getWidth() / 8, pageback.getHeight() / 4f);
					ctatk.setAnchor(0f, 0.5f);
					pageback.addChild(ctatk,1,25);
					ctatk.autoRelease();

				}

				add_button1 = Button.make(add_up_sprite, add_down_sprite, null,
						null, new TargetSelector(this, "dressEquipment(int)",
								new Object[] { i }));
				add_button1.setPosition(pageback.getWidth() / 3,
						pageback.getHeight() / 5f - add_button1.getHeight());
				pageback.addChild(add_button1,1);

			}
			// The pet view shows six stats and, like the dress view, only the add button.
			if (eq instanceof Pet) {

				Pet pet = (Pet) eq;
				Label blood, magic, attack, defend, ct, ctatk;
				blood = Label.make("生命值+" + pet.getBlood(), 24, 3);
				blood.setPosition(pageback.getWidth() / 8, pageback.getHeight() / 2.1f);
				blood.setAnchor(0f, 0.5f);
				pageback.addChild(blood,1,20);
				blood.autoRelease();
				magic = Label.make("魔法值+" + pet.getMagic(), 24, 3);
				magic.setPosition(pageback.getWidth() / 8, pageback.getHeight() / 2.4f);
				magic.setAnchor(0f, 0.5f);
				pageback.addChild(magic,1,21);
				magic.autoRelease();
				attack = Label.make("攻击力+" + pet.getAttack(), 24, 3);
				attack.setPosition(pageback.getWidth() / 8, pageback.getHeight() / 2.8f);
				attack.setAnchor(0f, 0.5f);
				pageback.addChild(attack,1,22);
				attack.autoRelease();
				defend = Label.make("防御力+" + pet.getDefend(), 24, 3);
				defend.setPosition(pageback.getWidth() / 8, pageback.getHeight() / 3.3f);
				defend.setAnchor(0f, 0.5f);
				pageback.addChild(defend,1,23);
				defend.autoRelease();
				ct = Label.make("暴击率+" + pet.getCt(), 24, 3);
				ct.setPosition(pageback.getWidth() / 8, pageback.getHeight() / 4f);
				ct.setAnchor(0f, 0.5f);
				pageback.addChild(ct,1,24);
				ct.autoRelease();
				ctatk = Label.make("暴击伤害+" + pet.getCtatk(), 24, 3);
				ctatk.setPosition(pageback.getWidth() / 8, pageback.getHeight() / 5.1f);
				ctatk.setAnchor(0f, 0.5f);
				pageback.addChild(ctatk,1,25);
				ctatk.autoRelease();

				add_button1 = Button.make(add_up_sprite, add_down_sprite, null,
						null, new TargetSelector(this, "dressEquipment(int)",
								new Object[] { i }));
				add_button1.setPosition(pageback.getWidth() / 3,
						pageback.getHeight() / 5f - add_button1.getHeight()
								- DP(10));
				pageback.addChild(add_button1,1);
			}
			add_down.autoRelease();
			add_up.autoRelease();
			sell_down.autoRelease();
			sell_up.autoRelease();
			add_up_sprite.autoRelease();
			add_down_sprite.autoRelease();
			sell_up_sprite.autoRelease();
			sell_down_sprite.autoRelease();
		}
	}

	/**
	 * Equips bag entry value by swapping its id with the matching wear slot, so a previously worn
	 * item goes back into the same bag slot. Weapon, clothes, trousers and shoes need a role level
	 * of at least the item rank. A weapon also needs its role value to match personId (0 with 0,
	 * any other personId with 1). Dress and pet swap without checks.
	 */
	public void dressEquipment(int value) {
		// Bonuses of all worn items are subtracted first, even when a check below fails and
		// nothing is swapped. bLayer.initWearValue is called at the end in every case, so keep the
		// two calls together.
		delete_value();
		Equipment ment = EquipmentsFactory.getFactory().getEquipments(
				equipment[value]);
		if (ment instanceof Weapons) {
			Weapons weapons = (Weapons) ment;
			if (bLayer.personId == 0) {
				if (weapons.getRole() == 0) {
					if (role.getLevel() >= weapons.getRank()) {
						// For example, equipment[value]=5 and wear[0]=3 give equipment[value]=3
						// and wear[0]=5. An empty wear slot leaves 0, an empty bag slot.
						int number = equipment[value];
						equipment[value] = wear[0];
						wear[0] = number;
					} else {
						addToast("等级不够");
					}
				} else {
					addToast("角色不匹配");
				}
			} else {
				if (weapons.getRole() == 1) {
					if (role.getLevel() >= weapons.getRank()) {
						int number = equipment[value];
						equipment[value] = wear[0];
						wear[0] = number;
					} else {
						addToast("等级不够");
					}
				} else {
					addToast("角色不匹配");
				}
			}
		} else if (ment instanceof Clothes) {
			Clothes clothe = (Clothes) ment;
			if (role.getLevel() >= clothe.getRank()) {
				int number = equipment[value];
				equipment[value] = wear[1];
				wear[1] = number;
			} else {
				addToast("等级不够");
			}
		} else if (ment instanceof Trouers) {
			Trouers trouer = (Trouers) ment;
			if (role.getLevel() >= trouer.getRank()) {
				int number = equipment[value];
				equipment[value] = wear[2];
				wear[2] = number;
			} else {
				addToast("等级不够");
			}
		} else if (ment instanceof Shoes) {
			Shoes shoe = (Shoes) ment;
			if (role.getLevel() >= shoe.getRank()) {
				int number = equipment[value];
				equipment[value] = wear[3];
				wear[3] = number;
			} else {
				addToast("等级不够");
			}
		} else if (ment instanceof Dress) {
			int number = equipment[value];
			equipment[value] = wear[4];
			wear[4] = number;
			// After the swap, equipment[value] holds the old dress id (0 if none) and wear[4]
			// holds the new one. Both are passed minus 90.
			bLayer.role.changeRole(equipment[value] - 90, wear[4] - 90);
		} else if (ment instanceof Pet) {
			int number = equipment[value];
			equipment[value] = wear[5];
			wear[5] = number;
			// Any current pet is recalled, then the new one is summoned with its id minus 92.
			bLayer.role.reCall();
			bLayer.role.summonPet(ment.getId() - 92);
		}
		// Saves the bag with setEquipments_zero for index value, then the wear array.
		new DBequipments().setEquipments_zero(equipment, value, brole);
		new DBperson().setPersonWear(brole, wear);
		showEquipments(select_equipment);
		showEquip();
		bLayer.initWearValue();
		bLayer.updateRoleInfo();
	}

	/**
	 * Subtracts the bonuses of every occupied wear slot from the role. Slot 0 is cast to Weapons,
	 * slot 4 to Dress and slot 5 to Pet, so those slots must hold ids of those types or a
	 * ClassCastException follows. The dress bonuses taken off here are HP, MP, attack and defense
	 * only.
	 */
	private void delete_value() {
		Weapons weapons_wear;
		Equipment equipment_clothe;
		if (wear[0] > 0) {
			weapons_wear = (Weapons) EquipmentsFactory.getFactory()
					.getEquipments(wear[0]);
			role.setAttack(role.getAttack() - weapons_wear.getAttack());
			role.setCrit(role.getCrit() - (int) weapons_wear.getCt());
			role.setCritInjured(role.getCritInjured()
					- (int) weapons_wear.getCtatk());
		}
		if (wear[1] > 0) {
			equipment_clothe = EquipmentsFactory.getFactory().getEquipments(
					wear[1]);
			role.setMaxHP(role.getMaxHP() - equipment_clothe.getBlood());
			role.setMaxMP(role.getMaxMP() - equipment_clothe.getMagic());
			role.setDefense(role.getDefense() - equipment_clothe.getDefend());
		}
		if (wear[2] > 0) {
			equipment_clothe = EquipmentsFactory.getFactory().getEquipments(
					wear[2]);
			role.setMaxHP(role.getMaxHP() - equipment_clothe.getBlood());
			role.setMaxMP(role.getMaxMP() - equipment_clothe.getMagic());
			role.setDefense(role.getDefense() - equipment_clothe.getDefend());
		}
		if (wear[3] > 0) {
			equipment_clothe = EquipmentsFactory.getFactory().getEquipments(
					wear[3]);
			role.setMaxHP(role.getMaxHP() - equipment_clothe.getBlood());
			role.setMaxMP(role.getMaxMP() - equipment_clothe.getMagic());
			role.setDefense(role.getDefense() - equipment_clothe.getDefend());
		}
		if (wear[4] > 0) {
			Dress dress = (Dress) EquipmentsFactory.getFactory().getEquipments(
					wear[4]);
			role.setMaxHP(role.getMaxHP() - dress.getBlood());
			role.setMaxMP(role.getMaxMP() - dress.getMagic());
			role.setAttack(role.getAttack() - dress.getAttack());
			role.setDefense(role.getDefense() - dress.getDefend());
		}
		if (wear[5] > 0) {
			Pet pet = (Pet) EquipmentsFactory.getFactory().getEquipments(
					wear[5]);
			role.setMaxHP(role.getMaxHP() - pet.getBlood());
			role.setMaxMP(role.getMaxMP() - pet.getMagic());
			role.setAttack(role.getAttack() - pet.getAttack());
			role.setDefense(role.getDefense() - pet.getDefend());
			role.setCrit(role.getCrit() - pet.getCt());
			role.setCritInjured(role.getCritInjured() - pet.getCtatk());
		}
	}

	/**
	 * Sells bag entry value: adds its price to gold, empties the slot, saves both and redraws the
	 * page. The slot must hold an id the factory resolves, since getSell is called on the result.
	 */
	public void SellEquipment(int value) {
		role.setGold(role.getGold()
				+ EquipmentsFactory.getFactory()
						.getEquipments(equipment[value]).getSell());
		equipment[value] = 0;
		new DBequipments().setEquipments_zero(equipment, value, brole);
		new DBperson().setDBperson_gold(bLayer.personId, (int) role.getGold());
		showEquipments(select_equipment);
	}

	/**
	 * Arrow handler for skills: 0 goes back, 1 goes forward. showSkill clears the old details
	 * itself.
	 */
	public void skillClick(int click) {
		if (click == 0) {
			select_skill--;
		}
		if (click == 1) {
			select_skill++;
		}
		showSkill(select_skill);
	}

	/**
	 * Draws skill page value (0–3, twelve skills) and selects slot 0. Skills are 1-based, so bag
	 * index i is skill id i+1, taken from the man or girl set by brole. An unbought skill gets a
	 * lock image over its icon.
	 */
	public void showSkill(int value) {
		removeConsume();
		select_skill = value;
		int i;
		if (select_skill < 0) {
			addToast("已经是第一页");
			select_skill = 0;
		} else if (select_skill <= 3) {
			for (i = 0; i < 3; i++) {
				if (sprite_con[i] != null) {
					null_button[i].removeChild(sprite_con[i], true);
				}
			}
			Skill skill;
			Texture2D texture2D;
			// Every slot is drawn without a null check, so both factories must return a skill for
			// ids 1–12. For example, page 1 shows ids 4, 5, 6 from indices 3, 4, 5.
			for (i = value * 3; i < value * 3 + 3; i++) {
				if (brole == 0) {
					skill = SkillFactory.getFactory().getManSkill(i + 1);
				} else {
					skill = SkillFactory.getFactory().getGirlSkill(i + 1);
				}
				texture2D = Texture2D.makePNG(skill.getImage());
				texture2D.autoRelease();
				sprite_con[i - value * 3] = Sprite.make(texture2D);
				sprite_con[i - value * 3]
						.setPosition(null_button[i - value * 3].getWidth() / 2,
								null_button[i - value * 3].getHeight() / 2);
				null_button[i - value * 3].addChild(sprite_con[i - value * 3],
						1);
				if (skill_int[i] == 0) {
					Texture2D close = Texture2D
							.makePNG(R.drawable.skill_close);
					close.autoRelease();
					Sprite close_sprite = Sprite.make(close);
					close_sprite.setPosition(
							(sprite_con[i - value * 3].getWidth()) / 2,
							(sprite_con[i - value * 3].getHeight()) / 2);
					sprite_con[i - value * 3].addChild(close_sprite);
					close_sprite.autoRelease();
				}
			}
		} else {
			addToast("已经是最后一页");
			select_skill = 3;
		}
		skill_select(0);
	}

	/**
	 * Highlights slot value and shows the skill's level, MP cost, cooldown, damage and text. An
	 * unbought skill adds its price and a buy button (tag 27); an owned one adds a button (tag 25)
	 * for choosing a skill slot.
	 */
	public void skill_select(int value) {
		removeSkill();
		Texture2D light = Texture2D.makePNG(R.drawable.page_light);
		light.autoRelease();
		light_sprite = Sprite.make(light);
		light_sprite.setPosition(light_sprite.getWidth() * (value + 1.1f)
				- DP(value + 1), pageback.getHeight() / 1.45f);
		pageback.addChild(light_sprite, 50);
		int i;
		i = value + select_skill * 3;
		Skill skill;
		if (brole == 0) {
			skill = SkillFactory.getFactory().getManSkill(i + 1);
		} else {
			skill = SkillFactory.getFactory().getGirlSkill(i + 1);
		}
		// name_label is kept in a field and left untagged, so the remove methods drop it by
		// reference.
		name_label = Label.make(skill.getName() + "", 26, 3);
		name_label.setPosition(pageback.getWidth() / 3, pageback.getHeight() / 1.8f);
		name_label.setColor(new WYColor3B(65, 105, 225));
		pageback.addChild(name_label);

		Label rank, magic, cd, hurt, buy, gold, show;
		rank = Label.make("需要等级：" + skill.getRank(), 22, 3);
		rank.setPosition(pageback.getWidth() / 10, pageback.getHeight()/2.1f);
		rank.setAnchor(0f, 0.5f);
		pageback.addChild(rank,1,20);
		rank.autoRelease();
		magic = Label.make("消耗法力：" + skill.getMagic(), 22, 3);
		magic.setPosition(pageback.getWidth() / 10, pageback.getHeight()/2.4f);
		magic.setAnchor(0f, 0.5f);
		pageback.addChild(magic,1,21);
		magic.autoRelease();
		cd = Label.make("冷却时间：" + skill.getCd() + "秒", 22, 3);
		cd.setPosition(pageback.getWidth() / 10, pageback.getHeight()/2.8f);
		cd.setAnchor(0f, 0.5f);
		pageback.addChild(cd,1,22);
		cd.autoRelease();
		hurt = Label.make("造成伤害：" + skill.getHurt() + "%", 22, 3);
		hurt.setPosition(pageback.getWidth() / 10, pageback.getHeight()/3.3f);
		hurt.setAnchor(0f, 0.5f);
		pageback.addChild(hurt,1,23);
		hurt.autoRelease();
		show = Label.make(skill.getShow() + "", 20, 3, "DroidSans",
				pageback.getWidth() / 1.6f);
		show.setPosition(pageback.getWidth()/2.8f, pageback.getHeight()/4.7f);
		pageback.addChild(show,1,24);
		show.autoRelease();

		if (skill_int[i] == 0) {
			buy = Label.make("购买价格:", 21, 3);
			buy.setPosition(pageback.getWidth()/2.8f, pageback.getHeight()/8f);
			pageback.addChild(buy,1,25);
			buy.autoRelease();
			gold = Label.make(skill.getBuy() + "", 21, 3);
			gold.setPosition(pageback.getWidth()/1.8f + DP(5), pageback.getHeight()/8f);
			gold.setColor(new WYColor3B(255, 255, 0));
			pageback.addChild(gold,1,26);
			gold.autoRelease();
			Sprite add_up_sprite = Sprite.make((Texture2D) Texture2D.makePNG(
					R.drawable.buy_up).autoRelease());
			Sprite add_down_sprite = Sprite.make((Texture2D) Texture2D
					.makePNG(R.drawable.buy_down).autoRelease());
			makePNG_button = Button.make(add_up_sprite, add_down_sprite, null,
					null, new TargetSelector(this, "buySkill(int)",
							new Object[] { i }));
			makePNG_button.setPosition(pageback.getWidth() / 3, DP(20));
			pageback.addChild(makePNG_button,1,27);
			add_up_sprite.autoRelease();
			add_down_sprite.autoRelease();
		} else {
			Sprite add_up_sprite = Sprite.make((Texture2D) Texture2D
					.makePNG(R.drawable.add_up).autoRelease());
			Sprite add_down_sprite = Sprite.make((Texture2D) Texture2D
					.makePNG(R.drawable.add_down).autoRelease());
			add_button1 = Button.make(add_up_sprite, add_down_sprite, null,
					null, new TargetSelector(this, "skillWear(int)",
							new Object[] { i }));
			add_button1.setPosition(pageback.getWidth() / 3, pageback.getHeight()/10f);
			pageback.addChild(add_button1,1,25);
			add_up_sprite.autoRelease();
			add_down_sprite.autoRelease();
		}
	}

	/**
	 * Buys skill index value if gold covers the price and the level meets the rank. Gold is
	 * checked first, so a player short on both sees only the gold toast. For example, 1000 gold,
	 * price 300, rank 10 and level 12 leave 700 gold and skill_int[value]=1.
	 */
	public void buySkill(int value) {
		Skill skill;
		if (brole == 0) {
			skill = SkillFactory.getFactory().getManSkill(value + 1);
		} else {
			skill = SkillFactory.getFactory().getGirlSkill(value + 1);
		}
		if (role.getGold() >= skill.getBuy()) {
			if (role.getLevel() >= skill.getRank()) {
				role.setGold(role.getGold() - skill.getBuy());
				skill_int[value] = 1;
				new DBperson().setDBperson_gold(bLayer.personId,
						(int) role.getGold());
			} else {
				addToast("等级不够");
			}
		} else {
			addToast("金币不足");
		}
		// Redraws the page and saves skill_int whether or not the purchase went through. showSkill
		// also moves the selection back to slot 0.
		showSkill(select_skill);
		new DBskill().setSkill(skill_int, brole);
	}

	/**
	 * Asks which skill slot gets skill index value. The buttons call skillFirst and skillSecond
	 * with the index and the dialog.
	 */
	public void skillWear(int value) {
		NinePatchSprite dialogBg = NinePatchSprite.make(
				Texture2D.makePNG(R.drawable.dialog_bg),
				WYRect.make(DP(160), DP(20), DP(1), DP(1)));
		dialogBg.autoRelease();
		Button submitBtn = Button.make(R.drawable.dialog_wearup,
				R.drawable.dialog_weardown, R.drawable.dialog_wearup,
				R.drawable.dialog_wearup);
		submitBtn.autoRelease();
		Button cancelBtn = Button.make(R.drawable.dialog_wearup1,
				R.drawable.dialog_weardown1, R.drawable.dialog_wearup1,
				R.drawable.dialog_wearup1);
		cancelBtn.autoRelease();
		Label content = Label.make("请选择装备的位置", 16, 1, null, 0);
		content.autoRelease();

		Label submitLabel = Label.make("", 16, 1, null, 0);
		submitLabel.autoRelease();
		Label cancelLabel = Label.make("", 16, 1, null, 0);
		cancelLabel.autoRelease();

		Dialog dialog = Dialog.make_3();
		dialog.setBackground(dialogBg)
				.setBackgroundPadding(DP(20), DP(20), DP(20), DP(15))
				.setContent(content)
				.addTwoColumnsButton(
						submitBtn,
						cancelLabel,
						new TargetSelector(this, "skillFirst(int,Object)",
								new Object[] { value, dialog }),
						cancelBtn,
						submitLabel,
						new TargetSelector(this, "skillSecond(int,Object)",
								new Object[] { value, dialog }))
				.setTransition(DialogPopupTransition.make())
				.setBackKeyEquivalentButtonIndex(1).show(true);
		dialog.autoRelease();

	}

	/**
	 * Puts skill id value+1 into skill slot 0 unless either slot already holds it. For example,
	 * value 4 is id 5, which is refused if slot 1 holds 5. The dialog closes in both cases.
	 */
	public void skillFirst(int value, Object d) {
		Dialog dialog = (Dialog) d;
		int[] skillWear = bLayer.getSkillWear();
		if (skillWear[0] == value + 1 || skillWear[1] == value + 1) {
			addToast("该技能已装备");
		} else {
			skillWear[0] = value + 1;
			bLayer.setSkillWear(skillWear);
			bLayer.displaySkillWearUi(0, skillWear[0]);
			new DBwear().setSkillWear(skillWear, brole);

		}
		dialog.dismiss(true);
	}

	/**
	 * Works like skillFirst, but for skill slot 1. The duplicate check covers both slots, so one
	 * skill never fills both.
	 */
	public void skillSecond(int value, Object d) {
		Dialog dialog = (Dialog) d;
		int[] skillWear = bLayer.getSkillWear();
		if (skillWear[0] == value + 1 || skillWear[1] == value + 1) {
			addToast("该技能已装备");
		} else {
			skillWear[1] = value + 1;
			bLayer.setSkillWear(skillWear);
			bLayer.displaySkillWearUi(1, skillWear[1]);
			new DBwear().setSkillWear(skillWear, brole);
		}
		dialog.dismiss(true);
	}

	/**
	 * Builds the three slot buttons and the left and right arrows for a list tab. Value 0 wires
	 * them to the consumable handlers, 1 to equipment, and anything else to skills.
	 */
	public void setRoundBack(int value) {
		int i;
		for (i = 0; i < 3; i++) {
			if (null_button[i] != null) {
				pageback.removeChild(null_button[i], true);
			}
		}
		Texture2D null_back = Texture2D.makePNG(R.drawable.null_back);
		Texture2D left_up = Texture2D.makePNG(R.drawable.left_button_up);
		Texture2D right_up = Texture2D.makePNG(R.drawable.right_button_up);
		Texture2D left_down = Texture2D.makePNG(R.drawable.left_button_down);
		Texture2D right_down = Texture2D.makePNG(R.drawable.right_button_down);
		left_down.autoRelease();
		right_down.autoRelease();
		right_up.autoRelease();
		left_up.autoRelease();
		null_back.autoRelease();
		// One sprite serves as both states of all three slot buttons.
		Sprite null_sprite = Sprite.make(null_back);
		null_sprite.autoRelease();

		for (i = 0; i < 3; i++) {
			if (value == 0) {
				null_button[i] = Button.make(null_sprite, null_sprite, null,
						null, new TargetSelector(this, "consume_select(int)",
								new Object[] { i }));
			} else if (value == 1) {
				null_button[i] = Button.make(null_sprite, null_sprite, null,
						null, new TargetSelector(this, "equipment_select(int)",
								new Object[] { i }));
			} else {
				null_button[i] = Button.make(null_sprite, null_sprite, null,
						null, new TargetSelector(this, "skill_select(int)",
								new Object[] { i }));
			}
			// x = sprite width * (i + 1.2) + DP(2i). With a 100-wide sprite and DP(n)=n, the slots
			// sit at 120, 222, 324, all at height/1.45 like the slot highlight.
			null_button[i].setPosition(
					null_sprite.getWidth() * (i + 1.2f) + DP(i * 2),
					pageback.getHeight() / 1.45f);
			pageback.addChild(null_button[i], i + 10);
		}
		Sprite left_up_sprite = Sprite.make(left_up);
		Sprite left_down_sprite = Sprite.make(left_down);
		Sprite right_up_sprite = Sprite.make(right_up);
		Sprite right_down_sprite = Sprite.make(right_down);

		Button left_button;
		if (value == 0) {
			left_button = Button.make(left_up_sprite, left_down_sprite, null,
					null, new TargetSelector(this, "consumableClick(int)",
							new Object[] { 0 }));
		} else if (value == 1) {
			left_button = Button.make(left_up_sprite, left_down_sprite, null,
					null, new TargetSelector(this, "equipmentClick(int)",
							new Object[] { 0 }));
		} else {
			left_button = Button.make(left_up_sprite, left_down_sprite, null,
					null, new TargetSelector(this, "skillClick(int)",
							new Object[] { 0 }));
		}
		left_button.setPosition(left_button.getWidth() - DP(13),
				pageback.getHeight() / 1.45f);
		// The arrows carry tags 13 and 14, so removePage's sweep of tags 10–14 removes them on a
		// tab switch. Left passes 0 and right passes 1 to the click handler.
		pageback.addChild(left_button, 13, 13);
		left_button.autoRelease();

		Button right_button;
		if (value == 0) {
			right_button = Button.make(right_up_sprite, right_down_sprite,
					null, null, new TargetSelector(this, "consumableClick(int)",
							new Object[] { 1 }));
		} else if (value == 1) {
			right_button = Button.make(right_up_sprite, right_down_sprite,
					null, null, new TargetSelector(this, "equipmentClick(int)",
							new Object[] { 1 }));
		} else {
			right_button = Button.make(right_up_sprite, right_down_sprite,
					null, null, new TargetSelector(this, "skillClick(int)",
							new Object[] { 1 }));
		}
		right_button.setPosition(
				pageback.getWidth() / 1.2f - DP(5),
				pageback.getHeight() / 1.45f);
		pageback.addChild(right_button, 14, 14);
		right_button.autoRelease();
		left_up_sprite.autoRelease();
		left_down_sprite.autoRelease();
		right_up_sprite.autoRelease();
		right_down_sprite.autoRelease();
	}

	/**
	 * Converts a density-independent length to pixels through the engine. Every offset in this
	 * class goes through it.
	 */
	public float DP(float dp) {
		return ResolutionIndependent.resolveDp(dp);
	}

	/**
	 * Android creates and shows toasts on the UI thread, so the work is posted there through the
	 * Activity. The first call creates the Toast; later calls replace its text and show it again.
	 */
	public void addToast(final String message) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				if (toast == null) {
					toast = Toast.makeText(context, message,
							Toast.LENGTH_SHORT);
				}
				toast.setText(message);
				toast.show();
			}
		});

	}

	/**
	 * Clears everything a tab may have drawn before selectPackage draws the next tab: the tab
	 * highlight, page nodes tagged 10–14, the slot highlight and name, nodes tagged 20–30, and the
	 * worn panel. Untagged action buttons are left to removeConsume, which every tab's drawing
	 * path calls.
	 */
	private void removePage() {
		if (down_light != null) {
			pageback.removeChild(down_light, true);
			down_light = null;
		}
		for (int tag = 10; tag < 15; tag++) {
			if (pageback.getChild(tag) != null) {
				pageback.removeChild(tag, true);
			}
		}
		if (light_sprite != null) {
			pageback.removeChild(light_sprite, true);
			light_sprite = null;
		}
		if (name_label != null) {
			pageback.removeChild(name_label, true);
			name_label = null;
		}
		for (int i = 20; i < 31; i++) {
			if (pageback.getChild(i) != null) {
				pageback.removeChild(i, true);
			}
		}
		if (equipment_back != null) {
			removeChild(equipment_back, true);
			equipment_back = null;
		}
	}

	/**
	 * Removes the slot highlight, the item name, the three tracked action buttons and the detail
	 * nodes tagged 20–29. The fields are set to null, so a second call skips them.
	 */
	private void removeConsume() {
		if (light_sprite != null) {
			pageback.removeChild(light_sprite, true);
			light_sprite = null;
		}
		if (name_label != null) {
			pageback.removeChild(name_label, true);
			name_label = null;
		}
		if (add_button1 != null) {
			pageback.removeChild(add_button1, true);
			add_button1 = null;
		}
		if (sell_button1 != null) {
			pageback.removeChild(sell_button1, true);
			sell_button1 = null;
		}
		if (makePNG_button != null) {
			pageback.removeChild(makePNG_button, true);
			makePNG_button = null;
		}
		for (int i = 20; i < 30; i++) {
			if (pageback.getChild(i) != null) {
				pageback.removeChild(i, true);
			}
		}
	}

	/**
	 * Removes the highlight, the name and the nodes tagged 20–30, but not the tracked buttons.
	 * equipment_select pairs it with removeConsume to remove those.
	 */
	private void removeEquipment() {
		if (light_sprite != null) {
			pageback.removeChild(light_sprite, true);
			light_sprite = null;
		}
		if (name_label != null) {
			pageback.removeChild(name_label, true);
			name_label = null;
		}
		for (int i = 20; i < 31; i++) {
			if (pageback.getChild(i) != null) {
				pageback.removeChild(i, true);
			}
		}
	}

	/**
	 * Does the same sweep as removeEquipment. The buy button (tag 27) and the add button (tag 25)
	 * go with the sweep, but their fields keep the references until removeConsume clears them.
	 */
	private void removeSkill() {

		if (light_sprite != null) {
			pageback.removeChild(light_sprite, true);
			light_sprite = null;
		}
		if (name_label != null) {
			pageback.removeChild(name_label, true);
			name_label = null;
		}
		for (int i = 20; i < 31; i++) {
			if (pageback.getChild(i) != null) {
				pageback.removeChild(i, true);
			}
		}
	}
	
	/**
	 * Removes every node this layer added, drops its references and data arrays, detaches itself
	 * from the game layer and asks for a garbage collection. Afterwards the arrays and pageback
	 * are null, so no other method may run on this instance.
	 */
	public void close(){
		if (name_label != null) {
			pageback.removeChild(name_label, true);
			name_label = null;
		}
		if(value_back!=null){
			pageback.removeChild(value_back, true);
			value_back=null;
		}
		if (light_sprite != null) {
			pageback.removeChild(light_sprite, true);
			light_sprite = null;
		}
		if (down_light != null) {
			pageback.removeChild(down_light, true);
			down_light = null;
		}
		if (equipment_back != null) {
			removeChild(equipment_back, true);
			equipment_back = null;
		}
		
		// Slot references are cleared before pageback.removeAllChildren takes the buttons off the
		// page.
		for(int i = 0;i<3;i++){
			sprite_con[i] = null;
			null_button[i]=null;
		}
		if(pageback != null){
			pageback.removeAllChildren(true);
			removeChild(pageback,true);
			pageback=null;
		}
		person_back_image = null;
		person_state_image = null;
		button_light = null;
		consumable = null;
		equipment = null;
		skill_int = null;
		wear = null;
		// The last step: the layer leaves the game layer's tree.
		bLayer.removeChild(this, true);
		System.gc();
	}

}
