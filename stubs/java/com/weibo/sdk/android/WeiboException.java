// Stand-in for the Weibo sign-in SDK: the failure of a request.
package com.weibo.sdk.android;

/**
 * A request that failed.
 */
public class WeiboException extends Exception {

    public WeiboException(String message) {
        super(message);
    }

}
