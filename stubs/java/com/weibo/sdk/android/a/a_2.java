// Stand-in for the Weibo sign-in SDK: the authorisation of an app.
package com.weibo.sdk.android.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.b_2;
import com.weibo.sdk.android.f;

import java.util.UUID;

/**
 * Authorises at once: the listener gets, on the main looper, a token the stand-in issues, valid
 * for a day, and a uid made from the app's package name.
 */
public class a_2 {

    private final Activity activity;

    public a_2(Activity activity, b_2 auth) {
        this.activity = activity;
    }

    public void a(final f listener) {
        final Bundle values = new Bundle();
        values.putString("access_token", UUID.randomUUID().toString());
        values.putString("expires_in", "86400");
        values.putString("uid", String.valueOf(activity.getPackageName().hashCode() & 0x7fffffff));
        new Handler(Looper.getMainLooper()).post(() -> listener.a(values));
    }

    /** No sign-in page is opened, so there is no result to take. */
    public void handleResult(int requestCode, int resultCode, Intent data) {
    }

}
