/*
 * Builds trouser id 72, the highest of purple ids 68-72, at rank 30 and buy 28000.
 */
package com.callalin.dnf.item.goods.trousers;

import com.callalin.dnf.R;

public class Purple_trouser_five extends TrouersItem {

	public Purple_trouser_five() {
		super(72, R.drawable.purple_trouser_five, "赤龙皮甲护腿", 30, 544, 544, 408, 28000, 7000, 186, 85, 211);
	}
}
