/*
 * Passes WeaponsItem id 9, rank 9, attack 72, ct 1 and ctatk 5, with role 0.
 */
package com.callalin.dnf.item.goods.equipment.man.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class Blue_second extends WeaponsItem {

	public Blue_second() {
		super(9, R.drawable.blue_second, "步兵巨剑", 9, 3680, 920, 30, 144, 255, 72, 1F, 5F, 0);
	}
}
