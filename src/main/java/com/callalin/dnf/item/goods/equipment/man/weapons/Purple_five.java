/*
 * Passes WeaponsItem id 18, rank 30, attack 272, ct 8 and ctatk 50, with role 0.
 */
package com.callalin.dnf.item.goods.equipment.man.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class Purple_five extends WeaponsItem {

	public Purple_five() {
		super(18, R.drawable.purple_five, "雪魂冰魄之韩瑞德长剑", 30, 28000, 7000, 186, 85, 211, 272, 8F, 50F, 0);
	}
}
