package com.cylalix.hjsx.adapter;

import android.content.DialogInterface;

/**
 * Closes the dialog and leaves everything unchanged.
 */
final class DeleteCancelListener implements DialogInterface.OnClickListener {
	final DownloadDeleteClickListener adapter;

	DeleteCancelListener(DownloadDeleteClickListener adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
