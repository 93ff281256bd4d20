/*
 * Builds the City subclass for a city id: ids 1 to 14 map to City_1 through City_14 and id 15 to
 * ArchiveRoom, each built with the shared layer and the roleState that sets where the role starts.
 */
package com.callalin.dnf.city;

import com.callalin.dnf.GameLayer;

public class CityFactory {

	public static City instance(GameLayer layer, int id, int roleState) {
		City city = null;
		switch (id) {
		case 1:
			city = new City_1(layer, roleState);
			break;
		case 2:
			city = new City_2(layer, roleState);
			break;
		case 3:
			city = new City_3(layer, roleState);
			break;
		case 4:
			city = new City_4(layer, roleState);
			break;
		case 5:
			city = new City_5(layer, roleState);
			break;
		case 6:
			city = new City_6(layer, roleState);
			break;
		case 7:
			city = new City_7(layer, roleState);
			break;
		case 8:
			city = new City_8(layer, roleState);
			break;
		case 9:
			city = new City_9(layer, roleState);
			break;
		case 10:
			city = new City_10(layer, roleState);
			break;
		case 11:
			city = new City_11(layer, roleState);
			break;
		case 12:
			city = new City_12(layer, roleState);
			break;
		case 13:
			city = new City_13(layer, roleState);
			break;
		case 14:
			city = new City_14(layer, roleState);
			break;
		case 15:
			city = new ArchiveRoom(layer, roleState);
			break;
		// Any other id yields null, so callers must check the result before using it.
		default:
			break;
		}
		return city;
	}
}
