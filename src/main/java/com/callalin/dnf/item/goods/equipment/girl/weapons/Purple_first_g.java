/*
 * Passes WeaponsItem id 32, rank 10, attack 102, ct 4 and ctatk 20, with role 1.
 */
package com.callalin.dnf.item.goods.equipment.girl.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class Purple_first_g extends WeaponsItem {

	public Purple_first_g() {
		super(32, R.drawable.purple_first_g, "银湖水仙之手套", 10, 12000, 3000, 186, 85, 211, 102, 4F, 20F, 1);
	}
}
