/*
 * Selecting a service highlights its row, empties the curricula on display, narrows the empty view
 * to weight 2 with a spinner, and requests the curricula for that row's serviceId.
 */
package com.cylalix.hjsx.view;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Handles clicks on the services list and loads that service's curricula.
 */
final class SubscribedServiceClickListener implements AdapterView.OnItemClickListener {

	final SubscribedView owner;
	
	SubscribedServiceClickListener(SubscribedView subscribedView) {
		this.owner = subscribedView;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		owner.serviceAdapter.setSelectedIndex(position);
		owner.serviceAdapter.notifyDataSetChanged();
		
		// 改变服务后需要清空课程列表
		if (owner.curriculumList != null && owner.curriculumAdapter != null) {
			owner.curriculumList.clear();
			owner.curriculumAdapter.notifyDataSetChanged();
		}
		
		// initEmptyView comes first because showLoading uses the image and animation it creates.
		owner.initEmptyView(false);
		owner.showLoading();
		
		// 加载新服务对象下的课程
		owner.loadCurriculums(((Map) owner.serviceList.get(position)).get("serviceId").toString());
	}

}
