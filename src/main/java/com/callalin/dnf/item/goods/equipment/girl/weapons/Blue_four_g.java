/*
 * Passes WeaponsItem id 29, rank 17, attack 124, ct 2 and ctatk 10, with role 1.
 */
package com.callalin.dnf.item.goods.equipment.girl.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class Blue_four_g extends WeaponsItem {

	public Blue_four_g() {
		super(29, R.drawable.blue_four_g, "蚕丝手套", 17, 6240, 1560, 30, 144, 255, 124, 2F, 10F, 1);
	}
}
