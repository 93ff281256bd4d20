/*
 * Passes WeaponsItem id 26, rank 5, attack 46, ct 1 and ctatk 0, with role 1.
 */
package com.callalin.dnf.item.goods.equipment.girl.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class Blue_first_g extends WeaponsItem {

	public Blue_first_g() {
		super(26, R.drawable.blue_first_g, "棉布手套", 5, 2400, 600, 30, 144, 255, 46, 1F, 0F, 1);
	}
}
