/*
 * Builds shoe id 88 among purple ids 86-90, at rank 20 and buy 20000.
 */
package com.callalin.dnf.item.goods.shoes;

import com.callalin.dnf.R;

public class Purple_shoe_thrid extends ShoesItem {

	public Purple_shoe_thrid() {
		super(88, R.drawable.purple_shoe_thrid, "罪恶布法罗长靴", 20, 374, 187, 187, 20000, 5000, 186, 85, 211);
	}
}
