/*
 * Builds shoe id 83 among blue ids 80-85, at rank 17.
 */
package com.callalin.dnf.item.goods.shoes;

import com.callalin.dnf.R;

public class Blue_shoe_four extends ShoesItem {

	public Blue_shoe_four() {
		super(83, R.drawable.blue_shoe_four, "鹿皮凉鞋", 17, 248, 124, 124, 6240, 1560, 30, 144, 255);
	}
}
