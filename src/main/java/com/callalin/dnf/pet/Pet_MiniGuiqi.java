/*
 * Builds a talking pet with four animations and no action pair. It loads the sprite, adds it to
 * the layer, and registers one follow speech sprite and one standby speech sprite before calling
 * the inherited init. When any animation ends while the pet is alive, it asks to enter the standby
 * state and, if that is accepted, plays the standby animation for the current facing.
 */
package com.callalin.dnf.pet;

import com.callalin.dnf.R;
import com.callalin.dnf.pet.state.PetState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class Pet_MiniGuiqi extends Pet {

	public Pet_MiniGuiqi(Layer layer, Role role) {
		this.layer = layer;
		this.role = role;
		
		speed = DP(180.0f);
		
		rightStandby = 1;
		leftStandby = 3;
		
		rightMove = 0;
		leftMove = 2;
		
		mwSprite = MWSprite.make(R.raw.p_miniguiqi, 1, (Texture2D) Texture2D.makePNG(R.drawable.p_miniguiqi_1).autoRelease());
		mwSprite.autoRelease(true);
		mwSprite.setUnitInterval(0.06f);
		mwSprite.setLoopCount(-1);
		mwSprite.setAFCSpriteCallback(this);
		
		layer.addChild(mwSprite, 1);
		
		// isTalk and both word lists are filled before init() runs, so that call already sees
		// them.
		isTalk = true;
		
		Sprite followWord = (Sprite) Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.p_miniguiqi_2).autoRelease()).autoRelease();
		Sprite standbyWord = (Sprite) Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.p_miniguiqi_3).autoRelease()).autoRelease();

		followWords.add(followWord);
		standbyWords.add(standbyWord);
		
		init();
	}

	@Override
	public void onAFCAnimationEnded(int animationindex) {
		if (isDead) {
			return;
		}
		// The callback argument is ignored. The standby animation plays only when setCurrentState
		// returns true.
		if (setCurrentState(new PetState_Standby())) {
			// 4 means facing right
			if (landscapeDirection == 4) {
				mwSprite.playAnimation(rightStandby);
			} else {
				mwSprite.playAnimation(leftStandby);
			}
		}
	}
	
	@Override
	public void onAFCAnimationFrameChanged(int frameIndex) {
        
	}

}
