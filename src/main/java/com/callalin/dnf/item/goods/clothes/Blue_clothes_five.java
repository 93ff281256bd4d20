/*
 * Passes ClothesItem id 48 and rank 21, with blood 450, magic 150, defend 300 and buy 7520.
 */
package com.callalin.dnf.item.goods.clothes;

import com.callalin.dnf.R;

public class Blue_clothes_five extends ClothesItem {

	public Blue_clothes_five() {
		super(48, R.drawable.blue_clothes_five, "虎皮夹克", 21, 450, 150, 300, 7520, 1880, 30, 144, 255);
	}
}
