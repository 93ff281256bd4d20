/*
 * Gives PotItem this pot's fixed text, 21, the pot_third image, 1600 and 8000.
 */
package com.callalin.dnf.item.goods.Consumables.pot;

import com.callalin.dnf.R;

public class Pot_ten extends PotItem {

	public Pot_ten() {
		super("打开后随机获得一件上衣，有几率开出蓝色或紫色品质。", "高级上衣罐", 21, R.drawable.pot_third, 1600, 8000);
	}
}
