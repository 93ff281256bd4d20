/*
 * Builds shoe id 73, the lowest of white ids 73-79, at rank 1.
 */
package com.callalin.dnf.item.goods.shoes;

import com.callalin.dnf.R;

public class White_shoe_first extends ShoesItem {

	public White_shoe_first() {
		super(73, R.drawable.white_shoe_first, "残破的牛皮拖鞋", 1, 30, 15, 15, 200, 50, 255, 255, 255);
	}
}
