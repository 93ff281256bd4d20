/*
 * Passes WeaponsItem id 13, rank 25, attack 176, ct 3 and ctatk 15, with role 0.
 */
package com.callalin.dnf.item.goods.equipment.man.weapons;

import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.WeaponsItem;

public class Blue_six extends WeaponsItem {

	public Blue_six() {
		super(13, R.drawable.blue_six, "韩瑞德之剑", 25, 8800, 2200, 30, 144, 255, 176, 3F, 15F, 0);
	}
}
