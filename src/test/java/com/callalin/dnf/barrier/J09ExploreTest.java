package com.callalin.dnf.barrier;

import static org.junit.Assert.*;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.city.SelectTest;
import com.callalin.dnf.db.DBperson;
import com.callalin.dnf.monster.Monster;
import com.wiyun.engine.nodes.Director;

import java.util.ArrayList;

import org.junit.Test;

/** J9: a stage's rooms, monsters and room map; its doors open when the room is cleared and lead on, and back. */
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

		push(1, 0, 6000); // onto the closed door: nothing happens
		assertTrue(b.doors.get(0).getMwSprite().getCollisionRectRelativeToWorld(0).isIntersect(g.role.getMwSprite().getCollisionRectRelativeToWorld(0)));
		assertEquals(first, b.currentSceneId);

		killAll(b);
		push(1, 0, 1500);
		int second = b.currentSceneId;
		assertEquals(first + 1, second);
		assertTrue(b.passedScenes.contains(first));
		assertFalse(b.monsters.isEmpty());
		assertEquals(2, b.doors.size());
		assertTrue(g.role.getPositionX() < Director.getInstance().getWindowSize().width);

		killAll(b);
		push(-1, 0, 3000); // back into the cleared room: no monsters, its door already open
		assertEquals(first, b.currentSceneId);
		assertTrue(b.monsters.isEmpty());
		push(1, 0, 6000);
		assertEquals(second, b.currentSceneId);
	}

	private void killAll(Barrier b) {
		for (Monster m : new ArrayList<>(b.monsters)) {
			m.dead();
		}
		frames(500);
	}
}
