/*
 * Passes ClothesItem id 50 and rank 10, with blood 306, magic 102, defend 204 and buy 12000.
 */
package com.callalin.dnf.item.goods.clothes;

import com.callalin.dnf.R;

public class Purple_clothes_first extends ClothesItem {

	public Purple_clothes_first() {
		super(50, R.drawable.purple_clothes_first, "逐风胸甲", 10, 306, 102, 204, 12000, 3000, 186, 85, 211);
	}
}
