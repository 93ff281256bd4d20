package com.callalin.dnf.city;

import static org.junit.Assert.*;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.LoadingSprite;
import com.callalin.dnf.TownTest;
import com.callalin.dnf.barrier.Barrier;
import com.callalin.dnf.db.DBperson;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;

import java.util.Collections;
import java.util.List;

/** Helpers for the stage jobs: walk out of a town to its select screen, and wait for the stage it builds. */
public abstract class SelectTest extends TownTest {
	/** After start() and the test's own save set-up, enters the character's saved town. */
	protected GameLayer into(int personId, int city) {
		new DBperson().setDBperson_city(personId, city);
		new DBperson().setDBperson_start(personId, 1);
		return choose(personId);
	}

	/** Holds the joystick toward dx until the town's -1 edge opens a select screen; returns its buttons. */
	protected List<Button> walkOut(int dx) {
		hold(dx, 0);
		for (int t = 0; t < 8000 && selectButtons().isEmpty(); t += 50) {
			frames(50);
		}
		release();
		frames(600);
		assertFalse("no select screen", selectButtons().isEmpty());
		return selectButtons();
	}

	/** The buttons of the shown select screen (its background sits on GameLayer at z 120): stages, back, fight, up, down. */
	protected List<Button> selectButtons() {
		for (Node n : game().getChildren()) {
			if (n instanceof LoadingSprite && n.getZOrder() == 120 && !buttons(n).isEmpty()) {
				return buttons(n);
			}
		}
		return Collections.emptyList();
	}

	/** Waits for the stage that fight builds and returns it. */
	protected Barrier stage() {
		framesCalm(2000);
		GameLayer g = game();
		assertFalse(g.role.isInCity());
		assertNotNull(g.role.getCurrentBarrier());
		return g.role.getCurrentBarrier();
	}
}
