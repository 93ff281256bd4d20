/*
 * Walk state, id 2. Its list includes itself, so repeated walk requests pass canTransition, and
 * entering loops the sprite (-1) at the role's walk interval.
 */
package com.callalin.dnf.role.state;

import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;

public class RoleState_Walk extends RoleState {
	public RoleState_Walk() {
		id = 2;
		transitionList = new int[] {1, 2, 3, 4, 5, 6, 8, 10};
	}
	@Override
	public void enter(Role role) {
		MWSprite sprite = role.getMwSprite();
		sprite.setLoopCount(-1);
		sprite.setUnitInterval(role.getWalk_delta());
	}
	@Override
	public void exit(Role role) {
	}
	

}
