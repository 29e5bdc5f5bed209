/*
 * Handles the users/show response requested by WeiboShare.loadUserInfo. When no login is recorded
 * yet, it reads the screen name and large avatar URL and saves them with the uid and token under
 * the "LOGIN" preferences as a Weibo login. It then reloads LoginInfo's static fields from those
 * preferences and notifies the owner's handler if one is set. Request errors are ignored.
 */
package com.pelrara.sdk.share.weibo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

final class UserInfoListener implements RequestListener {

    final WeiboShare owner;

    UserInfoListener(WeiboShare owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(final String response) {
        // A login of another kind is left untouched. When sort is already "weibo", the response is
        // parsed but nothing is saved, because saving is guarded by the empty check below.
        if (!TextUtils.isEmpty(LoginInfo.sort)
                && !LoginInfo.sort.equals("weibo")) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            // getString throws JSONException if either field is missing, so nothing is saved for
            // an incomplete response.
            String name = json.getString("screen_name");
            String url = json.getString("avatar_large");
            if (TextUtils.isEmpty(LoginInfo.sort)) {
                Context context = this.owner.context;
                String uid = this.owner.userId;
                String token = WeiboTokenLoader.loadToken(this.owner.context).getToken();
                SharedPreferences.Editor editor = context
                        .getSharedPreferences("LOGIN", Context.MODE_PRIVATE).edit();
                editor.putString("login_sort", "weibo");
                editor.putString("login_uid", uid);
                editor.putString("login_name", name);
                editor.putString("login_url", url);
                editor.putString("login_token", token);
                editor.commit();
                // Reading back after the synchronous commit keeps LoginInfo identical to what was
                // just stored.
                SharedPreferences sp = context
                        .getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
                LoginInfo.sort = sp.getString("login_sort", "");
                LoginInfo.uid = sp.getString("login_uid", "");
                LoginInfo.name = sp.getString("login_name", "");
                LoginInfo.url = sp.getString("login_url", "");
                LoginInfo.token = sp.getString("login_token", "");
                // The message with what = 1 is sent only when a handler exists; without one the
                // login is still saved.
                if (this.owner.handler != null) {
                    Message msg = new Message();
                    msg.what = 1;
                    this.owner.handler.sendMessage(msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(final WeiboException exception) {
    }

}
