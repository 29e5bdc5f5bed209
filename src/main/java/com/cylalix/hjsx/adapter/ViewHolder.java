/*
 * Caches one impression row's views so getView can skip findViewById on recycled rows; the adapter
 * fills the fields after inflating.
 */
package com.cylalix.hjsx.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	final ImpressionListAdapter adapter;

	ImageView thumbnail;
	TextView title;
	Button playButton;
	Button downloadButton;
	Button deleteButton;

	ViewHolder(ImpressionListAdapter adapter) {
		this.adapter = adapter;
	}
}
