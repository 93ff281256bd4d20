/*
 * Opens the bag's skills tab, buys skills with makePNG_button, then equips a bought skill through
 * add_button1 and a dialog whose answer picks the slot. Each purchase is checked in gold, the
 * person row and the skill table. Each equip is checked in the wear table, the skill button on the
 * game layer and the role's skill manager list. The second test covers indexes 1 to 12 of both
 * skill families, comparing each card's level, cooldown and magic with the live skill object built
 * for the role.
 */
package com.callalin.dnf;

import static org.junit.Assert.*;

import com.callalin.dnf.db.DBperson;
import com.callalin.dnf.db.DBskill;
import com.callalin.dnf.db.DBwear;
import com.callalin.dnf.item.goods.Skill;
import com.callalin.dnf.item.goods.SkillFactory;
import com.callalin.dnf.skill.SkillFactory_1;
import com.callalin.dnf.skill.SkillFactory_2;
import com.callalin.dnf.skill.Skill_1_1;
import com.callalin.dnf.skill.Skill_1_2;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J21: the bag's skills tab sells a skill for gold at its level and puts a learned skill in a slot; all saved. */
public class J21LearnSkillTest extends ItemJobs {
	/**
	 * Equips the selected skill, then answers the slot dialog; the answer index is the slot tried.
	 */
	private void wear(Node bag, int answer) {
		tap(field(bag, "add_button1"));
		answer(answer);
	}

	@Test
	public void skillsAreBoughtAtTheirLevelForGoldAndEquippedToASlot() {
		// Level 3 with 2400 gold; the first skill costs 500 (to 1900) and the second 800 (to
		// 1100).
		save(0, 3, 2400);
		GameLayer g = choose(0);
		Node bag = bag(g);
		tap(button(bag, "selectPackage", 3));
		String shown = texts(bag);
		assertTrue(shown, shown.contains("连续斩|") && shown.contains("需要等级：0|") && shown.contains("|500|"));
		tap(field(bag, "makePNG_button"));
		assertEquals(1900, g.role.getGold(), 0);
		assertEquals(1, new DBskill().getSkill(0)[0]);
		assertEquals(1900, new DBperson().getDBperson(0).getPersonGold());

		wear(bag, 0);
		assertEquals(1, new DBwear().getSkillWear(0)[0]);
		assertNotNull(button(g, "skill_1"));
		List<com.callalin.dnf.skill.Skill> slots = g.role.getSkillManager().getSkills();
		assertTrue(slots.get(0) instanceof Skill_1_1);
		// Putting the same skill into the second slot is refused with a toast, and that slot stays
		// 0.
		wear(bag, 1);
		assertEquals("该技能已装备", ShadowToast.getTextOfLatestToast());
		assertEquals(0, g.getSkillWear()[1]);

		tap(((Button[]) field(bag, "null_button"))[1]);
		tap(field(bag, "makePNG_button"));
		assertEquals(1100, g.role.getGold(), 0);
		// Skill 2 placed into slot 0 replaces skill 1 there rather than moving it, so the wear row
		// becomes 2, 0 and slot 1 stays empty.
		tap(((Button[]) field(bag, "null_button"))[1]);
		wear(bag, 0);
		assertArrayEquals(new int[] { 2, 0 }, new DBwear().getSkillWear(0));
		assertTrue(slots.get(0) instanceof Skill_1_2);
		assertNull("the replaced skill leaves slot 1 alone", slots.get(1));

		// The skill at bag position 2 needs more than level 3 and is refused; the one shown after
		// the tab's second button costs more than the 1100 left. Neither changes the gold.
		tap(((Button[]) field(bag, "null_button"))[2]);
		tap(field(bag, "makePNG_button"));
		assertEquals("等级不够", ShadowToast.getTextOfLatestToast());
		tap(button(bag, "skillClick", 1));
		tap(field(bag, "makePNG_button"));
		assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
		assertEquals(1100, g.role.getGold(), 0);
		// Only the first two of the 12 skill entries are marked as owned.
		assertArrayEquals(new int[] { 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, new DBskill().getSkill(0));
	}

	@Test
	public void eachSkillCardTellsTheLevelCooldownAndMagicOfItsSkill() {
		GameLayer g = enter(1);
		for (int i = 1; i <= 12; i++) {
			Skill[] cards = { SkillFactory.getFactory().getManSkill(i), SkillFactory.getFactory().getGirlSkill(i) };
			// SkillFactory_1 and SkillFactory_2 build the live skills paired by index with
			// getManSkill and getGirlSkill.
			com.callalin.dnf.skill.Skill[] skills = { SkillFactory_1.instance(g.role, i), SkillFactory_2.instance(g.role, i) };
			for (int k = 0; k < 2; k++) {
				String at = k + "/" + i;
				assertEquals(at, cards[k].getRank(), skills[k].getNeedLevel());
				assertEquals(at, cards[k].getCd(), skills[k].getCd(), 0);
				// needMagic is private, so it is read by reflection.
				assertEquals(at, cards[k].getMagic(), (float) field(skills[k], "needMagic"), 0);
			}
		}
	}
}
