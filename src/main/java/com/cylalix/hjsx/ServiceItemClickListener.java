/*
 * On a tap in the service list, marks that row selected and empties the shown curriculums. It then
 * fills the name, content, price and period labels from the tapped service map, shows the loading
 * indicator and starts loading that service's curriculums.
 */
package com.cylalix.hjsx;

import android.view.View;
import android.widget.AdapterView;

final class ServiceItemClickListener implements AdapterView.OnItemClickListener {
	
	final CourseSubscribedActivity activity;
	ServiceItemClickListener(CourseSubscribedActivity activity) {
		
		super();
		this.activity=activity;
		
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		activity.sortAdapter.setSelectedIndex(position);
		activity.sortAdapter.notifyDataSetChanged();
		
		// The old list is cleared in place and the adapter notified, so stale rows vanish before
		// the new load reports back.
		if (activity.curriculums != null&&activity.curriculumAdapter!= null) {
			
			activity.curriculums.clear();
			activity.curriculumAdapter.notifyDataSetChanged();
			
		}
		
		// Each service map must hold sname, des, price, period and serviceId; a missing key makes
		// toString throw.
		activity.nameText.setText("套餐名称："+activity.services.get(position).get("sname").toString());
		activity.contentText.setText("套餐内容："+activity.services.get(position).get("des").toString());
		activity.priceText.setText("套餐售价：¥"+activity.services.get(position).get("price").toString());
		activity.periodText.setText("服务期限："+activity.services.get(position).get("period").toString());
		
		activity.errorText.setVisibility(View.GONE);
		activity.loadingImage.setVisibility(View.VISIBLE);
		
		activity.loadingAnimation.start();
		activity.loadCurriculums(activity.services.get(position).get("serviceId").toString());
		
	}
}
