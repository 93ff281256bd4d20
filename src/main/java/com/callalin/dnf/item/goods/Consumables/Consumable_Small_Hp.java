/*
 * Life 100, magic 0, sell 10, buy 50, cd 1, id 0.
 */
package com.callalin.dnf.item.goods.Consumables;

import com.callalin.dnf.R;

public class Consumable_Small_Hp extends ConsumablesItem {

	public Consumable_Small_Hp() {
		super("新手HP药剂", 0, R.drawable.small_hp, 100, 0, 10, 50, 1);
	}
}
