package com.callalin.dnf.barrier;

import static org.junit.Assert.*;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.city.SelectTest;
import com.callalin.dnf.db.DBlimit;
import com.callalin.dnf.db.DBperson;
import com.callalin.dnf.goods.Goods_Door;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** J9: a stage's rooms, monsters and room map; its doors (side, up, down) open when the room is cleared and lead on, and back. */
public class J09ExploreTest extends SelectTest {
	@Test
	public void walkThroughTheDoorsOfAClearedRoom() {
		start();
		new DBperson().setDBperson_level(0, 30);
		GameLayer g = into(0, 3);
		tap(walkOut(1).get(3));
		Barrier b = stage();
		int first = b.currentSceneId;
		assertTrue(b instanceof Barrier1_1 && (first == 1 || first == 5));
		assertFalse(b.monsters.isEmpty());
		assertFalse(b.mapItems.isEmpty());
		assertEquals(1, b.doors.size());

		walk(b, 1, 0, 6000); // onto the closed door: nothing happens
		assertTrue(b.doors.get(0).getMwSprite().getCollisionRectRelativeToWorld(0).isIntersect(g.role.getMwSprite().getCollisionRectRelativeToWorld(0)));
		assertEquals(first, b.currentSceneId);

		killAll(b);
		walk(b, 1, 0, 3000);
		int second = b.currentSceneId;
		assertEquals(first + 1, second);
		assertTrue(b.passedScenes.contains(first));
		assertFalse(b.monsters.isEmpty());
		assertEquals(2, b.doors.size());
		assertTrue(g.role.getPositionX() < Director.getInstance().getWindowSize().width);

		killAll(b);
		walk(b, -1, 0, 3000); // back into the cleared room: no monsters, its door already open
		assertEquals(first, b.currentSceneId);
		assertTrue(b.monsters.isEmpty());
		walk(b, 1, 0, 6000);
		assertEquals(second, b.currentSceneId);

		if (first == 1) walk(b, 1, 0, 8000); // 2 -> 3, else 6 -> 3 by the up door
		else through(b, 3, 1);
		assertEquals(3, b.currentSceneId);
		killAll(b);
		through(b, 6, -1); // down from 3 to 6
		killAll(b);
		push(0, -1, 500); // off the up door it came out of
		through(b, 3, 1);
	}

	@Test
	public void lastRoomOfBarrier4_4LeadsOn() {
		start();
		new DBlimit().setCityFour(1);
		into(0, 13);
		List<Button> s = walkOut(1);
		tap(s.get(3)); // stage 20
		tap(s.get(7)); // fight
		Barrier b = stage();
		assertTrue(b instanceof Barrier4_4);
		b.bossSceneId = 20; // 30 is not the boss room
		b.replaceScene(30);
		framesCalm(1500);
		assertEquals(30, b.currentSceneId);
		ArrayList<Integer> to = new ArrayList<>();
		for (Goods_Door d : b.doors) to.add(d.getSceneId());
		Collections.sort(to);
		assertEquals(Arrays.asList(25, 29), to);
	}

	/** Holds the joystick toward (dx, dy) until the stage changes its room, at most ms; the monsters stay calm. */
	private void walk(Barrier b, float dx, float dy, long ms) {
		int room = b.currentSceneId;
		hold(dx, dy);
		for (long t = 0; t < ms && b.currentSceneId == room; t += 20) {
			calm();
			frames(20);
		}
		release();
		framesCalm(500);
	}

	/** Walks along to the door into the room, then up (dy 1) or down (-1) through it. */
	private void through(Barrier b, int room, float dy) {
		Role r = game().role;
		float x = 0;
		for (Goods_Door d : b.doors) if (d.getSceneId() == room) x = d.getMwSprite().getPositionX();
		hold(Math.signum(x - r.getPositionX()), 0);
		for (int t = 0; t < 8000 && Math.abs(x - r.getPositionX()) > r.DP(10); t += 20) {
			calm();
			frames(20);
		}
		release();
		walk(b, 0, dy, 3000);
		assertEquals(room, b.currentSceneId);
	}

	private void killAll(Barrier b) {
		for (Monster m : new ArrayList<>(b.monsters)) {
			m.dead();
		}
		frames(500);
	}
}
