/*
 * Click handler on the play screen that collects the course being played by passing the activity's
 * courseId to collectCourse.
 */
package com.cylalix.hjsx;

import android.view.View;

final class CoursePlayCollectClickListener implements View.OnClickListener {

	CoursePlayCollectClickListener(CoursePlayActivity activity) {
		this.activity = activity;
	}

	final CoursePlayActivity activity;

	@Override
	public final void onClick(View arg0) {
		activity.collectCourse(activity.courseId);
	}

}
