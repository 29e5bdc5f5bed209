package com.cylalix.hjsx;

import android.view.View;

final class CourseRefreshListener implements View.OnClickListener {

	CourseRefreshListener(CourseInformationActivity activity) {
		this.activity = activity;
	}

	final CourseInformationActivity activity;

	@Override
	public final void onClick(View v) {
		activity.collectCourse(activity.course.getCid());
	}
}
