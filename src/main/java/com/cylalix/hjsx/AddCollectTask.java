/*
 * Posts the given course id, together with values read from AppPrefs, to the addCollect API and
 * parses the reply with the activity's downloadHelper. It then reports the outcome to the
 * activity's handler as a Message whose arg2 is 5. The network call blocks, so the task runs off
 * the UI thread and the handler carries the result back.
 */
package com.cylalix.hjsx;

import android.os.Message;

import com.cylalix.hjsx.ads.AppPrefs;

import java.util.ArrayList;
import java.util.List;

final class AddCollectTask implements Runnable {
	
	private final String cid;
	final CourseInformationActivity activity;
	
	AddCollectTask(CourseInformationActivity activity,String cid){
		
		super();
		this.activity=activity;
		this.cid=cid;
	}

	@Override
	public final void run() {
		
		List<String> nameList=new ArrayList<String>();
		nameList.add("deviceId");
		nameList.add("userId");
		nameList.add("username");
		nameList.add("cid");
		nameList.add("appType");
		
		List<String> valueList=new ArrayList<String>();
		valueList.add(AppPrefs.getInstance(activity).getVersion());
		valueList.add(AppPrefs.getInstance(activity).getDeviceId());
		valueList.add(AppPrefs.getInstance(activity).getAppId());
		valueList.add(cid);
		valueList.add("android");
		
		final String response=activity.settings.post("http://service.example/api/addCollect",nameList,valueList);
		
		final String[] responseContent=activity.downloadHelper.parsePlayStatus(response);
		
		// A reply counts only when parsing gives a non-empty array with a first element; arg1 then
		// gets that element parsed as an int, and obj gets the second element. A non-numeric first
		// element makes parseInt throw NumberFormatException.
		if(responseContent!=null&&responseContent.length!=0&&responseContent[0]!=null){
			
			final int code=Integer.parseInt(responseContent[0]);   //code		
			final Message responseMsg=new Message();
			responseMsg.arg2=5;
			responseMsg.arg1=code;
			responseMsg.obj=responseContent[1];
			activity.handler.sendMessage(responseMsg);			
			
		}else{
			
			final Message responseMsg=new Message();
			responseMsg.arg2=5;
			// -100 is the code sent when no usable reply came back, paired with the fixed
			// network-interruption text.
			responseMsg.arg1=-100;
			responseMsg.obj="网络连接中断,请稍后重试...";
			activity.handler.sendMessage(responseMsg);
			
		}
				
	}
}
