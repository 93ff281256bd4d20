package com.callalin.dnf;

import static org.junit.Assert.*;

import com.callalin.dnf.biological.AttackInfo;
import com.callalin.dnf.db.DBperson;
import com.callalin.dnf.db.DBskill;
import com.callalin.dnf.db.DBwear;
import com.callalin.dnf.monster.Monster;
import com.callalin.dnf.pack.BackPackLayer;
import com.callalin.dnf.role.Role;
import com.callalin.dnf.skill.Skill;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J12: a skill button spends MP, shows the cooldown and hits; short of MP it says so. */
public class J12SkillTest extends InStage {
	/** Presses a skill button near its top edge: the placeholder attack button covers its lower part. */
	private void press(Node n) {
		WYRect b = n.getBoundingBoxRelativeToWorld();
		touch(MotionEvent.ACTION_DOWN, b.x + b.width / 2, b.y + b.height * 0.9f);
		touch(MotionEvent.ACTION_UP, b.x + b.width / 2, b.y + b.height * 0.9f);
		frames(50);
	}

	@Test
	public void skillSpendsMpCoolsDownAndHits() {
		start();
		new DBperson().setDBperson_start(0, 1);
		new DBwear().setSkillWear(new int[] {1, 2}, 0);
		Monster m = stage(choose(0)).getMonsters().get(0);
		GameLayer g = game();
		Role r = g.role;
		beside(m);
		long blood = m.getBlood();
		float mp = r.getMaxMP();
		press(g.getChild(8));
		assertEquals(22, anim());
		assertEquals(mp - 50, r.getCurrentMP(), 0.01);
		assertEquals((int) (mp - 50) + "/" + (int) mp, r.getMagicLabel().getText());
		assertTrue(g.getChild(171) instanceof ProgressTimer);
		frames(2500);
		assertTrue("back to standby", waitFor(() -> anim() == 0, 3000)); // 200 ms of real time after the skill
		assertTrue(m.getBlood() < blood);
		press(g.getChild(8)); // still cooling down
		assertEquals(mp - 50, r.getCurrentMP(), 0.01);

		r.subCurrentMP(r.getCurrentMP() - 40); // skill 2 needs 53
		press(g.getChild(9));
		assertEquals("魔法值不足", ShadowToast.getTextOfLatestToast());
		assertEquals(40, r.getCurrentMP(), 0.01);
		assertNull(g.getChild(172));
		frames(6000);
		assertNull(g.getChild(171));
		r.addCurrentMP(mp);
		press(g.getChild(8));
		assertEquals(22, anim());
		assertEquals(mp - 50, r.getCurrentMP(), 0.01);
	}

	/** Issue 10: equipping a skill from the bag into slot 1 while one is there replaces it; slot 2 keeps its own. */
	@Test
	public void equippingIntoAFilledSlotReplacesIt() {
		start();
		new DBperson().setDBperson_start(0, 1);
		new DBwear().setSkillWear(new int[] {1, 2}, 0);
		new DBskill().setSkill(new int[] {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0}, 0);
		beside(stage(choose(0)).getMonsters().get(0));
		GameLayer g = game();
		tap(g.getChild(11));
		BackPackLayer bag = (BackPackLayer) g.getChild(150);
		bag.selectPackage(3);
		bag.skill_select(2);
		tap(button(bag, 25)); // equip skill 3
		answer(0); // into slot 1
		assertArrayEquals(new int[] {3, 2}, new DBwear().getSkillWear(0));
		assertEquals(2, g.role.getSkillManager().getSkills().size());
		key(KeyEvent.KEYCODE_BACK);
		assertNull(g.getChild(150));
		float mp = g.role.getCurrentMP();
		press(g.getChild(9));
		assertEquals(23, anim()); // slot 2 still casts skill 2
		assertEquals(mp - 53, g.role.getCurrentMP(), 0.01);
	}

	/** The man's skill 4: its first effect ends before its second, which still plays out and leaves the stage. */
	@Test
	public void skill4sSecondEffectOutlivesTheFirst() {
		start();
		new DBperson().setDBperson_start(0, 1);
		new DBwear().setSkillWear(new int[] {4, 2}, 0);
		beside(stage(choose(0)).getMonsters().get(0));
		GameLayer g = game();
		press(g.getChild(8));
		assertEquals(25, anim());
		Skill s = g.role.getCurrentSkill();
		MWSprite effect = null;
		for (int t = 0; t < 2000 && effect == null; t += 20) {
			frames(20);
			effect = field(s, "effect");
		}
		assertNotNull("second effect started", effect);
		frames(3000);
		assertNull(field(s, "mwSprite"));
		assertNull(field(s, "effect"));
		assertNull(effect.getParent());
	}

	/** The girl's skill 6 hits once at its frame 5; her skill 11 plays toward where she faces now, not where skill 6 went. */
	@Test
	public void skill6HitsOnceAndSkill11FacesTheRole() {
		start();
		new DBperson().setDBperson_start(1, 1);
		new DBwear().setSkillWear(new int[] {6, 11}, 1);
		beside(stage(choose(1)).getMonsters().get(0));
		GameLayer g = game();
		g.role.addCurrentMP(1000);
		List<Float> hits = new ArrayList<>();
		g.role.addObserver((o, arg) -> {
			if (arg instanceof AttackInfo) hits.add(((AttackInfo) arg).getMultiple());
		});
		press(g.getChild(8));
		assertEquals(27, anim());
		frames(6000); // the role's animation runs 4.5 s
		assertEquals(1, Collections.frequency(hits, 3f));
		assertTrue("back to standby", waitFor(() -> anim() == 0, 3000));
		g.role.setLandscapeDirection(Role.LEFT); // turned round since skill 6
		press(g.getChild(9));
		assertEquals(44, anim());
	}

	private Button button(Node n, int tag) {
		if (n.getChild(tag) instanceof Button) return (Button) n.getChild(tag);
		for (Node c : n.getChildren()) {
			Button b = button(c, tag);
			if (b != null) return b;
		}
		return null;
	}
}
