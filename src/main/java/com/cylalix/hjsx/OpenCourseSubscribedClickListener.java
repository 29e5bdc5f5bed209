/*
 * Performs the same launch as the button listener: it starts CourseSubscribedActivity with
 * from_key 0 and the roll-left animations. The current activity is not finished, so back returns
 * to it.
 */
package com.cylalix.hjsx;

import android.content.Intent;
import android.view.View;

final class OpenCourseSubscribedClickListener implements View.OnClickListener {
	
	final HowSubscribedCourseActivity activity;
	OpenCourseSubscribedClickListener(HowSubscribedCourseActivity activity) {
		
		super();
		this.activity=activity;
		
	}

	@Override
	public final void onClick(View v) {
		
		Intent intent=new Intent(activity,CourseSubscribedActivity.class);
		intent.putExtra("from_key", 0);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.roll_left_in, R.anim.roll_left_out);
		
	}
}
