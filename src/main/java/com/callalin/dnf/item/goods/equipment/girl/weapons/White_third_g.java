/*
 * Passes WeaponsItem id 21, rank 6, attack 40, ct 0 and ctatk 0, with role 1.
 */
package com.callalin.dnf.item.goods.equipment.girl.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class White_third_g extends WeaponsItem {

	public White_third_g() {
		super(21, R.drawable.white_third_g, "古老的链甲手套", 6, 600, 150, 255, 255, 255, 40, 0F, 0F, 1);
	}
}
