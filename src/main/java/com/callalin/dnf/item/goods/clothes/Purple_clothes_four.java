/*
 * Passes ClothesItem id 53 and rank 25, with blood 690, magic 230, defend 460 and buy 24000.
 */
package com.callalin.dnf.item.goods.clothes;

import com.callalin.dnf.R;

public class Purple_clothes_four extends ClothesItem {

	public Purple_clothes_four() {
		super(53, R.drawable.purple_clothes_four, "烈焰骑士胸甲", 25, 690, 230, 460, 24000, 6000, 186, 85, 211);
	}
}
