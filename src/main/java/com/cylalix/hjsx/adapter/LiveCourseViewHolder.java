/*
 * Caches one live course row's views, filled once by LiveCourseAdapter.getView and kept on the row
 * under a keyed tag so recycled rows skip the lookups.
 */
package com.cylalix.hjsx.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class LiveCourseViewHolder {
	LiveCourseViewHolder(LiveCourseAdapter adapter) {
		this.adapter = adapter;
	}

	LinearLayout container;
	ImageView thumbnail;
	ImageView playIcon;
	TextView titleView;
	TextView speakerView;
	TextView startTimeView;
	TextView endTimeView;
	TextView typeView;
	ImageButton playButton;
	final LiveCourseAdapter adapter;
}
