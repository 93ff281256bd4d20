/*
 * Builds a talking pet with four animations and no action pair. It loads its sprite into the layer
 * and registers two follow speech sprites and one standby speech sprite, then calls the inherited
 * init. When any animation ends while the pet is alive, it requests the standby state and, if the
 * request succeeds, plays the standby animation for the side the pet faces.
 */
package com.callalin.dnf.pet;

import com.callalin.dnf.R;
import com.callalin.dnf.pet.state.PetState_Standby;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class Pet_MiniShengqi extends Pet {

	public Pet_MiniShengqi(Layer layer, Role role) {
		this.layer = layer;
		this.role = role;

		speed = DP(180.0f);
		
		rightStandby = 1;
		leftStandby = 3;
		
		rightMove = 0;
		leftMove = 2;
		
		mwSprite = MWSprite.make(R.raw.p_minushengqi, 1, (Texture2D) Texture2D.makePNG(R.drawable.p_minushengqi_1).autoRelease());
		mwSprite.autoRelease(true);
		mwSprite.setUnitInterval(0.06f);
		mwSprite.setLoopCount(-1);
		mwSprite.setAFCSpriteCallback(this);
		
		layer.addChild(mwSprite, 1);
		
		isTalk = true;
		
		// Images 2 and 3 give two follow lines and image 4 gives one standby line. All of them are
		// added before init() runs.
		Sprite followWord_1 = (Sprite) Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.p_minushengqi_2).autoRelease()).autoRelease();
		Sprite followWord_2 = (Sprite) Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.p_minushengqi_3).autoRelease()).autoRelease();
		Sprite standbyWord = (Sprite) Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.p_minushengqi_4).autoRelease()).autoRelease();

		followWords.add(followWord_1);
		followWords.add(followWord_2);
		standbyWords.add(standbyWord);
		
		init();
	}
    
	@Override
	 public void onAFCAnimationEnded(int animationindex) {
		 if (isDead) {
			 return;
		 }
		 // Every finished animation comes here whatever its index. The standby animation starts
		 // only if setCurrentState accepts the new standby state (id 1).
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
