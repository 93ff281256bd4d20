/*
 * Passes WeaponsItem id 23, rank 12, attack 70, ct 0 and ctatk 0, with role 1.
 */
package com.callalin.dnf.item.goods.equipment.girl.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class White_five_g extends WeaponsItem {

	public White_five_g() {
		super(23, R.drawable.white_five_g, "破旧的蚕丝手套", 12, 1080, 270, 255, 255, 255, 70, 0F, 0F, 1);
	}
}
