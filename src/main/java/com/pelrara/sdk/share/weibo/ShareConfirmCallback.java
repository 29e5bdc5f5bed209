/*
 * Callback for the text-only share dialog: on send it stores the edited text in the owner and
 * posts it with the saved token on a new thread through StatusPostTask, closing the dialog without
 * waiting for the result.
 */
package com.pelrara.sdk.share.weibo;

import android.app.Dialog;

import com.cylalix.hjsx.view.TextShareCallback;
import com.weibo.sdk.android.WeiboParameters;

final class ShareConfirmCallback implements TextShareCallback {

    final WeiboShare owner;

    ShareConfirmCallback(WeiboShare owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSend(Dialog dialog, String text) {
        this.owner.statusText = text;
        WeiboParameters requestParams = new WeiboParameters();
        requestParams.add("access_token", WeiboTokenLoader.loadToken(
                this.owner.context).getToken());
        requestParams.add("status", this.owner.statusText);
        ShareResultListener listener = new ShareResultListener(this.owner);
        // The owner's shareTitle is not changed here, so the upload sends the title given to the
        // WeiboShare constructor.
        Thread task = new Thread(new StatusPostTask(this.owner,
                "https://api.weibo.com/2/statuses/upload.json",
                requestParams, listener));
        task.start();
        dialog.dismiss();
    }

}
