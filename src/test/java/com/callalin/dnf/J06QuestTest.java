/*
 * Exercises the quest chain against the task database. enterAt marks a person as started, sets the
 * saved town and writes a single task id and state pair, then enters the game. taskPage opens the
 * task page with child 15 and returns it as child 130, and talkThrough presses the last button of
 * a dialog until that dialog goes. In the saved row, state 0 shows as not accepted, 1 means taken,
 * 2 means done and 3 means handed in; gold, level, experience and item rewards are then read back
 * from the database.
 */
package com.callalin.dnf;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.callalin.dnf.db.DBequipments;
import com.callalin.dnf.db.DBperson;
import com.callalin.dnf.db.DBtask;
import com.callalin.dnf.db.DBwear;
import com.callalin.dnf.monster.Monster_gelinbustrang_toushi;
import com.callalin.dnf.monster.Monster_gelinbu_dao;
import com.callalin.dnf.monster.Monster_gelinbustrang;
import com.callalin.dnf.task.Task_1;
import com.callalin.dnf.task.Task_2;
import com.callalin.dnf.task.Task_Barrier;
import com.callalin.dnf.task.Task_KillMonsters;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYSize;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** J6: a quest is taken on the task page, finished, handed in, rewarded once, and the next one offered. */
public class J06QuestTest extends GameTest {
	@Test
	public void bossQuestIsTakenClearedHandedInAndRewarded() {
		// Person 0 in city 3 with task 0 at state 0, which the page shows as not accepted.
		GameLayer g = enterAt(0, 3, 0, 0);
		String page = String.join("|", texts(taskPage(g)));
		assertTrue(page, page.contains("任务1") && page.contains("进度：未接受") && page.contains("金币230  经验800"));
		// The first button on the task page accepts the quest, closes the page and opens the
		// quest's dialog.
		tap(buttonsUnder(g.getChild(130)).get(0));
		assertNull(g.getChild(130));
		talkThrough(g);
		assertEquals(Collections.singletonMap(0, 1), new DBtask().getTask(0));
		assertTrue(g.role.getCurrentTask() instanceof Task_1);

		g.role.changed();
		g.role.notifyObservers(2); // the right edge of City_3: stage select, then its fight button
		frames(1500);
		tap(buttonsUnder(layerAtZ(g, 120)).get(3));
		// Waits up to 10 s, in 500 ms steps, for the stage to replace the town.
		for (int i = 0; i < 20 && g.role.isInCity(); i++) frames(500);
		assertFalse(g.role.isInCity());
		Task_Barrier task = (Task_Barrier) g.role.getCurrentTask();
		// Counting kills by hand: one knife goblin moves the barrier task to state 1, and the
		// thrower completes it as state 3, while the database still holds 1 until the quest is
		// handed in.
		task.count(Monster_gelinbu_dao.class);
		assertEquals(1, task.getState());
		task.count(Monster_gelinbustrang_toushi.class);
		assertEquals(3, task.getState());
		assertEquals(Collections.singletonMap(0, 1), new DBtask().getTask(0));

		frames(3000);
		// After 3 s of frames the test taps child 12 and then the first button under child 130,
		// then waits up to 10 s for the role to be back in a town with no layer at z 120.
		tap(g.getChild(12));
		frames(500);
		tap(buttonsUnder(g.getChild(130)).get(0));
		for (int i = 0; i < 20 && (!g.role.isInCity() || layerAtZ(g, 120) != null); i++) frames(500);
		assertEquals(3, g.role.getCurrentCity().getId());
		assertEquals(Collections.singletonMap(0, 2), new DBtask().getTask(0));
		assertTrue(texts(dialog(g)).toString().contains("哥布林"));
		talkThrough(g);
		assertEquals(Collections.singletonMap(0, 3), new DBtask().getTask(0));
		assertEquals(230, new DBperson().getDBperson(0).getPersonGold());
		assertEquals(2, g.role.getLevel());
		// At level 2 after 800 experience, 248 remains, so 552 went into the level-up.
		assertEquals(800 - 552, new DBperson().getDBperson(0).getPersonEx());
		assertEquals(2, new DBwear().getConWear(0)[0].getNumber());
		assertTrue(texts(dialog(g)).toString().contains("狂暴"));
	}

	@Test
	public void killQuestCountsItsMonstersUpToItsNumber() {
		// Person 0 with task 3 at state 3, so the page offers task 4.
		GameLayer g = enterAt(0, 3, 2, 3);
		assertTrue(texts(taskPage(g)).contains("任务4"));
		tap(buttonsUnder(g.getChild(130)).get(0));
		talkThrough(g);
		Task_KillMonsters task = (Task_KillMonsters) g.role.getCurrentTask();
		List<String> page = texts(taskPage(g));
		assertTrue(page.contains("任务4") && page.contains("进度：进行中"));
		// Once the quest is taken, the page shows only one button.
		assertEquals(1, buttonsUnder(g.getChild(130)).size());
		key(KeyEvent.KEYCODE_BACK);
		task.count(Monster_gelinbu_dao.class);
		// After these 20 counts the task is still at state 1; one Monster_gelinbustrang then
		// completes it, clears the current task and saves state 2 without any hand-in talk.
		for (int i = 0; i < 19; i++) task.count(Monster_gelinbustrang_toushi.class);
		assertEquals(1, task.getState());
		assertEquals(Collections.singletonMap(3, 1), new DBtask().getTask(0));
		task.count(Monster_gelinbustrang.class);
		assertEquals(3, task.getState());
		assertNull(g.role.getCurrentTask());
		assertEquals(Collections.singletonMap(3, 2), new DBtask().getTask(0));
		assertNotNull(dialog(g));
	}

	@Test
	public void talkQuestIsRewardedOnceAndOffersTheNext() {
		GameLayer g = enterAt(1, 2, 0, 3);
		assertTrue(texts(taskPage(g)).contains("任务2"));
		tap(buttonsUnder(g.getChild(130)).get(0));
		talkThrough(g);
		assertTrue(g.role.getCurrentTask() instanceof Task_2);
		WYSize s = Director.getInstance().getWindowSize();
		// At a third of the width and 38 % of the height the role stands near the NPC, so the
		// attack tap opens the hand-in dialog.
		g.role.setPosition(s.width / 3, s.height * 0.38f);
		tap(g.getChild(6));
		talkThrough(g);
		assertEquals(Collections.singletonMap(1, 3), new DBtask().getTask(1));
		assertEquals(260, new DBperson().getDBperson(1).getPersonGold());
		assertTrue(texts(dialog(g)).toString().contains("艾尔文防线"));
	}

	@Test
	public void lastQuestIsRewardedAndEndsTheChain() {
		// Task 89 at state 3 makes task 90, the last of the chain, the one offered.
		GameLayer g = enterAt(1, 12, 88, 3);
		WYSize s = Director.getInstance().getWindowSize();
		assertTrue(texts(taskPage(g)).contains("任务90"));
		tap(buttonsUnder(g.getChild(130)).get(0));
		talkThrough(g);
		assertEquals(Collections.singletonMap(89, 1), new DBtask().getTask(1));
		// This spot, two thirds plus an eighth of the width, reaches the NPC in city 12 who takes
		// the last quest.
		g.role.setPosition(s.width / 3f * 2f + s.width / 8f, s.height * 0.4f);
		tap(g.getChild(6));
		talkThrough(g);
		// No follow-up dialog opens after the last quest.
		assertNull(dialog(g));
		assertEquals(Collections.singletonMap(89, 3), new DBtask().getTask(1));
		assertEquals(2900, new DBperson().getDBperson(1).getPersonGold());
		// Equipment 53 must appear exactly once in person 1's bag after the reward.
		assertEquals(1, count(new DBequipments().getEquipments(1), 53));
		assertTrue(texts(taskPage(g)).contains("全部任务已完成"));
	}

	/** Starts the app and enters with a save in the given town and quest row. */
	private GameLayer enterAt(int personId, int city, int taskId, int taskState) {
		// Each call writes a one-entry map, so every test starts with exactly one task row for the
		// person.
		start();
		new DBperson().setDBperson_start(personId, 1);
		new DBperson().setDBperson_city(personId, city);
		Map<Integer, Integer> row = Collections.singletonMap(taskId, taskState);
		new DBtask().setTask(personId, row);
		return choose(personId);
	}

	private Node taskPage(GameLayer g) {
		// The page needs 500 ms of frames before it exists as child 130.
		tap(g.getChild(15));
		frames(500);
		return g.getChild(130);
	}

	/** Presses "next" until this task dialog closes (or the next task's dialog replaces it). */
	private void talkThrough(GameLayer g) {
		Node d = dialog(g);
		assertNotNull("no task dialog", d);
		// Compares by identity, so the loop stops when the dialog closes or a new dialog node
		// replaces it, after at most 20 taps.
		for (int i = 0; i < 20 && dialog(g) == d; i++) {
			List<Button> b = buttonsUnder(d);
			tap(b.get(b.size() - 1));
		}
	}

	private static int count(int[] a, int v) {
		return (int) Arrays.stream(a).filter(x -> x == v).count();
	}

	/**
	 * Returns the first child at that z order, or null if there is none.
	 */
	static Node layerAtZ(Node parent, int z) {
		for (Node c : parent.getChildren()) if (c.getZOrder() == z) return c;
		return null;
	}

	/**
	 * Collects Label texts depth-first, a node's own text before its children's.
	 */
	static List<String> texts(Node n) {
		List<String> out = new ArrayList<>();
		if (n instanceof Label) out.add(((Label) n).getText());
		for (Node c : n.getChildren()) out.addAll(texts(c));
		return out;
	}

	/**
	 * Does not descend into a Button, so nodes nested inside a button never count as extra
	 * buttons.
	 */
	static List<Button> buttonsUnder(Node n) {
		List<Button> out = new ArrayList<>();
		if (n instanceof Button) out.add((Button) n);
		else for (Node c : n.getChildren()) out.addAll(buttonsUnder(c));
		return out;
	}

	/** The task dialog: a panel on GameLayer at z 110 that holds buttons. */
	static Node dialog(GameLayer g) {
		// Bare buttons at z 110 are skipped, so only a panel that contains buttons counts as the
		// dialog.
		for (Node c : g.getChildren()) if (c.getZOrder() == 110 && !(c instanceof Button) && !buttonsUnder(c).isEmpty()) return c;
		return null;
	}
}
