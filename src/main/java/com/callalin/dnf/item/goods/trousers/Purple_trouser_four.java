/*
 * Builds trouser id 71 among purple ids 68-72, at rank 25 with defend 345.
 */
package com.callalin.dnf.item.goods.trousers;

import com.callalin.dnf.R;

public class Purple_trouser_four extends TrouersItem {

	public Purple_trouser_four() {
		super(71, R.drawable.purple_trouser_four, "烈焰骑士绑腿", 25, 460, 460, 345, 24000, 6000, 186, 85, 211);
	}
}
