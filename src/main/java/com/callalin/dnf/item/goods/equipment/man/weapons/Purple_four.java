/*
 * Passes WeaponsItem id 17, rank 25, attack 230, ct 7 and ctatk 40, with role 0.
 */
package com.callalin.dnf.item.goods.equipment.man.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class Purple_four extends WeaponsItem {

	public Purple_four() {
		super(17, R.drawable.purple_four, "梅丽莎的灵夕长剑", 25, 24000, 6000, 186, 85, 211, 230, 7F, 40F, 0);
	}
}
