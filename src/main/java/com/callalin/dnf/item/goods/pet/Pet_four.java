/*
 * Builds pet id 96: attack 40, defend 60, blood 160, magic 80.
 */
package com.callalin.dnf.item.goods.pet;

import com.callalin.dnf.R;

public class Pet_four extends PetItem {

	public Pet_four() {
		super(96, R.drawable.pet_four, "金毛球", 40, 60, 2, 20, 160, 80);
	}
}
