package com.callalin.dnf;

import static org.junit.Assert.*;

import com.callalin.dnf.barrier.Barrier;
import com.callalin.dnf.barrier.Datashow;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.monster.MonsterFactory;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.sound.AudioManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** J10: the attack button by a monster runs the four-hit chain, shows damage and the combo, and kills it. */
public class J10FightTest extends InStage {
	private int sprites110(GameLayer g) {
		int n = 0;
		for (Node c : g.getChildren()) if (c.getZOrder() == 110 && c.getClass() == Sprite.class) n++;
		return n;
	}

	/** In a stage, adds a monster as a stage adds one (Barrier2_8's difficulty 1 data), dp to the right of the role; all stay calm. */
	private Monster add(String name, int dp) {
		GameLayer g = game();
		Barrier b = g.role.getCurrentBarrier();
		Monster m = MonsterFactory.instance(g.getGameLayer(), name);
		m.setData(Datashow.pullData(activity.getResources(), R.array.s66));
		m.setGameLayer(g);
		m.setCurrentBarrier(b);
		m.setPosition(g.role.getPositionX() + g.role.DP(dp), g.role.getPositionY());
		g.role.addObserver(m);
		m.addObserver(g.role);
		b.getMonsters().add(m);
		m.changeZOrder(0);
		calm();
		return m;
	}

	@Test
	public void fourHitChainHitsShowsDamageAndComboAndKills() {
		Barrier b = stage(1);
		GameLayer g = game();
		Monster m = beside(b.getMonsters().get(0));
		long full = m.getBlood();
		int plain = sprites110(g);
		List<Integer> chain = new ArrayList<>();
		for (int i = 0; i < 120 && chain.size() < 4; i++) {
			int before = anim();
			tap(g.getChild(6));
			if (anim() != before || chain.isEmpty() && anim() == 5) chain.add(anim());
		}
		assertEquals(Arrays.asList(5, 6, 7, 8), chain);
		assertTrue(m.getBlood() < full);
		assertEquals(100f * m.getBlood() / m.getMaxblood(), g.getMonsterBloodTimer().getPercentage(), 0.01);
		assertTrue("combo shown", g.role.getRepelNum() >= 3 && sprites110(g) > plain);

		int exp = g.role.getExp();
		for (int i = 0; i < 400 && !m.isDead(); i++) {
			beside(m);
			tap(g.getChild(6));
		}
		assertTrue(m.isDead());
		assertFalse(b.getMonsters().contains(m));
		assertTrue(g.role.getExp() >= exp + m.getExperience());
	}

	@Test
	public void damageFollowsLevelGapDefenceAndCrit() {
		Monster m = stage(0).getMonsters().get(0);
		Role r = game().role;
		r.setLevel(10);
		r.initBaseAttribute();
		m.setLevel(12);
		m.setAttack(100);
		r.damageCalculation(m);
		assertEquals(601 - 93.5f, r.getCurrentHP(), 0.01); // 100 * 1.10 * (1 - 15 % defence)
		m.setLevel(1);
		m.setAttack(1);
		r.damageCalculation(m);
		assertEquals(601 - 94.5f, r.getCurrentHP(), 0.01); // at least 1

		m.setLevel(8);
		m.setDefense(400); // 400 / (400 + 200 * 8) = 20 % less
		m.setBlood(100000);
		for (int crit = 0; crit <= 100; crit += 100) {
			r.setCrit(crit);
			for (int i = 0; i < 40; i++) {
				long before = m.getBlood();
				m.damageCalculation(r, crit == 0 ? 1f : 2f);
				long d = before - m.getBlood();
				float base = 85 * 1.1f * 0.8f * (crit == 0 ? 1 : 2 * 1.5f); // attack 85, 2 levels above; crit x1.5
				assertTrue(d + " of " + base, d >= (int) (base * 0.85f) - 1 && d <= base * 1.15f);
			}
		}
	}

	@Test
	public void fireballBossFireballFliesBurstsAndComesBack() throws Exception {
		// Barrier2_8's fireball boss (difficulty 1 data), a little right of the role.
		stage(1);
		Monster m = add("lieyan", 150);

		Method cast = m.getClass().getDeclaredMethod("attack2"); // the magic cast
		cast.setAccessible(true);
		cast.invoke(m);
		assertTrue("fireball made", waitFor(() -> field(m, "huoattack") != null, 3000));
		MWSprite fire = field(m, "huoattack");
		assertFalse(field(m, "onlyone"));
		frames(10000); // launch 3.6 s, flight 1 s, burst 3.6 s
		assertNull("fireball gone", fire.getParent());
		assertFalse(GameTest.<List<?>>field(m, "t_effects").contains(fire));
		assertTrue("magic attack back", field(m, "onlyone"));
	}

	@Test
	public void aTreeMonsterAndAZombieCryWhenHit() {
		stage(1);
		for (String name : new String[] {"shumo", "jiangshi_huo"}) {
			Monster m = beside(add(name, 300));
			int cry = field(m, "effect_injured");
			int cries = Collections.frequency(AudioManager.getPlayedEffects(), cry);
			for (int i = 0; i < 20; i++) tap(game().getChild(6));
			assertTrue(name, Collections.frequency(AudioManager.getPlayedEffects(), cry) > cries);
			assertTrue(m.getBlood() < m.getMaxblood());
		}
	}

	/** What the game's timers time, a stone stopped short, the role's rest after a hit and a ground fire's hit, runs on the game thread. */
	@Test
	public void timedEndsWaitForTheGameThread() throws Exception {
		stage(1);
		Monster m = add("GBL_jishi", 300);
		Method throwIt = m.getClass().getDeclaredMethod("stone");
		throwIt.invoke(m);
		List<?> effects = field(m, "t_effects");
		MWSprite stone = (MWSprite) effects.get(effects.size() - 1);
		frames(100);
		stone.stopAllActions(); // as when its layer goes
		Thread.sleep(300);
		assertTrue(effects.contains(stone));
		frames(20);
		assertFalse(effects.contains(stone));
		assertNull(stone.getParent());

		GameLayer g = game();
		tap(g.getChild(6));
		assertEquals(5, anim());
		for (int i = 0; i < 200 && g.role.isAttacking(); i++) frames(20);
		Thread.sleep(500); // the rest is 200 ms
		assertEquals(5, anim());
		frames(20);
		assertEquals(0, anim());

		Monster c = add("gelinbu_chiyan", 300);
		List<Object> fireHits = new ArrayList<>();
		c.addObserver((o, arg) -> fireHits.add(arg));
		Method burn = c.getClass().getDeclaredMethod("combustion", MWSprite.class);
		burn.setAccessible(true);
		burn.invoke(c, g.role.getMwSprite());
		Thread.sleep(800); // the ground fire hits every 600 ms
		assertTrue(fireHits.isEmpty());
		frames(20);
		assertEquals(1, fireHits.size());
	}
}
