/*
 * Receives the result of loading the course picture and puts it into the activity's picture view.
 * When loading fails, it falls back to the bundled pic drawable.
 */
package com.cylalix.hjsx;

import android.graphics.drawable.Drawable;

import com.cylalix.hjsx.util.ImageCallback;

final class CourseImageCallback implements ImageCallback {

	CourseImageCallback(CourseInformationActivity activity) {
		this.activity = activity;
	}

	final CourseInformationActivity activity;

	@Override
	public final void onFailure() {
		activity.picView.setImageDrawable(activity.getResources()
				.getDrawable(R.drawable.pic));
	}

	@Override
	public final void onImageLoaded(Integer id, String contentId,
			Drawable drawable) {
		// The id and contentId arguments are ignored, so every loaded image goes to the same view.
		activity.picView.setImageDrawable(drawable);
	}

}
