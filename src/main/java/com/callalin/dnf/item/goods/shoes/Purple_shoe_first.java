/*
 * Builds shoe id 86, the lowest of purple ids 86-90, at rank 10.
 */
package com.callalin.dnf.item.goods.shoes;

import com.callalin.dnf.R;

public class Purple_shoe_first extends ShoesItem {

	public Purple_shoe_first() {
		super(86, R.drawable.purple_shoe_first, "逐风长靴", 10, 204, 102, 102, 12000, 3000, 186, 85, 211);
	}
}
