/*
 * Runnable that shows an alert saying storage space is insufficient, with one neutral confirm
 * button that closes it.
 */
package com.cylalix.hjsx.network;

import android.app.AlertDialog;
import android.content.Context;

final class StorageAlertTask implements Runnable {

    private final Context context;
    @SuppressWarnings("unused")
	final HttpClient2 client;

    StorageAlertTask(final HttpClient2 client, final Context context) {
        super();
        this.client = client;
        this.context = context;
    }

    @Override
	public final void run() {
        // Android dialogs need a Looper thread, normally the UI thread.
        new AlertDialog.Builder(context).setMessage("存储空间不足！")
                .setNeutralButton("确定", new DismissClickListener(this))
                .create().show();
    }
}
