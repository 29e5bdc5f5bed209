/*
 * Delivers a cover image loaded in the background to the row of LocalCourseAdapter's list that
 * currently carries the requested position as its tag, and prints a message to standard output
 * when loading fails.
 */
package com.cylalix.hjsx.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.cylalix.hjsx.R;
import com.cylalix.hjsx.util.ImageCallback;

final class CourseListImageCallback implements ImageCallback {
	final LocalCourseAdapter adapter;

	CourseListImageCallback(LocalCourseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Integer position, String url, Drawable drawable) {
		// Rows are matched by their Integer position tag; a row that has scrolled away or been
		// reused gives null, and the image is dropped.
		View view = adapter.listview.findViewWithTag(position);
		if (view != null) {
			ImageView imageView = (ImageView) view.findViewById(R.id.course_list_item_imgv);
			imageView.setImageDrawable(drawable);
			drawable.setCallback(null);
		}
	}

	@Override
	public void onFailure() {
		System.out.println("onError");
	}
}
