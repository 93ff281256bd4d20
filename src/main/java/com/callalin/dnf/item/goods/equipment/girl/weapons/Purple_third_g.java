/*
 * Passes WeaponsItem id 34, rank 20, attack 187, ct 6 and ctatk 30, with role 1.
 */
package com.callalin.dnf.item.goods.equipment.girl.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class Purple_third_g extends WeaponsItem {

	public Purple_third_g() {
		super(34, R.drawable.purple_third_g, "水魔碧灵之铁指虎", 20, 20000, 5000, 186, 85, 211, 187, 6F, 30F, 1);
	}
}
