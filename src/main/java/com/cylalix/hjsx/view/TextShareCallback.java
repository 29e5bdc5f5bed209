/*
 * Receives the text share dialog's cancel click and its send click with the edited text.
 */
package com.cylalix.hjsx.view;

import android.app.Dialog;

public interface TextShareCallback {
	public void onCancel(Dialog dlg);
	public void onSend(Dialog dlg,String weiboString);
}
