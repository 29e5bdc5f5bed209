/*
 * Asks the server, on a background thread, whether the activity's course may be played, and
 * reports the answer to the activity's handler as an arg2 code that depends on the play mode. It
 * first reads the server time, then signs the cid, the getVersion() value and that time with
 * SignUtil. It then posts six fields to the play-list check endpoint and splits the reply with
 * parsePlayStatus.
 */
package com.cylalix.hjsx;

import android.os.Message;

import com.cylalix.hjsx.ads.AppPrefs;
import com.cylalix.hjsx.util.SignUtil;

import java.util.ArrayList;
import java.util.List;

final class CoursePlayListTask implements Runnable {

	CoursePlayListTask(CourseInformationActivity activity, String playMode) {
		this.activity = activity;
		this.playMode = playMode;
	}

	final CourseInformationActivity activity;
	private final String playMode;

	@Override
	public final void run() {
		String code = null;
		String timeStamp = "";

		String resp = activity.settings
				.get("http://server.example/api/getCurrentDateTime");
		String[] dateTime = activity.downloadHelper.parseServerTime(resp);
		// An empty time reply sends no message at all. A time reply with a null or negative mark
		// leaves the time stamp empty, but signing and posting still go ahead.
		if (dateTime.length > 0) {
			if (dateTime[0] != null && Integer.parseInt(dateTime[0]) >= 0) {//获取当前系统时间成功
				timeStamp = dateTime[1];
			}

			// If signing throws, code stays null and is posted as it is.
			try {
				code = SignUtil.buildSign(activity.course.getCid(),
						AppPrefs.getInstance(activity).getVersion(),
						timeStamp);
			} catch (Exception e) {
				e.printStackTrace();
			}

			List<String> keyList = new ArrayList<String>();
			keyList.add("username");
			keyList.add("cid");
			keyList.add("deviceId");
			keyList.add("userId");
			keyList.add("code");
			keyList.add("appType");

			List<String> valueList = new ArrayList<String>();
			valueList.add(AppPrefs.getInstance(activity).getAppId());
			valueList.add(activity.course.getCid());
			valueList.add(AppPrefs.getInstance(activity).getVersion());
			valueList.add(AppPrefs.getInstance(activity).getDeviceId());
			valueList.add(code);
			valueList.add("android");

			String res = activity.settings.post(
					"http://server.example/api/checkPlayList", keyList,
					valueList);
			// A raw reply of "-2" is handled before parsing: online play gets arg2 = 4 with a
			// network message, and local play gets arg2 = 0.
			if (res.equals("-2")) {
				if (playMode.equals("online")) {
					Message message = new Message();
					message.arg2 = 4;
					message.obj = "网络连接中断,请稍后重试...";
					activity.handler.sendMessage(message);
				} else if (playMode.equals("local")) {
					Message message = new Message();
					message.arg2 = 0;
					activity.handler.sendMessage(message);
				}
			} else {
				String[] resultList = activity.downloadHelper
						.parsePlayStatus(res);
				if (resultList[0] != null && resultList.length > 0) {
					if (resultList[0] != null) {
						// For a mark of zero or more, online sends arg2 = 3 with the fourth reply
						// part as arg1 and the third as obj, and local sends arg2 = 1. For a
						// negative mark, online sends arg2 = 4 with the second part, and local
						// sends arg2 = 2. Any other play mode sends nothing. A non-numeric mark or
						// fourth part throws NumberFormatException on this thread.
						if (Integer.parseInt(resultList[0]) >= 0) {
							if (playMode.equals("online")) {
								Message message = new Message();
								message.arg2 = 3;
								message.arg1 = Integer.parseInt(resultList[3]);
								message.obj = resultList[2];
								activity.handler.sendMessage(message);
							} else if (playMode.equals("local")) {
								Message message = new Message();
								message.arg2 = 1;
								activity.handler.sendMessage(message);
							}
						} else {
							if (playMode.equals("online")) {
								Message message = new Message();
								message.arg2 = 4;
								message.obj = resultList[1];
								activity.handler.sendMessage(message);
							} else if (playMode.equals("local")) {
								Message message = new Message();
								message.arg2 = 2;
								activity.handler.sendMessage(message);
							}
						}
					}
				}
			}
		}
	}

}
