/*
 * Builds trouser id 66 among blue ids 62-67, at rank 21 with defend 225.
 */
package com.callalin.dnf.item.goods.trousers;

import com.callalin.dnf.R;

public class Blue_trouser_five extends TrouersItem {

	public Blue_trouser_five() {
		super(66, R.drawable.blue_trouser_five, "虎皮绑腿", 21, 300, 300, 225, 7520, 1880, 30, 144, 255);
	}
}
