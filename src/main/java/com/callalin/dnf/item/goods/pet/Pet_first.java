/*
 * Builds pet id 93, the lowest pet id shown, with attack 10.
 */
package com.callalin.dnf.item.goods.pet;

import com.callalin.dnf.R;

public class Pet_first extends PetItem {

	public Pet_first() {
		super(93, R.drawable.pet_first, "红色熊猫", 10, 15, 1, 5, 40, 20);
	}
}
