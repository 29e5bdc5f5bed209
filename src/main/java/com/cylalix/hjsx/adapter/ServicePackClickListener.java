/*
 * Opens CourseSubscribedActivity for the service pack at the bound position, passing its sid as
 * service_id along with from_key 1, and plays a left-roll transition.
 */
package com.cylalix.hjsx.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cylalix.hjsx.CourseSubscribedActivity;
import com.cylalix.hjsx.R;

import java.util.Map;

final class ServicePackClickListener implements View.OnClickListener {
	ServicePackClickListener(ServicePackAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	final ServicePackAdapter adapter;
	private final int position;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,CourseSubscribedActivity.class);
		intent.putExtra("from_key", 1);
		// The row's Map must hold a sid, since calling toString on a missing one throws.
		String sid = ((Map) adapter.items.get(position)).get("sid").toString();
		intent.putExtra("service_id",sid);
		adapter.context.startActivity(intent);
		((Activity) adapter.context).overridePendingTransition(R.anim.roll_left_in, R.anim.roll_left_out);
	}
}
