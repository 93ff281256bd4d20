/*
 * Passes WeaponsItem id 24, rank 15, attack 85, ct 1 and ctatk 0, with role 1.
 */
package com.callalin.dnf.item.goods.equipment.girl.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class White_six_g extends WeaponsItem {

	public White_six_g() {
		super(24, R.drawable.white_six_g, "磨损的碎骨手套", 15, 1320, 330, 255, 255, 255, 85, 1F, 0F, 1);
	}
}
