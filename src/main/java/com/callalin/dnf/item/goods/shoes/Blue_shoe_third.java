/*
 * Builds shoe id 82 among blue ids 80-85, at rank 13.
 */
package com.callalin.dnf.item.goods.shoes;

import com.callalin.dnf.R;

public class Blue_shoe_third extends ShoesItem {

	public Blue_shoe_third() {
		super(82, R.drawable.blue_shoe_third, "熊皮短靴", 13, 196, 98, 98, 4960, 1240, 30, 144, 255);
	}
}
