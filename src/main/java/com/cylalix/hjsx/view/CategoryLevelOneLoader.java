/*
 * Loads the top-level category list on a background thread and sets the parent CategoryListView's
 * status and message from the result. When the list is non-empty and holds no message entry, it
 * also starts loading the first category's courses, so both loads can run at once. It then signals
 * MainActivity's handler and finally sets categoriesLoaded, which isCategoriesEmpty checks.
 */
package com.cylalix.hjsx.view;

import com.cylalix.hjsx.MainActivity;
import com.cylalix.hjsx.ads.AppPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CategoryLevelOneLoader implements Runnable {
	
	public final void run() {
		final List urlList = new ArrayList();
		urlList.add("deviceId");
		urlList.add("userId");
		urlList.add("username");
		urlList.add("appType");
		urlList.add("parentId");
		final List dataList = new ArrayList();
		dataList.add(AppPrefs.getInstance(this.parent.context).getVersion());
		dataList.add(AppPrefs.getInstance(this.parent.context).getDeviceId());
		dataList.add(AppPrefs.getInstance(this.parent.context).getAppId());
		dataList.add("android");
		dataList.add("1");
		String result = parent.api.post("http://course-api.example/api/getLevelOne", urlList, dataList);
		this.parent.categories = this.parent.parser.parseCategoryTree(result, false);
		
		// Status follows the field's codes. A reply of "-2" gives 2, an empty list gives 0, and a
		// leading message entry gives 1 plus its text. A null list leaves status at the
		// constructor's value of 2.
		if (result.equals("-2")) {
			this.parent.status = 2;
		} else if ((this.parent.categories != null)
				&& (this.parent.categories.size() == 0)) {
			this.parent.status = 0;
		} else if ((this.parent.categories == null)
				|| (this.parent.categories.size() == 0)
				|| ((Map) this.parent.categories.get(0))
						.containsKey("message")) {
			if (this.parent.categories != null
					&& this.parent.categories.size() != 0
					&& ((Map) this.parent.categories.get(0))
							.containsKey("message")) {
				this.parent.status = 1;
				this.parent.message = ((Map) this.parent.categories.get(0)).get(
						"message").toString();
				// Clearing leaves an empty list, so updateEmptyState takes its status branch and
				// shows the message.
				this.parent.categories.clear();
			}
		} else {
			this.parent.status = 0;
			final String tid = ((Map) this.parent.categories.get(0)).get("tid")
					.toString();
			// Only the first category's courses load up front; the others load when
			// CategoryItemClickListener handles a tap.
			this.parent.loadCourses(tid, false);
		}
		if ((this.parent.context != null)
				&& (((MainActivity) this.parent.context).getHandler() != null)) {
			((MainActivity) this.parent.context).getHandler().sendEmptyMessage(
					7);
		}
		this.parent.categoriesLoaded = true;
	}

	final CategoryListView parent;

	CategoryLevelOneLoader(final CategoryListView parent) {
		this.parent = parent;
	}
}
