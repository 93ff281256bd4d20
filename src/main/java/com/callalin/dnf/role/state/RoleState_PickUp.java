/*
 * Pick-up state, id 9, which may move to standby, injured or dead.
 */
package com.callalin.dnf.role.state;

import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;

public class RoleState_PickUp extends RoleState {
	public RoleState_PickUp() {
		id = 9;
		transitionList = new int[] {1, 5, 10};
	}
	@Override
	public void enter(Role role) {
		// Both movement flags are copied into the pre flags, true or false, before movement is
		// halted, so the pick-up plays in place.
		role.setPreLandscapeMoving(role.isLandscapeMoving());
		role.setPreVerticalMoving(role.isVerticalMoving());
		role.setLandscapeMoving(false);
		role.setVerticalMoving(false);
		MWSprite sprite = role.getMwSprite();
		sprite.setLoopCount(0);
		sprite.setUnitInterval(0.08f);
		
	}
	@Override
	public void exit(Role role) {
		
	}
	

}
