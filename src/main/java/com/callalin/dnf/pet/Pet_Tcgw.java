/*
 * Builds a pet with move, action and standby animations for each side and adds its sprite to the
 * layer. The end-of-animation callback sends the pet back to standby only after one of its action
 * animations.
 */
package com.callalin.dnf.pet;

import com.callalin.dnf.R;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;

public class Pet_Tcgw extends Pet {

	public Pet_Tcgw(Layer layer, Role role) {
		this.layer = layer;
		this.role = role;
		
                

		speed = DP(180.0f);
		
		// The action indices 1 and 4 are the values matched in the switch below.
		rightAction = 1;
		leftAction = 4;
		
		rightStandby = 2;
		leftStandby = 5;
		
		rightMove = 0;
		leftMove = 3;
		
		mwSprite = MWSprite.make(R.raw.p_tcgw, 2, (Texture2D) Texture2D.makePNG(R.drawable.p_tcgw).autoRelease());
		mwSprite.autoRelease(true);
		
		mwSprite.setUnitInterval(0.06f);
		mwSprite.setLoopCount(-1);
		mwSprite.setAFCSpriteCallback(this);
		
		layer.addChild(mwSprite, 1);
		
		init();
	}
	@Override
	 public void onAFCAnimationEnded(int animationindex) {
		 if (isDead) {
			 return;
		 }
		 // This reads the sprite's current index rather than the callback argument, and only the
		 // action indices lead to standby().
		 switch (mwSprite.getCurrentAnimationIndex()) {
			// right and left action animations return to standby
			case 1:
			case 4:
				standby();
				break;
			
			default:
				break;
			}
	 }
	
	@Override
	public void onAFCAnimationFrameChanged(int frameIndex) {
        
	}

}
