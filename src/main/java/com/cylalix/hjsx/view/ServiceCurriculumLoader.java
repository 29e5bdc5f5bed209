/*
 * Fetches the curricula of one subscribed service for SubscribedView on a background thread. It
 * stores the list, a reachability flag, a notice for an empty result and a new adapter on the
 * owner, then posts message 25 to the MainActivity handler. It sends only the device id, user id
 * and service id.
 */
package com.cylalix.hjsx.view;

import com.cylalix.hjsx.MainActivity;
import com.cylalix.hjsx.adapter.LocalCourseAdapter;
import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.util.AppPrefs;
import com.cylalix.hjsx.network.HttpClient2;

import java.util.ArrayList;
import java.util.List;

final class ServiceCurriculumLoader implements Runnable {

	final SubscribedView owner;
	private final String serviceId;

	ServiceCurriculumLoader(SubscribedView subscribedView, String serviceId) {
		this.owner = subscribedView;
		this.serviceId = serviceId;
	}
	
	@Override
	public final void run() {
		// 构造请求信息
		List<String> requestParamName = new ArrayList<String>();
		// The order of these names must match the order of the values added below.
		requestParamName.add("deviceId");
		requestParamName.add("userId");
		requestParamName.add("serviceId");

		List<String> requestParamValue = new ArrayList<String>();
		requestParamValue.add(AppPrefs.getInstance(owner.context).getDeviceId());
		requestParamValue.add(AppPrefs.getInstance(owner.context).getUserid());
		requestParamValue.add(serviceId);
		// 根据传递的serviceid，从服务器获取所有的图文列表
		String response = HttpClient2.post("http://course-server.example/HJBAM/api/getServiceCurriculums", requestParamName,
				requestParamValue);
		owner.curriculumList = owner.responseParser.parseCourses(response, false);
		// A "-2" reply clears serverReachable. Only the narrow branch of
		// SubscribedView.updateEmptyState reads this flag to choose the network text.
		if(response.equals("-2")) {
			owner.serverReachable = false;
		} else {
			owner.serverReachable = true;
			// A lone row coded "message" is a server notice. Its name becomes emptyMessage and the
			// list is emptied, so a size of 1 becomes 0.
			if(owner.curriculumList != null && owner.curriculumList.size() == 1 && ((CourseInfo) owner.curriculumList.get(0)).getCode().equals("message")) {
				owner.emptyMessage = ((CourseInfo) owner.curriculumList.get(0)).getName();
				owner.curriculumList.clear();
			} else if(owner.curriculumList != null && owner.curriculumList.size() ==0){
				owner.emptyMessage = "没有加载到数据...";
			}
		} 
		// refreshCurriculums(true) attaches this adapter, while refreshCurriculums(false) replaces
		// it with a new one.
		owner.curriculumAdapter = new LocalCourseAdapter(owner.context, owner.curriculumList, owner.curriculumListView, owner.imageCache);
		if (owner.context != null && ((MainActivity) owner.context).getHandler() != null) {
			((MainActivity) owner.context).getHandler().sendEmptyMessage(25);
		}
	}

}
