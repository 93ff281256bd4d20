/*
 * Id 16, pot_second image, sells for 600 and buys for 3000.
 */
package com.callalin.dnf.item.goods.Consumables.pot;

import com.callalin.dnf.R;

public class Pot_five extends PotItem {

	public Pot_five() {
		super("打开后随机获得一件鬼剑士或格斗家的武器，有几率开出蓝色或紫色品质。", "中级武器罐", 16, R.drawable.pot_second, 600, 3000);
	}
}
