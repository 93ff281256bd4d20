/*
 * Passes WeaponsItem id 2, rank 3, attack 25, ct 0 and ctatk 0, with role 0.
 */
package com.callalin.dnf.item.goods.equipment.man.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class White_second extends WeaponsItem {

	public White_second() {
		super(2, R.drawable.white_second, "残旧的重剑", 3, 360, 90, 255, 255, 255, 25, 0F, 0F, 0);
	}
}
