/*
 * Life 0, magic 500, sell 80, buy 400, cd 1, id 5.
 */
package com.callalin.dnf.item.goods.Consumables;

import com.callalin.dnf.R;

public class Consumable_Senior_Mp extends ConsumablesItem {

	public Consumable_Senior_Mp() {
		super("高级MP药剂", 5, R.drawable.senior_mp, 0, 500, 80, 400, 1);
	}
}
