/*
 * Button handler for StorageAlertTask's alert that dismisses the dialog whichever button index is
 * pressed.
 */
package com.cylalix.hjsx.network;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    @SuppressWarnings("unused")
	final StorageAlertTask owner;

    DismissClickListener(final StorageAlertTask owner) {
        super();
        this.owner = owner;
    }

    @Override
	public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
