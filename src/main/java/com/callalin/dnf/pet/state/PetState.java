/*
 * Base of the pet state machine. Each state has an id, a list of ids it may move to, and a block
 * flag that refuses every transition while it is set.
 */
package com.callalin.dnf.pet.state;

import com.callalin.dnf.pet.Pet;

public abstract class PetState {
	protected int id;
	protected int[] transitionList;
	protected boolean block;
	
	public int getId() {
		return id;
	}
	public abstract void enter(Pet pet);
	public abstract void exit(Pet pet);
	
	public boolean canTransition(PetState petState) {
		int petStateId = petState.getId();
		// A blocked state returns false without reading transitionList. Otherwise a subclass must
		// have set that list, or .length fails.
		if (!block) {
			for (int i = 0; i < transitionList.length; i++) {
				if (petStateId == transitionList[i]) {
					return true;
                }
            }
		}
		return false;
	}
	
	public void block() {
		block = true;
	}
	
	
	public void unBlock() {
		block = false;
	}
	
	public boolean isBlock() {
		return block;
	}
}
