/*
 * Sets the course's collected flag back to "N" and restores the collect button's normal icon above
 * its text and its color state list. Because it changes views, Android requires it to run on the
 * UI thread.
 */
package com.cylalix.hjsx;

import android.graphics.drawable.Drawable;

final class UnmarkCollectedRunnable implements Runnable {

	UnmarkCollectedRunnable(CourseInformationActivity activity) {
		this.activity = activity;
	}

	final CourseInformationActivity activity;

	@Override
	public final void run() {
		activity.course.setCollected("N");
		Drawable drawable = activity.getResources().getDrawable(
				R.drawable.sl_icon_collect);
		activity.collectButton.setCompoundDrawablesWithIntrinsicBounds(null,
				drawable, null, null);
		activity.collectButton.setTextColor(activity.getResources()
				.getColorStateList(R.color.sl_textcoler));
	}
}
