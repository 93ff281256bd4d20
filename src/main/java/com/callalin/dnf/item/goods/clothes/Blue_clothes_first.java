/*
 * Passes ClothesItem id 44 and rank 5, with blood 138, magic 46, defend 92 and buy 2400.
 */
package com.callalin.dnf.item.goods.clothes;

import com.callalin.dnf.R;

public class Blue_clothes_first extends ClothesItem {

	public Blue_clothes_first() {
		super(44, R.drawable.blue_clothes_first, "牛皮背心", 5, 138, 46, 92, 2400, 600, 30, 144, 255);
	}
}
