/*
 * Builds trouser id 59 among white ids 55-61, at rank 12 with defend 105.
 */
package com.callalin.dnf.item.goods.trousers;

import com.callalin.dnf.R;

public class White_trouser_five extends TrouersItem {

	public White_trouser_five() {
		super(59, R.drawable.white_trouser_five, "古老的鹿皮长裤", 12, 140, 140, 105, 1080, 270, 255, 255, 255);
	}
}
