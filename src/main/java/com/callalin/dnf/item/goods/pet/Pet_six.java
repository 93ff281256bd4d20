/*
 * Builds pet id 98: attack 60, defend 90, blood 240, magic 120.
 */
package com.callalin.dnf.item.goods.pet;

import com.callalin.dnf.R;

public class Pet_six extends PetItem {

	public Pet_six() {
		super(98, R.drawable.pet_six, "宠物龙", 60, 90, 3, 30, 240, 120);
	}
}
