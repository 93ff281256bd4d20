/*
 * Passes ClothesItem id 42 and rank 15, with blood 255, magic 85, defend 170 and buy 1320.
 */
package com.callalin.dnf.item.goods.clothes;

import com.callalin.dnf.R;

public class White_clothes_six extends ClothesItem {

	public White_clothes_six() {
		super(42, R.drawable.white_clothes_six, "旧式虎皮夹克", 15, 255, 85, 170, 1320, 330, 255, 255, 255);
	}
}
