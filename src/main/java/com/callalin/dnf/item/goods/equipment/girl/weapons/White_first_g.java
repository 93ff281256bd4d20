/*
 * Passes WeaponsItem id 19, rank 1, attack 15, ct 0 and ctatk 0, with role 1.
 */
package com.callalin.dnf.item.goods.equipment.girl.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class White_first_g extends WeaponsItem {

	public White_first_g() {
		super(19, R.drawable.white_first_g, "破旧的手套", 1, 200, 50, 255, 255, 255, 15, 0F, 0F, 1);
	}
}
