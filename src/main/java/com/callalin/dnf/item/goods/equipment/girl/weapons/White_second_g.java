/*
 * Passes WeaponsItem id 20, rank 3, attack 25, ct 0 and ctatk 0, with role 1.
 */
package com.callalin.dnf.item.goods.equipment.girl.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class White_second_g extends WeaponsItem {

	public White_second_g() {
		super(20, R.drawable.white_second_g, "残破的手套", 3, 360, 90, 255, 255, 255, 25, 0F, 0F, 1);
	}
}
