/*
 * Passes ClothesItem id 45 and rank 9, with blood 216, magic 72, defend 144 and buy 3680.
 */
package com.callalin.dnf.item.goods.clothes;

import com.callalin.dnf.R;

public class Blue_clothes_second extends ClothesItem {

	public Blue_clothes_second() {
		super(45, R.drawable.blue_clothes_second, "虎皮长袍", 9, 216, 72, 144, 3680, 920, 30, 144, 255);
	}
}
