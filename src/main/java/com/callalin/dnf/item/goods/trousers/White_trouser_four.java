/*
 * Builds trouser id 58 among white ids 55-61, at rank 9 with defend 82.
 */
package com.callalin.dnf.item.goods.trousers;

import com.callalin.dnf.R;

public class White_trouser_four extends TrouersItem {

	public White_trouser_four() {
		super(58, R.drawable.white_trouser_four, "破旧的皮短裤", 9, 110, 110, 82, 840, 210, 255, 255, 255);
	}
}
