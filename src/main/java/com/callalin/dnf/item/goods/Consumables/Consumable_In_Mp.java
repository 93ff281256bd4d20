/*
 * Life 0, magic 250, sell 30, buy 150, cd 1, id 3.
 */
package com.callalin.dnf.item.goods.Consumables;

import com.callalin.dnf.R;

public class Consumable_In_Mp extends ConsumablesItem {

	public Consumable_In_Mp() {
		super("普通MP药剂", 3, R.drawable.in_mp, 0, 250, 30, 150, 1);
	}
}
