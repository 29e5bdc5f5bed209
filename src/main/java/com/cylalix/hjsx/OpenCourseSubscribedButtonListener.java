/*
 * Opens CourseSubscribedActivity from HowSubscribedCourseActivity with extra from_key set to 0.
 * overridePendingTransition follows startActivity so the roll-left animations apply to this
 * launch.
 */
package com.cylalix.hjsx;

import android.content.Intent;
import android.view.View;

final class OpenCourseSubscribedButtonListener implements View.OnClickListener {
	
	final HowSubscribedCourseActivity activity;
	OpenCourseSubscribedButtonListener(HowSubscribedCourseActivity activity) {
		
		super();
		this.activity=activity;
		
	}

	@Override
	public final void onClick(View view) {
		
		Intent intent=new Intent(activity,CourseSubscribedActivity.class);
		intent.putExtra("from_key", 0);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.roll_left_in, R.anim.roll_left_out);
	}

}
