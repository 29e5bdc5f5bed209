/*
 * Handles taps on push notifications by launching MainActivity in a new task, but only when the
 * activity stack holds no MainActivity; otherwise it does nothing.
 */
package com.cylalix.hjsx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cylalix.hjsx.MainActivity;
import com.cylalix.hjsx.util.ActivityStack;

public class NotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// 主界面不存在时启动它
		if (!ActivityStack.getInstance().hasActivity(MainActivity.class)) {
			Intent mainIntent = new Intent(context, MainActivity.class);
			// NEW_TASK is needed because the receiver's context is not an activity.
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(mainIntent);
		}

	}

}
