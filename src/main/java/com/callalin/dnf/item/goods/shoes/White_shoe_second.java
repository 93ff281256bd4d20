/*
 * Builds shoe id 74 among white ids 73-79, at rank 3.
 */
package com.callalin.dnf.item.goods.shoes;

import com.callalin.dnf.R;

public class White_shoe_second extends ShoesItem {

	public White_shoe_second() {
		super(74, R.drawable.white_shoe_second, "赤虎皮靴", 3, 50, 25, 25, 360, 90, 255, 255, 255);
	}
}
