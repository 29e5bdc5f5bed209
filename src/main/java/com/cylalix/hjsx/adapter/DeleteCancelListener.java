/*
 * Negative button of the delete confirmation dialog: it only dismisses the dialog and leaves the
 * record, the download state and the files as they were.
 */
package com.cylalix.hjsx.adapter;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
	final DownloadDeleteClickListener parent;

	DeleteCancelListener(DownloadDeleteClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
