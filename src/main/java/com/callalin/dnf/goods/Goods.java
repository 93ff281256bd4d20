/*
 * Base for a scene object that owns one sprite on a game layer. Subclass constructors set
 * gameLayer, build the sprite and add it to the layer. changeZOrder then re-sorts the sprite by
 * its height on screen, and clear detaches it and drops the references.
 */
package com.callalin.dnf.goods;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;

public abstract class Goods {

	/**
	 * Read once when the object is created; changeZOrder splits its height into bands.
	 */
	protected WYSize s = Director.getInstance().getWindowSize();
	protected Sprite sprite;
	protected Layer gameLayer;
	
	/**
	 * Removes the sprite with cleanup before dropping references. A second call skips the removal
	 * because sprite is already null.
	 */
	public void clear() {
		if (sprite != null) {
			gameLayer.removeChild(sprite, true);
			sprite = null;
		}
		gameLayer = null;
		s = null;
	}
	
	/**
	 * Maps y into twenty equal bands, where lower on screen gets a higher z and so draws in front.
	 * For example, with height 480 and y = 30, 30 is above 24 and at most 48, so z is 19. A y
	 * above the window height keeps 1.
	 */
	public void changeZOrder(float delta) {
		float y = sprite.getPositionY();
		int gZOrder = 1;
		
		if (y <= s.height / 20) {
			gZOrder = 21;
		} else if (y > s.height / 20 && 
				y <= s.height / 10) {
			gZOrder = 19;
		} else if (y > s.height / 10 && 
				y <= s.height * 3 / 20) {
			gZOrder = 18;
		} else if (y > s.height * 3 / 20 && 
				y <= s.height / 5) {
			gZOrder = 17;
		} else if (y > s.height / 5 && 
				y <= s.height / 4) {
			gZOrder = 16;
		} else if (y > s.height / 4 && 
				y <= s.height * 3 / 10) {
			gZOrder = 15;
		} else if (y > s.height * 3 / 10 && 
				y <= s.height * 7 / 20) {
			gZOrder = 14;
		} else if (y > s.height * 7 / 20 && 
				y <= s.height * 2 / 5) {
			gZOrder = 13;
		} else if (y > s.height * 2 / 5 && 
				y <= s.height * 9 / 20) {
			gZOrder = 12;
		} else if (y > s.height * 9 / 20 && 
				y <= s.height / 2) {
			gZOrder = 11;
		} else if (y > s.height / 2 && 
				y <= s.height * 11 / 20) {
			gZOrder = 10;
		} else if (y > s.height * 11 / 20 && 
				y <= s.height * 3 / 5) {
			gZOrder = 9;
		} else if (y > s.height * 3 / 5 && 
				y <= s.height * 13 / 20) {
			gZOrder = 8;
		} else if (y > s.height * 13 / 20 && 
				y <= s.height * 7 / 10) {
			gZOrder = 7;
		} else if (y > s.height * 7 / 10 && 
				y <= s.height * 3 / 4) {
			gZOrder = 6;
		} else if (y > s.height * 3 / 4 && 
				y <= s.height * 4 / 5) {
			gZOrder = 5;
		} else if (y > s.height * 4 / 5 && 
				y <= s.height * 17 / 20) {
			gZOrder = 4;
		} else if (y > s.height * 17 / 20 && 
				y <= s.height * 9 / 10) {
			gZOrder = 3;
		} else if (y > s.height * 9 / 10 && 
				y <= s.height * 19 / 20) {
			gZOrder = 2;
		} else if (y > s.height * 19 / 20 && 
				y <= s.height) {
			gZOrder = 1;
		}
		// Reorders only when the band changed, so repeated calls at the same height leave the
		// layer untouched.
		if (gZOrder != sprite.getZOrder()) {
			gameLayer.reorderChild(sprite, gZOrder);
		}
	}
	
	/**
	 * Converts a density-independent length to pixels through the engine.
	 */
	public float DP(float dp) {
		return ResolutionIndependent.resolveDp(dp);
	}
	
	public Sprite getSprite() {
		return sprite;
	}

	public void setSprite(Sprite s) {
		sprite = s;
	}

}
