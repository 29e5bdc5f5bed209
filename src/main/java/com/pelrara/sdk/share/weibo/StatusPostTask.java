package com.pelrara.sdk.share.weibo;

import com.weibo.sdk.android.j;
import com.weibo.sdk.android.k;
import com.weibo.sdk.android.net.c;
import com.weibo.sdk.android.net.g;

/**
 * Runs one POST on a worker thread, and the callback receives either the result or the exception.
 */
final class StatusPostTask implements Runnable {

    final WeiboShare owner;
    private final String path;
    private final k params;
    private final g callback;

    StatusPostTask(final WeiboShare owner,
                   final String path,
                   final k params,
                   final g callback) {
        this.owner = owner;
        this.path = path;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // shareTitle is read when the thread runs, not when the task is built.
            String result = c.a(this.path,
                    "POST", this.params, this.owner.shareTitle);
            // The callback is invoked on this worker thread, so UI work has to be posted to the
            // main thread.
            callback.a(result);
        } catch (j e) {
            callback.a(e);
            e.printStackTrace();
        }
    }

}
