/*
 * Passes ClothesItem id 37 and rank 1, with blood 45, magic 15, defend 30 and buy 200.
 */
package com.callalin.dnf.item.goods.clothes;

import com.callalin.dnf.R;

public class White_clothes_first extends ClothesItem {

	public White_clothes_first() {
		super(37, R.drawable.white_clothes_first, "残破的牛皮背心", 1, 45, 15, 30, 200, 50, 255, 255, 255);
	}
}
