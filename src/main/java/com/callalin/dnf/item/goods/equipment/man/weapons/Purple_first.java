/*
 * Passes WeaponsItem id 14, rank 10, attack 102, ct 4 and ctatk 20, with role 0.
 */
package com.callalin.dnf.item.goods.equipment.man.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class Purple_first extends WeaponsItem {

	public Purple_first() {
		super(14, R.drawable.purple_first, "断水巨剑", 10, 12000, 3000, 186, 85, 211, 102, 4F, 20F, 0);
	}
}
