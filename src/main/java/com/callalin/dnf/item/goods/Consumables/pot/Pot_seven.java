/*
 * Gives PotItem this pot's fixed text, 18, the pot_second image, 600 and 3000.
 */
package com.callalin.dnf.item.goods.Consumables.pot;

import com.callalin.dnf.R;

public class Pot_seven extends PotItem {

	public Pot_seven() {
		super("打开后随机获得一件裤子，有几率开出蓝色或紫色品质。", "中级裤子罐", 18, R.drawable.pot_second, 600, 3000);
	}
}
