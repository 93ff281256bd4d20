/*
 * Builds pet id 101: attack 90, defend 135, blood 360, magic 180.
 */
package com.callalin.dnf.item.goods.pet;

import com.callalin.dnf.R;

public class Pet_nine extends PetItem {

	public Pet_nine() {
		super(101, R.drawable.pet_nine, "迷你魔刀", 90, 135, 4, 45, 360, 180);
	}
}
