// Stand-in for the Weibo sign-in SDK: the authorisation of an app.
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

import java.util.UUID;

/**
 * Authorises at once: the listener gets, on the main looper, a token the stand-in issues, valid
 * for a day, and a uid made from the app's package name.
 */
public class SsoHandler {

    private final Activity activity;

    public SsoHandler(Activity activity, Weibo auth) {
        this.activity = activity;
    }

    /**
     * Opens no Weibo app or sign-in page, unlike the SDK.
     */
    public void authorize(final WeiboAuthListener listener) {
        final Bundle values = new Bundle();
        values.putString("access_token", UUID.randomUUID().toString());
        values.putString("expires_in", "86400");
        values.putString("uid", String.valueOf(activity.getPackageName().hashCode() & 0x7fffffff));
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(values));
    }

    /** No sign-in page is opened, so there is no result to take. */
    public void handleResult(int requestCode, int resultCode, Intent data) {
    }

}
