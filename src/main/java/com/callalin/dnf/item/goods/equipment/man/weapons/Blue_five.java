/*
 * Passes WeaponsItem id 12, rank 21, attack 150, ct 3 and ctatk 10, with role 0.
 */
package com.callalin.dnf.item.goods.equipment.man.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class Blue_five extends WeaponsItem {

	public Blue_five() {
		super(12, R.drawable.blue_five, "波刃长剑", 21, 7520, 1880, 30, 144, 255, 150, 3F, 10F, 0);
	}
}
