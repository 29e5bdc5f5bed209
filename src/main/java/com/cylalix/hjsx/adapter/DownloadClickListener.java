/*
 * Queues one course for download when its row's download button is tapped, using the adapter's
 * download manager and DAO, and reports the result in a toast.
 */
package com.cylalix.hjsx.adapter;

import android.view.View;
import android.widget.Toast;

import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.view.DownloadCourseListView;

import java.io.File;

final class DownloadClickListener implements View.OnClickListener {
	final ImpressionListAdapter adapter;

	private final CourseInfo course;
	private final File file;

	DownloadClickListener(ImpressionListAdapter adapter, CourseInfo course,
			File file) {
		this.adapter = adapter;
		this.course = course;
		this.file = file;
	}

	/**
	 * A result of 1 starts a download only if the local file is missing. A result of 0 shows the
	 * "already in list" toast. Any other value does nothing.
	 */
	public void onClick(View v) {
		int isDuplicate = DownloadCourseListView.isDuplicate(course);
		if (isDuplicate == 1) {
			if (!file.exists()) {
				adapter.downloader.startDownload(course, adapter.downloadDao);
				Toast.makeText(adapter.context, "已添加到下载列表中",
						Toast.LENGTH_SHORT).show();
			}
		} else if (isDuplicate == 0) {
			Toast.makeText(adapter.context, "下载列表中已存在", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
