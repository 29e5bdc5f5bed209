/*
 * Handles a tap on a left-hand category. It marks the row selected, empties the visible course
 * list, switches the empty view to its narrow weight-2 layout with a spinner, and requests the
 * courses for that category's tid.
 */
package com.cylalix.hjsx.view;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class SortLevelOneClickListener implements AdapterView.OnItemClickListener {

	final SortView owner;
	
	SortLevelOneClickListener(SortView sortView) {
		this.owner = sortView;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		owner.levelOneAdapter.setSelectedPosition(position);
		owner.levelOneAdapter.notifyDataSetChanged();
		
		if (owner.courseList != null) {
			owner.courseList.clear();
		}
		if (owner.courseAdapter != null) {
			owner.courseAdapter.notifyDataSetChanged();
		}
		
		// initEmptyView must run before showLoading, because showLoading uses the image and
		// animation that initEmptyView sets up.
		owner.initEmptyView(false);
		owner.showLoading();
		
		// 加载新cid的图文课程列表
		owner.loadCourses(((Map) owner.levelOneList.get(position)).get("tid").toString());
	}

}
