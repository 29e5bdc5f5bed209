package com.cylalix.hjsx;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click on a service package: highlights the row, clears the old curriculum list, fills the
 * package detail views and starts loading that package's curriculums.
 */
final class ServiceItemClickListener implements AdapterView.OnItemClickListener {
	
	final CourseSubscribedActivity activity;
	ServiceItemClickListener(CourseSubscribedActivity activity) {
		
		super();
		this.activity=activity;
		
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		activity.serviceAdapter.getItemView(position);
		activity.serviceAdapter.notifyDataSetChanged();
		
		// Either may still be null if no curriculum load has finished yet, so the clear and
		// refresh are skipped then.
		if (activity.curriculums != null&&activity.curriculumAdapter!= null) {
			
			activity.curriculums.clear();
			activity.curriculumAdapter.notifyDataSetChanged();
			
		}
		
		activity.nameView.setText("套餐名称："+activity.services.get(position).get("sname").toString());
		activity.descView.setText("套餐内容："+activity.services.get(position).get("des").toString());
		activity.priceView.setText("套餐售价：¥"+activity.services.get(position).get("price").toString());
		activity.periodView.setText("服务期限："+activity.services.get(position).get("period").toString());
		
		activity.hintView.setVisibility(View.GONE);
		activity.contentView.setVisibility(View.VISIBLE);
		
		// Thread.start throws if this thread was already started, so a second click only works if
		// curriculumThread is replaced between clicks.
		activity.curriculumThread.start();
		activity.loadCurriculums(activity.services.get(position).get("serviceId").toString());
		
	}
}
