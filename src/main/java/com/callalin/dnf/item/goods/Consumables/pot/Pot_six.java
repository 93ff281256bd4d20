/*
 * Gives PotItem this pot's fixed text, 17, the pot_second image, 600 and 3000.
 */
package com.callalin.dnf.item.goods.Consumables.pot;

import com.callalin.dnf.R;

public class Pot_six extends PotItem {

	public Pot_six() {
		super("打开后随机获得一件上衣，有几率开出蓝色或紫色品质。", "中级上衣罐", 17, R.drawable.pot_second, 600, 3000);
	}
}
