/*
 * Builds trouser id 65 among blue ids 62-67, at rank 17 with defend 186.
 */
package com.callalin.dnf.item.goods.trousers;

import com.callalin.dnf.R;

public class Blue_trouser_four extends TrouersItem {

	public Blue_trouser_four() {
		super(65, R.drawable.blue_trouser_four, "鹿皮长裤", 17, 248, 248, 186, 6240, 1560, 30, 144, 255);
	}
}
