// Stand-in for the Weibo sign-in SDK: requests that run on their own thread.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers a request on a new thread with JSON made from its parameters; users/show gives the
 * user of the "uid" parameter. A request without an access token fails.
 */
public class AsyncWeiboRunner {

    public static void request(final String url, final WeiboParameters params, final String method, final RequestListener listener) {
        // Builds an answer without a network call, unlike the SDK, which calls the Weibo API.
        new Thread(() -> {
            String token = params.get("access_token");
            if (token == null || token.isEmpty()) {
                listener.onError(new WeiboException("invalid access_token"));
                return;
            }
            try {
                JSONObject json = new JSONObject();
                if (url.endsWith("/users/show.json")) {
                    String uid = params.get("uid");
                    json.put("id", uid);
                    json.put("screen_name", "weibo_" + uid);
                    json.put("avatar_large", "http://weibo.example/avatar/" + uid + ".jpg");
                }
                listener.onComplete(json.toString());
            } catch (JSONException e) {
                listener.onError(new WeiboException(e.getMessage()));
            }
        }).start();
    }

}
