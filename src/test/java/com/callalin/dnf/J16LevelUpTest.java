/*
 * Checks levelling in two ways. The first kills a monster with 1 HP while the role's EXP is just
 * short of the next level. The second sets the level directly and feeds EXP through addExp. After
 * each, assertShown compares the role with the saved person row and with the layer's EXP label and
 * bar, so all three must stay in step. The second test also covers passing two levels in one call,
 * the level-up banner and digits, and EXP held at zero once the level reaches 70.
 */
package com.callalin.dnf;

import static org.junit.Assert.*;

import com.callalin.dnf.db.DBperson;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.role.Person;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.nodes.Node;

import org.junit.Test;

/** J16: EXP from a kill raises the level; stats, the EXP bar and the database follow; nothing past 70. */
public class J16LevelUpTest extends InStage {
	/**
	 * Reads the person row afresh, so it checks what was written; the bar percentage is 100 * exp
	 * / maxExp, so 1 of 1092 gives about 0.0916.
	 */
	private void assertShown(GameLayer g, Role r) {
		Person p = new DBperson().getDBperson(g.personId);
		assertEquals(r.getLevel(), p.getPersonLevel());
		assertEquals(r.getExp(), p.getPersonEx());
		assertEquals(r.getExp() + "/" + r.getMaxExp(), g.getExpLabel().getText());
		assertEquals(100f * r.getExp() / r.getMaxExp(), g.getExpBar().getPercentage(), 0.001);
	}

	@Test
	public void killLevelsUp() {
		start();
		new DBperson().setDBperson_start(1, 1);
		new DBperson().setDBperson_ex(1, 551); // level 1 needs 552
		Monster m = stage(choose(1)).getMonsters().get(0);
		GameLayer g = game();
		Role r = g.role;
		// HP is lowered first, so the later full-HP check proves the level-up refilled it.
		r.subCurrentHP(100);
		m.setBlood(1);
		// Up to 100 attack taps (child 6), each after stepping beside the monster.
		for (int i = 0; i < 100 && !m.isDead(); i++) {
			beside(m);
			tap(g.getChild(6));
		}
		assertEquals(2, r.getLevel());
		assertEquals(1092, r.getMaxExp());
		assertEquals(241, r.getMaxHP(), 0);
		assertEquals(241, r.getCurrentHP(), 0); // refilled
		assertEquals(187, r.getMaxMP(), 0);
		assertEquals("241/241", r.getBloodLabel().getText());
		assertShown(g, r);
	}

	@Test
	public void levelStatsJumpsAndCap() {
		GameLayer g = enter(0);
		Role r = g.role;
		r.setLevel(10);
		r.initBaseAttribute();
		assertEquals(601, r.getMaxHP(), 0);
		assertEquals(307, r.getMaxMP(), 0);
		assertEquals(85, r.getAttack(), 0);
		assertEquals(0.15f, r.getDefense() / (r.getDefense() + 2000), 0.0001);
		assertEquals(5, r.getCrit());
		assertEquals(150, r.getCritInjured());
		assertEquals(43860, r.getMaxExp());

		r.setLevel(8);
		r.initBaseAttribute();
		r.setExp(0);
		// Starting at level 8 with 0 EXP, the thresholds of levels 8 and 9 together total 55180,
		// so one point is left over at level 10.
		r.addExp(22980 + 32200 + 1); // through level 9 to 10
		assertEquals(10, r.getLevel());
		assertEquals(1, r.getExp());
		assertNotNull(g.getGameLayer().getChild(144)); // the "10" banner
		for (Node n : g.getChildren()) if (n.getZOrder() == 109) assertEquals(3, n.getChildren().size()); // "Lv" and two digits
		assertShown(g, r);

		r.setLevel(69);
		r.initBaseAttribute();
		// Three times the level-69 requirement is far more than one level needs; what remains past
		// the cap is dropped, leaving 0.
		r.addExp(r.getMaxExp() * 3);
		assertEquals(70, r.getLevel());
		assertEquals(0, r.getExp());
		r.addExp(500);
		assertEquals(70, r.getLevel());
		assertEquals(0, r.getExp());
		assertShown(g, r);
	}
}
