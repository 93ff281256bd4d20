// Stand-in for WiEngine's Director: the Activity's context and view, window size, running scene, and a deterministic
// frame loop (dt = 1/60 s) posted on the main Looper; it routes the view's touches and keys into the scene. Renders nothing.
package com.wiyun.engine.nodes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class Director {
	/** Seconds per frame before the tick factor. */
	public static final float FRAME_DT = 1f / 60f;
	/** Its monitor is the one engine lock: the game's java.util.Timer threads call into the engine too. */
	private static final Director INSTANCE = new Director();

	private WYGLSurfaceView view;
	private Context context;
	private float width, height, tickFactor = 1;
	private Scene running;
	private final ArrayList<Runnable> glQueue = new ArrayList<>(), threadQueue = new ArrayList<>();
	private final ArrayList<Dialog> dialogs = new ArrayList<>();
	private final HashMap<Integer, ArrayList<Node>> touches = new HashMap<>();
	private final HashSet<Integer> keysDown = new HashSet<>();
	private Handler handler;
	private boolean looping;
	private long start, frames;
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (!looping) return;
			frames++;
			handler.postAtTime(this, start + frames * 1000 / 60);
			step(FRAME_DT * tickFactor);
		}
	};

	public static Director getInstance() { return INSTANCE; }

	/** Binds the Director to the launcher Activity's view and starts the frame loop. */
	public void attachInView(WYGLSurfaceView v) {
		end();
		view = v;
		context = v.getContext();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		width = Math.max(dm.widthPixels, dm.heightPixels);
		height = Math.min(dm.widthPixels, dm.heightPixels);
		handler = new Handler(Looper.getMainLooper());
		resume();
	}

	public WYGLSurfaceView getView() { return view; }

	public Context getContext() { return context; }

	public WYSize getWindowSize() { return new WYSize(width, height); }

	public WYPoint convertToGL(float x, float y) { return new WYPoint(x, height - y); }

	public synchronized void runOnGLThread(Runnable r) { glQueue.add(r); }

	/** Runs r at the start of the next frame on the main looper (before that frame's GL queue); no worker thread. */
	public synchronized void runThread(Runnable r) { threadQueue.add(r); }

	public void setTickFactor(float f) { tickFactor = f; }

	public void runWithScene(Scene s) { replaceScene(s); }

	public synchronized void replaceScene(Scene s) {
		Scene old = running;
		running = s;
		if (old != null && old != s) old.wyCleanup();
		dialogs.removeIf(d -> !d.isRunning());
		touches.clear();
	}

	public Scene getRunningScene() { return running; }

	public void pause() {
		looping = false;
		if (handler != null) handler.removeCallbacks(frame);
	}

	public void resume() {
		if (handler == null || looping) return;
		looping = true;
		start = SystemClock.uptimeMillis();
		frames = 0;
		handler.postAtTime(frame, start);
	}

	/** Stops the loop and drops the scene, queues, selectors, actions (no callbacks) and textures, so a new view can attach. */
	public synchronized void end() {
		pause();
		running = null;
		Scheduler.getInstance().clear();
		Action.wyClearAll();
		TextureManager.getInstance().removeAllTextures();
		glQueue.clear();
		threadQueue.clear();
		dialogs.clear();
		touches.clear();
		keysDown.clear();
		tickFactor = 1;
		handler = null;
		view = null;
		context = null;
	}

	private synchronized void step(float dt) {
		List<Runnable> q = new ArrayList<>(threadQueue);
		threadQueue.clear();
		for (Runnable r : q) r.run();
		q = new ArrayList<>(glQueue);
		glQueue.clear();
		for (Runnable r : q) r.run();
		Scheduler.getInstance().step(dt);
		Action.wyStepAll(dt);
	}

	// ---- dialogs ----

	/** The topmost shown Dialog, or null. It is modal: it gets all touches and keys. */
	public Dialog getShownDialog() { return dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1); }

	public synchronized void wyDialogShown(Dialog d, boolean shown) {
		dialogs.remove(d);
		if (shown) dialogs.add(d);
	}

	// ---- input ----

	/** Touch entry point of the view: Buttons, the VirtualJoystick and touch-enabled nodes, topmost first. */
	public synchronized boolean wyTouch(MotionEvent e) {
		if (running == null) return false;
		int act = e.getActionMasked(), i = e.getActionIndex();
		if (act == MotionEvent.ACTION_DOWN || act == MotionEvent.ACTION_POINTER_DOWN) {
			begin(e.getPointerId(i), convertToGL(e.getX(i), e.getY(i)), e);
		} else if (act == MotionEvent.ACTION_MOVE) {
			for (int p = 0; p < e.getPointerCount(); p++) move(e.getPointerId(p), convertToGL(e.getX(p), e.getY(p)), e);
		} else if (act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_POINTER_UP) {
			end(e.getPointerId(i), convertToGL(e.getX(i), e.getY(i)), e, true);
		} else if (act == MotionEvent.ACTION_CANCEL) {
			for (Integer id : new ArrayList<>(touches.keySet())) end(id, null, e, false);
		}
		return true;
	}

	private static void collect(Node n, List<Node> out) {
		if (!n.visible) return;
		for (int i = n.children.size() - 1; i >= 0; i--) if (n.children.get(i).z >= 0) collect(n.children.get(i), out);
		out.add(n);
		for (int i = n.children.size() - 1; i >= 0; i--) if (n.children.get(i).z < 0) collect(n.children.get(i), out);
	}

	private void begin(int id, WYPoint p, MotionEvent e) {
		ArrayList<Node> handlers = new ArrayList<>();
		touches.put(id, handlers);
		Dialog d = getShownDialog();
		List<Node> order = new ArrayList<>();
		collect(d != null ? d : running, order);
		for (Node n : order) {
			if (!n.isRunning() || !n.shown()) continue;
			if (n instanceof Button) {
				Button b = (Button) n;
				if (!b.hit(p)) continue;
				handlers.add(b);
				b.pressed = true;
				if (b.down != null) b.down.invoke();
				if (b.intercept) break;
			} else if (n instanceof VirtualJoystick) {
				VirtualJoystick vj = (VirtualJoystick) n;
				if (!vj.getBoundingBoxRelativeToWorld().containsPoint(p)) continue;
				handlers.add(vj);
				vj.begin(p);
				if (vj.intercept) break;
			} else if (n.touchEnabled && n.wyTouchesBegan(e)) {
				handlers.add(n);
				break;
			}
		}
	}

	private void move(int id, WYPoint p, MotionEvent e) {
		ArrayList<Node> handlers = touches.get(id);
		if (handlers == null) return;
		for (Node n : new ArrayList<>(handlers)) {
			if (n instanceof Button) ((Button) n).pressed = ((Button) n).hit(p);
			else if (n instanceof VirtualJoystick) ((VirtualJoystick) n).move(p);
			else n.wyTouchesMoved(e);
		}
	}

	private void end(int id, WYPoint p, MotionEvent e, boolean up) {
		ArrayList<Node> handlers = touches.remove(id);
		if (handlers == null) return;
		for (Node n : handlers) {
			if (n instanceof Button) {
				Button b = (Button) n;
				boolean click = up && b.pressed && b.isRunning() && b.shown() && b.hit(p);
				b.pressed = false;
				if (click && b.up != null) b.up.invoke();
			} else if (n instanceof VirtualJoystick) {
				((VirtualJoystick) n).end();
			} else {
				n.wyTouchesEnded(e);
			}
		}
	}

	/** Key entry point of the view: a shown Dialog first (back key), then key-enabled nodes, topmost first. */
	public synchronized boolean wyKey(KeyEvent e) {
		if (running == null) return false;
		boolean down = e.getAction() == KeyEvent.ACTION_DOWN;
		boolean upOfConsumed = !down && keysDown.remove(e.getKeyCode());
		Dialog d = getShownDialog();
		if (d != null) {
			if (down) {
				keysDown.add(e.getKeyCode());
				if (e.getKeyCode() == KeyEvent.KEYCODE_BACK) d.wyBackKey();
			}
			return true;
		}
		List<Node> order = new ArrayList<>();
		collect(running, order);
		for (Node n : order) {
			if (!n.keyEnabled || !n.isRunning()) continue;
			if (down ? n.wyKeyDown(e) : n.wyKeyUp(e)) {
				if (down) keysDown.add(e.getKeyCode());
				return true;
			}
		}
		return upOfConsumed;
	}
}
