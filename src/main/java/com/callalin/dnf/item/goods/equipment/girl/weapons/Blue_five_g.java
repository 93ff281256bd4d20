/*
 * Passes WeaponsItem id 30, rank 21, attack 150, ct 3 and ctatk 10, with role 1.
 */
package com.callalin.dnf.item.goods.equipment.girl.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class Blue_five_g extends WeaponsItem {

	public Blue_five_g() {
		super(30, R.drawable.blue_five_g, "碎骨手套", 21, 7520, 1880, 30, 144, 255, 150, 3F, 10F, 1);
	}
}
