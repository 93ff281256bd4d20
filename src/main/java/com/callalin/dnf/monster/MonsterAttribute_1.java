/*
 * Fills the inherited hp, atk, armor and ex fields according to barrier difficulty.
 */
package com.callalin.dnf.monster;

public class MonsterAttribute_1 extends MonsterAttribute {

	public  MonsterAttribute_1(int barrierDifficulty) {
		// Difficulties 1 to 4 each set all four fields to 0; any other value leaves them
		// untouched.
		switch(barrierDifficulty) {
		case 1:
			hp = 0;
			atk = 0;
			armor = 0;
			ex = 0;
			break;
		case 2:
			hp = 0;
			atk = 0;
			armor = 0;
			ex = 0;
			break;
		case 3:
			hp = 0;
			atk = 0;
			armor = 0;
			ex = 0;
			break;
		case 4:
			hp = 0;
			atk = 0;
			armor = 0;
			ex = 0;
		}
	}
}
