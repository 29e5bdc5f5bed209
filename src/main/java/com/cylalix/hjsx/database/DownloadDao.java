/*
 * Reads and writes download records in the download table through a DbAccessor, using a fixed
 * 12-slot string array as the record format both ways. getDownload returns that array, and
 * insertDownload and updateDownload accept it, so a record can be read, changed and written back
 * without remapping. No user filter is applied here; callers supply every where clause.
 */
package com.cylalix.hjsx.database;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

/**
 * 下载操作类
 * 
 *
 */
public final class DownloadDao{
	private DbAccessor dbAccessor;

	public DownloadDao(Context context) {
		dbAccessor = new DbAccessor(context);
	}

	public final void deleteDownload(String where, String[] args) {
		dbAccessor.deleteRows("download", where, args);
	}

	/**
	 * Slot 8 is put into cid after slot 2, and ContentValues keeps the last value put for a key,
	 * so cid is taken from fields[8]. Slots 1 and 3 go into integer columns as text, and SQLite's
	 * type affinity stores numeric text there as integers.
	 */
	public final void insertDownload(String[] fields) {
		// 存入数据库
		ContentValues values = new ContentValues();
		values.put("downpath", fields[0]);
		values.put("downlength", fields[1]);
		values.put("cid", fields[2]);
		values.put("totallength", fields[3]);
		values.put("title", fields[4]);
		values.put("speaker", fields[5]);
		values.put("time", fields[6]);
		values.put("imgLink", fields[7]);
		values.put("cid", fields[8]);
		values.put("url", fields[9]);
		values.put("type", fields[10]);
		values.put("userid", fields[11]);
		dbAccessor.insertRow("download", values);
	}

	/**
	 * Uses the same slot order as insertDownload and overwrites every mapped column in all rows
	 * that match the where clause.
	 */
	public final void updateDownload(String[] fields, String where, String[] args) {
		// 存入数据库
		ContentValues values = new ContentValues();
		values.put("downpath", fields[0]);
		values.put("downlength", fields[1]);
		values.put("cid", fields[2]);
		values.put("totallength", fields[3]);
		values.put("title", fields[4]);
		values.put("speaker", fields[5]);
		values.put("time", fields[6]);
		values.put("imgLink", fields[7]);
		values.put("cid", fields[8]);
		values.put("url", fields[9]);
		values.put("type", fields[10]);
		values.put("userid", fields[11]);
		dbAccessor.updateRow("download", values, where, args);
	}

	public final String[] getDownload(String selection, String[] selectArgs) {
		return dbAccessor
				.queryDownloadFields("download", selection, selectArgs);
	}

	public final List queryDownloads(String selection, String[] selectArgs) {
		return dbAccessor.queryDownloadList(selection, selectArgs);
	}
}
