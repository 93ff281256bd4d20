/*
 * Drives the game under Robolectric to kill one monster, read the single item it leaves, and walk
 * onto that item while pressing attack to collect it. Each check then reads both the live role or
 * layer and the database tables. Through reflection, the drop factory's static random field is
 * swapped so each test picks which kind of drop appears. The first swap keeps the real generator
 * so the After hook can put it back. The second test also samples the real factory over four
 * values of its first argument and four levels, checking each drop's name against the factories.
 */
package com.callalin.dnf;

import static org.junit.Assert.*;

import com.callalin.dnf.db.DBconsumables;
import com.callalin.dnf.db.DBequipments;
import com.callalin.dnf.db.DBperson;
import com.callalin.dnf.db.DBwear;
import com.callalin.dnf.item.goods.Consumables.Consumables;
import com.wiyun.engine.nodes.Label;
import com.callalin.dnf.item.goods.Consumables.ConsumableFactory;
import com.callalin.dnf.item.goods.EquipmentsFactory;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.item.MonsterItem;
import com.callalin.dnf.monster.item.MonsterItem_Factory;
import com.callalin.dnf.monster.item.MonsterItem_Gold;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J14: a killed monster drops gold, gear or a potion; attacking by it picks it up and saves it; a full bag says so. */
public class J14DropTest extends ItemJobs {
	/**
	 * The factory's original generator, captured on the first swap and put back by realDice.
	 */
	private Random real;

	/** Stands in for the drop table's dice: nextFloat gives the listed values in turn, nextInt(n) gives n - 1. */
	private void dice(float... f) throws Exception {
		// The field is static, so get and set take a null target, and a replacement stays in place
		// for later tests unless it is restored.
		Field r = MonsterItem_Factory.class.getDeclaredField("random");
		r.setAccessible(true);
		if (real == null) {
			real = (Random) r.get(null);
		}
		// With no values the saved generator goes back; otherwise nextFloat cycles through f by
		// index modulo length, so dice(0.6f) returns 0.6 on every call and dice(0.8f, 0f) returns
		// 0.8, 0, 0.8, 0 in turn.
		r.set(null, f.length == 0 ? real : new Random() {
			int i;

			@Override
			public float nextFloat() {
				return f[i++ % f.length];
			}

			@Override
			public int nextInt(int n) {
				// Returning n - 1 always picks the last of n choices, so which drop appears
				// depends only on the float values.
				return n - 1;
			}
		});
	}

	@After
	public void realDice() throws Exception {
		// If no test swapped the generator, dice() would only read the field and write the same
		// object back, so the call is skipped.
		if (real != null) {
			dice();
		}
	}

	/** Stands by a monster with 1 HP left (the others made tough) and attacks until it dies; returns what it dropped. */
	private MonsterItem kill(GameLayer g) {
		List<Monster> ms = g.role.getCurrentBarrier().getMonsters();
		Monster m = ms.get(0);
		for (Monster o : ms) {
			// Only the target falls to one hit; the others get a huge HP, so no second kill can
			// add another item before the size check.
			o.setBlood(o == m ? 1 : 1000000);
		}
		// Up to ten tries: each one places the role 40 units left of the monster, resets its depth
		// order, presses attack (child 6) and waits 300 ms. The loop stops once the monster is
		// gone from the barrier's list.
		for (int i = 0; i < 10 && ms.contains(m); i++) {
			g.role.setPosition(m.getPositionX() - 40, m.getPositionY());
			g.role.changeZOrder(0);
			calm();
			press(g.getChild(6));
			wait(300);
		}
		assertFalse("the monster lives", ms.contains(m));
		// The item list is read after a further 900 ms; kill then requires exactly one item, and
		// that it can be picked up.
		wait(900);
		List<MonsterItem> items = g.role.getCurrentBarrier().getMonsterItems();
		assertEquals(1, items.size());
		assertTrue(items.get(0).isCanPickUp());
		return items.get(0);
	}

	/** Stands on the item and attacks; then lets the squat end. */
	private void pickUp(GameLayer g, MonsterItem item) {
		List<MonsterItem> items = g.role.getCurrentBarrier().getMonsterItems();
		for (int i = 0; i < 5 && items.contains(item); i++) {
			// Each try stands the role 10 units right of the item's sprite before attacking, for
			// up to five tries.
			g.role.setPosition(item.getSprite().getPositionX() + 10, item.getSprite().getPositionY());
			calm();
			press(g.getChild(6));
			wait(300);
		}
		assertTrue(items.isEmpty());
		frames(4000);
	}

	@Test
	public void killedMonstersDropGoldPotionsAndGearThatAttackPicksUpAndSaves() throws Exception {
		// Slot 0 starts with 100 gold, so a 10-gold drop must leave 110 both on the role and in
		// the table.
		save(0, 10, 100);
		GameLayer g = choose(0);
		stage(g);
		// A constant 0.6 from nextFloat makes this kill yield gold.
		dice(0.6f);
		MonsterItem gold = kill(g);
		assertEquals("10金币", gold.getName());
		pickUp(g, gold);
		assertEquals(110, g.role.getGold(), 0);
		assertEquals(110, new DBperson().getDBperson(0).getPersonGold());

		// Alternating 0.8 and 0 makes the drop a consumable with id 92, which is shown and saved
		// in quick slot 1.
		dice(0.8f, 0f);
		MonsterItem potion = kill(g);
		assertEquals(92, potion.getId());
		pickUp(g, potion);
		assertEquals("1", ((Label) button(g, "use_Consumables1").getChild(1)).getText());
		assertEquals(1, new DBwear().getConWear(0)[1].getNumber());

		// Using 0.95 then 0.99 makes the drop a piece of gear, which must land in bag position 0
		// in memory and in the table.
		dice(0.95f, 0.99f);
		MonsterItem shoe = kill(g);
		assertEquals("残破的牛皮拖鞋", shoe.getName());
		pickUp(g, shoe);
		assertEquals(73, g.getEquipment()[0]);
		assertEquals(73, new DBequipments().getEquipments(0)[0]);
	}

	@Test
	public void aFullBagRefusesGearAndEveryDropIsNamedForWhatItGives() throws Exception {
		save(1, 10, 0);
		// All 106 bag positions hold id 19, so no free position is left for gear.
		int[] full = new int[106];
		Arrays.fill(full, 19);
		new DBequipments().setEquipments(full, 1);
		// Both quick slots are filled before loading, and the potion picked up later is checked in
		// the consumable list and table instead.
		new DBwear().setConWear(new Consumables[] { ConsumableFactory.getFactory().getConsumables(6), ConsumableFactory.getFactory().getConsumables(7) }, 1);
		GameLayer g = choose(1);
		stage(g);
		dice(0.95f, 0.99f);
		// The gear still leaves the ground (pickUp requires the list to empty), but the bag stays
		// as it was and only the toast shows.
		pickUp(g, kill(g));
		assertEquals("背包已满", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(full, g.getEquipment());
		assertArrayEquals(full, new DBequipments().getEquipments(1));
		dice(0.8f, 0f);
		pickUp(g, kill(g));
		assertEquals(1, g.getConsumable()[0].getId());
		assertEquals(1, new DBconsumables().getNumber_hava(1, 1));

		// Puts the real generator back for the sampling loop.
		dice();
		for (int d = 1; d <= 4; d++) {
			for (int lv : new int[] { 1, 25, 50, 70 }) {
				for (int n = 0; n < 100; n++) {
					MonsterItem it = MonsterItem_Factory.probability(d, lv);
					if (it instanceof MonsterItem_Gold) {
						assertTrue(((MonsterItem_Gold) it).getGold() > 0);
					} else if (it != null) {
						int id = it.getId();
						// Ids below 91 name equipment; ids from 91 on name the consumable at id -
						// 91, so id 92 maps to consumable 1.
						String name = id < 91 ? EquipmentsFactory.getFactory().getEquipments(id).getName()
								: ConsumableFactory.getFactory().getConsumables(id - 91).getName();
						assertEquals("drop " + id, name, it.getName());
						assertTrue(id >= 1 && id <= 102);
					}
				}
			}
		}
	}
}
