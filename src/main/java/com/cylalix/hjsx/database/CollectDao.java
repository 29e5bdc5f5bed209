/*
 * Stores and reads course favourites in the collect table by passing every call to a DbAccessor
 * built from the same Context. Each write or delete opens and closes the database through that
 * accessor. Both delete methods read the user id from AppPrefs at call time, so they act on
 * whichever user is stored at that moment.
 */
package com.cylalix.hjsx.database;

import android.content.ContentValues;
import android.content.Context;

import com.cylalix.hjsx.util.AppPrefs;

import java.util.List;

/**
 * 收藏操作类
 * 
 *
 */
public final class CollectDao{
	private Context context;

	private DbAccessor dbAccessor;

	public CollectDao(Context context) {
		this.context = context;
		dbAccessor = new DbAccessor(context);
	}

	/**
	 * The selection is passed through unchanged, so callers must add any userid filter themselves;
	 * each row becomes a CourseInfo that also carries iscollect.
	 */
	public final List queryCollect(String selection, String[] selectionArgs) {
		return dbAccessor.queryCollectRows("collect", selection, selectionArgs);
	}

	public final void deleteUserCollect() {
		// 删除当前用户的收藏记录
		dbAccessor.deleteRows(
				"collect",
				"userid=?",
				new String[] { AppPrefs.getInstance(context).getUserid() });
	}

	public final void deleteCollect(String cid) {
		// 根据课程id删除收藏
		dbAccessor.deleteRows(
				"collect",
				"cid=? and userid=?",
				new String[] { cid, AppPrefs.getInstance(context).getUserid() });
	}

	/**
	 * Slots 0 to 11 map in turn to title, speaker, time, imgLink, code, comment, type, playlist,
	 * cid, url, iscollect and userid; a shorter array throws before anything is written.
	 */
	public final void insertCollect(String[] strs) {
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
		cv.put("iscollect", strs[10]);
		cv.put("userid", strs[11]);
		dbAccessor.insertRow("collect", cv);
	}
}
