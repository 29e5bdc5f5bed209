// Stand-in for the Weibo share SDK: the factory of its API object.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.api.IWeiboShareAPI;

/**
 * Gives the share API object for an app key.
 */
public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return () -> {
        };
    }

}
