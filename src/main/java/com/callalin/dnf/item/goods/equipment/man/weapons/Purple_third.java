/*
 * Passes WeaponsItem id 16, rank 20, attack 187, ct 6 and ctatk 30, with role 0.
 */
package com.callalin.dnf.item.goods.equipment.man.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class Purple_third extends WeaponsItem {

	public Purple_third() {
		super(16, R.drawable.purple_third, "水魔碧灵之双刃巨剑", 20, 20000, 5000, 186, 85, 211, 187, 6F, 30F, 0);
	}
}
