/*
 * Reads and writes the gold-unlocked city flags, which are columns of the shared cityLimit table.
 * Each public accessor passes a fixed column name to get or set.
 */
package com.callalin.dnf.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wiyun.engine.nodes.Director;

/**
 * 数据库操作--用金币开启的区域, 全游戏共用一行, 0未开启 1已开启
 */
public class DBlimit {

	public int getCitySecond() {
		return get("citySecond") ;
	}

	public void setCitySecond(int value) {
		set("citySecond", value) ;
	}

	public int getCityThree() {
		return get("cityThree") ;
	}

	public void setCityThree(int value) {
		set("cityThree", value) ;
	}

	public int getCityFour() {
		return get("cityFour") ;
	}

	public void setCityFour(int value) {
		set("cityFour", value) ;
	}

	private int get(String column) {
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		dbm.openDatabase() ;
		dbm.closeDatabase() ;
		// Stays 0 (not unlocked) when cityLimit has no rows.
		int value = 0 ;
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
		Cursor c = db.rawQuery("select " + column + " from cityLimit", null) ;
		if(c.moveToFirst()) {
			value = c.getInt(0) ;
		}
		c.close() ;
		db.close() ;
		return value ;
	}

	private void set(String column, int value) {
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		dbm.openDatabase() ;
		dbm.closeDatabase() ;
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
		// The statement has no WHERE clause, so it updates this column on every row. The column
		// name is spliced into the SQL, so only the literal names from the accessors reach it.
		db.execSQL("update cityLimit set " + column + "=?", new Object[] { value }) ;
		db.close() ;
	}
}
