/*
 * Builds pet id 99: attack 70, defend 105, blood 280, magic 140.
 */
package com.callalin.dnf.item.goods.pet;

import com.callalin.dnf.R;

public class Pet_seven extends PetItem {

	public Pet_seven() {
		super(99, R.drawable.pet_seven, "迷你鬼泣", 70, 105, 3, 35, 280, 140);
	}
}
