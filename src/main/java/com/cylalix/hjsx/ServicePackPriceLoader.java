/*
 * Fetches service pack prices for activity.courseId and wraps the parsed list in a new
 * ServicePackAdapter stored on the activity. It then sends a message to the given handler with
 * arg1 set to 0, or to 1 when the raw reply is "-2".
 */
package com.cylalix.hjsx;

import android.os.Handler;
import android.os.Message;

import com.cylalix.hjsx.ads.AppPrefs;
import com.cylalix.hjsx.adapter.ServicePackAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ServicePackPriceLoader implements Runnable {
	
	private final Handler handler;
	final HowSubscribedCourseActivity activity;
	ServicePackPriceLoader(HowSubscribedCourseActivity activity,Handler handler) {
		
		super();
		this.activity=activity;
		this.handler=handler;
		
	}

	@Override
	public final void run() {
		
		int flag = 0;
		
		List<String> nameList=new ArrayList<String>();
		nameList.add("deviceId");
		nameList.add("userId");
		nameList.add("Cid");
		
		List<String> valueList=new ArrayList<String>();
		valueList.add(AppPrefs.getInstance(activity).getVersion());
		valueList.add(AppPrefs.getInstance(activity).getDeviceId());
		valueList.add(activity.courseId);
		
		final String response=activity.httpClient
				.post("http://service.example/api/getServicePackPrice",nameList,valueList);
		
		List<Map<String, Object>> result=activity.parser.parsePriceList(response);
		
		// The condition holds only when the list is non-empty and its first map has "message".
		// That text goes to errorMessage and the list is emptied, so the adapter is built over an
		// empty list.
		if((result==null||result.size()==0||result.get(0).containsKey("message"))
				&&result != null && result.size() != 0 && result.get(0).containsKey("message")){
			
			activity.errorMessage = result.get(0).get("message").toString();
			result.clear();
			
		}
		
		activity.packAdapter = new ServicePackAdapter(activity, result);
		
		if(response.equals("-2")) {
			flag=1;
		}
		
		Message message=new Message();
		message.arg1=flag;
		handler.sendMessage(message);
		
	}

}
