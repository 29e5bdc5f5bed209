/*
 * Dialog handler that deletes viewing history. Choice 0 removes one entry by position from the
 * static CourseListView list, together with its stored rows matched by course id and current user
 * id. The owner view is refreshed after either choice.
 */
package com.cylalix.hjsx.view;

import android.content.DialogInterface;

import com.cylalix.hjsx.util.AppPrefs;

final class HistoryDeleteListener implements DialogInterface.OnClickListener {

	final CourseListView owner;
	private final int position;
	private final String courseId;
	
	HistoryDeleteListener(CourseListView courseListView, int position,
			String courseId) {
		this.owner = courseListView;
		this.position = position;
		this.courseId = courseId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			
			// position must still index the list; the removal shifts later entries down by one.
			CourseListView.courseList.remove(position);
			owner.scanDao.deleteScan("cid=? and userid=?", new String[]{
				courseId, AppPrefs.getInstance(owner.context).getUserid()
			});
			
		} else if (which == 1) {
			
			// Index 1 empties both the in-memory list and the current user's stored history.
			CourseListView.courseList.clear();
			owner.scanDao.deleteUserScan();
		}
		
		owner.refresh();
	}

}
