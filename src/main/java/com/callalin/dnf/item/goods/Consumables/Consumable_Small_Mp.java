/*
 * Life 0, magic 100, sell 10, buy 50, cd 1, id 1.
 */
package com.callalin.dnf.item.goods.Consumables;

import com.callalin.dnf.R;

public class Consumable_Small_Mp extends ConsumablesItem {

	public Consumable_Small_Mp() {
		super("新手MP药剂", 1, R.drawable.small_mp, 0, 100, 10, 50, 1);
	}
}
