/*
 * Life and magic 250 each, sell 50, buy 250, cd 2, id 9.
 */
package com.callalin.dnf.item.goods.Consumables;

import com.callalin.dnf.R;

public class Consumable_In_Stone extends ConsumablesItem {

	public Consumable_In_Stone() {
		super("中级治疗石", 9, R.drawable.in_stone, 250, 250, 50, 250, 2);
	}
}
