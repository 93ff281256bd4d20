/*
 * Builds trouser id 55, the lowest of white ids 55-61, at rank 1 with defend 22.
 */
package com.callalin.dnf.item.goods.trousers;

import com.callalin.dnf.R;

public class White_trouser_first extends TrouersItem {

	public White_trouser_first() {
		super(55, R.drawable.white_trouser_first, "残破的牛皮短裤", 1, 30, 30, 22, 200, 50, 255, 255, 255);
	}
}
