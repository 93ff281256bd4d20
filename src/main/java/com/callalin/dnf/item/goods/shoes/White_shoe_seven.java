/*
 * Builds shoe id 79, the highest of white ids 73-79, at rank 18.
 */
package com.callalin.dnf.item.goods.shoes;

import com.callalin.dnf.R;

public class White_shoe_seven extends ShoesItem {

	public White_shoe_seven() {
		super(79, R.drawable.white_shoe_seven, "破旧的狼皮拖鞋", 18, 200, 100, 100, 1560, 390, 255, 255, 255);
	}
}
