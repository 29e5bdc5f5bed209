/*
 * Starts a download of the activity's course when the download button is pressed. The static
 * DownloadConfig.enabled flag guards it, and while the flag is false further clicks do nothing.
 * The course is checked against the download list, then against this user's local courses, before
 * DownloadManager starts the job and action 15 is logged.
 */
package com.cylalix.hjsx;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.cylalix.hjsx.util.ActionLogger;
import com.cylalix.hjsx.util.AppPrefs;
import com.cylalix.hjsx.util.DownloadConfig;
import com.cylalix.hjsx.util.DownloadManager;

import java.util.List;

final class DownloadClickListener implements View.OnClickListener {

	DownloadClickListener(CourseInformationActivity activity) {
		this.activity = activity;
	}

	final CourseInformationActivity activity;

	@Override
	public final void onClick(View v) {
		if (DownloadConfig.enabled) {
			// The flag is cleared first and set back on each branch that stops without starting a
			// download. After a download starts, this method leaves it false.
			DownloadConfig.enabled = false;
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				DownloadConfig.enabled = true;
				Toast.makeText(this.activity, "SD卡不存在", Toast.LENGTH_SHORT)
						.show();
			} else {
				// Only the isDuplicate results 1 and 0 are handled.
				int flag = com.cylalix.hjsx.view.DownloadCourseListView
						.isDuplicate(this.activity.course);
				if (flag == 1) {// 当前课程未被下载
					List<?> list = this.activity.detailHelper.queryLocal(
							"cid=? and userid=?", new String[] {
									this.activity.course.getCid(),
									AppPrefs
											.getInstance(this.activity)
											.getUserid() });
					// Only an empty, non-null result counts as not stored locally; a null result
					// also goes to the already-local message.
					if (list != null && list.size() == 0) {
						// When no handler exists yet, a DownloadListManager is built before the
						// static handler is read and passed to DownloadManager.
						if (DownloadListManager.handler == null) {
							new DownloadListManager(this.activity);
						}
						DownloadManager.getInstance(
								this.activity,
								DownloadListManager.handler,
								this.activity.detailHelper).startDownload(
								this.activity.course,
								this.activity.downloadDao);// 启动下载任务
						ActionLogger.logAction(this.activity,
								this.activity.course.getCid(), " ", "15");
					} else {
						DownloadConfig.enabled = true;
						Toast.makeText(this.activity, "本地课程中已存在",
								Toast.LENGTH_SHORT).show();
					}
				} else if (flag == 0) {// 当前下载列表中已存在
					DownloadConfig.enabled = true;
					Toast.makeText(this.activity, "下载列表中已存在",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
