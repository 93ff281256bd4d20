/*
 * Passes WeaponsItem id 3, rank 6, attack 40, ct 0 and ctatk 0, with role 0.
 */
package com.callalin.dnf.item.goods.equipment.man.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class White_third extends WeaponsItem {

	public White_third() {
		super(3, R.drawable.white_third, "冰剑·默里亚", 6, 600, 150, 255, 255, 255, 40, 0F, 0F, 0);
	}
}
