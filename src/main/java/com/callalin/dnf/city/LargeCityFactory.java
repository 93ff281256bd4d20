/*
 * Groups city ids into large-map regions 1 to 3, using the same groups as the loading backgrounds;
 * unlisted ids return 0.
 */
package com.callalin.dnf.city;

/**
 * 大地图城市类工厂
 *
 */
public class LargeCityFactory {
	
	public static int instance(int cityId){
		int id = 0;
		switch (cityId) {
		case 1:
		case 4:
		case 5:
		case 8:
		case 9:
		case 10:
		case 14:
			id = 2;
			break;
		case 2:
		case 3:
			id = 1;
			break;
		case 6:
		case 7:
		case 11:
		case 12:
		case 13:
			id = 3;
			break;
		default:
			break;
		}
		return id;	
	}
}
