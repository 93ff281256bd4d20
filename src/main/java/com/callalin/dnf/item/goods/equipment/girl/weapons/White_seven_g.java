/*
 * Passes WeaponsItem id 25, rank 18, attack 100, ct 1 and ctatk 0, with role 1.
 */
package com.callalin.dnf.item.goods.equipment.girl.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class White_seven_g extends WeaponsItem {

	public White_seven_g() {
		super(25, R.drawable.white_seven_g, "破旧的亚麻手套", 18, 1560, 390, 255, 255, 255, 100, 1F, 0F, 1);
	}
}
