/*
 * Passes WeaponsItem id 10, rank 13, attack 98, ct 2 and ctatk 5, with role 0.
 */
package com.callalin.dnf.item.goods.equipment.man.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class Blue_third extends WeaponsItem {

	public Blue_third() {
		super(10, R.drawable.blue_third, "锋利的印度古剑", 13, 4960, 1240, 30, 144, 255, 98, 2F, 5F, 0);
	}
}
