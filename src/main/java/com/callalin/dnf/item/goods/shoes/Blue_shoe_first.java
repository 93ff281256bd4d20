/*
 * Builds shoe id 80, the lowest of blue ids 80-85, at rank 5.
 */
package com.callalin.dnf.item.goods.shoes;

import com.callalin.dnf.R;

public class Blue_shoe_first extends ShoesItem {

	public Blue_shoe_first() {
		super(80, R.drawable.blue_shoe_first, "牛皮拖鞋", 5, 92, 46, 46, 2400, 600, 30, 144, 255);
	}
}
