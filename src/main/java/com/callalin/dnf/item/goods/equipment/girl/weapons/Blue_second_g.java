/*
 * Passes WeaponsItem id 27, rank 9, attack 72, ct 1 and ctatk 5, with role 1.
 */
package com.callalin.dnf.item.goods.equipment.girl.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class Blue_second_g extends WeaponsItem {

	public Blue_second_g() {
		super(27, R.drawable.blue_second_g, "链甲手套", 9, 3680, 920, 30, 144, 255, 72, 1F, 5F, 1);
	}
}
