/*
 * Fetches the user's subscribed services for SubscribedView on a background thread and sets
 * loadStatus. On a normal result it joins the service names into one display string and starts
 * loading the curricula of the first service. It then posts message 24 to the MainActivity
 * handler.
 */
package com.cylalix.hjsx.view;

import com.cylalix.hjsx.MainActivity;
import com.cylalix.hjsx.util.AppPrefs;
import com.cylalix.hjsx.network.HttpClient2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ServicesLoader implements Runnable {

	final SubscribedView owner;
	
	ServicesLoader(SubscribedView subscribedView) {
		this.owner = subscribedView;
	}
	
	@Override
	public final void run() {
		List<String> requestParamName = new ArrayList<String>();
		requestParamName.add("deviceId");
		requestParamName.add("userId");

		List<String> requestParamValue = new ArrayList<String>();
		requestParamValue.add(AppPrefs.getInstance(owner.context).getDeviceId());
		requestParamValue.add(AppPrefs.getInstance(owner.context).getUserid());
		String response = HttpClient2.post("http://course-server.example/HJBAM/api/getSubscriptionServices", requestParamName,
				requestParamValue);
		owner.serviceList = owner.responseParser.parseServiceNames(response);
		// The status codes match LevelOneLoader: 2 for a "-2" reply, 0 for an empty or normal
		// list, and 1 for a server notice.
		if(response.equals("-2")) {
			owner.loadStatus = 2;
		} else if(owner.serviceList != null && owner.serviceList.size() == 0) {
			owner.loadStatus = 0;
		} else if(owner.serviceList != null && owner.serviceList.size() != 0 && !((Map) owner.serviceList.get(0)).containsKey("message")) {
			owner.loadStatus = 0;
			// Reset first because the loop appends; without this, each reload would add to the
			// previous names.
			owner.serviceNames = "";
			// Each name is followed by a full-width comma, and the substring below cuts off the
			// last one. For example, services "A" and "B" give "A，B，", which becomes "A，B".
			for (Map map : (List<Map>) owner.serviceList) {
				// 获取订阅的服务名称
				owner.serviceNames += map.get("sname").toString()
						+ "，";
			}
			// 去除最后一个逗号
			owner.serviceNames = owner.serviceNames.substring(0,
					owner.serviceNames.length() - 1);

			// 加载第一个服务下的图文列表
			owner.loadCurriculums(((Map) owner.serviceList.get(0)).get("serviceId").toString());
		} else if(owner.serviceList != null && owner.serviceList.size() != 0 && ((Map) owner.serviceList.get(0)).containsKey("message")) {
			// When the server sends a notice, the same text also becomes the string that
			// getServiceNames returns.
			owner.loadStatus = 1;
			owner.emptyMessage = ((Map) owner.serviceList.get(0)).get("message").toString();
			owner.serviceList.clear();
			owner.serviceNames = owner.emptyMessage;
		}
		if (owner.context != null && ((MainActivity) owner.context).getHandler() != null) {
			((MainActivity) owner.context).getHandler().sendEmptyMessage(24);
		}
	}

}
