/*
 * Creates consumable items and applies them. One shared factory is reached through getFactory.
 * getConsumables turns a numeric id into a new item object: ids 0 to 11 give Consumable_ classes
 * and 12 to 23 give the Pot_ classes. useConsumable hands an item and the game layer to
 * Use_Consumable, whose constructor applies the effect at once. createConsumable is a fixed
 * shortcut.
 */
package com.callalin.dnf.item.goods.Consumables;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.item.goods.Consumables.pot.Pot_eight;
import com.callalin.dnf.item.goods.Consumables.pot.Pot_eleven;
import com.callalin.dnf.item.goods.Consumables.pot.Pot_first;
import com.callalin.dnf.item.goods.Consumables.pot.Pot_five;
import com.callalin.dnf.item.goods.Consumables.pot.Pot_four;
import com.callalin.dnf.item.goods.Consumables.pot.Pot_nine;
import com.callalin.dnf.item.goods.Consumables.pot.Pot_second;
import com.callalin.dnf.item.goods.Consumables.pot.Pot_seven;
import com.callalin.dnf.item.goods.Consumables.pot.Pot_six;
import com.callalin.dnf.item.goods.Consumables.pot.Pot_ten;
import com.callalin.dnf.item.goods.Consumables.pot.Pot_third;
import com.callalin.dnf.item.goods.Consumables.pot.Pot_twelve;
import com.callalin.dnf.item.goods.page.use.Use_Consumable;

public class ConsumableFactory {
	private static ConsumableFactory factory = null;

	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static ConsumableFactory getFactory() {
		if (factory == null) {
			factory = new ConsumableFactory();
		}
		return factory;
	}

	/**
	 * Ignores any id and always returns a new Consumable_Small_Hp.
	 */
	public Consumables createConsumable() {
		return new Consumable_Small_Hp();
	}

	/**
	 * The Use_Consumable object is not kept here, because its constructor does all the work: it
	 * reads the item's id and either changes the layer role's HP/MP or starts the pot-opening
	 * display.
	 */
	public void useConsumable(Consumables value, GameLayer layer) {
		new Use_Consumable(value, layer);
	}

	/**
	 * Each call builds a fresh object, so two calls with the same id never share an instance; for
	 * example id 13 yields a new Pot_second each time.
	 */
	public Consumables getConsumables(int id) {
		Consumables consumables = null;
		switch (id) {
		case 0:
			consumables = new Consumable_Small_Hp();
			break;
		case 1:
			consumables = new Consumable_Small_Mp();
			break;
		case 2:
			consumables = new Consumable_In_Hp();
			break;
		case 3:
			consumables = new Consumable_In_Mp();
			break;
		case 4:
			consumables = new Consumable_Senior_Hp();
			break;
		case 5:
			consumables = new Consumable_Senior_Mp();
			break;
		case 6:
			consumables = new Consumable_Super_Hp();
			break;
		case 7:
			consumables = new Consumable_Super_Mp();
			break;

		case 8:
			consumables = new Consumable_Small_Stone();
			break;

		case 9:
			consumables = new Consumable_In_Stone();
			break;

		case 10:
			consumables = new Consumable_Up_Stone();
			break;

		case 11:
			consumables = new Consumable_Super_Stone();
			break;

		case 12:
			consumables = new Pot_first();
			break;
		case 13:
			consumables = new Pot_second();
			break;
		case 14:
			consumables = new Pot_third();
			break;
		case 15:
			consumables = new Pot_four();
			break;
		case 16:
			consumables = new Pot_five();
			break;
		case 17:
			consumables = new Pot_six();
			break;
		case 18:
			consumables = new Pot_seven();
			break;
		case 19:
			consumables = new Pot_eight();
			break;
		case 20:
			consumables = new Pot_nine();
			break;
		case 21:
			consumables = new Pot_ten();
			break;
		case 22:
			consumables = new Pot_eleven();
			break;
		case 23:
			consumables = new Pot_twelve();
			break;

		// Any id outside 0 to 23, negatives included, leaves consumables at null, so the caller
		// receives null.
		default:
			break;
		}
		return consumables;
	}

}
