// Stand-in for the Weibo sign-in SDK: the parameters of a request.
package com.weibo.sdk.android;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters, kept in the order they were added.
 */
public class WeiboParameters {

    private final Map<String, String> params = new LinkedHashMap<>();

    public void add(String key, String value) {
        params.put(key, value);
    }

    public String get(String key) {
        return params.get(key);
    }

}
