// Stand-in for the Baidu push library: the receiver base class that turns push broadcasts into callbacks.
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Receives the push service's broadcasts (action "com.baidu.frontia.action.PUSH", extra "method"
 * = "bind", "message" or "unbind" with the callback's arguments as extras) and calls the matching
 * callback.
 */
public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only bind, message and unbind reach a callback here. The library also calls the tag and
        // notification callbacks.
        String method = intent.getStringExtra("method");
        if ("bind".equals(method)) {
            onBind(context, intent.getIntExtra("errorCode", 0), intent.getStringExtra("appid"),
                    intent.getStringExtra("userId"), intent.getStringExtra("channelId"),
                    intent.getStringExtra("requestId"));
        } else if ("message".equals(method)) {
            onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("custom"));
        } else if ("unbind".equals(method)) {
            onUnbind(context, intent.getIntExtra("errorCode", 0), intent.getStringExtra("requestId"));
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId,
            String channelId, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
            String customContentString);

    public abstract void onSetTags(Context context, int errorCode, List<String> sucessTags,
            List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> sucessTags,
            List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags,
            String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

}
