/*
 * Builds trouser id 67, the highest of blue ids 62-67, at rank 25 and buy 8800.
 */
package com.callalin.dnf.item.goods.trousers;

import com.callalin.dnf.R;

public class Blue_trouser_six extends TrouersItem {

	public Blue_trouser_six() {
		super(67, R.drawable.blue_trouser_six, "鹿皮护腿", 25, 352, 352, 264, 8800, 2200, 30, 144, 255);
	}
}
