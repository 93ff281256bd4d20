/*
 * Id 12, pot_first image, sells for 200 and buys for 1000.
 */
package com.callalin.dnf.item.goods.Consumables.pot;

import com.callalin.dnf.R;

public class Pot_first extends PotItem {

	public Pot_first() {
		super("打开后随机获得一件鬼剑士或格斗家的武器，有几率开出蓝色或紫色品质。", "初级武器罐", 12, R.drawable.pot_first, 200, 1000);
	}
}
