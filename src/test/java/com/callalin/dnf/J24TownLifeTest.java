/*
 * Loads into the default town and treats every other sprite on the game layer as a walker. It
 * records each walker's x, lets 7000 frames pass, then checks that at least one moved and that all
 * stayed within the window's width and the lower 1/2.6 of its height.
 */
package com.callalin.dnf;

import static org.junit.Assert.*;

import com.callalin.dnf.city.City_3;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYSize;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** J24: other walkers roam the town, in its bounds and depth order; the town plays its music. */
public class J24TownLifeTest extends GameTest {
	@Test
	public void walkersRoamTheDefaultTownToItsMusic() {
		GameLayer g = enter(0);
		assertTrue(g.role.getCurrentCity() instanceof City_3);
		assertEquals(R.raw.music_city_aierwenfangxian, AudioManager.getBackgroundMusic());
		List<MWSprite> walkers = new ArrayList<>();
		for (Node n : g.getGameLayer().getChildren()) {
			// The role's own sprite and shadow are left out, so only the walkers remain.
			if (n instanceof MWSprite && n != g.role.getMwSprite() && n != g.role.getShadow()) {
				walkers.add((MWSprite) n);
			}
		}
		assertTrue(walkers.size() >= 2 && walkers.size() <= 4);
		float[] x0 = new float[walkers.size()];
		for (int i = 0; i < x0.length; i++) {
			x0[i] = walkers.get(i).getPositionX();
		}
		frames(7000);
		WYSize s = Director.getInstance().getWindowSize();
		int moved = 0;
		for (int i = 0; i < x0.length; i++) {
			MWSprite w = walkers.get(i);
			moved += w.getPositionX() != x0[i] ? 1 : 0;
			assertTrue(w.getPositionX() >= 0 && w.getPositionX() <= s.width);
			assertTrue(w.getPositionY() >= 0 && w.getPositionY() <= s.height / 2.6f);
			// Depth is 21 minus the height/20 band the walker stands in, within 1; a walker at y
			// of half a band gets 21 - 1 = 20.
			assertEquals(21 - (int) Math.ceil(w.getPositionY() / (s.height / 20)), w.getZOrder(), 1);
			assertSame(g.getGameLayer(), w.getParent());
		}
		assertTrue(moved > 0);
	}
}
