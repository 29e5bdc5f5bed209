/*
 * Forwards a click on the text share dialog's cancel button to the callback's onCancel, passing
 * the owning dialog.
 */
package com.cylalix.hjsx.view;

import android.view.View;

final class TextShareCancelListener implements View.OnClickListener {
	final TextShareDialog parent;
	private final TextShareCallback callback;
	TextShareCancelListener(final TextShareDialog parent,TextShareCallback callback) {
		this.parent = parent;
		this.callback = callback;
	}

	public void onClick(View v) {
		callback.onCancel(this.parent);
	}
}
