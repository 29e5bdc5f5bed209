/*
 * Runnable that ticks once a second on host.handler and keeps passwordButton unclickable while
 * host.countdown counts down to 1.
 */
package com.cylalix.hjsx.util;

final class CountdownTask
		implements Runnable
{
        final LoginController host;

	CountdownTask(LoginController loginController)
	{
        host = loginController;
	}

	public final void run()
	{
        if (host.countdown == 1)
        {
            host.passwordButton.setClickable(true);
        } else
        {
            host.countdown--;
            host.passwordButton.setClickable(false);
            if (!host.smsSent)
            {
                // If smsSent is false, forcing countdown to 1 makes the next tick re-enable the
                // button and stop rescheduling.
                host.countdown = 1;
            }
            host.handler.postDelayed(host.countdownTask, 1000L);
        }
    }
}
