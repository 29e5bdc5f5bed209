package com.cylalix.hjsx;

import android.view.View;

final class CoursePlayClickListener implements android.view.View.OnClickListener {

	CoursePlayClickListener(CoursePlayActivity activity) {
		this.activity = activity;
	}

	final CoursePlayActivity activity;

	@Override
	public final void onClick(View arg0) {
		activity.collectCourse(activity.courseId);
	}

}
