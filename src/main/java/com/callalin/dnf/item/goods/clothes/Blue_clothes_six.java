/*
 * Passes ClothesItem id 49 and rank 25, with blood 528, magic 176, defend 352 and buy 8800.
 */
package com.callalin.dnf.item.goods.clothes;

import com.callalin.dnf.R;

public class Blue_clothes_six extends ClothesItem {

	public Blue_clothes_six() {
		super(49, R.drawable.blue_clothes_six, "鹿皮胸甲", 25, 528, 176, 352, 8800, 2200, 30, 144, 255);
	}
}
