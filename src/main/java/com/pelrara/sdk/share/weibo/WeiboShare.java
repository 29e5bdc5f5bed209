/*
 * Entry point for sharing to Weibo. startShare opens a share dialog when a stored token has not
 * expired; otherwise it runs SSO authorization, whose listener saves the token and calls
 * loadUserInfo. The dialog callbacks, upload task and listeners read and write this object's
 * package-private fields as shared state. The token itself is read from the "weibo" preferences
 * each time a request is built.
 */
package com.pelrara.sdk.share.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.cylalix.hjsx.view.ImageShareDialog;
import com.cylalix.hjsx.view.TextShareDialog;
import com.sina.weibo.sdk.WeiboShareSDK;
import com.sina.weibo.sdk.api.IWeiboShareAPI;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.AsyncWeiboRunner;
import com.weibo.sdk.android.sso.SsoHandler;

public final class WeiboShare {

    public static SsoHandler authHandler;
    IWeiboShareAPI weiboApi = null;
    /**
     * Must be an Activity, because startShare and ShareResultListener cast it.
     */
    Context context = null;
    String userId = null;
    String accessToken = null;
    /**
     * The constructor leaves this null. While it is null, ShareResultListener shows toasts; when
     * it is set, UserInfoListener sends it a message after saving a new Weibo login.
     */
    Handler handler = null;
    private Weibo weiboAuth = null;
    private boolean useFullDialog = true;
    /**
     * Both start as the constructor's arguments; the dialog callbacks overwrite them with the
     * user's edits before the upload reads them.
     */
    String shareTitle = null;
    String statusText = null;
    private boolean useSso = false;

    public WeiboShare(final Context context,
                      final String title,
                      final String text) {
        this.context = context;
        this.statusText = text;
        this.shareTitle = title;
        this.useSso = false;
        this.useFullDialog = true;
        this.handler = null;
    }

    public final void startShare() {
        this.weiboAuth = Weibo.getInstance("YOUR_WEIBO_APP_KEY",
                "http://app.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog");
        this.weiboApi = WeiboShareSDK.createWeiboAPI(this.context, "YOUR_WEIBO_APP_KEY");
        this.weiboApi.registerApp();
        SharedPreferences sp = this.context.getSharedPreferences("weibo",
                Context.MODE_PRIVATE);
        String token = sp.getString("sina_sdk_config_accesstoken", "");
        // the stored token counts as expired one hour early
        long expireTime = sp.getLong(" sina_sdk_config_createtime", 0L)
                + sp.getLong("sina_sdk_config_expires_in", 0L) - 3600000L;
        // Example: a stored creation time of 1,000,000 and expiry of 7,200,000 give expireTime
        // 4,600,000, so at 5,000,000 ms the token is expired. With nothing stored, both reads are
        // 0, expireTime is -3,600,000 and authorization runs.
        boolean expired = System.currentTimeMillis() - expireTime > 0L;
        if (TextUtils.isEmpty(token)
                || expireTime < 0L
                || expired) {
            // This path only authorizes and loads user info; no share dialog opens until
            // startShare runs again.
            authHandler = new SsoHandler((Activity) this.context, this.weiboAuth);
            authHandler.authorize(new AuthListener(this));
        } else if (this.useFullDialog) {
            (new ImageShareDialog(
                    this.context, this.shareTitle, this.statusText,
                    new ShareDialogCallback(this))).show();
        } else {
            (new TextShareDialog(
                    this.context, this.statusText,
                    new ShareConfirmCallback(this))).show();
        }
    }

    public final void loadUserInfo(final String uid) {
        WeiboParameters requestParams = new WeiboParameters();
        requestParams.add("access_token", WeiboTokenLoader
                .loadToken(this.context).getToken());
        requestParams.add("uid", uid);
        AsyncWeiboRunner.request("https://api.weibo.com/2/users/show.json",
                requestParams, "GET", new UserInfoListener(this));
    }

}
