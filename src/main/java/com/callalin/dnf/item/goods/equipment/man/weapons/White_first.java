/*
 * Passes WeaponsItem id 1, rank 1, attack 15, ct 0 and ctatk 0, with role 0.
 */
package com.callalin.dnf.item.goods.equipment.man.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class White_first extends WeaponsItem {

	public White_first() {
		super(1, R.drawable.white_first, "破损的巨剑", 1, 200, 50, 255, 255, 255, 15, 0F, 0F, 0);
	}
}
