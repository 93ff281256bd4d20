/*
 * Builds shoe id 77 among white ids 73-79, at rank 12.
 */
package com.callalin.dnf.item.goods.shoes;

import com.callalin.dnf.R;

public class White_shoe_five extends ShoesItem {

	public White_shoe_five() {
		super(77, R.drawable.white_shoe_five, "古老的鹿皮凉鞋", 12, 140, 70, 70, 1080, 270, 255, 255, 255);
	}
}
