/*
 * Life and magic 1000 each, sell 360, buy 1800, cd 2, id 11.
 */
package com.callalin.dnf.item.goods.Consumables;

import com.callalin.dnf.R;

public class Consumable_Super_Stone extends ConsumablesItem {

	public Consumable_Super_Stone() {
		super("特级治疗石", 11, R.drawable.super_stone, 1000, 1000, 360, 1800, 2);
	}
}
