/*
 * Opens the play activity for one impression row, choosing local or online playback by whether the
 * row's file exists at the moment of the tap.
 */
package com.cylalix.hjsx.adapter;

import android.content.Intent;
import android.view.View;

import com.cylalix.hjsx.ImpressionPlayActivity;

import java.io.File;
import java.util.Map;

final class PlayClickListener implements View.OnClickListener {
	final ImpressionListAdapter adapter;

	private final File file;
	private final int position;
	private final String localPath;

	PlayClickListener(ImpressionListAdapter adapter, File file, int position,
			String localPath) {
		this.adapter = adapter;
		this.file = file;
		this.position = position;
		this.localPath = localPath;
	}

	public void onClick(View selected) {
		// Without the file, the activity gets "onlive" and the row map's "link" value. With the
		// file, it gets "local" and the storage path from getView. Because the check runs at click
		// time, a download finished after the row was drawn plays locally.
		if (!file.exists()) {
			Intent it = new Intent(adapter.context,
					ImpressionPlayActivity.class);
			it.putExtra("playway", "onlive");
			it.putExtra("link", ((Map) adapter.items.get(position)).get("link")
					.toString());
			adapter.context.startActivity(it);
		} else {
			Intent it = new Intent(adapter.context,
					ImpressionPlayActivity.class);
			it.putExtra("playway", "local");
			it.putExtra("link", localPath);
			adapter.context.startActivity(it);
		}
	}

}
