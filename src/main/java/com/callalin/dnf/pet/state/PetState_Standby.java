/*
 * Standby state, id 1. It may move to follow or action but not to itself. Entering it sets the
 * loop count to -1 and the slowest interval of the three states, 0.12.
 */
package com.callalin.dnf.pet.state;

import com.callalin.dnf.pet.Pet;
import com.wiyun.engine.afcanim.MWSprite;

public class PetState_Standby extends PetState {
	
	public PetState_Standby() {
		id = 1;
		transitionList = new int[] {2, 3};
	}

	@Override
	public void enter(Pet pet) {
		MWSprite mwSprite = pet.getMwSprite();
		mwSprite.setLoopCount(-1);
		mwSprite.setUnitInterval(0.12f);
	}

	@Override
	public void exit(Pet pet) {
		
	}

}
