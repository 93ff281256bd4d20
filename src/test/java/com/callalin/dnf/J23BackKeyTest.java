/*
 * Opens the panels behind tags 11 and 13 (children 150 and 140) and checks that the back key and
 * the menu key each close one without a dialog. With nothing open, a key asks whether to go back.
 * Declining keeps the same game layer. Accepting leaves the game, shows the chooser and saves the
 * town.
 */
package com.callalin.dnf;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.callalin.dnf.db.DBperson;
import com.wiyun.engine.nodes.Director;

import org.junit.Test;

/** J23: a key closes an open panel, else asks; "yes" saves the town and returns to the character select. */
public class J23BackKeyTest extends GameTest {

	@Test
	public void keyClosesAPanelElseAsksToGoBack() {
		GameLayer g = enter(0);
		Director d = Director.getInstance();
		tap(g.getChild(11));
		frames(500);
		assertNotNull(g.getChild(150));
		key(KeyEvent.KEYCODE_BACK);
		assertNull(g.getChild(150));
		assertNull(d.getShownDialog());
		tap(g.getChild(13));
		assertNotNull(g.getChild(140));
		key(KeyEvent.KEYCODE_MENU);
		assertNull(g.getChild(140));
		assertNull(d.getShownDialog());

		key(KeyEvent.KEYCODE_MENU);
		assertTrue(J01LoadTest.shows(d.getShownDialog(), "是否要回到选人界面？"));
		answer(1);
		assertNull(d.getShownDialog());
		// The first back key shows the question again and the second dismisses it, so no dialog
		// shows and the same layer remains.
		key(KeyEvent.KEYCODE_BACK);
		key(KeyEvent.KEYCODE_BACK);
		assertNull(d.getShownDialog());
		assertSame(g, game());

		key(KeyEvent.KEYCODE_BACK);
		answer(0);
		frames(500);
		assertNull(game());
		assertNotNull(chooser());
		assertEquals(3, new DBperson().getDBperson(0).getPersonCity());
		assertNotNull(choose(0).city);
	}
}
