/*
 * Builds pet id 104, the highest pet id shown, with attack 120.
 */
package com.callalin.dnf.item.goods.pet;

import com.callalin.dnf.R;

public class Pet_twelve extends PetItem {

	public Pet_twelve() {
		super(104, R.drawable.pet_twelve, "华丽福", 120, 180, 5, 60, 480, 240);
	}
}
