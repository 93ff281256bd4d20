/*
 * Life 250, magic 0, sell 30, buy 150, cd 1, id 2.
 */
package com.callalin.dnf.item.goods.Consumables;

import com.callalin.dnf.R;

public class Consumable_In_Hp extends ConsumablesItem {

	public Consumable_In_Hp() {
		super("普通HP药剂", 2, R.drawable.in_hp, 250, 0, 30, 150, 1);
	}
}
