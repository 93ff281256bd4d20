/*
 * Builds a talking pet with move and standby animations for each side, but no action animations.
 * It loads the sprite into the layer, sets a follow line and a standby line, then calls the
 * inherited init. When any animation ends while the pet is alive, it switches to the standby state
 * and plays the matching standby animation, but only if that switch succeeds.
 */
package com.callalin.dnf.pet;

import com.callalin.dnf.R;
import com.callalin.dnf.pet.state.PetState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class Pet_Minimanyou extends Pet {

	public Pet_Minimanyou(Layer layer, Role role) {
		this.layer = layer;
		this.role = role;
		
                

		speed = DP(180.0f);
		
		rightStandby = 1;
		leftStandby = 3;
		
		rightMove = 0;
		leftMove = 2;
		
		mwSprite = MWSprite.make(R.raw.p_minimanyou, 1, (Texture2D) Texture2D.makePNG(R.drawable.p_minimanyou_1).autoRelease());
		mwSprite.autoRelease(true);
		mwSprite.setUnitInterval(0.06f);
		mwSprite.setLoopCount(-1);
		mwSprite.setAFCSpriteCallback(this);
		
		layer.addChild(mwSprite, 1);
		
		isTalk = true;
		
		// Here image 3 is used for the follow line and image 2 for the standby line. Each list
		// gets one entry.
		Sprite followWord = (Sprite) Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.p_minimanyou_3).autoRelease()).autoRelease();
		Sprite standbyWord = (Sprite) Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.p_minimanyou_2).autoRelease()).autoRelease();

		followWords.add(followWord);
		standbyWords.add(standbyWord);
		
		init();
	}
        @Override
    public void onAFCAnimationEnded(int animationindex) {
        if (isDead) {
            return;
        }
        // The index passed to the callback is not used. The check runs the same way for move and
        // standby animations, and the standby animation plays only after setCurrentState returns
        // true.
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
