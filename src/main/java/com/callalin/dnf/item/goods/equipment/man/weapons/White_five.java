/*
 * Passes WeaponsItem id 5, rank 12, attack 70, ct 0 and ctatk 0, with role 0.
 */
package com.callalin.dnf.item.goods.equipment.man.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class White_five extends WeaponsItem {

	public White_five() {
		super(5, R.drawable.white_five, "钝锋的双刃巨剑", 12, 1080, 270, 255, 255, 255, 70, 0F, 0F, 0);
	}
}
