/*
 * Uses the _man drawable only when the static dressValue is 0, and passes id 92 with ct 10 and
 * ctatk 50.
 */
package com.callalin.dnf.item.goods.dress;

import com.callalin.dnf.R;

public class Dress_second extends DressItem {

	public Dress_second() {
		super(92, dressValue == 0 ? R.drawable.dress_second_man : R.drawable.dress_second_girl, "至尊时装", 0, 0, 800, 400, 10, 50);
	}
}
