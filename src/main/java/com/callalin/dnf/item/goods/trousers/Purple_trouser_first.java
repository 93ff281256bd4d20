/*
 * Builds trouser id 68, the lowest of purple ids 68-72, at rank 10 and buy 12000.
 */
package com.callalin.dnf.item.goods.trousers;

import com.callalin.dnf.R;

public class Purple_trouser_first extends TrouersItem {

	public Purple_trouser_first() {
		super(68, R.drawable.purple_trouser_first, "逐风绑腿", 10, 204, 204, 153, 12000, 3000, 186, 85, 211);
	}
}
