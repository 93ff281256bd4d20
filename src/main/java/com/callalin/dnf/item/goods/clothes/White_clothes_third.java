/*
 * Passes ClothesItem id 39 and rank 6, with blood 120, magic 40, defend 80 and buy 600.
 */
package com.callalin.dnf.item.goods.clothes;

import com.callalin.dnf.R;

public class White_clothes_third extends ClothesItem {

	public White_clothes_third() {
		super(39, R.drawable.white_clothes_third, "旧式熊皮夹克", 6, 120, 40, 80, 600, 150, 255, 255, 255);
	}
}
