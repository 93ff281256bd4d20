/*
 * Builds a talking pet with four animations and no action pair, adds its sprite to the layer and
 * gives it one follow line and one standby line before the inherited init. When any animation ends
 * and the pet is not dead, it tries to enter the standby state and, if that works, plays the
 * standby animation for its facing.
 */
package com.callalin.dnf.pet;

import com.callalin.dnf.R;
import com.callalin.dnf.pet.state.PetState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class Pet_Minimodao extends Pet {

	public Pet_Minimodao(Layer layer, Role role) {
		this.layer = layer;
		this.role = role;

		
                

		speed = DP(180.0f);
		
		rightStandby = 1;
		leftStandby = 3;
		
		rightMove = 0;
		leftMove = 2;
		
		
		mwSprite = MWSprite.make(R.raw.p_minimodao, 1, (Texture2D) Texture2D.makePNG(R.drawable.p_minimodao_1).autoRelease());
		mwSprite.autoRelease(true);
		
		mwSprite.setUnitInterval(0.06f);
		mwSprite.setLoopCount(-1);
		// The callback is registered before the sprite joins the layer, so animation-end events
		// reach onAFCAnimationEnded below.
		mwSprite.setAFCSpriteCallback(this);
		
		layer.addChild(mwSprite, 1);
		
		isTalk = true;
		

		Sprite followWord = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.p_minimodao_2).autoRelease());
		Sprite standbyWord = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.p_minimodao_3).autoRelease());
		
		followWords.add(followWord);
		standbyWords.add(standbyWord);
		
		init();
	}
	
    @Override
    public void onAFCAnimationEnded(int animationindex) {
        if (isDead) {
            return;
        }
        // The standby animation is played only when setCurrentState reports success.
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
    public void onAFCAnimationFrameChanged(int animationindex) {
        
    }
}
