package com.pelrara.sdk;

import android.content.Context;

/**
 * Package information helpers.
 */
public final class SdkUtils {

    /**
     * The versionName of the installed package pkg, or "" when it cannot be read.
     */
    public static String getVersionName(Context context, String pkg) {
        // Any failure, including a package that is not installed, gives "" instead of an
        // exception.
        try {
            String name = context.getPackageManager().getPackageInfo(pkg, 0).versionName;
            // versionName can be unset, so null maps to "" as well.
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
