/*
 * Builds trouser id 64 among blue ids 62-67, at rank 13 with defend 147.
 */
package com.callalin.dnf.item.goods.trousers;

import com.callalin.dnf.R;

public class Blue_trouser_third extends TrouersItem {

	public Blue_trouser_third() {
		super(64, R.drawable.blue_trouser_third, "熊皮绑腿", 13, 196, 196, 147, 4960, 1240, 30, 144, 255);
	}
}
