/*
 * Jump attack state, id 7, targeting standby, injured or dead. Entering changes only the sprite
 * (loop count 0, 0.08 interval) and leaves the movement flags as the jump set them.
 */
package com.callalin.dnf.role.state;

import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;

public class RoleState_JumpAttack extends RoleState {
	public RoleState_JumpAttack() {
		id = 7;
		transitionList = new int[] {1, 5, 10};
	}
	@Override
	public void enter(Role role) {
		MWSprite sprite = role.getMwSprite();
		sprite.setLoopCount(0);
		sprite.setUnitInterval(0.08f);
	}
	@Override
	public void exit(Role role) {
	}
	

}
