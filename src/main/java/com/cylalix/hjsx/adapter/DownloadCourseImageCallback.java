/*
 * Puts a loaded cover into the download list row whose tag equals the callback's url argument, and
 * prints a message when loading fails.
 */
package com.cylalix.hjsx.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.cylalix.hjsx.R;
import com.cylalix.hjsx.util.ImageCallback;
import com.cylalix.hjsx.view.DownloadCourseListView;

final class DownloadCourseImageCallback implements ImageCallback {
	final DownloadCourseAdapter adapter;

	DownloadCourseImageCallback(DownloadCourseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Integer position, String url, Drawable drawable) {
		// Looks the row up through the static list in DownloadCourseListView, not through the adapter.
		View view = DownloadCourseListView.getListView().findViewWithTag(url);
		// When no row on screen carries that tag, for example after it scrolled away, the image is
		// discarded.
		if (view != null) {
			ImageView imageView = (ImageView) view.findViewById(R.id.download_course_list_item_imgv);
			imageView.setImageDrawable(drawable);
		}
	}

	@Override
	public void onFailure() {
		System.out.println("onError");
	}
}
