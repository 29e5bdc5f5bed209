/*
 * Runnable that shows a short network-interruption toast in the given context. Toast needs a
 * thread with a Looper, so it is meant to be posted to one.
 */
package com.cylalix.hjsx.util;

import android.content.Context;
import android.widget.Toast;

        final class NetworkErrorToast
		implements Runnable
{
        final LoginTask host;
	private final Context context;

	NetworkErrorToast(LoginTask loginTask, Context context)
	{
        host = loginTask;
		this.context=context;
	}

public final void run()
	{
        Toast.makeText(this.context, "网络连接中断，请稍后重试...", Toast.LENGTH_SHORT).show();
	}
}
