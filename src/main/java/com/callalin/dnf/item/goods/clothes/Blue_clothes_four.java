/*
 * Passes ClothesItem id 47 and rank 17, with blood 372, magic 124, defend 248 and buy 6240.
 */
package com.callalin.dnf.item.goods.clothes;

import com.callalin.dnf.R;

public class Blue_clothes_four extends ClothesItem {

	public Blue_clothes_four() {
		super(47, R.drawable.blue_clothes_four, "鹿皮长袍", 17, 372, 124, 248, 6240, 1560, 30, 144, 255);
	}
}
