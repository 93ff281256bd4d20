/*
 * Builds trouser id 56 among white ids 55-61, at rank 3 with defend 37.
 */
package com.callalin.dnf.item.goods.trousers;

import com.callalin.dnf.R;

public class White_trouser_second extends TrouersItem {

	public White_trouser_second() {
		super(56, R.drawable.white_trouser_second, "赤虎短裤", 3, 50, 50, 37, 360, 90, 255, 255, 255);
	}
}
