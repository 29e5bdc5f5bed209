/*
 * Manages local course records in the local table through a DbAccessor. It maps a fixed-position
 * string array to columns on insert and returns CourseInfo lists on query. deleteLocal limits
 * itself to the user id in AppPrefs, while queries and column updates use only the caller's
 * clause.
 */
package com.cylalix.hjsx.database;

import android.content.ContentValues;
import android.content.Context;

import com.cylalix.hjsx.util.AppPrefs;

import java.util.List;

/**
 * 本地课程操作类
 * 
 *
 */
public final class LocalDao{
	private Context context;

	private DbAccessor dbAccessor;

	public LocalDao(Context context) {
		this.context = context;
		dbAccessor = new DbAccessor(context);
	}

	public final List queryLocal(String selection, String[] selectionArgs) {
		return dbAccessor.queryRows("local", selection, selectionArgs);
	}

	public final void deleteLocal(String cid) {
		// 按课程id删除本地课程
		dbAccessor.deleteRows(
				"local",
				"cid=? and userid=?",
				new String[] { cid, AppPrefs.getInstance(context).getUserid() });
	}

	/**
	 * args must begin with the new column value, followed by the values for the where
	 * placeholders.
	 */
	public final void updateColumn(String column, String where, String[] args) {
		// 更新本地课程表中的指定字段
		dbAccessor.updateColumn("local", column, where, args);
	}

	/**
	 * The slot order differs from the table's column order: slot 11 goes to userid and slot 12 to
	 * canplay.
	 */
	public final void insertLocal(String[] strs) {
		// strs是一个数组，长度为13，存入数据库中相应字段值
		ContentValues cv = new ContentValues();
		cv.put("title", strs[0]);
		cv.put("speaker", strs[1]);
		cv.put("time", strs[2]);
		cv.put("imgLink", strs[3]);
		cv.put("code", strs[4]);
		cv.put("comment", strs[5]);
		cv.put("type", strs[6]);
		cv.put("playlist", strs[7]);
		cv.put("cid", strs[8]);
		cv.put("url", strs[9]);
		cv.put("sddirectory", strs[10]);
		cv.put("userid", strs[11]);
		cv.put("canplay", strs[12]);
		dbAccessor.insertRow("local", cv);
	}

}
