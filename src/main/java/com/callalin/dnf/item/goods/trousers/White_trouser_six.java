/*
 * Builds trouser id 60 among white ids 55-61, at rank 15 with defend 127.
 */
package com.callalin.dnf.item.goods.trousers;

import com.callalin.dnf.R;

public class White_trouser_six extends TrouersItem {

	public White_trouser_six() {
		super(60, R.drawable.white_trouser_six, "旧式熊皮绑腿", 15, 170, 170, 127, 1320, 330, 255, 255, 255);
	}
}
