/*
 * Keeps per-user course scan records, including a curposition value, in the scan table by
 * forwarding each call to a DbAccessor. deleteUserScan, getScanPosition and queryScans limit
 * themselves to the user id in AppPrefs. The update, delete and existence methods use whatever
 * clause the caller gives.
 */
package com.cylalix.hjsx.database;

import android.content.ContentValues;
import android.content.Context;

import com.cylalix.hjsx.util.AppPrefs;

import java.util.List;

/**
 * 课程扫描记录操作类
 * 
 *
 */
public final class ScanDao{
	private Context context;

	private DbAccessor dbAccessor;

	public ScanDao(Context context) {
		this.context = context;
		dbAccessor = new DbAccessor(context);
	}

	public final void deleteUserScan() {
		dbAccessor.deleteRows(
				"scan",
				"userid=?",
				new String[] { AppPrefs.getInstance(context).getUserid() });
	}

	/**
	 * Returns "0" when the current user has no scan row for the course.
	 */
	public final String getScanPosition(String cid) {
		return dbAccessor.getScanPosition(cid);
	}

	/**
	 * args start with the new value for the column, followed by the where arguments.
	 */
	public final void updateScan(String column, String where, String[] args) {
		dbAccessor.updateColumn("scan", column, where, args);
	}

	public final void deleteScan(String where, String[] args) {
		dbAccessor.deleteRows("scan", where, args);

	}

	/**
	 * Slot 10 goes to userid and slot 11 to curposition; this order differs from insertCollect,
	 * where slot 10 is iscollect.
	 */
	public final void insertScan(String[] strs) {
		// strs是一个数组，长度为12，存入数据库中相应字段值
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
		cv.put("userid", strs[10]);
		cv.put("curposition", strs[11]);
		dbAccessor.insertRow("scan", cv);
	}

	/**
	 * Returns the current user's rows only, newest first.
	 */
	public final List queryScans() {

		return dbAccessor.queryUserRows("scan");
	}

	public final boolean hasScan(String selection, String[] args) {

		return dbAccessor.hasRows("scan", selection, args);
	}

}
