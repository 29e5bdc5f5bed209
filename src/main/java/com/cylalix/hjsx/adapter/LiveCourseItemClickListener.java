/*
 * Click handler for a live course row's container; its onClick is empty, so tapping the row does
 * nothing.
 */
package com.cylalix.hjsx.adapter;

import android.view.View;

final class LiveCourseItemClickListener implements View.OnClickListener {
	final LiveCourseAdapter adapter;

	LiveCourseItemClickListener(LiveCourseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}
}
