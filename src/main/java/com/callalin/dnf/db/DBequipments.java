/*
 * Loads and saves one person's 106 backpack slots in the equipments table, where slot is the array
 * index and equipmentId is the stored value. Each method opens its own connection from DBManager,
 * does its work and closes the connection before returning.
 */
package com.callalin.dnf.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wiyun.engine.nodes.Director;

/**
 * 数据库操作--背包中的装备, 每个人物106格, 0为空
 */
public class DBequipments {

	public int[] getEquipments(int personId) {
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		dbm.openDatabase() ;
		dbm.closeDatabase() ;
		// Slots with no matching row stay 0, which marks them as empty.
		int[] equipments = new int[106] ;
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
		Cursor c = db.rawQuery("select slot,equipmentId from equipments where personId=?",
				new String[] { String.valueOf(personId) }) ;
		while(c.moveToNext()) {
			// The slot column is used directly as the index, so it must lie in 0..105, or the
			// store throws ArrayIndexOutOfBoundsException.
			equipments[c.getInt(0)] = c.getInt(1) ;
		}
		c.close() ;
		db.close() ;
		return equipments ;
	}

	/**
	 * 保存整个背包
	 */
	public void setEquipments(int[] equipment, int personId) {
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		dbm.openDatabase() ;
		dbm.closeDatabase() ;
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
		db.beginTransaction() ;
		// UPDATE only changes rows that already exist. Each slot from 0 to equipment.length - 1
		// needs a row for this person, or its value is not saved.
		for(int i = 0; i < equipment.length; i++) {
			db.execSQL("update equipments set equipmentId=? where personId=? and slot=?",
					new Object[] { equipment[i], personId, i }) ;
		}
		db.setTransactionSuccessful() ;
		db.endTransaction() ;
		db.close() ;
	}

	/**
	 * 保存背包中的一格
	 */
	public void setEquipments_zero(int[] equipment, int index, int personId) {
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		dbm.openDatabase() ;
		dbm.closeDatabase() ;
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
		// Only the slot at index is written, for example index 3 writes equipment[3] into slot 3.
		db.execSQL("update equipments set equipmentId=? where personId=? and slot=?",
				new Object[] { equipment[index], personId, index }) ;
		db.close() ;
	}
}
