/*
 * Passes WeaponsItem id 28, rank 13, attack 98, ct 2 and ctatk 5, with role 1.
 */
package com.callalin.dnf.item.goods.equipment.girl.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class Blue_third_g extends WeaponsItem {

	public Blue_third_g() {
		super(28, R.drawable.blue_third_g, "铁指虎", 13, 4960, 1240, 30, 144, 255, 98, 2F, 5F, 1);
	}
}
