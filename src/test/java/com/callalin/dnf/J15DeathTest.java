package com.callalin.dnf;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.db.DBperson;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.role.Role;
import com.callalin.dnf.shop.ShopingLayer;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;

import org.junit.Test;

/** J15: losing all HP offers a revive for 1000 gold, or the way back to town; short of gold, the mall. */
public class J15DeathTest extends InStage {
	/** A hard-hitting monster by the role lands a hit (what its notifyObservers does), then the death dialog shows. */
	private Dialog die(int gold) {
		start();
		new DBperson().setDBperson_start(0, 1);
		new DBperson().setDBperson_gold(0, gold);
		return hit(stage(choose(0)).getMonsters().get(0));
	}

	private Dialog hit(Monster m) {
		int attack = m.getAttack();
		m.setAttack(100000);
		Role r = game().role;
		beside(m);
		r.update(m, new AttackInfo(m, m.getMwSprite().getCollisionRectRelativeToWorld(1)));
		m.setAttack(attack);
		assertTrue(r.isDead());
		assertEquals(0, r.getCurrentHP(), 0);
		frames(1600);
		assertNotNull(game().getChild(10)); // game over
		return Director.getInstance().getShownDialog();
	}

	private String text(Dialog d) {
		for (Node n : d.getChildren()) if (n instanceof Label) return ((Label) n).getText();
		return null;
	}

	@Test
	public void reviveForGoldOrBackToTown() {
		Dialog d = die(1500);
		assertEquals("使用1000金币复活", text(d));
		Role r = game().role;
		answer(0);
		assertFalse(r.isDead());
		assertEquals(r.getMaxHP(), r.getCurrentHP(), 0);
		assertEquals(500, r.getGold(), 0);
		assertEquals(500, new DBperson().getDBperson(0).getPersonGold());
		assertNull(game().getChild(10));
		assertNull(Director.getInstance().getShownDialog());
		frames(4000); // gets up

		hit(r.getCurrentBarrier().getMonsters().get(0));
		key(KeyEvent.KEYCODE_BACK); // the back key answers no: back to town, gold kept
		frames(3000);
		assertTrue(r.isInCity());
		assertFalse(r.isDead());
		assertEquals(500, r.getGold(), 0);
	}

	@Test
	public void shortOfGoldOffersTheMall() {
		die(300);
		answer(0);
		assertEquals("金币不足前往商城购买", text(Director.getInstance().getShownDialog()));
		answer(0);
		frames(3000);
		assertTrue(game().role.isInCity());
		assertTrue(game().getChild(140) instanceof ShopingLayer);
		assertEquals(300, game().role.getGold(), 0);
	}
}
