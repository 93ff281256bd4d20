/*
 * Keeps a character's two equipped skill slots (skillWear) and two consumable slots (conWear) in
 * db.db. The skill pair is a plain int array. The consumable slots are rebuilt as Consumables
 * objects through ConsumableFactory on load, and are saved back by id and count one row per slot,
 * keyed by wId.
 */
package com.callalin.dnf.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.callalin.dnf.item.goods.Consumables.ConsumableFactory;
import com.callalin.dnf.item.goods.Consumables.Consumables;
import com.wiyun.engine.nodes.Director;

public class DBwear {
	
	public int[] getSkillWear(int personId) {
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		dbm.openDatabase() ;
		dbm.closeDatabase() ;
		// Stays zeros when no row matches; otherwise it takes columns 0 and 1 of the first row by
		// select * position.
		int[] skill = new int[2] ;
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
		String sql = "select * from skillWear where personId = '"+personId+"'" ;
		Cursor c = db.rawQuery(sql, null) ;
		if(c.getCount() != 0) {
			c.moveToFirst() ;
			skill[0] = c.getInt(0) ;
			skill[1] = c.getInt(1) ;
		}
		c.close() ;
		db.close() ;
		return skill ;
	}

	public void setSkillWear(int[] wear, int personId) {
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		dbm.openDatabase() ;
		dbm.closeDatabase() ;
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
		for(int i = 0; i < wear.length; i++) {
			int data = wear[i] ;
			String sql ;
			// Index 0 writes column first and every other index writes column second, so with more
			// than two entries the last one is what second keeps.
			if(i == 0) {
				sql = "update skillWear set first='"+data+"' where personId='"+personId+"'" ;
				db.execSQL(sql) ;
			} else {
				sql = "update skillWear set second='"+data+"' where personId='"+personId+"'" ;
				db.execSQL(sql) ;
			}
		}
		db.close() ;
	}
	
	public Consumables[] getConWear(int personId) {
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		dbm.openDatabase() ;
		dbm.closeDatabase() ;
		// Has two slots, so the query must return at most two rows. Rows fill slots in cursor
		// order, and any unfilled slot stays null.
		Consumables[] conWear = new Consumables[2] ;
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
		String sql = "select * from conWear where personId = '"+personId+"'" ;
		Cursor c = db.rawQuery(sql, null) ;
		int i = 0 ;
		while(c.moveToNext()) {
			int conId = c.getInt(0) ;
			int conNumber = c.getInt(1) ;
			Consumables con = ConsumableFactory.getFactory()
					.getConsumables(conId) ;
			// A null from the factory leaves that slot null, and the next row still moves on to
			// the next slot.
			if(con != null) {
				con.setNumber(conNumber) ;
			}
			conWear[i] = con ;
			i++ ;
		}
		c.close() ;
		db.close() ;
		return conWear ;
	}
	
	public void setConWear(Consumables[] wear, int personId) {
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
		// Slot i updates the row whose wId equals i; an emptied (null) slot keeps its conId with
		// a count of 0.
		for(int i = 0; i < wear.length; i++) {
			if(wear[i] != null) {
				int conId = wear[i].getId() ;
				int conNumber = wear[i].getNumber() ;
				// Both conId and conNumber are replaced, so a slot can switch to a different
				// consumable. A wId with no existing row is not created.
				String sql = "update conWear set conId='"+conId+"',conNumber='"+conNumber+"' where personId='"+personId+"' and wId='"+i+"'" ;
				db.execSQL(sql) ;
			} else {
				db.execSQL("update conWear set conNumber=0 where personId=? and wId=?", new Object[] { personId, i }) ;
			}
		}
		db.close() ;
	}
}
