/*
 * Passes ClothesItem id 43 and rank 18, with blood 300, magic 100, defend 200 and buy 1560.
 */
package com.callalin.dnf.item.goods.clothes;

import com.callalin.dnf.R;

public class White_clothes_seven extends ClothesItem {

	public White_clothes_seven() {
		super(43, R.drawable.white_clothes_seven, "破旧的狼皮背心", 18, 300, 100, 200, 1560, 390, 255, 255, 255);
	}
}
