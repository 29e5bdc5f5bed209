// Stand-in for the Weibo share SDK: the factory of its API object.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.api.d;

/**
 * Gives the share API object for an app key.
 */
public class a_2 {

    public static d a(Context context, String appKey) {
        return new d();
    }

}
