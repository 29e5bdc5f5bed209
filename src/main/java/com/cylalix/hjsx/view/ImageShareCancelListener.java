/*
 * Forwards a click on the image share dialog's cancel button to the callback's onCancel, passing
 * the owning dialog.
 */
package com.cylalix.hjsx.view;

import android.view.View;

final class ImageShareCancelListener implements View.OnClickListener{
	final ImageShareDialog parent;
	private final ImageShareCallback callback;
	ImageShareCancelListener(final ImageShareDialog parent,ImageShareCallback callback){
		this.parent = parent;
		this.callback = callback;
	}
	
	public void onClick(View v) {
		callback.onCancel(this.parent);
	}
}
