/*
 * Fetches the course list for one category id on a background thread and stores the result in the
 * owning SortView: the parsed list, whether the server answered, a notice for an empty result, and
 * a new adapter. It then posts message 6 to the MainActivity handler. Every widget update is left
 * to the code that handles that message, because this class only writes fields.
 */
package com.cylalix.hjsx.view;

import com.cylalix.hjsx.MainActivity;
import com.cylalix.hjsx.adapter.LocalCourseAdapter;
import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.util.AppPrefs;
import com.cylalix.hjsx.network.HttpClient2;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于加载右边栏课程的Runnable类
 */
final class CurriculumLoader implements Runnable {

	/**
	 * The view whose package-private fields this loader writes; the loader builds the adapter but
	 * never attaches it.
	 */
	final SortView owner;
	private final String tid;

	CurriculumLoader(SortView owner, String tid) {
		this.owner = owner;
		this.tid = tid;
	}
	
	@Override
	public final void run() {
		// 添加请求参数信息
		List<String> requestParamName = new ArrayList<String>();
		// Names and values travel as two parallel lists, so each name here must line up, entry by
		// entry, with the value added at the same index below.
		requestParamName.add("tid");
		requestParamName.add("deviceId");
		requestParamName.add("userId");
		requestParamName.add("username");
		requestParamName.add("appType");

		List<String> requestParamValue = new ArrayList<String>();
		requestParamValue.add(tid);
		requestParamValue.add(AppPrefs.getInstance(owner.context).getDeviceId());
		requestParamValue.add(AppPrefs.getInstance(owner.context).getUserid());
		requestParamValue.add(AppPrefs.getInstance(owner.context).getUsername());
		requestParamValue.add("android");
		// 根据传递的tid，从服务器获取所有的图文列表
		String response = HttpClient2.post("http://course-server.example/HJBAM/api/getCurriculum", requestParamName,
				requestParamValue);
		// The reply is parsed before it is checked, so on the failure reply courseList holds
		// whatever the parser returns for that text.
		owner.courseList = owner.responseParser.parseCourses(response, true);
		// A reply of exactly "-2" clears serverReachable, and updateEmptyState then shows the
		// network text instead of emptyMessage.
		if(response.equals("-2")) {
			owner.serverReachable = false;
		} else {
			owner.serverReachable = true;
			// A single row whose code is "message" is a server notice and not a course. Its name
			// becomes emptyMessage and the list is emptied, so a size of 1 drops to 0 and nothing
			// is listed.
			if(owner.courseList != null && owner.courseList.size() == 1 && ((CourseInfo) owner.courseList.get(0)).getCode().equals("message")) {
				owner.emptyMessage = ((CourseInfo) owner.courseList.get(0)).getName();
				owner.courseList.clear();
			} else if(owner.courseList != null && owner.courseList.size() ==0){
				owner.emptyMessage = "没有加载到数据...";
			}
		} 
		// The adapter is built on this worker thread and only attached when refreshCourses runs.
		owner.courseAdapter = new LocalCourseAdapter(owner.context, owner.courseList, owner.courseListView, owner.imageCache);
		if (owner.context != null && ((MainActivity) owner.context).getHandler() != null) {
			((MainActivity) owner.context).getHandler().sendEmptyMessage(6);
		}
	}
}
