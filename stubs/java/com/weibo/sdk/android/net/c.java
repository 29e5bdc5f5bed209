// Stand-in for the Weibo sign-in SDK: requests that run on the caller's thread.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.j;
import com.weibo.sdk.android.k;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Posts a status with a picture: fails without an access token or when the picture file is
 * missing or unreadable, else returns the new status (an id and the "status" text) as JSON.
 */
public class c {

    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    public static String a(String url, String method, k params, String filePath) throws j {
        String token = params.get("access_token");
        if (token == null || token.isEmpty()) {
            throw new j("invalid access_token");
        }
        if (filePath == null || !new File(filePath).isFile() || !new File(filePath).canRead()) {
            throw new j("cannot read picture " + filePath);
        }
        try {
            return new JSONObject().put("id", ids.incrementAndGet()).put("text", params.get("status"))
                    .toString();
        } catch (JSONException e) {
            throw new j(e.getMessage());
        }
    }

}
