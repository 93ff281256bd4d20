package com.callalin.dnf.barrier;

import static org.junit.Assert.*;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.city.City_3;
import com.callalin.dnf.city.City_4;
import com.callalin.dnf.city.SelectTest;
import com.callalin.dnf.db.DBbarrier;
import com.callalin.dnf.db.DBequipments;
import com.callalin.dnf.db.DBlimit;
import com.callalin.dnf.db.DBperson;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** J17: killing the boss shows the grade screen and that stage's reward cards, then goes back to town; all saved. */
public class J17ClearTest extends SelectTest {
	@Test
	public void bossKillGradesRewardsAndReturns() {
		start();
		new DBperson().setDBperson_gold(0, 1000);
		GameLayer g = into(0, 3);
		tap(walkOut(1).get(3)); // fight: stage 1 at difficulty 1
		Barrier b = stage();
		g.role.setMaxRepelNum(9); // a best combo of 9, the grade screen's hit rate
		assertEquals(1, clear(b).getDifficulty());
		frames(500); // the hit rate counts up
		Node tens = field(g.getChild(160), "hitnum2");
		int units = field(g.getChild(160), "hitA");
		assertFalse(tens.isVisible()); // 9, not 19
		assertEquals(9, units);
		assertEquals(1, new DBbarrier().getDBbarrier(0)[0]);
		NewChoose n = cards();
		int gold = gold(), bag = bag();
		tap(card(n, 1)); // a free card: stage 1 pays 30..120
		frames(600);
		assertTrue(gold() - gold >= 30 && gold() - gold <= 120);
		assertTrue(bag() - bag <= 1);
		gold = gold();
		tap(card(n, 2)); // one free card only
		frames(600);
		assertEquals(gold, gold());
		bag = bag();
		tap(card(n, 5)); // a gold card: 500 for an item, paying 45..180
		frames(600);
		int paid = gold() - gold - (bag() - bag == 1 ? -500 : 0);
		assertTrue(paid + "", paid >= 45 && paid <= 180);
		frames(6000);
		assertTrue(g.role.getCurrentCity() instanceof City_3);
		assertFalse(g.getChildren().contains(n));
	}

	@Test
	public void highestDifficultyOpensTheAbyss() {
		start();
		int[] bar = new int[22];
		bar[6] = 3;
		new DBbarrier().setDBbarrier(bar, 0);
		new DBlimit().setCitySecond(1);
		new DBperson().setDBperson_level(0, 70);
		GameLayer g = into(0, 4);
		assertEquals(4, clear7().getDifficulty());
		assertEquals(2, new DBperson().getDBperson(0).getPersonOne()); // the abyss of stage 7
		assertEquals(3, new DBbarrier().getDBbarrier(0)[6]);
		int gold = gold();
		cards();
		frames(6000); // no card picked: a free one opens by itself, paying 142..570
		assertTrue(gold() - gold >= 142 && gold() - gold <= 570);
		assertTrue(g.role.getCurrentCity() instanceof City_4);
	}

	/** Stage 7 from City_4's select screen at the highest open difficulty. */
	private Barrier clear7() {
		List<Button> s = walkOut(-1);
		tap(s.get(4));
		tap(s.get(9));
		return clear(stage());
	}

	/** The stage's boss room: its boss killed with the attack button, then the grade screen. */
	private Barrier clear(Barrier b) {
		b.replaceScene(b.bossSceneId);
		framesCalm(1500);
		Monster boss = null;
		for (Monster m : new ArrayList<>(b.monsters)) {
			if (m.isBoss()) boss = m; else m.dead();
		}
		boss.setBlood(1);
		Role r = game().role;
		for (int i = 0; i < 100 && !boss.isDead(); i++) {
			r.setPosition(boss.getPositionX() - r.DP(50), boss.getPositionY());
			r.setLandscapeDirection(Role.RIGHT);
			r.changeZOrder(0);
			calm(); // the boss and those coming in place of the dead
			tap(game().getChild(6));
		}
		assertTrue(boss.isDead());
		for (int t = 0; t < 8000 && game().getChild(160) == null; t += 100) frames(100);
		assertTrue(game().getChild(160) instanceof GradeLayer);
		return b;
	}

	/** The cards, once the grade has been in view for a while. */
	private NewChoose cards() {
		int shown = -1;
		for (int t = 0; t < 20000; t += 100) {
			frames(100);
			Node grade = game().getChild(160);
			if (shown < 0 && grade != null && field(grade, "rank") != null) shown = t;
			for (Node c : game().getChildren()) if (c instanceof NewChoose) {
				assertNull(game().getChild(160));
				assertTrue("grade shown " + shown + ", cards at " + t, shown >= 0 && t - shown >= 2000);
				return (NewChoose) c;
			}
		}
		throw new AssertionError("no cards");
	}

	/** Card i: 0-3 free, 4-7 gold (after the two hints on the back). */
	private Node card(NewChoose n, int i) {
		return n.getBack().getChildren().get(2 + i);
	}

	private int gold() {
		return new DBperson().getDBperson(0).getPersonGold();
	}

	private int bag() {
		int c = 0;
		for (int e : new DBequipments().getEquipments(0)) if (e != 0) c++;
		return c;
	}
}
