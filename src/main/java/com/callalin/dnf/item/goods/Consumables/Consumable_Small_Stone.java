/*
 * Life and magic 150 each, sell 24, buy 120, cd 2, id 8.
 */
package com.callalin.dnf.item.goods.Consumables;

import com.callalin.dnf.R;

public class Consumable_Small_Stone extends ConsumablesItem {

	public Consumable_Small_Stone() {
		super("下级治疗石", 8, R.drawable.small_stone, 150, 150, 24, 120, 2);
	}
}
