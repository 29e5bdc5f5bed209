/*
 * Play button of a live course row. An unsubscribed course, with isSubscribed "N", opens the
 * subscription page with its cid. A subscribed one opens the live player with its date and url
 * once the scheduled time has passed.
 */
package com.cylalix.hjsx.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cylalix.hjsx.CourseOnLiveActivity;
import com.cylalix.hjsx.HowSubscribedCourseActivity;
import com.cylalix.hjsx.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class LiveCourseButtonClickListener implements View.OnClickListener {
	LiveCourseButtonClickListener(LiveCourseAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	final LiveCourseAdapter adapter;
	private final int position;

	@Override
	public void onClick(View v) {
		if (((String) ((Map) adapter.items.get(position)).get("isSubscribed")).equals("N")) {  //点击了未订阅
			Intent intent = new Intent(adapter.context, HowSubscribedCourseActivity.class);
			String cid = (String) ((Map) adapter.items.get(position)).get("cid");
			intent.putExtra("cid", cid);
			adapter.context.startActivity(intent);
			((Activity) adapter.context).overridePendingTransition(R.anim.roll_left_in, R.anim.roll_left_out);
		}else{
			String url = (String) ((Map) adapter.items.get(position)).get("url");
			String onLiveTime  = (String) ((Map) adapter.items.get(position)).get("date");
			// date is parsed from its start with this pattern, and the result is compared with the
			// device clock in milliseconds.
			DateFormat format = new  SimpleDateFormat("yyyy年MM月dd日HH时mm分");
			Date date;
			try {
				date = format.parse(onLiveTime);
				long onLiveMillis = date.getTime();
				long current   = System.currentTimeMillis();
				// Before the scheduled time only a toast is shown and no page opens.
				if(current<onLiveMillis ){
					Toast.makeText(adapter.context, "直播时间还没到", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent(adapter.context, CourseOnLiveActivity.class);
					intent.putExtra("time",onLiveTime);
					intent.putExtra("url",url);
					adapter.context.startActivity(intent);
				}
			} catch (Exception e) {
			}
			
		}
	}
}
