/*
 * Confirms removing a course from the collection: the click starts a DeleteCollectTask on a new
 * thread, then closes the dialog.
 */
package com.cylalix.hjsx;

import android.content.DialogInterface;

final class CollectDialogConfirmListener implements
		DialogInterface.OnClickListener {

	CollectDialogConfirmListener(CourseInformationActivity activity) {
		this.activity = activity;
	}

	final CourseInformationActivity activity;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The server call runs off the UI thread, and the dialog is dismissed without waiting for
		// its result.
		Thread thread = new Thread(new DeleteCollectTask(this));
		thread.start();
		dialog.dismiss();
		activity.onCollectDialogClosed();
	}

}
