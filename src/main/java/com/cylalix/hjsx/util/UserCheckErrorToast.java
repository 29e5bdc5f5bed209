/*
 * Runnable that UserCheckTask posts when its request fails, to show a network-interruption toast
 * in the login host's context.
 */
package com.cylalix.hjsx.util;

import android.widget.Toast;

final class UserCheckErrorToast
	implements Runnable
{
	final UserCheckTask task;

	UserCheckErrorToast(UserCheckTask userCheckTask)
	{
        task = userCheckTask;
	}

	public final void run()
	{
        Toast.makeText(task.host.context, "网络连接中断，请稍后重试...", Toast.LENGTH_SHORT).show();
	}
}
