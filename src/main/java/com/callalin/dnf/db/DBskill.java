/*
 * Saves and loads one character's skill levels in the skill table of db.db, with one column per
 * skill named s followed by the skill's index.
 */
package com.callalin.dnf.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wiyun.engine.nodes.Director;

/**
 * 数据库操作--保存人物学过的技能
 * @ClassName: DBskill 
 *
 */
public class DBskill {
	
	/**
	 * 保存人物学习到的技能的等级
	 * @param skill
	 * @param personId
	 */
	public void setSkill(int[] skill, int personId) {
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		dbm.openDatabase() ;
		dbm.closeDatabase() ;
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
		for(int i = 0; i < skill.length; i++) {
			int level = skill[i] ;
			// Only levels above 0 are written, so a 0 or negative entry leaves column s<i> as
			// stored. For example, {0, 3, 0} runs a single update that sets s1 to 3.
			if(skill[i] > 0)
			{
				String sql = "update skill set s"+i+"='"+level+"' where personId='"+personId+"'" ;
				db.execSQL(sql) ;
			}
		}
		db.close() ;
	}
	
	/**
	 * 获得人物学过的技能信息
	 * @param personId
	 * @return
	 */
	public int[] getSkill(int personId) {
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		dbm.openDatabase() ;
		dbm.closeDatabase() ;
		// The twelve slots are filled from the first twelve columns of the first matching row, and
		// stay all zeros when no row matches.
		int[] skills = new int[12] ;
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
		String sql = "select * from skill where personId = '"+personId+"'" ;
		Cursor c = db.rawQuery(sql, null) ;
		if(c.getCount() != 0) {
			c.moveToFirst() ;
			for(int i = 0; i < skills.length; i++) {
				skills[i] = c.getInt(i) ;
			}
		}
		c.close() ;
		db.close() ;
		return skills ;
	}
}
