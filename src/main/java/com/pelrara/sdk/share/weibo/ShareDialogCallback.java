/*
 * Callback for the image share dialog: on send it copies the edited title and text into the owner,
 * then posts the status with the saved token on a new thread and closes the dialog at once.
 */
package com.pelrara.sdk.share.weibo;

import android.app.Dialog;

import com.cylalix.hjsx.view.ImageShareCallback;
import com.weibo.sdk.android.WeiboParameters;

final class ShareDialogCallback implements ImageShareCallback {

    final WeiboShare owner;

    ShareDialogCallback(WeiboShare owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSend(Dialog dialog, String title, String text) {
        this.owner.statusText = text;
        // StatusPostTask reads shareTitle from the owner when its thread runs, so it must be set
        // before the thread starts.
        this.owner.shareTitle = title;
        WeiboParameters requestParams = new WeiboParameters();
        requestParams.add("access_token", WeiboTokenLoader.loadToken(
                this.owner.context).getToken());
        requestParams.add("status", this.owner.statusText);
        ShareResultListener listener = new ShareResultListener(this.owner);
        Thread task = new Thread(new StatusPostTask(this.owner,
                "https://api.weibo.com/2/statuses/upload.json",
                requestParams, listener));
        task.start();
        dialog.dismiss();
    }

}
