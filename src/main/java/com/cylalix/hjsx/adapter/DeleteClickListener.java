/*
 * Deletes one row's downloaded video when its delete button is tapped, then puts that row's
 * buttons back into the not-downloaded state.
 */
package com.cylalix.hjsx.adapter;

import android.view.View;
import android.widget.Toast;

import com.cylalix.hjsx.R;
import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.util.FileUtils;

import java.io.File;

final class DeleteClickListener implements View.OnClickListener {
	final ImpressionListAdapter adapter;

	private final File file;
	private final CourseInfo course;
	private final String localPath;
	private final ViewHolder holder;

	DeleteClickListener(ImpressionListAdapter adapter, File file,
			CourseInfo course, String localPath, ViewHolder holder) {
		this.adapter = adapter;
		this.file = file;
		this.course = course;
		this.localPath = localPath;
		this.holder = holder;
	}

	/**
	 * It does nothing if the file is already gone. Otherwise it clears the download manager's
	 * state for the course id before deleting the path, then restores the views to match what
	 * getView shows for a missing file.
	 */
	public void onClick(View v) {
		if (file.exists()) {
			adapter.downloader.removeState(course.getCid());
			FileUtils.deleteDownload(localPath);
			Toast.makeText(adapter.context, "已删除", Toast.LENGTH_SHORT).show();
			holder.downloadButton
					.setBackgroundResource(R.drawable.btn_inpression_download);
			holder.deleteButton.setVisibility(View.GONE);
		}
	}

}
