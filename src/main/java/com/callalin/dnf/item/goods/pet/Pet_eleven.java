/*
 * Builds pet id 103: attack 110, defend 165, blood 440, magic 220.
 */
package com.callalin.dnf.item.goods.pet;

import com.callalin.dnf.R;

public class Pet_eleven extends PetItem {

	public Pet_eleven() {
		super(103, R.drawable.pet_eleven, "菲尼克斯", 110, 165, 4, 55, 440, 220);
	}
}
