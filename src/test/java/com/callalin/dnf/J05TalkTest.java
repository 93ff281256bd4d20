/*
 * Talks to an NPC with the attack button and reads the dialog that opens. panel finds the dialog
 * as a Sprite child of the game layer that has exactly two buttons and a Label, and text returns
 * that Label's text. The test checks the too-far case, opens the dialog, pages with button 1 until
 * it closes, and then reopens it and closes it with button 0.
 */
package com.callalin.dnf;

import static org.junit.Assert.*;

import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.sound.AudioManager;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

/** J5: the attack button near an NPC in town opens its dialog, which pages and then closes. */
public class J05TalkTest extends TownTest {
	private static Node panel(GameLayer g) {
		for (Node n : g.getChildren()) {
			if (n instanceof Sprite && buttons(n).size() == 2) {
				for (Node c : n.getChildren()) {
					if (c instanceof Label) {
						return n;
					}
				}
			}
		}
		return null;
	}

	private static String text(Node panel) {
		for (Node c : panel.getChildren()) {
			if (c instanceof Label) {
				return ((Label) c).getText();
			}
		}
		return null;
	}

	@Test
	public void attackNearLinnasiOpensHerDialogWhichPagesAndCloses() {
		GameLayer g = enterTown(0, 2);
		// Child 6 is the attack button, and it must be hidden while a dialog is open.
		Node attack = g.getChild(6);
		push(1, 0, 1500);
		tap(attack);
		// After walking right for 1.5 s from the entry point the role is too far from any NPC, so
		// the tap opens nothing.
		assertNull("too far from any NPC", panel(g));
		assertTrue(attack.isVisible());
		push(-1, 0, 1500);
		tap(attack);
		Node p = panel(g);
		assertNotNull(p);
		assertFalse(attack.isVisible());
		assertFalse(g.getChild(1).isVisible());
		assertTrue(AudioManager.getPlayedEffects().contains(R.raw.effect_linnasi_1));
		Set<String> pages = new HashSet<>();
		// Each page's text must be new, and the cap of 10 ends the loop if the dialog never
		// closes.
		while (panel(g) != null && pages.size() < 10) {
			assertTrue(pages.add(text(p)));
			tap(buttons(p).get(1));
		}
		assertNull(panel(g));
		// Any of 1, 3 or 4 pages passes.
		assertTrue(pages.size() == 1 || pages.size() == 3 || pages.size() == 4);
		assertTrue(attack.isVisible());

		tap(attack);
		p = panel(g);
		assertNotNull("talks again", p);
		tap(buttons(p).get(0));
		assertNull(panel(g));
		assertTrue(attack.isVisible());
	}
}
