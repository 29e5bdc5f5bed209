/*
 * Shows subscribed CourseInfo items as thumbnail-and-name rows. Rows are reused through a holder
 * stored under the thumbnail-id tag, and each row's plain tag is set to its position. Covers load
 * in the background and return through the SubscribedCourseImageCallback this adapter creates.
 */
package com.cylalix.hjsx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.hjsx.R;
import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.util.AsyncImageLoader;
import com.cylalix.hjsx.util.ImageCallback;

import java.util.List;

public final class SubscribedCourseAdapter extends BaseAdapter {

	private List items;
	private Context context;
	ListView listView;
	private AsyncImageLoader imageLoader;
	 /**
	  * The field initializer runs before the constructor body, so the callback is created while
	  * listView is still null.
	  */
	 ImageCallback loadCallback = new SubscribedCourseImageCallback(this);

	public SubscribedCourseAdapter(Context context, List<CourseInfo> list,
			ListView listView, AsyncImageLoader imageLoader) {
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
		// Returns null for every position; row data comes only from items.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubscribedCourseViewHolder holder;
		if (convertView == null) {
			holder = new SubscribedCourseViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.course_subscribed_course_list_item, null, true);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.course_subscribed_course_list_item_imgv);
			holder.titleView = (TextView) convertView.findViewById(R.id.course_subscribed_course_list_item_tv_name);
			// The holder uses a resource-id key because the plain tag holds the autoboxed position
			// set below.
			convertView.setTag(R.id.course_subscribed_course_list_item_imgv, holder);
		} else {
			holder = (SubscribedCourseViewHolder) convertView.getTag(R.id.course_subscribed_course_list_item_imgv);
		}
		convertView.setTag(position);
		holder.titleView.setText(((CourseInfo) items.get(position)).getName());
		// The position is the callback key for the background cover load.
		imageLoader.loadInBackground(context, null, position, ((CourseInfo) items.get(position)).getCoverImage(), Integer.toString(position), loadCallback);
		return convertView;
	}

}
