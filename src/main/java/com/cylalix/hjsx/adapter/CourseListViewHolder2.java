/*
 * Keeps one course row's icon and text views together with the LocalCourseAdapter that created it.
 */
package com.cylalix.hjsx.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CourseListViewHolder2 {
	CourseListViewHolder2(LocalCourseAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView leftIcon;
	ImageView rightIcon;
	TextView subtitleView;
	TextView timeView;
	TextView titleView;
	final LocalCourseAdapter adapter;
}
