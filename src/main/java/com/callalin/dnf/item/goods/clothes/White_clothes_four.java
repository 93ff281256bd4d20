/*
 * Passes ClothesItem id 40 and rank 9, with blood 165, magic 55, defend 110 and buy 840.
 */
package com.callalin.dnf.item.goods.clothes;

import com.callalin.dnf.R;

public class White_clothes_four extends ClothesItem {

	public White_clothes_four() {
		super(40, R.drawable.white_clothes_four, "破旧的皮护甲", 9, 165, 55, 110, 840, 210, 255, 255, 255);
	}
}
