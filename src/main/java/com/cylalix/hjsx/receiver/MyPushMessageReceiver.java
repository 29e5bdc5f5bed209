/*
 * Receiver for Frontia push service callbacks. A successful bind sets the local bind flag and
 * starts a thread running PushBindRunnable, which sends the push user and channel ids to the app's
 * server; a successful unbind clears the flag. Each pass-through message is parsed into a
 * NoticeInfo and shown as a single auto-cancelling notification, and tapping it broadcasts to
 * NotificationReceiver. The tag, list and notification-click callbacks do nothing.
 */
package com.cylalix.hjsx.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.cylalix.hjsx.R;
import com.cylalix.hjsx.ads.NoticeInfo;
import com.cylalix.hjsx.parser.ResponseParser;
import com.cylalix.hjsx.util.BindUtils;

import java.util.List;

public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {
	/** TAG to Log */
	public static final String tag = MyPushMessageReceiver.class
			.getSimpleName();

	/**
	 * 绑定请求的结果通过onBind返回。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Log.d(tag, "responseString :" + responseString);
		// Any non-zero code is a failed bind; the flag and the server registration are then left
		// as they were.
		if (errorCode == 0) {
			// 当绑定成功后,将status设置成true
			BindUtils.setBindFlag(context, true);
			// Push绑定请求成功
			new Thread(new PushBindRunnable(this, context, userId, channelId)).start();
			
		}
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		Log.d(tag, String.valueOf(message));
		if (message != null) {
			ResponseParser parser = new ResponseParser(context);
			NoticeInfo notice = parser.parseNotice(message);
			// A message the parser cannot turn into a notice is dropped without showing anything.
			if (notice == null)
				return;
			String content = notice.getDescription();
			Notification n = new Notification(R.drawable.icon, "掌上课堂", System.currentTimeMillis());
			// 点击后清除提示信息
			n.flags = Notification.FLAG_AUTO_CANCEL;
			// Android reads the pattern as alternating wait and vibrate times in milliseconds: 0
			// ms delay, 200 ms on, 300 ms off, 400 ms on.
			n.vibrate=new long[]{0,200,300,400};
			Intent i= new Intent(context, NotificationReceiver.class);
			i.setAction("com.cylalix.hjsx.receiver.Notification_Receiver");
			// R.string.app_name serves as the request code here and as the notification id below,
			// so each new message replaces the previous notification instead of stacking.
			PendingIntent intent = PendingIntent.getBroadcast(context, R.string.app_name, i, 0);
			// The first Notification only supplies the vibrate pattern; the builder creates the
			// one actually shown and reuses that pattern.
			n = new Notification.Builder(context).setSmallIcon(R.drawable.icon).setTicker("掌上课堂").setContentTitle("掌上课堂").setContentText(content).setContentIntent(intent).setAutoCancel(true).setVibrate(n.vibrate).getNotification();
			NotificationManager nManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			nManager.notify(R.string.app_name,n);
		}
	}

	/**
	 * 接收通知点击的函数。
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
	}

	/**
	 * setTags() 的回调函数。
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
	}

	/**
	 * delTags() 的回调函数。
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
	}

	/**
	 * listTags() 的回调函数。
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
	}

	/**
	 * PushManager.stopWork() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示从云推送解绑定成功；非0表示失败。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		// On a failed unbind the flag keeps its previous value.
		if (errorCode == 0) {
			// 当解绑成功后,设置status为false
			BindUtils.setBindFlag(context, false);
		}
	}

}
