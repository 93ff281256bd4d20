/*
 * Passes ClothesItem id 51 and rank 15, with blood 435, magic 145, defend 290 and buy 16000.
 */
package com.callalin.dnf.item.goods.clothes;

import com.callalin.dnf.R;

public class Purple_clothes_second extends ClothesItem {

	public Purple_clothes_second() {
		super(51, R.drawable.purple_clothes_second, "大地女神熊皮上衣", 15, 435, 145, 290, 16000, 4000, 186, 85, 211);
	}
}
