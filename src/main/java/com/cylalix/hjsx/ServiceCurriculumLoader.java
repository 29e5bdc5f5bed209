/*
 * Fetches the curriculums of one service and parses them into activity.curriculums. It then builds
 * a new SubscribedCourseAdapter over them and posts what 1 to the activity's handler, with a
 * status flag in arg1 derived from the raw reply and the parsed list.
 */
package com.cylalix.hjsx;

import android.os.Message;

import com.cylalix.hjsx.ads.AppPrefs;
import com.cylalix.hjsx.adapter.SubscribedCourseAdapter;

import java.util.ArrayList;
import java.util.List;

final class ServiceCurriculumLoader implements Runnable {
	
	final CourseSubscribedActivity activity;
	private final String serviceId;
	ServiceCurriculumLoader(CourseSubscribedActivity activity,String serviceId) {
		
		super();
		this.activity=activity;
		this.serviceId=serviceId;
	}

	@Override
	public final void run() {
		
		List<String> nameList=new ArrayList<String>();
		nameList.add("deviceId");
		nameList.add("userId");
		nameList.add("serviceId");
		
		List<String> valueList=new ArrayList<String>();
		valueList.add(AppPrefs.getInstance(activity).getVersion());
		valueList.add(AppPrefs.getInstance(activity).getDeviceId());
		valueList.add(serviceId);
		
		final String response=activity.httpClient
				.post("http://service.example/api/getServiceCurriculums",nameList,valueList);
		
		activity.curriculums=activity.parser.parseCourses(response,false);
		
		// Flag values: 1 when the raw reply is "-2" and 2 when the parsed list is empty. 0 stays
		// for a single "message" entry, whose name becomes activity.message before the list is
		// cleared. 3 covers every other case.
		int flag = 0;
		
		if(response.equals("-2")) {
			flag=1;
		}else if(activity.curriculums != null&&activity.curriculums.size()==1&&activity.curriculums
				.get(0).getCode().equals("message")){
			
			activity.message = activity.curriculums.get(0).getName();
			activity.curriculums.clear();
		}else if(activity.curriculums != null&&activity.curriculums.size()==0){
			
			activity.message="没有加载到数据...";
			flag=2;
			
		}else{
			
			flag=3; // 一切OK
		}
		
		// The adapter is rebuilt on every run, error cases included, so it always wraps the
		// current curriculums list.
		activity.curriculumAdapter = new SubscribedCourseAdapter(activity,
				activity.curriculums, activity.courseListView,
				activity.imageLoader);
		
		Message message=new Message();
		message.what=1;
		message.arg1=flag;
		activity.handler.sendMessage(message);
		
	}

	
	
}
