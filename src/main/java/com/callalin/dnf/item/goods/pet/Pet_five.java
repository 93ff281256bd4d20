/*
 * Builds pet id 97: attack 50, defend 75, blood 200, magic 100.
 */
package com.callalin.dnf.item.goods.pet;

import com.callalin.dnf.R;

public class Pet_five extends PetItem {

	public Pet_five() {
		super(97, R.drawable.pet_five, "淘气怪物", 50, 75, 2, 25, 200, 100);
	}
}
