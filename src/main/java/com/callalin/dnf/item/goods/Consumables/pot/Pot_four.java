/*
 * Gives PotItem this pot's fixed text, 15, the pot_first image, 200 and 1000.
 */
package com.callalin.dnf.item.goods.Consumables.pot;

import com.callalin.dnf.R;

public class Pot_four extends PotItem {

	public Pot_four() {
		super("打开后随机获得一件鞋子，有几率开出蓝色或紫色品质。", "初级鞋子罐", 15, R.drawable.pot_first, 200, 1000);
	}
}
