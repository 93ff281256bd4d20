/*
 * Gives PotItem this pot's fixed text, 23, the pot_third image, 1600 and 8000.
 */
package com.callalin.dnf.item.goods.Consumables.pot;

import com.callalin.dnf.R;

public class Pot_twelve extends PotItem {

	public Pot_twelve() {
		super("打开后随机获得一件鞋子，有几率开出蓝色或紫色品质。", "高级鞋子罐", 23, R.drawable.pot_third, 1600, 8000);
	}
}
