/*
 * A town walker that idles for 2 to 5 seconds, then walks in a straight line at a random speed to
 * a random point, and repeats. The constructor adds the sprite to the layer and builds a tick
 * selector. start() must then be called to schedule that tick. clear() unschedules it and drops
 * the sprite and the references, after which tick returns at once. Depth order is refreshed after
 * every step, so figures lower on screen get a higher z order.
 */
package com.callalin.dnf.virtualRole;

import com.callalin.dnf.city.City;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

import java.util.Random;

/**
 * 城镇中的虚拟人物: stands a few seconds, then walks to a random point of the town, and again.
 */
public class VirtualRole {

	protected Layer layer; //图层
	protected City currentCity;
	protected MWSprite mwSprite;
	protected WYSize s;
	protected Random random;
	protected float speed;
	protected int rightStandby, leftStandby, rightWalk, leftWalk;
	protected int landscapeDirection; //横向朝向, 3朝左,4朝右
	protected boolean isWalking;
	protected float waitTime;
	protected float targetX, targetY;
	protected TargetSelector tickSelector; //时钟

	public VirtualRole(Layer layer, MWSprite mwSprite) {
		this.layer = layer;
		this.mwSprite = mwSprite;
		this.s = Director.getInstance().getWindowSize();
		this.random = new Random();
		// nextInt(40) gives 0..39, so the speed is 60 to 99 dp per unit of delta.
		this.speed = DP(60 + random.nextInt(40));
		this.rightStandby = 0;
		this.leftStandby = 1;
		this.rightWalk = 2;
		this.leftWalk = 3;
		// The starting facing is random: 4 faces right and 3 faces left, matching the animation
		// picks in standby() and walk().
		this.landscapeDirection = random.nextBoolean() ? 4 : 3;
		mwSprite.setUnitInterval(0.1f);
		mwSprite.setLoopCount(-1);
		layer.addChild(mwSprite, 1);
		// The engine finds the callback by the string "tick(float)", so renaming or changing the
		// signature of tick breaks the schedule.
		tickSelector = new TargetSelector(this, "tick(float)", new Object[] { 0.0f });
	}

	/**
	 * 开始: 待机姿势, 挂载时钟
	 */
	public void start() {
		standby();
		changeZOrder();
		mwSprite.schedule(tickSelector);
	}

	/**
	 * 清除
	 */
	public void clear() {
		// Unschedule before removing the sprite, because the selector is scheduled on it; the null
		// checks let clear() run twice without failing.
		if (tickSelector != null) {
			mwSprite.unschedule(tickSelector);
			tickSelector = null;
		}
		if (mwSprite != null) {
			layer.removeChild(mwSprite, true);
			mwSprite = null;
		}
		currentCity = null;
		layer = null;
		random = null;
		s = null;
	}

	/**
	 * 时钟: advances the animation by hand and walks toward the target once the wait is over.
	 */
	public void tick(float delta) {
		// Guards against a tick that arrives after clear() has nulled the sprite.
		if (mwSprite == null) {
			return;
		}
		// Frames are advanced here by hand with each tick's delta.
		mwSprite.tick(delta);
		if (!isWalking) {
			waitTime -= delta;
			if (waitTime <= 0) {
				walk();
			}
			return;
		}
		float dx = targetX - mwSprite.getPositionX();
		float dy = targetY - mwSprite.getPositionY();
		float distance = (float) Math.sqrt(dx * dx + dy * dy);
		float step = speed * delta;
		// When the remaining distance fits in this frame's step, the role snaps to the target
		// instead of overshooting. For example, speed 80 and delta 0.05 give a step of 4, so a
		// distance of 3 snaps.
		if (distance <= step) {
			mwSprite.setPosition(targetX, targetY);
			standby();
		} else {
			// Moves by the unit vector times the step: with dx 30, dy 40 (distance 50) and a step
			// of 4, it moves 2.4 in x and 3.2 in y.
			mwSprite.setPosition(mwSprite.getPositionX() + dx / distance * step, mwSprite.getPositionY() + dy / distance * step);
		}
		changeZOrder();
	}

	/**
	 * 待机 2-5 秒
	 */
	protected void standby() {
		isWalking = false;
		waitTime = 2 + random.nextInt(4);
		mwSprite.playAnimation(landscapeDirection == 4 ? rightStandby : leftStandby);
	}

	/**
	 * 走向城镇内的随机位置, within the same area the city places virtual roles in
	 */
	protected void walk() {
		float width = s.width;
		if (currentCity != null && currentCity.getParallax() != null) {
			// The range grows by the negated parallax minimum: a min X of -800 on a 480-wide
			// window allows x from 0 to 1279. Random.nextInt throws if width truncates to 0 or
			// less.
			width = -currentCity.getParallax().getMinX() + s.width;
		}
		targetX = random.nextInt((int) width);
		// Targets stay in the lower band of the screen: a height of 320 gives y from 0 to 122.
		targetY = random.nextInt((int) (s.height / 2.6f));
		// A target at exactly the current x makes the role face left.
		landscapeDirection = targetX > mwSprite.getPositionX() ? 4 : 3;
		isWalking = true;
		mwSprite.playAnimation(landscapeDirection == 4 ? rightWalk : leftWalk);
	}

	/**
	 * 按纵坐标分20层, 越靠下层级越高 (as Pet.changeZOrder)
	 */
	protected void changeZOrder() {
		float posY = mwSprite.getPositionY();
		// With a height of 400, the band is 20. y=30 gives ceil(1.5)=2, so z is 19; y=400 gives z
		// 1. Any y at or below 20, negatives included, gives 20, and any y above the height keeps
		// 1.
		float band = s.height / 20;
		int zOrder = 1;
		if (posY <= band) {
			zOrder = 20;
		} else if (posY <= s.height) {
			zOrder = 21 - (int) Math.ceil(posY / band);
		}
		// Reorders only on change, to avoid touching the layer every frame.
		if (zOrder != mwSprite.getZOrder()) {
			layer.reorderChild(mwSprite, zOrder);
		}
	}

	public void setPosition(float x, float y) {
		mwSprite.setPosition(x, y);
	}

	public void setCurrentCity(City currentCity) {
		this.currentCity = currentCity;
	}

	public float DP(float value) {
		return ResolutionIndependent.resolveDp(value);
	}
}
