/*
 * Removes the activity's course from the user's collection on the server, on the thread started by
 * the collect dialog's confirm button, and reaches the activity through that listener.
 * parsePlayStatus splits the reply; its first part is a mark and its second a message for the
 * user.
 */
package com.cylalix.hjsx;

import android.os.Message;

import com.cylalix.hjsx.ads.AppPrefs;
import com.cylalix.hjsx.view.CollectView;
import com.cylalix.hjsx.view.CourseListView;
import com.cylalix.hjsx.view.LocalCourseView;

import java.util.ArrayList;
import java.util.List;

final class DeleteCollectTask implements Runnable {

	DeleteCollectTask(CollectDialogConfirmListener parent) {
		this.parent = parent;
	}

	final CollectDialogConfirmListener parent;

	@Override
	public final void run() {
		List<String> keyList = new ArrayList<String>();
		keyList.add("deviceId");
		keyList.add("userId");
		keyList.add("username");
		keyList.add("cid");
		keyList.add("appType");

		List<String> valueList = new ArrayList<String>();
		valueList.add(AppPrefs.getInstance(parent.activity).getVersion());
		valueList.add(AppPrefs.getInstance(parent.activity).getDeviceId());
		valueList.add(AppPrefs.getInstance(parent.activity).getAppId());
		valueList.add(parent.activity.course.getCid());
		valueList.add("android");

		String res = parent.activity.settings.post(
				"http://server.example/api/delCollect", keyList, valueList);
		String[] resultList = parent.activity.downloadHelper
				.parsePlayStatus(res);
		// A null or empty result sends no message.
		if (resultList != null && resultList.length > 0) {
			// On a mark of zero or more, the local collect row is deleted and the local,
			// course-list and collect views are set to "N" before the arg2 = 8 message with the
			// server's text is sent. A non-numeric mark throws NumberFormatException on this
			// thread.
			if (resultList[0] != null && Integer.parseInt(resultList[0]) >= 0) {
				parent.activity.collectHelper
						.deleteCollect(parent.activity.course.getCid());//删除用户的收藏课程
				LocalCourseView.updateCourse(parent.activity.course, "N");
				CourseListView.updateCourse(parent.activity.course, "N");
				CollectView.removeCollected(parent.activity.course);
				Message message = new Message();
				message.arg2 = 8;
				message.obj = resultList[1];
				parent.activity.handler.sendMessage(message);
			} else if (resultList[0] != null) {
				// A negative mark keeps the collect; arg2 = 5 with that mark only shows the message.
				Message message = new Message();
				message.arg2 = 5;
				message.arg1 = Integer.parseInt(resultList[0]);
				message.obj = resultList[1];
				parent.activity.handler.sendMessage(message);
			}
		}
	}

}
