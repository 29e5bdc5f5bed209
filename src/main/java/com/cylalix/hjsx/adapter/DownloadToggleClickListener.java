/*
 * Pause/continue button of a download row. It flips the course's state in DownloadManager and
 * updates the row's status text and button image to match. segments is the progress string that
 * was split when the row was bound.
 */
package com.cylalix.hjsx.adapter;

import android.view.View;

import com.cylalix.hjsx.R;
import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.util.DownloadManager;

final class DownloadToggleClickListener implements View.OnClickListener {

	DownloadToggleClickListener(DownloadCourseAdapter adapter, CourseInfo course, DownloadViewHolder holder, String[] segments) {
		this.adapter = adapter;
		this.course = course;
		this.holder = holder;
		this.segments = segments;
	}

	final DownloadCourseAdapter adapter;
	private final CourseInfo course;
	private final DownloadViewHolder holder;
	private final String[] segments;

	@Override
	public void onClick(View v) {
		// Holding the DownloadManager class lock makes reading the state and writing the new one a
		// single step against other code that locks the same class.
		synchronized (DownloadManager.class) {
			int state = adapter.downloadManager.getState(course.getCid());
			if (state == 0) {
				// downloading -> pause
				holder.pauseButton.setBackgroundResource(R.drawable.btn_download_course_list_item_continue);
				adapter.downloadManager.setState(course.getCid(), 1);
				// Saves the percentage on screen joined to the maximum from bind time, e.g. "45%"
				// + "/" + "2000".
				adapter.downloadManager.setProgress(course.getCid(), holder.progressView.getText().toString() + "/" + segments[1]);
				holder.statusView.setText("暂停下载");
			} else if (state == 1) {
				// State 1 goes back to 0 without calling startDownload, unlike state 2 below.
				adapter.downloadManager.setState(course.getCid(), 0);
				holder.statusView.setText("正在下载");
				holder.pauseButton.setBackgroundResource(R.drawable.btn_download_course_list_item_pause);
			} else if (state == 2) {
				// paused -> resume
				holder.statusView.setText("正在下载");
				holder.pauseButton.setBackgroundResource(R.drawable.btn_download_course_list_item_pause);
				adapter.downloadManager.setState(course.getCid(), 0);
				adapter.downloadManager.startDownload(course, adapter.database);
			}
		}
	}
}
