/*
 * Tests joystick movement through the TownTest helpers: hold sets a stick direction, frames
 * advances game time, release lets go, and push moves in one direction for a given number of
 * milliseconds. Distances are checked against a walking speed of dp(180) per second. The first
 * test checks walking, the parallax and minimap scrolling, the top limit of the walkable band and
 * depth ordering. The second leaves the town through the stage select and checks that a straight
 * push runs at 1.4 times the walking speed.
 */
package com.callalin.dnf;

import static org.junit.Assert.*;

import com.callalin.dnf.city.City_3;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.utils.ResolutionIndependent;
import org.junit.Test;

/** J3: the joystick walks the role (runs outside towns), scrolls map and minimap, reorders it by depth. */
public class J03MoveTest extends TownTest {
	/**
	 * Converts density-independent units to pixels for the test screen, so speeds and tolerances
	 * follow its density.
	 */
	private static float dp(float v) {
		return ResolutionIndependent.resolveDp(v);
	}

	@Test
	public void joystickWalksTheRoleAndScrollsMapAndMinimap() {
		GameLayer g = enterTown(0, 2);
		MWSprite body = g.role.getMwSprite();
		float h = Director.getInstance().getWindowSize().height;
		float x0 = g.role.getPositionX(), map0 = g.cityMap.getPositionX();
		hold(1, 0);
		frames(1500);
		assertEquals(g.role.getRightWalk(), body.getCurrentAnimationIndex());
		assertFalse(g.isRunning);
		release();
		float x1 = g.role.getPositionX();
		// Holding for 1500 ms at dp(180) per second should move dp(180) * 1.5, and dp(10) either
		// way absorbs frame rounding.
		assertEquals(x0 + dp(180) * 1.5f, x1, dp(10));
		assertTrue(g.role.getCurrentCity().getParallax().getOffsetX() < 0);
		assertTrue(g.cityMap.getPositionX() < map0);
		// Frames after release must not move the role, so movement stops at once instead of
		// coasting.
		frames(300);
		assertEquals(x1, g.role.getPositionX(), 0.01f);

		hold(-1, 0);
		frames(300);
		assertEquals(g.role.getLeftWalk(), body.getCurrentAnimationIndex());
		release();
		assertTrue(g.role.getPositionX() < x1);

		// After pushing up for 1.5 s the role must sit in the walkable band, above 30 % and at
		// most 38.5 % of the screen height.
		push(0, 1, 1500);
		float yTop = g.role.getPositionY();
		int zTop = body.getZOrder();
		assertTrue(yTop <= h * 0.385f && yTop > h * 0.3f);
		push(0, -1, 1500);
		assertTrue(g.role.getPositionY() < yTop);
		// Walking down must raise the body's z order, so lower sprites draw in front of higher
		// ones.
		assertTrue(body.getZOrder() > zTop);
	}

	@Test
	public void aStraightPushRunsOnlyOutsideTowns() {
		GameLayer g = enter(0);
		assertTrue(g.role.getCurrentCity() instanceof City_3);
		hold(1, 0);
		// Passing null makes until wait, for up to 6 s, until the role is in no town, here after
		// walking off City_3's right edge.
		until(null, 6000);
		release();
		frames(600);
		Node select = null;
		// The stage select is taken as the last LoadingSprite child with at least four buttons,
		// and its fourth button starts a stage.
		for (Node n : g.getChildren()) {
			if (n instanceof LoadingSprite && buttons(n).size() >= 4) {
				select = n;
			}
		}
		assertNotNull("no stage select", select);
		tap(buttons(select).get(3));
		frames(2000);
		assertNotNull(g.role.getCurrentBarrier());
		assertFalse(g.role.isInCity());
		float x0 = g.role.getPositionX();
		hold(1, 0);
		frames(500);
		assertTrue(g.isRunning);
		assertEquals(1, g.role.getMwSprite().getCurrentAnimationIndex());
		release();
		assertFalse(g.isRunning);
		// Half a second of running covers dp(180) * 1.4 * 0.5, which is 1.4 times the walking
		// distance.
		assertEquals(x0 + dp(180) * 1.4f * 0.5f, g.role.getPositionX(), dp(10));
	}
}
