// Stand-in for the Weibo sign-in SDK: the app's registration.
package com.weibo.sdk.android;

/**
 * The app key, redirect URL and scope an authorisation asks for; the stand-in grants any.
 */
public class Weibo {

    public static Weibo getInstance(String appKey, String redirectUrl, String scope) {
        return new Weibo();
    }

}
