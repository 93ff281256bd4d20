/*
 * Attack state, id 4. Entering sets the sprite's loop count to 0, where standby, walk and run use
 * -1, and leaves the frame interval as the previous state set it.
 */
package com.callalin.dnf.role.state;

import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;

public class RoleState_Attack extends RoleState {
	public RoleState_Attack() {
		id = 4;
		transitionList = new int[] {1, 2, 3, 4, 5, 8, 9, 10};
	}
	@Override
	public void enter(Role role) {
		MWSprite sprite = role.getMwSprite();
		sprite.setLoopCount(0);
	}
	@Override
	public void exit(Role role) {
	}
	

}
