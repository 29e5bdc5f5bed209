/*
 * Receives the outcome of a status upload on the StatusPostTask worker thread and, when the owner
 * has no handler, posts a success or failure toast to the UI thread. The owner's context must be
 * an Activity for the cast to succeed.
 */
package com.pelrara.sdk.share.weibo;

import android.app.Activity;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

final class ShareResultListener implements RequestListener {

    final WeiboShare owner;

    ShareResultListener(WeiboShare owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(final String response) {
        if (this.owner.handler == null) {
            ((Activity) this.owner.context)
                    .runOnUiThread(new ShareSuccessToast(this));
        }
    }

    @Override
    public void onError(final WeiboException exception) {
        if (this.owner.handler == null) {
            ((Activity) this.owner.context)
                    .runOnUiThread(new ShareFailureToast(this));
        }
    }

}
