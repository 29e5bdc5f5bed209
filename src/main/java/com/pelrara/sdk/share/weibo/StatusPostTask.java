/*
 * Runnable that performs one blocking POST of the given parameters to a Weibo URL. It reports
 * either the response string or the WeiboException to the callback on the same thread, and callers
 * run it on a new Thread.
 */
package com.pelrara.sdk.share.weibo;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.HttpManager;
import com.weibo.sdk.android.net.RequestListener;

final class StatusPostTask implements Runnable {

    final WeiboShare owner;
    private final String path;
    private final WeiboParameters params;
    private final RequestListener callback;

    StatusPostTask(final WeiboShare owner,
                   final String path,
                   final WeiboParameters params,
                   final RequestListener callback) {
        this.owner = owner;
        this.path = path;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // The owner's shareTitle is read at this point, not at construction, and is passed as
            // openUrl's fourth argument.
            String result = HttpManager.openUrl(this.path,
                    "POST", this.params, this.owner.shareTitle);
            callback.onComplete(result);
        } catch (WeiboException e) {
            callback.onError(e);
            e.printStackTrace();
        }
    }

}
