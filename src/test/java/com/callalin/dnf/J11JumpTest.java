package com.callalin.dnf;

import static org.junit.Assert.*;

import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.role.Role;
import com.callalin.dnf.role.state.RoleState_Jump;
import com.callalin.dnf.role.state.RoleState_JumpAttack;
import com.callalin.dnf.role.state.RoleState_Standby;

import java.lang.reflect.Field;

import org.junit.Test;

/** J11: the jump button jumps, attack in the air is a jump attack that hits, and the role lands. */
public class J11JumpTest extends InStage {
	private Object state(Role r) throws Exception {
		Field f = Role.class.getDeclaredField("state");
		f.setAccessible(true);
		return f.get(r);
	}

	@Test
	public void jumpJumpAttackAndLanding() throws Exception {
		GameLayer g = enter(1);
		tap(g.getChild(7)); // no jumping in town
		assertFalse(state(g.role) instanceof RoleState_Jump);
		Monster m = stage(g).getMonsters().get(0);
		Role r = g.role;
		beside(m);
		float ground = r.getPositionY();
		long blood = m.getBlood();
		tap(g.getChild(7));
		assertTrue(state(r) instanceof RoleState_Jump);
		assertEquals(18, anim());
		assertEquals(ground, r.getJumpPosY(), 0.01);
		tap(g.getChild(6));
		assertTrue(state(r) instanceof RoleState_JumpAttack);
		assertEquals(20, anim());
		tap(g.getChild(6)); // a second attack in the air is ignored
		assertEquals(20, anim());
		frames(600); // the girl's jump attack hits on frame 7
		assertTrue(m.getBlood() < blood);
		frames(4000);
		assertTrue(state(r) instanceof RoleState_Standby);
		assertEquals(ground, r.getPositionY(), 0.01);

		tap(g.getChild(7)); // a plain jump lands when its animation ends
		assertEquals(18, anim());
		frames(4000);
		assertTrue(state(r) instanceof RoleState_Standby);
		assertEquals(0, anim());
	}
}
