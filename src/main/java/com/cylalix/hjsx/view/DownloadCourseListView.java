/*
 * Shows the current user's download records in a list, with placeholder text when the list is
 * empty. Almost all state is static, so every instance shares one context, list view, adapter and
 * course list, and the static methods act on whatever the last constructor set. context is set
 * only in the constructor, so one must run before the static methods. Callers add items through
 * addCourse and then call refresh. refresh builds a new adapter if the list was empty and
 * otherwise hands the update to the existing adapter.
 */
package com.cylalix.hjsx.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.hjsx.R;
import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.adapter.DownloadCourseAdapter;
import com.cylalix.hjsx.database.DownloadDao;
import com.cylalix.hjsx.util.AppPrefs;
import com.cylalix.hjsx.util.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class DownloadCourseListView {
	private static Context context;
	private static ListView listView;
	private View rootView;
	private static List courses = new ArrayList();
	private static DownloadCourseAdapter adapter;
	private static DownloadDao courseDao;
	private static AsyncImageLoader imageLoader;
	private static boolean showingEmpty = true;
	private TextView tv;

	public DownloadCourseListView(Context context,
			AsyncImageLoader imageLoader) {
		DownloadCourseListView.context = context;
		DownloadCourseListView.imageLoader = imageLoader;
		courseDao = new DownloadDao(context);
		loadCourses();
		rootView = LayoutInflater.from(DownloadCourseListView.context).inflate(
				R.layout.course_list_view, null, true);
		listView = (ListView) rootView
				.findViewById(R.id.course_list_listview);
		tv = (TextView) rootView
				.findViewById(R.id.course_list_tv);
		tv.setText("您没有正在下载的课程...");
		listView.setEmptyView(tv);
		updateAdapter();
	}

	/**
	 * Returns 0 when a stored download for the current user has the same cid and 1 otherwise. For
	 * example, stored cids a and b with course cid b give 0. Each call reads the database again,
	 * and the course's cid must not be null.
	 */
	public static int isDuplicate(CourseInfo course) {
		int res = 1;
		DownloadDao courseDao = new DownloadDao(
				DownloadCourseListView.context);
		List<CourseInfo> courses = courseDao.queryDownloads("userid=?",
				new String[] { AppPrefs.getInstance(DownloadCourseListView.context)
						.getUserid() });
		for (CourseInfo tempcourse : courses) {
			if (course.getCid().equals(tempcourse.getCid())) {
				res = 0;
				break;
			}
		}
		return res;
	}

	public static void setShowingEmpty(boolean showingEmpty) {
		DownloadCourseListView.showingEmpty = showingEmpty;
	}

	public static ListView getListView() {
		return listView;
	}

	public static void addCourse(CourseInfo course) {
		courses.add(course);
	}

	public static void refresh() {
		// showingEmpty is recomputed only in updateAdapter. A course added to an empty list
		// therefore causes one rebuild, after which the flag is false.
		if (showingEmpty)
			updateAdapter();
		else if (adapter != null)
			adapter.refreshWithEmptyState(false);
	}

	public static List getCourses() {
		return courses;
	}

	private static void loadCourses() {
		// Clearing first keeps a repeated load from doubling entries.
		courses.clear();
		List<CourseInfo> coursesTemp = courseDao.queryDownloads("userid=?",
				new String[] { AppPrefs.getInstance(context).getUserid() });
		for (CourseInfo temp : coursesTemp) {
			courses.add(temp);
		}
	}

	private static void updateAdapter() {
		if (courses.size() == 0)
			showingEmpty = true;
		else
			showingEmpty = false;
		if (listView != null) {
			adapter = new DownloadCourseAdapter(context, courses,
					imageLoader);
			listView.setAdapter(adapter);
		}
	}

	public final View getView() {
		return rootView;
	}

}
