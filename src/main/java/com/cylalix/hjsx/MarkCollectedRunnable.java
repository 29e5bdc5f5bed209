/*
 * Sets the course's collected flag to "Y" and switches the collect button to the clicked icon
 * above its text, with white text. Because it changes views, Android requires it to run on the UI
 * thread.
 */
package com.cylalix.hjsx;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

final class MarkCollectedRunnable implements Runnable {
	
	MarkCollectedRunnable(CourseInformationActivity activity) {
		this.activity = activity;
	}
	
	final CourseInformationActivity activity;

	@Override
	public final void run() {
		activity.course.setCollected("Y");
		Drawable drawable = activity.getResources().getDrawable(
				R.drawable.icon_collect_clicked);
		activity.collectButton.setCompoundDrawablesWithIntrinsicBounds(null,
				drawable, null, null);
		activity.collectButton.setTextColor(Color.WHITE);
	}
}
