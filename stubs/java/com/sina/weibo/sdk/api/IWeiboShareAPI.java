// Stand-in for the Weibo share SDK: its API object.
package com.sina.weibo.sdk.api;

/**
 * The share API; registering the app needs nothing in the stand-in.
 */
public interface IWeiboShareAPI {

    /** Registers the app. */
    void registerApp();

}
