/*
 * Follow state, id 2. It may move to standby or to itself. Entering it sets the loop count to -1
 * and the unit interval to 0.08, the same as action.
 */
package com.callalin.dnf.pet.state;

import com.callalin.dnf.pet.Pet;
import com.wiyun.engine.afcanim.MWSprite;

public class PetState_Follow extends PetState {
	
	public PetState_Follow() {
		id = 2;
		transitionList = new int[] {1, 2};
	}
	
	@Override
	public void enter(Pet pet) {
		MWSprite mwSprite = pet.getMwSprite();
		mwSprite.setLoopCount(-1);
		mwSprite.setUnitInterval(0.08f);
	}

	@Override
	public void exit(Pet pet) {
		
	}

}
