/*
 * Robolectric tests that entering a character restores its save from the database. The first test
 * checks that start() creates db.db with character 1 at level 1 and not started. It then writes
 * saves for characters 0 and 1 and enters each through the select screen's buttons. For character
 * 0, it expects a "数据异常" toast with gold, bag and consumables at zero. For character 1, it expects
 * its class, city, level, gold, bag, consumable, barrier progress, limit, wear and derived stats.
 * The second test writes a quest state per character and checks that each entry shows and advances
 * its own.
 */
package com.callalin.dnf;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.callalin.dnf.city.ArchiveRoom;
import com.callalin.dnf.db.*;
import com.callalin.dnf.item.goods.Consumables.Consumables;
import com.callalin.dnf.role.Role_1;
import com.callalin.dnf.role.Role_2;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J1: entering with a saved character restores its save from the database. */
public class J01LoadTest extends GameTest {

	/**
	 * Depth first: a node is added before its own descendants, so the list follows tree order; out
	 * is filled and returned.
	 */
	static <T extends Node> List<T> find(Node n, Class<T> type, List<T> out) {
		for (Node c : n.getChildren()) {
			if (type.isInstance(c)) out.add(type.cast(c));
			find(c, type, out);
		}
		return out;
	}

	static boolean shows(Node n, String text) {
		for (Label l : find(n, Label.class, new ArrayList<Label>()))
			if (text.equals(l.getText())) return true;
		return false;
	}

	/** On the select screen, taps the character's head, then ok. */
	GameLayer pick(int personId) {
		// Relies on the select screen's button order: index personId is that character's head and
		// index 2 is ok.
		List<Button> b = find(chooser(), Button.class, new ArrayList<Button>());
		tap(b.get(personId));
		tap(b.get(2));
		frames(1500);
		return game();
	}

	@Test
	public void eachCharacterEntersWithItsSave() {
		java.io.File db = RuntimeEnvironment.getApplication().getDatabasePath("db.db");
		// Each Robolectric test starts with fresh app data, so the database appears only once
		// start() runs.
		assertFalse(db.exists());
		start();
		assertTrue(db.exists());
		DBperson p = new DBperson();
		assertEquals(1, p.getDBperson(1).getPersonLevel());
		assertEquals(0, p.getDBperson(1).getPersonStart());
		// Character 0 is saved with city 15 and gold 255690, and character 1 with city 5 and gold
		// 255689; the assertions below expect only character 1's values back.
		p.setDBperson_start(0, 1); p.setDBperson_level(0, 10); p.setDBperson_city(0, 15); p.setDBperson_gold(0, 255690);
		p.setDBperson_start(1, 1); p.setDBperson_level(1, 20); p.setDBperson_city(1, 5); p.setDBperson_gold(1, 255689);
		p.setPersonWear(1, new int[] { 19, 37, 0, 0, 0, 0 });
		int[] bag = new DBequipments().getEquipments(1);
		bag[3] = 40;
		new DBequipments().setEquipments(bag, 1);
		// Gives character 1 consumable id 2 with a count of 7, checked at g.consumable[0].
		new DBconsumables().setDBconsumable_no(2, 7, 1);
		int[] bar = new DBbarrier().getDBbarrier(1);
		bar[4] = 3;
		new DBbarrier().setDBbarrier(bar, 1);
		new DBlimit().setCitySecond(1);

		GameLayer g = pick(0);
		assertTrue(g.role instanceof Role_1);
		assertEquals(2, ((ArchiveRoom) g.city).getPreCityId());
		assertEquals(10, g.role.getLevel());
		// Entering character 0 must raise this toast and leave gold, bag slot 3 and the first
		// consumable empty, while its level of 10 is kept.
		assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
		assertEquals(0, g.role.getGold(), 0);
		assertEquals(0, g.equipment[3]);
		assertNull(g.consumable[0]);
		assertNotNull(g.getChild(1));
		assertNotNull(g.getChild(15));
		assertNull(Director.getInstance().getRunningScene().getChild(3));

		key(KeyEvent.KEYCODE_BACK);
		answer(0);
		frames(500);
		// Clears the toast so the check below sees only toasts from entering character 1.
		ShadowToast.reset();
		g = pick(1);
		assertTrue(g.role instanceof Role_2);
		assertEquals(5, g.city.getId());
		assertEquals(20, g.role.getLevel());
		assertEquals(255689, g.role.getGold(), 0);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(40, g.equipment[3]);
		Consumables c = g.consumable[0];
		assertEquals(2, c.getId());
		assertEquals(7, c.getNumber());
		assertEquals(3, g.bar[4]);
		assertEquals(1, g.limit.getCitySecond());
		assertEquals(19, g.wear[0]);
		// At level 20 this is 5 + 160 + 15 = 180 attack, and below 151 + 900 + 45 = 1096 max HP.
		assertEquals(5 + 20 * 8 + 15, g.role.getAttack(), 0.01);
		assertEquals(151 + 20 * 45 + 45, g.role.getMaxHP(), 0.01);
	}

	@Test
	public void savedQuestIsRestored() {
		start();
		HashMap<Integer, Integer> t = new HashMap<>();
		// The same map is reused: character 0 gets task 0 at state 2, and it is written before the
		// map is changed to state 1 for character 1.
		t.put(0, 2);
		new DBtask().setTask(0, t);
		t.put(0, 1);
		new DBtask().setTask(1, t);
		new DBperson().setDBperson_start(0, 1);
		GameLayer g = choose(0);
		Label text = null;
		for (Label l : find(g, Label.class, new ArrayList<Label>()))
			if (activity.getString(R.string.task_1_8).equals(l.getText())) text = l;
		assertNotNull(text);
		assertEquals(Integer.valueOf(2), new DBtask().getTask(0).get(0));
		// Three taps on the quest panel's second button move task 0 from state 2 to 3 in the
		// database and pay gold.
		for (int i = 0; i < 3; i++) tap(find(text.getParent(), Button.class, new ArrayList<Button>()).get(1));
		assertEquals(Integer.valueOf(3), new DBtask().getTask(0).get(0));
		assertTrue(new DBperson().getDBperson(0).getPersonGold() > 0);

		key(KeyEvent.KEYCODE_BACK);
		answer(0);
		frames(500);
		new DBperson().setDBperson_start(1, 1);
		g = choose(1);
		// Character 1 gets its own task 1 at state 1 back and does not show character 0's quest
		// text.
		assertEquals(1, g.role.getCurrentTask().getId());
		assertEquals(1, g.role.getCurrentTask().getState());
		assertFalse(shows(g, activity.getString(R.string.task_1_8)));
	}
}
