// Stand-in for the Baidu push library: its constants.
package com.baidu.android.pushservice;

/**
 * Constants of the push service.
 */
public final class PushConstants {

    /** Sign in to the push service with the app's api key. */
    public static final int LOGIN_TYPE_API_KEY = 0;

}
