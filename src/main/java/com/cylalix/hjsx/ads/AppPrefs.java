/*
 * Singleton that serves identity values by reading them from the util package's AppPrefs store,
 * which it reaches with the Context it was created with, plus a static ready flag that does not
 * depend on any instance.
 */
package com.cylalix.hjsx.ads;

import android.content.Context;

public class AppPrefs {

    private static AppPrefs instance = null;

    /**
     * Starts false and changes only through setReady.
     */
    private static boolean ready = false;

    private Context context = null;

    private AppPrefs(Context context) {
        this.context = context;
    }

    /**
     * Only the Context from the first call is kept; any later argument is ignored.
     */
    public static AppPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (AppPrefs.class) {
                if (instance == null) {
                    instance = new AppPrefs(context);
                }
            }
        }
        return instance;
    }

    public static void setReady(boolean ready) {
        AppPrefs.ready = ready;
    }

    public static boolean isReady() {
        return ready;
    }

    public final String getAppId() {  //用户名
        return com.cylalix.hjsx.util.AppPrefs.getInstance(context).getUsername();
    }

    public final String getChannel() {     //用户类型
            return com.cylalix.hjsx.util.AppPrefs.getInstance(context).getUsertype();
    }

    /**
     * Returns the util store's device id.
     */
    public final String getVersion() {
        return com.cylalix.hjsx.util.AppPrefs.getInstance(context).getDeviceId();
    }

    public final String getDeviceId() {     //用户ID
            return com.cylalix.hjsx.util.AppPrefs.getInstance(context).getUserid();
    }

    /**
     * Returns the util store's version value.
     */
    public final String getUserAgent() {
            return com.cylalix.hjsx.util.AppPrefs.getInstance(context).getVersion();
    }
}
