/*
 * Passes WeaponsItem id 22, rank 9, attack 55, ct 0 and ctatk 0, with role 1.
 */
package com.callalin.dnf.item.goods.equipment.girl.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class White_four_g extends WeaponsItem {

	public White_four_g() {
		super(22, R.drawable.white_four_g, "生锈的铁指虎", 9, 840, 210, 255, 255, 255, 55, 0F, 0F, 1);
	}
}
