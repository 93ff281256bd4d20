package com.callalin.dnf;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.callalin.dnf.barrier.Barrier;
import com.callalin.dnf.db.DBperson;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.state.MonsterState;
import com.callalin.dnf.monster.state.MonsterState_Attack;
import com.callalin.dnf.monster.state.MonsterState_Movement;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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

	/** Like wait(ms), but ends as soon as the condition holds (a slow machine may need up to maxMs). */
	protected boolean waitFor(BooleanSupplier c, int maxMs) {
		for (int t = 0; t < maxMs && !c.getAsBoolean(); t += 50) wait(50);
		return c.getAsBoolean();
	}

	/** Runs ms of frames; the moment the stage's monsters are there, calms them (see calm()). */
	protected void framesCalm(long ms) {
		for (long t = 0; t < ms; t += 20) {
			frames(20);
			Barrier b = game().role.getCurrentBarrier();
			if (b != null && !b.getMonsters().isEmpty()) {
				calm();
				frames(ms - t - 20);
				return;
			}
		}
	}

	/**
	 * Calms the stage's monsters through their own state, so that none fights at random in real time: each keeps the
	 * role as its target (so the role's notices start no fight logic), its fight logic is unscheduled, and if moving or
	 * attacking it stands by. Runs on the role's Timer thread while no frame runs, so no notice comes between.
	 */
	protected void calm() {
		Role r = game().role;
		FutureTask<Void> f = new FutureTask<>(() -> {
			for (Monster m : r.getCurrentBarrier().getMonsters()) {
				if (m.isDead()) continue;
				set(m, "biological", r);
				((Node) field(m, "layer")).unschedule((TargetSelector) field(m, "generalFSMSelector"));
				Object s = field(m, "state");
				if (s instanceof MonsterState_Movement || s instanceof MonsterState_Attack) {
					((MonsterState) s).unBlock();
					Method st = Monster.class.getDeclaredMethod("standby");
					st.setAccessible(true);
					st.invoke(m);
				}
			}
			return null;
		});
		GameTest.<Timer>field(r, "timer").schedule(new TimerTask() {
			@Override
			public void run() {
				f.run();
			}
		}, 0);
		try {
			f.get(10, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** A field of an object as its code holds it. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object o, String name) {
		try {
			return (T) declared(o, name).get(o);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected static void set(Object o, String name, Object value) {
		try {
			declared(o, name).set(o, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static Field declared(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new IllegalArgumentException(name);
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

	/** The Buttons among a node's own children, in child order. */
	protected static List<Button> buttons(Node parent) {
		List<Button> list = new ArrayList<>();
		for (Node n : parent.getChildren()) {
			if (n instanceof Button) {
				list.add((Button) n);
			}
		}
		return list;
	}
}
