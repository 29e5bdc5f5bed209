/*
 * Shows a list of CourseInfo beans, one row each with title, lecturer, date, cover, a tap target
 * and a delete button. getView reuses the holder kept in the view tag and fills it from the bean
 * at that position. It marks the bean collected when the current user's collect records contain
 * the same course id. Clicks are handled by listeners built with this adapter and the row
 * position. refresh redraws the list and passes an emptiness flag to LocalCourseView.
 */
package com.cylalix.hjsx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.hjsx.R;
import com.cylalix.hjsx.database.CollectDao;
import com.cylalix.hjsx.database.LocalDao;
import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.util.AppPrefs;
import com.cylalix.hjsx.util.ImageCache;
import com.cylalix.hjsx.view.LocalCourseView;

import java.util.Iterator;
import java.util.List;

public final class LocalCourseAdapter2 extends BaseAdapter {
	Context context;
	List items;

	LocalDao downloadDb;
	private CollectDao courseDb;

	public LocalCourseAdapter2(Context context, List items, LocalDao downloadDb) {
		super();
		this.context = context;
		this.items = items;
		this.downloadDb = downloadDb;
		this.courseDb = new CollectDao(context);
	}

	/**
	 * The caller decides whether the list is empty; this method only forwards that flag, after
	 * notifying observers.
	 */
	public void refresh(boolean isEmpty) {
		super.notifyDataSetChanged();
		LocalCourseView.setEmpty(isEmpty);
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
		
		LocalCourseViewHolder holder;
		if (convertView == null) {
			holder = new LocalCourseViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.local_course_list_item, null, true);

			holder.root = (LinearLayout) convertView
					.findViewById(R.id.local_course_list_item_ll);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.local_course_list_item_title);
			holder.speakerView = (TextView) convertView
					.findViewById(R.id.local_course_list_item_speaker);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.local_course_list_item_time);
			holder.coverImage = (ImageView) convertView
					.findViewById(R.id.local_course_list_item_imgv);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.local_course_list_item_title1);
			holder.countView = (TextView) convertView
					.findViewById(R.id.local_course_list_item_size);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.local_course_list_item_delete);
			holder.subscribedIcon = (ImageView) convertView
					.findViewById(R.id.local_course_list_item__icon);
			convertView.setTag(holder);
		} else {
			holder = (LocalCourseViewHolder) convertView.getTag();
		}

		// Items must be CourseInfo objects; any other type throws ClassCastException at this cast.
		CourseInfo bean = (CourseInfo) items.get(position);
		holder.titleView.setText(bean.getName());
		holder.speakerView.setText(bean.getLecturer());
		holder.timeView.setText(bean.getDate());
		// A null cover clears the image a recycled view still shows from its previous row.
		if (bean.getCoverImage() != null) {
			holder.coverImage.setImageURI(ImageCache.getCacheUri(
					bean.getCoverImage(), context));
		} else {
			holder.coverImage.setImageDrawable(null);
		}
		// priceView is filled with the course name as well.
		holder.priceView.setText(bean.getName());
		// 判断是否已经被订阅
		List<CourseInfo> beans = courseDb.queryCollect("userid=?", new String[] { AppPrefs.getInstance(
				context).getUserid() });
		Iterator<CourseInfo> beansIterator = beans.iterator();
		while (beansIterator.hasNext()) {
			CourseInfo collectedCourse = beansIterator.next();
			// The loop stops at the first matching id and sets "Y". A bean with no match keeps its
			// earlier collected value, because nothing here resets it. A null cid on a collected
			// record would throw here.
			if (collectedCourse.getCid().equals(bean.getCid())) {
				bean.setCollected("Y");
				break;
			}
		}

		// Both listeners capture the position, and a recycled view gets fresh ones on every call.
		holder.root.setOnClickListener(new CourseInfoClickListener(this,
				position));

		holder.actionButton.setOnClickListener(new CourseDeleteClickListener(
				this, position));
		return convertView;
	}
}
