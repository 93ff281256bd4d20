/*
 * Standby state, id 1. Its own list omits 1, so canTransition refuses standby to standby, and
 * entering loops the sprite (-1) at the role's standby interval.
 */
package com.callalin.dnf.role.state;

import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;

public class RoleState_Standby extends RoleState {
	public RoleState_Standby() {
		id = 1;
		transitionList = new int[] {2, 3, 4, 5, 6, 8, 10};
	}
	@Override
	public void enter(Role role) {
		MWSprite sprite = role.getMwSprite();
		sprite.setLoopCount(-1);
		sprite.setUnitInterval(role.getStandby_delta());
	}
	@Override
	public void exit(Role role) {
		
	}
	

}
