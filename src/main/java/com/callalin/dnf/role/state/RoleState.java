/*
 * Base of the role states: each subclass sets its id and its allowed target ids in its
 * constructor, and enter and exit act on the role.
 */
package com.callalin.dnf.role.state;

import com.callalin.dnf.role.Role;

public abstract class RoleState {
	protected int id;
	// ids of the states this state may change to
	protected int[] transitionList;	
	protected boolean block;

	
	public abstract void enter(Role role);
	public abstract void exit(Role role);
	public int getId() {
		return id;
	}
	/**
	 * Returns false for every target while blocked; otherwise true only if the target's id is in
	 * the list.
	 */
	public boolean canTransition(RoleState dstState) {
		int tmpId = dstState.getId();	
		if (!block) {
			for (int i=0; i<transitionList.length; i++) {
				if (tmpId == transitionList[i]) {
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
	
}
