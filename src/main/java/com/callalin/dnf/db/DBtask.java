/*
 * Stores a character's task progress in the task table of db.db as one taskId and task_state pair
 * per person row. getTask returns that pair as a map, and setTask writes a map back into the same
 * row.
 */
package com.callalin.dnf.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wiyun.engine.nodes.Director;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 数据库操作--人物的任务信息
 * @ClassName: DBtask 
 *
 */
public class DBtask {

	
	/**
	 * 获得任务进度
	 * @param personId
	 * @return
	 */
	public Map<Integer, Integer> getTask(int personId) {
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		dbm.openDatabase() ;
		dbm.closeDatabase() ;
        // Holds at most one entry, since only the first matching row is read, and is empty when
        // the person has no task row.
        Map<Integer, Integer> task = new HashMap<Integer, Integer>();
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
		String sql = "select * from task where personId = '"+personId+"'" ;
		Cursor c = db.rawQuery(sql, null) ;
		if(c.getCount() != 0) {
			c.moveToFirst() ;
            // By select * position, column 2 becomes the map key and column 1 its value.
            int taskId = c.getInt(2);
            int task_finish = c.getInt(1);
            task.put(taskId, task_finish);
		}
		c.close() ;
		db.close() ;
        return task;
	}

	/**
	 * 人物任务进度存档
	 * @param personId
	 * @param progress
	 */
	public void setTask(int personId, Map<Integer, Integer> progress) {
		DBManager dbm = new DBManager(Director.getInstance().getContext()) ;
		dbm.openDatabase() ;
		dbm.closeDatabase() ;
		SQLiteDatabase db = dbm.openDatabase(DBManager.DB_PATH + "/"
				+ "db.db") ;
        Iterator<Map.Entry<Integer, Integer>> itr = progress.entrySet().iterator();
        Map.Entry<Integer, Integer> entry;
        while (itr.hasNext()) {
            entry = itr.next();
            // Every entry rewrites both columns of the same personId row, so when the map has
            // several entries, only the one iterated last remains stored.
            String sql = "update task set taskId='"+ entry.getKey() + "',task_state='" + entry.getValue() + "' where personId='"+personId+"'" ;
            db.execSQL(sql) ;
        }
		db.close() ;
	}
	
}
