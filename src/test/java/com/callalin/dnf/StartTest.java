package com.callalin.dnf;

import static com.callalin.dnf.J06QuestTest.texts;
import static org.junit.Assert.*;

import com.callalin.dnf.db.DBperson;
import com.callalin.dnf.role.Role_2;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import java.util.List;
import org.junit.Test;

/**
 * J0: the app starts on the character select, and choosing a character enters the game. It prints what the select
 * shows for each character, tapped in turn, and the town and role that ok enters (the README's start command).
 */
public class StartTest extends GameTest {
	@Test
	public void startShowsBothCharactersAndEntersTheChosenOne() {
		start();
		Node bg = chooser().getChildren().get(0);
		List<Button> b = buttons(bg); // the two portraits, then ok
		System.out.println("Character select:");
		for (int i = 0; i < 2; i++) {
			tap(b.get(i));
			List<String> labels = texts(bg);
			assertEquals(3, labels.size());
			System.out.println("  " + (i == 0 ? "the man " : "the girl") + "  " + String.join("  ", labels));
		}
		new DBperson().setDBperson_start(1, 1); // the girl's intro seen: ok enters her saved town
		tap(b.get(2));
		frames(1500);
		GameLayer g = game();
		assertTrue(g.role instanceof Role_2);
		System.out.println("ok: " + g.role.getClass().getSimpleName() + " in "
				+ g.role.getCurrentCity().getClass().getSimpleName());
	}
}
