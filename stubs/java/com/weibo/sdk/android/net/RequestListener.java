// Stand-in for the Weibo sign-in SDK: the listener of a request.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

/**
 * Gets the response body of a request, or its failure; called on the request's thread.
 */
public interface RequestListener {

    void onComplete(String response);

    void onError(WeiboException exception);

}
