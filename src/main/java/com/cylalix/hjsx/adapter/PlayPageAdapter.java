/*
 * Lists a course's pages, each a Map holding loadtime and pagetitle, and shows the start time as
 * hours:minutes:seconds next to the title. Every call inflates a new row and ignores convertView.
 */
package com.cylalix.hjsx.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.hjsx.R;

import java.util.List;
import java.util.Map;

public final class PlayPageAdapter extends BaseAdapter {
	private List items;
	private Context context;

	public PlayPageAdapter(Context context, List<Map<String, Object>> list) {
		this.context = context;
		this.items = list;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(R.layout.course_play_lv_item, null, true);
		TextView timeView = (TextView) convertView.findViewById(R.id.course_play_lv_item_tv1);
		TextView titleView = (TextView) convertView.findViewById(R.id.course_play_lv_item_tv2);
		// Both text views get a fixed height of 56 pixels and are centred vertically.
		timeView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 56));
		titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 56));
		timeView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		// loadtime is given in seconds
		String timeStr = ((Map) items.get(position)).get("loadtime").toString();
		// A loadtime that is not an integer is logged and then shown as 0:0:0.
		int time = 0;
		try{
			time = Integer.parseInt(timeStr);
		}catch (NumberFormatException e) {
			Log.d("NumberFormatException", "获取的loadtime有问题  "+timeStr);
		}
		// For example, 3725 seconds gives hours 1, minutes 2 and seconds 3725 - 3600 - 120 = 5,
		// shown without padding as 1:2:5.
		long hours = time/60/60;
		long minutes = time/60%60;
		timeView.setText(hours + ":" + minutes + ":" + (time - 3600L*hours - 60L*minutes));
		titleView.setText(((Map) items.get(position)).get("pagetitle").toString());
		convertView.setTag(position);
		return convertView;
	}

}
