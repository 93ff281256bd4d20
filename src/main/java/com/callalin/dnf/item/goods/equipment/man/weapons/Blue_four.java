/*
 * Passes WeaponsItem id 11, rank 17, attack 124, ct 2 and ctatk 10, with role 0.
 */
package com.callalin.dnf.item.goods.equipment.man.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class Blue_four extends WeaponsItem {

	public Blue_four() {
		super(11, R.drawable.blue_four, "双刃巨剑", 17, 6240, 1560, 30, 144, 255, 124, 2F, 10F, 0);
	}
}
