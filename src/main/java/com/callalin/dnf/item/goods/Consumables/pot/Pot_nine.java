/*
 * Gives PotItem this pot's fixed text, 20, the pot_third image, 1600 and 8000.
 */
package com.callalin.dnf.item.goods.Consumables.pot;

import com.callalin.dnf.R;

public class Pot_nine extends PotItem {

	public Pot_nine() {
		super("打开后随机获得一件鬼剑士或格斗家的武器，有几率开出蓝色或紫色品质。", "高级武器罐", 20, R.drawable.pot_third, 1600, 8000);
	}
}
