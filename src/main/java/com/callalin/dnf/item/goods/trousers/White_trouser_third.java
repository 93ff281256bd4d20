/*
 * Builds trouser id 57 among white ids 55-61, at rank 6 with defend 60.
 */
package com.callalin.dnf.item.goods.trousers;

import com.callalin.dnf.R;

public class White_trouser_third extends TrouersItem {

	public White_trouser_third() {
		super(57, R.drawable.white_trouser_third, "旧式熊皮绑腿", 6, 80, 80, 60, 600, 150, 255, 255, 255);
	}
}
