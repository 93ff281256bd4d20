/*
 * Passes WeaponsItem id 31, rank 25, attack 176, ct 3 and ctatk 15, with role 1.
 */
package com.callalin.dnf.item.goods.equipment.girl.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class Blue_six_g extends WeaponsItem {

	public Blue_six_g() {
		super(31, R.drawable.blue_six_g, "亚麻手套", 25, 8800, 2200, 30, 144, 255, 176, 3F, 15F, 1);
	}
}
