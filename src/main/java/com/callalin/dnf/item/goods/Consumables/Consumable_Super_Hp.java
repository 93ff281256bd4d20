/*
 * Life 1000, magic 0, sell 200, buy 1000, cd 1, id 6.
 */
package com.callalin.dnf.item.goods.Consumables;

import com.callalin.dnf.R;

public class Consumable_Super_Hp extends ConsumablesItem {

	public Consumable_Super_Hp() {
		super("特效HP药剂", 6, R.drawable.super_hp, 1000, 0, 200, 1000, 1);
	}
}
