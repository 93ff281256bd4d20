/*
 * Reads one monster's stats from a string-array resource. Entries 0 to 4 are parsed as lv, HP,
 * Atk, DF and EX into a new Monster_data. An empty array returns unfilled data, one to four
 * entries throw ArrayIndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
 */
package com.callalin.dnf.barrier;

import android.content.res.Resources;

public class Datashow {
	/**
	 * 从数组中读取数据
	 * @param rs
	 * @param id
	 * @return 一条实体数据
	 */
	public static Monster_data pullData(Resources rs, int id){
		Monster_data data = new Monster_data();
		String[] array = rs.getStringArray(id);
		for(int i = 0; i < array.length; i++){
			data.setMonster_lv(Integer.parseInt(array[0]));
			data.setMonster_HP(Integer.parseInt(array[1]));
			data.setMonster_Atk(Integer.parseInt(array[2]));
			data.setMonster_DF(Integer.parseInt(array[3]));
			data.setMonster_EX(Integer.parseInt(array[4]));
		}
		return data;
	}
}
