/*
 * Runs every SQLite read and write for the course tables on the shared CourseDbOpenHelper and
 * turns query rows into CourseInfo lists or string arrays. Each public method takes a class-wide
 * lock, opens the database, runs one statement, closes the helper and returns, so no cursor or
 * connection outlives a call. Locking on DbAccessor.class rather than on the instance matters
 * because all instances share one helper: without it, one call's close could shut the connection
 * another call is using. Methods that filter by user read the id from AppPrefs on each call.
 */
package com.cylalix.hjsx.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作实现类
 * 
 *
 */
public class DbAccessor extends BaseDao {

	/**
	 * Process-wide singleton; closing it here closes the connection for every DbAccessor instance
	 * until the next openDatabase.
	 */
	private CourseDbOpenHelper helper;
	private Context context;
	private SQLiteDatabase database;

	public DbAccessor(Context context) {
		this.context = context;
		helper = CourseDbOpenHelper.getInstance(context);
	}

	/**
	 * Falls back to a read-only connection when a writable one cannot be opened, for example when
	 * storage is full.
	 */
	private void openDatabase() {
		try {
			database = helper.getWritableDatabase();
		} catch (SQLiteException e) {
			database = helper.getReadableDatabase();
		}
	}

	/**
	 * Clears the field so the closed connection is not reused; the next call reopens it through
	 * the helper.
	 */
	private void closeDatabase() {
		if (helper != null) {
			helper.close();
			database = null;
		}
	}

	/**
	 * Returns the curposition of the newest scan row (highest _id) for this course and the current
	 * user, or "0" when there is no such row.
	 */
	public final String getScanPosition(String cid) {
		synchronized (DbAccessor.class) {
			openDatabase();
			// 按课程id和用户id确定位置
			Cursor c = database
					.query("scan", new String[] { "curposition" },
							"cid=? and userid=?",
							new String[] {
									cid,
									AppPrefs.getInstance(context).getUserid() },
									null, null, "_id desc", null);
			c.moveToFirst();
			String position = "0";
			if (c != null && c.getCount() != 0) {
				position = c.getString(c.getColumnIndex("curposition"));
			}
			c.close();
			closeDatabase();
			return position;
		}
	}

	/**
	 * Lists the current user's rows in the given table, newest first, and reads ten named columns
	 * into each CourseInfo, so the table must contain all of those columns.
	 */
	public final List queryUserRows(String tableName) {
		synchronized (DbAccessor.class) {
			List<CourseInfo> courses = new ArrayList<CourseInfo>();
			openDatabase();
			Cursor c = database
					.query(tableName,
							null,
							"userid=?",
							new String[] { AppPrefs.getInstance(context)
									.getUserid() }, null, null, "_id desc",
									null);
			// The row count drives the loop; with zero rows the cursor is closed and an empty list
			// is returned.
			int num = c.getCount();
			c.moveToFirst();
			if (num != 0) {
				for (int i = 0; i < num; i++) {
					CourseInfo course = new CourseInfo();
					// 读取数据
					course.setName(c.getString(c.getColumnIndex("title")));
					course.setLecturer(c.getString(c
							.getColumnIndex("speaker")));
					course.setDate(c.getString(c.getColumnIndex("time")));
					course.setCoverImage(c.getString(c
							.getColumnIndex("imgLink")));
					course.setCode(c.getString(c.getColumnIndex("code")));
					course.setComment(c.getString(c.getColumnIndex("comment")));
					course.setType(c.getString(c.getColumnIndex("type")));
					course.setPlaylist(c.getString(c.getColumnIndex("playlist")));
					course.setCid(c.getString(c.getColumnIndex("cid")));
					course.setUrl(c.getString(c.getColumnIndex("url")));
					courses.add(course);
					c.moveToNext();
				}
			}
			c.close();
			closeDatabase();
			return courses;
		}
	}

	/**
	 * Unlike queryUserRows it applies no userid filter and no ordering. The local table's
	 * sddirectory and canplay columns are carried in the subtitle and note fields.
	 */
	public final List queryRows(String tableName, String selection,
			String[] selectArgs) {
		synchronized (DbAccessor.class) {
			List<CourseInfo> courses = new ArrayList<CourseInfo>();
			openDatabase();
			Cursor c = database.query(tableName, null, selection, selectArgs,
					null, null, null, null);
			int num = c.getCount();
			c.moveToFirst();
			if (num != 0) {
				for (int i = 0; i < num; i++) {
					CourseInfo course = new CourseInfo();
					course.setName(c.getString(c.getColumnIndex("title")));
					course.setLecturer(c.getString(c.getColumnIndex("speaker")));
					course.setDate(c.getString(c.getColumnIndex("time")));
					course.setCoverImage(c.getString(c.getColumnIndex("imgLink")));
					course.setCode(c.getString(c.getColumnIndex("code")));
					course.setComment(c.getString(c.getColumnIndex("comment")));
					course.setType(c.getString(c.getColumnIndex("type")));
					course.setPlaylist(c.getString(c.getColumnIndex("playlist")));
					course.setCid(c.getString(c.getColumnIndex("cid")));
					course.setUrl(c.getString(c.getColumnIndex("url")));
					course.setSubtitle(c.getString(c.getColumnIndex("sddirectory")));
					course.setNote(c.getString(c.getColumnIndex("canplay")));
					courses.add(course);
					c.moveToNext();
				}
			}
			c.close();
			closeDatabase();
			return courses;
		}
	}

	/**
	 * Same mapping as queryRows, except that iscollect goes into the collected field in place of
	 * sddirectory and canplay.
	 */
	public final List queryCollectRows(String tableName, String selection,
			String[] selectArgs) {
		synchronized (DbAccessor.class) {
			List<CourseInfo> courses = new ArrayList<CourseInfo>();
			openDatabase();
			Cursor c = database.query(tableName, null, selection, selectArgs,
					null, null, null, null);
			int num = c.getCount();
			c.moveToFirst();
			if (num != 0) {
				for (int i = 0; i < num; i++) {
					CourseInfo course = new CourseInfo();
					course.setName(c.getString(c.getColumnIndex("title")));
					course.setLecturer(c.getString(c.getColumnIndex("speaker")));
					course.setDate(c.getString(c.getColumnIndex("time")));
					course.setCoverImage(c.getString(c.getColumnIndex("imgLink")));
					course.setCode(c.getString(c.getColumnIndex("code")));
					course.setComment(c.getString(c.getColumnIndex("comment")));
					course.setType(c.getString(c.getColumnIndex("type")));
					course.setPlaylist(c.getString(c.getColumnIndex("playlist")));
					course.setCid(c.getString(c.getColumnIndex("cid")));
					course.setUrl(c.getString(c.getColumnIndex("url")));
					course.setCollected(c.getString(c
							.getColumnIndex("iscollect")));
					courses.add(course);
					c.moveToNext();
				}
			}
			c.close();
			closeDatabase();
			return courses;
		}
	}

	/**
	 * Reads only the columns the download table shares with the other tables, plus downpath, which
	 * is carried in subtitle.
	 */
	public final List queryDownloadList(String selection, String[] selectArgs) {
		synchronized (DbAccessor.class) {
			List<CourseInfo> courses = new ArrayList<CourseInfo>();
			openDatabase();
			Cursor c = database.query("download", null, selection, selectArgs,
					null, null, null, null);
			int num = c.getCount();
			c.moveToFirst();
			if (num != 0) {
				for (int i = 0; i < num; i++) {
					CourseInfo course = new CourseInfo();
					course.setName(c.getString(c.getColumnIndex("title")));
					course.setLecturer(c.getString(c.getColumnIndex("speaker")));
					course.setDate(c.getString(c.getColumnIndex("time")));
					course.setCoverImage(c.getString(c.getColumnIndex("imgLink")));
					course.setCid(c.getString(c.getColumnIndex("cid")));
					course.setUrl(c.getString(c.getColumnIndex("url")));
					course.setSubtitle(c.getString(c.getColumnIndex("downpath")));
					course.setType(c.getString(c.getColumnIndex("type")));
					courses.add(course);
					c.moveToNext();
				}
			}
			c.close();
			closeDatabase();
			return courses;
		}
	}

	/**
	 * Hands the where clause and args straight to SQLiteDatabase.update, so a null where updates
	 * every row.
	 */
	public final void updateRow(String tableName, ContentValues cv, String where,
			String[] args) {
		synchronized (DbAccessor.class) {
			openDatabase();
			database.update(tableName, cv, where, args);
			closeDatabase();
		}
	}

	/**
	 * The SQL is built by concatenation, so args must hold the new value first and then the values
	 * for the where placeholders. Example: updateColumn("local", "canplay", "cid=?", {"Y", "42"})
	 * runs update local set canplay=? where cid=? with those two values.
	 */
	public final void updateColumn(String tableName, String columnName, String where,
			String[] args) {
		synchronized (DbAccessor.class) {
			openDatabase();
			String sql = "update " + tableName + " set " + columnName
					+ "=? where " + where;
			database.execSQL(sql, args);
			closeDatabase();
		}
	}

	public final void insertRow(String tableName, ContentValues cv) {
		synchronized (DbAccessor.class) {
			openDatabase();
			database.insert(tableName, null, cv);
			closeDatabase();
		}
	}

	/**
	 * A null where deletes every row in the table.
	 */
	public final void deleteRows(String tableName, String where, String[] args) {
		synchronized (DbAccessor.class) {
			openDatabase();
			database.delete(tableName, where, args);
			closeDatabase();
		}
	}

	/**
	 * The cursor is used only for its count, so the result is true when at least one row matches.
	 */
	public final boolean hasRows(String tableName, String selection, String[] args) {
		synchronized (DbAccessor.class) {
			openDatabase();
			Cursor c = database.query(tableName, null, selection, args, null,
					null, null, null);
			int num = c.getCount();
			c.moveToFirst();
			boolean flag = (num != 0) ? true : false;
			c.close();
			closeDatabase();
			return flag;
		}
	}

	/**
	 * Fills a 12-slot array from the first matching row, in the slot order that insertDownload and
	 * updateDownload read, so a record can be edited and written back. With no match every slot
	 * stays null. downlength and totallength are returned as text, and slots 2 and 8 both hold
	 * cid.
	 */
	public final String[] queryDownloadFields(String tableName, String selection,
			String[] selectArgs) {
		synchronized (DbAccessor.class) {
			openDatabase();
			String[] fields = new String[12];
			Cursor c = database.query(tableName, null, selection, selectArgs,
					null, null, null, null);
			int num = c.getCount();
			c.moveToFirst();
			if (num != 0) {
				fields[0] = c.getString(c.getColumnIndex("downpath"));
				fields[1] = c.getString(c.getColumnIndex("downlength"));
				fields[2] = c.getString(c.getColumnIndex("cid"));
				fields[3] = c.getString(c.getColumnIndex("totallength"));
				fields[4] = c.getString(c.getColumnIndex("title"));
				fields[5] = c.getString(c.getColumnIndex("speaker"));
				fields[6] = c.getString(c.getColumnIndex("time"));
				fields[7] = c.getString(c.getColumnIndex("imgLink"));
				fields[8] = c.getString(c.getColumnIndex("cid"));
				fields[9] = c.getString(c.getColumnIndex("url"));
				fields[10] = c.getString(c.getColumnIndex("type"));
				fields[11] = c.getString(c.getColumnIndex("userid"));
			}
			c.close();
			closeDatabase();
			return fields;
		}
	}

}
