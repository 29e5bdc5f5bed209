/*
 * Dialog button listener that closes the current dialog and reopens the login dialog in the host's
 * context, whichever button was pressed.
 */
package com.cylalix.hjsx.util;

import android.content.DialogInterface;

final class RetryDialogListener
		implements android.content.DialogInterface.OnClickListener
{
	final LoginController host;

	RetryDialogListener(LoginController loginController)
	{
        host = loginController;
    }

	public final void onClick(DialogInterface dialogInterface, int i)
	{
		dialogInterface.dismiss();
        host.showLoginDialog(host.context);
    }
}
