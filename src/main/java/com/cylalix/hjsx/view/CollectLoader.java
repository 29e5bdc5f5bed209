/*
 * Fetches the user's favourite courses on a background thread and keeps a local database copy in
 * step. A non-empty server list replaces the stored rows and becomes CollectView.collectedCourses.
 * An empty list, including one reduced from a message entry, is replaced by the rows stored for
 * the current user id. Either way it builds the static collectAdapter over the resulting list and
 * signals MainActivity's handler, after which bindAdapter can attach that adapter.
 */
package com.cylalix.hjsx.view;

import com.cylalix.hjsx.MainActivity;
import com.cylalix.hjsx.ads.AppPrefs;
import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.adapter.LocalCourseAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class CollectLoader implements Runnable {

	public final void run() {
		final List urlList = new ArrayList();
		urlList.add("deviceId");
		urlList.add("userId");
		urlList.add("username");
		urlList.add("appType");
		final List dataList = new ArrayList();
		dataList.add(AppPrefs.getInstance(this.parent.context).getVersion());
		dataList.add(AppPrefs.getInstance(this.parent.context).getDeviceId());
		dataList.add(AppPrefs.getInstance(this.parent.context).getAppId());
		dataList.add("android");
		final String result = this.parent.api.post("http://course-api.example/api/getCollect", urlList, dataList);
		CollectView.collectedCourses = this.parent.parser.parseCourses(result,
				true);
		// A single "message" entry is server text, not a course, so it is dropped and the database
		// fallback below runs.
		if ((CollectView.collectedCourses != null)
				&& (CollectView.collectedCourses.size() == 1)
				&& ((CourseInfo) CollectView.collectedCourses.get(0)).getCode()
						.equals("message")) {
			CollectView.collectedCourses.clear();
		}
		// 有结果，更新数据库；否则从数据库读取
		if ((CollectView.collectedCourses != null) && (CollectView.collectedCourses.size() > 0)) {
			// Existing rows are deleted first, and then every course from the server is inserted
			// again.
			this.parent.collectStore.deleteUserCollect();
			for (final Iterator iter = CollectView.collectedCourses.iterator(); iter.hasNext();) {
				final CourseInfo courseInfo = (CourseInfo) iter.next();
				// The array order is the order handed to insertCollect; the user id comes last and
				// ties the row to the userid query in the fallback branch.
				final String courseField[] = { courseInfo.getName(),
						courseInfo.getLecturer(), courseInfo.getDate(),
						courseInfo.getCoverImage(), courseInfo.getCode(),
						courseInfo.getComment(), courseInfo.getType(),
						courseInfo.getPlaylist(), courseInfo.getCid(),
						courseInfo.getUrl(), courseInfo.getCollected(),
						com.cylalix.hjsx.util.AppPrefs.getInstance(
								this.parent.context).getUserid() };
				this.parent.collectStore.insertCollect(courseField);
			}
		} else {
			// The fallback reads only the rows whose userid equals the current user's id, as
			// returned by the util AppPrefs.
			CollectView.collectedCourses = this.parent.collectStore
					.queryCollect("userid=?", new String[] { com.cylalix.hjsx.util.AppPrefs
							.getInstance(this.parent.context).getUserid() });
		}
		CollectView.collectAdapter = new LocalCourseAdapter(
				this.parent.context, CollectView.collectedCourses, this.parent.listView,
				this.parent.imageCache);
		// 通知主线程
		if ((this.parent.context != null)
				&& (((MainActivity) this.parent.context).getHandler() != null)) {
			((MainActivity) this.parent.context).getHandler().sendEmptyMessage(
					17);
		}
	}

	CollectLoader(final CollectView parent) {
		this.parent = parent;
	}

	final CollectView parent;
}
