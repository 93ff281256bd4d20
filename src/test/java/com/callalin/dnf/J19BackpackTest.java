/*
 * Loads a character with chosen bag and consumable rows and opens the bag through the inherited
 * helper. It taps the bag's buttons, read from private fields by reflection, to equip, unequip,
 * sell, use and quick-slot items. After each action it checks the live role stats or game-layer
 * arrays and then the tables, so each action must be written to storage at once. The second test
 * seeds worn gear at level 30 and a bag with no free position. It checks that worn items add to
 * the base stats and that unequipping into a full bag is refused.
 */
package com.callalin.dnf;

import static org.junit.Assert.*;

import com.callalin.dnf.db.DBconsumables;
import com.callalin.dnf.db.DBequipments;
import com.callalin.dnf.db.DBperson;
import com.callalin.dnf.db.DBwear;
import com.callalin.dnf.item.goods.Equipment;
import com.callalin.dnf.item.goods.EquipmentsFactory;
import com.callalin.dnf.item.goods.Weapons;
import com.callalin.dnf.item.goods.pet.Pet;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J19: the bag shows stats; equips, unequips and sells gear; uses, sells and quick-slots consumables; all saved. */
public class J19BackpackTest extends ItemJobs {
	private static Equipment eq(int id) {
		return EquipmentsFactory.getFactory().getEquipments(id);
	}

	/**
	 * Taps bag position i through the private null_button array.
	 */
	private void slot(Node bag, int i) {
		tap(((Button[]) field(bag, "null_button"))[i]);
	}

	@Test
	public void bagEquipsUnequipsSellsAndUsesAndSavesIt() {
		// Slot 0 at level 10 with no gold; bag positions 0 to 3 hold ids 1, 37, 19 and 18, and the
		// rest stay 0 (empty).
		save(0, 10, 0);
		int[] items = new int[106];
		items[0] = 1;
		items[1] = 37;
		items[2] = 19;
		items[3] = 18;
		new DBequipments().setEquipments(items, 0);
		// Three of consumable 2 for person 0; one use and one sale later leave two, then one.
		new DBconsumables().setDBconsumable_no(2, 3, 0);
		GameLayer g = choose(0);
		float attack = g.role.getAttack();
		Node bag = bag(g);
		String shown = texts(bag);
		// The label texts are matched with their '|' separators, so each check must equal a whole
		// label: the first item's name, its +15 attack and a value of 50.
		assertTrue(shown, shown.contains("破损的巨剑|") && shown.contains("攻击力+15|") && shown.contains("|50|"));

		// The first bag position is selected on opening, so add_button1 moves id 1 into wear slot
		// 0 and clears bag position 0.
		tap(field(bag, "add_button1"));
		assertEquals(1, g.getWear()[0]);
		assertEquals(attack + 15, g.role.getAttack(), 0);
		assertEquals(1, new DBperson().getPersonWear(0)[0]);
		assertEquals(0, new DBequipments().getEquipments(0)[0]);
		// Bag position 2 holds id 19, which is refused with a toast; the gear tab's second button
		// then shows an item refused for its level, and wear and attack stay unchanged.
		slot(bag, 2);
		tap(field(bag, "add_button1"));
		assertEquals("角色不匹配", ShadowToast.getTextOfLatestToast());
		tap(button(bag, "equipmentClick", 1));
		tap(field(bag, "add_button1"));
		assertEquals("等级不够", ShadowToast.getTextOfLatestToast());
		assertEquals(1, g.getWear()[0]);
		assertEquals(attack + 15, g.role.getAttack(), 0);

		// Pressing wear slot 0 opens a dialog listing the item's stats; answering 0 takes the item
		// off, returns id 1 to bag position 0 and removes its 15 attack.
		tap(button(bag, "showEquip_dialog", 0));
		assertTrue(texts(Director.getInstance().getShownDialog()).contains("攻击力+15|"));
		answer(0);
		assertEquals(0, g.getWear()[0]);
		assertEquals(1, g.getEquipment()[0]);
		assertEquals(attack, g.role.getAttack(), 0);
		assertEquals(0, new DBperson().getPersonWear(0)[0]);
		assertEquals(1, new DBequipments().getEquipments(0)[0]);

		// After the gear tab's first button, selling bag position 1 (id 37) gives 50 gold, clears
		// that position in the table and saves the new gold.
		tap(button(bag, "equipmentClick", 0));
		slot(bag, 1);
		tap(field(bag, "sell_button1"));
		assertEquals(50, g.role.getGold(), 0);
		assertEquals(0, new DBequipments().getEquipments(0)[1]);
		assertEquals(50, new DBperson().getDBperson(0).getPersonGold());
		slot(bag, 1);
		assertNull("empty slot offers nothing", field(bag, "sell_button1"));

		// The stats page draws each digit of max HP, max MP, attack, defense, crit and crit damage
		// as its own child, plus two more, so the child count is the total digit count plus two.
		tap(button(bag, "selectPackage", 2));
		Node values = field(bag, "value_back");
		int digits = ("" + (int) g.role.getMaxHP() + (int) g.role.getMaxMP() + (int) g.role.getAttack()
				+ (int) g.role.getDefense() + g.role.getCrit() + g.role.getCritInjured()).length();
		assertEquals(digits + 2, values.getChildren().size());

		tap(button(bag, "selectPackage", 0));
		shown = texts(bag);
		assertTrue(shown, shown.contains("普通HP药剂|") && shown.contains("|250|") && shown.contains("x3|"));
		// With HP at 1, the potion adds 250 to give 251, and using it costs no gold.
		g.role.setCurrentHP(1);
		tap(field(bag, "makePNG_button"));
		assertEquals(251, g.role.getCurrentHP(), 0);
		assertEquals("use pays nothing", 50, g.role.getGold(), 0);
		assertEquals(2, new DBconsumables().getNumber_hava(2, 0));
		// Selling one potion pays 30 gold (50 to 80) and lowers the count to one.
		tap(field(bag, "sell_button1"));
		assertEquals(80, g.role.getGold(), 0);
		assertEquals(1, new DBconsumables().getNumber_hava(2, 0));
		assertEquals(80, new DBperson().getDBperson(0).getPersonGold());
		// Quick-slotting asks in a dialog; answering 0 puts the last potion in quick slot 0, whose
		// label on layer child 9 shows 1, and removes it from the bag table.
		tap(field(bag, "add_button1"));
		answer(0);
		assertEquals("1", ((Label) g.getChild(9).getChild(1)).getText());
		assertEquals(2, new DBwear().getConWear(0)[0].getId());
		assertFalse(new DBconsumables().isHava(2, 0));
		assertNull("a used-up quick slot comes back empty", g.getConsumable()[0]);
		assertFalse(texts(bag).contains("x0|"));
	}

	@Test
	public void wornGearReachesTheRoleAndAFullBagKeepsWhatIsWorn() {
		// Level 30; the wear slots hold ids 1, 37, 55, 73, nothing, and pet 93.
		save(0, 30, 0);
		new DBperson().setPersonWear(0, new int[] { 1, 37, 55, 73, 0, 93 });
		int[] full = new int[106];
		// Every bag position holds id 2 except position 0, which holds id 18, so no position is
		// free.
		Arrays.fill(full, 2);
		full[0] = 18;
		new DBequipments().setEquipments(full, 0);
		GameLayer g = choose(0);
		Pet pet = (Pet) eq(93);
		int blood = eq(37).getBlood() + eq(55).getBlood() + eq(73).getBlood() + pet.getBlood();
		// Max HP is 151 plus 45 per level plus the blood of every worn item: 1501 before gear at
		// level 30.
		assertEquals(151 + 45 * 30 + blood, g.role.getMaxHP(), 0);
		assertEquals(g.role.getMaxHP(), g.role.getCurrentHP(), 0);
		assertEquals(157 + 15 * 30 + eq(37).getMagic() + eq(55).getMagic() + eq(73).getMagic() + pet.getMagic(),
				g.role.getMaxMP(), 0);
		// Base attack is 5 plus 8 per level (245 at level 30) plus the pet's; the weapon adds on
		// top.
		float base = 5 + 8 * 30 + pet.getAttack();
		assertEquals(base + ((Weapons) eq(1)).getAttack(), g.role.getAttack(), 0);
		assertEquals(5 + pet.getCt(), g.role.getCrit());

		Node bag = bag(g);
		// Equipping bag position 0 (id 18) swaps it with the worn id 1, which lands in that same
		// position, so even a full bag allows a swap.
		tap(field(bag, "add_button1"));
		Weapons purple = (Weapons) eq(18);
		assertEquals(18, g.getWear()[0]);
		assertEquals(1, g.getEquipment()[0]);
		assertEquals("the old weapon's attack leaves", base + purple.getAttack(), g.role.getAttack(), 0);
		assertEquals(5 + pet.getCt() + (int) purple.getCt(), g.role.getCrit());
		assertEquals("the old weapon's icon leaves its slot", 1,
				((Node) field(bag, "equipment_back")).getChild(10).getChildren().size());

		// Unequipping needs a free bag position; with none, the toast shows and the worn weapon,
		// its attack and the saved wear all stay.
		tap(button(bag, "showEquip_dialog", 0));
		answer(0);
		assertEquals("背包已满", ShadowToast.getTextOfLatestToast());
		assertEquals(18, g.getWear()[0]);
		assertEquals(base + purple.getAttack(), g.role.getAttack(), 0);
		assertEquals(18, new DBperson().getPersonWear(0)[0]);
	}
}
