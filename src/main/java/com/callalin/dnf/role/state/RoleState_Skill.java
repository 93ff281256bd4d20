/*
 * Skill state, id 8, targeting standby, attack, skill or dead. Entering halts movement and uses
 * loop count 0 at 0.06, shorter than the 0.08 of dead, injured, jump and pick-up.
 */
package com.callalin.dnf.role.state;

import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;

public class RoleState_Skill extends RoleState {
	public RoleState_Skill() {
		id = 8;
		transitionList = new int[] {1, 4, 8, 10};
	}
	@Override
	public void enter(Role role) {
		role.setLandscapeMoving(false);
		role.setVerticalMoving(false);
		MWSprite sprite = role.getMwSprite();
		sprite.setLoopCount(0);
		sprite.setUnitInterval(0.06f);
	}
	@Override
	public void exit(Role role) {
	}
	

}
