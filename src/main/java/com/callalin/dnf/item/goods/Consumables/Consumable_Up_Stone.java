/*
 * Life and magic 500 each, sell 140, buy 700, cd 2, id 10.
 */
package com.callalin.dnf.item.goods.Consumables;

import com.callalin.dnf.R;

public class Consumable_Up_Stone extends ConsumablesItem {

	public Consumable_Up_Stone() {
		super("上级治疗石", 10, R.drawable.up_stone, 500, 500, 140, 700, 2);
	}
}
