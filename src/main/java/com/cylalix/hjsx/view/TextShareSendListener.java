/*
 * Passes the owning dialog and the text field's contents, read at the moment of the click, to the
 * callback's onSend.
 */
package com.cylalix.hjsx.view;

import android.view.View;
import android.widget.TextView;

final class TextShareSendListener implements View.OnClickListener {
	final TextShareDialog parent;
	private final TextShareCallback callback;
	private final TextView weiboText;
	TextShareSendListener(final TextShareDialog parent,TextShareCallback callback,TextView weiboText) {
		this.parent = parent;
		this.callback = callback;
		this.weiboText = weiboText;
	}

	public void onClick(View v) {
		callback.onSend(this.parent,weiboText.getText().toString());
	}
}
