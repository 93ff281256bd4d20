// Stand-in for WiEngine's Node: keeps state (tree, transform, actions, selectors) and runs time for the game; renders nothing.
package com.wiyun.engine.nodes;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Node extends BaseWYObject {
	private static int arrivals;
	Node parent;
	final ArrayList<Node> children = new ArrayList<>();
	int z, tag = -1, arrival;
	float x, y, anchorX = 0.5f, anchorY = 0.5f, scaleX = 1, scaleY = 1, rotation, skewX, w, h;
	boolean relativeAnchor = true, sized, visible = true, flipX, touchEnabled, keyEnabled, intercept = true;
	int alpha = 255;
	WYColor3B color = new WYColor3B(255, 255, 255);
	private Texture2D sizeTexture;

	/** Content size comes from this texture until setContentSize is called. */
	protected void wySetSizeTexture(Texture2D t) { sizeTexture = t; sized = false; }

	public void addChild(Node child) { addChild(child, child.z, child.tag); }

	public void addChild(Node child, int z) { addChild(child, z, child.tag); }

	public void addChild(Node child, int z, int tag) {
		synchronized (Director.getInstance()) {
			// A child that already has a parent is quietly moved here; the engine's cocos2d-style
			// Node rejects such a child instead.
			if (child.parent != null) child.parent.children.remove(child);
			child.tag = tag;
			child.parent = this;
			insert(child, z);
		}
	}

	private void insert(Node child, int z) {
		child.z = z;
		child.arrival = ++arrivals;
		int i = children.size();
		while (i > 0 && children.get(i - 1).z > z) i--;
		children.add(i, child);
	}

	public void removeChild(Node child, boolean cleanup) {
		synchronized (Director.getInstance()) {
			if (child == null || child.parent != this) return;
			children.remove(child);
			child.parent = null;
		}
		if (cleanup) child.wyCleanup();
	}

	public void removeChild(int tag, boolean cleanup) { removeChild(getChild(tag), cleanup); }

	public void removeAllChildren(boolean cleanup) {
		for (Node c : new ArrayList<>(children)) removeChild(c, cleanup);
	}

	public Node getChild(int tag) {
		for (Node c : children) if (c.tag == tag) return c;
		return null;
	}

	public List<Node> getChildren() { return Collections.unmodifiableList(children); }

	public Node getParent() { return parent; }

	public void reorderChild(Node child, int z) {
		synchronized (Director.getInstance()) {
			if (child.parent != this) return;
			children.remove(child);
			insert(child, z);
		}
	}

	public int getZOrder() { return z; }

	/** Stops this node's and its descendants' actions and selectors (removeChild with cleanup). */
	public void wyCleanup() {
		Action.wyStopAll(this);
		Scheduler.getInstance().removeAll(this);
		for (Node c : new ArrayList<>(children)) c.wyCleanup();
	}

	public void setPosition(float x, float y) { this.x = x; this.y = y; }

	public float getPositionX() { return x; }

	public float getPositionY() { return y; }

	public float getWidth() { return sized || sizeTexture == null ? w : sizeTexture.getWidth(); }

	public float getHeight() { return sized || sizeTexture == null ? h : sizeTexture.getHeight(); }

	public void setContentSize(float w, float h) { this.w = w; this.h = h; sized = true; }

	public void setVisible(boolean v) { visible = v; }

	public boolean isVisible() { return visible; }

	public void setAnchor(float x, float y) { anchorX = x; anchorY = y; }

	public void setAnchorX(float x) { anchorX = x; }

	public void setAnchorY(float y) { anchorY = y; }

	public void setScale(float s) { scaleX = scaleY = s; }

	public void setScale(float sx, float sy) { scaleX = sx; scaleY = sy; }

	public void setScaleX(float s) { scaleX = s; }

	public void setScaleY(float s) { scaleY = s; }

	public float getScaleX() { return scaleX; }

	public float getScaleY() { return scaleY; }

	public void setFlipX(boolean f) { flipX = f; }

	public void setAlpha(int a) { alpha = a; }

	public int getAlpha() { return alpha; }

	public void setRotation(float r) { rotation = r; }

	public float getRotation() { return rotation; }

	public void setSkewX(float s) { skewX = s; }

	public WYColor3B getColor() { return color; }

	public void setColor(WYColor3B c) { color = c; }

	public void runAction(Action a) { Action.wyRun(this, a); }

	public void stopAction(int tag) { Action.wyStopByTag(this, tag); }

	public void stopAllActions() { Action.wyStopAll(this); }

	public void schedule(TargetSelector sel) { Scheduler.getInstance().add(this, sel, 0, false); }

	public void schedule(TargetSelector sel, float interval) { Scheduler.getInstance().add(this, sel, interval, false); }

	public void scheduleOnce(TargetSelector sel, float delay) { Scheduler.getInstance().add(this, sel, delay, true); }

	public void unschedule(TargetSelector sel) { Scheduler.getInstance().remove(sel); }

	/** True while the node is in the running scene. */
	public boolean isRunning() {
		Node n = this;
		while (n.parent != null) n = n.parent;
		return n == Director.getInstance().getRunningScene();
	}

	/** True if this node and all its ancestors are visible. */
	boolean shown() {
		for (Node n = this; n != null; n = n.parent) if (!n.visible) return false;
		return true;
	}

	public void setTouchEnabled(boolean e) { touchEnabled = e; }

	public void setKeyEnabled(boolean e) { keyEnabled = e; }

	public void setInterceptTouch(boolean i) { intercept = i; }

	public boolean wyTouchesBegan(MotionEvent e) { return false; }

	public boolean wyTouchesMoved(MotionEvent e) { return false; }

	public boolean wyTouchesEnded(MotionEvent e) { return false; }

	public boolean wyKeyDown(KeyEvent e) { return false; }

	public boolean wyKeyUp(KeyEvent e) { return false; }

	/** Affine transform node -> world as {a, b, c, d, tx, ty}. */
	private float[] toWorld() {
		float ax = anchorX * getWidth(), ay = anchorY * getHeight();
		double r = Math.toRadians(-rotation);
		float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
		float a = cos * scaleX, b = sin * scaleX, c = -sin * scaleY, d = cos * scaleY;
		float bx = relativeAnchor ? x : x + ax, by = relativeAnchor ? y : y + ay;
		float[] m = { a, b, c, d, bx - (a * ax + c * ay), by - (b * ax + d * ay) };
		if (parent == null) return m;
		float[] p = parent.toWorld();
		return new float[] { p[0] * m[0] + p[2] * m[1], p[1] * m[0] + p[3] * m[1], p[0] * m[2] + p[2] * m[3],
				p[1] * m[2] + p[3] * m[3], p[0] * m[4] + p[2] * m[5] + p[4], p[1] * m[4] + p[3] * m[5] + p[5] };
	}

	/** A point in this node's content space, in world (GL window) coordinates. */
	public WYPoint wyToWorld(float lx, float ly) {
		float[] m = toWorld();
		return new WYPoint(m[0] * lx + m[2] * ly + m[4], m[1] * lx + m[3] * ly + m[5]);
	}

	public WYRect getBoundingBoxRelativeToWorld() {
		float[] m = toWorld();
		float w = getWidth(), h = getHeight();
		float[] xs = { m[4], m[0] * w + m[4], m[2] * h + m[4], m[0] * w + m[2] * h + m[4] };
		float[] ys = { m[5], m[1] * w + m[5], m[3] * h + m[5], m[1] * w + m[3] * h + m[5] };
		float x0 = Math.min(Math.min(xs[0], xs[1]), Math.min(xs[2], xs[3])), x1 = Math.max(Math.max(xs[0], xs[1]), Math.max(xs[2], xs[3]));
		float y0 = Math.min(Math.min(ys[0], ys[1]), Math.min(ys[2], ys[3])), y1 = Math.max(Math.max(ys[0], ys[1]), Math.max(ys[2], ys[3]));
		return WYRect.make(x0, y0, x1 - x0, y1 - y0);
	}
}
