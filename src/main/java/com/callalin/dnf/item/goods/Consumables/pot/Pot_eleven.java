/*
 * Id 22, pot_third image, sells for 1600 and buys for 8000.
 */
package com.callalin.dnf.item.goods.Consumables.pot;

import com.callalin.dnf.R;

public class Pot_eleven extends PotItem {

	public Pot_eleven() {
		super("打开后随机获得一件裤子，有几率开出蓝色或紫色品质。", "高级裤子罐", 22, R.drawable.pot_third, 1600, 8000);
	}
}
