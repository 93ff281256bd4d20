/*
 * Passes ClothesItem id 46 and rank 13, with blood 294, magic 98, defend 196 and buy 4960.
 */
package com.callalin.dnf.item.goods.clothes;

import com.callalin.dnf.R;

public class Blue_clothes_third extends ClothesItem {

	public Blue_clothes_third() {
		super(46, R.drawable.blue_clothes_third, "熊皮夹克", 13, 294, 98, 196, 4960, 1240, 30, 144, 255);
	}
}
