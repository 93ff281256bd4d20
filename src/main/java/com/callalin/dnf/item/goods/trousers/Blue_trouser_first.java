/*
 * Builds trouser id 62, the lowest of blue ids 62-67, at rank 5 with defend 69.
 */
package com.callalin.dnf.item.goods.trousers;

import com.callalin.dnf.R;

public class Blue_trouser_first extends TrouersItem {

	public Blue_trouser_first() {
		super(62, R.drawable.blue_trouser_first, "牛皮短裤", 5, 92, 92, 69, 2400, 600, 30, 144, 255);
	}
}
