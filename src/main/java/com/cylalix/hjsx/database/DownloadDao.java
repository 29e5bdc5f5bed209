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
	 * Expects the 12-entry layout from queryDownloadFields; cid is put twice, and the value at
	 * index 8 wins.
	 */
	public final void insertDownload(String[] flages) {
		// 存入数据库
		ContentValues values = new ContentValues();
		values.put("downpath", flages[0]);
		values.put("downlength", flages[1]);
		values.put("cid", flages[2]);
		values.put("totallength", flages[3]);
		values.put("title", flages[4]);
		values.put("speaker", flages[5]);
		values.put("time", flages[6]);
		values.put("imgLink", flages[7]);
		values.put("cid", flages[8]);
		values.put("url", flages[9]);
		values.put("type", flages[10]);
		values.put("userid", flages[11]);
		dbAccessor.insertRow("download", values);
	}

	/**
	 * Same layout and overwrite of cid as insertDownload; rows matching where get every field
	 * replaced.
	 */
	public final void updateDownload(String[] flages, String where, String[] args) {
		// 存入数据库
		ContentValues values = new ContentValues();
		values.put("downpath", flages[0]);
		values.put("downlength", flages[1]);
		values.put("cid", flages[2]);
		values.put("totallength", flages[3]);
		values.put("title", flages[4]);
		values.put("speaker", flages[5]);
		values.put("time", flages[6]);
		values.put("imgLink", flages[7]);
		values.put("cid", flages[8]);
		values.put("url", flages[9]);
		values.put("type", flages[10]);
		values.put("userid", flages[11]);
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
