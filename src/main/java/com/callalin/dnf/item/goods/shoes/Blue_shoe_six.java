/*
 * Builds shoe id 85, the highest of blue ids 80-85, at rank 25.
 */
package com.callalin.dnf.item.goods.shoes;

import com.callalin.dnf.R;

public class Blue_shoe_six extends ShoesItem {

	public Blue_shoe_six() {
		super(85, R.drawable.blue_shoe_six, "鹿皮短靴", 25, 352, 176, 176, 8800, 2200, 30, 144, 255);
	}
}
