/*
 * Dead state, id 10, whose only allowed target is standby (1). Entering halts horizontal and
 * vertical movement and plays the sprite with loop count 0 at 0.08 per frame.
 */
package com.callalin.dnf.role.state;

import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;

public class RoleState_Dead extends RoleState {
	public RoleState_Dead() {
		id = 10;
		transitionList = new int[] {1};
	}
	@Override
	public void enter(Role role) {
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
