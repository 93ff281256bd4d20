/*
 * Keeps a character's consumables in the consumables table, one row per item holding its id and
 * count. getConsumables loads them into a 24-slot bag array, the single-item methods look up,
 * change, add or delete one row, and setDBconsumable_hava_list rewrites the whole bag. Each method
 * opens its own connection and closes it before returning.
 */
package com.callalin.dnf.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.callalin.dnf.item.goods.Consumables.ConsumableFactory;
import com.callalin.dnf.item.goods.Consumables.Consumables;
import com.wiyun.engine.nodes.Director;

/**
 * 数据库操作--背包中的消耗品, 每种一行(conId, conNumber)
 */
public class DBconsumables {

	public Consumables[] getConsumables(int personId) {
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		dbm.openDatabase() ;
		dbm.closeDatabase() ;
		Consumables[] consumables = new Consumables[24] ;
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
		Cursor c = db.rawQuery("select conId,conNumber from consumables where personId=? order by rowid",
				new String[] { String.valueOf(personId) }) ;
		int i = 0 ;
		// Rows fill slots from 0 in rowid order; an id the factory does not know still takes a
		// slot, left null, and slots after the last row stay null.
		while(c.moveToNext()) {
			Consumables con = ConsumableFactory.getFactory().getConsumables(c.getInt(0)) ;
			if(con != null) {
				con.setNumber(c.getInt(1)) ;
			}
			consumables[i] = con ;
			i++ ;
		}
		c.close() ;
		db.close() ;
		return consumables ;
	}

	public boolean isHava(int conId, int personId) {
		// True whenever a row exists, even if its count is 0.
		return getNumber(conId, personId) != null ;
	}

	public int getNumber_hava(int conId, int personId) {
		Integer number = getNumber(conId, personId) ;
		return number == null ? 0 : number ;
	}

	private Integer getNumber(int conId, int personId) {
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		dbm.openDatabase() ;
		dbm.closeDatabase() ;
		Integer number = null ;
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
		Cursor c = db.rawQuery("select conNumber from consumables where conId=? and personId=?",
				new String[] { String.valueOf(conId), String.valueOf(personId) }) ;
		if(c.moveToFirst()) {
			// If several rows match, only the first row's count is returned.
			number = c.getInt(0) ;
		}
		c.close() ;
		db.close() ;
		return number ;
	}

	/**
	 * 已有的消耗品: 改数量
	 */
	public void setDBconsumable_have(int conId, int number, int personId) {
		// Changes nothing when the row does not exist; setDBconsumable_no adds a new item.
		execute("update consumables set conNumber=? where conId=? and personId=?",
				new Object[] { number, conId, personId }) ;
	}

	/**
	 * 没有的消耗品: 新增一行
	 */
	public void setDBconsumable_no(int conId, int number, int personId) {
		execute("insert into consumables(conId,conNumber,personId) values(?,?,?)",
				new Object[] { conId, number, personId }) ;
	}

	public void deleteConsumable(int conId, int personId) {
		execute("delete from consumables where conId=? and personId=?",
				new Object[] { conId, personId }) ;
	}

	/**
	 * 按背包重写该人物的全部消耗品, 空格跳过
	 */
	public void setDBconsumable_hava_list(Consumables[] list, int personId) {
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		dbm.openDatabase() ;
		dbm.closeDatabase() ;
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
		db.beginTransaction() ;
		// Deleting and then re-inserting in list order makes the rowids follow the bag, so gaps
		// close on reload: [A, null, B] comes back as [A, B, null, ...]. The delete and the
		// inserts are committed together.
		db.execSQL("delete from consumables where personId=?", new Object[] { personId }) ;
		for(int i = 0; i < list.length; i++) {
			if(list[i] != null) {
				db.execSQL("insert into consumables(conId,conNumber,personId) values(?,?,?)",
						new Object[] { list[i].getId(), list[i].getNumber(), personId }) ;
			}
		}
		db.setTransactionSuccessful() ;
		db.endTransaction() ;
		db.close() ;
	}

	private void execute(String sql, Object[] args) {
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		dbm.openDatabase() ;
		dbm.closeDatabase() ;
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
		db.execSQL(sql, args) ;
		db.close() ;
	}
}
