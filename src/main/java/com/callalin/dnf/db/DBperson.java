/*
 * Reads and writes one character's saved state in the SQLite file db.db: the six equipment slots
 * in personEquipment, and the level, experience, gold, three skill counters, start page and town
 * columns in person. Each method stands alone. It makes a DBManager from the Director's context,
 * calls its no-argument openDatabase and closeDatabase, then opens db.db under DB_PATH, runs its
 * statements for the given personId and closes the handle before returning. The update methods
 * only change a row that already exists, because an UPDATE whose WHERE matches nothing leaves the
 * table as it was. The readers fall back to zeros or null when no row matches.
 */
package com.callalin.dnf.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.callalin.dnf.role.Person;
import com.wiyun.engine.nodes.Director;

public class DBperson {

	
	/**
	 * 存储人物装备状态
	 * @param personID
	 * @param wear
	 */
	public void setPersonWear(int personID, int[] wear) {
		// Every method here repeats this sequence before touching db.db: open with no argument,
		// close, then open by path.
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		dbm.openDatabase() ;
		dbm.closeDatabase() ;
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
		String sql ;
		// Array positions map to columns as 0 weapon, 1 clothe, 2 trouser, 3 shoe, 4 dress, 5 pet.
		// Positions past 5 are skipped, and a shorter array updates only its leading slots. For
		// example, {7, 2} sets weapon to 7 and clothe to 2 and leaves the other four untouched.
		for(int i = 0; i < wear.length; i++) {
			int data = wear[i] ;
			if(i == 0) {
				// Each slot is its own UPDATE on the same row with no enclosing transaction, so an
				// exception partway through leaves the earlier slots already written.
				sql = "update personEquipment set weapon='"+data+"' where personId='"+personID+"'" ;
				db.execSQL(sql) ;
			} else if(i == 1) {
				sql = "update personEquipment set clothe='"+data+"' where personId='"+personID+"'" ;
				db.execSQL(sql) ;
			} else if(i == 2) {
				sql = "update personEquipment set trouser='"+data+"' where personId='"+personID+"'" ;
				db.execSQL(sql) ;
			} else if(i == 3) {
				sql = "update personEquipment set shoe='"+data+"' where personId='"+personID+"'" ;
				db.execSQL(sql) ;
			} else if(i == 4) {
				sql = "update personEquipment set dress='"+data+"' where personId='"+personID+"'" ;
				db.execSQL(sql) ;
			} else if(i == 5) {
				sql = "update personEquipment set pet='"+data+"' where personId='"+personID+"'" ;
				db.execSQL(sql) ;
			}
		}
		db.close() ;
	}

	/**
	 * 获得人物装备状态
	 * @param personId
	 * @return
	 */
	public int[] getPersonWear(int personId) {
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		dbm.openDatabase() ;
		dbm.closeDatabase() ;
		// Stays all zeros when no row exists for personId, so callers get six zero slots rather
		// than null.
		int[] wears = new int[6] ;
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
		String sql = "select * from personEquipment where personId = '"+personId+"'" ;
		Cursor c = db.rawQuery(sql, null) ;
		// select * returns columns in table order, so each getInt index below depends on the
		// personEquipment column layout. The slot order of the returned array matches the order
		// setPersonWear expects.
		if(c.getCount() != 0) {
			c.moveToFirst() ; 
			wears[0] = c.getInt(5) ;//weapon
			wears[1] = c.getInt(0) ;//clothe
			wears[2] = c.getInt(4) ;//trouser
			wears[3] = c.getInt(3) ;//shoe
			wears[4] = c.getInt(1) ;//dress
			wears[5] = c.getInt(2) ;//pet
		} 
		c.close() ;
		db.close() ;
		return wears ;
	}

	/**
	 * Writes level into personLevel for personId's row. Like the other setters below, it opens and
	 * closes db.db once per call, so several field changes cost one open each.
	 */
	public void setDBperson_level(int personId, int level) {
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		dbm.openDatabase() ;
		dbm.closeDatabase() ;
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
		String sql = "update person set personLevel='"+level+"' where personId='"+personId+"'" ;
		db.execSQL(sql) ;
		db.close() ;
	}
	
	/**
	 * 设置人物经验
	 * @param personId
	 * @param ex
	 */
	public void setDBperson_ex(int personId, int ex) {
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		dbm.openDatabase() ;
		dbm.closeDatabase() ;
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
		String sql = "update person set personEx='"+ex+"' where personId='"+personId+"'" ;
		db.execSQL(sql) ;
		db.close() ;
	}

	/**
	 * 设置人物的金币
	 * @param personId
	 * @param gold
	 */
	public void setDBperson_gold(int personId, int gold) {
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		dbm.openDatabase() ;
		dbm.closeDatabase() ;
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
		String sql = "update person set personGold='"+gold+"' where personId='"+personId+"'" ;
		db.execSQL(sql) ;
		db.close() ;
	}
	
	/**
	 * 设置人物第一个技能的使用次数
	 * @param personId
	 * @param one
	 */
	public void setDBperson_one(int personId, int one) {
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		dbm.openDatabase() ;
		dbm.closeDatabase() ;
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
		String sql = "update person set personOne='"+one+"' where personId='"+personId+"'" ;
		db.execSQL(sql) ;
		db.close() ; 
	}
	
	/**
	 * 设置人物第二个技能的使用次数
	 * @param personId
	 * @param two
	 */
	public void setDBperson_two(int personId, int two) {
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		dbm.openDatabase() ;
		dbm.closeDatabase() ;
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
		String sql = "update person set personTwo='"+two+"' where personId='"+personId+"'" ;
		db.execSQL(sql) ;
		db.close() ; 
	}
	
	/**
	 * 设置人物第三个技能的使用次数
	 * @param personId
	 * @param three
	 */
	public void setDBperson_three(int personId, int three) {
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		dbm.openDatabase() ;
		dbm.closeDatabase() ;
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
		String sql = "update person set personThree='"+three+"' where personId='"+personId+"'" ;
		db.execSQL(sql) ;
		db.close() ; 
	}
	
	/**
	 * 设置人物开始页面
	 * @param personId
	 * @param start
	 */
	public void setDBperson_start(int personId, int start) {
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		dbm.openDatabase() ;
		dbm.closeDatabase() ;
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
		// The start value is stored in column personFour, while setDBperson_city below writes the
		// town into personFive.
		String sql = "update person set personFour='"+start+"' where personId='"+personId+"'" ;
		db.execSQL(sql) ;
		db.close() ; 
	}
	
	/**
	 * 设置人物当前的城镇
	 * @param personId
	 * @param city
	 */
	public void setDBperson_city(int personId, int city) {
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		dbm.openDatabase() ;
		dbm.closeDatabase() ;
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
		String sql = "update person set personFive='"+city+"' where personId='"+personId+"'" ;
		db.execSQL(sql) ;
		db.close() ; 
	}
	
	/**
	 * 从数据库中获得人物信息
	 * @param personId
	 * @return
	 */
	public Person getDBperson(int personId) {
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		dbm.openDatabase() ;
		dbm.closeDatabase() ;
		// Stays null when no person row matches, so callers must check the result before use.
		Person person = null ;
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
		String sql = "select * from person where personId = '"+personId+"'" ;
		Cursor c = db.rawQuery(sql, null) ;
		if(c.getCount() != 0) {
			c.moveToFirst() ;
			person = new Person() ;
			// Fields come from select * by column position, so these indexes follow the person
			// table's column order. For example, personStart is read from position 2 and
			// personCity from position 1.
			person.setPersonId(c.getInt(4)) ;
			person.setPersonLevel(c.getInt(5)) ;
			person.setPersonEx(c.getInt(0)) ;
			person.setPersonGold(c.getInt(3)) ;
			person.setPersonOne(c.getInt(6)) ;
			person.setPersonTwo(c.getInt(8)) ;
			person.setPersonThree(c.getInt(7)) ;
			person.setPersonStart(c.getInt(2)) ;
			person.setPersonCity(c.getInt(1)) ;
		}
		c.close() ;
		db.close() ;
		return person ;
	}
}
