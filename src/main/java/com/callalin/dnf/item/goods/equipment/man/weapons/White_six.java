/*
 * Passes WeaponsItem id 6, rank 15, attack 85, ct 1 and ctatk 0, with role 0.
 */
package com.callalin.dnf.item.goods.equipment.man.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class White_six extends WeaponsItem {

	public White_six() {
		super(6, R.drawable.white_six, "劣质的韩瑞德之剑", 15, 1320, 330, 255, 255, 255, 85, 1F, 0F, 0);
	}
}
