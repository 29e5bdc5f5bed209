/*
 * Carries out a confirmed delete of one download row. It removes the database record for the
 * course and the current user, clears the course's state and progress in the download manager, and
 * deletes the file. It then drops the item and refreshes the list, asking for the empty state when
 * no items remain.
 */
package com.cylalix.hjsx.adapter;

import android.content.DialogInterface;

import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.util.AppPrefs;
import com.cylalix.hjsx.util.FileUtils;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	DeleteConfirmListener(DownloadDeleteClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	final DownloadDeleteClickListener parent;
	private final int position;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.adapter.database.deleteDownload("cid=? and userid=?", new String[] { ((CourseInfo) parent.adapter.items.get(position)).getCid(), AppPrefs.getInstance(parent.adapter.context).getUserid() });
		parent.adapter.downloadManager.removeState(((CourseInfo) parent.adapter.items.get(position)).getCid());
		parent.adapter.downloadManager.removeProgress(((CourseInfo) parent.adapter.items.get(position)).getCid());
		FileUtils.deleteDownload(((CourseInfo) parent.adapter.items.get(position)).getSubtitle());
		// Removal comes last because each step above reads the course at this position, which was
		// captured when the row was bound.
		parent.adapter.items.remove(position);
		if(parent.adapter.items.size() == 0){
			parent.adapter.refreshWithEmptyState(true);
		}else{
			parent.adapter.refreshWithEmptyState(false);
		}
		
		dialog.dismiss();
	}
}
