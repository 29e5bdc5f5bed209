/*
 * Puts a loaded cover into the SubscribedCourseAdapter row tagged with the requested position,
 * found in the adapter's listView, and prints a message when loading fails.
 */
package com.cylalix.hjsx.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.cylalix.hjsx.R;
import com.cylalix.hjsx.util.ImageCallback;

final class SubscribedCourseImageCallback implements ImageCallback {
	final SubscribedCourseAdapter adapter;

	SubscribedCourseImageCallback(SubscribedCourseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Integer position, String url, Drawable drawable) {
		View view = adapter.listView.findViewWithTag(position);
		// A row that has scrolled away or now shows another position is not found, so the image is
		// dropped.
		if (view != null) {
			ImageView imageView = (ImageView) view.findViewById(R.id.course_subscribed_course_list_item_imgv);
			imageView.setImageDrawable(drawable);
		}
	}

	@Override
	public void onFailure() {
		System.out.println("onError");
	}
}
