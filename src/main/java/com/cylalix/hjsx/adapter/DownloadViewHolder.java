/*
 * Caches one download row's views, looked up once in DownloadCourseAdapter.getView and kept on the
 * row under a keyed tag; the listeners update status, button and progress through it.
 */
package com.cylalix.hjsx.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class DownloadViewHolder {
	DownloadViewHolder(DownloadCourseAdapter adapter) {
		this.adapter = adapter;
	}

	TextView titleView;
	TextView speakerView;
	TextView timeView;
	ImageView thumbnail;
	TextView statusView;
	TextView progressView;
	Button pauseButton;
	Button deleteButton;
	ProgressBar progressBar;
	final DownloadCourseAdapter adapter;
}
