/*
 * Rebuilds an access token from the "weibo" preferences that AuthListener writes. When nothing is
 * stored, it gives an empty token and "0".
 */
package com.pelrara.sdk.share.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;

public final class WeiboTokenLoader {

    public static Oauth2AccessToken loadToken(final Context context) {
        SharedPreferences sp = context.getSharedPreferences("weibo",
                Context.MODE_PRIVATE);
        String token = sp.getString("sina_sdk_config_accesstoken", "");
        long expiresIn = sp.getLong("sina_sdk_config_expires_in", 0);
        return new Oauth2AccessToken(token, expiresIn + "");
    }

}
