package com.cylalix.hjsx.adapter;

import android.content.DialogInterface;

import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.util.AppPrefs;
import com.cylalix.hjsx.util.FileUtils;

/**
 * Removes the course's database record, state, progress and file, then drops it from the list.
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	DeleteConfirmListener(DownloadDeleteClickListener adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	final DownloadDeleteClickListener adapter;
	private final int position;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// All lookups below use the position captured when the row was bound, so the list must be
		// unchanged until the dialog ends.
		adapter.adapter.database.deleteDownload("cid=? and userid=?", new String[] { ((CourseInfo) adapter.adapter.items.get(position)).getCid(), AppPrefs.getInstance(adapter.adapter.context).getUserid() });
		adapter.adapter.downloadManager.removeState(((CourseInfo) adapter.adapter.items.get(position)).getCid());
		adapter.adapter.downloadManager.removeProgress(((CourseInfo) adapter.adapter.items.get(position)).getCid());
		FileUtils.deleteDownload(((CourseInfo) adapter.adapter.items.get(position)).getSubtitle());
		// Removed last because the steps above still read the item at this position.
		adapter.adapter.items.remove(position);
		// An empty list switches the view to its empty state.
		if(adapter.adapter.items.size() == 0){
			adapter.adapter.refreshWithEmptyState(true);
		}else{
			adapter.adapter.refreshWithEmptyState(false);
		}
		
		dialog.dismiss();
	}
}
