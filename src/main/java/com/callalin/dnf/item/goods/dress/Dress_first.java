/*
 * Reads the static dressValue at construction, where 0 picks the _man drawable and any other value
 * picks the _girl one, then passes id 91.
 */
package com.callalin.dnf.item.goods.dress;

import com.callalin.dnf.R;

public class Dress_first extends DressItem {

	public Dress_first() {
		super(91, dressValue == 0 ? R.drawable.dress_first_man : R.drawable.dress_first_girl, "炫彩时装", 80, 120, 400, 200, 0, 0);
	}
}
