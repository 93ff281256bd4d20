/*
 * Builds trouser id 63 among blue ids 62-67, at rank 9 with defend 108.
 */
package com.callalin.dnf.item.goods.trousers;

import com.callalin.dnf.R;

public class Blue_trouser_second extends TrouersItem {

	public Blue_trouser_second() {
		super(63, R.drawable.blue_trouser_second, "虎皮长裤", 9, 144, 144, 108, 3680, 920, 30, 144, 255);
	}
}
