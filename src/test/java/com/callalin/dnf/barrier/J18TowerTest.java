package com.callalin.dnf.barrier;

import static org.junit.Assert.*;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.LoadingSprite;
import com.callalin.dnf.city.City_11;
import com.callalin.dnf.city.SelectTest;
import com.callalin.dnf.db.DBequipments;
import com.callalin.dnf.db.DBperson;
import com.callalin.dnf.monster.Monster;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** J18: the tower climbs floor by floor on a running timer; past floor 100 its result screen and two cards, then town. */
public class J18TowerTest extends SelectTest {
	@Test
	public void floorsTimerResultAndCards() {
		start();
		new DBperson().setDBperson_level(0, 70);
		new DBperson().setDBperson_gold(0, 100);
		GameLayer g = into(0, 11);
		tap(walkOut(-1).get(2));
		Barrier5_1 t = (Barrier5_1) stage();
		assertEquals(1, t.currentSceneId);
		assertEquals(3, t.monsters.size());
		int time = t.getTimeMinutes();
		frames(3000);
		assertEquals(time + 3, t.getTimeMinutes(), 1);

		clearFloor(t);
		assertEquals(2, t.currentSceneId);
		assertEquals(3, t.monsters.size());

		t.currentSceneId = 34; // set-up: skip floors
		clearFloor(t);
		clearFloor(t); // boss floor 35 and the floor after it, past the boss-texture table
		assertEquals(36, t.currentSceneId);
		t.currentSceneId = 39;
		clearFloor(t);
		clearFloor(t); // boss floor 40, whose boss counts as two
		assertEquals(41, t.currentSceneId);
		t.currentSceneId = 100;
		int bag = bag();
		clearFloor(t);
		assertEquals(101, t.currentSceneId);
		time = t.getTimeMinutes();
		frames(9000);
		assertEquals(time, t.getTimeMinutes()); // stopped at the top
		List<String> shown = new ArrayList<>();
		for (Node n : g.getChildren()) if (n instanceof LoadingSprite) texts(n, shown);
		assertTrue(shown.toString(), shown.contains("101") && shown.contains(String.format("00:%02d:%02d", time / 60, time % 60)));
		frames(2000);
		shown.clear();
		for (Node n : g.getChildren()) if (n instanceof LoadingSprite) texts(n, shown);
		assertTrue(shown.toString(), shown.contains("金币：51486")); // coins[0..29]: the table ends at 30 floors
		assertEquals(100 + 51486, new DBperson().getDBperson(0).getPersonGold());
		assertEquals(bag + 1, bag());
		frames(10000);
		assertTrue(g.role.getCurrentCity() instanceof City_11);
	}

	/** Kills the floor's monsters (refills included) until the tower moves on, then waits for the next floor. */
	private void clearFloor(Barrier5_1 t) {
		int floor = t.currentSceneId;
		for (int i = 0; i < 300 && t.currentSceneId == floor; i++) {
			for (Monster m : new ArrayList<>(t.monsters)) m.dead();
			frames(100);
		}
		for (int ms = 0; ms < 3000; ms += 100) {
			calm(); // the next floor's monsters
			frames(100);
		}
	}

	private static void texts(Node n, List<String> out) {
		if (n instanceof AtlasLabel) out.add(((AtlasLabel) n).getText());
		if (n instanceof Label) out.add(((Label) n).getText());
		for (Node c : n.getChildren()) texts(c, out);
	}

	private int bag() {
		int c = 0;
		for (int e : new DBequipments().getEquipments(0)) if (e != 0) c++;
		return c;
	}
}
