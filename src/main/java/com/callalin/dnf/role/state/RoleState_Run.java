/*
 * Run state, id 3. It lists itself but not walk (2), and entering loops the sprite (-1) at the
 * role's movement interval.
 */
package com.callalin.dnf.role.state;

import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;

public class RoleState_Run extends RoleState {
	public RoleState_Run() {
		id = 3;
		transitionList = new int[] {1, 3, 4, 5, 6, 8, 10};
	}
	@Override
	public void enter(Role role) {
		MWSprite sprite = role.getMwSprite();
		sprite.setLoopCount(-1);
		sprite.setUnitInterval(role.getMovement_delta());
	}
	@Override
	public void exit(Role role) {
	}

}
