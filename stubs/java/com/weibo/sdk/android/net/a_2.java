// Stand-in for the Weibo sign-in SDK: requests that run on their own thread.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.j;
import com.weibo.sdk.android.k;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers a request on a new thread with JSON made from its parameters; users/show gives the
 * user of the "uid" parameter. A request without an access token fails.
 */
public class a_2 {

    public static void a(final String url, final k params, final String method, final g listener) {
        new Thread(() -> {
            String token = params.get("access_token");
            if (token == null || token.isEmpty()) {
                listener.a(new j("invalid access_token"));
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
                listener.a(json.toString());
            } catch (JSONException e) {
                listener.a(new j(e.getMessage()));
            }
        }).start();
    }

}
