package com.callalin.dnf;

import static org.junit.Assert.*;

import com.callalin.dnf.barrier.Barrier;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;

import java.util.ArrayList;

/** Helpers for the combat jobs: into stage 1 the game's own way, and a role set next to a monster. */
public abstract class InStage extends GameTest {
	/** Enters with the character, walks out of town 3 to the stage select (its -1 edge) and presses fight. */
	protected Barrier stage(int personId) {
		return stage(enter(personId));
	}

	protected Barrier stage(GameLayer g) {
		g.city.replaceScene(-1);
		frames(1000);
		ArrayList<Button> bs = new ArrayList<>();
		for (Node n : g.getChildren())
			if (n instanceof LoadingSprite && n.getZOrder() == 120)
				for (Node b : n.getChildren()) if (b instanceof Button) bs.add((Button) b);
		tap(bs.get(3)); // back, fight follow the two stage buttons
		framesCalm(3000);
		assertFalse(g.role.isInCity());
		return g.role.getCurrentBarrier();
	}

	/** Sets the role just left of the monster, facing it, on its line; the monsters stay calm (see calm()). */
	protected Monster beside(Monster m) {
		Role r = game().role;
		r.setPosition(m.getPositionX() - r.DP(50), m.getPositionY());
		r.setLandscapeDirection(Role.RIGHT);
		r.changeZOrder(0);
		calm();
		return m;
	}

	protected int anim() {
		return game().role.getMwSprite().getCurrentAnimationIndex();
	}
}
