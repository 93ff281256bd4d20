/*
 * Maps a city id to its loading-screen background drawable, returning 0 for any id not listed. The
 * three id groups are the same ones LargeCityFactory maps to regions 2, 1 and 3.
 */
package com.callalin.dnf.city;

import com.callalin.dnf.R;

/**
 * 城市Loading界面背景工厂
 *
 */
public class City_LoadingBg_Factory {
	
	public static int instance(int id){
		
		int bgId = 0;
		switch (id) {
		case 1:
		case 4:
		case 5:
		case 8:
		case 9:
		case 10:
		case 14:
			bgId = R.drawable.city_loading_bg2;
			break;
		case 2:
		case 3:
			bgId = R.drawable.city_loading_bg1;
			break;
		case 6:
		case 7:
		case 11:
		case 12:
		case 13:
			bgId = R.drawable.city_loading_bg3;
			break;
		default:
			break;
		}
		return bgId;
	}
}
