/*
 * Builds shoe id 81 among blue ids 80-85, at rank 9.
 */
package com.callalin.dnf.item.goods.shoes;

import com.callalin.dnf.R;

public class Blue_shoe_second extends ShoesItem {

	public Blue_shoe_second() {
		super(81, R.drawable.blue_shoe_second, "虎皮凉鞋", 9, 144, 72, 72, 3680, 920, 30, 144, 255);
	}
}
