/*
 * Reacts to a tap on a category: it highlights that category, empties the shown courses, resets
 * the empty view to its loading state and loads that category's courses in the background.
 */
package com.cylalix.hjsx.view;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final CategoryListView parent;

	CategoryItemClickListener(final CategoryListView parent) {
		this.parent = parent;
	}

	public final void onItemClick(final AdapterView adapterView, final View v, final int position, final long id) {
		this.parent.categoryAdapter.setSelectedPosition(position);
		this.parent.categoryAdapter.notifyDataSetChanged();
		if (this.parent.courses != null) {
			this.parent.courses.clear();
		}
		if (this.parent.courseAdapter != null) {
			this.parent.courseAdapter.notifyDataSetChanged();
		}
		// Passing false applies the weight-2 layout to the empty view; the true given to
		// loadCourses reaches the parser as its refresh flag.
		this.parent.initViews(false);
		this.parent.startLoadingAnimation();
		this.parent.loadCourses(((Map) this.parent.categories.get(position))
				.get("tid").toString(), true);
	}
}
