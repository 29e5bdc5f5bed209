/*
 * Puts a loaded cover into the live course row tagged with the requested position, found through
 * the adapter's listView, and prints a message on failure; a row no longer showing that position
 * is skipped.
 */
package com.cylalix.hjsx.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.cylalix.hjsx.R;
import com.cylalix.hjsx.util.ImageCallback;

final class LiveCourseImageCallback implements ImageCallback {
	final LiveCourseAdapter adapter;

	LiveCourseImageCallback(LiveCourseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Integer position, String url, Drawable drawable) {
		View view = adapter.listView.findViewWithTag(position);
		if (view != null) {
			ImageView imageView = (ImageView) view.findViewById(R.id.course_on_live_list_item_imgv);
			imageView.setImageDrawable(drawable);
		}
	}

	@Override
	public void onFailure() {
		System.out.println("onError");
	}
}
