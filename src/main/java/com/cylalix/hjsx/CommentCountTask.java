/*
 * Fetches the comment total for the activity's course on a background thread and passes it to the
 * activity's handler. Five keys and five values are posted to the comment-count endpoint, and the
 * activity's download helper splits the raw reply.
 */
package com.cylalix.hjsx;

import android.os.Message;

import com.cylalix.hjsx.ads.AppPrefs;

import java.util.ArrayList;
import java.util.List;

final class CommentCountTask implements Runnable {

	CommentCountTask(CourseInformationActivity activity) {
		this.activity = activity;
	}

	final CourseInformationActivity activity;

	@Override
	public final void run() {
		List<String> keyList = new ArrayList<String>();
		keyList.add("deviceId");
		keyList.add("userId");
		keyList.add("username");
		keyList.add("cid");
		keyList.add("appType");

		List<String> valueList = new ArrayList<String>();
		valueList.add(AppPrefs.getInstance(activity).getVersion());
		valueList.add(AppPrefs.getInstance(activity).getDeviceId());
		valueList.add(AppPrefs.getInstance(activity).getAppId());
		valueList.add(activity.course.getCid());
		valueList.add("android");

		String res = activity.settings.post(
				"http://server.example/api/getCommentCount", keyList,
				valueList);
		String[] resultList = activity.downloadHelper
				.parseRawResult(res);
		// Only a reply that splits into exactly three parts with a non-null third part is used,
		// and any other reply sends nothing. The count goes in arg1 with arg2 = 6. A non-numeric
		// count throws NumberFormatException on this thread.
		if (resultList.length == 3 && resultList[2] != null) {// 获取评论总数成功
			Message message = new Message();
			message.arg2 = 6;
			message.arg1 = Integer.parseInt(resultList[2]);
			activity.handler.sendMessage(message);
		}
	}
}
