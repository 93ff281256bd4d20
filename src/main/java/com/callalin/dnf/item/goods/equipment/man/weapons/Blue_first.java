/*
 * Passes WeaponsItem id 8, rank 5, attack 46, ct 1 and ctatk 0, with role 0.
 */
package com.callalin.dnf.item.goods.equipment.man.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class Blue_first extends WeaponsItem {

	public Blue_first() {
		super(8, R.drawable.blue_first, "重剑", 5, 2400, 600, 30, 144, 255, 46, 1F, 0F, 0);
	}
}
