/*
 * Reads and writes one character's row of the barrier table as an array of 22 ints.
 */
package com.callalin.dnf.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wiyun.engine.nodes.Director;

/**
 * 数据库操作--22个关卡各自通关的最高难度(b0..b21)
 */
public class DBbarrier {

	public int[] getDBbarrier(int personId) {
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		// Opening and closing once first creates db.db from the resources if it is missing and
		// sets DB_PATH.
		dbm.openDatabase() ;
		dbm.closeDatabase() ;
		int[] bar = new int[22] ;
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
		Cursor c = db.rawQuery("select * from barrier where personId=?",
				new String[] { String.valueOf(personId) }) ;
		// When there is no row for this personId, all 22 entries stay 0.
		if(c.moveToFirst()) {
			// Column i is b<i>.
			for(int i = 0; i < bar.length; i++) {
				bar[i] = c.getInt(i) ;
			}
		}
		c.close() ;
		db.close() ;
		return bar ;
	}

	public void setDBbarrier(int[] bar, int personId) {
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		dbm.openDatabase() ;
		dbm.closeDatabase() ;
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
		// Builds one statement with a placeholder for each entry; for a 2-element array it is
		// "update barrier set b0=?,b1=? where personId=?" with args bar[0], bar[1], personId.
		StringBuilder sql = new StringBuilder("update barrier set ") ;
		Object[] args = new Object[bar.length + 1] ;
		for(int i = 0; i < bar.length; i++) {
			sql.append(i == 0 ? "b" : ",b").append(i).append("=?") ;
			args[i] = bar[i] ;
		}
		sql.append(" where personId=?") ;
		args[bar.length] = personId ;
		db.execSQL(sql.toString(), args) ;
		db.close() ;
	}
}
