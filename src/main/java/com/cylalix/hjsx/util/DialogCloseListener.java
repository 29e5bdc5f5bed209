/*
 * Click handler that dismisses the host's dialog and then clears the host's state through
 * LoginController.resetState.
 */
package com.cylalix.hjsx.util;

import android.view.View;

/**
 * 关闭注册对话框
 */
final class DialogCloseListener
		implements android.view.View.OnClickListener
{
        final LoginController host;

	DialogCloseListener(LoginController loginController)
	{
        host = loginController;
	}

	public final void onClick(View view)
	{
        host.dialog.dismiss();
		LoginController.resetState(host);
	}
}
