/*
 * Gives PotItem this pot's fixed text, 13, the pot_first image, 200 and 1000.
 */
package com.callalin.dnf.item.goods.Consumables.pot;

import com.callalin.dnf.R;

public class Pot_second extends PotItem {

	public Pot_second() {
		super("打开后随机获得一件上衣，有几率开出蓝色或紫色品质。", "初级上衣罐", 13, R.drawable.pot_first, 200, 1000);
	}
}
