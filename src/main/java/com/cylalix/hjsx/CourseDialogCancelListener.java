/*
 * Cancel button of the collect dialog: it closes the dialog and tells the activity so, without
 * starting any request.
 */
package com.cylalix.hjsx;

import android.content.DialogInterface;

final class CourseDialogCancelListener implements
		DialogInterface.OnClickListener {

	CourseDialogCancelListener(CourseInformationActivity activity) {
		this.activity = activity;
	}

	final CourseInformationActivity activity;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.onCollectDialogClosed();
	}

}
