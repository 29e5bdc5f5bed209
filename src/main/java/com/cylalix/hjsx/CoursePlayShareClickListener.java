package com.cylalix.hjsx;

import android.view.View;
import android.widget.Toast;

import com.cylalix.hjsx.network.HttpClient2;

/**
 * Share button of the player: shares the course on Weibo when a network is up.
 */
final class CoursePlayShareClickListener implements View.OnClickListener {

	CoursePlayShareClickListener(CoursePlayActivity activity) {
		this.activity = activity;
	}

	final CoursePlayActivity activity;

	@Override
	public final void onClick(View v) {
		// The connection is checked first; when offline, only a toast shows and shareCourse is not
		// called.
		if (!HttpClient2.isNetworkAvailable(this.activity)) {
			Toast.makeText(this.activity, "网络连接中断,请稍后重试...", Toast.LENGTH_SHORT)
					.show();
		} else {
			CoursePlayActivity.shareCourse(this.activity);
		}
	}

}
