/*
 * Fetches one category's course list on a background thread and stores the outcome in the owning
 * CategoryListView. It posts the category id and device details, parses the reply into the
 * parent's courses, records whether the request worked, picks a message for empty results, builds
 * a new LocalCourseAdapter and finally signals MainActivity's handler. showCourses and
 * updateEmptyState later read the fields written here.
 */
package com.cylalix.hjsx.view;

import com.cylalix.hjsx.MainActivity;
import com.cylalix.hjsx.ads.AppPrefs;
import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.adapter.LocalCourseAdapter;

import java.util.ArrayList;
import java.util.List;

final class CategoryCurriculumLoader implements Runnable {

	public final void run() {
		final List urlList = new ArrayList();
		urlList.add("tid");
		urlList.add("deviceId");
		urlList.add("userId");
		urlList.add("username");
		urlList.add("appType");
		final List dataList = new ArrayList();
		dataList.add(this.tid);
		dataList.add(AppPrefs.getInstance(this.parent.context).getVersion());
		dataList.add(AppPrefs.getInstance(this.parent.context).getDeviceId());
		dataList.add(AppPrefs.getInstance(this.parent.context).getAppId());
		dataList.add("android");
		String result = this.parent.api.post("http://course-api.example/api/getCurriculum", urlList, dataList);
		// Courses are parsed before the "-2" check, so the parent's list is replaced even when
		// requestOk ends up false.
		this.parent.courses = this.parent.parser.parseCourses(result, this.refresh);
		if (result.equals("-2")) {
			this.parent.requestOk = false;
		} else {
			this.parent.requestOk = true;
			// A single entry whose code is "message" carries server text, not a course: its name
			// becomes the message and the list is emptied, so updateEmptyState shows that text
			// instead of rows.
			if ((this.parent.courses != null) && (this.parent.courses.size() == 1) && (((CourseInfo) this.parent.courses.get(0)).getCode().equals("message"))) {
				this.parent.message = ((CourseInfo) this.parent.courses.get(0)).getName();
				this.parent.courses.clear();
			} else if ((this.parent.courses != null)
					&& (this.parent.courses.size() == 0)) {
				this.parent.message = "没有加载到数据...";
			}
		}
		// The adapter is built here, off the main thread, and is attached to the list only in
		// showCourses.
		this.parent.courseAdapter = new LocalCourseAdapter(
				this.parent.context, this.parent.courses, this.parent.courseListView,
				this.parent.imageCache);
		// The context is cast to MainActivity, so this loader needs the view to have been created
		// with that activity.
		if ((this.parent.context != null)
				&& (((MainActivity) this.parent.context).getHandler() != null)) {
			((MainActivity) this.parent.context).getHandler().sendEmptyMessage(
					8);
		}
	}

	final CategoryListView parent;
	private final String tid;
	private final boolean refresh;

	CategoryCurriculumLoader(final CategoryListView parent, final String tid,
			final boolean refresh) {
		this.parent = parent;
		this.tid = tid;
		this.refresh = refresh;
	}
}
