/*
 * Runnable that passes its stored message to the host's showAlert when it runs.
 */
package com.cylalix.hjsx.util;

final class PasswordSendTask
		implements Runnable
{
        final LoginController host;
        private final String message;

	PasswordSendTask(LoginController loginController, String msg)
	{
		host = loginController;
		message = msg;
	}

	public final void run()
	{
        host.showAlert(this.message);
	}
}
