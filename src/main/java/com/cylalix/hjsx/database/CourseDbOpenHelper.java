/*
 * Opens the course.db3 SQLite file at schema version 2 and defines four tables, local, scan,
 * download and collect, each with an autoincrement _id and a userid column. One process-wide
 * instance is shared through getInstance, so every DbAccessor works on the same helper. When a
 * version-1 database is opened, onUpgrade rebuilds each table with the version-2 layout, copies
 * the old rows across and stamps them with the user id stored in AppPrefs.
 */
package com.cylalix.hjsx.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cylalix.hjsx.util.AppPrefs;

/**
 * 创建数据库
 * 
 * 
 */
public class CourseDbOpenHelper extends SQLiteOpenHelper {

	private static CourseDbOpenHelper instance;

	private Context context;

	private CourseDbOpenHelper(Context context) {
		super(context, "course.db3", null, 2);
		this.context = context;
	}

	/**
	 * Uses double-checked creation. The Context passed on the first call is kept for the helper's
	 * lifetime, and later arguments are ignored.
	 */
	public static CourseDbOpenHelper getInstance(Context context) {
		if (instance == null) 
			synchronized (CourseDbOpenHelper.class) {
				if (instance == null)
					instance = new CourseDbOpenHelper(context);
			}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order matters here. The version-1 upgrade copies old rows with SELECT * and
		// appends values for the trailing columns, so any new column must stay at the end of its
		// table.
		db.execSQL("create table if not exists local(_id integer primary key autoincrement,"
				+ "title varchar(50),speaker varchar(25),time varchar(50),imgLink varchar(50),"
				+ "code varchar(15),comment text,type varchar(50),playlist varchar(50),cid varchar(50),"
				+ "url varchar(50),sddirectory varchar(60),canplay varchar(1),userid varchar(20))");

		db.execSQL("create table if not exists scan(_id integer primary key autoincrement,"
				+ "title varchar(50),speaker varchar(25),time varchar(50),imgLink varchar(50),"
				+ "code varchar(15),comment text,type varchar(50),playlist varchar(50),cid varchar(50),"
				+ "url varchar(50),curposition text,userid varchar(20))");

		db.execSQL("create table if not exists download(_id integer primary key autoincrement,"
				+ "cid varchar(50),downpath varchar(100),downlength integer,totallength integer,"
				+ "title varchar(50),speaker varchar(25),time varchar(50),imgLink varchar(50)," +
						"url varchar(50),type varchar(50),userid varchar(20))");

		db.execSQL("create table if not exists collect(_id integer primary key autoincrement,"
				+ "title varchar(50),speaker varchar(25),time varchar(50),imgLink varchar(50),"
				+ "code varchar(15),comment text,type varchar(50),playlist varchar(50),cid varchar(50),"
				+ "url varchar(50),iscollect varchar(5),userid varchar(20))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String[] tables = { "local", "scan", "download", "collect" };
		// Read once before the copy, so every migrated row in all four tables is assigned to this
		// one user.
		String userid = AppPrefs.getInstance(context).getUserid();
		// Only an upgrade from version 1 is handled; any other old version leaves the tables as
		// they are.
		if (oldVersion == 1)
			try {
				db.beginTransaction();
				// 备份我的本地文件表，扫描记录表，下载表，收藏表
				for (int i = 0; i < tables.length; i++) {
					String temp = tables[i] + "_temp";
					// Renaming keeps the data and frees the name for onCreate. onCreate uses
					// create if not exists, so it would skip a table that still held the old name.
					db.execSQL("ALTER TABLE " + tables[i] + " RENAME TO " + temp);
				}
				// 创建表
				onCreate(db);
				// 恢复数据
				for (int i = 0; i < tables.length; i++) {
					String sql = "";
					// SELECT * must supply the old columns in the new order, followed by one value
					// for each added trailing column. local gets two values, 'Y' for canplay and
					// then the user id. The other tables get only the user id, so a scan row ends
					// up as its old columns plus userid.
					if (i == 0)
						sql = "INSERT INTO " + tables[i] + " SELECT *,'Y','"
								+ userid + "'" + " FROM " + tables[i] + "_temp";
					else
						sql = "INSERT INTO " + tables[i] + " SELECT *," + "'"
								+ userid + "'" + " FROM " + tables[i] + "_temp";
					db.execSQL(sql);
				}
				// 删除备份的表
				for (int i = 0; i < tables.length; i++) {
					String sql = "DROP TABLE IF EXISTS " + tables[i] + "_temp";
					db.execSQL(sql);
				}
				// Errors are only printed. The inner transaction then ends unsuccessful, which rolls
				// back the helper's own transaction too, so the version stays 1 and the migration
				// runs again at the next open.
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
	}
}
