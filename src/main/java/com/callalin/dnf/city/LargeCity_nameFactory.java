/*
 * Maps a region number 1 to 3, as returned by LargeCityFactory, to its city-name image; any other
 * value returns 0.
 */
package com.callalin.dnf.city;

import com.callalin.dnf.R;

/**
 * 大地图选中城市图片标签工厂
 *
 */
public class LargeCity_nameFactory {
	
	public static int instance(int id){
		int bgId = 0;
		switch (id) {
		case 1:
			bgId = R.drawable.city_name_1;
			break;
		case 2:
			bgId = R.drawable.city_name_2;
			break;
		case 3:
			bgId = R.drawable.city_name_3;
			break;
		default:
			break;
		}
		return bgId;
	}
}
