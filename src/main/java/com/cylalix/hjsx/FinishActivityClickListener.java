/*
 * Closes HowSubscribedCourseActivity on click; overridePendingTransition right after finish makes
 * the exit use the roll-right animations.
 */
package com.cylalix.hjsx;

import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener {
	
	final HowSubscribedCourseActivity activity;
	FinishActivityClickListener(HowSubscribedCourseActivity activity) {
		
		super();
		this.activity=activity;
		
	}

	@Override
	public final void onClick(View view) {
		
		activity.finish();
		activity.overridePendingTransition(R.anim.roll_right_in, R.anim.roll_right_out);		
	}

}
