/*
 * Passes ClothesItem id 54 and rank 30, with blood 816, magic 272, defend 544 and buy 28000.
 */
package com.callalin.dnf.item.goods.clothes;

import com.callalin.dnf.R;

public class Purple_clothes_five extends ClothesItem {

	public Purple_clothes_five() {
		super(54, R.drawable.purple_clothes_five, "赤龙皮甲上衣", 30, 816, 272, 544, 28000, 7000, 186, 85, 211);
	}
}
