/*
 * Injured state, id 5, which may move only to standby (1) or dead (10).
 */
package com.callalin.dnf.role.state;

import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;

public class RoleState_Injured extends RoleState {
	public RoleState_Injured() {
		id = 5;
		transitionList = new int[] {1, 10};
	}
	@Override
	public void enter(Role role) {
		// The pre flags are only ever set true here and never cleared, so a pre flag left true
		// earlier stays true even if the role was standing still.
		if (role.isLandscapeMoving()) {
			role.setPreLandscapeMoving(true);
		}
		if (role.isVerticalMoving()) {
			role.setPreVerticalMoving(true);
		}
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
