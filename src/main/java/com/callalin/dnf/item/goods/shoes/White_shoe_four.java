/*
 * Builds shoe id 76 among white ids 73-79, at rank 9.
 */
package com.callalin.dnf.item.goods.shoes;

import com.callalin.dnf.R;

public class White_shoe_four extends ShoesItem {

	public White_shoe_four() {
		super(76, R.drawable.white_shoe_four, "破旧的皮长靴", 9, 110, 55, 55, 840, 210, 255, 255, 255);
	}
}
