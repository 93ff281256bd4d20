/*
 * Builds shoe id 90, the highest purple id, at rank 30 and buy 28000.
 */
package com.callalin.dnf.item.goods.shoes;

import com.callalin.dnf.R;

public class Purple_shoe_five extends ShoesItem {

	public Purple_shoe_five() {
		super(90, R.drawable.purple_shoe_five, "赤龙长靴", 30, 544, 272, 272, 28000, 7000, 186, 85, 211);
	}
}
