/*
 * Binds the list of downloading courses. Each row shows a course's title, lecturer, date and
 * cover, its download state and its progress, with one button to pause or continue and one to
 * delete. The adapter owns the DAOs and the shared DownloadManager, and its click listeners and
 * image callback reach these through its package-private fields. Rows reuse a view holder stored
 * under a keyed tag, which leaves the plain view tag free to carry the course cid.
 */
package com.cylalix.hjsx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylalix.hjsx.DownloadListManager;
import com.cylalix.hjsx.R;
import com.cylalix.hjsx.database.DownloadDao;
import com.cylalix.hjsx.database.LocalDao;
import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.util.AsyncImageLoader;
import com.cylalix.hjsx.util.DownloadManager;
import com.cylalix.hjsx.util.ImageCallback;
import com.cylalix.hjsx.view.DownloadCourseListView;

import java.util.List;

public final class DownloadCourseAdapter extends BaseAdapter {

	/**
	 * Raw list of CourseInfo objects; getView and the listeners cast each element when they read
	 * it.
	 */
	List items;

	LocalDao fileStore;
	DownloadManager downloadManager;

	DownloadDao database;

	Context context;
	private AsyncImageLoader imageLoader;
	ImageCallback loadCallback = new DownloadCourseImageCallback(this);

	public DownloadCourseAdapter(Context context, List list, AsyncImageLoader imageLoader) {
		this.context = context;
		items = list;
		this.imageLoader = imageLoader;
		database = new DownloadDao(context);
		fileStore = new LocalDao(context);
		// The manager comes from getInstance, which is given DownloadListManager's static handler
		// and this adapter's LocalDao.
		downloadManager = DownloadManager.getInstance(context, DownloadListManager.handler, fileStore);
	}

	/**
	 * Redraws the rows, then tells DownloadCourseListView through a static setter whether to show
	 * its empty state; DeleteConfirmListener passes true once the last item is gone.
	 */
	public void refreshWithEmptyState(boolean showEmpty) {
		super.notifyDataSetChanged();
		DownloadCourseListView.setShowingEmpty(showEmpty);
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
		DownloadViewHolder holder;
		if (convertView == null) {
			holder = new DownloadViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.download_course_list_item, null, true);
			holder.titleView = (TextView) convertView.findViewById(R.id.download_course_list_item_title);
			holder.speakerView = (TextView) convertView.findViewById(R.id.download_course_list_item_speaker);
			holder.timeView = (TextView) convertView.findViewById(R.id.download_course_list_item_time);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.download_course_list_item_imgv);
			holder.statusView = (TextView) convertView.findViewById(R.id.download_course_list_item_tv1);
			holder.progressView = (TextView) convertView.findViewById(R.id.download_course_list_item_progress);
			holder.pauseButton = (Button) convertView.findViewById(R.id.download_course_list_item_pause);
			holder.deleteButton = (Button) convertView.findViewById(R.id.download_course_list_item_delete);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.download_course_list_item_progressbar);
			// The holder sits under a resource-id key so that the plain tag can hold the cid set
			// below.
			convertView.setTag(R.id.download_course_list_item_title, holder);
		} else {
			holder = (DownloadViewHolder) convertView.getTag(R.id.download_course_list_item_title);
		}
		CourseInfo course = (CourseInfo) items.get(position);

		convertView.setTag(course.getCid());
		holder.titleView.setText(course.getName());
		holder.speakerView.setText(course.getLecturer());
		holder.timeView.setText(course.getDate());
		// a negative cid marks a bundled course whose cover is a drawable resource id
		if (Integer.parseInt(course.getCid()) < 0) {
			holder.thumbnail.setImageResource(Integer.parseInt(course.getCoverImage()));
		}
		// A load is requested for every row, including bundled ones whose resource image was just
		// set.
		imageLoader.loadInBackground(context, null, position, course.getCoverImage(), course.getCid(), loadCallback);
		int state = downloadManager.getState(course.getCid());
		// A state other than 0, 1 or 2 leaves the status text and button from whatever row this
		// view showed last.
		if (state == 0) {
			// downloading
			holder.pauseButton.setBackgroundResource(R.drawable.btn_download_course_list_item_pause);
			holder.statusView.setText("正在下载");
		} else if (state == 1) {
			// failed
			holder.statusView.setText("下载失败");
			holder.pauseButton.setBackgroundResource(R.drawable.btn_download_course_list_item_continue);
		} else if (state == 2) {
			// paused
			holder.statusView.setText("暂停下载");
			holder.pauseButton.setBackgroundResource(R.drawable.btn_download_course_list_item_continue);
		}
		String progress = downloadManager.getProgress(course.getCid());
		// The first part is shown as it is, then parsed as a percentage once its last character is
		// dropped; the second part is the maximum. For example, "45%/2000" gives percent 45, step
		// 0.45 and current 900.
		String[] strs = progress.split("/");
		holder.progressView.setText(strs[0]);
		int percent = Integer.parseInt(strs[0].substring(0, strs[0].length() - 1));
		int max = Integer.parseInt(strs[1]);
		float step = percent / (float) 100;
		int current = (int) (max * step);
		// With a maximum of 0 the bar is left untouched, so a recycled row keeps its previous bar
		// values.
		if (max != 0) {
			holder.progressBar.setMax(max);
			holder.progressBar.setProgress(current);
		}
		holder.pauseButton.setOnClickListener(new DownloadToggleClickListener(this, course, holder, strs));
		holder.deleteButton.setOnClickListener(new DownloadDeleteClickListener(this, position));
		return convertView;
	}

}
