/*
 * Click handler that asks the course information activity to collect the course it shows,
 * identified by that course's cid.
 */
package com.cylalix.hjsx;

import android.view.View;

final class CourseCollectClickListener implements View.OnClickListener {

	CourseCollectClickListener(CourseInformationActivity activity) {
		this.activity = activity;
	}

	final CourseInformationActivity activity;

	@Override
	public final void onClick(View v) {
		activity.collectCourse(activity.course.getCid());
	}
}
