// Stand-in for the Weibo sign-in SDK: the listener of an authorisation.
package com.weibo.sdk.android;

import android.os.Bundle;

/**
 * Told how an authorisation ended: with the token values, cancelled, or failed.
 */
public interface WeiboAuthListener {

    /** Success: "access_token", "expires_in" (seconds) and "uid". */
    void onComplete(Bundle values);

    /** Cancelled. */
    void onCancel();

    void onError(WeiboDialogError error);

    void onWeiboException(WeiboException exception);

}
