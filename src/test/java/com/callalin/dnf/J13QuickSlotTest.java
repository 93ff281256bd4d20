/*
 * Checks consumables in the quick slots and from the bag with the ItemJobs helpers: save prepares
 * a person, button finds a slot button by name, press triggers it and reload enters the person
 * again. The first test puts two potions in slot 0 and one in slot 1, uses them in a stage and
 * checks HP, MP, the count label and the saved counts after each use, then reloads. The second
 * applies consumable ids 0 to 11 directly and opens one pot from the bag.
 */
package com.callalin.dnf;

import static org.junit.Assert.*;

import com.callalin.dnf.db.DBconsumables;
import com.callalin.dnf.db.DBequipments;
import com.callalin.dnf.db.DBwear;
import com.callalin.dnf.item.goods.Consumables.ConsumableFactory;
import com.callalin.dnf.item.goods.Consumables.Consumables;
import com.callalin.dnf.item.goods.EquipmentsFactory;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;

import java.util.Arrays;

import org.junit.Test;

/** J13: the quick-slot buttons restore HP/MP, count down and save; a used-up slot stays empty; a pot gives gear. */
public class J13QuickSlotTest extends ItemJobs {
	/**
	 * Builds a consumable from the factory and sets its stack size.
	 */
	private static Consumables con(int id, int number) {
		Consumables c = ConsumableFactory.getFactory().getConsumables(id);
		c.setNumber(number);
		return c;
	}

	@Test
	public void quickSlotsRestoreCountDownAndSaveUntilEmpty() {
		save(0, 10, 0);
		new DBwear().setConWear(new Consumables[] { con(0, 2), con(1, 1) }, 0);
		GameLayer g = choose(0);
		g.role.setCurrentHP(1);
		// In town the tap does nothing: HP stays 1 and the label still reads 2.
		tap(button(g, "use_Consumables"));
		assertEquals("no use in town", 1, g.role.getCurrentHP(), 0);
		assertEquals("2", ((Label) button(g, "use_Consumables").getChild(1)).getText());
		g.role.setCurrentHP(g.role.getMaxHP());

		stage(g);
		g.role.setCurrentHP(1);
		g.role.setCurrentMP(1);
		press(button(g, "use_Consumables"));
		// From HP 1, the slot 0 potion restores 100, giving 101.
		assertEquals(101, g.role.getCurrentHP(), 0);
		assertEquals("1", ((Label) button(g, "use_Consumables").getChild(1)).getText());
		assertEquals(1, new DBwear().getConWear(0)[0].getNumber());
		press(button(g, "use_Consumables1"));
		assertEquals(101, g.role.getCurrentMP(), 0);
		// Slot 1 held one potion, so after that use its button is gone.
		assertNull(button(g, "use_Consumables1"));
		float hp = g.role.getCurrentHP();
		press(button(g, "use_Consumables"));
		assertEquals(hp + 100, g.role.getCurrentHP(), 0);
		assertNull(button(g, "use_Consumables"));
		Consumables[] saved = new DBwear().getConWear(0);
		assertEquals(0, saved[0].getNumber());
		// Emptied slots are saved with a count of 0.
		assertEquals(0, saved[1].getNumber());

		g = reload(0);
		assertNull("used-up slot comes back", button(g, "use_Consumables"));
		assertNull(button(g, "use_Consumables1"));
	}

	@Test
	public void potionsRestoreTheirClassAmountsAndAPotGivesGear() {
		save(1, 70, 0);
		// Stores one of consumable 13 for person 1, the pot that is opened later from the bag.
		new DBconsumables().setDBconsumable_no(13, 1, 1);
		GameLayer g = choose(1);
		// Each id from 0 to 11 is applied starting from HP and MP 1, so it must add exactly its
		// getLife and getMagic.
		for (int id = 0; id < 12; id++) {
			Consumables c = ConsumableFactory.getFactory().getConsumables(id);
			g.role.setCurrentHP(1);
			g.role.setCurrentMP(1);
			ConsumableFactory.getFactory().useConsumable(c, g);
			assertEquals(c.getName(), 1 + c.getLife(), g.role.getCurrentHP(), 0);
			assertEquals(c.getName(), 1 + c.getMagic(), g.role.getCurrentMP(), 0);
		}

		Node bag = bag(g);
		tap(button(bag, "selectPackage", 0));
		tap(button(bag, "use_consumable", 0));
		// The pot's panel is child 100; the drawn equipment must be one of six ids, it lands in
		// bag slot 0, and the pot is used up.
		Node pot = g.getChild(100);
		assertNotNull(pot);
		int got = g.getEquipment()[0];
		assertTrue(Arrays.asList(37, 38, 39, 44, 45, 50).contains(got));
		assertEquals(got, new DBequipments().getEquipments(1)[0]);
		assertFalse(new DBconsumables().isHava(13, 1));
		// The item name label becomes visible after 5.5 s, and the panel is gone 2 s later.
		frames(5500);
		Label name = (Label) pot.getChild(2);
		assertTrue(name.isVisible());
		assertEquals(EquipmentsFactory.getFactory().getEquipments(got).getName(), name.getText());
		frames(2000);
		assertNull(g.getChild(100));
	}
}
