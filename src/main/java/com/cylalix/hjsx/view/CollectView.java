/*
 * Shows the user's favourite courses in a list, which CollectLoader fills on a background thread
 * started by the constructor. The course list and its adapter are static, so every instance and
 * the static add, remove and refresh helpers share one list. Other code changes that list through
 * those helpers and then calls refreshAdapter to redraw it. bindAdapter attaches whatever adapter
 * the loader has built, which stays null until the loader finishes.
 */
package com.cylalix.hjsx.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.cylalix.hjsx.R;
import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.adapter.LocalCourseAdapter;
import com.cylalix.hjsx.database.CollectDao;
import com.cylalix.hjsx.network.HttpClient2;
import com.cylalix.hjsx.parser.ResponseParser;
import com.cylalix.hjsx.util.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class CollectView {

	Context context;
	private View rootView;
	HttpClient2 api;
	ResponseParser parser;
	static LocalCourseAdapter collectAdapter;
	AsyncImageLoader imageCache;
	ListView listView;
	/**
	 * Starts as an empty list so the static helpers work before the first load; CollectLoader
	 * later replaces it with the list it builds.
	 */
	static List collectedCourses = new ArrayList();
	CollectDao collectStore;

	/**
	 * 收藏课程列表
	 */
	public CollectView(final Context c, final HttpClient2 api, final ResponseParser parser) {
		this.context = c;
		this.api = api;
		this.parser = parser;
		this.imageCache = new AsyncImageLoader();
		this.collectStore = new CollectDao(this.context);
		this.rootView = LayoutInflater.from(this.context).inflate(
				R.layout.course_list_view, null, true);
		this.listView = (ListView) this.rootView.findViewById(R.id.course_list_listview);

		final CollectLoader loader = new CollectLoader(this);
		final Thread thread = new Thread(loader);
		thread.start();

		// 点击某项课程，进入课程详细信息页面
		this.listView.setOnItemClickListener(new CollectItemClickListener(this));
	}

	/**
	 * 添加收藏
	 */
	public static void addCollected(final CourseInfo courseInfo) {
		// A new favourite goes to the front of the list; duplicates are detected with
		// CourseInfo.equals.
		if (!collectedCourses.contains(courseInfo)) {
			collectedCourses.add(0, courseInfo);
		}
	}

	/**
	 * 删除收藏
	 */
	public static void removeCollected(final CourseInfo courseInfo) {
		boolean sign = false;
		int position = -1;
		// Matching is by cid, and the loop stops at the first match, so only that one entry is
		// removed; nothing happens when no cid matches.
		for (int i = 0, size = collectedCourses.size(); i < size; i++) {
			if (((CourseInfo) collectedCourses.get(i)).getCid().equals(courseInfo.getCid())) {
				sign = true;
				position = i;
				break;
			}
		}
		if (sign && position != -1) {
			collectedCourses.remove(position);
		}
	}

	/**
	 * 刷新收藏列表
	 */
	public static void refreshAdapter() {
		// Does nothing until CollectLoader has built the adapter.
		if (CollectView.collectAdapter != null) {
			collectAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 绑定收藏列表的适配器
	 */
	public final void bindAdapter() {
		this.listView.setAdapter(CollectView.collectAdapter);
	}

	/**
	 * 得到收藏课程的视图
	 */
	public final View getRootView() {
		return this.rootView;
	}
}
