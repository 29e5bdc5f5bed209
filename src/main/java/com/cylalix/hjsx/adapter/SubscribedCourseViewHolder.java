/*
 * Keeps one subscribed course row's thumbnail and title views together with the adapter that
 * created it.
 */
package com.cylalix.hjsx.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class SubscribedCourseViewHolder {
	public SubscribedCourseViewHolder(SubscribedCourseAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView thumbnail;
	TextView titleView;
	final SubscribedCourseAdapter adapter;
}
