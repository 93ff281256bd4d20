/*
 * Life 500, magic 0, sell 80, buy 400, cd 1, id 4.
 */
package com.callalin.dnf.item.goods.Consumables;

import com.callalin.dnf.R;

public class Consumable_Senior_Hp extends ConsumablesItem {

	public Consumable_Senior_Hp() {
		super("高级HP药剂", 4, R.drawable.senior_hp, 500, 0, 80, 400, 1);
	}
}
