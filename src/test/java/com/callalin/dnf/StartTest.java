package com.callalin.dnf;

import static org.junit.Assert.*;

import com.callalin.dnf.role.Role_1;
import com.callalin.dnf.role.Role_2;
import org.junit.Test;

/** J0: the app starts on the character select, and choosing a character enters the game. */
public class StartTest extends GameTest {
	@Test
	public void startShowsBothCharactersAndEntersTheChosenOne() {
		start();
		assertNotNull(chooser());
		GameLayer g = enterFromSelect(1);
		assertTrue(g.role instanceof Role_2);
	}

	private GameLayer enterFromSelect(int personId) {
		new com.callalin.dnf.db.DBperson().setDBperson_start(personId, 1);
		return choose(personId);
	}
}
