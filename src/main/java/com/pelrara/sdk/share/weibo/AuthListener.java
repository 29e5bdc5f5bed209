/*
 * Handles the result of the Weibo authorization started by WeiboShare.startShare. On success it
 * copies the token and uid into the owner and saves them, with an expiry value and the creation
 * time, to the "weibo" preferences. It then asks the owner to load the user's profile. The cancel
 * and error callbacks do nothing.
 */
package com.pelrara.sdk.share.weibo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

final class AuthListener implements WeiboAuthListener {

    final WeiboShare owner;

    AuthListener(WeiboShare owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Bundle value) {
        this.owner.accessToken = value.getString("access_token");
        String expiresIn = value.getString("expires_in");
        this.owner.userId = value.getString("uid");
        Oauth2AccessToken accessToken = new Oauth2AccessToken(
                this.owner.accessToken, expiresIn);
        Context context = this.owner.context;
        String uid = this.owner.userId;
        SharedPreferences.Editor editor = context
                .getSharedPreferences("weibo", Context.MODE_PRIVATE).edit();
        editor.putString("sina_sdk_config_accesstoken", accessToken.getToken());
        editor.putString("sina_sdk_config_uid", uid);
        editor.putLong("sina_sdk_config_expires_in", accessToken.getExpiresTime());
        // The key, leading space included, must match the one startShare reads for the creation
        // time.
        editor.putLong(" sina_sdk_config_createtime", System.currentTimeMillis());
        // commit writes synchronously, so the token is already in preferences when loadUserInfo
        // reads it back through WeiboTokenLoader.
        editor.commit();
        this.owner.loadUserInfo(this.owner.userId);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(WeiboDialogError error) {
    }

    @Override
    public void onWeiboException(WeiboException exception) {
    }

}
