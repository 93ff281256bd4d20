/*
 * Opens the menu through the button at child 12 and presses entries by index among the buttons
 * under the menu layer (child 130). The first test goes through the sound toggle, the help and
 * about pages, the quest list, back to town and exit. The second checks that going back to the
 * character select asks first and that a yes saves the town. Static helpers from J06QuestTest find
 * the buttons and layers.
 */
package com.callalin.dnf;

import static com.callalin.dnf.J06QuestTest.buttonsUnder;
import static com.callalin.dnf.J06QuestTest.layerAtZ;
import static com.callalin.dnf.J06QuestTest.texts;
import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.callalin.dnf.city.City;
import com.callalin.dnf.db.DBperson;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.sound.AudioManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

/** J22: the menu button opens the menu; its entries do what their images name. */
public class J22MenuTest extends GameTest {
	/**
	 * Indexes into buttonsUnder(menu), so they must follow the order in which the menu's buttons
	 * are added.
	 */
	private static final int BACK_CITY = 0, BACK_CHOICE = 1, TASK = 2, VOICE = 3, HELP = 4, ABOUT = 5, EXIT = 6;

	@Test
	public void menuEntriesWork() {
		GameLayer g = enter(0);
		City city = g.role.getCurrentCity();
		// Sound starts on, so the first press sets both volumes to 0.
		Node menu = menu(g, VOICE); // sound off: music and effects
		assertEquals(0, AudioManager.getBackgroundVolume(), 0);
		assertEquals(0, AudioManager.getEffectVolume(), 0);
		tap(buttonsUnder(menu).get(HELP));
		// Help has three pages at z 20; each tap moves to the next, and the tap on the third
		// closes it.
		for (int i = 0; i < 3; i++) {
			assertNotNull(layerAtZ(menu, 20));
			tap(layerAtZ(menu, 20));
		}
		assertNull(layerAtZ(menu, 20));
		tap(buttonsUnder(menu).get(ABOUT));
		tap(layerAtZ(menu, 20));
		assertNull(layerAtZ(menu, 20));

		tap(buttonsUnder(menu).get(TASK));
		frames(500);
		assertTrue(texts(g.getChild(130)).contains("任务1"));
		// The back key closes the quest list layer and leaves no dialog shown.
		key(KeyEvent.KEYCODE_BACK);
		assertNull(g.getChild(130));
		assertNull(Director.getInstance().getShownDialog());

		// Each call to menu builds a new menu layer, and VOICE now turns both volumes back to 1.
		menu(g, VOICE); // a new menu: sound back on
		assertEquals(1, AudioManager.getBackgroundVolume(), 0);
		assertEquals(1, AudioManager.getEffectVolume(), 0);
		menu(g, BACK_CITY);
		frames(1000);
		assertNull(g.getChild(130));
		assertSame(city, g.role.getCurrentCity());

		menu(g, EXIT);
		// Exit finishes the activity and kills the process, which Robolectric's process shadow
		// records instead of doing.
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void backToCharacterSelectAsksFirstAndSavesTheTown() {
		GameLayer g = enter(1);
		menu(g, BACK_CHOICE);
		assertNull(g.getChild(130));
		// Answer 1 declines, so the same game layer stays.
		answer(1);
		assertSame(g, game());
		menu(g, BACK_CHOICE);
		// Answer 0 accepts, leading to the character select and a saved town.
		answer(0);
		frames(1000);
		assertNotNull(chooser());
		assertEquals(3, new DBperson().getDBperson(1).getPersonCity());
	}

	/** Opens the menu and presses entry i; returns the menu layer. */
	private Node menu(GameLayer g, int i) {
		tap(g.getChild(12));
		frames(500);
		Node menu = g.getChild(130);
		tap(buttonsUnder(menu).get(i));
		return menu;
	}
}
