/*
 * Copies the bundled save database from the raw resources into the app's database directory on
 * first use, then opens it with SQLite.
 */
package com.callalin.dnf.db;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.callalin.dnf.R;

/**
 * 数据库管理--首次使用时把R.raw.db复制到应用的数据库目录
 */
public class DBManager {

	/**
	 * Each constructor sets this to the directory that holds db.db; the DB classes build their
	 * file path from it, so a DBManager must be constructed first.
	 */
	public static String DB_PATH ;
	private Context context ;
	private SQLiteDatabase database ;

	public DBManager(Context context) {
		this.context = context ;
		DB_PATH = context.getDatabasePath("db.db").getParent() ;
	}

	public void openDatabase() {
		database = openDatabase(DB_PATH + "/" + "db.db") ;
	}

	public void closeDatabase() {
		if(database != null) {
			database.close() ;
			database = null ;
		}
	}

	/**
	 * 打开数据库, 文件不存在时先复制R.raw.db
	 * @param dbfile
	 * @return
	 */
	public SQLiteDatabase openDatabase(String dbfile) {
		File file = new File(dbfile) ;
		if(!file.exists()) {
			file.getParentFile().mkdirs() ;
			try (InputStream is = context.getResources().openRawResource(R.raw.db);
					OutputStream os = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192] ;
				int count ;
				// read returns -1 at the end of the stream, which stops the loop; each pass writes
				// only the bytes actually read.
				while((count = is.read(buffer)) > 0) {
					os.write(buffer, 0, count) ;
				}
			} catch (IOException e) {
				throw new RuntimeException(e) ;
			}
		}
		return SQLiteDatabase.openOrCreateDatabase(file, null) ;
	}
}
