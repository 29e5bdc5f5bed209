/*
 * Dialog button listener that dismisses the dialog it is attached to, whichever button was
 * pressed.
 */
package com.cylalix.hjsx.util;

import android.content.DialogInterface;

final class DismissDialogListener
		implements android.content.DialogInterface.OnClickListener
{
	final LoginController host;

	DismissDialogListener(LoginController loginController)
	{
        host = loginController;
	}

	public final void onClick(DialogInterface dialogInterface, int i)
	{
		dialogInterface.dismiss();
	}
}
