/*
 * Passes WeaponsItem id 35, rank 25, attack 230, ct 7 and ctatk 40, with role 1.
 */
package com.callalin.dnf.item.goods.equipment.girl.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class Purple_four_g extends WeaponsItem {

	public Purple_four_g() {
		super(35, R.drawable.purple_four_g, "潘利尔皮手套", 25, 24000, 6000, 186, 85, 211, 230, 7F, 40F, 1);
	}
}
