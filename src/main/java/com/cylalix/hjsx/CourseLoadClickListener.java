/*
 * Acts only while the activity has a play pending: it clears that flag and calls cancelCollect
 * with the current way. The local way also logs action code 19 for the course.
 */
package com.cylalix.hjsx;

import android.view.View;

import com.cylalix.hjsx.util.ActionLogger;

final class CourseLoadClickListener implements View.OnClickListener {

	CourseLoadClickListener(CourseInformationActivity activity) {
		this.activity = activity;
	}

	final CourseInformationActivity activity;

	@Override
	public final void onClick(View v) {
		// A way other than online or local does nothing. Because playPending is cleared first, a
		// repeat click before it is set again is ignored.
		if (activity.way.equals("online")) {
			if (activity.playPending) {
				activity.playPending = false;
				activity.cancelCollect(activity.way);
			}
		} else if (activity.way.equals("local")) {
			if (activity.playPending) {
				activity.playPending = false;
				activity.cancelCollect(activity.way);
				ActionLogger.logAction(activity, activity.course.getCid(), " ",
						"19");
			}
		}
	}
}
