/*
 * Passes WeaponsItem id 33, rank 15, attack 145, ct 5 and ctatk 25, with role 1.
 */
package com.callalin.dnf.item.goods.equipment.girl.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class Purple_second_g extends WeaponsItem {

	public Purple_second_g() {
		super(33, R.drawable.purple_second_g, "玄光手套", 15, 16000, 4000, 186, 85, 211, 145, 5F, 25F, 1);
	}
}
