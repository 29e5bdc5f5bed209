/*
 * Runnable that ShareResultListener posts to the UI thread to show a short "share failed" toast
 * with the owner's context.
 */
package com.pelrara.sdk.share.weibo;

import android.widget.Toast;

final class ShareFailureToast implements Runnable {

    final ShareResultListener outer;

    ShareFailureToast(ShareResultListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Toast.makeText(
                this.outer.owner.context, "分享失败",
                Toast.LENGTH_SHORT).show();
    }

}
