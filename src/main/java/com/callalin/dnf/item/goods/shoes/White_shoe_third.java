/*
 * Builds shoe id 75 among white ids 73-79, at rank 6.
 */
package com.callalin.dnf.item.goods.shoes;

import com.callalin.dnf.R;

public class White_shoe_third extends ShoesItem {

	public White_shoe_third() {
		super(75, R.drawable.white_shoe_third, "旧式熊皮短靴", 6, 80, 40, 40, 600, 150, 255, 255, 255);
	}
}
