/*
 * Passes WeaponsItem id 7, rank 18, attack 100, ct 1 and ctatk 0, with role 0.
 */
package com.callalin.dnf.item.goods.equipment.man.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class White_seven extends WeaponsItem {

	public White_seven() {
		super(7, R.drawable.white_seven, "破旧的宽刃长剑", 18, 1560, 390, 255, 255, 255, 100, 1F, 0F, 0);
	}
}
