// Stand-in for WiEngine's AFCSprite (frame animation). The animation files are placeholders without data, so EVERY
// animation has FRAME_COUNT frames and two plain collision boxes, relative to the sprite's origin (its position):
// index 0 = body box BODY_W dp wide centred on the origin, rising from it BODY_H dp or the sprite's own (first texture)
// height if that is taller, as a door's; index 1 = attack box the body's height reaching ATTACK_REACH dp beyond the body
// on BOTH sides (facing lives in per-class left/right animation index pairs the engine cannot know, so the box faces
// both ways). Frame offsets are always (0, 0). The game ticks sprites itself: tick(dt) advances by the unit interval
// and fires the callbacks from inside.
package com.wiyun.engine.afcanim;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.ResolutionIndependent;

public class AFCSprite extends Node {
	public interface IAFCSpriteCallback {
		void onAFCAnimationFrameChanged(int sprite);

		void onAFCAnimationEnded(int sprite);
	}

	/** Frames of every animation: 0..44 (the highest frame the game reads is 44). */
	public static final int FRAME_COUNT = 45;
	public static final float BODY_W = 60, BODY_H = 100, ATTACK_REACH = 80;
	private IAFCSpriteCallback callback;
	private int animation, frame, loopCount = -1, loopsDone, generation;
	private float unitInterval = 0.08f, time;
	private boolean paused, ended, ignoreFrameOffset;

	public void playAnimation(int index) {
		animation = index;
		frame = 0;
		time = 0;
		loopsDone = 0;
		ended = false;
		generation++;
	}

	public int getCurrentAnimationIndex() { return animation; }

	public int getCurrentFrame() { return frame; }

	public void setFrameIndex(int index) {
		frame = Math.max(0, Math.min(FRAME_COUNT - 1, index));
		time = 0;
	}

	/** -1 repeats forever; n plays the animation n + 1 times. */
	public void setLoopCount(int n) { loopCount = n; }

	public int getLoopCount() { return loopCount; }

	public void setUnitInterval(float seconds) { unitInterval = seconds; }

	public float getUnitInterval() { return unitInterval; }

	public void setPaused(boolean p) { paused = p; }

	public boolean isPaused() { return paused; }

	public void setIgnoreFrameOffset(boolean i) { ignoreFrameOffset = i; }

	public void setAFCSpriteCallback(IAFCSpriteCallback c) { callback = c; }

	public WYPoint getFrameOffset() { return new WYPoint(0, 0); }

	public int getCollisionRectCount() { return 2; }

	public WYRect getCollisionRectRelativeToWorld(int index) {
		float s = 1;
		for (Node n = this; n != null; n = n.getParent()) s *= Math.abs(n.getScaleX());
		WYPoint o = getParent() == null ? new WYPoint(getPositionX(), getPositionY()) : getParent().wyToWorld(getPositionX(), getPositionY());
		float half = ResolutionIndependent.resolveDp(index == 1 ? BODY_W / 2 + ATTACK_REACH : BODY_W / 2) * s;
		return WYRect.make(o.x - half, o.y, 2 * half, Math.max(ResolutionIndependent.resolveDp(BODY_H), getHeight()) * s);
	}

	/** Advances the current animation by dt seconds unless paused or ended; fires the callbacks. */
	public void tick(float dt) {
		if (paused || ended || unitInterval <= 0) return;
		time += dt;
		int gen = generation;
		while (time >= unitInterval && !paused && !ended && gen == generation) {
			time -= unitInterval;
			if (frame < FRAME_COUNT - 1) {
				frame++;
			} else if (loopCount < 0 || loopsDone < loopCount) {
				loopsDone++;
				frame = 0;
			} else {
				ended = true;
				if (callback != null) callback.onAFCAnimationEnded(getPointer());
				return;
			}
			if (callback != null) callback.onAFCAnimationFrameChanged(getPointer());
		}
	}
}
