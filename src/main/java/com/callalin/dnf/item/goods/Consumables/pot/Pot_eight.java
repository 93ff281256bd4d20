/*
 * Id 19, pot_second image, sells for 600 and buys for 3000.
 */
package com.callalin.dnf.item.goods.Consumables.pot;

import com.callalin.dnf.R;

public class Pot_eight extends PotItem {

	public Pot_eight() {
		super("打开后随机获得一件鞋子，有几率开出蓝色或紫色品质。", "中级鞋子罐", 19, R.drawable.pot_second, 600, 3000);
	}
}
