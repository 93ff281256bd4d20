/*
 * Drives a new character through the intro and into the trial stage, using the shared harness to
 * tap, step frames and answer dialogs. playIntro taps the intro's first child seven times, then
 * checks that the trial stage is built, the gift toast is shown, the start flag is saved and both
 * quick slots hold one consumable each. The test runs this for person 0 and person 1, going back
 * between them, then re-enters person 0 to check the saved town, level and gear without the intro.
 */
package com.callalin.dnf;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.callalin.dnf.barrier.Barrier1_1;
import com.callalin.dnf.db.DBequipments;
import com.callalin.dnf.db.DBperson;
import com.callalin.dnf.db.DBwear;
import com.callalin.dnf.item.goods.Consumables.Consumables;
import com.wiyun.engine.nodes.Node;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J2: a new character sees the 6-image intro once, gets the trial gifts and lands in the trial stage. */
public class J02IntroTest extends GameTest {

	/**
	 * The first six taps must leave firstface in place and the seventh must clear it, so changing
	 * the loop bound breaks one of the two assertions.
	 */
	private GameLayer playIntro(int personId) {
		GameLayer g = choose(personId);
		assertNotNull(g.firstface);
		assertNull(g.getChild(1));
		Node arrow = g.firstface.getChildren().get(0);
		for (int i = 0; i < 6; i++) tap(arrow);
		assertNotNull(g.firstface);
		tap(arrow);
		assertNull(g.firstface);
		// A second of frames lets the trial stage load before the barrier type and child 1 are
		// checked.
		frames(1000);
		assertTrue(g.barrier instanceof Barrier1_1);
		assertNotNull(g.getChild(1));
		assertEquals("进入体验关卡，赠送极品装备,药品一套，请查看背包！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new DBperson().getDBperson(personId).getPersonStart());
		Consumables[] slots = new DBwear().getConWear(personId);
		assertEquals(0, slots[0].getId());
		assertEquals(1, slots[0].getNumber());
		assertEquals(1, slots[1].getNumber());
		return g;
	}

	/**
	 * Presses back, takes the first answer of the dialog that back raises, then runs 500 ms of
	 * frames so the change settles before the next choose().
	 */
	private void back() {
		key(KeyEvent.KEYCODE_BACK);
		answer(0);
		frames(500);
	}

	@Test
	public void introPlaysOnceAndGivesTheTrial() {
		start();
		playIntro(0);
		int[] bag = new DBequipments().getEquipments(0);
		// Only the first six bag slots are compared, so whatever follows them does not affect the
		// test.
		assertArrayEquals(new int[] { 18, 54, 72, 90, 92, 104 }, Arrays.copyOf(bag, 6));
		assertEquals(30, new DBperson().getDBperson(0).getPersonLevel());
		back();

		// Person 1 gets level 35 before the intro; the later check that the role is still 35,
		// while person 0 ended at 30, shows the preset level survives the trial.
		new DBperson().setDBperson_level(1, 35);
		GameLayer g = playIntro(1);
		assertEquals(0, new DBequipments().getEquipments(1)[0]);
		assertEquals(35, g.role.getLevel());
		back();

		// Re-entering person 0 must skip the intro and restore city 3, level 30 and the 18 in
		// equipment slot 0.
		g = choose(0);
		assertNull(g.firstface);
		assertNotNull(g.getChild(1));
		assertEquals(3, g.city.getId());
		assertEquals(30, g.role.getLevel());
		assertEquals(18, g.equipment[0]);
		assertEquals(0, g.equipment[6]);
	}
}
