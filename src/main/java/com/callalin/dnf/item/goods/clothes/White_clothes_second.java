/*
 * Passes ClothesItem id 38 and rank 3, with blood 75, magic 25, defend 50 and buy 360.
 */
package com.callalin.dnf.item.goods.clothes;

import com.callalin.dnf.R;

public class White_clothes_second extends ClothesItem {

	public White_clothes_second() {
		super(38, R.drawable.white_clothes_second, "赤虎胸甲", 3, 75, 25, 50, 360, 90, 255, 255, 255);
	}
}
