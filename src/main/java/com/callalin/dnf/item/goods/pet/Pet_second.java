/*
 * Builds pet id 94: attack 20, defend 30, blood 80, magic 40.
 */
package com.callalin.dnf.item.goods.pet;

import com.callalin.dnf.R;

public class Pet_second extends PetItem {

	public Pet_second() {
		super(94, R.drawable.pet_second, "蓝色熊猫", 20, 30, 1, 10, 80, 40);
	}
}
