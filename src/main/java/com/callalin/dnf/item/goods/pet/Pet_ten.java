/*
 * Builds pet id 102: attack 100, defend 150, blood 400, magic 200.
 */
package com.callalin.dnf.item.goods.pet;

import com.callalin.dnf.R;

public class Pet_ten extends PetItem {

	public Pet_ten() {
		super(102, R.drawable.pet_ten, "迷你圣骑", 100, 150, 4, 50, 400, 200);
	}
}
