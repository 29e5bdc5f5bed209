/*
 * Fetches the service list into activity.services, picks the service to select and starts loading
 * its curriculums. It then sends empty message 0 to the handler whatever the outcome. A reply
 * whose first map holds "message" instead sets hasError, copies that text to activity.message and
 * clears the list.
 */
package com.cylalix.hjsx;

import com.cylalix.hjsx.ads.AppPrefs;
import com.cylalix.hjsx.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ServiceListLoader implements Runnable {
	
	final CourseSubscribedActivity activity;
	ServiceListLoader(CourseSubscribedActivity activity) {
		
		super();
		this.activity=activity;
		
	}
	
	@Override
	public final void run(){
		
		List<String> nameList=new ArrayList<String>();
		nameList.add("deviceId");
		nameList.add("userId");
		
		List<String> valueList=new ArrayList<String>();
		valueList.add(AppPrefs.getInstance(activity).getVersion());
		valueList.add(AppPrefs.getInstance(activity).getDeviceId());
		
		final String response=activity.httpClient.post("http://service.example/api/getServices",nameList,valueList);
		activity.services=activity.parser.parseServiceDetails(response);
		
		if(activity.services != null && activity.services.size() !=0 && !activity.services.get(0)
				.containsKey("message")) {
			
			activity.hasError=false;
			// With a non-blank serviceId, the first service with that id sets selectedIndex, e.g.
			// ids 7 and 9 with serviceId "9" give index 1. If none matches, selectedIndex keeps
			// its earlier value.
			if(!TimeUtil.isBlank(activity.serviceId)) {
				for (Map<String, Object> service : activity.services){
					
					if(activity.serviceId.equals(service.get("serviceId").toString())) {
						activity.selectedIndex=activity.services.indexOf(service);
						break;
					}
				}
				
			}
			activity.loadCurriculums(activity.services.get(activity.selectedIndex).get("serviceId").toString());
			
		}else if(activity.services != null && activity.services.size() !=0 && activity.services.get(0).containsKey("message")){
			
			activity.hasError = true;
			activity.message = activity.services.get(0).get("message").toString();
			activity.services.clear();
			
		}
		
		activity.handler.sendEmptyMessage(0);
	}
}
