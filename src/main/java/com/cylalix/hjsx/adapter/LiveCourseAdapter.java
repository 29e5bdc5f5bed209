/*
 * Binds the list of live courses, where each item is a Map read by key. Rows reuse views through a
 * holder under a keyed tag, while the plain tag holds the position. LiveCourseImageCallback uses
 * that position tag, through the listView field, to find the row when a cover arrives. The play
 * button gets a listener bound to the row's position.
 */
package com.cylalix.hjsx.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.hjsx.R;
import com.cylalix.hjsx.util.AsyncImageLoader;
import com.cylalix.hjsx.util.ImageCallback;

import java.util.List;
import java.util.Map;

public final class LiveCourseAdapter extends BaseAdapter {
	Context context;
	List items;
	ListView listView;
	private AsyncImageLoader imageLoader;
	ImageCallback loadCallback =  new LiveCourseImageCallback(this);

	public LiveCourseAdapter(Context context, List list,ListView listView, AsyncImageLoader imageLoader) {
		this.context = context;
		this.items = list;
		this.listView = listView;
		this.imageLoader = imageLoader;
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
		LiveCourseViewHolder holder;
		if(convertView == null) {
			holder = new LiveCourseViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.course_on_live_list_item, null, true);
			holder.container = (LinearLayout) convertView.findViewById(R.id.course_on_live_list_item_ll);
			holder.titleView = (TextView) convertView.findViewById(R.id.course_on_live_list_item_title);
			holder.speakerView = (TextView) convertView.findViewById(R.id.course_on_live_list_item_speaker);
			holder.startTimeView = (TextView) convertView.findViewById(R.id.course_on_live_list_item_time);
			holder.endTimeView = (TextView) convertView.findViewById(R.id.course_on_live_list_item_time1);
			holder.typeView = (TextView) convertView.findViewById(R.id.course_on_live_list_item_type);
			holder.playButton = (ImageButton) convertView.findViewById(R.id.course_on_live_list_item_play);
			holder.playIcon = (ImageView) convertView.findViewById(R.id.course_on_live_list_item_icon);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.course_on_live_list_item_imgv);
			convertView.setTag(R.id.course_on_live_list_item_title, holder);
		} else {
			holder = (LiveCourseViewHolder) convertView.getTag(R.id.course_on_live_list_item_title);
		}
		// findViewWithTag compares the Integer position with equals, so a late image lands only on
		// a row that still shows this position.
		convertView.setTag(position);
		holder.titleView.setText(((Map) items.get(position)).get("name").toString());
		holder.speakerView.setText("主讲人：" + ((Map) items.get(position)).get("lecturer").toString());
		String time = ((Map) items.get(position)).get("date").toString();
		// date is split at its first space: the text before it is the start label, and the rest,
		// leading space included, fills the second time view. A date with no space makes indexOf
		// return -1, and substring then throws.
		String startTime = time.substring(0, time.indexOf(" "));
		String endTime = time.substring(time.indexOf(" "));
		holder.startTimeView.setText("时间：" + startTime);
		holder.endTimeView.setText(endTime + "开始");
		holder.typeView.setText("课题：" + ((Map) items.get(position)).get("type").toString());
		// The placeholder is set first; the callback later replaces it with the loaded cover.
		holder.thumbnail.setImageResource(R.drawable.pic);

		// Only "N" shows the unsubscribed icon; any other value sets an empty drawable, which also
		// clears the icon on a recycled row.
		if(((String) ((Map) items.get(position)).get("isSubscribed")).equals("N")){
			holder.playIcon.setImageResource(R.drawable.course_list_item_icon);
		}else{ 
			holder.playIcon.setImageDrawable(new BitmapDrawable());
		}
		holder.container.setOnClickListener(new LiveCourseItemClickListener(this));
		// New listeners are made on each bind, so they carry the position this row shows now.
		holder.playButton.setOnClickListener(new LiveCourseButtonClickListener(this, position));
		imageLoader.loadInBackground(context, null, position, ((Map) items.get(position)).get("smage").toString(), Integer.toString(position), loadCallback);
		return convertView;
	}
}
