/*
 * Action state, id 3. It may move to standby or follow but not to itself. Entering it sets the
 * loop count to 0 and the unit interval to 0.08.
 */
package com.callalin.dnf.pet.state;

import com.callalin.dnf.pet.Pet;
import com.wiyun.engine.afcanim.MWSprite;

public class PetState_Action extends PetState {

	public PetState_Action() {
		id = 3;
		transitionList = new int[] {1, 2};
	}

	@Override
	public void enter(Pet pet) {
		MWSprite mwSprite = pet.getMwSprite();
		mwSprite.setLoopCount(0);
		mwSprite.setUnitInterval(0.08f);
	}

	@Override
	public void exit(Pet pet) {
		
	}

}
