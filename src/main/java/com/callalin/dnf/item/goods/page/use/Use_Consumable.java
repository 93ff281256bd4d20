/*
 * Applies a consumable's effect as soon as the object is constructed. The constructor draws one
 * random slot from 0 to 99 and dispatches on the item id. Ids 0 to 11 add fixed HP and MP amounts
 * to the layer's role. Ids 12 to 23 fill a 100-slot table of equipment ids, take the drawn slot's
 * equipment, pass it to the layer and play a pot-opening scene. In that scene, shake builds the
 * sprites, start runs a per-frame timer after 5 seconds, tick reveals the reward name and steps
 * the animation, and ok removes everything.
 */
package com.callalin.dnf.item.goods.page.use;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.Consumables.Consumables;
import com.callalin.dnf.item.goods.Equipment;
import com.callalin.dnf.item.goods.EquipmentsFactory;
import com.callalin.dnf.item.goods.GoodsItem;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.Shake;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

import java.util.Random;

public class Use_Consumable extends GoodsItem {
	private MWSprite mwsprite;
	private Sprite pot_back;
	private Label name;
	private WYSize size = Director.getInstance().getWindowSize();
	/**
	 * Calls tick every frame, with interval 0, once start schedules it; ok unschedules it.
	 */
	private Timer startTimer = new Timer(new TargetSelector(this,
			"tick(float)", new Object[] { new Float(0f) }), 0);
	/**
	 * Drawn once in the constructor from 0 to 99 and used as the index into intValue, so each
	 * table slot stands for a 1 in 100 chance.
	 */
	private int ran;
	private Random random;
	private GameLayer mlayer;
	private Consumables consum;
	/**
	 * Holds 100 equipment ids, one per possible ran value; each open method fills it, and ok drops
	 * it.
	 */
	private int[] intValue;
	private int id;

	/**
	 * ran must be drawn before use(), because every open method reads intValue[ran] right after
	 * filling the table. The open_pot sound is preloaded here, ahead of the playEffect calls in
	 * the open methods.
	 */
	public Use_Consumable(final Consumables value, GameLayer layer) {
		this.consum = value;
		this.mlayer = layer;
		this.id = consum.getId();
		if (intValue == null) {
			intValue = new int[100];
		}
		if (random == null) {
			random = new Random();
		}
		ran = random.nextInt(100);
		AudioManager.preloadEffect(R.raw.open_pot);
		use();
	}

	/**
	 * Ids 0 to 11 only change HP or MP. Ids 12 to 23 match the Pot classes in
	 * ConsumableFactory.getConsumables, and each opens a pot with its own table or option. Any
	 * other id does nothing.
	 */
	private void use() {
		if (id == 0) {
			addRoleHP(0);
		} else if (id == 1) {
			addRoleMagic(1);
		} else if (id == 2) {
			addRoleHP(2);
		} else if (id == 3) {
			addRoleMagic(3);
		} else if (id == 4) {
			addRoleHP(4);
		} else if (id == 5) {
			addRoleMagic(5);
		} else if (id == 6) {
			addRoleHP(6);
		} else if (id == 7) {
			addRoleMagic(7);
		} else if (id == 8) {
			addRoleHpMp(8);
		} else if (id == 9) {
			addRoleHpMp(9);
		} else if (id == 10) {
			addRoleHpMp(10);
		} else if (id == 11) {
			addRoleHpMp(11);

		} else if (id == 12) {
			openPot_first();
		} else if (id == 13) {
			Open_clothe_trouser_shoe(1);
		} else if (id == 14) {
			Open_clothe_trouser_shoe(2);
		} else if (id == 15) {
			Open_clothe_trouser_shoe(3);
		} else if (id == 16) {
			Open_second(1);
		} else if (id == 17) {
			Open_clothe_trouser_shoe_up(1);
		} else if (id == 18) {
			Open_clothe_trouser_shoe_up(2);
		} else if (id == 19) {
			Open_clothe_trouser_shoe_up(3);
		} else if (id == 20) {
			Open_second(2);
		} else if (id == 21) {
			Open_clothe_trouser_shoe_up(4);
		} else if (id == 22) {
			Open_clothe_trouser_shoe_up(5);
		} else if (id == 23) {
			Open_clothe_trouser_shoe_up(6);

		}
	}

	/**
	 * Amount by value: 0 gives 100 HP, 2 gives 250, 4 gives 500, and any other value, such as 6,
	 * gives 1000.
	 */
	private void addRoleHP(int value) {
		if (value == 0) {
			mlayer.role.addCurrentHP(100);
		} else if (value == 2) {
			mlayer.role.addCurrentHP(250);
		} else if (value == 4) {
			mlayer.role.addCurrentHP(500);
		} else {
			mlayer.role.addCurrentHP(1000);
		}
	}

	/**
	 * Same ladder for MP: 1 gives 100, 3 gives 250, 5 gives 500, and any other value, such as 7,
	 * gives 1000.
	 */
	private void addRoleMagic(int value) {
		if (value == 1) {
			mlayer.role.addCurrentMP(100);
		} else if (value == 3) {
			mlayer.role.addCurrentMP(250);
		} else if (value == 5) {
			mlayer.role.addCurrentMP(500);
		} else {
			mlayer.role.addCurrentMP(1000);
		}
	}

	/**
	 * Adds equal amounts to both pools: 8 gives 150 each, 9 gives 250, 10 gives 500, and any other
	 * value, such as 11, gives 1000.
	 */
	private void addRoleHpMp(int value) {
		if (value == 8) {
			mlayer.role.addCurrentHP(150);
			mlayer.role.addCurrentMP(150);
		} else if (value == 9) {
			mlayer.role.addCurrentHP(250);
			mlayer.role.addCurrentMP(250);
		} else if (value == 10) {
			mlayer.role.addCurrentHP(500);
			mlayer.role.addCurrentMP(500);
		} else {
			mlayer.role.addCurrentHP(1000);
			mlayer.role.addCurrentMP(1000);
		}
	}

	/**
	 * Must run before playAnimation and before the reward label is built, since it creates the
	 * pot_back and mwsprite those steps use.
	 */
	private void shake() {
		Texture2D back = Texture2D.makePNG(R.drawable.pot_back);
		back.autoRelease();

		pot_back = Sprite.make(back);
		pot_back.setPosition(size.width / 2, size.height / 2);
		// Centred in the window with z order 121 and tag 100 on the layer; ok removes it again.
		mlayer.addChild(pot_back, 121, 100);
		pot_back.autoRelease();

		Texture2D pot = Texture2D.makePNG(R.drawable.pot_image);
		pot.autoRelease();
		mwsprite = MWSprite.make(R.raw.pot, 0, pot);
		// Horizontally centred on the backdrop and 15 dp below its bottom edge, in the backdrop's
		// own coordinates.
		mwsprite.setPosition(pot_back.getWidth() / 2, -DP(15));
		mwsprite.setLoopCount(1);
		mwsprite.setUnitInterval(0.1f);
		// Tag 1 on the backdrop; ok finds it by this tag to remove it, and the reward label takes
		// tag 2.
		pot_back.addChild(mwsprite, 1, 1);

		IntervalAction a = (IntervalAction) Shake.make(5f, 10f).autoRelease();
		mwsprite.runAction(a);
		// The per-frame timer starts only 5 seconds later, so until then the reward name stays
		// hidden and tick does not run.
		mlayer.scheduleOnce(new TargetSelector(this, "start", null), 5f);
	}

	public void start() {
		Scheduler.getInstance().schedule(startTimer);
	}

	/**
	 * Relies on name and mwsprite already built by an open method. The first call shows the hidden
	 * reward name, and every call advances mwsprite by the elapsed time.
	 */
	public void tick(float delta) {
		if (name.isVisible() == false) {
			name.setVisible(true);
		}
		mwsprite.tick(delta);
	}

	/**
	 * Twelve bands share the 100 slots. For example, slots 0 to 13 give equipment id 1 (14
	 * percent) and 80 to 84 give 9 (5 percent). Slots 98 and 99 each give a single item at 1
	 * percent.
	 */
	public void openPot_first() {
		AudioManager.playEffect(R.raw.open_pot);
		shake();
		mwsprite.playAnimation(0);

		for (int i = 0; i < 100; i++) {
			if (i <= 13) {
				intValue[i] = 1;
			} else if (i > 13 && i <= 25) {
				intValue[i] = 2;
			} else if (i > 25 && i <= 35) {
				intValue[i] = 3;
			} else if (i > 35 && i <= 49) {
				intValue[i] = 19;
			} else if (i > 49 && i <= 61) {
				intValue[i] = 20;
			} else if (i > 61 && i <= 71) {
				intValue[i] = 21;
			} else if (i > 71 && i <= 79) {
				intValue[i] = 8;
			} else if (i > 79 && i <= 84) {
				intValue[i] = 9;
			} else if (i > 84 && i <= 92) {
				intValue[i] = 26;
			} else if (i > 92 && i <= 97) {
				intValue[i] = 27;
			} else if (i == 98) {
				intValue[i] = 14;
			} else if (i == 99) {
				intValue[i] = 32;
			}
		}
		// The chosen equipment goes to mlayer.setDBequipments right away, before the animation
		// ends; the label only reveals it later.
		Equipment equipment = EquipmentsFactory.getFactory().getEquipments(
				intValue[ran]);

		// The empty-string concatenation turns a null name into the text null instead of failing.
		// The label stays hidden until the first tick.
		name = Label.make("" + equipment.getName(), 24f, 3);
		name.setColor(new WYColor3B(equipment.getR(), equipment.getG(),
				equipment.getB()));
		name.setPosition(pot_back.getWidth() / 2, pot_back.getHeight() / 7);
		pot_back.addChild(name, 1, 2);
		name.setVisible(false);
		mlayer.setDBequipments(equipment.getId());
		// Removal comes 6 seconds after opening, one second after the timer starts; the other open
		// methods wait 7.
		mlayer.scheduleOnce(new TargetSelector(this, "ok", null), 6f);
	}

	/**
	 * weapon 1 takes the first id of each band and any other value takes the second. Band widths
	 * are 13, 13, 13, 13, 10, 8, 10, 8, 5, 1, 5 and 1 slots, so only ran 93 yields 16 or 18.
	 */
	private void Open_second(int weapon) {
		AudioManager.playEffect(R.raw.open_pot);
		shake();
		mwsprite.playAnimation(0);

		for (int i = 0; i < 100; i++) {
			if (i <= 12) {
				if (weapon == 1) {
					intValue[i] = 4;
				} else {
					intValue[i] = 6;
				}
			} else if (i > 12 && i <= 25) {
				if (weapon == 1) {
					intValue[i] = 5;
				} else {
					intValue[i] = 7;
				}
			} else if (i > 25 && i <= 38) {
				if (weapon == 1) {
					intValue[i] = 22;
				} else {
					intValue[i] = 24;
				}
			} else if (i > 38 && i <= 51) {
				if (weapon == 1) {
					intValue[i] = 23;
				} else {
					intValue[i] = 25;
				}
			} else if (i > 51 && i <= 61) {
				if (weapon == 1) {
					intValue[i] = 10;
				} else {
					intValue[i] = 12;
				}
			} else if (i > 61 && i <= 69) {
				if (weapon == 1) {
					intValue[i] = 11;
				} else {
					intValue[i] = 13;
				}
			} else if (i > 69 && i <= 79) {
				if (weapon == 1) {
					intValue[i] = 28;
				} else {
					intValue[i] = 30;
				}
			} else if (i > 79 && i <= 87) {
				if (weapon == 1) {
					intValue[i] = 29;
				} else {
					intValue[i] = 31;
				}
			} else if (i > 87 && i <= 92) {
				if (weapon == 1) {
					intValue[i] = 15;
				} else {
					intValue[i] = 17;
				}
			} else if (i > 92 && i <= 93) {
				if (weapon == 1) {
					intValue[i] = 16;
				} else {
					intValue[i] = 18;
				}
			} else if (i > 93 && i <= 98) {
				if (weapon == 1) {
					intValue[i] = 33;
				} else {
					intValue[i] = 35;
				}
			} else {
				if (weapon == 1) {
					intValue[i] = 34;
				} else {
					intValue[i] = 36;
				}
			}
		}
		Equipment equipment = EquipmentsFactory.getFactory().getEquipments(
				intValue[ran]);

		name = Label.make("" + equipment.getName(), 24f, 3);
		name.setColor(new WYColor3B(equipment.getR(), equipment.getG(),
				equipment.getB()));
		name.setPosition(pot_back.getWidth() / 2, pot_back.getHeight() / 7);
		pot_back.addChild(name, 1, 2);
		name.setVisible(false);
		mlayer.setDBequipments(equipment.getId());
		mlayer.scheduleOnce(new TargetSelector(this, "ok", null), 7f);

	}

	/**
	 * Six bands of 27, 25, 20, 15, 10 and 3 slots, and pot 1, 2 or 3 selects the id set; for
	 * example, ran 99 with pot 2 gives 68. Any other pot value leaves every slot at its default 0.
	 */
	public void Open_clothe_trouser_shoe(int pot) {
		AudioManager.playEffect(R.raw.open_pot);
		shake();
		mwsprite.playAnimation(0);

		for (int i = 0; i < 100; i++) {
			if (i <= 26) {
				if (pot == 1) {
					intValue[i] = 37;
				} else if (pot == 2) {
					intValue[i] = 55;
				} else if (pot == 3) {
					intValue[i] = 73;
				}
			} else if (i > 26 && i <= 51) {
				if (pot == 1) {
					intValue[i] = 38;
				} else if (pot == 2) {
					intValue[i] = 56;
				} else if (pot == 3) {
					intValue[i] = 74;
				}
			} else if (i > 51 && i <= 71) {
				if (pot == 1) {
					intValue[i] = 39;
				} else if (pot == 2) {
					intValue[i] = 57;
				} else if (pot == 3) {
					intValue[i] = 75;
				}
			} else if (i > 71 && i <= 86) {
				if (pot == 1) {
					intValue[i] = 44;
				} else if (pot == 2) {
					intValue[i] = 62;
				} else if (pot == 3) {
					intValue[i] = 80;
				}
			} else if (i > 86 && i <= 96) {
				if (pot == 1) {
					intValue[i] = 45;
				} else if (pot == 2) {
					intValue[i] = 63;
				} else if (pot == 3) {
					intValue[i] = 81;
				}
			} else {
				if (pot == 1) {
					intValue[i] = 50;
				} else if (pot == 2) {
					intValue[i] = 68;
				} else if (pot == 3) {
					intValue[i] = 86;
				}
			}
		}
		Equipment equipment = EquipmentsFactory.getFactory().getEquipments(
				intValue[ran]);

		name = Label.make("" + equipment.getName(), 24f, 3);
		name.setColor(new WYColor3B(equipment.getR(), equipment.getG(),
				equipment.getB()));
		name.setPosition(pot_back.getWidth() / 2, pot_back.getHeight() / 7);
		pot_back.addChild(name, 1, 2);
		name.setVisible(false);
		mlayer.setDBequipments(equipment.getId());
		mlayer.scheduleOnce(new TargetSelector(this, "ok", null), 7f);
	}

	/**
	 * Six bands of 30, 25, 20, 15, 7 and 3 slots. up 1 to 5 choose explicit id sets and any other
	 * value falls to the last set, so ran 40 with up 4 gives 43.
	 */
	public void Open_clothe_trouser_shoe_up(int up) {
		AudioManager.playEffect(R.raw.open_pot);
		shake();
		mwsprite.playAnimation(0);

		for (int i = 0; i < 100; i++) {
			if (i <= 29) {
				if (up == 1) {
					intValue[i] = 40;
				} else if (up == 2) {
					intValue[i] = 58;
				} else if (up == 3) {
					intValue[i] = 76;
				} else if (up == 4) {
					intValue[i] = 42;
				} else if (up == 5) {
					intValue[i] = 60;
				} else {
					intValue[i] = 78;
				}
			} else if (i > 29 && i <= 54) {
				if (up == 1) {
					intValue[i] = 41;
				} else if (up == 2) {
					intValue[i] = 59;
				} else if (up == 3) {
					intValue[i] = 77;
				} else if (up == 4) {
					intValue[i] = 43;
				} else if (up == 5) {
					intValue[i] = 61;
				} else {
					intValue[i] = 79;
				}
			} else if (i > 54 && i <= 74) {
				if (up == 1) {
					intValue[i] = 46;
				} else if (up == 2) {
					intValue[i] = 64;
				} else if (up == 3) {
					intValue[i] = 82;
				} else if (up == 4) {
					intValue[i] = 48;
				} else if (up == 5) {
					intValue[i] = 66;
				} else {
					intValue[i] = 84;
				}
			} else if (i > 74 && i <= 89) {
				if (up == 1) {
					intValue[i] = 47;
				} else if (up == 2) {
					intValue[i] = 65;
				} else if (up == 3) {
					intValue[i] = 83;
				} else if (up == 4) {
					intValue[i] = 49;
				} else if (up == 5) {
					intValue[i] = 67;
				} else {
					intValue[i] = 85;
				}
			} else if (i > 89 && i <= 96) {
				if (up == 1) {
					intValue[i] = 51;
				} else if (up == 2) {
					intValue[i] = 69;
				} else if (up == 3) {
					intValue[i] = 87;
				} else if (up == 4) {
					intValue[i] = 53;
				} else if (up == 5) {
					intValue[i] = 71;
				} else {
					intValue[i] = 89;
				}
			} else {
				if (up == 1) {
					intValue[i] = 52;
				} else if (up == 2) {
					intValue[i] = 70;
				} else if (up == 3) {
					intValue[i] = 88;
				} else if (up == 4) {
					intValue[i] = 54;
				} else if (up == 5) {
					intValue[i] = 72;
				} else {
					intValue[i] = 90;
				}
			}
		}
		Equipment equipment = EquipmentsFactory.getFactory().getEquipments(
				intValue[ran]);

		name = Label.make("" + equipment.getName(), 24f, 3);
		name.setColor(new WYColor3B(equipment.getR(), equipment.getG(),
				equipment.getB()));
		name.setPosition(pot_back.getWidth() / 2, pot_back.getHeight() / 7);
		pot_back.addChild(name, 1, 2);
		name.setVisible(false);
		mlayer.setDBequipments(equipment.getId());
		mlayer.scheduleOnce(new TargetSelector(this, "ok", null), 7f);
	}

	/**
	 * Sell price always reads 0 here and setSell stores nothing.
	 */
	@Override
	public int getSell() {
		return 0;
	}

	@Override
	public void setSell(int sell) {

	}

	/**
	 * Converts a density-independent length to pixels; used for the pot animation's vertical
	 * offset.
	 */
	public float DP(float dp) {
		return ResolutionIndependent.resolveDp(dp);
	}

	/**
	 * Scheduled by each open method and relies on the name and pot_back built there. Removes the
	 * animation (tag 1) and the label (tag 2) from the backdrop, then the backdrop from the layer.
	 * Finally it stops the per-frame timer so tick no longer runs on removed nodes.
	 */
	public void ok() {
		// The table and generator are not needed once the reward has been chosen.
		intValue = null;
		random = null;
		name.autoRelease();
		if (pot_back.getChild(1) != null) {
			pot_back.removeChild(1, true);
		}
		if (pot_back.getChild(2) != null) {
			pot_back.removeChild(2, true);
		}
		if (pot_back != null) {
			mlayer.removeChild(pot_back, true);
			pot_back = null;
		}
		Scheduler.getInstance().unschedule(startTimer);
	}
}
