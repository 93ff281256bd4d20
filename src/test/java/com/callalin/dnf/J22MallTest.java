/*
 * Covers buying in the mall with gold, the gold page reached from the death dialog and the
 * add-level panel, each reached through layer children found by tag. Paid-only items check a
 * static Billing flag that the test sets. The After hook resets that flag so a paid state does not
 * carry into the next test. Results are read back from the person, equipment and consumable
 * tables. Counts compare before and after instead of fixed totals, so the bag's existing contents
 * do not matter.
 */
package com.callalin.dnf;

import static org.junit.Assert.*;

import com.callalin.billing.Billing;
import com.callalin.dnf.db.DBconsumables;
import com.callalin.dnf.db.DBequipments;
import com.callalin.dnf.db.DBperson;
import com.callalin.dnf.item.goods.Consumables.ConsumableFactory;
import com.callalin.dnf.item.goods.EquipmentsFactory;
import com.callalin.dnf.shop.ShopingLayer;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J22: the mall (shop button, tag 13), the gold page and the add-level panel (tag 14). */
public class J22MallTest extends GameTest {
	private final DBperson db = new DBperson();

	@After
	public void unpaid() {
		Billing.setPaid(false);
	}

	@Test
	public void goldBuysGoodsIntoTheBagAndShortGoldIsRefused() {
		// After the shop button, the shop layer is found at child 140; its third tab button, then
		// child 24, buys equipment id 1.
		GameLayer g = enterWithGold(0, 100000);
		tap(g.getChild(13));
		ShopingLayer shop = (ShopingLayer) g.getChild(140);
		tap(buttons(shop).get(2));
		int price = EquipmentsFactory.getFactory().getEquipments(1).getBuy();
		// Counting copies of id 1 before buying keeps the check valid whatever the bag already
		// held.
		int weapons = count(new DBequipments().getEquipments(0), 1);
		tap(shop.getChild(24));
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		assertEquals(100000 - price, gold());
		assertEquals(weapons + 1, count(new DBequipments().getEquipments(0), 1));

		tap(buttons(shop).get(3));
		int conPrice = ConsumableFactory.getFactory().getConsumables(2).getBuy();
		int had = new DBconsumables().getNumber_hava(2, 0);
		tap(shop.getChild(32));
		assertEquals(100000 - price - conPrice, gold());
		assertEquals(had + 1, new DBconsumables().getNumber_hava(2, 0));

		// Only the role's gold is set one short of the price; the refusal leaves the saved gold
		// and the potion count unchanged.
		g.role.setGold(conPrice - 1);
		tap(shop.getChild(32));
		assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
		assertEquals(100000 - price - conPrice, gold());
		assertEquals(had + 1, new DBconsumables().getNumber_hava(2, 0));
	}

	@Test
	public void shortGoldAtReviveOpensGoldPageWhosePacksNeedPaidBilling() {
		GameLayer g = enterWithGold(0, 500);
		// Opens the death dialog directly; with 500 gold, two answers of 0 follow the
		// short-of-gold path to the shop's gold page.
		g.personDeat_Dialog(0);
		frames(300);
		answer(0);
		frames(300);
		answer(0);
		frames(300);
		ShopingLayer shop = (ShopingLayer) g.getChild(140);
		// Child 22 is a gold pack: unpaid, it shows a toast and leaves 500 gold; once Billing is
		// paid, it adds 5000, both saved and live.
		tap(shop.getChild(22));
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
		assertEquals(500, gold());
		Billing.setPaid(true);
		tap(shop.getChild(22));
		assertEquals(5500, gold());
		assertEquals(5500, (int) g.role.getGold());

		// Shows the suit page directly; its child 24 adds dress id 91 only when paid, and costs no
		// gold.
		shop.showSuitInMall(1);
		Billing.setPaid(false);
		int dresses = count(new DBequipments().getEquipments(0), 91);
		tap(shop.getChild(24));
		assertEquals(dresses, count(new DBequipments().getEquipments(0), 91));
		Billing.setPaid(true);
		tap(shop.getChild(24));
		assertEquals(dresses + 1, count(new DBequipments().getEquipments(0), 91));
		assertEquals(5500, gold());
	}

	@Test
	public void levelPackNeedsPaidBillingAndIsSaved() {
		GameLayer g = enterWithGold(1, 0);
		int level = g.role.getLevel();
		// Tag 14 opens the level panel at child 143; its second button adds 5 levels only when
		// paid, and its fourth closes the panel.
		tap(g.getChild(14));
		Node panel = g.getChild(143);
		tap(buttons(panel).get(1));
		assertEquals(level, g.role.getLevel());
		assertEquals(level, db.getDBperson(1).getPersonLevel());
		Billing.setPaid(true);
		tap(buttons(panel).get(1));
		assertEquals(level + 5, g.role.getLevel());
		assertEquals(level + 5, db.getDBperson(1).getPersonLevel());
		tap(buttons(panel).get(3));
		assertNull(g.getChild(143));
	}

	private GameLayer enterWithGold(int personId, int gold) {
		start();
		db.setDBperson_start(personId, 1);
		db.setDBperson_gold(personId, gold);
		return choose(personId);
	}

	/**
	 * Always reads person 0, so it only fits tests that use slot 0.
	 */
	private int gold() {
		return db.getDBperson(0).getPersonGold();
	}

	/**
	 * Counts how many bag positions hold the given id.
	 */
	private static int count(int[] ids, int id) {
		int n = 0;
		for (int i : ids) {
			n += i == id ? 1 : 0;
		}
		return n;
	}

}
