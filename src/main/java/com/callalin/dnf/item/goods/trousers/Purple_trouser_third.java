/*
 * Builds trouser id 70 among purple ids 68-72, at rank 20 with defend 280.
 */
package com.callalin.dnf.item.goods.trousers;

import com.callalin.dnf.R;

public class Purple_trouser_third extends TrouersItem {

	public Purple_trouser_third() {
		super(70, R.drawable.purple_trouser_third, "罪恶布法罗绑腿", 20, 374, 374, 280, 20000, 5000, 186, 85, 211);
	}
}
