/*
 * Negative-button handler that only dismisses the dialog; the stored parent listener is not read
 * here.
 */
package com.cylalix.hjsx.adapter;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    final CourseDeleteClickListener parent;

    DialogCancelListener(CourseDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
