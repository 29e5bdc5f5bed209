/*
 * Feeds a list of map-backed rows into a ListView, where each row is a video with a thumbnail, a
 * title and play, download and delete buttons. For each row, getView builds a CourseInfo whose id
 * is derived from the position. It checks a path on external storage to set the buttons' look, and
 * attaches three listeners. The listeners share this adapter's context, items, download manager
 * and DAO. The download manager is fetched once, in the constructor.
 */
package com.cylalix.hjsx.adapter;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.hjsx.R;
import com.cylalix.hjsx.database.DownloadDao;
import com.cylalix.hjsx.database.LocalDao;
import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.util.DownloadManager;
import com.cylalix.hjsx.view.DownloadCourseListView;

import java.io.File;
import java.util.List;
import java.util.Map;

public final class ImpressionListAdapter extends BaseAdapter {
	Context context;
	/**
	 * Each element is read as a Map with the keys "download", "title", "pic" (an Integer drawable
	 * id) and, for playback, "link".
	 */
	List items;
	DownloadManager downloader;
	DownloadDao downloadDao;

	public ImpressionListAdapter(Context context, List items,
			DownloadDao downloadDao, Handler handler) {
		super();
		this.context = context;
		this.items = items;
		this.downloadDao = downloadDao;
		// One manager, built with the given handler and a new LocalDao, serves the listeners of
		// every row.
		downloader = DownloadManager.getInstance(context, handler,
				new LocalDao(context));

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.impression_list_item, null, true);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.impression_list_item_imgv);
			holder.title = (TextView) convertView
					.findViewById(R.id.impression_list_item_title);
			holder.playButton = (Button) convertView
					.findViewById(R.id.impression_list_item_play);
			holder.downloadButton = (Button) convertView
					.findViewById(R.id.impression_list_item_download);
			holder.deleteButton = (Button) convertView
					.findViewById(R.id.impression_list_item_delete);

			// The holder is stored under the layout id as its key, so the plain tag stays free for
			// the row id set below.
			convertView.setTag(R.layout.impression_list_item, holder);
		} else {
			holder = (ViewHolder) convertView
					.getTag(R.layout.impression_list_item);
		}
		// The row id is negative: position minus item count. With 4 items, positions 0 to 3 give
		// -4 to -1.
		convertView.setTag(position - items.size());
		convertView.setBackgroundResource(R.drawable.impression_list_item);

		// 判断文件是否已经下载
		final CourseInfo course = new CourseInfo();
		// This same negative id is the course id, and it names the storage folder. For example,
		// position 2 of 4 gives "-2" and the path /hjsx/-2/test.mp4.
		String cid = Integer.toString(position - items.size());
		course.setCid(cid);
		course.setUrl(((Map) items.get(position)).get("download").toString());
		course.setName(((Map) items.get(position)).get("title").toString());
		// The cover is stored as a drawable id string and is only set for ids -1 to -4. Any other
		// id leaves it unset.
		if (cid.equals("-1"))
			course.setCoverImage(Integer.toString(R.drawable.zongcaiban));
		else if (cid.equals("-2"))
			course.setCoverImage(Integer.toString(R.drawable.sl2012));
		else if (cid.equals("-3"))
			course.setCoverImage(Integer.toString(R.drawable.sl2012));
		else if (cid.equals("-4"))
			course.setCoverImage(Integer.toString(R.drawable.sl2011));

		holder.thumbnail.setImageResource((Integer) ((Map) items.get(position))
				.get("pic"));
		holder.title.setText(((Map) items.get(position)).get("title")
				.toString());

		// 如果文件存在，说明已下载
		String sdpath = Environment.getExternalStorageDirectory().toString();
		final String localVideoPath = sdpath + "/hjsx/"
				+ Integer.toString(position - items.size()) + "/test.mp4";
		final File file = new File(localVideoPath);
		// A row counts as downloaded only when the file exists and isDuplicate returns 1. Both
		// branches set both views, because a recycled view may still show the previous row's
		// state.
		if (file.exists() && DownloadCourseListView.isDuplicate(course) == 1) {
			holder.downloadButton
					.setBackgroundResource(R.drawable.btn_inpression_already_download);
			holder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			holder.downloadButton
					.setBackgroundResource(R.drawable.btn_inpression_download);
			holder.deleteButton.setVisibility(View.GONE);
		}

		// 播放按钮，先判断文件是否存在，如不存在，就走在线，如果存在，就直接查看本地文件
		holder.playButton.setOnClickListener(new PlayClickListener(this, file,
				position, localVideoPath));

		// 下載按鈕
		holder.downloadButton.setOnClickListener(new DownloadClickListener(
				this, course, file));

		// 删除按钮
		holder.deleteButton.setOnClickListener(new DeleteClickListener(this,
				file, course, localVideoPath, holder));

		return convertView;
	}
}
