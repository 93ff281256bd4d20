/*
 * Builds shoe id 84 among blue ids 80-85, at rank 21.
 */
package com.callalin.dnf.item.goods.shoes;

import com.callalin.dnf.R;

public class Blue_shoe_five extends ShoesItem {

	public Blue_shoe_five() {
		super(84, R.drawable.blue_shoe_five, "虎皮短靴", 21, 300, 150, 150, 7520, 1880, 30, 144, 255);
	}
}
