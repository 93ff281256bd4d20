/*
 * Passes WeaponsItem id 4, rank 9, attack 55, ct 0 and ctatk 0, with role 0.
 */
package com.callalin.dnf.item.goods.equipment.man.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class White_four extends WeaponsItem {

	public White_four() {
		super(4, R.drawable.white_four, "生锈的印度古剑", 9, 840, 210, 255, 255, 255, 55, 0F, 0F, 0);
	}
}
