/*
 * Passes ClothesItem id 41 and rank 12, with blood 210, magic 70, defend 140 and buy 1080.
 */
package com.callalin.dnf.item.goods.clothes;

import com.callalin.dnf.R;

public class White_clothes_five extends ClothesItem {

	public White_clothes_five() {
		super(41, R.drawable.white_clothes_five, "古老的鹿皮长袍", 12, 210, 70, 140, 1080, 270, 255, 255, 255);
	}
}
