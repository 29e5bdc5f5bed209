/*
 * Click handler that dismisses the particular Dialog given to its constructor, which need not be
 * the host's own dialog field.
 */
package com.cylalix.hjsx.util;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭对话框
 */
final class DialogDismissListener
		implements android.view.View.OnClickListener
{
    final LoginController host;
	private final Dialog dialog;

	DialogDismissListener(LoginController loginController, Dialog dialog1)
	{
		host = loginController;
		this.dialog=dialog1;
	}

	public final void onClick(View view)
	{
		this.dialog.dismiss();
	}
}
