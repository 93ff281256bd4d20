package com.callalin.dnf;

import static org.junit.Assert.assertNotNull;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.callalin.dnf.db.DBperson;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.util.Arrays;

/** Helpers for the item jobs (J13, J14, J19-J21): a save to start from, the stage, the buttons the code builds. */
public abstract class ItemJobs extends GameTest {
	/** Starts the app and writes a save in town 3 (the gate of stage 1); the caller may add to it, then choose(). */
	protected void save(int personId, int level, int gold) {
		start();
		DBperson p = new DBperson();
		p.setDBperson_start(personId, 1);
		p.setDBperson_city(personId, 3);
		p.setDBperson_level(personId, level);
		p.setDBperson_gold(personId, gold);
	}

	/** Back key, yes: to the character select; then enters the same character again (the save is reloaded). */
	protected GameLayer reload(int personId) {
		key(KeyEvent.KEYCODE_BACK);
		answer(0);
		frames(1000);
		return choose(personId);
	}

	/** Walks out of town 3 to its stage select and presses fight: stage 1, difficulty 1. */
	protected void stage(GameLayer g) {
		g.city.replaceScene(-1);
		frames(500);
		tap(button(g, "fight"));
		framesCalm(2500);
		assertNotNull(g.role.getCurrentBarrier());
	}

	/** A finger press and release on the node, with no frames after it (monsters keep still meanwhile). */
	protected void press(Node n) {
		WYRect r = n.getBoundingBoxRelativeToWorld();
		touch(MotionEvent.ACTION_DOWN, r.x + r.width / 2, r.y + r.height / 2);
		touch(MotionEvent.ACTION_UP, r.x + r.width / 2, r.y + r.height / 2);
	}

	/** Opens the bag with its HUD button (tag 11) and returns it (tag 150). */
	protected Node bag(GameLayer g) {
		tap(g.getChild(11));
		frames(400);
		return g.getChild(150);
	}

	/** The button under root whose click calls the named method with these leading arguments. */
	protected static Button button(Node root, String method, Object... args) {
		for (Node n : root.getChildren()) {
			if (n instanceof Button) {
				TargetSelector t = field(n, "up");
				if (t != null && method.equals(field(t, "name"))) {
					Object[] a = field(t, "args");
					if (args.length == 0 || Arrays.equals(args, Arrays.copyOf(a, args.length))) {
						return (Button) n;
					}
				}
			}
			Button b = button(n, method, args);
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	/** The texts of the labels under root. */
	protected static String texts(Node root) {
		StringBuilder s = new StringBuilder();
		for (Node n : root.getChildren()) {
			if (n instanceof Label) {
				s.append(((Label) n).getText()).append('|');
			}
			s.append(texts(n));
		}
		return s.toString();
	}
}
