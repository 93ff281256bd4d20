/*
 * Passes WeaponsItem id 36, rank 30, attack 272, ct 8 and ctatk 50, with role 1.
 */
package com.callalin.dnf.item.goods.equipment.girl.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class Purple_five_g extends WeaponsItem {

	public Purple_five_g() {
		super(36, R.drawable.purple_five_g, "炽焰天使之碎骨手套", 30, 28000, 7000, 186, 85, 211, 272, 8F, 50F, 1);
	}
}
