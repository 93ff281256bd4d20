package com.callalin.dnf;

import android.view.MotionEvent;
import com.callalin.dnf.db.DBperson;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYRect;
import java.util.ArrayList;
import java.util.List;

/** Town helpers: enter in a saved town, hold the joystick, find buttons inside a panel. */
public abstract class TownTest extends GameTest {
	private float jx, jy;

	protected GameLayer enterTown(int personId, int city) {
		start();
		new DBperson().setDBperson_city(personId, city);
		new DBperson().setDBperson_start(personId, 1);
		return choose(personId);
	}

	/** Presses the joystick and pushes it by (dx, dy), each -1..1 of its half size. */
	protected void hold(float dx, float dy) {
		WYRect r = game().getChild(1).getBoundingBoxRelativeToWorld();
		float cx = r.x + r.width / 2, cy = r.y + r.height / 2;
		jx = cx + dx * r.width / 2;
		jy = cy + dy * r.height / 2;
		touch(MotionEvent.ACTION_DOWN, cx, cy);
		touch(MotionEvent.ACTION_MOVE, jx, jy);
	}

	protected void release() {
		touch(MotionEvent.ACTION_UP, jx, jy);
		frames(20);
	}

	protected void push(float dx, float dy, long ms) {
		hold(dx, dy);
		frames(ms);
		release();
	}

	/** Runs frames until the role stands in a town of that class (or its town is gone, for null). */
	protected void until(Class<?> city, long maxMs) {
		for (long t = 0; t < maxMs; t += 50) {
			Object c = game().role.getCurrentCity();
			if (city == null ? c == null : city.isInstance(c)) {
				return;
			}
			frames(50);
		}
		throw new AssertionError("not reached: " + city + ", in " + game().role.getCurrentCity());
	}

	protected int savedCity(int personId) {
		return new DBperson().getDBperson(personId).getPersonCity();
	}

}
