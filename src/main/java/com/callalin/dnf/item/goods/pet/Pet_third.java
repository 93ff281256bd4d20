/*
 * Builds pet id 95: attack 30, defend 45, blood 120, magic 60.
 */
package com.callalin.dnf.item.goods.pet;

import com.callalin.dnf.R;

public class Pet_third extends PetItem {

	public Pet_third() {
		super(95, R.drawable.pet_third, "波比", 30, 45, 2, 15, 120, 60);
	}
}
