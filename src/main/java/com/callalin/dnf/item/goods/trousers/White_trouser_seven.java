/*
 * Builds trouser id 61, the highest of white ids 55-61, at rank 18 with defend 150.
 */
package com.callalin.dnf.item.goods.trousers;

import com.callalin.dnf.R;

public class White_trouser_seven extends TrouersItem {

	public White_trouser_seven() {
		super(61, R.drawable.white_trouser_seven, "破旧的狼皮短裤", 18, 200, 200, 150, 1560, 390, 255, 255, 255);
	}
}
