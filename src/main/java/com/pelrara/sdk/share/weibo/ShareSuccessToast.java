/*
 * Runnable that ShareResultListener posts to the UI thread to show a short "share succeeded" toast
 * with the owner's context.
 */
package com.pelrara.sdk.share.weibo;

import android.widget.Toast;

final class ShareSuccessToast implements Runnable {

    final ShareResultListener outer;

    ShareSuccessToast(ShareResultListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Toast.makeText(
                this.outer.owner.context, "分享成功",
                Toast.LENGTH_SHORT).show();
    }

}
