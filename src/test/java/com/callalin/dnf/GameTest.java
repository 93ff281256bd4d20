package com.callalin.dnf;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.callalin.dnf.db.DBperson;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYRect;

import java.time.Duration;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the launcher Activity under Robolectric and drives the game through its view. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	protected MainActivity start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		frames(100);
		return activity;
	}

	@After
	public void stop() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	/** Runs the engine's frames for ms of main-looper time (60 frames a second). */
	protected void frames(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Lets the game's java.util.Timer threads run for ms of real time, with frames beside them. */
	protected void wait(int ms) {
		for (int t = 0; t < ms; t += 50) {
			SystemClock.sleep(0);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			frames(50);
		}
	}

	protected void touch(int action, float glX, float glY) {
		float y = Director.getInstance().getWindowSize().height - glY;
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, glX, y, 0);
		Director.getInstance().getView().dispatchTouchEvent(e);
		e.recycle();
	}

	/** Presses and releases at the centre of a node, as a finger would. */
	protected void tap(Node n) {
		assertNotNull(n);
		WYRect r = n.getBoundingBoxRelativeToWorld();
		touch(MotionEvent.ACTION_DOWN, r.x + r.width / 2, r.y + r.height / 2);
		touch(MotionEvent.ACTION_UP, r.x + r.width / 2, r.y + r.height / 2);
		frames(50);
	}

	protected void key(int code) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		frames(50);
	}

	/** Presses button i of the dialog on top. */
	protected void answer(int i) {
		Dialog d = Director.getInstance().getShownDialog();
		assertNotNull("no dialog shown", d);
		tap(d.getButton(i));
	}

	protected ChooesLayer chooser() {
		for (Node n : Director.getInstance().getRunningScene().getChildren()) {
			if (n instanceof ChooesLayer) {
				return (ChooesLayer) n;
			}
		}
		return null;
	}

	protected GameLayer game() {
		for (Node n : Director.getInstance().getRunningScene().getChildren()) {
			if (n instanceof GameLayer) {
				return (GameLayer) n;
			}
		}
		return null;
	}

	/** Starts the app and enters the game with a character whose intro has been seen. */
	protected GameLayer enter(int personId) {
		start();
		new DBperson().setDBperson_start(personId, 1);
		return choose(personId);
	}

	/** On the character select, picks the character and presses ok. */
	protected GameLayer choose(int personId) {
		ChooesLayer c = chooser();
		assertNotNull(c);
		c.select(personId);
		c.ok();
		frames(1500);
		GameLayer g = game();
		assertNotNull(g);
		return g;
	}
}
