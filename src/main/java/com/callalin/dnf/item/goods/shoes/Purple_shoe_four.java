/*
 * Builds shoe id 89 among purple ids 86-90, at rank 25 and buy 24000.
 */
package com.callalin.dnf.item.goods.shoes;

import com.callalin.dnf.R;

public class Purple_shoe_four extends ShoesItem {

	public Purple_shoe_four() {
		super(89, R.drawable.purple_shoe_four, "烈焰骑士长靴", 25, 460, 230, 230, 24000, 6000, 186, 85, 211);
	}
}
