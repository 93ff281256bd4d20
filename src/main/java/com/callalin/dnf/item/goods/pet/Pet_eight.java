/*
 * Builds pet id 100: attack 80, defend 120, blood 320, magic 160.
 */
package com.callalin.dnf.item.goods.pet;

import com.callalin.dnf.R;

public class Pet_eight extends PetItem {

	public Pet_eight() {
		super(100, R.drawable.pet_eight, "迷你漫游", 80, 120, 3, 40, 320, 160);
	}
}
