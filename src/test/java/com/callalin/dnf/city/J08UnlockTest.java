package com.callalin.dnf.city;

import static org.junit.Assert.*;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.barrier.Barrier2_5;
import com.callalin.dnf.db.DBlimit;
import com.callalin.dnf.db.DBperson;
import com.callalin.dnf.shop.ShopingLayer;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J8: the gold gate of ChooseBarrier_2 (pay and unlock, or refuse and go to the mall) and its abyss variant. */
public class J08UnlockTest extends SelectTest {
	@Test
	public void lockedAreaTakesGoldOrSendsToTheMall() {
		start();
		new DBperson().setDBperson_gold(0, 5200);
		GameLayer g = into(0, 4);
		walkOut(-1);
		assertEquals("游戏需要花费5000金币开启<洛兰之森>关卡", dialogText());
		answer(1); // no: back to town, still locked
		frames(1500);
		assertTrue(g.role.getCurrentCity() instanceof City_4);
		assertEquals(0, new DBlimit().getCitySecond());

		walkOut(-1);
		answer(0); // yes with 5200 gold
		frames(100);
		assertEquals(200, gold());
		assertEquals(1, new DBlimit().getCitySecond());
		assertEquals("<洛兰之森> 开启成功", ShadowToast.getTextOfLatestToast());
		assertNull(Director.getInstance().getShownDialog());
		assertFalse(selectButtons().isEmpty());

		// the same gate without the gold: the refusal, then the mall
		new DBlimit().setCitySecond(0);
		tap(selectButtons().get(8)); // back
		frames(1500);
		walkOut(-1);
		answer(0);
		assertEquals("金币不足前往商城购买", dialogText());
		answer(0);
		frames(1500);
		assertTrue(g.getChild(140) instanceof ShopingLayer);
		assertTrue(g.role.getCurrentCity() instanceof City_4);
		assertEquals(200, gold());
		assertEquals(0, new DBlimit().getCitySecond());
	}

	@Test
	public void abyssCostsGoldPerEntry() throws Exception {
		start();
		new DBlimit().setCitySecond(1);
		new DBperson().setDBperson_one(0, 2);
		new DBperson().setDBperson_gold(0, 800);
		GameLayer g = into(0, 4);
		List<Button> b = abyss();
		tap(b.get(4)); // stage 7
		tap(b.get(9)); // fight
		assertEquals("花费1000金币开启关卡", dialogText());
		answer(1); // no: only closes
		assertNull(Director.getInstance().getShownDialog());
		tap(b.get(9));
		answer(0); // yes with 800 gold: the select screen closes and the mall's gold page is on top
		frames(1500);
		assertTrue(selectButtons().isEmpty());
		ShopingLayer shop = (ShopingLayer) g.getChild(140);
		assertEquals(0, (int) field(shop, "page"));
		tap(buttons(shop).get(4)); // close
		assertNull(g.getChild(140));
		assertTrue(g.role.getCurrentCity() instanceof City_4);
		assertEquals(800, gold());

		g.role.setGold(1500);
		b = abyss();
		tap(b.get(4));
		tap(b.get(9));
		answer(0);
		assertTrue(stage() instanceof Barrier2_5);
		assertEquals(5, g.role.getCurrentBarrier().getDifficulty());
		assertEquals(500, gold());
	}

	/** Walks out of the town until the select screen offers the abyss (a 15 % roll on every visit). */
	private List<Button> abyss() throws Exception {
		List<Button> b = walkOut(-1);
		for (int i = 0; i < 80 && !abyss(b); i++) {
			tap(b.get(8));
			frames(1500);
			b = walkOut(-1);
		}
		assertTrue(abyss(b));
		return b;
	}

	private boolean abyss(List<Button> b) throws Exception {
		Field up = Button.class.getDeclaredField("up"), target = up.getType().getDeclaredField("target");
		up.setAccessible(true);
		target.setAccessible(true);
		Field f = ChooseBarrier_2.class.getDeclaredField("isShenyuan");
		f.setAccessible(true);
		return f.getBoolean(target.get(up.get(b.get(0))));
	}

	private String dialogText() {
		return ((Label) Director.getInstance().getShownDialog().getChildren().get(0)).getText();
	}

	private int gold() {
		return new DBperson().getDBperson(0).getPersonGold();
	}
}
