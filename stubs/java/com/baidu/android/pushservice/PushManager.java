// Stand-in for the Baidu push library: the entry point that binds the app to the push service.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Binds at once: the app's push receiver gets a successful "bind" broadcast whose ids are made
 * from the api key and the package name (the same input gives the same ids).
 */
public final class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
        String packageName = context.getPackageName();
        UUID ids = UUID.nameUUIDFromBytes((apiKey + "/" + packageName).getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent("com.baidu.frontia.action.PUSH");
        intent.setPackage(packageName);
        intent.putExtra("method", "bind");
        intent.putExtra("errorCode", 0);
        intent.putExtra("appid", String.valueOf(String.valueOf(apiKey).hashCode() & 0x7fffffff));
        intent.putExtra("userId", String.valueOf(ids.getMostSignificantBits() & Long.MAX_VALUE));
        intent.putExtra("channelId", String.valueOf(ids.getLeastSignificantBits() & Long.MAX_VALUE));
        // Binds at once without a server. The library binds over the network.
        intent.putExtra("requestId", String.valueOf(System.currentTimeMillis()));
        context.sendBroadcast(intent);
    }

}
