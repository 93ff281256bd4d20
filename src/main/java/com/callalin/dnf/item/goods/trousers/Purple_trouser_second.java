/*
 * Builds trouser id 69 among purple ids 68-72, at rank 15 with defend 217, rounded down.
 */
package com.callalin.dnf.item.goods.trousers;

import com.callalin.dnf.R;

public class Purple_trouser_second extends TrouersItem {

	public Purple_trouser_second() {
		super(69, R.drawable.purple_trouser_second, "大地女神熊皮绑腿", 15, 290, 290, 217, 16000, 4000, 186, 85, 211);
	}
}
