/*
 * Passes ClothesItem id 52 and rank 20, with blood 561, magic 187, defend 374 and buy 20000.
 */
package com.callalin.dnf.item.goods.clothes;

import com.callalin.dnf.R;

public class Purple_clothes_third extends ClothesItem {

	public Purple_clothes_third() {
		super(52, R.drawable.purple_clothes_third, "罪恶布法罗上衣", 20, 561, 187, 374, 20000, 5000, 186, 85, 211);
	}
}
