/*
 * Worker started after a successful push bind that reports the device and the push ids to the
 * server. It reads four values from AppPrefs, then adds a fixed "1" and the bind's user and
 * channel ids. It posts them with HttpClient2 and only logs the reply, so a failed post has no
 * further effect here.
 */
package com.cylalix.hjsx.receiver;

import android.content.Context;
import android.util.Log;

import com.cylalix.hjsx.ads.AppPrefs;
import com.cylalix.hjsx.network.HttpClient2;

import java.util.ArrayList;
import java.util.List;

final class PushBindRunnable implements Runnable {
    final MyPushMessageReceiver owner;
    /**
     * Context from the receiver callback, used only to read AppPrefs.
     */
    private final Context appContext;
    private final String userId;
    private final String channelId;

    PushBindRunnable(MyPushMessageReceiver receiver, Context context, String userId, String channelId) {
        owner = receiver;
        appContext = context;
        this.userId = userId;
        this.channelId= channelId;
    }

    @Override
    public final void run() {
            HttpClient2.init();
            // The names and values lists are built in matching order, seven entries each, and
            // handed to post together.
            List<String> namevaluepairs = new ArrayList<String>();
            namevaluepairs.add("uId");
            namevaluepairs.add("mobile");
            namevaluepairs.add("userType");
            namevaluepairs.add("deviceId");
            namevaluepairs.add("deviceType");
            namevaluepairs.add("pushUserId");
            namevaluepairs.add("pushChannelId");
        	List<String> namevalues = new ArrayList<String>();
        	namevalues.add(AppPrefs.getInstance(appContext).getDeviceId());
        	namevalues.add(AppPrefs.getInstance(appContext).getAppId());
        	namevalues.add(AppPrefs.getInstance(appContext).getChannel());
        	namevalues.add(AppPrefs.getInstance(appContext).getVersion());
        	namevalues.add("1");
        	namevalues.add(userId);
        	namevalues.add(channelId);
        	String url = "http://push.example/bind";
            String result = HttpClient2.post(url, namevaluepairs, namevalues);
            Log.d(MyPushMessageReceiver.tag, "result :" + result);
    }
}
