/*
 * On each click, calls the callback's onSend with the owning dialog, the stored image path and the
 * text field's contents as they are at that moment.
 */
package com.cylalix.hjsx.view;

import android.view.View;
import android.widget.TextView;

final class ImageShareSendListener implements View.OnClickListener {
	final ImageShareDialog parent;
	private final ImageShareCallback callback;
	private final String imagePath;
	private final TextView weiboText;
	ImageShareSendListener(final ImageShareDialog parent,final ImageShareCallback callback,String imagePath,TextView weiboText) {
		this.parent = parent;
		this.callback = callback;
		this.imagePath = imagePath;
		this.weiboText = weiboText;
	}

	public void onClick(View v) {
		callback.onSend(this.parent,imagePath,weiboText.getText().toString());
	}
}
