/*
 * Passes WeaponsItem id 15, rank 15, attack 145, ct 5 and ctatk 25, with role 0.
 */
package com.callalin.dnf.item.goods.equipment.man.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class Purple_second extends WeaponsItem {

	public Purple_second() {
		super(15, R.drawable.purple_second, "碧澜寒玉剑", 15, 16000, 4000, 186, 85, 211, 145, 5F, 25F, 0);
	}
}
