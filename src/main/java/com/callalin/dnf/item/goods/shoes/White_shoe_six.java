/*
 * Builds shoe id 78 among white ids 73-79, at rank 15.
 */
package com.callalin.dnf.item.goods.shoes;

import com.callalin.dnf.R;

public class White_shoe_six extends ShoesItem {

	public White_shoe_six() {
		super(78, R.drawable.white_shoe_six, "旧式虎皮短靴", 15, 170, 85, 85, 1320, 330, 255, 255, 255);
	}
}
