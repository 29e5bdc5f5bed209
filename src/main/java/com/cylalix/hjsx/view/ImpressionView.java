/*
 * Lists four fixed entries in a list view that is linked to a shared download manager. Each entry
 * is a map holding a picture, a title, a play link and a download link. The entries are built in
 * the constructor. On its first call, bindList publishes the list view on DownloadListManager and
 * gives the adapter the entries, a DAO and that manager's handler.
 */
package com.cylalix.hjsx.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.cylalix.hjsx.DownloadListManager;
import com.cylalix.hjsx.R;
import com.cylalix.hjsx.adapter.ImpressionListAdapter;
import com.cylalix.hjsx.database.DownloadDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImpressionView {

	private View rootView;
	private ListView listView;
	private List items = new ArrayList();
	/**
	 * images, titles, links and downloadUrls are parallel arrays read at the same index. Each
	 * needs at least four elements, and a new entry needs a value in all four arrays plus a higher
	 * loop bound in buildItems.
	 */
	private int[] images = { R.drawable.sl2011, R.drawable.sl2012,
			R.drawable.sl2010, R.drawable.zongcaiban };
	private String[] titles = { "2011  我们一起走过", "2012  我们一起走过",
			"2013  我们一起走过", "总裁班视频" };
	private String[] links = { "http://video.example/year/2011.mp4",
			"http://video.example/year/2012.mp4",
			"http://video.example/year/2013.mp4",
			"http://video.example/year/zongcai.mp4" };
	private String[] downloadUrls = { "http://video.example/year/2.zip",
			"http://video.example/year/1.zip",
			"http://video.example/year/2013.zip",
			"http://video.example/year/zongcai.zip" };
	private ImpressionListAdapter adapter;
	private Context context;
	private DownloadDao courseDao;

	public ImpressionView(Context context) {
		this.context = context;
		buildItems();
		courseDao = new DownloadDao(context);
		rootView = LayoutInflater.from(context).inflate(R.layout.impression_view,
				null, true);
	}

	private void buildItems() {
		for (int i = 0; i < 4; i++) {
			Map item = new HashMap();
			item.put("pic", images[i]);
			item.put("title", titles[i]);
			item.put("link", links[i]);
			item.put("download", downloadUrls[i]);
			items.add(item);
		}
	}

	public final void bindList() {
		if (listView == null) {
			listView = (ListView) rootView.findViewById(R.id.impression_lv);
			// This static assignment makes the list view reachable from DownloadListManager, so
			// binding a second instance replaces the one stored there.
			DownloadListManager.listView = listView;
			adapter = new ImpressionListAdapter(context, items, courseDao,
					DownloadListManager.handler);
			listView.setAdapter(adapter);
		}
	}

	public final View getView() {
		return rootView;
	}

}
