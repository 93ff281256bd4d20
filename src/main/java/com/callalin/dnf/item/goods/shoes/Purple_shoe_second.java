/*
 * Builds shoe id 87 among purple ids 86-90, at rank 15 and buy 16000.
 */
package com.callalin.dnf.item.goods.shoes;

import com.callalin.dnf.R;

public class Purple_shoe_second extends ShoesItem {

	public Purple_shoe_second() {
		super(87, R.drawable.purple_shoe_second, "大地女神熊皮长靴", 15, 290, 145, 145, 16000, 4000, 186, 85, 211);
	}
}
