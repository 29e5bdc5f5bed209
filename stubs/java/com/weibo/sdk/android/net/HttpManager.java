// Stand-in for the Weibo sign-in SDK: requests that run on the caller's thread.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Posts a status with a picture: fails without an access token or when the picture file is
 * missing or unreadable, else returns the new status (an id and the "status" text) as JSON.
 */
public class HttpManager {

    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    public static String openUrl(String url, String method, WeiboParameters params, String filePath) throws WeiboException {
        String token = params.get("access_token");
        if (token == null || token.isEmpty()) {
            throw new WeiboException("invalid access_token");
        }
        if (filePath == null || !new File(filePath).isFile() || !new File(filePath).canRead()) {
            throw new WeiboException("cannot read picture " + filePath);
        }
        // Nothing is uploaded; the SDK posts the picture to the Weibo API.
        try {
            return new JSONObject().put("id", ids.incrementAndGet()).put("text", params.get("status"))
                    .toString();
        } catch (JSONException e) {
            throw new WeiboException(e.getMessage());
        }
    }

}
