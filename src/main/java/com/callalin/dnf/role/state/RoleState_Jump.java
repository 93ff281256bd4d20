/*
 * Jump state, id 6, which may move to standby, injured, jump attack or dead.
 */
package com.callalin.dnf.role.state;

import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;

public class RoleState_Jump extends RoleState {
	public RoleState_Jump() {
		id = 6;
		transitionList = new int[] {1, 5, 7, 10};
	}
	@Override
	public void enter(Role role) {
		// Unlike injured, both pre flags are overwritten either way, so a standing jump clears
		// them; jumpMoving records whether the jump began mid-walk.
		boolean moving = role.isLandscapeMoving();
		role.setJumpMoving(moving);
		role.setPreLandscapeMoving(moving);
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
