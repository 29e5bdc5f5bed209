/*
 * Fetches the top-level categories (parentId "0") for SortView on a background thread and records
 * a load status. On a normal result it immediately starts loading the courses of the first
 * category. It then posts message 5 to the MainActivity handler and, last of all, marks the
 * level-one load as done.
 */
package com.cylalix.hjsx.view;

import com.cylalix.hjsx.MainActivity;
import com.cylalix.hjsx.util.AppPrefs;
import com.cylalix.hjsx.network.HttpClient2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class LevelOneLoader implements Runnable {
	
	final SortView owner;
	
	LevelOneLoader(SortView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// 添加请求参数信息
		List<String> requestParamName = new ArrayList<String>();
		requestParamName.add("deviceId");
		requestParamName.add("userId");
		requestParamName.add("username");
		requestParamName.add("appType");
		requestParamName.add("parentId");

		List<String> requestParamValue = new ArrayList<String>();
		requestParamValue.add(AppPrefs.getInstance(owner.context).getDeviceId());
		requestParamValue.add(AppPrefs.getInstance(owner.context).getUserid());
		requestParamValue.add(AppPrefs.getInstance(owner.context).getUsername());
		requestParamValue.add("android");
		requestParamValue.add("0");
		// 取直接第一级目录，并且从服务器获取
		String response = HttpClient2.post("http://course-server.example/HJBAM/api/getLevelOne", requestParamName,
				requestParamValue);
		owner.levelOneList = owner.responseParser.parseCategoryTree(response, true);
		// These are the status codes that updateEmptyState reads: 2 for a "-2" reply (network
		// text), 0 for an empty or normal list, and 1 when the first entry carries a "message"
		// key.
		if(response.equals("-2")) {
			owner.loadStatus = 2;
		} else if(owner.levelOneList != null && owner.levelOneList.size() == 0) {
			owner.loadStatus = 0;
		} else if(owner.levelOneList != null && owner.levelOneList.size() != 0 && !((Map) owner.levelOneList.get(0)).containsKey("message")) {
			owner.loadStatus = 0;
			// Courses for the first category are requested before message 5 is sent, so both loads
			// run at the same time. The tid is sent through toString; for example, a tid of 12 is
			// sent as "12".
			owner.loadCourses(((Map) owner.levelOneList.get(0)).get("tid").toString());
		} else if(owner.levelOneList != null && owner.levelOneList.size() != 0 && ((Map) owner.levelOneList.get(0)).containsKey("message")) {
			owner.loadStatus = 1;
			owner.emptyMessage = ((Map) owner.levelOneList.get(0)).get("message").toString();
			// The notice entry is removed after its text is copied, so the left list shows no
			// rows.
			owner.levelOneList.clear();
		}
		if (owner.context != null && ((MainActivity) owner.context).getHandler() != null) {
			((MainActivity) owner.context).getHandler().sendEmptyMessage(5);
		}
		// isLevelOneEmpty reports true only once this flag is set.
		owner.levelOneLoaded = true;
	}

}
