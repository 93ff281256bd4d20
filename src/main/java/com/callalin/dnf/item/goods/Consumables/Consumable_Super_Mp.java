/*
 * Life 0, magic 1000, sell 200, buy 1000, cd 1, id 7.
 */
package com.callalin.dnf.item.goods.Consumables;

import com.callalin.dnf.R;

public class Consumable_Super_Mp extends ConsumablesItem {

	public Consumable_Super_Mp() {
		super("特效MP药剂", 7, R.drawable.super_mp, 0, 1000, 200, 1000, 1);
	}
}
